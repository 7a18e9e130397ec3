/*
 * Reads the install location, the WAS profile location and the cell name from the AMVariables
 * wizard bean, then builds the source and target paths from them. The certs and config directories
 * return under the install location. AgentManager.properties goes into the resources folder of the
 * deployed AgentManager web module, inside the cell's installedApps directory. The wizard file
 * service performs every copy.
 */
package com.syrerio.cas.install.manager;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cas.install.common.ExecAction;
import com.syrerio.cas.install.common.Utility;

/**
 * AMRestoreUpgradeFiles - The purpose of this bean is to restore files
 * from a backup copy during an upgrade operation: the certs and config
 * directories and the AgentManager.properties file are copied back from
 * the backup directory under the install location.
 */
public class AMRestoreUpgradeFiles extends ExecAction
{
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Sample Vendor\n" +
        "(C)Copyright Sample Vendor Corporation 2004.\n" +
        "All Rights Reserved.\n" +
        "US Government Users Restricted Rights - " +
        "Use, duplication \n" +
        "or disclosure restricted by GSA ADP Schedule " +
        "Contract with Sample Vendor Corp.\n\n";

    public void execute(WizardBeanEvent event)
    {
        String installLocation = 
        	resolveString("$W(AMVariables.installLocation)");
        String wasProfileLocation = 
        	resolveString("$W(AMVariables.WASProfileLocation)");
        String wasCellName = resolveString("$W(AMVariables.WASCellName)");
        // The cell name passes through resolveString a second time before it is joined into the
        // path.
        String wasCellDir = wasProfileLocation + 
			"/installedApps/" + resolveString(wasCellName);
        String propFilename =
        	wasCellDir + "/AgentManager.ear/AgentManager.war/WEB-INF/classes/resources/AgentManager.properties";
        String backupDir = installLocation + "/backup";
                
        // All three copies share one try block in this order, so a ServiceException skips the
        // later copies. The exception is only logged at debug level, and the wizard continues.
        try
        {
            FileService fileService = 
                (FileService)getService("fileService");
            fileService.copyDirectory(
            	backupDir + "/certs", installLocation + "/certs", true, true);
			logEvent(this, "dbg",
				"AMInstallation has restored the directory \"certs\".");
            fileService.copyDirectory(
            	backupDir + "/config", installLocation + "/config", true, true);
			logEvent(this, "dbg",
				"AMInstallation has restored the directory \"config\".");
            fileService.copyFile(
            	backupDir + "/AgentManager.properties", propFilename, true);
			logEvent(this, "dbg",
				"AMInstallation has restored the CAM file \"AgentManager.properties\".");
        }
        catch (ServiceException e)
        {
			logEvent(this, "dbg",
				"AMInstallation caught an exception restoring backup files: " +
				e.getMessage());
			logEvent(this, "dbg",
				"Stacktrace: " + Utility.getStackTrace(e));
        }
    }
}
