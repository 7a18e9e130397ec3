/*
 * Runs the Win32 platform pack's builders against recording build supports and compares, in order,
 * what each packs as strings. The wizard builder is checked by count and by sampled entries, each
 * service implementor builder by its whole packed list, which ends with the same helper classes
 * and native library. The second test makes putClass throw to show that an IOException is recorded
 * as an err entry and that nothing is packed after it.
 */
package com.installshield.wizard.platform.win32;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.isje.project.Project;
import com.installshield.product.UninstallerModificationSupport;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceImplementorBuilder;
import com.installshield.wizard.service.WizardServices;

import java.io.IOException;
import java.net.URL;
import java.util.List;

import org.junit.jupiter.api.Test;

class Win32BuildersTest
{
    /** finds the native library and launchers, which are not in this repository */
    static final WizardServices SERVICES = new WizardServices()
    {
        // Any name resolves, so getResource never returns null here: launcher-win32.exe becomes
        // file:/launcher-win32.exe.
        public URL getResource(String name) throws IOException
        {
            return new URL("file:/" + name);
        }
    };

    /**
     * Package prefix ending in a dot; P.replace('.', '/') gives the resource path form
     * com/installshield/wizard/platform/win32/.
     */
    static final String P = "com.installshield.wizard.platform.win32.";

    /**
     * Builds one implementor with no project and returns the packed list in List.toString form,
     * such as [class X, resource Y], which the assertions compare whole.
     */
    static String packs(ServiceImplementorBuilder builder)
    {
        ServiceBuilderSupport support = new ServiceBuilderSupport();
        builder.build(null, support, SERVICES);
        return support.getPacked().toString();
    }

    @Test
    void buildersPackTheirParts()
    {
        WizardBuilderSupport support = new WizardBuilderSupport();
        new Win32Builder().build(new Project(), support, SERVICES);
        // The total is pinned, so adding or dropping any item that Win32Builder packs changes this
        // number.
        assertEquals(27, support.getPacked().size());
        assertEquals("bundle " + P + "i18n.Win32Resources [en]", support.getPacked().get(1));
        assertEquals("service implementation registryService=" + P + "Win32PPKRegistryServiceImpl", support.getPacked().get(9));
        UninstallerModificationSupport uninstaller = new UninstallerModificationSupport();
        new Win32Builder().modifyUninstaller(uninstaller);
        // modifyUninstaller records its changes in order; the second one is the pattern that drops
        // the Win32Resources_ classes from the uninstaller.
        assertEquals("exclude classes matching /com/installshield/wizard/platform/win32/i18n/Win32Resources_.*\\.class", uninstaller.getChanges().get(1));

        // Common tail of every implementor list below: the two helper classes, then the native
        // library, then the closing bracket of the list string.
        String helpers = ", class " + P + "Win32Utils, class " + P + "Win32Platform, resource " + P.replace('.', '/') + "win32ppk.dll]";
        assertEquals("[resource " + P.replace('.', '/') + "launcher-win32.exe, resource " + P.replace('.', '/') + "launcher-winIA64.exe, class "
                + P + "Win32JVMServiceImpl" + helpers, packs(new Win32JVMServiceImplBuilder()));
        assertEquals("[class " + P + "Win32FileServiceImpl, service systemUtilService" + helpers, packs(new Win32FileServiceImplBuilder()));
        assertEquals("[class " + P + "Win32PPKRegistryServiceImpl, service fileService" + helpers, packs(new Win32PPKRegistryServiceImplBuilder()));
        assertEquals("[class " + P + "Win32RegistryServiceImpl, class " + P + "Win32RegistryProcessor, class " + P + "Win32RegistryException"
                + helpers, packs(new Win32RegistryServiceImplementorBuilder()));
        assertEquals("[class " + P + "Win32DesktopServiceImpl" + helpers, packs(new Win32DesktopServiceImplBuilder()));
        assertEquals("[class " + P + "Win32SecurityServiceImpl" + helpers, packs(new Win32SecurityServiceImplBuilder()));
        assertEquals("[class " + P + "Win32ProductServiceImpl" + helpers, packs(new Win32ProductServiceImplBuilder()));
        // Unlike the implementor builders, the registry service builder packs its four classes
        // with no helpers after them.
        ServiceBuilderSupport service = new ServiceBuilderSupport();
        new Win32RegistryServiceBuilder().build(null, service, SERVICES);
        assertEquals(List.of("class " + P + "Win32RegistryService", "class " + P + "GenericWin32RegistryService",
                "class " + P + "Win32RegistryServiceImplementor", "class " + P + "Win32RegistryServiceImpl"), service.getPacked());
    }

    @Test
    void anIOExceptionIsLoggedAndStopsTheRest()
    {
        ServiceBuilderSupport service = new ServiceBuilderSupport()
        {
            // Only Win32Utils fails, so the entries packed before it remain and Win32Platform and
            // the library never follow.
            public void putClass(String className) throws IOException
            {
                if (className.endsWith("Win32Utils")) throw new IOException("disk full");
                super.putClass(className);
            }
        };
        new Win32FileServiceImplBuilder().build(null, service, SERVICES);
        assertEquals(List.of("class " + P + "Win32FileServiceImpl", "service systemUtilService", "err java.io.IOException: disk full"),
                service.getPacked());
        WizardBuilderSupport support = new WizardBuilderSupport()
        {
            // Fails on any class name ending in Extra; the wizard build then stops with ten
            // entries and the error as the eleventh.
            public void putClass(String className) throws IOException
            {
                if (className.endsWith("Extra")) throw new IOException("disk full");
                super.putClass(className);
            }
        };
        new Win32Builder().build(new Project(), support, SERVICES);
        assertEquals(11, support.getPacked().size());
        assertEquals("err java.io.IOException: disk full", support.getPacked().get(10));
    }
}
