/*
 * Runs InstallEmbeddedWAS with an image archive packed from stubs/ewas and placed in the current
 * folder. os.arch is switched to check three cases: the error for an unsupported architecture, a
 * supported install that creates the profile tree, and a version the installer rejects.
 */
package com.syrerio.cas.install.manager;

import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.cas.install.common.WizardRun;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * InstallEmbeddedWAS against the embedded server image stand-in (stubs/ewas), packed as the
 * archive the installer looks for in the folder it runs in.
 */
class InstallEmbeddedWASTest
{
    /**
     * A relative path, so the archive is written into the current working directory; it is deleted
     * after each test.
     */
    static final File IMAGE = new File("EmbeddedExpress_linux_x86.tar");

    @TempDir
    Path tmp;

    @AfterEach
    void removeImage()
    {
        IMAGE.delete();
    }

    /** packs stubs/ewas, with the given version, as the image */
    void image(String version) throws Exception
    {
        Path copy = tmp.resolve("image");
        // The tree is copied first so its version file can be rewritten without changing
        // stubs/ewas.
        new ProcessBuilder("cp", "-R", "../stubs/ewas", copy.toString()).start().waitFor();
        Files.writeString(copy.resolve("properties/version.properties"), "ID=eWAS\nVersion=" + version + "\n");
        // tar packs the copy's contents from "." and must exit with 0.
        assertEquals(0, new ProcessBuilder("tar", "-cf", IMAGE.getPath(), "-C", copy.toString(), ".").start().waitFor());
    }

    String install(String location) throws Exception
    {
        return new WizardRun(tmp, "beans=Ewas\nEwas.class=com.syrerio.cas.install.manager.InstallEmbeddedWAS\n"
                + "product.absoluteInstallLocation=" + location + "\n", null).output;
    }

    @Test
    void embeddedServerIsInstalledWithItsProfile() throws Exception
    {
        image("6.1.0.17");
        String arch = System.getProperty("os.arch");
        try
        {
            // no image for this machine's architecture
            System.setProperty("os.arch", "sparc");
            // With os.arch sparc, the installer reports EWAS_ZIP_ERROR.
            assertTrue(install(tmp.resolve("none").toString()).contains("Ewas.installationErrorCode=EWAS_ZIP_ERROR"));
            // With x86 the same archive is found, and the install into tmp/am succeeds with the
            // cell and node tree below.
            System.setProperty("os.arch", "x86");
            String ok = install(tmp.resolve("am").toString());
            assertTrue(ok.contains("Ewas.installationErrorCode=0") && ok.contains("Ewas.installed=true"), ok);
            assertTrue(Files.isDirectory(tmp.resolve("am/AppServer/agentmanager/config/cells/AgentManagerCell/nodes/AgentManagerNode")));
            image("7.0.0.1");
            assertTrue(install(tmp.resolve("am7").toString()).contains("Ewas.installationErrorCode=EWAS_INVALID_VERSION_ERROR"));
        }
        finally
        {
            // Restores the machine's real os.arch even when an assertion fails.
            System.setProperty("os.arch", arch);
        }
    }
}
