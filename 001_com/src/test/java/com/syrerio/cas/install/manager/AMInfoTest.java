package com.syrerio.cas.install.manager;

import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.cas.install.common.WizardRun;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** AMInfo: what the product registry says is installed, against the level being installed. */
class AMInfoTest
{
    static final String AM_UID = "4886af1c5eb4f6c75d84991853b6aa2f";

    @TempDir
    Path tmp;

    /** the registry entry of an agent manager of the given version installed at tmp/old */
    static String installed(Path tmp, String version) throws Exception
    {
        // Gives the location a config/Authorization.xml; the location in the first case lacks this
        // along with everything else.
        Files.createDirectories(tmp.resolve("old/config"));
        Files.writeString(tmp.resolve("old/config/Authorization.xml"), "<authorization/>");
        return "registry." + AM_UID + "=" + version + "|" + tmp.resolve("old") + "\n";
    }

    @Test
    void installedLevelDecidesUpgradeFlagsAndMessage() throws Exception
    {
        // AMInstallation runs first under the name AMVariables; in the older case its
        // installLocation receives the registry's location.
        String def = "beans=AMVariables,Info\nAMVariables.class=" + AMInstallation.class.getName()
                + "\nInfo.class=" + AMInfo.class.getName() + "\n";
        WizardRun none = new WizardRun(tmp, def + "registry." + AM_UID + "=1.2.0.0|" + tmp.resolve("nothing") + "\n", null);
        assertNotEquals("true", none.get("Info.AMAlreadyInstalled"));
        assertFalse(none.output.contains("AMInstallation has verified an installed Agent Manager"));
        WizardRun newer = new WizardRun(tmp, def + installed(tmp, "1.3.1.16"), null);
        assertEquals("CTGEM2174I", newer.get("Info.messageID"));
        assertTrue(newer.output.contains("has set BackLevelUpgrade to true"));
        WizardRun older = new WizardRun(tmp, def + installed(tmp, "1.2.5.0"), null);
        assertEquals("true", older.get("Info.AMAlreadyInstalled"));
        assertEquals("CTGEM2175I", older.get("Info.messageID"));
        assertEquals("true", older.get("Info.upgradeFrom12"));
        assertEquals(tmp.resolve("old").toString(), older.get("AMVariables.installLocation"));
    }

}
