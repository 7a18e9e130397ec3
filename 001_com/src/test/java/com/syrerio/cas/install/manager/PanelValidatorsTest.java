/*
 * Tests each panel validator and property setter by running it after a UserInputPanel whose field
 * values it reads. The run helper builds the definition from AMVariables, then the panel, then the
 * bean under test named Bean, so results are read as AMVariables.* and Bean.* properties from the
 * WizardRun. Without -silent, some validators only warn where a silent run fails, as the port and
 * blank-text tests show. The remaining tests write their own definitions for the response-file and
 * setter cases.
 */
package com.syrerio.cas.install.manager;

import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.cas.install.common.WizardRun;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The panel validators and property setters, each run by the runner with the panels it reads. */
class PanelValidatorsTest
{
    @TempDir
    Path tmp;

    /** The AMVariables bean, one panel with the given fields, and one bean of the given class. */
    WizardRun run(String panel, String fields, String bean, String beanProperties, String... flags) throws Exception
    {
        StringBuilder def = new StringBuilder("beans=AMVariables," + panel + ",Bean\n"
                + "AMVariables.class=com.syrerio.cas.install.manager.AMInstallation\n"
                + panel + ".class=com.installshield.wizardx.panels.UserInputPanel\nBean.class=" + bean + "\n" + beanProperties);
        StringBuilder names = new StringBuilder();
        // fields is a ;-separated list of name=value pairs; each pair becomes
        // panel.field.name=value and the names are joined into panel.fields. For example
        // "Hostname=a;Port=1" gives WASInformation.field.Hostname=a, WASInformation.field.Port=1
        // and WASInformation.fields=Hostname,Port.
        for (String field : fields.split(";"))
        {
            // The limit of 2 keeps any further = inside the value and yields an empty value for
            // "x="; a pair without = has no f[1] and throws.
            String[] f = field.split("=", 2);
            // A comma goes only between names, so the list never starts with one.
            names.append(names.length() == 0 ? "" : ",").append(f[0]);
            def.append(panel + ".field." + f[0] + "=" + f[1] + "\n");
        }
        def.append(panel + ".fields=" + names + "\n");
        // The response is null, so field values come only from the definition.
        return new WizardRun(tmp, def.toString(), null, flags);
    }

    @Test
    void hostnameWarnsForShortNamesAndAddresses() throws Exception
    {
        // A single-label name and an IPv4 address give a warning; a dotted hostname does not.
        String[][] cases = {{"amhost", "true"}, {"192.0.2.7", "true"}, {"am.example.com", "false"}};
        for (String[] c : cases)
            assertEquals(c[1], run("WASInformation", "Hostname=" + c[0], AMValidateHostname.class.getName(), "")
                    .get("Bean.showWarning"), c[0]);
    }

    @Test
    void httpSettingsCheckHostAndPorts() throws Exception
    {
        // busy stays bound for the whole test, so its port is taken whenever the validator checks
        // it.
        try (ServerSocket busy = new ServerSocket(0))
        {
            String bean = AMValidateHttpSettings.class.getName();
            // free() closes its socket before returning, so these ports are free at that moment
            // but not reserved.
            int[] ports = {free(), free(), free()};
            String host = "Hostname=am.example.com;DisablePort80=true;";
            WizardRun ok = run("WASInformation", host + "RegistrationPort=" + ports[0] + ";SecurePort=" + ports[1] + ";PublicPort=" + ports[2], bean, "");
            assertEquals("true", ok.get("AMVariables.validationSuccess"), ok.output);
            assertEquals("true", ok.get("Bean.allPortsFree"));
            assertEquals("am.example.com", ok.get("AMVariables.agentManagerHostname"));
            assertEquals(String.valueOf(ports[1]), ok.get("AMVariables.securePort"));

            String conflict = host + "RegistrationPort=" + busy.getLocalPort() + ";SecurePort=" + ports[1] + ";PublicPort=" + ports[2];
            // Without -silent a busy port gives only a warning: validation succeeds with
            // allPortsFree false and a message naming the port, while the same input with -silent
            // fails.
            WizardRun gui = run("WASInformation", conflict, bean, "");
            assertEquals("true", gui.get("AMVariables.validationSuccess"));
            assertEquals("false", gui.get("Bean.allPortsFree"));
            assertTrue(gui.get("Bean.portsSummaryMessage").contains("CTGEM2151W Port " + busy.getLocalPort()));
            assertEquals("false", run("WASInformation", conflict, bean, "", "-silent").get("AMVariables.validationSuccess"));
            // conflicts are ignored when the response file says so (read by the preGUI phase)
            String ignore = "beans=CASInstall,AMVariables,WASInformation,Http\nCASInstall.class=com.syrerio.cas.install.common.CASInstall\n"
                    + "AMVariables.class=" + AMInstallation.class.getName() + "\nAMVariables.installTime=preGUI\n"
                    + "WASInformation.class=com.installshield.wizardx.panels.UserInputPanel\n"
                    + "WASInformation.fields=Hostname,RegistrationPort,SecurePort,PublicPort\nWASInformation.field.Hostname=am.example.com\n"
                    + "WASInformation.field.RegistrationPort=" + busy.getLocalPort() + "\nWASInformation.field.SecurePort=" + ports[1]
                    + "\nWASInformation.field.PublicPort=" + ports[2] + "\nHttp.class=" + bean + "\n";
            // The -W line sets IgnorePortConflicts on the CASInstall bean, and the preGUI
            // AMVariables picks it up, so the busy port no longer fails the silent run.
            assertEquals("true", new WizardRun(tmp, ignore, "-W CASInstall.IgnorePortConflicts=true\n", "-silent")
                    .get("AMVariables.validationSuccess"));

            // Here the hostname is empty, one port is not a number and port 7 is given twice. The
            // error message names the bad value and the hostname field, and the summary starts
            // with port 7.
            WizardRun bad = run("WASInformation", "Hostname=;RegistrationPort=abc;SecurePort=7;PublicPort=7;DisablePort80=", bean, "");
            assertEquals("false", bad.get("AMVariables.validationSuccess"));
            assertTrue(bad.get("Bean.errorMessage").contains("abc"), bad.get("Bean.errorMessage"));
            assertTrue(bad.get("Bean.errorMessage").contains("WASInformation.Hostname"), bad.get("Bean.errorMessage"));
            assertTrue(bad.get("Bean.portsSummaryMessage").startsWith("CTGEM2151W Port 7"), bad.get("Bean.portsSummaryMessage"));
        }
    }

    /** a port that is free now */
    static int free() throws Exception
    {
        // Port 0 asks the system for any free port.
        try (ServerSocket s = new ServerSocket(0))
        {
            return s.getLocalPort();
        }
    }

    @Test
    void passwordsAreCheckedAndNotLogged() throws Exception
    {
        String bean = AMValidatePasswordsPanel.class.getName();
        // Matching pairs pass, and the registration password is copied to AMVariables.
        WizardRun ok = run("PasswordsSettings", "AmPassword=amPass1;confirmAmPassword=amPass1;ArsPassword=regPass1;confirmArsPassword=regPass1", bean, "");
        assertEquals("true", ok.get("AMVariables.validationSuccess"));
        assertEquals("regPass1", ok.get("AMVariables.registrationPassword"));
        // The search stops at the first occurrence of "AMVariables.", so only text logged before
        // that point must be free of the password.
        assertFalse(ok.output.substring(0, ok.output.indexOf("AMVariables.")).contains("regPass1"), ok.output);
        // am$1 contains a refused $, and the registration password is blank with a different
        // confirmation; one message covers both fields.
        WizardRun bad = run("PasswordsSettings", "AmPassword=am$1;confirmAmPassword=am$1;ArsPassword= ;confirmArsPassword=x", bean, "");
        assertEquals("false", bad.get("AMVariables.validationSuccess"));
        String msg = bad.get("Bean.errorMessage");
        assertTrue(msg.contains("CASInstall.AgentManagerPassword") && msg.contains("$") && msg.contains("Agent Registration Password")
                && msg.contains("CTGEM2147E"), msg);
    }

    @Test
    void certificateSettingsAreChecked() throws Exception
    {
        String bean = AMValidateCertSettings.class.getName();
        WizardRun ok = run("CertificateSettings", "CaName=myCA;SecurityDomain=example.com;CaPassword=caPass1;confirmCaPassword=caPass1", bean, "");
        assertEquals("true", ok.get("AMVariables.validationSuccess"));
        assertEquals("myCA", ok.get("AMVariables.certificateAuthorityName"));
        assertEquals("example.com", ok.get("AMVariables.securityDomain"));
        // Here the CA name is empty, the password contains a space and the confirmation does not
        // match.
        WizardRun bad = run("CertificateSettings", "CaName=;SecurityDomain=example.com;CaPassword=a b;confirmCaPassword=c", bean, "");
        assertEquals("false", bad.get("AMVariables.validationSuccess"));
        String msg = bad.get("Bean.errorMessage");
        assertTrue(msg.contains("CASInstall.CertificateAuthorityName") && msg.contains("CTGEM2146E"), msg);
    }

    @Test
    void destinationAndApplicationServerInput() throws Exception
    {
        String dest = AMValidateDestPanel.class.getName();
        // An absolute product.absoluteInstallLocation becomes installLocation, and a relative one
        // fails validation. The field x exists only because run needs at least one field.
        WizardRun ok = run("Panel", "x=", dest, "product.absoluteInstallLocation=" + tmp.resolve("am") + "\n");
        assertEquals(tmp.resolve("am").toString(), ok.get("AMVariables.installLocation"));
        assertEquals("false", run("Panel", "x=", dest, "product.absoluteInstallLocation=relative/am\n").get("AMVariables.validationSuccess"));

        String was = AMValidateWASInput.class.getName();
        // StartAfterReboot=True is stored as lower-case true.
        WizardRun good = run("WASInformation2", "WASAppServerName=server1;ContextRoot=/AgentMgr;StartAfterReboot=True", was, "");
        assertEquals("server1", good.get("AMVariables.WASAppServerName"));
        assertEquals("true", good.get("AMVariables.startAfterReboot"));
        // An empty server name and a # in the context root both appear in the error message.
        WizardRun bad = run("WASInformation2", "WASAppServerName=;ContextRoot=/Agent#Mgr;StartAfterReboot=", was, "");
        assertEquals("false", bad.get("AMVariables.validationSuccess"));
        assertTrue(bad.get("Bean.errorMessage").contains("WASInformation.WASAppServerName") && bad.get("Bean.errorMessage").contains("#"));
    }

    @Test
    void blankTextValidatorRefusesBlankFieldsWhenAUserCanAnswer() throws Exception
    {
        // The field's value is whatever follows P.field.Name=, so appending server1 below fills
        // it.
        String def = "beans=P\nP.class=com.installshield.wizardx.panels.UserInputPanel\nP.fields=Name\n"
                + "P.field.Name.caption=Server name\nP.field.Name.validator=" + BlankTextValidator.class.getName() + "\nP.field.Name=";
        // Without -silent the validator refuses the blank field and the log shows the error with
        // the field's caption. In silent mode, or once the field has a value, nothing is refused.
        String shown = new WizardRun(tmp, def, null).output;
        assertTrue(shown.contains("[msg] ui: error: Input error: Enter a value for Server name."), shown);
        assertTrue(shown.contains("[wrn] P: a field of the panel was refused"), shown);
        assertFalse(new WizardRun(tmp, def, null, "-silent").output.contains("refused"));
        assertFalse(new WizardRun(tmp, def + "server1\n", null).output.contains("refused"));
    }

    @Test
    void settersChangePanelFieldsAndBeanProperties() throws Exception
    {
        // Field sets a panel field from a $W reference plus a literal suffix, and Prop sets a bean
        // property by bean id. Unknown names a bean that does not exist, and the run only logs
        // that id.
        WizardRun run = new WizardRun(tmp, "beans=AMVariables,DatabaseSelection,Field,Prop,Unknown\n"
                + "AMVariables.class=com.syrerio.cas.install.manager.AMInstallation\n"
                + "DatabaseSelection.class=com.installshield.wizardx.panels.UserInputPanel\nDatabaseSelection.fields=DBSelection\n"
                + "Field.class=" + SetUserInputPanelFieldAction.class.getName() + "\nField.panelName=DatabaseSelection\n"
                + "Field.fieldName=DBSelection\nField.fieldValue=$W(AMVariables.DBType)remote\n"
                + "Prop.class=" + SetWizardBeanPropertyAction.class.getName() + "\nProp.productBeanId=AMVariables\n"
                + "Prop.productBeanPropertyName=DBName\nProp.value=amdb\n"
                + "Unknown.class=" + SetWizardBeanPropertyAction.class.getName() + "\nUnknown.productBeanId=NoBean\n"
                + "Unknown.productBeanPropertyName=x\nUnknown.value=y\n", "-W AMVariables.DBType=oracle\n");
        // DBType from the response is oracle, so the field becomes oracleremote.
        assertEquals("oracleremote", run.get("DatabaseSelection.DBSelection"));
        assertEquals("amdb", run.get("AMVariables.DBName"));
        assertTrue(run.output.contains("NoBean"));
    }

    @Test
    void databasePanelLabelsFollowTheSelection() throws Exception
    {
        // Each selection value is a database type followed by a connection mode, mapped to the
        // resource key whose message must appear in the output.
        String[][] cases = {{"cloudscapelocal", "DB_INFO_LOCAL"}, {"db2local", "DB_LOC_DB2_UNIX_LABEL"}, {"db2alias", "DB_INFO_ALIAS"},
                {"oraclelocal", "DB_INFO_ORACLE_LOCAL"}, {"db2remote", "DB_INFO_REMOTE_DB2"}, {"oracleremote", "DB_INFO_ORACLE_REMOTE"}};
        // Messages are looked up from the bundle, so the test does not depend on their wording.
        java.util.ResourceBundle msgs = java.util.ResourceBundle.getBundle("com.syrerio.cas.install.manager.resourcebundle.AMMsgs");
        for (String[] c : cases)
        {
            WizardRun run = run("DatabaseSelection", "DBSelection=" + c[0], AMSetDBMessages.class.getName(), "");
            assertTrue(run.output.contains(msgs.getString(c[1])), c[0] + ": " + run.output);
        }
    }

    @Test
    void serverStatusComesFromTheStatusFile() throws Exception
    {
        // STARTED in upper case and stopped in lower case both map to lower-case states.
        String[][] cases = {{"ADMU0508I: Server server1 STARTED", "started"}, {"ADMU0509I: Server server1 stopped", "stopped"}};
        for (String[] c : cases)
        {
            Path file = Files.writeString(tmp.resolve("status.txt"), "some line\n" + c[0] + "\n");
            // Bean.filename and AMVariables.WASAppServerName go in as extra bean properties, and
            // panelInfo has to name the server.
            WizardRun run = run("WASInformation2", "x=", AMServerStatus.class.getName(),
                    "Bean.filename=" + file + "\nAMVariables.WASAppServerName=server1\n");
            assertEquals(c[1], run.get("AMVariables.serverStatus"));
            assertTrue(run.get("Bean.panelInfo").contains("server1"), run.get("Bean.panelInfo"));
        }
        // A missing status file gives unknown and an empty panelInfo.
        WizardRun missing = run("WASInformation2", "x=", AMServerStatus.class.getName(), "Bean.filename=" + tmp.resolve("none") + "\n");
        assertEquals("unknown", missing.get("AMVariables.serverStatus"));
        assertEquals("", missing.get("Bean.panelInfo"));
    }
}
