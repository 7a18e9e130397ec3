/*
 * Drives the agent manager install and uninstall flows end to end through WizardRun, each test
 * building a bean definition string and a response file against a temporary directory. layDown
 * copies the appserver and agentmgr/bin stub trees and creates the install, datastore, logs and db
 * directories, and response builds the silent answers that point at them. configWas and PHASES
 * supply the bean lines the definitions repeat. Tests then read bean properties with run.get and
 * check the files the runs leave behind, above all the commands.log files under the profile and
 * under the install location.
 */
package com.syrerio.cas.install.manager;

import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.cas.install.common.WizardRun;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The install flow in one definition, against the application server stand-in (stubs/appserver). */
class InstallFlowTest
{
    /**
     * JUnit gives each test a new empty directory, so setUp lays every file down again before each
     * test.
     */
    @TempDir
    Path tmp;

    /**
     * was is the profile directory tmp/was/profiles/default, not tmp/was itself; am is the install
     * location. Both are only paths until layDown has run.
     */
    Path was, am;

    /** the stand-in application server at tmp/was and an install location tmp/am holding the agent manager's scripts */
    static void layDown(Path tmp) throws IOException
    {
        // response points WASLocation here and WASProfileLocation at its profiles/default
        // subdirectory, so this tree has to exist before any run.
        WizardRun.copyStub("appserver", tmp.resolve("was"));
        Files.createDirectories(tmp.resolve("am"));
        // Only the bin scripts are copied; the failing-step test overwrites
        // GenerateCertificates.sh in this directory to make the certificate step fail.
        WizardRun.copyStub("agentmgr/bin", tmp.resolve("am/bin"));
        // DatastoreRsp writes datastore.rsp into this directory and the Datastore bean greps it
        // there, so the directory must exist beforehand.
        Files.createDirectories(tmp.resolve("am/install/datastore"));
        Files.createDirectories(tmp.resolve("am/logs"));
        // Empty directory that the response file gives as DBLocation.
        Files.createDirectories(tmp.resolve("db"));
    }

    /**
     * -P lines set product properties and -W lines set CASInstall bean properties, one per line.
     * The four passwords are all different, so each assertion can tell which one a command
     * received.
     */
    static String response(Path tmp)
    {
        return "-P installLocation=" + tmp.resolve("am") + "\n-W CASInstall.InstallType=install\n"
                + "-W CASInstall.WASLocation=" + tmp.resolve("was") + "\n"
                + "-W CASInstall.WASProfileLocation=" + tmp.resolve("was/profiles/default") + "\n"
                + "-W CASInstall.WASCellName=cell01\n-W CASInstall.WASNodeName=node01\n-W CASInstall.DBType=db2\n"
                + "-W CASInstall.DBConnectionMode=remote\n-W CASInstall.DBLocation=" + tmp.resolve("db") + "\n"
                + "-W CASInstall.DBRuntimePassword=dbPass1\n-W CASInstall.AgentManagerHostname=am.example.com\n"
                + "-W CASInstall.AgentManagerPassword=amPass1\n-W CASInstall.RegistrationPassword=regPass1\n"
                + "-W CASInstall.CertificateAuthorityPassword=caPass1\n";
    }

    /**
     * Builds the five property lines of an AMConfigWAS bean, each prefixed by id; command and
     * amInstallDir are $W references resolved from the AMVariables bean. For example
     * configWas("SSL", "EPMSSLConfig.jacl", "create") yields SSL.class, SSL.command,
     * SSL.amInstallDir, SSL.scriptName=EPMSSLConfig.jacl and SSL.action=create.
     */
    static String configWas(String id, String script, String action)
    {
        return id + ".class=com.syrerio.cas.install.manager.AMConfigWAS\n" + id + ".command=$W(AMVariables.configureWasCommand)\n"
                + id + ".amInstallDir=$W(AMVariables.installLocation)\n" + id + ".scriptName=" + script + "\n"
                + id + ".action=" + action + "\n";
    }

    /** the response bean and the two phases; validationSuccess is static, set here as a new wizard has it */
    static final String PHASES = "CASInstall.class=com.syrerio.cas.install.common.CASInstall\n"
            + "AMVariables.class=com.syrerio.cas.install.manager.AMInstallation\nAMVariables.installTime=preGUI\n"
            + "AMVariables.validationSuccess=true\n"
            + "PostGUI.class=com.syrerio.cas.install.manager.AMInstallation\nPostGUI.installTime=postGUI\n";

    /**
     * The beans list fixes the run order: cell and node checks, the datastore response file and
     * its check, scrubbing, the configuration scripts, certificates, server start, and finally
     * Return, which collects each step's returnValue through $W references. Return properties
     * given a literal 0 have no bean in this definition. Datastore greps the written datastore.rsp
     * for a fixed DBName line, so its exit code shows whether DatastoreRsp wrote that name; Scrub
     * comes after it because it masks the file's password.
     */
    String install()
    {
        return "beans=CASInstall,AMVariables,PostGUI,CheckCell,CheckNode,DatastoreRsp,Datastore,Scrub,AppServer,Jdbc,SSL,"
                + "VirtualHost,InstallApp,Certs,Start,Return\n" + PHASES
                + configWas("CheckCell", "EPMValidate.jacl", "checkCell") + "CheckCell.key=-cellName\nCheckCell.name=$W(AMVariables.WASCellName)\n"
                + configWas("CheckNode", "EPMValidate.jacl", "checkNode") + "CheckNode.key=-nodeName\nCheckNode.name=$W(AMVariables.WASNodeName)\n"
                + "DatastoreRsp.class=com.syrerio.cas.install.manager.AMDatastoreRspFile\nDatastoreRsp.action=create\n"
                + "DatastoreRsp.installLocation=$W(AMVariables.installLocation)\nDatastoreRsp.dbType=$W(AMVariables.DBType)\n"
                + "DatastoreRsp.dbName=$W(AMVariables.DBName)\nDatastoreRsp.dbPassword=$W(AMVariables.DBRuntimePassword)\n"
                + "Datastore.class=com.syrerio.cas.install.common.ExecAction\nDatastore.command=/bin/grep\n"
                + "Datastore.arguments=-q,DBName=\"IBMCDB\",$W(AMVariables.installLocation)/install/datastore/datastore.rsp\n"
                + "Scrub.class=com.syrerio.cas.install.manager.AMDatastoreRspFile\nScrub.action=scrub\n"
                + "Scrub.installLocation=$W(AMVariables.installLocation)\n"
                + configWas("AppServer", "EPMAppServer.jacl", "create") + configWas("Jdbc", "EPMJdbcProvider.jacl", "create")
                + configWas("SSL", "EPMSSLConfig.jacl", "create") + configWas("VirtualHost", "EPMAppServer.jacl", "createVirtualHost")
                + configWas("InstallApp", "EPMAppServer.jacl", "installApplication")
                + "Certs.class=com.syrerio.cas.install.manager.AMCreateCerts\n"
                + "Start.class=com.syrerio.cas.install.manager.AMStartServer\nStart.action=false\n"
                + "Return.class=com.syrerio.cas.install.manager.AMInstallReturnValues\n"
                + "Return.checkWASCellName=$W(CheckCell.returnValue)\nReturn.checkWASNodeName=$W(CheckNode.returnValue)\n"
                + "Return.installDatastore=$W(Datastore.returnValue)\nReturn.installGUID=0\n"
                + "Return.createAppServer=$W(AppServer.returnValue)\nReturn.createJDBCProvider=$W(Jdbc.returnValue)\n"
                + "Return.createSSLConfig=$W(SSL.returnValue)\nReturn.createVirtualHost=$W(VirtualHost.returnValue)\n"
                + "Return.installApplication=$W(InstallApp.returnValue)\nReturn.createCerts=$W(Certs.returnValue)\n"
                + "Return.encryptAMProps=0\nReturn.authXML=0\nReturn.startServer=$W(Start.returnValue)\n";
    }

    @BeforeEach
    void setUp() throws IOException
    {
        // was and am are resolved only after layDown has created the directories they name.
        layDown(tmp);
        was = tmp.resolve("was/profiles/default");
        am = tmp.resolve("am");
    }

    @Test
    void installFlowConfiguresTheServerAndEndsWithExitCodeZero() throws Exception
    {
        // Written before the run; the jacl commands receive this file through -propfile, as the
        // JDBC assertion below checks.
        Files.writeString(am.resolve("install/AMInstall.properties"), "CASInstall.WASProfileLocation=" + was
                + "\nCASInstall.WASAppServerName=AgentManager\n");
        WizardRun run = new WizardRun(tmp, install(), response(tmp), "-silent");
        // Passing run.output as the failure message shows the wizard log when the exit code is not
        // 0.
        assertEquals(0, run.exitCode, run.output);
        assertEquals("install", run.get("AMVariables.modifiedInstallType"));
        assertTrue(run.get("Return.finalMessage").startsWith("CTGEM2208I"), run.get("Return.finalMessage"));
        // AMInstalled is the marker of a finished install; the failing-step test shows that a
        // failed run removes it, and the uninstall test shows that uninstall deletes it.
        assertTrue(Files.exists(am.resolve("AMInstalled")));
        // Return writes a per-step summary to AMReturnValues.log, in which the certificate step
        // reports 0 here.
        assertTrue(Files.readString(am.resolve("logs/AMReturnValues.log")).contains("Certificate creation: 0"));
        // The appserver stub logs each command it receives to commands.log under the profile, so
        // the assertions check the exact argument order the configuration beans build.
        String wsadmin = Files.readString(was.resolve("logs/commands.log"));
        // Arguments come as -f script, -action, -logDir, -osType, -propfile and then the step's
        // own ones, here -DBPassword with the runtime password from the response.
        assertTrue(wsadmin.contains("-f " + am + "/install/jacl/EPMJdbcProvider.jacl -action create -logDir " + am
                + "/logs -osType unix -propfile " + am + "/install/AMInstall.properties -DBPassword dbPass1"), wsadmin);
        // The cell check passes its key and name properties on as -cellName cell01.
        assertTrue(wsadmin.contains("EPMValidate.jacl -action checkCell -logDir " + am + "/logs -cellName cell01"), wsadmin);
        // The certificate script from am/bin logs its arguments under am/logs, and the test
        // expects all four passwords from the response to reach it.
        assertTrue(Files.readString(am.resolve("logs/commands.log"))
                .contains("GenerateCertificates.sh -amPassword amPass1 -arsPassword regPass1 -caPassword caPass1 -dbPassword dbPass1"));
        assertTrue(Files.exists(am.resolve("certs/agentManagerKeys.jks")));
        assertEquals("started", Files.readString(was.resolve("logs/AgentManager.state")).trim());
        // Scrub runs after Datastore has grepped the file, so at the end datastore.rsp holds
        // asterisks in place of the database password.
        String rsp = Files.readString(am.resolve("install/datastore/datastore.rsp"));
        assertTrue(rsp.contains("-W DatastoreInfo.DBPassword=*********") && !rsp.contains("dbPass1"), rsp);
        // Only regPass1 followed by a space is searched for, so other occurrences of the string in
        // the output do not fail the test.
        assertFalse(run.output.contains("regPass1 "), "passwords are masked in the log");
    }

    @Test
    void aFailingStepGivesExitCodeOneAndItsMessage() throws Exception
    {
        // A script that exits 1 makes the Certs step fail.
        Files.writeString(am.resolve("bin/GenerateCertificates.sh"), "#!/bin/sh\nexit 1\n");
        // Creating the marker beforehand shows that a failed run removes it, not only that it
        // never writes one.
        Files.writeString(am.resolve("AMInstalled"), "");
        WizardRun run = new WizardRun(tmp, install(), response(tmp), "-silent");
        assertEquals(1, run.exitCode);
        assertTrue(run.get("Return.finalMessage").startsWith("CTGEM2205E"));
        // The summary reports the failed step as Failed, while the first test's log line shows a
        // successful step with its return value.
        assertTrue(run.get("Return.summaryMessage").contains("Certificate creation: Failed"), run.get("Return.summaryMessage"));
        assertTrue(Files.readString(am.resolve("logs/AMReturnValues.log")).contains("CTGEM2223E"));
        assertFalse(Files.exists(am.resolve("AMInstalled")));
    }

    @Test
    void aWrongCellNameFailsValidation() throws Exception
    {
        // Only the preGUI bean runs here. With the cell renamed, the profile has no
        // config/cells/cellX, so validation fails and the install type becomes noaction without
        // any configuration bean being defined.
        WizardRun run = new WizardRun(tmp, "beans=CASInstall,AMVariables\n" + PHASES, response(tmp).replace("cell01", "cellX"), "-silent");
        assertEquals("false", run.get("AMVariables.validationSuccess"));
        assertEquals("noaction", run.get("AMVariables.modifiedInstallType"));
        assertTrue(run.get("AMVariables.wasSettingsMessage").contains(was.resolve("config/cells/cellX") + " required by"),
                run.get("AMVariables.wasSettingsMessage"));
    }

    @Test
    void uninstallRemovesTheConfigurationAndTheMarker() throws Exception
    {
        // The marker is created so that the last assertion shows uninstall deletes it.
        Files.writeString(am.resolve("AMInstalled"), "");
        // With installTime=uninstall, AMVariables reads its settings from AMInstall.properties
        // under product.absoluteInstallLocation, which is why the runs below pass a null response.
        String uninstall = "beans=AMVariables,RemoveApplications,RemoveJDBCProvider,RemoveAppServer,RemoveSSLConfig,RemoveVirtualHost,Return\n"
                + "AMVariables.class=com.syrerio.cas.install.manager.AMInstallation\nAMVariables.installTime=uninstall\n"
                + configWas("RemoveApplications", "EPMAppServer.jacl", "removeApplication")
                + configWas("RemoveJDBCProvider", "EPMJdbcProvider.jacl", "remove") + configWas("RemoveAppServer", "EPMAppServer.jacl", "remove")
                + configWas("RemoveSSLConfig", "EPMSSLConfig.jacl", "remove") + configWas("RemoveVirtualHost", "EPMAppServer.jacl", "removeVirtualHost")
                + "Return.class=com.syrerio.cas.install.manager.AMUninstallReturnValues\nproduct.absoluteInstallLocation=" + am + "\n";
        // A first run with only AMVariables, before AMInstall.properties exists, checks the
        // message logged for the missing file. The substring keeps every line of uninstall from
        // AMVariables.class on, dropping its original beans line.
        WizardRun missing = new WizardRun(tmp, "beans=AMVariables\n" + uninstall.substring(uninstall.indexOf("AMVariables.class")), null);
        assertTrue(missing.output.contains("Uninstaller can't find the file " + am + "/install/AMInstall.properties"), missing.output);

        // The properties file now exists, holding the location, profile, cell, node and server
        // name that AMVariables reads.
        Files.writeString(am.resolve("install/AMInstall.properties"), "ApplicationServerName=AgentManager\n"
                + "CASInstall.WASLocation=" + tmp.resolve("was") + "\nCASInstall.WASProfileLocation=" + was + "\n"
                + "CASInstall.WASCellName=cell01\nCASInstall.WASNodeName=node01\nCASInstall.WASAppServerName=AgentManager\n");
        WizardRun run = new WizardRun(tmp, uninstall, null, "-silent");
        assertEquals(0, run.exitCode, run.output);
        // The configure command is derived from the profile location read from the file, as the
        // profile directory followed by bin/wsadmin.sh.
        assertEquals(was + "/bin/wsadmin.sh", run.get("AMVariables.configureWasCommand"));
        assertTrue(Files.readString(was.resolve("logs/commands.log")).contains("EPMAppServer.jacl -action remove "));
        assertTrue(Files.readString(am.resolve("logs/AMUninstallReturnValues.log")).contains("The uninstallation finished with return code 0"));
        assertFalse(Files.exists(am.resolve("AMInstalled")));
    }
}
