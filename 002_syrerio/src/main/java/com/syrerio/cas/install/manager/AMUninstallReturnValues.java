/*
 * Produces the result of the uninstall: each removal step's return code is read from a wizard
 * variable and turned into a localized summary, a final hint message and a results log file, and
 * then the process exit code is set. execute must run createSummaryPanel before setExitCode,
 * because createSummaryPanel computes the shared returnValue that setExitCode passes to the exit
 * code service. The summary and final messages are kept in fields that the getters expose after
 * execute has run.
 */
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
 * This class provides the mechanism to return the correct exit code back
 */
public class AMUninstallReturnValues extends ExecAction {
    
    //Variables    
    private int returnValue = 0;
    /**
     * Holds the localized UNINSTALL_COMPLETE text built from returnValue; execute writes it to the
     * debug log.
     */
    private String returnString = "";
    /**
     * HTML text with one line per removal step plus a completion line, joined by <br>.
     */
    private String summaryMessage = ""; 
    /**
     * Holds the hint about the server state; it stays empty until createSummaryPanel runs.
     */
    private String finalMessage = "";
    //Installation Panel beans
    private String wasSecurityEnabled = "";
    private String installLocation = "";
    
    /**
     * Set from os.name in createSummaryPanel and used only there, to choose the Windows variant of
     * the final message.
     */
    private boolean isWindows;
    
    /**
     * Builds the uninstall summary, writes the results log and sets the process exit code.
     */
    public void execute(WizardBeanEvent event) {                
        //Create the summary panel string.
        createSummaryPanel();
        setExitCode();
        logEvent(this, "dbg", returnString);
    }
    
    /** Creates the summary panel string describing the install status
     */
    private  void createSummaryPanel() {
        // A case-insensitive match on "windows" anywhere in os.name, so "Windows XP" and "Windows
        // 2000" both count.
        isWindows = (System.getProperty("os.name").toLowerCase().indexOf("windows") >= 0);

        // Each removal step stores its return code as a string in a wizard bean; an unset value
        // does not equal "0" and so counts as a failure.
        String removeApplication = resolveString("$W(RemoveApplications.returnValue)");
        String removeJDBCProvider = resolveString("$W(RemoveJDBCProvider.returnValue)");
        String removeAppServer =resolveString("$W(RemoveAppServer.returnValue)");
        String removeSSLConfig =resolveString("$W(RemoveSSLConfig.returnValue)");
        String removeVirtualHost=resolveString("$W(RemoveVirtualHost.returnValue)");
        String startAfterInstall = resolveString("$W(AMVariables.startAfterInstall)");
        String serverStatus = resolveString("$W(AMVariables.serverStatus)");

        logEvent(this, "dbg", "RemoveApplication returns " + removeApplication);
        logEvent(this, "dbg", "RemoveJDBCProvider returns " + removeJDBCProvider);
        logEvent(this, "dbg", "RemoveAppServer returns " + removeAppServer);
        logEvent(this, "dbg", "RemoveSSLConfig returns " + removeSSLConfig);
        logEvent(this, "dbg", "RemoveVirtualHost returns " + removeVirtualHost);
        
        //Return code "0" is success, any other is failure; map each to its localized status text.
        String localizedSuccess="$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,RC_STATUS_SUCCESS)";
        // These are unresolved $L expressions that get spliced in as arguments of the
        // INSTALL_GENERIC_RC messages below.
        String localizedFailure="$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,RC_STATUS_FAILED)";
        
        String removeVirtualHostStr = removeVirtualHost.equals("0") ?  localizedSuccess:localizedFailure;
        String removeSSLConfigStr = removeSSLConfig.equals("0") ?  localizedSuccess:localizedFailure;
        String removeAppServerStr = removeAppServer.equals("0") ?  localizedSuccess:localizedFailure;
        String removeJDBCProviderStr = removeJDBCProvider.equals("0") ?  localizedSuccess:localizedFailure;
        String removeApplicationStr = removeApplication.equals("0") ?  localizedSuccess:localizedFailure;
        
        // Starts at failure (1) and becomes 0 only when all five codes are exactly "0"; for
        // example, removeSSLConfig = "2" keeps the exit code at 1.
        returnValue = 1;
        
        if(removeVirtualHost.equals("0") && removeSSLConfig.equals("0") && removeAppServer.equals("0") && removeJDBCProvider.equals("0") && removeApplication.equals("0"))
            returnValue = 0;
        
        try {

            // Each line fills INSTALL_GENERIC_RC with the status text and the step name. The <br>
            // separators suggest an HTML panel.
            summaryMessage = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,INSTALL_GENERIC_RC," + removeApplicationStr + ", removeApplication) <br>" );
            summaryMessage += resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,INSTALL_GENERIC_RC," + removeJDBCProviderStr + ", removeJDBCProvider) <br>" );
            summaryMessage += resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,INSTALL_GENERIC_RC," + removeAppServerStr + ", removeAppServer) <br>" );
            summaryMessage += resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,INSTALL_GENERIC_RC," + removeSSLConfigStr + ", removeSSLConfig) <br>" );
            summaryMessage += resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,INSTALL_GENERIC_RC," + removeVirtualHostStr + ", removeVirtualHost) <br>" );
            // Adds the overall result, the same text that is later stored in returnString.
            summaryMessage += (resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, UNINSTALL_COMPLETE, " + returnValue + ")"));

            //if the 'Start AppServer after installation' checkbox is not checked and the server is still started, then add the message to stop the server...
            if("false".equals(startAfterInstall) && "started".equals(serverStatus)) {
                // The Windows branch gives the user the command that removes the service by hand;
                // other platforms get the generic message CTGEM2207I.
                if(isWindows) {
                    //tell the user how to remove the Windows service manually
                    String wasLocation = resolveString("$W(AMVariables.WASLocation)");
                    
                    // The path and the service name are quoted so that a location with spaces
                    // stays a single argument; the separator is hard-coded as a backslash because
                    // this branch runs only on Windows.
                    String commandName = "\"" + wasLocation + "\\bin\\WASService\" -remove \"Tivoli Agent Manager\"";
                    String serviceName = "   IBM WebSphere Application Server V6 - Tivoli Agent Manager";
                    
                    finalMessage = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,CTGEM2302I," + serviceName + "," + commandName + ")");
                } else {
                    finalMessage = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,CTGEM2207I)");
                }
            }
            else {
                // Used whenever the server is not left running against the user's choice,
                // including when either variable is unset.
                finalMessage = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,CTGEM2305I)");
            }
            
            logEvent(this, "dbg", finalMessage);
            
            // The log file gets the raw return codes (for example "0" or "1") through the
            // UNINSTALL_* messages, not the localized success or failure text used in the summary.
            List args = new ArrayList();
            
            args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, UNINSTALL_APPLICATION ," + removeApplication+")"));
            args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, UNINSTALL_JDBC ," + removeJDBCProvider + ")"));
            args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, UNINSTALL_APP_SERVER ," + removeAppServer + ")"));
            args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, UNINSTALL_SSL," + removeSSLConfig+")"));
            args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, UNINSTALL_VH," + removeVirtualHost+")"));
            
            returnString = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, UNINSTALL_COMPLETE, " + returnValue + ")");
            
            args.add(returnString);
           
            // The file is written under the logs directory of the resolved install location, so
            // that directory must exist for the write to succeed.
            String filename = resolveString("$P(absoluteInstallLocation)/logs/AMUninstallReturnValues.log"); 

            FileService fileService = (FileService) getService("fileService");
            String[] contents = (String[])args.toArray(new String[args.size()]);
            // Writes six entries: one per removal step, then the completion text.
            fileService.createAsciiFile(filename,contents);
        }
        catch (ServiceException x) {
            // A failure here is only logged; summaryMessage and finalMessage were already
            // assigned, so the panel text is unaffected.
            logEvent(this, "dbg", "AMUninstallReturnValues caught exception trying to create AMUninstallReturnValues.log: " + x.getMessage());
            logEvent(this, "dbg", "Stacktrace: " + Utility.getStackTrace(x));
        }
    }
    
    /**
     * Depends on returnValue, which createSummaryPanel computes first.
     */
    private void setExitCode() {
        wasSecurityEnabled= resolveString("$W(AMVariables.wasSecurityEnabled)");
        installLocation = resolveString("$P(absoluteInstallLocation)");
        //if security not enabled, must cleanup resources

        if("false".equalsIgnoreCase(wasSecurityEnabled)) {
            // logs/tmp under the install location is deleted only when the security flag is the
            // string "false", in any letter case.
            File tmp=new File(installLocation+File.separator+"logs", "tmp");
            if(tmp.exists()) {
                tmp.delete();
            }
        }
        
        // Deletes the AMInstalled marker file in the install location if it is present, whatever
        // the outcome of the removal steps.
        File file = new File(installLocation,"AMInstalled");

        if(file.exists()) {
            file.delete();
        }
        
        try {
            // If the exit code service cannot be obtained, the failure is logged and the process
            // exit code is left unchanged.
            GenericExitCodeService exitCodeService = (GenericExitCodeService)getService("exitCodeService");
            exitCodeService.setExitCode(returnValue);
        }
        catch (ServiceException x) {
            logEvent(this, "dbg", "AMUninstallReturnValues caught exception trying to set process return code: " + x.getMessage());
            logEvent(this, "dbg", "Stacktrace: " + Utility.getStackTrace(x));
        }
    }

    //Getters and Setters
    public String getFinalMessage() {
        return finalMessage;
    }
    public void setFinalMessage(String msg) {
        finalMessage = msg;
    }
    public String getSummaryMessage() {
        return summaryMessage;
    }
    public void setSummaryMessage(String msg) {
        summaryMessage = msg;
    }
}
