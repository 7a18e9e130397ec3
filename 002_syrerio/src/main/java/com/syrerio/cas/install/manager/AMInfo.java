package com.syrerio.cas.install.manager;

import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.cas.install.common.ExecAction;
import com.syrerio.cas.install.common.Utility;

import java.io.File;

/**
 * This class preforms the discovery of the product version installed in this environment
 * and will set values to be used through out to preform the install
 */
public class AMInfo extends ExecAction {

	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\n"
			+ "(C)Copyright Example Vendor 2004.\n"
			+ "All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication \n"
			+ "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	
	/** 
	 * The CAM id used to look up the installed Agent Manager in the VPD registry
	 */
	protected static final String CAM_UUID = "4886af1c5eb4f6c75d84991853b6aa2f";

	/**
	 * Version information of the installed and the installing Agent Manager.
	 */
	protected static String installedAMVersion = "";
	protected static String installedAMRelease = "";
	protected static String installedAMModification = "";
	protected static String installedAMFixpack = "";
	protected static String installedBuild = "";

	protected static String installingAMVersion = "";
	protected static String installingAMRelease = "";
	protected static String installingAMModification = "";
	protected static String installingAMFixpack = "";
	protected static String installingBuild = "";
	protected static String installingAMLevel = "";
	protected static String currentCAMLocation = null;
	
	protected static String backLevelUpgrade = "";		// Set to "true" if we are upgrading to a previous version
	protected static String amAlreadyInstalled = "";	// Set to "true" if some version installed
	protected static String upgradeFrom11 = "";			// Set to "true" if upgrading from a 1.1.x Agent Manager version	
	protected static String upgradeFrom12 = "";			// Set to "true" if upgrading from a 1.2.x Agent Manager version
	protected static String upgradeFromWAS5 = "";		// Set to "true" if upgrading from a WebSphere 5.x version
	protected static String messageID = "";			 	// Text messages used for certain AM text fields
	protected static String currentContainer = "";		// Name of the current container
	protected static String currentContainerVersion = "";
	protected static String currentContainerLocation = ""; // Location for the current container
	protected static String installLocation = ""; 		// Used where installed location is known when we upgrade
	
	// Set platform booleans
    protected boolean isWindows =
    	(System.getProperty("os.name").toLowerCase().indexOf("windows") >=0);
	protected boolean isAix = 
		(System.getProperty("os.name").toLowerCase().indexOf("aix") >=0);
	protected boolean isSolaris = 
		(System.getProperty("os.name").toLowerCase().indexOf("solaris") >=0);
	protected boolean isOS64 = 
		(System.getProperty("os.name").toLowerCase().indexOf("hp-ux") >=0) &&
		(System.getProperty("os.arch").toLowerCase().indexOf("ia64") >=0  ) ||
		(System.getProperty("os.name").toLowerCase().indexOf("sunos") >=0) &&
		(System.getProperty("os.arch").toLowerCase().indexOf("x86") >=0   ); 
	 
	/**
	 *  @param event wizard event
	 */
	public void execute(WizardBeanEvent event) {

		// Determine the version of the installed Agent Manager (if any).
		determineInstalledAMInfo();

	}
	/**
	 * This determines if a version of Agent Manager is already installed and sets the
	 * corresponding variables for the install, update or uninstall.
	 */
	protected void determineInstalledAMInfo() {
		
		logEvent(this, "dbg", "AMInstallation.determineInstalledAMInfo running.");
		
		int installingVersion;
		int installingRelease;
		int installingModification;
		int installingFixPack;
		
		int installedVersion;
		int installedRelease;
		int installedModification;
		int installedFixPack;
		
		int rc = 0;

		// Record the build level we are installing
		installingAMVersion = "1";
		installingAMRelease = "3";
		installingAMModification = "2";
		installingAMFixpack = "29";
		installingBuild = installingAMVersion + "." + installingAMRelease 
		+ "." + installingAMModification
		+ "." + installingAMFixpack;
		
		installingAMLevel = "200811131214";
		
		installingVersion = Integer.parseInt(installingAMVersion);
		installingRelease = Integer.parseInt(installingAMRelease);
		installingModification = Integer.parseInt(installingAMModification);
		installingFixPack = Integer.parseInt(installingAMFixpack);
		
		
		logEvent(this, "dbg", "AMInstallation installing Agent Manager version " + installingBuild
				+ ", level " + installingAMLevel);
		
		SoftwareObject camServer = null;
		
		try {
			camServer = ((RegistryService) getServices().getService("registryService"))
					.getNewestSoftwareObject(CAM_UUID);
		} catch (ServiceException x) {
			logEvent(this, "err", "AMInstallation failed to access VPD properties: " + x.getMessage());
			logEvent(this, "err", "Stacktrace: " + Utility.getStackTrace(x));
		} 
		
		if ( camServer != null)
		{
			currentCAMLocation = camServer.getInstallLocation();
			
			SoftwareVersion sv = camServer.getKey().getVersion();
			
			installedAMVersion = sv.getMajor();
			installedAMRelease = sv.getMinor();
			installedAMModification = sv.getMaintenance();
			installedAMFixpack = sv.getUpdate();
			installedBuild = installedAMVersion + "." + installedAMRelease
			+ "." + installedAMModification
			+ "." + installedAMFixpack;
			
			logEvent(this, "dbg", "InstallShield reports that Agent Manager version " + installedBuild
					+ " is installed at " + currentCAMLocation);
			
			installedVersion = Integer.parseInt(installedAMVersion);
			installedRelease = Integer.parseInt(installedAMRelease);
			installedModification = Integer.parseInt(installedAMModification);
			installedFixPack= Integer.parseInt(installedAMFixpack);

			// Check to see that it really exists	
			File check = null;
			
			String verifyFile = currentCAMLocation 
				+ File.separator
				+ "config"
				+ File.separator
				+ "Authorization.xml";
				
			check = new File ( verifyFile );
			
			if ( check.exists() ) {
				
				amAlreadyInstalled = "true";
			
				logEvent(this, "dbg", "AMInstallation has verified an installed Agent Manager at "
						+ currentCAMLocation + ", version " + installedBuild  +
						" (\"os.guid\" exists)");
				
				installLocation = currentCAMLocation;
		
				if ( ( installedVersion == 1 ) && ( installedRelease== 1 ) ) {
					upgradeFrom11 = "true";
					upgradeFromWAS5 = "true";
				}
			
				if ( ( installedVersion == 1 ) && ( installedRelease == 2 ) ) {
					upgradeFrom12 = "true";
					upgradeFromWAS5 = "true";
				}
		
 				rc = checkBackLevel(installingVersion, installingRelease, installingModification,
 									installingFixPack, installedVersion, installedRelease, 
 									installedModification, installedFixPack );
 				if ( rc < 0 ) {
 					logEvent(this, "dbg", "AMInstallation has determined that a newer version of Agent Manager is already installed.");
 					backLevelUpgrade = "true";	
 					messageID = "CTGEM2174I";
 				}
 				else {
 					// If we have an upgrade and we have an installLocation we need to reset the
 					// InstallLocation for later setting and then reset the installation dir
 					messageID = "CTGEM2175I";
 					installLocation = camServer.getInstallLocation();
 					
 					Utility.setBeanValue ("AMVariables", "InstallLocation", installLocation, this);
 					setProductInstallLocation(installLocation);
 				}
			}
			else {
				logEvent(this, "dbg", "AMInfo cannot find the signature file " + verifyFile + ", despite " +
						"ISMP's assertion that Agent Manager is installed at " + currentCAMLocation);
				logEvent(this, "dbg", "The agent manager will NOT be upgraded.");
			}
			
		}
		else {
			logEvent(this, "dbg", "AMInstallation cannot find an installed version of Agent Manager in VPD properties.");
		}
		
		logEvent(this, "dbg", "AMInstallation.determineInstalledAMInfo has set BackLevelUpgrade to " + backLevelUpgrade);
		logEvent(this, "dbg", "AMInstallation.determineInstalledAMInfo has set AmAlreadyInstalled to " + amAlreadyInstalled);
		logEvent(this, "dbg", "AMInstallation.determineInstalledAMInfo has set UpgradeFrom11 to " + upgradeFrom11);
		logEvent(this, "dbg", "AMInstallation.determineInstalledAMInfo has set UpgradeFrom12 to " + upgradeFrom12);
		logEvent(this, "dbg", "AMInstallation.determineInstalledAMInfo has set UpgradeFromWAS5 to " + upgradeFromWAS5);
	} 
	
	// Sets the installLocation property of the product bean
	private void setProductInstallLocation(String newInstallLocation) {
		try 
		{
			ProductService prodService = (ProductService) getService("productService");
			prodService.setProductBeanProperty("/product.xml", null, "installLocation", newInstallLocation);
		} 
		catch (ServiceException se) 
		{
			logEvent(this, "err", "Could not execute setProductBeanProperty() installLocation " + se.getMessage());
		}
	}	
	/**
	 * Check the currently installed version and the new version to see if we are either the 
	 * same level or upgrading to a newer version or we are moving down level
	 * @param newVersion
	 * @param newRelease
	 * @param newModification
	 * @param newFixPack
	 * @param oldVersion
	 * @param oldRelease
	 * @param oldModification
	 * @param oldFixPack
	 * @return return code that indicates equal, move forward or move down
	 */
	private int checkBackLevel (int newVersion, int newRelease,
		int newModification, int newFixPack,
		int oldVersion, int oldRelease,
		int oldModification, int oldFixPack) {
			
			int rc = 0;
			
			if ( newVersion == oldVersion ) {
				if ( newRelease == oldRelease ) {
					if ( newModification == oldModification ) {
						if ( newFixPack == oldFixPack ) {
							rc = 0;
						}
						else if ( newFixPack > oldFixPack ){
							rc = 1;
						}
						else {
							rc = -1;
						}
					}
					else if ( newModification > oldModification ) {
						rc = 1;
					}
					else {
						rc = -1;
					}
				}
				else if ( newRelease > oldRelease ) {
					rc = 1;
				}
				else {
					rc = -1;
				}
			}
			else if ( newVersion > oldVersion ) {
				rc = 1;
			}
			else {
				rc = -1;
			}
			return rc;
		}
		
	public void build(WizardBuilderSupport support) {

		try {
			support.putClass((utilityClass == null
					? (utilityClass = loadClass("com.syrerio.cas.install.common.Utility"))
					: utilityClass).getName());
			support.putClass((unescapedPropertiesClass == null
					? (unescapedPropertiesClass = loadClass("com.syrerio.cas.install.common.UnescapedProperties"))
					: unescapedPropertiesClass).getName());
			// Need to add the ScriptNames class for building the silent options file
			support.putClass((scriptNamesClass == null
					? (scriptNamesClass = loadClass("com.syrerio.cas.install.common.ScriptNames"))
					: scriptNamesClass).getName());
			support.putRequiredService("productService");

			} catch (Exception x) {}
	}	
	
	/**
	 * @return Returns the installedBuild.
	 */
	public String getInstalledBuild() {
		return installedBuild;
	}
	/**
	 * @return Returns the installingBuild.
	 */
	public String getInstallingBuild() {
		return installingBuild;
	}
	/**
	 * @return Returns the installingAMLevel.
	 */
	public String getInstallingAMLevel() {
		return installingAMLevel;
	}
	/**
	 * @return Returns the amAlreadyInstalled.
	 */
	public String getAMAlreadyInstalled() {
		return amAlreadyInstalled;
	}
	/**
	 * @return Returns the upgradeFrom11.
	 */
	public String getUpgradeFrom11() {
		return upgradeFrom11;
	}
	/**
	 * @return Returns the upgradeFrom12.
	 */
	public String getUpgradeFrom12() {
		return upgradeFrom12;
	}
	/**
	 * @return Returns the upgradeFromWAS5.
	 */
	public String getUpgradeFromWAS5() {
		return upgradeFromWAS5;
	}
	/**
	 * @return Returns the messageID for display
	 */
	public String getMessageID() {
		return messageID;
	}
	/**
	 * @return Returns the installLocation.
	 */
	public String getInstallLocation() {
		return installLocation;
	}
	/**
	 * @param location The installLocation to set.
	 */
	public void setInstallLocation(String location) {
		installLocation = location;
	}
	/**
	 * @return the file extention used for executables
	 */
	public String getExecutableExtension() {
		return isWindows ? ".bat" : ".sh";
	}
	/**
	 * @return Returns the currentContainer
	 */
	public String getCurrentContainer() {
		return currentContainer;
	}
	/**
	 * @return "true" if a 1.2 -> 1.3 upgrade where bobcat is the current container, "false" otherwise
	 */
	public String getUpgradeFrom12Bobcat() {
		return (Boolean.TRUE.toString().equalsIgnoreCase(upgradeFrom12) && "Bobcat".equalsIgnoreCase(currentContainer)) ? 
				Boolean.TRUE.toString().toLowerCase() : Boolean.FALSE.toString().toLowerCase();
	}
	/**
	 * @return Returns the currentContainerLocation
	 */
	public String getCurrentContainerLocation() {
		return currentContainerLocation;
	}
	/**
	 * Loads a class by name, reporting a missing class as a NoClassDefFoundError.
	 * 
	 * @param className fully qualified name of the class
	 * @return the loaded class
	 */
	static Class loadClass(String className)
	{
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
 
	static Class utilityClass;
	static Class unescapedPropertiesClass;
	static Class scriptNamesClass;
	
}
