/*
 * Runs InstallGUID with guidLocation pointing at a package folder. It checks that the
 * guid/installguid.sh script there runs, that os.guid is written into the package folder, and that
 * its content equals the system GUID file named by the tivguid.file property with dots removed.
 */
package com.syrerio.cas.install.common;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstallGUIDTest
{
    @TempDir
    Path tmp;

    @Test
    void theGuidInstallerRunsAndTheSystemGuidIsKept() throws Exception
    {
        // The property points the system GUID file into tmp, so the test reads a file it owns.
        System.setProperty("tivguid.file", tmp.resolve("TIVGUID").toString());
        // The script records that it ran by writing a file next to itself named after $0 plus
        // .ran.
        Path sh = Files.writeString(Files.createDirectories(tmp.resolve("pkg/guid")).resolve("installguid.sh"), "#!/bin/sh\necho ran > \"$0.ran\"\n");
        sh.toFile().setExecutable(true);
        WizardRun run = new WizardRun(tmp, "beans=Guid\nGuid.class=com.syrerio.cas.install.common.InstallGUID\nGuid.guidLocation=$P(pkg)\n",
                "-P pkg=" + tmp.resolve("pkg") + "\n", "-silent");
        assertEquals("0", run.get("Guid.returnValue"));
        assertTrue(Files.exists(tmp.resolve("pkg/guid/installguid.sh.ran")));
        String guid = Files.readString(tmp.resolve("pkg/os.guid"));
        // The system file holds the GUID with dots and trailing whitespace; stripping both must
        // give the os.guid content.
        assertEquals(guid, Files.readString(tmp.resolve("TIVGUID")).trim().replace(".", ""));
        assertTrue(run.output.contains("[dbg] Guid: GUID = " + guid), run.output);
    }
}
