/*
 * Registers the Windows platform pack's runtime pieces with a WizardBuilderSupport during a build:
 * a resource constant class and its locale bundles, eight service implementations keyed by service
 * name, and a series of JVM resolution, launcher distribution and extra classes. Each class is
 * resolved by name once through loadClass, cached in a matching static field, and only its name is
 * passed on. The key "win32ppk" is handed to PlatformPackBuilder, and modifyUninstaller keeps the
 * Win32Resources bundle classes out of uninstaller updates. An IOException from the builder
 * support is logged instead of thrown, so a failing registration skips the rest without failing
 * build.
 */
package com.installshield.wizard.platform.win32;

import com.installshield.isje.product.PlatformPackBuilder;
import com.installshield.isje.project.Project;
import com.installshield.product.UninstallerModificationSupport;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.WizardServices;

import java.io.IOException;

/**
 * A builder for the Windows platform pack.
 */

public class Win32Builder extends PlatformPackBuilder {
	/**
	 * Hands PlatformPackBuilder the constant KEY, "win32ppk"; the base class decides how the key
	 * is used.
	 */
	protected String getPlatformPackBuilderKey() {
		return KEY;
	}

	/**
	 * Registrations run in a fixed order: resource class and bundles, then service
	 * implementations, then JVM resolution and launcher classes; the first IOException ends the
	 * sequence, leaving everything after the failing call unregistered.
	 */
	public void build(Project project, WizardBuilderSupport builderSupport, WizardServices services) {
		try {
			// Each entry resolves the class through its static cache field and loadClass, then
			// passes only getName(), which equals the literal given to loadClass; resolving first
			// means a class missing from the classpath fails here with NoClassDefFoundError, which
			// the IOException handler does not catch.
			builderSupport.putClass(((win32ResourcesConstClass != null) ? win32ResourcesConstClass : (win32ResourcesConstClass = loadClass("com.installshield.wizard.platform.win32.i18n.Win32ResourcesConst"))).getName());
			// Bundles are added only for the locales the builder support reports as selected,
			// under the Win32Resources base name that modifyUninstaller later excludes.
			builderSupport.putResourceBundles("com.installshield.wizard.platform.win32.i18n.Win32Resources", builderSupport.getSelectedLocales());

			// Each call pairs a service name string with the Windows implementation class name for
			// it; eight services are mapped, and registryService is paired with
			// Win32PPKRegistryServiceImpl.
			builderSupport.putAvailableServiceImpl("fileService", ((win32FileServiceImplClass != null) ? win32FileServiceImplClass : (win32FileServiceImplClass = loadClass("com.installshield.wizard.platform.win32.Win32FileServiceImpl"))).getName());
			builderSupport.putAvailableServiceImpl("jvmService", ((win32JVMServiceImplClass != null) ? win32JVMServiceImplClass : (win32JVMServiceImplClass = loadClass("com.installshield.wizard.platform.win32.Win32JVMServiceImpl"))).getName());
			builderSupport.putAvailableServiceImpl("securityService", ((win32SecurityServiceImplClass != null) ? win32SecurityServiceImplClass : (win32SecurityServiceImplClass = loadClass("com.installshield.wizard.platform.win32.Win32SecurityServiceImpl"))).getName());
			builderSupport.putAvailableServiceImpl("systemUtilService", ((win32SystemUtilServiceImplClass != null) ? win32SystemUtilServiceImplClass : (win32SystemUtilServiceImplClass = loadClass("com.installshield.wizard.platform.win32.Win32SystemUtilServiceImpl"))).getName());
			builderSupport.putAvailableServiceImpl("wizardInitializeService", ((win32WizardInitializeServiceImplClass != null) ? win32WizardInitializeServiceImplClass : (win32WizardInitializeServiceImplClass = loadClass("com.installshield.wizard.platform.win32.Win32WizardInitializeServiceImpl"))).getName());
			builderSupport.putAvailableServiceImpl("productService", ((win32ProductServiceImplClass != null) ? win32ProductServiceImplClass : (win32ProductServiceImplClass = loadClass("com.installshield.wizard.platform.win32.Win32ProductServiceImpl"))).getName());
			builderSupport.putAvailableServiceImpl("desktopService", ((win32DesktopServiceImplClass != null) ? win32DesktopServiceImplClass : (win32DesktopServiceImplClass = loadClass("com.installshield.wizard.platform.win32.Win32DesktopServiceImpl"))).getName());
			builderSupport.putAvailableServiceImpl("registryService", ((win32PPKRegistryServiceImplClass != null) ? win32PPKRegistryServiceImplClass : (win32PPKRegistryServiceImplClass = loadClass("com.installshield.wizard.platform.win32.Win32PPKRegistryServiceImpl"))).getName());

			// JVM resolution, launcher distribution and launcher extra classes come in plain Win32
			// or Windows, IA64 and AMD64 variants, and every variant is registered whatever
			// machine the build runs on.
			builderSupport.putClass(((win32JVMResolutionExtraClass != null) ? win32JVMResolutionExtraClass : (win32JVMResolutionExtraClass = loadClass("com.installshield.wizard.platform.win32.Win32JVMResolutionExtra"))).getName());
			builderSupport.putClass(((windowsIA64JVMResolutionExtraClass != null) ? windowsIA64JVMResolutionExtraClass : (windowsIA64JVMResolutionExtraClass = loadClass("com.installshield.wizard.platform.win32.WindowsIA64JVMResolutionExtra"))).getName());
			builderSupport.putClass(((windowsAMD64JVMResolutionExtraClass != null) ? windowsAMD64JVMResolutionExtraClass : (windowsAMD64JVMResolutionExtraClass = loadClass("com.installshield.wizard.platform.win32.WindowsAMD64JVMResolutionExtra"))).getName());
			builderSupport.putClass(((windowsLauncherDistributionClass != null) ? windowsLauncherDistributionClass : (windowsLauncherDistributionClass = loadClass("com.installshield.wizard.platform.win32.WindowsLauncherDistribution"))).getName());
			builderSupport.putClass(((win32LauncherDistributionClass != null) ? win32LauncherDistributionClass : (win32LauncherDistributionClass = loadClass("com.installshield.wizard.platform.win32.Win32LauncherDistribution"))).getName());
			builderSupport.putClass(((win32ConsoleLauncherDistributionClass != null) ? win32ConsoleLauncherDistributionClass : (win32ConsoleLauncherDistributionClass = loadClass("com.installshield.wizard.platform.win32.Win32ConsoleLauncherDistribution"))).getName());
			builderSupport.putClass(((windowsIA64LauncherDistributionClass != null) ? windowsIA64LauncherDistributionClass : (windowsIA64LauncherDistributionClass = loadClass("com.installshield.wizard.platform.win32.WindowsIA64LauncherDistribution"))).getName());
			builderSupport.putClass(((windowsAMD64LauncherDistributionClass != null) ? windowsAMD64LauncherDistributionClass : (windowsAMD64LauncherDistributionClass = loadClass("com.installshield.wizard.platform.win32.WindowsAMD64LauncherDistribution"))).getName());
			builderSupport.putClass(((windowsIA64ConsoleLauncherDistributionClass != null) ? windowsIA64ConsoleLauncherDistributionClass : (windowsIA64ConsoleLauncherDistributionClass = loadClass("com.installshield.wizard.platform.win32.WindowsIA64ConsoleLauncherDistribution"))).getName());
			builderSupport.putClass(((windowsAMD64ConsoleLauncherDistributionClass != null) ? windowsAMD64ConsoleLauncherDistributionClass : (windowsAMD64ConsoleLauncherDistributionClass = loadClass("com.installshield.wizard.platform.win32.WindowsAMD64ConsoleLauncherDistribution"))).getName());
			builderSupport.putClass(((windowsLauncherExtraClass != null) ? windowsLauncherExtraClass : (windowsLauncherExtraClass = loadClass("com.installshield.wizard.platform.win32.WindowsLauncherExtra"))).getName());
			builderSupport.putClass(((win32LauncherExtraClass != null) ? win32LauncherExtraClass : (win32LauncherExtraClass = loadClass("com.installshield.wizard.platform.win32.Win32LauncherExtra"))).getName());
			builderSupport.putClass(((windowsIA64LauncherExtraClass != null) ? windowsIA64LauncherExtraClass : (windowsIA64LauncherExtraClass = loadClass("com.installshield.wizard.platform.win32.WindowsIA64LauncherExtra"))).getName());
			builderSupport.putClass(((windowsAMD64LauncherExtraClass != null) ? windowsAMD64LauncherExtraClass : (windowsAMD64LauncherExtraClass = loadClass("com.installshield.wizard.platform.win32.WindowsAMD64LauncherExtra"))).getName());
			// The last three are desktop icon, environment variable and files extras, added with
			// no architecture variants.
			builderSupport.putClass(((win32DesktopIconExtraClass != null) ? win32DesktopIconExtraClass : (win32DesktopIconExtraClass = loadClass("com.installshield.wizard.platform.win32.Win32DesktopIconExtra"))).getName());
			builderSupport.putClass(((win32EnvironmentVariableUpdateExtraClass != null) ? win32EnvironmentVariableUpdateExtraClass : (win32EnvironmentVariableUpdateExtraClass = loadClass("com.installshield.wizard.platform.win32.Win32EnvironmentVariableUpdateExtra"))).getName());
			builderSupport.putClass(((windowsFilesExtraClass != null) ? windowsFilesExtraClass : (windowsFilesExtraClass = loadClass("com.installshield.wizard.platform.win32.WindowsFilesExtra"))).getName());
		}
		catch (IOException e) {
			// Logged under the "err" tag with this builder as source; the exception is not
			// rethrown, so build returns normally even when registration stopped partway.
			builderSupport.logEvent(this, "err", e);
		}
	}

	/**
	 * @param uninstallerModSupport use this class to modify the uninstaller properties, labels or classes
	 */
	protected void modifyUninstaller(UninstallerModificationSupport uninstallerModSupport) {
		// Excludes the base Win32Resources class by exact name, so uninstaller updates leave it
		// out.
		uninstallerModSupport.excludeUpdateUninstallerClass("com.installshield.wizard.platform.win32.i18n.Win32Resources");
		// The regular expression covers the locale-specific variants:
		// "/com/installshield/wizard/platform/win32/i18n/Win32Resources_fr.class" matches, since
		// ".*" takes "fr" and "\\." is a literal dot, while the base class has no underscore and
		// is handled by the line above.
		uninstallerModSupport.excludeUpdateUninstallerClassPattern("/com/installshield/wizard/platform/win32/i18n/Win32Resources_.*\\.class");
	}

	/**
	 * Per-class caches shared by every instance, null until the first build resolves them;
	 * afterwards build reuses the cached Class objects instead of calling Class.forName again.
	 */
	static Class win32ResourcesConstClass;
	static Class win32FileServiceImplClass;
	static Class win32JVMServiceImplClass;
	static Class win32SecurityServiceImplClass;
	static Class win32SystemUtilServiceImplClass;
	static Class win32WizardInitializeServiceImplClass;
	static Class win32ProductServiceImplClass;
	static Class win32DesktopServiceImplClass;
	static Class win32PPKRegistryServiceImplClass;
	static Class win32JVMResolutionExtraClass;
	static Class windowsIA64JVMResolutionExtraClass;
	static Class windowsAMD64JVMResolutionExtraClass;
	static Class windowsLauncherDistributionClass;
	static Class win32LauncherDistributionClass;
	static Class win32ConsoleLauncherDistributionClass;
	static Class windowsIA64LauncherDistributionClass;
	static Class windowsAMD64LauncherDistributionClass;
	static Class windowsIA64ConsoleLauncherDistributionClass;
	static Class windowsAMD64ConsoleLauncherDistributionClass;
	static Class windowsLauncherExtraClass;
	static Class win32LauncherExtraClass;
	static Class windowsIA64LauncherExtraClass;
	static Class windowsAMD64LauncherExtraClass;
	static Class win32DesktopIconExtraClass;
	static Class win32EnvironmentVariableUpdateExtraClass;
	static Class windowsFilesExtraClass;
	final static String KEY = "win32ppk";

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError carrying the same
	 * message, so it can be called inside the cache expressions without a try block.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException cnfEx) {
			throw new NoClassDefFoundError(cnfEx.getMessage());
		}
	}
}
