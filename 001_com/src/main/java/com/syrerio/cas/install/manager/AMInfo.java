/*
 * Detects whether an Agent Manager is already registered in the installer's VPD registry, checks
 * that it really exists on disk, and compares its level with the level this installer carries.
 * execute only calls determineInstalledAMInfo, which fills the static fields that the getters
 * return. Because those fields are static, every instance of the class shares them, and they hold
 * their initial values until execute has run. When an equal or older level is found, the existing
 * location is pushed into the AMVariables bean and the product bean through
 * setProductInstallLocation. checkBackLevel supplies the ordering of the two levels.
 */
package com.syrerio.cas.install.manager;

import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.cas.install.common.ExecAction;
import com.syrerio.cas.install.common.ScriptNames;
import com.syrerio.cas.install.common.UnescapedProperties;
import com.syrerio.cas.install.common.Utility;

import java.io.File;

public class AMInfo extends ExecAction
{
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Sample Vendor\n" +
        "(C)Copyright Sample Vendor Corporation 2004.\n" +
        "All Rights Reserved.\n" +
        "US Government Users Restricted Rights - " +
        "Use, duplication \n" +
        "or disclosure restricted by GSA ADP Schedule " +
        "Contract with Sample Vendor Corp.\n\n";

    /**
     * Key passed to the registry service to find the newest registered Agent Manager entry.
     */
    protected static final String CAM_UUID = "4886af1c5eb4f6c75d84991853b6aa2f";

    /**
     * Version parts of the registered install as reported by VPD; they stay "" when no entry is
     * found.
     */
    protected static String installedAMVersion = "";
    protected static String installedAMRelease = "";
    protected static String installedAMModification = "";
    protected static String installedAMFixpack = "";
    protected static String installedBuild = "";

    /**
     * Reassigned at the start of every determineInstalledAMInfo run, so they always describe this
     * installer's own level.
     */
    protected static String installingAMVersion = "";
    protected static String installingAMRelease = "";
    protected static String installingAMModification = "";
    protected static String installingAMFixpack = "";
    protected static String installingBuild = "";
    protected static String installingAMLevel = "";

    /**
     * Stays null until a registry entry is found, and is set even when the signature file later
     * turns out to be missing.
     */
    protected static String currentCAMLocation = null;

    /**
     * These flags hold either "" or "true", and nothing here sets them back to "", so a value set
     * by one run stays set for later runs.
     */
    protected static String backLevelUpgrade = "";
    protected static String amAlreadyInstalled = "";
    protected static String upgradeFrom11 = "";
    protected static String upgradeFrom12 = "";
    protected static String upgradeFromWAS5 = "";
    /**
     * Left "" when nothing is installed or the signature file is missing; otherwise one of the two
     * message IDs chosen below.
     */
    protected static String messageID = "";
    protected static String installLocation = "";

    /**
     * Wizard entry point: all detection work happens in determineInstalledAMInfo.
     */
    public void execute(WizardBeanEvent event)
    {
        determineInstalledAMInfo();
    }

    protected void determineInstalledAMInfo()
    {
        logEvent(this, "dbg", 
            "AMInstallation.determineInstalledAMInfo running.");

        // The level of Agent Manager this installer carries; it is
        // compared against the level recorded in VPD.
        installingAMVersion = "1";
        installingAMRelease = "3";
        installingAMModification = "1";
        installingAMFixpack = "15";
        installingBuild =
            installingAMVersion + "." + installingAMRelease + "." + 
            installingAMModification + "." + installingAMFixpack;
        installingAMLevel = "200612141123";
        
        // Parsed once here so checkBackLevel can compare numbers rather than strings.
        int installingVersion = Integer.parseInt(installingAMVersion);
        int installingRelease = Integer.parseInt(installingAMRelease);
        int installingModification = Integer.parseInt(installingAMModification);
        int installingFixPack = Integer.parseInt(installingAMFixpack);
        
        logEvent(this, "dbg", 
            "AMInstallation installing Agent Manager version " + 
            installingBuild + ", level " + installingAMLevel);

        SoftwareObject camServer = null;
        try 
        {
            // Access VPD to determine if there is already an installation
            // of the Common Agent Manager.
            RegistryService prService = 
                (RegistryService)getServices().getService("registryService");
            // A null result and a ServiceException both leave camServer null, and either case
            // falls through to the "cannot find" branch.
            camServer = prService.getNewestSoftwareObject(CAM_UUID);
        }
        catch (ServiceException e)
        {
            logEvent(this, "err", 
                "AMInstallation failed to access VPD properties: " + 
                e.getMessage());
            logEvent(this, "err", 
                "Stacktrace: " + Utility.getStackTrace(e));
        }

        if (camServer != null)
        {
            currentCAMLocation = camServer.getInstallLocation();
            SoftwareVersion sv = 
                camServer.getKey().getVersion();
            // The SoftwareVersion parts are strings, and the parseInt calls below throw an
            // uncaught NumberFormatException if any part is not numeric.
            installedAMVersion = sv.getMajor();
            installedAMRelease = sv.getMinor();
            installedAMModification = sv.getMaintenance();
            installedAMFixpack = sv.getUpdate();
            installedBuild = installedAMVersion + "." + 
                installedAMRelease + "." + installedAMModification + "." +
                installedAMFixpack;
            
            logEvent(this, "dbg", 
                "InstallShield reports that Agent Manager version " +
                installedBuild + " is installed at " + 
                currentCAMLocation);

            // Numeric form of the installed level for comparisons
            int installedVersion = 
                Integer.parseInt(installedAMVersion);
            int installedRelease =
                Integer.parseInt(installedAMRelease);
            int installedModification = 
                Integer.parseInt(installedAMModification);
            int installedFixPack =
                Integer.parseInt(installedAMFixpack);

            // The registry says there is a product out there, but we need 
            // to verify that it really does exist by checking the existence 
            // of the Authorization.xml file in the config directory
            String verifyFile = currentCAMLocation + File.separator + 
                "config" + File.separator + "Authorization.xml";
            if ((new File(verifyFile)).exists())
            {
                // File exists, and the registry says there is something out there
                amAlreadyInstalled = "true";
                logEvent(this, "dbg", 
                    "AMInstallation has verified an installed Agent Manager " +
                    "at " + currentCAMLocation + ", version " + installedBuild +
                    " (\"os.guid\" exists)");
                // Set before the level check, so the back-level branch and the equal-or-newer
                // branch both leave installLocation pointing at the existing install.
                installLocation = currentCAMLocation;
                
                // Only installed levels 1.1 and 1.2 set upgrade flags, and both also set
                // upgradeFromWAS5; any other level, such as 1.3.0, leaves all three at their
                // previous value.
                if (installedVersion == 1 && installedRelease == 1)
                {
                    upgradeFrom11 = "true";
                    upgradeFromWAS5 = "true";
                }
                if (installedVersion == 1 && installedRelease == 2)
                {
                    upgradeFrom12 = "true";
                    upgradeFromWAS5 = "true";
                }

                int rc = checkBackLevel(installingVersion,installingRelease,
                                         installingModification,installingFixPack,
                                         installedVersion,installedRelease,
                                         installedModification,installedFixPack);
                if (rc < 0)
                {
                    // Installing a back level version
                    // issue message CTGEM2174I
                    logEvent(this, "dbg","AMInstallation has determined that " +
                        "a newer version of Agent Manager is already installed.");
                    backLevelUpgrade = "true";
                    messageID = "CTGEM2174I";
                } else {
                    // Installing into an already existing location
                    // issue message CTGEM2175I
                    messageID = "CTGEM2175I";
                    // Only in the equal-or-newer case is the location also written to
                    // AMVariables.InstallLocation and the product bean, so later wizard steps
                    // install over the existing copy.
                    installLocation = camServer.getInstallLocation();
                	Utility.setBeanValue("AMVariables",
                		"InstallLocation", installLocation, this);
                	setProductInstallLocation(installLocation);
		        }
            }
            else
            {
                // The registry *says* something is out there, but we can't
                // find the signature file there.
                logEvent(this, "dbg", 
                    "AMInfo cannot find the signature file " + verifyFile +
                    ", despite ISMP's assertion that Agent Manager is " +
                    "installed at " + currentCAMLocation);
                // In this branch amAlreadyInstalled, the upgrade flags and messageID keep whatever
                // values they already had.
                logEvent(this, "dbg", 
                    "The agent manager will NOT be upgraded.");
            }
        }
        else
        {
            logEvent(this, "dbg", 
                "AMInstallation cannot find an installed version of Agent " +
                "Manager in VPD properties.");
        }
        // These logs print the shared static values, which can include flags left from an earlier
        // run.
        logEvent(this, "dbg",
            "AMInstallation.determineInstalledAMInfo " +
            "has set BackLevelUpgrade to " + backLevelUpgrade);
        logEvent(this, "dbg",
            "AMInstallation.determineInstalledAMInfo " +
            "has set AmAlreadyInstalled to " + amAlreadyInstalled);
        logEvent(this, "dbg",
            "AMInstallation.determineInstalledAMInfo " +
            "has set UpgradeFrom11 to " + upgradeFrom11);
        logEvent(this, "dbg",
            "AMInstallation.determineInstalledAMInfo " +
            "has set UpgradeFrom12 to " + upgradeFrom12);
        logEvent(this, "dbg",
            "AMInstallation.determineInstalledAMInfo " +
            "has set UpgradeFromWAS5 to " + upgradeFromWAS5);
        return;
    }

    /**
     * Writes the installLocation property of the product bean at "/product.xml". A
     * ServiceException is only logged, so the caller carries on with the bean value already set.
     */
    private void setProductInstallLocation(String newInstallLocation)
    {
        try
        {
            ProductService prodService = (ProductService)getService("productService");
            prodService.setProductBeanProperty
                    ("/product.xml", null, "installLocation", newInstallLocation);

        }
        catch (ServiceException se)
        {
            logEvent(this, "err", 
                "Could not execute setProductBeanProperty() " +
                "installLocation " + se.getMessage());
        }
    }

    private int checkBackLevel(int newVersion,int newRelease,int newModification,
                               int newFixPack,
                               int oldVersion,int oldRelease,int oldModification,
                               int oldFixPack)
    {
        int rc = 0;  // return code determines whether backlevel or not
                     // <0 backlevel  0 equal levels  >0 newer level
        if (newVersion == oldVersion)
        {
            if (newRelease == oldRelease)
            {
                if (newModification == oldModification)
                {
                    if (newFixPack == oldFixPack)
                    {
                        rc = 0;
                    } else {
                        if (newFixPack > oldFixPack) 
                            rc = 1;
                    else
                        rc = -1;
                    }
                } else {
                    if (newModification > oldModification)
                        rc = 1;
                    else
                        rc = -1;
                }
            } else {
                if (newRelease > oldRelease)
                    rc = 1;
                else
                    rc = -1;
            }
        } else {
            if (newVersion > oldVersion)
                rc = 1;
            else
                rc = -1;
        }
        return rc;
    }

    /**
     * Registers the helper classes and the product service the action needs at run time; any
     * exception during registration is ignored, so build itself never fails.
     */
    public void build(WizardBuilderSupport support)
    {
        try
        {
            support.putClass( Utility.class.getName() );
            support.putClass( UnescapedProperties.class.getName() );
            support.putClass( ScriptNames.class.getName() );
            support.putRequiredService("productService");
        }
        catch ( Exception e )
        {

        }
    }
    
    /**
     * Each getter returns a shared static field, which is "" until determineInstalledAMInfo has
     * set it.
     */
    public String getInstalledBuild()
        { return installedBuild; }
    public String getInstallingBuild()
        { return installingBuild; }
    public String getInstallingAMLevel()
        { return installingAMLevel; }
    public String getAMAlreadyInstalled()
        { return amAlreadyInstalled; }
    public String getUpgradeFrom11()
        { return upgradeFrom11; }
    public String getUpgradeFrom12()
        { return upgradeFrom12; }
    public String getUpgradeFromWAS5()
        { return upgradeFromWAS5; }
    public String getMessageID()
        { return messageID; }
    public String getInstallLocation()
        { return installLocation; }
    
    /**
     * Writes the shared static field, so the change is seen by every instance and can be replaced
     * by the next determineInstalledAMInfo run.
     */
    public void setInstallLocation(String location)
        { installLocation = location; }
}
