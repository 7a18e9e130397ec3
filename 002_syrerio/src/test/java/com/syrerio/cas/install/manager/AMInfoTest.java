/*
 * Runs AMInfo after AMInstallation with a registry property that reports an installed level and
 * location. It checks the build and level AMInfo says it installs, and which message it picks for
 * an older or a newer installed level. It also checks that the installed location reaches
 * AMVariables.
 */
package com.syrerio.cas.install.manager;

import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.cas.install.common.WizardRun;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** AMInfo (002) installs level 1.3.2.29: what an installed agent manager means for it. */
class AMInfoTest
{
    @TempDir
    Path tmp;

    /**
     * The registry property value is version, a bar, then the install location, which is tmp/old.
     */
    WizardRun run(String version) throws Exception
    {
        return new WizardRun(tmp, "beans=AMVariables,Info\nAMVariables.class=" + AMInstallation.class.getName() + "\nInfo.class="
                + AMInfo.class.getName() + "\nregistry.4886af1c5eb4f6c75d84991853b6aa2f=" + version + "|" + tmp.resolve("old") + "\n", null, "-silent");
    }

    @Test
    void installedLevelsBelowAndAbove1_3_2_29() throws Exception
    {
        Files.createDirectories(tmp.resolve("old/config"));
        Files.writeString(tmp.resolve("old/config/Authorization.xml"), "<authorization/>");
        WizardRun older = run("1.3.2.0");
        assertEquals("1.3.2.29", older.get("Info.installingBuild"));
        assertEquals("200811131214", older.get("Info.installingAMLevel"));
        assertEquals("CTGEM2175I", older.get("Info.messageID"));
        assertEquals(tmp.resolve("old").toString(), older.get("AMVariables.installLocation"));
        WizardRun newer = run("1.3.2.30");
        assertEquals("CTGEM2174I", newer.get("Info.messageID"));
        assertTrue(newer.output.contains("has set BackLevelUpgrade to true"), newer.output);
    }
}
