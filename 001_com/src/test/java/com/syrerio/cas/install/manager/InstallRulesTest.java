/*
 * Checks the rules that AMInstallation and the install actions apply, one at a time: how the
 * install type is derived from an existing installation and the response, where the Java home
 * registry keys go on each platform, how the server is stopped with credentials found by a check,
 * and how upgrade configuration is collected and backup files are put back. Most tests reuse
 * InstallFlowTest.layDown, PHASES and response and run their definitions through WizardRun. The
 * registry test instead loads a wizard directly with WizardRunner and executes its beans by hand.
 */
package com.syrerio.cas.install.manager;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardRunner;
import com.installshield.wizard.platform.win32.Win32RegistryServiceImpl;
import com.syrerio.cas.install.common.WizardRun;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the install flow rests on: installed levels, install type, the admin actions' commands. */
class InstallRulesTest
{
    @TempDir
    Path tmp;

    @Test
    void installTypeFollowsWhatIsInstalledAndAsked() throws Exception
    {
        InstallFlowTest.layDown(tmp);
        String def = "beans=CASInstall,AMVariables\n" + InstallFlowTest.PHASES + AMInfoTest.installed(tmp, "1.3.0.0");
        Path was = tmp.resolve("was/profiles/default");
        // tmp/old plays the existing install location, and the upgrade run is expected to switch
        // installLocation to it.
        Files.createDirectories(tmp.resolve("old/install"));
        Files.writeString(tmp.resolve("old/install/AMInstall.properties"), "CASInstall.WASLocation=" + tmp.resolve("was")
                + "\nCASInstall.WASProfileLocation=" + was + "\nCASInstall.WASCellName=cell01\nCASInstall.WASNodeName=node01\n"
                + "CASInstall.WASAppServerName=AgentManager\nCASInstall.DBType=db2\n");
        Files.createDirectories(was.resolve("installedApps"));
        String rsp = InstallFlowTest.response(tmp);
        // This is the same response as a fresh install, but with a level already installed the
        // requested install becomes noaction.
        assertEquals("noaction", new WizardRun(tmp, def, rsp, "-silent").get("AMVariables.modifiedInstallType"));
        WizardRun upgrade = new WizardRun(tmp, def, rsp.replace("InstallType=install", "InstallType=upgrade"), "-silent");
        assertEquals("upgrade", upgrade.get("AMVariables.modifiedInstallType"), upgrade.output);
        assertEquals(tmp.resolve("old").toString(), upgrade.get("AMVariables.installLocation"));
        // The relocate case uses a definition without the installed level and checks
        // derivedInstallType, not modifiedInstallType.
        assertEquals("relocate", new WizardRun(tmp, "beans=CASInstall,AMVariables\n" + InstallFlowTest.PHASES,
                rsp.replace("InstallType=install", "InstallType=relocate"), "-silent").get("AMVariables.derivedInstallType"));
    }

    @Test
    void javaHomeKeysGoToTheRegistryOnWindowsOnly() throws Exception
    {
        // After properties unescaping, WASLocation is C:\was, and the Windows run expects the key
        // value C:\was\java.
        Path def = Files.writeString(tmp.resolve("def.properties"), "beans=AMVariables,Create,Delete\n"
                + "AMVariables.class=" + AMInstallation.class.getName() + "\nAMVariables.WASLocation=C:\\\\was\n"
                + "Create.class=" + AMInstallActions.class.getName() + "\nCreate.action=createJavaHomeKeys\n"
                + "Delete.class=" + AMInstallActions.class.getName() + "\nDelete.action=deleteJavaHomeKeys\n");
        // The first load uses the host's real os.name; the test expects Create to leave the
        // registry key absent there.
        Wizard linux = WizardRunner.load(def.toString(), null, true);
        WizardAction create = (WizardAction)linux.getWizardTree().findWizardBean("Create");
        create.execute(new WizardBeanEvent(linux));
        Win32RegistryServiceImpl registry = (Win32RegistryServiceImpl)create.getService("win32RegistryService");
        assertFalse(registry.keyExists(4, "SOFTWARE\\IBM\\CAS"));

        String os = System.getProperty("os.name");
        new ProcessBuilder("true").start().waitFor(); // the JDK's process support reads os.name once, before the fake
        // Set before the next load so that WizardRunner.load treats the platform as Windows; the
        // finally block restores the value so later tests see the real one.
        System.setProperty("os.name", "Windows 2000");
        try
        {
            Wizard windows = WizardRunner.load(def.toString(), null, true);
            create = (WizardAction)windows.getWizardTree().findWizardBean("Create");
            registry = (Win32RegistryServiceImpl)create.getService("win32RegistryService");
            // This time the service is taken before execute, and the same object is then queried
            // after both Create and Delete.
            create.execute(new WizardBeanEvent(windows));
            assertEquals("C:\\was\\java", registry.getValue(4, "SOFTWARE\\IBM\\CAS", "WAS_JAVA_HOME"));
            assertEquals("true", ((AMInstallActions)create).getSuccess());
            ((WizardAction)windows.getWizardTree().findWizardBean("Delete")).execute(new WizardBeanEvent(windows));
            assertFalse(registry.keyExists(4, "SOFTWARE\\IBM\\CAS"));
        }
        finally
        {
            System.setProperty("os.name", os);
        }
    }

    @Test
    void serverIsStoppedWithTheCredentialsTheCheckFound() throws Exception
    {
        InstallFlowTest.layDown(tmp);
        Path am = tmp.resolve("am");
        // logs/tmp holds the credentials the check step finds, and the test expects the file to be
        // deleted after use.
        Files.writeString(am.resolve("logs/tmp"), "user=wasadmin\npass=s3cret\n");
        // Check runs before Stop so that Stop can use the credentials. Status writes the server
        // status output to status.txt, and ServerStatus turns that file into
        // AMVariables.serverStatus.
        String def = "beans=CASInstall,AMVariables,PostGUI,Check,Stop,Status,ServerStatus\n" + InstallFlowTest.PHASES
                + "AMVariables.wasSecurityEnabled=0\nCheck.class=" + AMStartServer.class.getName() + "\nCheck.action=check\n"
                + "Stop.class=" + AMStartServer.class.getName() + "\nStop.action=true\n"
                + "Status.class=com.syrerio.cas.install.common.ExecAction\nStatus.command=$W(AMVariables.serverStatusCommand)\n"
                + "Status.arguments=$W(AMVariables.WASAppServerName)\nStatus.stdoutDestination=" + am.resolve("logs/status.txt") + "\n"
                + "ServerStatus.class=" + AMServerStatus.class.getName() + "\nServerStatus.filename=" + am.resolve("logs/status.txt") + "\n"
                + "product.absoluteInstallLocation=" + am + "\n";
        WizardRun run = new WizardRun(tmp, def, InstallFlowTest.response(tmp), "-silent");
        assertEquals("0", run.get("Stop.returnValue"));
        // The stop call carries the user and password taken from logs/tmp.
        assertTrue(Files.readString(tmp.resolve("was/profiles/default/logs/commands.log"))
                .contains("stopServer.sh AgentManager -username wasadmin -password s3cret"));
        assertFalse(Files.exists(am.resolve("logs/tmp")));
        assertEquals("wasadmin", run.get("AMVariables.wasSecurityUser"));
        assertEquals("stopped", run.get("AMVariables.serverStatus"));
    }

    @Test
    void upgradeConfigurationIsReadAndBackupFilesRestored() throws Exception
    {
        InstallFlowTest.layDown(tmp);
        Path am = tmp.resolve("am");
        // The backup tree holds certs, config and AgentManager.properties, which Restore is
        // expected to put back.
        Files.createDirectories(am.resolve("backup/certs"));
        Files.createDirectories(am.resolve("backup/config"));
        Files.writeString(am.resolve("backup/certs/agentManagerKeys.jks"), "keys");
        Files.writeString(am.resolve("backup/config/Authorization.xml"), "<a/>");
        Files.writeString(am.resolve("backup/AgentManager.properties"), "p=1");
        String def = "beans=CASInstall,AMVariables,PostGUI,GetConfig,Restore\n" + InstallFlowTest.PHASES
                + "GetConfig.class=" + AMUpgradeGetConfig.class.getName() + "\nGetConfig.command=$W(AMVariables.configureWasCommand)\n"
                + "GetConfig.installDir=$W(AMVariables.installLocation)\nRestore.class=" + AMRestoreUpgradeFiles.class.getName() + "\n"
                + "product.absoluteInstallLocation=" + am + "\n";
        WizardRun run = new WizardRun(tmp, def, InstallFlowTest.response(tmp), "-silent");
        // The assertions show that GetConfig writes backup/AMInstall.properties with the server
        // name, DBPort and install location, and also sets AMVariables.DBPort.
        assertEquals("0", run.get("GetConfig.returnValue"));
        String props = Files.readString(am.resolve("backup/AMInstall.properties"));
        assertTrue(props.contains("ApplicationServerName=AgentManager") && props.contains("CASInstall.DBPort=50000")
                && props.contains("CASInstall.WASAppServerName=AgentManager") && props.contains("AMInstallLocation=" + am), props);
        assertEquals("50000", run.get("AMVariables.DBPort"));
        assertEquals("keys", Files.readString(am.resolve("certs/agentManagerKeys.jks")));
        // AgentManager.properties is restored into the deployed application under the cell's
        // installedApps, not into the install location.
        assertEquals("p=1", Files.readString(tmp.resolve("was/profiles/default/installedApps/cell01/AgentManager.ear"
                + "/AgentManager.war/WEB-INF/classes/resources/AgentManager.properties")));
    }
}
