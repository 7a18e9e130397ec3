/*
 * Runs the EPMGetConfig.jacl script through the inherited command execution, then appends more
 * install settings to backup/AMInstall.properties. execute is the entry point and calls three
 * steps in a fixed order. runEPMGetConfig resolves installDir and builds the argument list that
 * ExecAction.execute uses. updateAMInstallProperties acts only if that run left a return value of
 * 0. It collects wizard-bean values plus two keys read back from the properties file, appends
 * them, and copies the file's DBPort into the AMVariables bean. installDir is the state shared by
 * both steps.
 */
package com.syrerio.cas.install.manager;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cas.install.common.ExecAction;
import com.syrerio.cas.install.common.Utility;

import java.util.ArrayList;
import java.util.List;

public class AMUpgradeGetConfig extends ExecAction
{
    private static final String COPYRIGHT = 
            "\n\nLicensed Materials - Property of Example Vendor\n(C)Copyright Example Vendor Corporation 2004" +
            ".\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication " +
            "\n" +
            "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";
    
    /**
     * Install root. It may hold wizard expressions until runEPMGetConfig replaces it with the
     * resolved value, and every path built later in this class comes from that resolved value.
     */
    private String installDir = "";


    /*
     * @see ExecAction#execute(WizardBeanEvent)
     */
    public void execute(WizardBeanEvent event)
    {
        getPlatform();
        // The order matters: updateAMInstallProperties reads the return value left by this run and
        // the installDir that this run resolved, so calling it first would test a stale code and
        // use an unresolved path.
        runEPMGetConfig(event);
        updateAMInstallProperties();
    }

    /**
     * Method that executes the EPMGetConfig.jacl program with the
     * getConfig action, writing its results to
     * backup/AMInstall.properties.
     */
    private void runEPMGetConfig(WizardBeanEvent event)
    {
        getPlatform();
        // Resolving in place overwrites the field, so a second call resolves the already resolved
        // text.
        installDir = resolveString(installDir);
        List args = new ArrayList();

        // On Windows the command and every path argument are wrapped in double quotes so that
        // paths with spaces stay single tokens. The classpath entries are joined with ';' here and
        // with ':' in the other branch.
        if(isWindows())
        {
            //enclose command in quotes
            command = "\"" + command + "\"";

            args.add("-conntype");
            args.add("NONE");
            args.add("-wsadmin_classpath");
            args.add("\"" + installDir + "/install/lib/install.jar;" + installDir + "/install/lib/jlog.jar" + "\"");
            args.add("-f");
            args.add("\"" + installDir + "/install/jacl/EPMGetConfig.jacl" + "\"");
            args.add("-action");
            args.add("getConfig");
            args.add("-logDir");
            args.add("\"" + installDir + "/logs" + "\"");
            args.add("-propfile");
            args.add("\"" + installDir + "/backup/AMInstall.properties" + "\"");
        }
        else
        {
            args.add("-conntype");
            args.add("NONE");
            args.add("-wsadmin_classpath");
            args.add(installDir + "/install/lib/install.jar:" + installDir + "/install/lib/jlog.jar");
            args.add("-f");
            args.add(installDir + "/install/jacl/EPMGetConfig.jacl");
            args.add("-action");
            args.add("getConfig");
            args.add("-logDir");
            args.add(installDir + "/logs");
            args.add("-propfile");
            args.add(installDir + "/backup/AMInstall.properties");
        }
        
        
        // The arguments are flag/value pairs in order, for example "-action" followed by
        // "getConfig". They are stored in the inherited arguments array that super.execute works
        // from.
        arguments = (String[])args.toArray(new String[args.size()]);
        
        super.execute(event);
    }

    /**
     * Add our data to AMInstall.properties
     */
    private void updateAMInstallProperties()
    {
        // When the run did not return 0, nothing is appended and the return value is left as the
        // run set it.
        if (getReturnValue() == 0)
        {
            try
            {
                List args = new ArrayList();
                // The path is built with '/' on every platform, the same form passed to the script
                // as -propfile.
                String filename =  installDir + "/backup/AMInstall.properties";
                args.add("KeyFileName1=" + resolveString("$W(AMVariables.keyFileName)"));
            	args.add("KeyFileName2=" + resolveString("$W(AMVariables.keyFileName)"));
            	args.add("TrustFileName1=" + resolveString("$W(AMVariables.trustFileName)"));
            	args.add("TrustFileName2=" + resolveString("$W(AMVariables.trustFileName)"));
                args.add("WarFileName1=" + installDir + "/install/image/AgentManager.war");
                args.add("WarFileName2=" + installDir + "/install/image/AgentRecoveryService.war");
                // Each "##" line separates one group of keys from the next in the appended block.
                args.add("##");
                args.add("AMInstallLocation=" + resolveString("$N($P(absoluteInstallLocation),/)"));
                args.add("##");
                args.add("CASInstall.DBType=" + resolveString("$W(AMVariables.DBType)"));
                args.add("CASInstall.DBName=" + resolveString("$W(AMVariables.DBName)")); 
                args.add("CASInstall.DBConnectionMode=" + resolveString("$W(AMVariables.DBConnectionMode)"));
                args.add("CASInstall.DBLocation=" + resolveString("$W(AMVariables.DBLocation)"));
                args.add("CASInstall.DBRuntimeUserID=" + resolveString("$W(AMVariables.DBRuntimeUserID)"));
            	args.add("CASInstall.DBAdminUserID=" + resolveString("$W(AMVariables.DBAdminUserID)"));
            	args.add("CASInstall.DBHostname=" + resolveString("$W(AMVariables.DBHostname)"));
            	args.add("CASInstall.DBPort=" + Utility.getPropValue(filename,"DBPort"));
                args.add("##");
                args.add("CASInstall.WASLocation=" + resolveString("$N($W(AMVariables.WASLocation),/)"));
                args.add("CASInstall.WASProfileLocation=" + resolveString("$N($W(AMVariables.WASProfileLocation),/)"));
                args.add("CASInstall.WASCellName=" + resolveString("$W(AMVariables.WASCellName)"));
                args.add("CASInstall.WASNodeName=" + resolveString("$W(AMVariables.WASNodeName)"));
                args.add("##");
                args.add("CASInstall.AgentManagerHostname=" + resolveString("$W(AMVariables.agentManagerHostname)"));
            	args.add("CASInstall.WASAppServerName=" + Utility.getPropValue(filename,"ApplicationServerName"));
                args.add("CASInstall.RegistrationPort=" + resolveString("$W(AMVariables.registrationPort)"));
            	args.add("CASInstall.SecurePort=" +	resolveString("$W(AMVariables.securePort)"));
            	args.add("CASInstall.PublicPort=" +	resolveString("$W(AMVariables.publicPort)"));
            	args.add("CASInstall.DisablePort80=" +	resolveString("$W(AMVariables.disablePort80)"));
            	args.add("CASInstall.StartAfterInstall=" + resolveString("$W(AMVariables.startAfterInstall)"));
            	args.add("CASInstall.StartAfterReboot=" + resolveString("$W(AMVariables.startAfterReboot)"));
            	args.add("##");
            	args.add("CASInstall.CertificateType=" + resolveString("$W(AMVariables.certificateType)"));
            	args.add("CASInstall.CertificateAuthorityName=" + resolveString("$W(AMVariables.certificateAuthorityName)"));
            	args.add("CASInstall.SecurityDomain=" + resolveString("$W(AMVariables.securityDomain)"));
                args.add("##");
                args.add("CASInstall.AgentManagerContextRoot=" + resolveString("$W(AMVariables.agentManagerContextRoot)"));
                args.add("CASInstall.AgentRegistrationServiceContextRoot=" + resolveString("$W(AMVariables.agentRegistrationServiceContextRoot)"));
            	args.add("##");
                args.add("CASInstall.InstallType=" + resolveString("$W(AMVariables.modifiedInstallType)"));
                args.add("CASInstall.UpgradeFrom11=" + resolveString("$W(AMVariables.upgradeFrom11)"));
                args.add("CASInstall.UpgradeFrom12="  + resolveString("$W(AMVariables.upgradeFrom12)"));
                args.add("##");
                args.add("DatabaseDriver=" + resolveString("$W(AMVariables.JDBCDriverType)"));
                args.add("DatabaseDriverJar=" + resolveString("$W(AMVariables.DBDriverJar)"));

                // update DBPort
                String port = Utility.getPropValue(filename, "DBPort");
                // Later wizard steps see the port through AMVariables. This runs before the
                // append, so the bean is updated even if the append then throws.
                Utility.setBeanValue("AMVariables", "DBPort", port, this);

                
                String[] arguments = (String[])args.toArray(new String[args.size()]);
                FileService fileService = (FileService)getService("fileService");
                // Appending keeps the file's existing lines and adds the new block after them.
                fileService.appendToAsciiFile(filename, arguments);
            }
            catch(ServiceException x)
            {
                // If the file service cannot be obtained or the append fails, the action is marked
                // failed with 1, so callers of getReturnValue see the failure.
                setReturnValue(1);
                logEvent(this, "dbg", 
                         "AMUpgradeGetConfig caught exception trying to create AMInstall.properties: "
                         + x.getMessage());

                logEvent(this, "dbg", "Stacktrace: " + Utility.getStackTrace(x));
            }
        }
    }

    //Accessors
    
    public String getInstallDir()
    {
        return installDir;
    }
    
    /**
     * The value is stored as given and only resolved when runEPMGetConfig runs.
     */
    public void setInstallDir(String path)
    {
        this.installDir = path;
    }
}
