/*
 * Runs PrepareForCertificatesUpgrade with different wsAdminCommand values. It checks that the
 * admin tool runs SSLConfig.py to produce AgentManagerSSL.properties, and that the trust password
 * from that file goes into AMVariables.agentManagerPassword while the other two passwords are
 * masked. It also checks that the file is removed afterwards. When the tool is missing, the
 * failure is logged and the given passwords stay.
 */
package com.syrerio.cas.install.manager;

import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.cas.install.common.WizardRun;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** PrepareForCertificatesUpgrade against the admin tool stand-in (stubs/appserver, SSLConfig.py). */
class PrepareForCertificatesUpgradeTest
{
    @TempDir
    Path tmp;

    /**
     * installDir resolves through $P(absoluteInstallLocation) to tmp/am.
     */
    WizardRun run(String wsadmin, String response) throws Exception
    {
        return new WizardRun(tmp, "beans=AMVariables,Prepare\nAMVariables.class=" + AMInstallation.class.getName()
                + "\nPrepare.class=" + PrepareForCertificatesUpgrade.class.getName() + "\nPrepare.wsAdminCommand=" + wsadmin
                + "\nPrepare.installDir=$P(absoluteInstallLocation)\nproduct.absoluteInstallLocation=" + tmp.resolve("am") + "\n", response, "-silent");
    }

    @Test
    void trustPasswordComesFromTheAdminToolAndItsFileIsRemoved() throws Exception
    {
        // The folder name was.6 contains a dot, which the second run depends on.
        WizardRun.copyStub("appserver", tmp.resolve("was.6"));
        Files.createDirectories(tmp.resolve("am/bin"));
        Path profile = tmp.resolve("was.6/profiles/default");
        // The command ends in .bat, but the log shows wsadmin.sh ran, so the extension is replaced
        // with the platform's.
        WizardRun run = run(profile + "/bin/wsadmin.bat", null);
        assertEquals("trustPass1", run.get("AMVariables.agentManagerPassword"), run.output);
        // certificateAuthorityPassword and registrationPassword become seven asterisks.
        assertEquals("*******", run.get("AMVariables.certificateAuthorityPassword"));
        assertEquals("*******", run.get("AMVariables.registrationPassword"));
        assertFalse(Files.exists(tmp.resolve("am/bin/AgentManagerSSL.properties")));
        // The jython script and the classpath jar both come from the install folder's install
        // subtree.
        assertTrue(Files.readString(profile.resolve("logs/commands.log")).contains("wsadmin.sh -lang jython -conntype NONE -wsadmin_classpath "
                + tmp.resolve("am/install/lib/AMcrypt.jar") + " -f " + tmp.resolve("am/install/jython/SSLConfig.py")
                + " AgentManagerSSL AgentManagerSSL.properties"));
        // a command without extension in a folder with a dot
        run = run(profile + "/bin/wsadmin", "-W AMVariables.agentManagerPassword=amPass1\n");
        // Without an extension and under a folder with a dot, wsadmin.sh is still found, and the
        // tool's trustPass1 replaces the given amPass1.
        assertEquals("trustPass1", run.get("AMVariables.agentManagerPassword"), run.output);

        // no admin tool there: no file to read, the given passwords stay
        run = run(tmp.resolve("none/wsadmin").toString(), "-W AMVariables.agentManagerPassword=amPass1\n"
                + "-W AMVariables.certificateAuthorityPassword=caPass1\n-W AMVariables.registrationPassword=regPass1\n");
        // The command cannot run, so the error is logged and the three given passwords remain as
        // supplied.
        assertTrue(run.output.contains("[err] Prepare: execute failed "), run.output);
        assertEquals("amPass1", run.get("AMVariables.agentManagerPassword"));
        assertEquals("caPass1", run.get("AMVariables.certificateAuthorityPassword"));
        assertEquals("regPass1", run.get("AMVariables.registrationPassword"));
    }
}
