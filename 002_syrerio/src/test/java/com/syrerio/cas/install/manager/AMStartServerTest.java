/*
 * Runs AMStartServer three ways in one wizard: check validates the server credentials, action
 * false starts the agent manager, and action true stops its application server. AMInstallation
 * beans set up the variables before the panels (preGUI) and after them (postGUI). Each test lays
 * down an application server tree and an agent manager folder holding AMInstall.properties. It
 * then reads the command logs the scripts there write, to see which user and password each start
 * and stop received.
 */
package com.syrerio.cas.install.manager;

import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.agentmgr.util.security.DESEncrypter;
import com.syrerio.cas.install.common.WizardRun;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** AMStartServer (002) checks the server credentials, starts the agent manager and stops its server. */
class AMStartServerTest
{
    @TempDir
    Path tmp;

    /**
     * The profile and agent manager folders, set again before each test.
     */
    Path was, am;

    @BeforeEach
    void layDown() throws Exception
    {
        WizardRun.copyStub("appserver", tmp.resolve("was"));
        // agentmgr/bin is copied to am/bin, the sibling of the am/logs folder created here, so the
        // agent manager scripts and their logs share am.
        WizardRun.copyStub("agentmgr/bin", Files.createDirectories(tmp.resolve("am/logs")).resolveSibling("bin"));
        was = tmp.resolve("was/profiles/default");
        am = tmp.resolve("am");
        // AMInstall.properties names the profile and the server AgentManager that the start and
        // stop act on.
        Files.writeString(Files.createDirectories(am.resolve("install")).resolve("AMInstall.properties"),
                "CASInstall.WASProfileLocation=" + was + "\nCASInstall.WASAppServerName=AgentManager\n");
    }

    /** the three actions after the pre- and post-panel phases, with the security settings given */
    WizardRun run(String enabled, String password, String was61) throws Exception
    {
        // Beans run in this order: CASInstall, AMVariables (preGUI), PostGUI, then Check, Start
        // and Stop.
        String def = "beans=CASInstall,AMVariables,PostGUI,Check,Start,Stop\nCASInstall.class=com.syrerio.cas.install.common.CASInstall\n"
                + "AMVariables.class=" + AMInstallation.class.getName() + "\nAMVariables.installTime=preGUI\nAMVariables.validationSuccess=true\n"
                + "PostGUI.class=" + AMInstallation.class.getName() + "\nPostGUI.installTime=postGUI\n"
                + "Check.class=" + AMStartServer.class.getName() + "\nCheck.action=check\nStart.class=" + AMStartServer.class.getName()
                + "\nStart.action=false\nStop.class=" + AMStartServer.class.getName() + "\nStop.action=true\n";
        // Response lines supply install type, server, cell, node and database settings, plus the
        // security flag, user, password and installedOnWas61 under test. The user parameter key is
        // spelled wasSecutiryUserParam here and in the assertion below.
        return new WizardRun(tmp, def, "-P installLocation=" + am + "\n-W CASInstall.InstallType=install\n-W CASInstall.WASLocation="
                + tmp.resolve("was") + "\n-W CASInstall.WASProfileLocation=" + was + "\n-W CASInstall.WASCellName=cell01\n"
                + "-W CASInstall.WASNodeName=node01\n-W CASInstall.DBType=db2\n-W CASInstall.DBConnectionMode=local\n-W CASInstall.DBLocation="
                + Files.createDirectories(tmp.resolve("db")) + "\n-W AMVariables.wasSecurityEnabled=" + enabled + "\n"
                + "-W AMVariables.wasSecutiryUserParam=-username\n-W AMVariables.wasSecurityPassParam=-password\n"
                + "-W AMVariables.wasSecurityUser=wasadmin\n-W AMVariables.wasSecurityPassword=" + password + "\n"
                + "-W AMVariables.installedOnWas61=" + was61 + "\n", "-silent");
    }

    @Test
    void withSecurityOnTheCheckedCredentialsGoToStartAndStop() throws Exception
    {
        // logs/tmp holds a user and a DES-encrypted password. The test expects these to replace
        // the given wasadmin and wasPass1, and the file to be removed.
        Files.writeString(am.resolve("logs/tmp"), "user=wasadm2\npass=" + DESEncrypter.encrypt("wasPass2") + "\n");
        WizardRun run = run("true", "wasPass1", "false");
        assertFalse(Files.exists(am.resolve("logs/tmp")));
        assertEquals("wasadm2", run.get("AMVariables.wasSecurityUser"));
        assertEquals("0", run.get("Start.returnValue"), run.output);
        assertEquals("0", run.get("Stop.returnValue"));
        // The start script receives the parameter names and the credentials from logs/tmp, so it
        // gets wasadm2 and wasPass2.
        assertEquals("StartServer.sh -username wasadm2 -password wasPass2\n", Files.readString(am.resolve("logs/commands.log")));
        // Stop ran last, so the server's state file ends as stopped.
        assertEquals("stopped", Files.readString(was.resolve("logs/AgentManager.state")).trim());
        assertEquals("startServer.sh AgentManager -username wasadm2 -password wasPass2\n"
                + "stopServer.sh AgentManager -username wasadm2 -password wasPass2\n", Files.readString(was.resolve("logs/commands.log")));
        // The log shows the password as eight asterisks while the script received it in full.
        assertTrue(run.output.contains("StartServer.sh -username wasadm2 -password [********] "), run.output);
        assertEquals("true", run.get("AMVariables.validationSuccess"));
    }

    @Test
    void securityOffClearsTheCredentialsAndABlankPasswordIsRefused() throws Exception
    {
        // With security off, the user parameter and the password are emptied, so StartServer.sh
        // runs with no arguments and its line ends in a space.
        WizardRun off = run("false", "wasPass1", "false");
        assertEquals("", off.get("AMVariables.wasSecutiryUserParam"));
        assertEquals("", off.get("AMVariables.wasSecurityPassword"));
        assertTrue(Files.readString(am.resolve("logs/commands.log")).endsWith("StartServer.sh \n"));
        // A blank password with security on makes Check fail: validationSuccess becomes false and
        // modifiedInstallType becomes noaction.
        WizardRun blank = run("true", "", "true");
        assertEquals("false", blank.get("AMVariables.validationSuccess"));
        assertEquals("noaction", blank.get("AMVariables.modifiedInstallType"));
        assertTrue(blank.output.contains("[dbg] Check: A value is required for WAS password or user."), blank.output);
    }
}
