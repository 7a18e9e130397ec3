/*
 * Checks the answers Win32PlatformPack gives the installer IDE: registered objects, services,
 * distributions, builders and extended properties per action class and platform key. MyFiles and
 * MyLauncher are bare subclasses, so the lookups are shown to work through the class hierarchy: a
 * Files subclass gets win32ppk properties, a Launcher subclass none. One test starts the IDE
 * launcher as a separate process with class-load logging, and the last shows that unknown keys
 * give null.
 */
package com.installshield.wizard.platform.win32;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.beans.NoSuchExtendedPropertiesException;
import com.installshield.product.actions.DesktopIcon;
import com.installshield.product.actions.Files;
import com.installshield.product.actions.JVMResolution;
import com.installshield.product.actions.Launcher;
import com.installshield.product.actions.UninstallerLauncher;
import com.installshield.wizard.service.ServicesDefinition;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class Win32PlatformPackTest
{
    /**
     * Bare subclasses: the pack has to match an action class by what it extends, not by the exact
     * class.
     */
    static class MyFiles extends Files {}

    static class MyLauncher extends Launcher {}

    /**
     * JUnit makes a new test instance for each method, so each test gets its own pack.
     */
    final Win32PlatformPack pack = new Win32PlatformPack();

    @Test
    void packAnswersWhatTheIdeAsks()
    {
        Object[] registered = pack.getRegisteredObjects();
        assertEquals(39, registered.length);
        assertSame(Win32RegistryUpdate.class, registered[0]);
        // This entry's toString is a pattern with escaped bars and dots, so it is matched by its
        // prefix only.
        assertTrue(registered[21].toString().startsWith("Windows 2000 (os Windows NT\\|Windows 2000, version 5\\.0"));
        // A second call returns the very same array, so the pack builds it once and hands it out
        // shared; callers must not change it.
        assertSame(registered, pack.getRegisteredObjects());
        ServicesDefinition services = pack.getServicesDefinition();
        assertEquals("win32Service", services.getServices().get(1).getKey());
        assertEquals(Win32RegistryServiceImpl.class.getName(), services.getImplementors().get(0).getImplClass());
        assertArrayEquals(new String[] {Win32DesktopServiceImpl.class.getName()}, pack.getBuildtimeImpls("desktopService"));
        // Distribution keys come back in a fixed order: the sixth key must map to the AMD64
        // console launcher distribution.
        assertSame(WindowsAMD64ConsoleLauncherDistribution.class, pack.getDistributionClass(pack.getDistributionKeys()[5]));
        assertEquals(List.of("win32ppk"), Collections.list(pack.getDistributionBuildCategories("winIA64_launcher")));
        assertSame(Win32Builder.class, pack.getPlatformPackBuilderClass(pack.getPlatformPackBuilderKeys()[0]));
    }

    @Test
    void extendedPropertiesFollowTheClassAndCategoryPairs() throws Exception
    {
        assertEquals(List.of("win32ppk"), Collections.list(pack.extendedPropertiesKeys(MyFiles.class)));
        assertEquals(List.of(), Collections.list(pack.extendedPropertiesKeys(MyLauncher.class)));
        assertSame(WindowsFilesExtra.class, pack.getExtendedPropertiesType(MyFiles.class, "win32ppk"));
        assertEquals("Windows IA64 Properties", pack.getExtendedPropertiesDisplayName(JVMResolution.class, "winIA64"));
        assertEquals(List.of("win32ppk"), Collections.list(pack.getBuildCategories(UninstallerLauncher.class, "winAMD64")));
        // A class and key pair the pack does not define throws NoSuchExtendedPropertiesException
        // instead of returning null, unlike the plain key lookups in unknownKeysGiveNull.
        assertThrows(NoSuchExtendedPropertiesException.class, () -> pack.getBuildCategories(DesktopIcon.class, "winIA64"));
        assertThrows(NoSuchExtendedPropertiesException.class, () -> pack.getExtendedPropertiesType(MyLauncher.class, "win32ppk"));
        assertThrows(NoSuchExtendedPropertiesException.class, () -> pack.getExtendedPropertiesDisplayName(Files.class, "winAMD64"));
    }

    @Test
    void theIdeShowsItsOwnSheetsOfTheFilesActions() throws Exception
    {
        // Runs ../bin/ide relative to the working directory, with the pack's class name as
        // argument; merging stderr puts all output into the failure message.
        ProcessBuilder ide = new ProcessBuilder("../bin/ide", Win32PlatformPack.class.getName()).redirectErrorStream(true);
        // Class-load logging makes the JVM print each loaded class with a source: tag, which shows
        // the two BeanInfo classes were really loaded.
        ide.environment().put("JAVA_OPTS", "-Xlog:class+load");
        Process process = ide.start();
        String output = new String(process.getInputStream().readAllBytes());
        // Exit code 0 is required, and the whole output becomes the failure message.
        assertEquals(0, process.waitFor(), output);
        assertTrue(output.contains("com.installshield.isje.product.infos.WindowsSharedFilesBeanInfo source:")
                && output.contains("com.installshield.isje.product.infos.Win32SelfRegisteringFiles2BeanInfo source:"), output);
        // The printed sheet must match exactly, including both category paths, the details text
        // and the single selfRegistering property line after the newline.
        assertTrue(output.contains("property sheet of " + WindowsSharedFiles.class.getName() + ": \"WindowsSharedFiles\""
                + ", categories '/Actions/Platform Specific/Windows' '/Platform Specific/Windows/Actions', details \"Installs files and"
                + " registers them as Windows shared files. Files can also be self-registering DLLs.\"\n  selfRegistering: boolean\n"), output);
    }

    @Test
    void unknownKeysGiveNull()
    {
        // Each lookup here takes a key the pack does not know, and null comes back rather than an
        // exception.
        assertNull(pack.getBuildtimeImpls("win32RegistryService"));
        assertNull(pack.getDistributionClass("win32"));
        assertNull(pack.getDistributionBuildCategories("win32"));
        assertNull(pack.getPlatformPackBuilderClass("win32"));
        assertNull(pack.getPlatformPackBuildCategories("winIA64"));
    }
}
