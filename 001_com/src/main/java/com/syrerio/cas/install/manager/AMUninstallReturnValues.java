package com.syrerio.cas.install.manager;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.exitcode.GenericExitCodeService;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cas.install.common.ExecAction;
import com.syrerio.cas.install.common.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs at the end of uninstall. It gathers the return codes of the five removal steps, builds the
 * summary panel text and a log file, and sets the process exit code from them.
 */
public class AMUninstallReturnValues extends ExecAction
{
    private boolean isWindows;    

    //default return values
    private int returnValue = 0;
    private String returnString = "";
    private String summaryMessage = "";
    private String finalMessage = "";
    private String wasSecurityEnabled = "";
    private String installLocation = "";


    /*
     * @see ExecAction#execute(WizardBeanEvent)
     */
    public void execute(WizardBeanEvent event)
    {
        //create summary panel
        createSummaryPanel();
        
        //Return code
        setExitCode();

        logEvent(this, "dbg", returnString);
    }

    /**
     * This method creates a custom summary panel which reports if
     * the uninstall process succeeded or failed.
     */
    private void createSummaryPanel()
    {   
        // The OS check is made here because createSummaryPanel runs before setExitCode, and only
        // this method uses it, to choose the Windows-specific final message.
        isWindows = System.getProperty("os.name").toLowerCase().indexOf("windows") >= 0;
        
        //get return codes from all of the uninstall programs
        String removeApplication    = resolveString("$W(RemoveApplications.returnValue)");
        String removeJDBCProvider   = resolveString("$W(RemoveJDBCProvider.returnValue)");
        String removeAppServer      = resolveString("$W(RemoveAppServer.returnValue)");
        String removeSSLConfig      = resolveString("$W(RemoveSSLConfig.returnValue)");
        String removeVirtualHost    = resolveString("$W(RemoveVirtualHost.returnValue)");

        // This variable holds the startAfterInstall flag. The final message only branches on the
        // exact pair "false" and "started"; any other combination gets the generic message.
        String startAfterInstall = resolveString("$W(AMVariables.startAfterInstall)");
        String serverStatus = resolveString("$W(AMVariables.serverStatus)");
        
        logEvent(this, "dbg", "RemoveApplication returns " + removeApplication);
        logEvent(this, "dbg", "RemoveJDBCProvider returns " + removeJDBCProvider);
        logEvent(this, "dbg", "RemoveAppServer returns " + removeAppServer);
        logEvent(this, "dbg", "RemoveSSLConfig returns " + removeSSLConfig);
        logEvent(this, "dbg", "RemoveVirtualHost returns " + removeVirtualHost);

        // These stay as unresolved $L keys. They are spliced into INSTALL_GENERIC_RC below, so the
        // status text is resolved as part of that message.
        String sStatusSuccess = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,RC_STATUS_SUCCESS)";        
        String sStatusFailed = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,RC_STATUS_FAILED)";
        
        //assign success and failure status based on RC (return code)
        String removeVirtualHostStatus  = (removeVirtualHost.equals("0"))?sStatusSuccess:sStatusFailed;
        String removeSSLConfigStatus    = (removeSSLConfig.equals("0"))?sStatusSuccess:sStatusFailed;
        String removeAppServerStatus    = (removeAppServer.equals("0"))?sStatusSuccess:sStatusFailed;
        String removeJDBCProviderStatus = (removeJDBCProvider.equals("0"))?sStatusSuccess:sStatusFailed;
        String removeApplicationStatus  = (removeApplication.equals("0"))?sStatusSuccess:sStatusFailed;

        // assume failure unless every uninstall step returned 0
        returnValue = 1;
        // Only the exact string "0" counts as success. An empty or missing code fails too. For
        // example, codes 0,0,0,0,2 give returnValue 1.
        if (removeVirtualHost.equals("0")   && 
            removeSSLConfig.equals("0")     && 
            removeAppServer.equals("0")     &&
            removeJDBCProvider.equals("0")  && 
            removeApplication.equals("0")
          )
            returnValue = 0;

        // Only getService and createAsciiFile below throw ServiceException. By then
        // summaryMessage, finalMessage and returnString are already set, so a failure only loses
        // the log file.
        try
        {
            //create our status message based on the return codes and write it to the summary panel
            summaryMessage = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,INSTALL_GENERIC_RC," + removeApplicationStatus + ", removeApplication) <br>") +
                             resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,INSTALL_GENERIC_RC," + removeJDBCProviderStatus + ", removeJDBCProvider) <br>") +
                             resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,INSTALL_GENERIC_RC," + removeAppServerStatus + ", removeAppServer) <br>") +
                             resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,INSTALL_GENERIC_RC," + removeSSLConfigStatus + ", removeSSLConfig) <br>") +
                             resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,INSTALL_GENERIC_RC," + removeVirtualHostStatus + ", removeVirtualHost) <br>") +
                             resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, UNINSTALL_COMPLETE, " + returnValue + ")");
            //choose the final message based on the server start setting and status
            if ("false".equals(startAfterInstall) && "started".equals(serverStatus))
            {
            	if (isWindows)
            	{
                    String sWASLocation = resolveString("$W(AMVariables.WASLocation)");
                    // This is the command shown to the user for removing the Windows service by
                    // hand. The quotes keep the path and the service name, both of which contain
                    // spaces, as single arguments.
                    String cmdName = "\"" + sWASLocation + "\\bin\\WASService\" -remove " + "\"Tivoli Agent Manager\"" ;
                    String svcName = "   IBM WebSphere Application Server V6 - Tivoli Agent Manager" ;
                    finalMessage = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,CTGEM2302I," + svcName + "," + cmdName + ")");
            	}
            	else
            		finalMessage = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,CTGEM2207I)");
            }
            else
            	finalMessage = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,CTGEM2305I)");

            
            //store the status for each of the individual uninstallers 
            List contents = new ArrayList();
            // Unlike the panel, the log file records the raw return codes. The entries follow the
            // same order as the summary lines.
            contents.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, UNINSTALL_APPLICATION ," + removeApplication + ")"));
            contents.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, UNINSTALL_JDBC ," + removeJDBCProvider + ")"));
            contents.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, UNINSTALL_APP_SERVER ," + removeAppServer + ")"));
            contents.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, UNINSTALL_SSL," + removeSSLConfig + ")"));
            contents.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, UNINSTALL_VH," + removeVirtualHost + ")"));
            
            // This is the same text as the last summary line. execute also writes it to the debug
            // log.
            returnString = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, UNINSTALL_COMPLETE, " + returnValue + ")");
            contents.add(returnString);

            
            //write the status to a log file
            String filename = resolveString("$P(absoluteInstallLocation)/logs/AMUninstallReturnValues.log");
            FileService fileService = (FileService)getService("fileService");
            String[] arguments = (String[])contents.toArray(new String[contents.size()]);
            fileService.createAsciiFile(filename, arguments);
        }
        catch(ServiceException x)
        {
            logEvent(this, "dbg", 
                     "AMUninstallReturnValues caught exception trying to create AMUninstallReturnValues.log: "
                     + x.getMessage());

            logEvent(this, "dbg", "Stacktrace: " + Utility.getStackTrace(x));
        }
    }
    
    
    /**
     * Set the process exit code.
     * 
     */
    private void setExitCode()
    {
        // "0" is taken to mean admin security is off. Only then is the logs/tmp file removed.
        wasSecurityEnabled = resolveString("$W(AMVariables.wasSecurityEnabled)");  	// get the admin security setting         
        installLocation = resolveString("$P(absoluteInstallLocation)");  			// get the install location    
        
		// When WAS admin security is not enabled, remove the tmp file
		// from the logs directory.
		if (wasSecurityEnabled.equals("0")) 
	        {			
				// The result of File.delete is ignored, so a file that could not be removed goes
				// unreported.
				File f = new File(installLocation + File.separator + "logs","tmp");	
				if (f.exists())
					f.delete(); 
	        }
		
		// Delete the AMInstalled in the installLocation and exit with the return Code.
		File f = new File(installLocation, "AMInstalled");
		// The AMInstalled marker is removed whatever returnValue is, so even a failed uninstall
		// clears it.
		if (f.exists())
			f.delete();
        
		try
        {
            // The exit code is set last. If the service cannot be obtained, the failure is only
            // logged and the exit code is left unset.
            GenericExitCodeService exitCodeService = (GenericExitCodeService)getService("exitCodeService");
            exitCodeService.setExitCode(returnValue);
        }
        catch(ServiceException x)
        {
            logEvent(this, "dbg", 
                     "AMUninstallReturnValues caught exception trying to set process return code: "
                     + x.getMessage());

            logEvent(this, "dbg", "Stacktrace: " + Utility.getStackTrace(x));
        }
    }
    
    
    /**
     * Method to access <code>finalMessage</code>.
     * 
     * @return String of finalMessage.
     */
    public String getFinalMessage()
    {
        // This stays empty until execute has run createSummaryPanel.
        return finalMessage;
    }
    
    /**
     * Method used to update <code>finalMessage</code> object.
     * 
     * @param finalMessage	String representation of the final message.
     */
    public void setFinalMessage(String finalMessage)
    {
        this.finalMessage = finalMessage;
    }

    /**
     * Return the summary message containing return codes.
     * 
     * @return String containing return codes' status
     */
    public String getSummaryMessage()
    {
        return summaryMessage;
    }

    /**
     * Update <code>summaryMessage</code>.
     * 
     * @param summaryMessage	Message text to appear in summary area.
     */
    public void setSummaryMessage(String summaryMessage)
    {
        this.summaryMessage = summaryMessage;
    }
}
