/*
 * Describes the Windows platform pack to a build and install engine: which product action classes
 * get Windows-specific extended properties and under which build categories, which classes
 * implement platform services at build time, which launcher distributions exist, and which action,
 * condition, platform and JVM objects are registered. Every method answers a lookup from a key or
 * class using fixed tables written as if-chains. Classes are named by string and loaded on first
 * use into static Class fields shared by all instances. The registered-object list is built once
 * per instance and cached. Unknown keys mostly yield null, while extended-property lookups throw
 * NoSuchExtendedPropertiesException.
 */
package com.installshield.wizard.platform.win32;

import com.installshield.beans.NoSuchExtendedPropertiesException;
import com.installshield.isje.product.AbstractPlatformPack;
import com.installshield.util.Platform;
import com.installshield.util.StringArrayEnumeration;
import com.installshield.util.jvm.JVMFile;
import com.installshield.wizard.service.ServiceDef;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.ServicesDefinition;

import java.util.Enumeration;
import java.util.Vector;

/**
* A platform pack defines certain capabilities so that an Engine can reason about
* specific platforms.  For example, in order for an Engine to access and manipulate
* the Windows registry, it at least needs to know:
* <ol>
* <li> what service (group of related/cohesive actions) allows the manipulation
* <li> what actions provide access to the Windows registry at the user level
* <li> for each of the user actions, what implementations fill the needs of
* 		the action at different stages (build-time, install-time, etc.)
* </ol>
* This platform pack also defines the different flavors of Windows
* (95, 98, NT, 2000, etc.).
*/
public class Win32PlatformPack  extends AbstractPlatformPack {
	/**
	 * Holds the same text as KEY, so getPlatformPackBuildCategories maps the pack's own builder
	 * key onto a PPK build category with identical value.
	 */
	public static final String PPK_BUILD_CATEGORY = "win32ppk";
	/**
	 * Serves as the pack's builder key, the Win32 build category for extended properties, and the
	 * only category returned for distributions; comparisons elsewhere use equals, so the exact
	 * string matters.
	 */
	public static final String KEY = "win32ppk";
	
	/**
	 * Used both as an extra build category for launcher and JVM-resolution actions and as the
	 * platform key passed to getJVMFiles.
	 */
	public static final String WINDOWS_IA64 = "winIA64";
	public static final String WINDOWS_AMD64 = "winAMD64";

	/**
	 * Cache for getRegisteredObjects; stays null until the first call, after which that same array
	 * is returned on every call for this instance.
	 */
	private Object[] registered = null;

	/**
	 * Each static Class field below is filled lazily by the pattern "field != null ? field :
	 * (field = loadClass(name))". The first use loads the class by name and later uses reuse it.
	 * Because the fields are static, the cache is shared by every instance. Because most tests sit
	 * inside short-circuit || chains, a field may stay null until a call actually reaches its
	 * test.
	 */
	static Class win32BuilderClass;
	static Class win32RegistryUpdateClass;
	static Class win32SelfRegisteringFiles2Class;
	static Class windowsServiceClass;
	static Class windowsServiceCreateActionClass;
	static Class windowsServiceDeleteActionClass;
	static Class windowsServiceStartActionClass;
	static Class windowsServiceControlActionClass;
	static Class win32GetRegistryValueActionClass;
	static Class windowsSharedFilesClass;
	static Class windowsServiceExistsProductBeanConditionClass;
	static Class win32RegistryKeyExistsProductBeanConditionClass;
	static Class win32RegistryValueExistsProductBeanConditionClass;
	static Class win32RegistryStringComparisonProductBeanConditionClass;
	static Class win32RegistryDwordComparisonProductBeanConditionClass;
	static Class windowsServiceExistsWizardBeanConditionClass;
	static Class windowsServiceStatusWizardBeanConditionClass;
	static Class win32RegistryKeyExistsWizardBeanConditionClass;
	static Class win32RegistryValueExistsWizardBeanConditionClass;
	static Class win32RegistryStringComparisonWizardBeanConditionClass;
	static Class win32RegistryDwordComparisonWizardBeanConditionClass;
	static Class win32LauncherDistributionClass;
	static Class win32ConsoleLauncherDistributionClass;
	static Class windowsIA64LauncherDistributionClass;
	static Class windowsIA64ConsoleLauncherDistributionClass;
	static Class windowsAMD64LauncherDistributionClass;
	static Class windowsAMD64ConsoleLauncherDistributionClass;
	static Class desktopIconClass;
	static Class environmentVariableUpdateClass;
	static Class filesClass;
	static Class launcherClass;
	static Class uninstallerLauncherClass;
	static Class jvmResolutionClass;
	static Class uninstallerJVMResolutionClass;
	static Class win32EnvironmentVariableUpdateExtraClass;
	static Class win32DesktopIconExtraClass;
	static Class windowsFilesExtraClass;
	static Class win32LauncherExtraClass;
	static Class windowsIA64LauncherExtraClass;
	static Class windowsAMD64LauncherExtraClass;
	static Class win32JVMResolutionExtraClass;
	static Class windowsIA64JVMResolutionExtraClass;
	static Class windowsAMD64JVMResolutionExtraClass;
	static Class win32RegistryServiceClass;
	static Class genericWin32RegistryServiceClass;
	static Class win32RegistryServiceImplementorClass;
	static Class win32RegistryServiceImplClass;
	static Class win32ServiceClass;
	static Class genericWin32ServiceClass;
	static Class win32ServiceImplementorClass;
	static Class win32ServiceImplClass;
	static Class win32FileServiceImplClass;
	static Class win32SecurityServiceImplClass;
	static Class win32SystemUtilServiceImplClass;
	static Class win32JVMServiceImplClass;
	static Class win32WizardInitializeServiceImplClass;
	static Class win32ProductServiceImplClass;
	static Class win32DesktopServiceImplClass;
	static Class win32PPKRegistryServiceImplClass;
	

	/**
	 * Wraps Class.forName so callers need no checked-exception handling. A missing class becomes
	 * NoClassDefFoundError carrying the original message, which is an Error and so propagates past
	 * ordinary Exception handlers in the callers.
	 */
	static Class loadClass( String name ) {
		try {
			return Class.forName( name );
		} catch ( ClassNotFoundException e ) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
	
	/**
	 * Return an enumeration of build categories for which this pack provides 
	 * extended properties for the given class.
	 */
	public Enumeration extendedPropertiesKeys( Class extendedClass ) {
		// Assigned on every branch below, so the enumeration is never built from null; an
		// unmatched class yields an empty array, not null.
		String[] buildCategories;
		
		// DesktopIcon and EnvironmentVariableUpdate must match exactly, but the Files test uses
		// isAssignableFrom, so Files and any subclass of it also take this branch. For example, a
		// subclass of Files returns just {"win32ppk"}.
		if ( ( extendedClass == 
			( desktopIconClass != null ? desktopIconClass : ( desktopIconClass = loadClass( "com.installshield.product.actions.DesktopIcon" ) ) ) ) ||
			( extendedClass == 
				( environmentVariableUpdateClass != null ? environmentVariableUpdateClass : 
					( environmentVariableUpdateClass = loadClass( "com.installshield.product.actions.EnvironmentVariableUpdate" ) ) ) ) ||
			( ( filesClass != null ? filesClass : ( filesClass = loadClass( "com.installshield.product.actions.Files" ) ) ).isAssignableFrom( extendedClass ) ) 
		) {
			// These classes only get Win32 extended properties, not the IA64 or AMD64 ones.
			buildCategories = new String[] { KEY };
		}
		else if ( ( extendedClass == ( launcherClass != null ? launcherClass : 
			( launcherClass = loadClass( "com.installshield.product.actions.Launcher" ) ) ) ) ||
			( extendedClass == ( uninstallerLauncherClass != null ? uninstallerLauncherClass : 
				( uninstallerLauncherClass = loadClass( "com.installshield.product.actions.UninstallerLauncher" ) ) ) ) ||
			( extendedClass == ( jvmResolutionClass != null ? jvmResolutionClass : 
				( jvmResolutionClass = loadClass( "com.installshield.product.actions.JVMResolution" ) ) ) ) ||
			( extendedClass == ( uninstallerJVMResolutionClass != null ? uninstallerJVMResolutionClass : 
				( uninstallerJVMResolutionClass = loadClass( "com.installshield.product.actions.UninstallerJVMResolution" ) ) ) ) ) {
			// The launcher and JVM-resolution classes, matched by exact identity only, get all
			// three categories. For example, JVMResolution yields "win32ppk", "winIA64",
			// "winAMD64" in that order. A subclass of Launcher falls through to the empty case.
			buildCategories = new String[] { KEY, WINDOWS_IA64, WINDOWS_AMD64 };
		}
		else {
			// An unrelated class gets an empty enumeration rather than an exception, unlike
			// getBuildCategories.
			buildCategories = new String[0];
		}
		return new StringArrayEnumeration( buildCategories );
	}
	
	
	/**
	 * Return the API version
	 */
	public String getAPIVersion() {
		return "1.2";
	}

	
	/**
	 * Return an enumeration of build categories for which this pack
	 * provides extended properties.
	 */
	public Enumeration getBuildCategories( Class extendedClass, Object key ) throws NoSuchExtendedPropertiesException {
		// Built before any test and returned for every accepted pair, so the result holds only KEY
		// even when the accepted key is WINDOWS_IA64 or WINDOWS_AMD64. For example, (Launcher,
		// "winAMD64") returns {"win32ppk"}.
		StringArrayEnumeration e = new StringArrayEnumeration(new String[] { KEY });
		
		if ( (extendedClass == ( desktopIconClass != null ? desktopIconClass : ( desktopIconClass = loadClass( "com.installshield.product.actions.DesktopIcon" ) ) )) ||
			(extendedClass == ( environmentVariableUpdateClass != null ? environmentVariableUpdateClass : ( environmentVariableUpdateClass = loadClass( "com.installshield.product.actions.EnvironmentVariableUpdate" ) ) )) ||
			(( filesClass != null ? filesClass : ( filesClass = loadClass( "com.installshield.product.actions.Files" ) )).isAssignableFrom( extendedClass )) ) {
			// The key is compared by equals on the key object itself, so a null key throws
			// NullPointerException once a class group matches. For the Files-style group, only KEY
			// is accepted.
			if ( key.equals( KEY ) ) {
				return( e );
			}
		}
		else if ( (extendedClass == ( launcherClass != null ? launcherClass : 
			( launcherClass = loadClass( "com.installshield.product.actions.Launcher" ) ) ) ) ||
			(extendedClass == ( uninstallerLauncherClass != null ? uninstallerLauncherClass : 
				( uninstallerLauncherClass = loadClass( "com.installshield.product.actions.UninstallerLauncher" ) ) ) ) ||
			(extendedClass == ( jvmResolutionClass != null ? jvmResolutionClass : 
				( jvmResolutionClass = loadClass( "com.installshield.product.actions.JVMResolution" ) ) ) ) ||
			(extendedClass == ( uninstallerJVMResolutionClass != null ? uninstallerJVMResolutionClass : 
				( uninstallerJVMResolutionClass = loadClass( "com.installshield.product.actions.UninstallerJVMResolution" ) ) ) ) ) {
			// Launcher and JVM-resolution classes accept any of the three categories advertised by
			// extendedPropertiesKeys.
			if ( key.equals( KEY ) || key.equals( WINDOWS_IA64 ) || key.equals( WINDOWS_AMD64 ) ) {
				return( e );
			}
		}
		// Reached when the class is outside both groups, or when the key is not accepted for the
		// matched group. For example, (DesktopIcon, "winIA64") ends up here.
		throw new NoSuchExtendedPropertiesException( extendedClass, key );
	}

	
	/**
	   Return the build-time implementation class names for the given service key.
	**/
	public String[] getBuildtimeImpls( String serviceKey ) {
		// Each known service key maps to a one-element array holding the class name. The name is
		// read through getName on a loaded class, so the class must be present when this runs or
		// NoClassDefFoundError is raised. A null serviceKey throws NullPointerException at the
		// first equals.
		if ( serviceKey.equals( "fileService" ) ) {
			return new String[] { (win32FileServiceImplClass != null ? win32FileServiceImplClass : ( win32FileServiceImplClass = loadClass( "com.installshield.wizard.platform.win32.Win32FileServiceImpl" ) )).getName() };
		}				
		if ( serviceKey.equals( "securityService" ) ) {
			return new String[] { (win32SecurityServiceImplClass != null ? win32SecurityServiceImplClass : ( win32SecurityServiceImplClass = loadClass( "com.installshield.wizard.platform.win32.Win32SecurityServiceImpl" ) )).getName() };
		}
		if ( serviceKey.equals( "systemUtilService" ) ) {
			return new String[] { (win32SystemUtilServiceImplClass != null ? win32SystemUtilServiceImplClass : ( win32SystemUtilServiceImplClass = loadClass( "com.installshield.wizard.platform.win32.Win32SystemUtilServiceImpl" ) )).getName() };
		}
		if ( serviceKey.equals( "jvmService" ) ) {
			return new String[] { (win32JVMServiceImplClass != null ? win32JVMServiceImplClass : ( win32JVMServiceImplClass = loadClass( "com.installshield.wizard.platform.win32.Win32JVMServiceImpl" ) )).getName() };
		}
		if ( serviceKey.equals( "wizardInitializeService" ) ) {
			return new String[] { (win32WizardInitializeServiceImplClass != null ? win32WizardInitializeServiceImplClass : ( win32WizardInitializeServiceImplClass = loadClass( "com.installshield.wizard.platform.win32.Win32WizardInitializeServiceImpl" ) )).getName() };
		}
		if ( serviceKey.equals( "productService" ) ) {
			return new String[] { (win32ProductServiceImplClass != null ? win32ProductServiceImplClass : ( win32ProductServiceImplClass = loadClass( "com.installshield.wizard.platform.win32.Win32ProductServiceImpl" ) )).getName() };
		}
		if ( serviceKey.equals( "desktopService" ) ) {
			return new String[] { (win32DesktopServiceImplClass != null ? win32DesktopServiceImplClass : ( win32DesktopServiceImplClass = loadClass( "com.installshield.wizard.platform.win32.Win32DesktopServiceImpl" ) )).getName() };
		}
		if ( serviceKey.equals( "registryService" ) ) {
			return new String[] { (win32PPKRegistryServiceImplClass != null ? win32PPKRegistryServiceImplClass : ( win32PPKRegistryServiceImplClass = loadClass( "com.installshield.wizard.platform.win32.Win32PPKRegistryServiceImpl" ) )).getName() };
		}
		// Any other service key means there is no build-time implementation from this pack;
		// callers receive null, not an empty array.
		return( null );
	}

	
	/**
	 * Return the copyright notice
	 */
	public String getCopyrightNotice() {
		return( "Copyright © 2000-2003 Sample Vendor Ltd." );
	}

	
	/**
	 *	Get the build categories for the given distribution key.
	 */
	public Enumeration getDistributionBuildCategories( String key ) {
		// All six keys listed by getDistributionKeys map to the single category KEY. Adding a
		// distribution key requires updating this list, getDistributionKeys and
		// getDistributionClass together.
		if ( key.equals( "win32_launcher" ) || key.equals( "win32_console_launcher" ) ||
			key.equals( "winIA64_launcher" ) || key.equals( "winIA64_console_launcher" ) ||
			key.equals( "winAMD64_launcher" ) || key.equals( "winAMD64_console_launcher" ) ) {
			return( new StringArrayEnumeration( new String[] { KEY } ) );
		}
		// Unknown distribution keys return null rather than an empty enumeration.
		return( null );
	}

	
	/**
	 *	Get the distribution class for the given key.
	 */
	public Class getDistributionClass( String key ) {
		// Each distribution key resolves to its own class, loaded on first request. The three
		// architectures each have a GUI and a console variant.
		if ( key.equals( "win32_launcher" ) ) {
			return( win32LauncherDistributionClass != null ? win32LauncherDistributionClass : ( win32LauncherDistributionClass = loadClass( "com.installshield.wizard.platform.win32.Win32LauncherDistribution" ) ) );
		}
		if ( key.equals( "win32_console_launcher" ) ) {
			return( win32ConsoleLauncherDistributionClass != null ? win32ConsoleLauncherDistributionClass : 
				( win32ConsoleLauncherDistributionClass = loadClass( "com.installshield.wizard.platform.win32.Win32ConsoleLauncherDistribution" ) ) );
		}
		if ( key.equals( "winIA64_launcher" ) ) {
			return( windowsIA64LauncherDistributionClass != null ? windowsIA64LauncherDistributionClass : 
				( windowsIA64LauncherDistributionClass = loadClass( "com.installshield.wizard.platform.win32.WindowsIA64LauncherDistribution" ) ) );
		}
		if ( key.equals( "winIA64_console_launcher" ) ) {
			return( windowsIA64ConsoleLauncherDistributionClass != null ? windowsIA64ConsoleLauncherDistributionClass : 
				( windowsIA64ConsoleLauncherDistributionClass = loadClass( "com.installshield.wizard.platform.win32.WindowsIA64ConsoleLauncherDistribution" ) ) );
		}
		if ( key.equals( "winAMD64_launcher" ) ) {
			return( windowsAMD64LauncherDistributionClass != null ? windowsAMD64LauncherDistributionClass : 
				( windowsAMD64LauncherDistributionClass = loadClass( "com.installshield.wizard.platform.win32.WindowsAMD64LauncherDistribution" ) ) );
		}
		if ( key.equals( "winAMD64_console_launcher" ) ) {
			return( windowsAMD64ConsoleLauncherDistributionClass != null ? windowsAMD64ConsoleLauncherDistributionClass : 
				( windowsAMD64ConsoleLauncherDistributionClass = loadClass( "com.installshield.wizard.platform.win32.WindowsAMD64ConsoleLauncherDistribution" ) ) );
		}
		// A key outside the six known ones returns null.
		return( null );
	}

	
	/**
	 *	Get the distribution keys.
	 */
	public String[] getDistributionKeys() {
		// A new array is created on each call, so callers may change it without affecting this
		// pack. Its order and contents must stay in step with getDistributionBuildCategories and
		// getDistributionClass.
		return( new String[] {
			"win32_launcher",
			"win32_console_launcher",
			"winIA64_launcher",
			"winIA64_console_launcher",
			"winAMD64_launcher",
			"winAMD64_console_launcher"
		} );
	}
	
	
	/**
	 *	Get the display name for the given extended properties.
	 */
	public String getExtendedPropertiesDisplayName( Class extendedClass, Object buildCategory ) throws NoSuchExtendedPropertiesException {
		// Dispatches on the category first, then on the class. The category's equals is called, so
		// a null category throws NullPointerException.
		if ( buildCategory.equals( KEY ) ) {
			if ( ( extendedClass == ( environmentVariableUpdateClass != null ? environmentVariableUpdateClass : ( environmentVariableUpdateClass = loadClass( "com.installshield.product.actions.EnvironmentVariableUpdate" ) ) ) ) ||
				(extendedClass == ( desktopIconClass != null ? desktopIconClass : ( desktopIconClass = loadClass( "com.installshield.product.actions.DesktopIcon" ) ) )) ||
				(( filesClass != null ? filesClass : ( filesClass = loadClass( "com.installshield.product.actions.Files" ) )).isAssignableFrom( extendedClass )) ) {
				// Under KEY, the Files-style group is labelled differently from the launcher/JVM
				// group below. As in the other lookups, the Files test accepts subclasses of
				// Files.
				return( "Windows Properties" );
			}
			if ( ( extendedClass == ( launcherClass != null ? launcherClass : ( launcherClass = loadClass( "com.installshield.product.actions.Launcher" ) ) ) ) ||
				( extendedClass == ( uninstallerLauncherClass != null ? uninstallerLauncherClass : ( uninstallerLauncherClass = loadClass( "com.installshield.product.actions.UninstallerLauncher" ) ) ) ) ||
				( extendedClass == ( jvmResolutionClass != null ? jvmResolutionClass : ( jvmResolutionClass = loadClass( "com.installshield.product.actions.JVMResolution" ) ) ) ) ||
				 ( extendedClass == ( uninstallerJVMResolutionClass != null ? uninstallerJVMResolutionClass : ( uninstallerJVMResolutionClass = loadClass( "com.installshield.product.actions.UninstallerJVMResolution" ) ) ) )) { 
				// Under KEY, the four launcher and JVM-resolution classes share this label and
				// must match by exact identity.
				return( "Win32 Properties" );
			}
		}
		else if ( buildCategory.equals( WINDOWS_IA64 ) ) {
			// Only the launcher/JVM group has IA64 or AMD64 labels. For example, (Files,
			// "winIA64") skips this test and reaches the throw.
			if ( ( extendedClass == ( launcherClass != null ? launcherClass : ( launcherClass = loadClass( "com.installshield.product.actions.Launcher" ) ) )      ) ||
				( extendedClass == ( uninstallerLauncherClass != null ? uninstallerLauncherClass : ( uninstallerLauncherClass = loadClass( "com.installshield.product.actions.UninstallerLauncher" ) ) ) ) ||
				( extendedClass == ( jvmResolutionClass != null ? jvmResolutionClass : ( jvmResolutionClass = loadClass( "com.installshield.product.actions.JVMResolution" ) ) ) ) ||
				 ( extendedClass == ( uninstallerJVMResolutionClass != null ? uninstallerJVMResolutionClass : ( uninstallerJVMResolutionClass = loadClass( "com.installshield.product.actions.UninstallerJVMResolution" ) ) ) )) {				
				return( "Windows IA64 Properties" );
			}
		}
		else if ( buildCategory.equals( WINDOWS_AMD64 ) ) {
			if ( ( extendedClass == ( launcherClass != null ? launcherClass : ( launcherClass = loadClass( "com.installshield.product.actions.Launcher" ) ) )      ) ||
				( extendedClass == ( uninstallerLauncherClass != null ? uninstallerLauncherClass : ( uninstallerLauncherClass = loadClass( "com.installshield.product.actions.UninstallerLauncher" ) ) ) ) ||
				( extendedClass == ( jvmResolutionClass != null ? jvmResolutionClass : ( jvmResolutionClass = loadClass( "com.installshield.product.actions.JVMResolution" ) ) ) ) ||
				 ( extendedClass == ( uninstallerJVMResolutionClass != null ? uninstallerJVMResolutionClass : ( uninstallerJVMResolutionClass = loadClass( "com.installshield.product.actions.UninstallerJVMResolution" ) ) ) )) {				
				return( "Windows AMD64 Properties" );
			}
		}
		// Thrown for any class and category pair not covered above, including a known class paired
		// with a category it does not support.
		throw new NoSuchExtendedPropertiesException( extendedClass, buildCategory );
	}

	
	/**
	 *	Return the extended properties class for the given extended class and build category.
	 */
	public Class getExtendedPropertiesType( Class extendedClass, Object buildCategory ) throws NoSuchExtendedPropertiesException {
		// The first three checks are independent ifs, and each also requires KEY. A match on class
		// with a different category falls through to the later tests, fails them, and throws. For
		// example, (EnvironmentVariableUpdate, "winAMD64") ends in the exception.
		if ( extendedClass == ( environmentVariableUpdateClass != null ? environmentVariableUpdateClass : ( environmentVariableUpdateClass = loadClass( "com.installshield.product.actions.EnvironmentVariableUpdate" ) ) )
			&& buildCategory.equals( KEY ) ) {
			return( win32EnvironmentVariableUpdateExtraClass != null ? win32EnvironmentVariableUpdateExtraClass :
				( win32EnvironmentVariableUpdateExtraClass = loadClass( "com.installshield.wizard.platform.win32.Win32EnvironmentVariableUpdateExtra" ) ) );
		}
		if ( extendedClass == ( desktopIconClass != null ? desktopIconClass : ( desktopIconClass = loadClass( "com.installshield.product.actions.DesktopIcon" ) ) )
			&& buildCategory.equals( KEY ) ) {
			return( win32DesktopIconExtraClass != null ? win32DesktopIconExtraClass : 
				( win32DesktopIconExtraClass = loadClass( "com.installshield.wizard.platform.win32.Win32DesktopIconExtra" ) ) );
		}
		// Files and all its subclasses share one extra-properties type under KEY.
		if ( ( filesClass != null ? filesClass : ( filesClass = loadClass( "com.installshield.product.actions.Files" ) ) ).isAssignableFrom( extendedClass )
			&& buildCategory.equals( KEY ) ) {
			return( windowsFilesExtraClass != null ? windowsFilesExtraClass : ( windowsFilesExtraClass = loadClass( "com.installshield.wizard.platform.win32.WindowsFilesExtra" ) ) );
		}
		// Launcher and UninstallerLauncher share the same three extra classes, one per category.
		// An unrecognised category leaves this block without returning and reaches the throw.
		if ( extendedClass == ( launcherClass != null ? launcherClass : 
			( launcherClass = loadClass( "com.installshield.product.actions.Launcher" ) ) ) ||
			extendedClass == ( uninstallerLauncherClass != null ? uninstallerLauncherClass : 
		      ( uninstallerLauncherClass = loadClass( "com.installshield.product.actions.UninstallerLauncher" ) ) ) ) {
			if ( buildCategory.equals( KEY ) ) {
				return( win32LauncherExtraClass != null ? win32LauncherExtraClass : 
					( win32LauncherExtraClass = loadClass( "com.installshield.wizard.platform.win32.Win32LauncherExtra" ) ) );
			}
			else if ( buildCategory.equals( WINDOWS_IA64 ) ) {
				return( windowsIA64LauncherExtraClass != null ? windowsIA64LauncherExtraClass : 
					( windowsIA64LauncherExtraClass = loadClass( "com.installshield.wizard.platform.win32.WindowsIA64LauncherExtra" ) ) );
			}
			else if ( buildCategory.equals( WINDOWS_AMD64 ) ) {
				return( windowsAMD64LauncherExtraClass != null ? windowsAMD64LauncherExtraClass :
					( windowsAMD64LauncherExtraClass = loadClass( "com.installshield.wizard.platform.win32.WindowsAMD64LauncherExtra" ) ) );
			}
		}
		else if ( extendedClass == ( jvmResolutionClass != null ? jvmResolutionClass : ( jvmResolutionClass = loadClass( "com.installshield.product.actions.JVMResolution" ) ) ) ||
			extendedClass == ( uninstallerJVMResolutionClass != null ? uninstallerJVMResolutionClass : 
				( uninstallerJVMResolutionClass = loadClass( "com.installshield.product.actions.UninstallerJVMResolution" ) ) ) ) {
			// JVMResolution and UninstallerJVMResolution likewise share one extra class per
			// category, chosen by the same KEY / IA64 / AMD64 order.
			if ( buildCategory.equals( KEY ) ) {
				return( win32JVMResolutionExtraClass != null ? win32JVMResolutionExtraClass : 
					( win32JVMResolutionExtraClass = loadClass( "com.installshield.wizard.platform.win32.Win32JVMResolutionExtra" ) ) );
			}
			else if ( buildCategory.equals( WINDOWS_IA64 ) ) {
				return( windowsIA64JVMResolutionExtraClass != null ? windowsIA64JVMResolutionExtraClass : 
					( windowsIA64JVMResolutionExtraClass = loadClass( "com.installshield.wizard.platform.win32.WindowsIA64JVMResolutionExtra" ) ) );
			}
			else if ( buildCategory.equals( WINDOWS_AMD64 ) ) {
				return( windowsAMD64JVMResolutionExtraClass != null ? windowsAMD64JVMResolutionExtraClass : 
					( windowsAMD64JVMResolutionExtraClass = loadClass( "com.installshield.wizard.platform.win32.WindowsAMD64JVMResolutionExtra" ) ) );
			}
		}
		// Covers unknown classes and known classes with an unsupported category. The Launcher and
		// JVM blocks form an else-if chain, so only one of them is ever examined.
		throw new NoSuchExtendedPropertiesException( extendedClass, buildCategory );
	}

	
	/**
	 * Return an enumeration of build categories for the the given PPK build category.
	 */
	public Enumeration getPlatformPackBuildCategories( String ppkBuildCategory ) {
		// Only the pack's own builder key is recognised. It maps to PPK_BUILD_CATEGORY, which
		// currently holds the same string. Any other key returns null.
		if ( ppkBuildCategory.equals( KEY ) ) {
			return( new StringArrayEnumeration( new String[] { PPK_BUILD_CATEGORY } ) );
		}
		return( null );
	}

	
	/**
	 * Return the platform pack builder class.
	 */
	public Class getPlatformPackBuilderClass( String key ) {
		// Only KEY has a builder class; other keys return null. The builder class is loaded on the
		// first matching call.
		if ( key.equals( KEY ) ) {
			return( win32BuilderClass != null ? win32BuilderClass : ( win32BuilderClass = loadClass( "com.installshield.wizard.platform.win32.Win32Builder" ) ) );
		}
		return( null );
	}

	
	/**
	 * Return the platform pack builder key.
	 */
	public String[] getPlatformPackBuilderKeys() {
		// A single builder key, consistent with getPlatformPackBuilderClass and
		// getPlatformPackBuildCategories.
		return( new String[] { KEY } );
	}

	
	/**
	 * Return registered objects
	 */
	public Object[] getRegisteredObjects() {
		// Collects the registered objects in insertion order before they are copied into the
		// cached array.
		Vector v;

		// The list is built only once per instance. Later calls skip straight to the return, so
		// getJVMFiles is not called again.
		if ( registered == null ) {
			v = new Vector();
			
			// Registered objects are grouped in order: action classes first, then condition
			// classes, then Platform descriptors, then JVM files. Each class is loaded here, so a
			// missing one aborts the whole build with NoClassDefFoundError and leaves registered
			// null.
			v.addElement( win32RegistryUpdateClass != null ? win32RegistryUpdateClass : 
				( win32RegistryUpdateClass =  loadClass( "com.installshield.wizard.platform.win32.Win32RegistryUpdate" ) ) );
			v.addElement( win32SelfRegisteringFiles2Class != null ? win32SelfRegisteringFiles2Class : 
				( win32SelfRegisteringFiles2Class = loadClass( "com.installshield.wizard.platform.win32.Win32SelfRegisteringFiles2" ) ) );
			
			// Action classes from the win32service package, added in create, delete, start,
			// control order.
			v.addElement( windowsServiceClass != null ? windowsServiceClass : 
				( windowsServiceClass = loadClass( "com.installshield.wizard.platform.win32.win32service.WindowsService" ) ) );
			v.addElement( windowsServiceCreateActionClass != null ? windowsServiceCreateActionClass : 
				( windowsServiceCreateActionClass = loadClass( "com.installshield.wizard.platform.win32.win32service.WindowsServiceCreateAction" ) ) );
			v.addElement( windowsServiceDeleteActionClass != null ? windowsServiceDeleteActionClass : 
				( windowsServiceDeleteActionClass = loadClass( "com.installshield.wizard.platform.win32.win32service.WindowsServiceDeleteAction" ) ) );
			v.addElement( windowsServiceStartActionClass != null ? windowsServiceStartActionClass : 
				( windowsServiceStartActionClass = loadClass( "com.installshield.wizard.platform.win32.win32service.WindowsServiceStartAction" ) ) );
			v.addElement( windowsServiceControlActionClass != null ? windowsServiceControlActionClass : 
				( windowsServiceControlActionClass = loadClass( "com.installshield.wizard.platform.win32.win32service.WindowsServiceControlAction" ) ) );
			
			// Registry value action class, loaded from the registry sub-package.
			v.addElement( win32GetRegistryValueActionClass != null ? win32GetRegistryValueActionClass : 
				( win32GetRegistryValueActionClass = loadClass( "com.installshield.wizard.platform.win32.registry.Win32GetRegistryValueAction" ) ) );
				
			// The condition classes follow. Product-bean and wizard-bean variants each cover
			// service existence plus the four registry checks, and the wizard side adds a
			// service-status condition.
			v.addElement( windowsSharedFilesClass != null ? windowsSharedFilesClass : 
				( windowsSharedFilesClass = loadClass( "com.installshield.wizard.platform.win32.WindowsSharedFiles" ) ) );
			// Each entry adds a Class object, not an instance; the vector mixes Class, Platform
			// and JVMFile values.
			v.addElement( windowsServiceExistsProductBeanConditionClass != null ? windowsServiceExistsProductBeanConditionClass : (windowsServiceExistsProductBeanConditionClass = loadClass( "com.installshield.wizard.platform.win32.win32service.WindowsServiceExistsProductBeanCondition" ) ) );			
			v.addElement( win32RegistryKeyExistsProductBeanConditionClass != null ? win32RegistryKeyExistsProductBeanConditionClass : (win32RegistryKeyExistsProductBeanConditionClass = loadClass( "com.installshield.wizard.platform.win32.registry.Win32RegistryKeyExistsProductBeanCondition" ) ) );
			v.addElement( win32RegistryValueExistsProductBeanConditionClass != null ? win32RegistryValueExistsProductBeanConditionClass : (win32RegistryValueExistsProductBeanConditionClass = loadClass( "com.installshield.wizard.platform.win32.registry.Win32RegistryValueExistsProductBeanCondition" ) ) );
			v.addElement( win32RegistryStringComparisonProductBeanConditionClass != null ? win32RegistryStringComparisonProductBeanConditionClass : (win32RegistryStringComparisonProductBeanConditionClass = loadClass( "com.installshield.wizard.platform.win32.registry.Win32RegistryStringComparisonProductBeanCondition" ) ) );
			v.addElement( win32RegistryDwordComparisonProductBeanConditionClass != null ? win32RegistryDwordComparisonProductBeanConditionClass : (win32RegistryDwordComparisonProductBeanConditionClass = loadClass( "com.installshield.wizard.platform.win32.registry.Win32RegistryDwordComparisonProductBeanCondition" ) ) );
			v.addElement( windowsServiceExistsWizardBeanConditionClass != null ? windowsServiceExistsWizardBeanConditionClass : (windowsServiceExistsWizardBeanConditionClass = loadClass( "com.installshield.wizard.platform.win32.win32service.WindowsServiceExistsWizardBeanCondition" ) ) );
			v.addElement( windowsServiceStatusWizardBeanConditionClass != null ? windowsServiceStatusWizardBeanConditionClass : (windowsServiceStatusWizardBeanConditionClass = loadClass( "com.installshield.wizard.platform.win32.win32service.WindowsServiceStatusWizardBeanCondition" ) ) );
			v.addElement( win32RegistryKeyExistsWizardBeanConditionClass != null ? win32RegistryKeyExistsWizardBeanConditionClass : (win32RegistryKeyExistsWizardBeanConditionClass = loadClass( "com.installshield.wizard.platform.win32.registry.Win32RegistryKeyExistsWizardBeanCondition" ) ) );
			v.addElement( win32RegistryValueExistsWizardBeanConditionClass != null ? win32RegistryValueExistsWizardBeanConditionClass : (win32RegistryValueExistsWizardBeanConditionClass = loadClass( "com.installshield.wizard.platform.win32.registry.Win32RegistryValueExistsWizardBeanCondition" ) ) );
			v.addElement( win32RegistryStringComparisonWizardBeanConditionClass != null ? win32RegistryStringComparisonWizardBeanConditionClass : (win32RegistryStringComparisonWizardBeanConditionClass = loadClass( "com.installshield.wizard.platform.win32.registry.Win32RegistryStringComparisonWizardBeanCondition" ) ) );
			v.addElement( win32RegistryDwordComparisonWizardBeanConditionClass != null ? win32RegistryDwordComparisonWizardBeanConditionClass : (win32RegistryDwordComparisonWizardBeanConditionClass = loadClass( "com.installshield.wizard.platform.win32.registry.Win32RegistryDwordComparisonWizardBeanCondition" ) ) );
			
			/* Platforms
			 */
			v.addElement( new Platform( "Windows NT", "4\\.0", null, "Windows NT 4.0" ) );
			// Each Platform takes a name pattern, a version pattern, a third value that is null or
			// an architecture word, and a readable label. The patterns contain doubled
			// backslashes, because Java string escaping turns each pair into one backslash in the
			// pattern text. Several entries share patterns and differ only in the other arguments.
			v.addElement( new Platform( "Windows NT\\|Windows 2000", "5\\.0", null, "Windows 2000" ) );
			v.addElement( new Platform( "Windows 95", "4\\.0", null, "Windows 95" ) );
			v.addElement( new Platform( "Windows 9.", "4\\.10", null, "Windows 98" ) );
			v.addElement( new Platform( "Windows 9.", "4\\.0\\|4\\.10", null, "Windows 9x" ) );
			v.addElement( new Platform( "\\(Windows 9.\\)\\|\\(Windows M.\\)", "4\\..+", null, "Windows 9x or ME" ) );
			v.addElement( new Platform( "\\(Windows 9.\\)\\|\\(Windows M.\\)", "4\\.90", null, "Windows ME" ) );
			v.addElement( new Platform( "Windows NT\\|Windows 2000", "4\\|5\\.0", null, "Windows NT or 2000" ) );
			v.addElement( new Platform( "\\(Windows NT\\|Windows 2000\\)\\|\\(Windows X.\\)", "5\\.1", null, "Windows XP" ) );
			v.addElement( new Platform( "\\(Windows NT\\|Windows 2000\\)\\|\\(Windows X.\\)", "5\\..+", null, "Windows 2000 or XP" ) );
			v.addElement( new Platform( "\\(Windows NT\\|Windows 2000\\)\\|\\(Windows X.\\)", "\\(4\\|5\\.0\\)\\|\\(5\\.1\\)", null, "Windows NT, 2000, or XP" ) );
			// These four entries share the same name and version patterns. They are distinguished
			// only by the third argument: null, "x86", "ia64" or "amd64".
			v.addElement( new Platform( "Windows .*", "5\\.2", null, "Windows Server 2003" ) );
			v.addElement( new Platform( "Windows .*", "5\\.2", "x86",  "Windows Server 2003 32-bit" ) );
			v.addElement( new Platform( "Windows .*", "5\\.2", "ia64", "Windows Server 2003 on Itanium" ) ); 
			v.addElement( new Platform( "Windows .*", "5\\.2", "amd64", "Windows Server 2003 on AMD64" ) ); 
			// Null is passed for both the version pattern and the third value, unlike the entries
			// above.
			v.addElement( new Platform( "Windows .*", null, null, "Windows (All)" ) );
			
			// JVM files are appended for three platform keys in turn. The first uses the literal
			// "win32", which differs from KEY ("win32ppk"). The other two use the architecture
			// constants.
			JVMFile[] files = getJVMFiles( "win32" );

			for ( int i = 0; i < files.length; i++ ) {
				v.addElement( files[ i ] );
			}
			
			// The same local array variable is reused for each platform key; only the current
			// contents are appended.
			files = getJVMFiles( WINDOWS_IA64 );

			for ( int i = 0; i < files.length; i++ ) {
				v.addElement( files[ i ] );
			}
			
			files = getJVMFiles( WINDOWS_AMD64 );

			for ( int i = 0; i < files.length; i++ ) {
				v.addElement( files[ i ] );
			}			
			
			// The array is sized exactly to the vector, so copyInto fills every slot. The cached
			// array is returned directly on later calls, so any change a caller makes to it is
			// seen by later callers.
			registered = new Object[ v.size() ];
			
			v.copyInto( registered );

		}
		// Returns the cached array, or the one just built on the first call.
		return( registered );
	}
	
	
	/**
	 * Return the definition of the services supported by this platform pack.
	 */
	public ServicesDefinition getServicesDefinition() {
		// A fresh definition is built on each call and not cached, unlike getRegisteredObjects.
		ServicesDefinition servicesDef = new ServicesDefinition();

		// Each ServiceDef takes a service key and two class names obtained through getName on
		// loaded classes. The service key must match the one passed to the following
		// addImplementor, or the implementor is tied to a different service.
		servicesDef.addService( new ServiceDef( "win32RegistryService", ( win32RegistryServiceClass != null ? win32RegistryServiceClass 
			: ( win32RegistryServiceClass = loadClass( "com.installshield.wizard.platform.win32.Win32RegistryService" ) ) ) .getName(), 
			( genericWin32RegistryServiceClass != null ? genericWin32RegistryServiceClass : 
			( genericWin32RegistryServiceClass = loadClass( "com.installshield.wizard.platform.win32.GenericWin32RegistryService" ) ) ).getName() ) );
		// Registers the registry-service implementor under the same key "win32RegistryService",
		// naming an implementor class and an implementation class.
		servicesDef.addImplementor( new ServiceImplementorDef( "win32RegistryService", ( win32RegistryServiceImplementorClass != null ? 
			win32RegistryServiceImplementorClass : ( win32RegistryServiceImplementorClass = loadClass( "com.installshield.wizard.platform.win32.Win32RegistryServiceImplementor" ) ) ).getName(),
			( win32RegistryServiceImplClass != null ? win32RegistryServiceImplClass : 
			( win32RegistryServiceImplClass = loadClass( "com.installshield.wizard.platform.win32.Win32RegistryServiceImpl" ) ) ).getName() ) );

		// The second service follows the same pattern: a ServiceDef, then one implementor, both
		// using the key "win32Service".
		servicesDef.addService( new ServiceDef( "win32Service", ( win32ServiceClass != null ? win32ServiceClass : 
			( win32ServiceClass = loadClass( "com.installshield.wizard.platform.win32.Win32Service" ) ) ).getName(),
			( genericWin32ServiceClass != null ? genericWin32ServiceClass : 
			( genericWin32ServiceClass = loadClass( "com.installshield.wizard.platform.win32.GenericWin32Service" ) ) ).getName() ) );
		servicesDef.addImplementor( new ServiceImplementorDef( "win32Service", ( win32ServiceImplementorClass != null ? win32ServiceImplementorClass : 
			( win32ServiceImplementorClass = loadClass( "com.installshield.wizard.platform.win32.Win32ServiceImplementor" ) ) ).getName(), 			
			( win32ServiceImplClass != null ? win32ServiceImplClass : 
			( win32ServiceImplClass = loadClass( "com.installshield.wizard.platform.win32.Win32ServiceImpl" ) ) ).getName() ) );

		// Holds exactly two services, each with one implementor.
		return( servicesDef );
	}	

	
	/**
	 * Return the vendor name.
	 */
	public String getVendorName() {
		return( "Sample Vendor Ltd." );
	}

	
	/**
	 * Return the vendor website.
	 */
	public String getVendorWebsite() {
		return( "http://www.samplevendor.example" );
	}

	
	/**
	 * Return the version of the platform pack.
	 */
	public String getVersion() {
		return( "1.3" );
	}


	/**
	 * Return the display name.
	 */
	public String getDisplayName() {
		// A fixed label for the pack, returned on every call.
		return( "Windows Platform Pack" );
	}	
}
