/*
 * Runs AMUninstallReturnValues after five ExecAction removal steps. Each step runs /bin/true
 * except RemoveVirtualHost, whose command each test chooses. It checks the exit code, the final
 * and summary messages, the log the bean writes and the marker files it removes.
 */
package com.syrerio.cas.install.manager;

import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.cas.install.common.WizardRun;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** AMUninstallReturnValues (002) after the five removal steps (here plain commands that succeed or fail). */
class AMUninstallReturnValuesTest
{
    @TempDir
    Path tmp;

    /**
     * RemoveVirtualHost gets /bin/true in the loop and then virtualHostCommand; the assertions
     * expect virtualHostCommand to take effect.
     */
    WizardRun run(String virtualHostCommand) throws Exception
    {
        StringBuilder def = new StringBuilder("beans=AMVariables,RemoveApplications,RemoveJDBCProvider,RemoveAppServer,RemoveSSLConfig,"
                + "RemoveVirtualHost,Return\nAMVariables.class=" + AMInstallation.class.getName()
                + "\nAMVariables.startAfterInstall=false\nAMVariables.serverStatus=started\nAMVariables.wasSecurityEnabled=false\n");
        for (String id : new String[] {"RemoveApplications", "RemoveJDBCProvider", "RemoveAppServer", "RemoveSSLConfig", "RemoveVirtualHost"})
            def.append(id + ".class=com.syrerio.cas.install.common.ExecAction\n" + id + ".command=/bin/true\n");
        def.append("RemoveVirtualHost.command=" + virtualHostCommand + "\nReturn.class=" + AMUninstallReturnValues.class.getName()
                + "\nproduct.absoluteInstallLocation=" + tmp + "\n");
        // AMInstalled and logs/tmp exist before each run so that their removal can be checked.
        Files.createDirectories(tmp.resolve("logs"));
        Files.writeString(tmp.resolve("AMInstalled"), "");
        Files.writeString(tmp.resolve("logs/tmp"), "user=wasadm\n");
        return new WizardRun(tmp, def.toString(), null, "-silent");
    }

    @Test
    void exitCodeSummaryLogAndTheServerLeftRunning() throws Exception
    {
        // All steps succeed: exit code 0, a final message starting CTGEM2207I, and a log recording
        // return code 0.
        WizardRun ok = run("/bin/true");
        assertEquals(0, ok.exitCode, ok.output);
        assertTrue(ok.get("Return.finalMessage").startsWith("CTGEM2207I"), ok.get("Return.finalMessage"));
        assertTrue(Files.readString(tmp.resolve("logs/AMUninstallReturnValues.log")).contains("The uninstallation finished with return code 0"));
        assertFalse(Files.exists(tmp.resolve("AMInstalled")) || Files.exists(tmp.resolve("logs/tmp")));
        // With /bin/false for the virtual host step, the exit code is 1 and the summary names
        // removeVirtualHost as Failed, yet AMInstalled is still removed.
        WizardRun failed = run("/bin/false");
        assertEquals(1, failed.exitCode);
        assertTrue(failed.get("Return.summaryMessage").contains("removeVirtualHost: Failed"), failed.get("Return.summaryMessage"));
        assertFalse(Files.exists(tmp.resolve("AMInstalled")));
    }
}
