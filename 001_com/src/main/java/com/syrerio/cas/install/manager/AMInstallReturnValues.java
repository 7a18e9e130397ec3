package com.syrerio.cas.install.manager;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.exitcode.GenericExitCodeService;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cas.install.common.Utility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Final wizard action of the install. It reads the return code of each configuration step and
 * writes one line per step plus the final status to logs/AMReturnValues.log. It creates or removes
 * the AMInstalled marker and sets the process exit code: 0 for success, 1 for failure.
 */
public class AMInstallReturnValues extends WizardAction
{
    /**
     * Base for the logs directory, the output file and the AMInstalled marker.
     */
    private String installLocation = "";

    /**
     * type of database being used
     */
    private String dbType = "";

    /**
     * Read only when derivedInstallType is unrecognized, to choose between the two failure
     * messages.
     */
    private String installType = "";

    /**
     * Picks the summary: "install", "relocate" or "upgrade". Anything else is reported as a failed
     * install.
     */
    private String derivedInstallType = "";

    private String modifiedInstallType = "";

    /**
     * "true" adds the encrypt and authXML results to an upgrade summary.
     */
    private String upgradeFrom11 = "";

    /**
     * Exactly "true" adds the start-server lines and can select the started-server messages.
     */
    private String autoStartServer = "";

    /**
     * "demo" changes only what is logged for createCerts.
     */
    private String certType = "";

    /**
     * "true" skips every summary and exits with 0, unless validation failed.
     */
    private String exitWithoutInstalling = "";

    /**
     * Only the exact value "false" is treated as a validation failure.
     */
    private String validationSuccess = "";

    /**
     * return value set as the process exit code
     */
    private int returnValue = 0;

    /**
     * completion string written to the output file and the log
     */
    private String returnString = "";

    /**
     * summary of the step results
     */
    private String summaryMessage = "";

    /**
     * final status message
     */
    private String finalMessage = "";

    /**
     * variable used to get results from the call to run the installDatastore bean
     */
    private String installDatastore = "";

    /**
     * variable used to map installDatastore's return code to a return string
     */
    private String installDatastoreStr = "";

    /**
     * placeholder for the installDatastore status message string
     */
    private String installDatastoreMsg = "";

    /**
     * variable used to get results from the call to run the installGUID step
     */
    private String installGUID = "";

    /**
     * variable used to map installGUID's return code to a return string
     */
    private String installGUIDStr = "";

    /**
     * placeholder for the installGUID status message string
     */
    private String installGUIDMsg = "";

    /**
     * variable used to get results from the call to run the job to create a virtual host
     */
    private String createVirtualHost = "";

    /**
     * variable used to map createVirtualHost's return code to a return string
     */
    private String createVirtualHostStr = "";

    /**
     * placeholder for the createVirtualHost status message string
     */
    private String createVirtualHostMsg = "";

    /**
     * variable used to get results from the call to run the SSL configuration job
     */
    private String createSSLConfig = "";

    /**
     * variable used to map createSSLConfig's return code to a return string
     */
    private String createSSLConfigStr = "";

    /**
     * placeholder for the createSSLConfig status message string
     */
    private String createSSLConfigMsg = "";

    /**
     * variable used to get results from the call to run the job to create an application server
     */
    private String createAppServer = "";

    /**
     * variable used to map createAppServer's return code to a return string
     */
    private String createAppServerStr = "";

    /**
     * placeholder for the createAppServer status message string
     */
    private String createAppServerMsg = "";

    /**
     * variable used to get results from the call to run the job to create a JDBC provider
     */
    private String createJDBCProvider = "";

    /**
     * variable used to map createJDBCProvider's return code to a return string
     */
    private String createJDBCProviderStr = "";

    /**
     * placeholder for the createJDBCProvider status message string
     */
    private String createJDBCProviderMsg = "";

    /**
     * variable used to get results from the call to run the job to install the application
     */
    private String installApplication = "";

    /**
     * variable used to map installApplication's return code to a return string
     */
    private String installApplicationStr = "";

    /**
     * placeholder for the installApplication status message string
     */
    private String installApplicationMsg = "";

    /**
     * variable used to get results from the call to run the job to create the certificates
     */
    private String createCerts = "";

    /**
     * variable used to map createCerts' return code to a return string
     */
    private String createCertsStr = "";

    /**
     * placeholder for the createCerts status message string
     */
    private String createCertsMsg = "";

    /**
     * variable used to get results from the call to encrypt the AM properties
     */
    private String encryptAMProps = "";

    /**
     * variable used to map encryptAMProps' return code to a return string
     */
    private String encryptAMPropsStr = "";

    /**
     * placeholder for the encryptAMProps status message string
     */
    private String encryptAMPropsMsg = "";

    /**
     * variable used to get results from the call to upgrade the auth XML
     */
    private String authXML = "";

    /**
     * variable used to map the authXML's return code to a return string
     */
    private String authXMLStr = "";

    /**
     * placeholder for the authXML status message string
     */
    private String authXMLMsg = "";

    /**
     * variable used to get results from the call to check the WAS cell name
     */
    private String checkWASCellName = "";

    /**
     * variable used to map the checkWASCellName's return code to a return string
     */
    private String checkWASCellNameStr = "";

    /**
     * placeholder for the checkWASCellName status message string
     */
    private String checkWASCellNameMsg = "";

    /**
     * variable used to get results from the call to check the WAS node name
     */
    private String checkWASNodeName = "";

    /**
     * variable used to map the checkWASNodeName's return code to a return string
     */
    private String checkWASNodeNameStr = "";

    /**
     * placeholder for the checkWASNodeName status message string
     */
    private String checkWASNodeNameMsg = "";

    /**
     * variable used to get results from the call to start the server
     */
    private String startServer = "";

    /**
     * variable used to map the startServer's return code to a return string
     */
    private String startServerStr = "";

    /**
     * placeholder for the startServer status message string
     */
    private String startServerMsg = "";
    
    private boolean isWindows;
    
    /**
     * Compared with "0" in setExitCode to decide whether logs/tmp is deleted.
     */
    private String wasSecurityEnabled = "";


    /**
     * Entry point for the event execution.
     * 
     * @param event Wizard bean event
     */
    public void execute(WizardBeanEvent event)
    {
        // Grab all the needed string values
        resolveStrings();

        // Translate a couple of variables
        translateStrings();

        // Generate the status summary
        createSummaryPanel();

        // Set the process return code
        setExitCode();

        // Write the returning code and reason to log
        logEvent(this, "dbg", returnString);
    }

    /**
     * Resolves the values of the various beans needed
     */
    private void resolveStrings()
    {
        // $P gives the absolute install location, so the log paths built from it are absolute.
        installLocation = resolveString("$P(absoluteInstallLocation)");
        dbType = resolveString("$W(AMVariables.DBType)");
        installType = resolveString("$W(AMVariables.installType)");
        derivedInstallType = resolveString("$W(AMVariables.derivedInstallType)");
        modifiedInstallType = resolveString("$W(AMVariables.modifiedInstallType)");
        upgradeFrom11 = resolveString("$W(AMVariables.upgradeFrom11)");
        autoStartServer = resolveString("$W(AMVariables.startAfterInstall)");
        certType = resolveString("$W(AMVariables.certificateType)");

        // validation
        validationSuccess = resolveString("$W(AMVariables.validationSuccess)");
        exitWithoutInstalling = resolveString("$W(AMVariables.exitWithoutInstalling)");
        
        // These fields come in through the bean setters and may still be wizard expressions, so
        // they are resolved here before any comparison. A step whose property was never set stays
        // "" and counts as a failure below.
        installDatastore = resolveString(installDatastore);
        installGUID = resolveString(installGUID);
        createVirtualHost = resolveString(createVirtualHost);
        createSSLConfig = resolveString(createSSLConfig);
        createAppServer = resolveString(createAppServer);
        createJDBCProvider = resolveString(createJDBCProvider);
        installApplication = resolveString(installApplication);
        createCerts = resolveString(createCerts);
        startServer = resolveString(startServer);
        encryptAMProps = resolveString(encryptAMProps);
        authXML = resolveString(authXML);
        checkWASCellName = resolveString(checkWASCellName);
        checkWASNodeName = resolveString(checkWASNodeName);
    }

    /**
     * Converts the numeric return code to a message
     */
    private void translateStrings()
    {
        // These stay unresolved $L expressions. They are embedded in summaryMessage, which is
        // never resolved in this class.
        String success = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,RC_STATUS_SUCCESS)";
        String failure = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,RC_STATUS_FAILED)";

        // Used for generating the summary message. This is the status that
        // is shown at the end of the installation.
        installDatastoreStr = installDatastore.equals("0") ? success : failure;
        // Only the exact string "0" counts as success. Empty, null-resolved-to-text, padded or any
        // non-zero code maps to the failure text.
        installGUIDStr = installGUID.equals("0") ? success : failure;
        createVirtualHostStr = createVirtualHost.equals("0") ? success : failure;
        createSSLConfigStr = createSSLConfig.equals("0") ? success : failure;
        createAppServerStr = createAppServer.equals("0") ? success : failure;
        createJDBCProviderStr = createJDBCProvider.equals("0") ? success : failure;
        installApplicationStr = installApplication.equals("0") ? success : failure;
        createCertsStr = createCerts.equals("0") ? success : failure;
        encryptAMPropsStr = encryptAMProps.equals("0") ? success : failure;
        authXMLStr = authXML.equals("0") ? success : failure;
        checkWASCellNameStr = checkWASCellName.equals("0") ? success : failure;
        checkWASNodeNameStr = checkWASNodeName.equals("0") ? success : failure;
        startServerStr = startServer.equals("0") ? success : failure;

        // Used to map a return code to the message key written to the
        // output file. The messages are unique to each configuration job.
        
        installDatastoreMsg = installDatastore.equals("0") ? "INSTALL_DATASTORE_RC" :
                                                             "CTGEM2164E";
        // Each step has its own pair of keys: the *_RC key on "0", and a step-specific error key
        // otherwise. For example, installApplication "0" gives "$L(...,INSTALL_AM_RC,0, <jacl
        // dir>)" in the detail line, while "3" gives "$L(...,CTGEM2221E,3, <jacl dir>)".
        installGUIDMsg = installGUID.equals("0") ? "INSTALL_GUID_RC" :
                                                             "CTGEM2215E";
        createVirtualHostMsg = createVirtualHost.equals("0") ? "CONFIG_VH_RC" :
                                                             "CTGEM2216E";
        createSSLConfigMsg = createSSLConfig.equals("0") ? "CONFIG_SSL_RC" :
                                                             "CTGEM2217E";
        createAppServerMsg = createAppServer.equals("0") ? "CONFIG_APP_SERV_RC" :
                                                             "CTGEM2219E";
        createJDBCProviderMsg = createJDBCProvider.equals("0") ? "CONFIG_JDBC_RC" :
                                                             "CTGEM2220E";
        installApplicationMsg = installApplication.equals("0") ? "INSTALL_AM_RC" :
                                                             "CTGEM2221E";
        createCertsMsg = createCerts.equals("0") ? "CREATE_CERTS_RC" :
                                                               "CTGEM2223E";
        startServerMsg = startServer.equals("0") ? "START_AFTER_INSTALL_RC" :
                                                               "CTGEM2225E";
        encryptAMPropsMsg = encryptAMProps.equals("0") ? "INSTALL_ENCRYPT_RC" :
                                                               "CTGEM2233E";
        authXMLMsg = authXML.equals("0") ? "INSTALL_AUTHXML_RC" :
                                                               "CTGEM2234E";

        checkWASCellNameMsg = checkWASCellName.equals("0") ? "INSTALL_CHECKCELL_RC" :
                                                               "CTGEM2235E";
        checkWASNodeNameMsg = checkWASNodeName.equals("0") ? "INSTALL_CHECKNODE_RC" :
                                                               "CTGEM2236E";
    }

    /**
     * Creates the summary for CAM installation.
     */
    private void createSummaryPanel()
    {
        // The normalized path is discarded here. The summarize methods resolve the log directories
        // again for their own use.
        resolveString("$N(" + installLocation + "/logs)");
        
        ArrayList args = new ArrayList();

        // Set up the summary message based on the status of the various
        // commands run. The returnString is meant for the log file, and a
        // finalMessage is also created to indicate the final status.

        if (validationSuccess.equals("false")) {
            finalMessage = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2330E)";
            logEvent(this, "dbg", "Unsupported values were detected by the validation utilities." +
                    "  Correct the values and retry.");

            summarizeValidationError(args);
            // A validation failure always exits with 1 and produces no step lines.
            returnValue = 1;
        }
        else if ("true".equals(exitWithoutInstalling)) {
            // No step lines are written on this path. Because returnValue stays 0, setExitCode
            // also creates the AMInstalled marker.
            finalMessage = ("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2232I)");
            logEvent(this, "dbg", "CAM Installer terminated because CASInstall.ExitWithoutInstalling is true.");
            
            // this is not an error so set return code to 0
            returnValue = 0;
        }
        else {
            // Determine the install type.
            if (derivedInstallType.equals("install")) {
                // It was a product install
                summarizeInstall(args);
            }
            else if(derivedInstallType.equals("relocate")){
                summarizeRelocate(args);    
            }
            else if (derivedInstallType.equals("upgrade")) {
                // It was an upgrade
                summarizeUpgrade(args);
            }
            else {
                // Summary of failed installer
                if ("install".equals(installType)) {
                    // There was a previous install so we cannot proceed.                    
                    finalMessage = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2222E)";
                                    
                    logEvent(this, "dbg", "Previous install of CAM detected.  Change response file entry " +
                        "\"CASInstall.InstallType\" to \"upgrade\" and retry.");
                }
                else {
                    // There is a previous install that could not be upgraded.
                    finalMessage = resolveString("$W(AMVariables.upgradeMessage)");
                    // Only null falls back to the generic message. An empty upgrade message is
                    // kept as is.
                    if( finalMessage == null ) {
                        // There is no upgrade message. This is just a precaution,
                        // we should always have an error message. 
                        finalMessage = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2226E)";

                    }
                    logEvent(this, "dbg", "Previous install of CAM detected, but WAS couldn't be located. ");
                }
                
                // We're here because the installer didn't know what to do
                returnValue = 1;
                logEvent(this, "dbg", "Install not performed.");
            }
        }

        // The file layout is fixed: step detail lines first, then the resolved final message, then
        // the completion line carrying the exit code.
        args.add(resolveString(finalMessage));

        // Reason code
        returnString = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INSTALL_COMPLETE, " +
                returnValue + ")");
        args.add(returnString);

        // Create the AMReturnValues.log 
        createOutputFile(args);
    }

    /**
     * Adds the non-empty validation error messages to the summary output.
     * 
     * @param args ArrayList for summary output.
     */
    private void summarizeValidationError(List args) {
        // The array order is the order the messages appear in the output file. Null or empty
        // messages are skipped, so only the validators that reported something are listed.
        String[] returnMsgs = {"$W(AMVariables.prerequisitesMessage)", 
                "$W(AMVariables.wasSettingsMessage)",
                "$W(AMVariables.upgradeMessage)",
                "$W(AMVariables.responseFileMessage)",
                
                "$W(AMValidateDestPanel.errorMessage)",
                "$W(AMValidateDatabase.errorMessage)",
                "$W(AMValidateWASInput.errorMessage)",
                "$W(AMValidateHttpSettings.errorMessage)",
                "$W(AMValidateCertSettings.errorMessage)",
                "$W(AMValidatePasswordsPanel.errorMessage)"};

        for (int i = 0; i < returnMsgs.length; i++) {
            String errorMsg = resolveString(returnMsgs[i]);
            
            if (errorMsg != null && errorMsg.length() > 0) {
                // there is an error
                args.add(errorMsg);
            }
        }
    }
    
    
    /**
     * Generates the final summary data and sets returnValue to indicate 
     * success or failure.
     * 
     * @param args ArrayList for summary output.
     */
    private void summarizeInstall(List args)
    {
        final String LOG_DIR;
        final String JACL_DIR;
        // With demo certificates only the debug log shows "demo" instead of the return code. The
        // success test below still requires createCerts to be "0".
        String generatedCerts = createCerts;

        LOG_DIR = resolveString("$N(" + installLocation + "/logs)");
        JACL_DIR = resolveString("$N(" + installLocation + "/logs/jacl)");
        
        if (certType.equals("demo")) {
            generatedCerts = "demo";
        }

        // Success needs all twelve step codes to be exactly "0". startServer is left out on
        // purpose, so a failed start only changes the final message from CTGEM2208I to CTGEM2207I
        // and still exits 0.
        if (installDatastore.equals("0") && installGUID.equals("0") && createVirtualHost.equals("0") &&
            createSSLConfig.equals("0") && createAppServer.equals("0") && createJDBCProvider.equals("0") &&
            installApplication.equals("0") && createCerts.equals("0") && encryptAMProps.equals("0") &&
            authXML.equals("0") && checkWASCellName.equals("0") && checkWASNodeName.equals("0") ) 
        {
            // Everything worked, define the returnValue to indicate
            // success and pick the message based on the autoStart.
            returnValue = 0;
            // Autostart requested but failed falls to CTGEM2207I, the same message as no
            // autostart.
            if (autoStartServer.equals("true") && startServer.equals("0")) {
                finalMessage = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2208I)";
            }
            else {
                finalMessage = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2207I)";
            }

        }
        else {
            // it was a failure in one or more of the jobs.
            returnValue = 1;
            finalMessage = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2205E)";

        }
        
        // Summary page message
        summaryMessage = 
        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INSTALL_CHECK_WASCELL_RC," +
            checkWASCellNameStr + ", CheckWASCellName) <br>" +   
        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INSTALL_CHECK_WASNODE_RC," +
            checkWASNodeNameStr + ", CheckWASNodeName) <br>" +
        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INSTALL_DATASTORE_RC," +
            installDatastoreStr + ", Datastore) <br> " +
        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INSTALL_GUID_RC,"  
            + installGUIDStr + ") <br> " +
        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CONFIG_VH_RC," +
            createVirtualHostStr + ") <br> " + 
        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CONFIG_SSL_RC," +
            createSSLConfigStr + ") <br> " + 
        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CONFIG_APP_SERV_RC," +
            createAppServerStr + ") <br> " +
        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CONFIG_JDBC_RC," +
            createJDBCProviderStr + ") <br> " +
        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INSTALL_AM_RC, " +
            installApplicationStr + ") <br> " +
        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CREATE_CERTS_RC,"  
            + createCertsStr + ") <br> " +
        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INSTALL_ENCRYPT_RC,"  
            + encryptAMPropsStr + ", EncryptAMProps) <br>" +
        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INSTALL_AUTHXML_RC,"  
            + authXMLStr + ", AuthXmlUpgrade) <br>";
        
        // The start line is added only when autoStartServer is exactly "true". The same test
        // guards the detail line and the log line further down.
        if (autoStartServer.equals("true") )  {
            summaryMessage = summaryMessage + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, START_AFTER_INSTALL_RC," +
                startServerStr + ") <br>";
        }

        // Generate the detail summary written to the output file
        // checkWASCellName
        args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
                              checkWASCellNameMsg + "," + checkWASCellName + ", " + 
                              JACL_DIR + ")"));

        // checkWASNodeName
        args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
                              checkWASNodeNameMsg + "," + checkWASNodeName + ", " + 
                              JACL_DIR + ")"));

        // installDatastore
        args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
            installDatastoreMsg + "," + installDatastore + ", " + LOG_DIR + ")"));
        
        // installGUID
        args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
                installGUIDMsg + "," + installGUID + ", " + LOG_DIR + ")"));

        // createVirtualHost
        args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
            createVirtualHostMsg + "," + createVirtualHost + ", " + JACL_DIR + ")")); 
        
        // createSSLConfig
        args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
            createSSLConfigMsg + "," + createSSLConfig + ", " + JACL_DIR + ")"));
        
        // createAppServer
        args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
            createAppServerMsg + "," + createAppServer + ", " + JACL_DIR + ")"));
        
        // createJDBCProvider
        args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
                createJDBCProviderMsg + "," + createJDBCProvider + ", " + JACL_DIR + ")"));
        
        // installApplication
        args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
            installApplicationMsg + "," + installApplication + ", " + JACL_DIR + ")"));
       
        // createCerts 
        args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
            createCertsMsg + "," + createCerts + ", " + LOG_DIR + ")"));

        // encryptAMProps
        args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
                encryptAMPropsMsg + "," + encryptAMProps + ", " + LOG_DIR + ")"));

        // authXMLUpgrade returns
        args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
                authXMLMsg + "," + authXML + ", " + LOG_DIR + ")"));

        if (autoStartServer.equals("true") )  {
            args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
                startServerMsg + "," + startServer + ", " + LOG_DIR + ")"));
        }

        // These are debug-log copies of the raw codes in the same order as the detail lines. The
        // padding right-aligns the step names.
        logEvent(this, "dbg", "     Check WAS Cell returns " + checkWASCellName);
        logEvent(this, "dbg", "     Check WAS Node returns " + checkWASNodeName);        
        logEvent(this, "dbg", "  Install Datastore returns " + installDatastore);
        logEvent(this, "dbg", "       Install GUID returns " + installGUID);
        logEvent(this, "dbg", " Create VirtualHost returns " + createVirtualHost);
        logEvent(this, "dbg", "   Create SSLConfig returns " + createSSLConfig);
        logEvent(this, "dbg", "   Create AppServer returns " + createAppServer);
        logEvent(this, "dbg", "Create JDBCProvider returns " + createJDBCProvider);
        logEvent(this, "dbg", "Install Application returns " + installApplication);
        logEvent(this, "dbg", "       Create Certs returns " + generatedCerts);
        logEvent(this, "dbg", "   Encrypt AM Props returns " + encryptAMProps);
        logEvent(this, "dbg", "   Auth Xml Upgrade returns " + authXML);

        if (autoStartServer.equals("true") )  {
            logEvent(this, "dbg", "       Start Server returns " + startServer);
        }

    }

    /**
     * Generates the final summary data for a relocation and sets 
     * returnValue to indicate success or failure.
     * 
     * @param args ArrayList for summary output.
     */
    private void summarizeRelocate(List args)
    {
        final String LOG_DIR;
        final String JACL_DIR;

        LOG_DIR = resolveString("$N(" + installLocation + "/logs)");
        JACL_DIR = resolveString("$N(" + installLocation + "/logs/jacl)");
        

        // A relocation ignores createCerts, encryptAMProps and authXML, both in the success test
        // and in the output.
        if (installDatastore.equals("0") && installGUID.equals("0") && createVirtualHost.equals("0") &&
            createSSLConfig.equals("0") && createAppServer.equals("0") && createJDBCProvider.equals("0") &&
            installApplication.equals("0") && checkWASCellName.equals("0") && checkWASNodeName.equals("0") ) 
        {
            // Everything worked, define the returnValue to indicate
            // success and pick the message based on the autoStart.
            returnValue = 0;
            if (autoStartServer.equals("true") && startServer.equals("0")) {
                finalMessage = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2208I)";
            }
            else {
                finalMessage = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2207I)";
            }

        }
        else {
            // it was a failure in one or more of the jobs.
            returnValue = 1;
            finalMessage = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2205E)";

        }
        
        // Summary page message
        summaryMessage = 
        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INSTALL_CHECK_WASCELL_RC," +
            checkWASCellNameStr + ", CheckWASCellName) <br>" +   
        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INSTALL_CHECK_WASNODE_RC," +
            checkWASNodeNameStr + ", CheckWASNodeName) <br>" +
        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INSTALL_DATASTORE_RC," +
            installDatastoreStr + ", Datastore) <br> " +
        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INSTALL_GUID_RC,"  
            + installGUIDStr + ") <br> " +
        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CONFIG_VH_RC," +
            createVirtualHostStr + ") <br> " + 
        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CONFIG_SSL_RC," +
            createSSLConfigStr + ") <br> " + 
        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CONFIG_APP_SERV_RC," +
            createAppServerStr + ") <br> " +
        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CONFIG_JDBC_RC," +
            createJDBCProviderStr + ") <br> " +
        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INSTALL_AM_RC, " +
            installApplicationStr + ") <br> ";
        
        if (autoStartServer.equals("true") )  {
            summaryMessage = summaryMessage + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, START_AFTER_INSTALL_RC," +
                startServerStr + ") <br>";
        }

        // Generate the detail summary written to the output file
        // checkWASCellName
        args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
                              checkWASCellNameMsg + "," + checkWASCellName + ", " + 
                              JACL_DIR + ")"));

        // checkWASNodeName
        args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
                              checkWASNodeNameMsg + "," + checkWASNodeName + ", " + 
                              JACL_DIR + ")"));

        // installDatastore
        args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
            installDatastoreMsg + "," + installDatastore + ", " + LOG_DIR + ")"));
        
        // installGUID
        args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
                installGUIDMsg + "," + installGUID + ", " + LOG_DIR + ")"));

        // createVirtualHost
        args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
            createVirtualHostMsg + "," + createVirtualHost + ", " + JACL_DIR + ")")); 
        
        // createSSLConfig
        args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
            createSSLConfigMsg + "," + createSSLConfig + ", " + JACL_DIR + ")"));
        
        // createAppServer
        args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
            createAppServerMsg + "," + createAppServer + ", " + JACL_DIR + ")"));
        
        // createJDBCProvider
        args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
                createJDBCProviderMsg + "," + createJDBCProvider + ", " + JACL_DIR + ")"));
        
        // installApplication
        args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
            installApplicationMsg + "," + installApplication + ", " + JACL_DIR + ")"));
       
        if (autoStartServer.equals("true") )  {
            args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
                startServerMsg + "," + startServer + ", " + LOG_DIR + ")"));
        }

        logEvent(this, "dbg", "     Check WAS Cell returns " + checkWASCellName);
        logEvent(this, "dbg", "     Check WAS Node returns " + checkWASNodeName);        
        logEvent(this, "dbg", "  Install Datastore returns " + installDatastore);
        logEvent(this, "dbg", "       Install GUID returns " + installGUID);
        logEvent(this, "dbg", " Create VirtualHost returns " + createVirtualHost);
        logEvent(this, "dbg", "   Create SSLConfig returns " + createSSLConfig);
        logEvent(this, "dbg", "   Create AppServer returns " + createAppServer);
        logEvent(this, "dbg", "Create JDBCProvider returns " + createJDBCProvider);
        logEvent(this, "dbg", "Install Application returns " + installApplication);

        if (autoStartServer.equals("true") )  {
            logEvent(this, "dbg", "       Start Server returns " + startServer);
        }

    }

    /**
     * Generates the final summary data and sets returnValue to indicate 
     * success or failure for the upgrade
     * 
     * @param args ArrayList for summary output.
     */
    private void summarizeUpgrade(List args)
    {
        final String LOG_DIR;
        final String JACL_DIR;
        final String startAfterInstall;
        String serverStatus;

        LOG_DIR = resolveString("$N(" + installLocation + "/logs)");
        JACL_DIR = resolveString("$N(" + installLocation + "/logs/jacl)");
        // This reads the same startAfterInstall variable as autoStartServer, so the
        // "false".equals(startAfterInstall) test below is the same as testing autoStartServer for
        // "false".
        startAfterInstall = resolveString("$W(AMVariables.startAfterInstall)");
        serverStatus = resolveString("$W(AMVariables.serverStatus)");
        
        isWindows = System.getProperty("os.name").toLowerCase().indexOf("windows") >= 0;
        
        // An upgrade counts as successful on installApplication alone. Cell, node, encrypt and
        // authXML failures appear in the summary but never change the exit code.
        if (installApplication.equals("0")) {
            // Everything worked, define the returnValue to indicate
            // success and pick the message based on the autoStart.
            returnValue = 0;

            if (autoStartServer.equals("true") && startServer.equals("0")) {
                finalMessage = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2204I)";
            }
            else {
                finalMessage = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2206I)";
            }
        }
        else {
            // it was a failure in one or more of the jobs.
            finalMessage = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2209E)";
            returnValue = 1;
        }
        
        // Summary page message
        summaryMessage = 
        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INSTALL_CHECK_WASCELL_RC ," 
            + checkWASCellNameStr + ", CheckWASCellName) <br>" +
        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INSTALL_CHECK_WASNODE_RC ,"  
            + checkWASNodeNameStr + ", CheckWASNodeName) <br>" +
        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INSTALL_AM_RC, "
            + installApplicationStr +") <br> ";

        // Encrypt and authXML results are reported for an upgrade only when upgradeFrom11 is
        // exactly "true". The same test is repeated for the detail lines and the log.
        if(upgradeFrom11.equals("true")){
            summaryMessage = summaryMessage +
            "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INSTALL_ENCRYPT_RC ,"  
            + encryptAMPropsStr + ", EncryptAMProps) <br>" +
            "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INSTALL_AUTHXML_RC ,"  
            + authXMLStr + ", AuthXmlUpgrade) <br>";   
        }
        
        if (autoStartServer.equals("true") )  {
            summaryMessage = summaryMessage + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, START_AFTER_INSTALL_RC," +
                startServerStr + ") <br>";
        }

        // Generate the detail summary written to the output file
        // checkWASCellName
        args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
                              checkWASCellNameMsg + "," + checkWASCellName + ", " + 
                              JACL_DIR + ")"));

        // checkWASNodeName
        args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
                              checkWASNodeNameMsg + "," + checkWASNodeName + ", " + 
                              JACL_DIR + ")"));

        // installApplication
        args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
            installApplicationMsg + "," + installApplication + ", " + LOG_DIR + ")"));
       
        if(upgradeFrom11.equals("true")){
            // encryptAMProps 
            args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
                    encryptAMPropsMsg + "," + encryptAMProps + ", " + LOG_DIR + ")"));

            // authXMLUpgrade
            args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
                    authXMLMsg + "," + authXML + ", " + LOG_DIR + ")"));
        }

        if (autoStartServer.equals("true") )  {
            args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + 
                startServerMsg + "," + startServer + ", " + LOG_DIR + ")"));
        }
        // Server was running and start after install was not selected
        if ("false".equals(startAfterInstall) 
                && "started".equals(serverStatus))
        {
            args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,CTGEM2207I)"));
            // finalMessage already holds the success or failure expression set above. The note is
            // concatenated with no separator and resolved together with it when createSummaryPanel
            // adds finalMessage to args.
            finalMessage = finalMessage + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,CTGEM2207I)";
        }
        
        // Server was stopped and start after install was not selected
        if ("stopped".equals(serverStatus)
            && "false".equals(autoStartServer))
        {
            args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,CTGEM2207I)"));
            finalMessage = finalMessage + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,CTGEM2207I)";
        }

        // Server was stopped and start after install was selected
        if ("stopped".equals(serverStatus)
            && "true".equals(autoStartServer))
        {
                // This is kept unresolved so it can be appended to finalMessage, and resolved
                // separately for the detail line. It carries LOG_DIR as its argument.
                String agStartNeededMsg = 
                    "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,CTGEM2303I," +
                    LOG_DIR + ")";
                
                args.add(resolveString(agStartNeededMsg));
                finalMessage = finalMessage + agStartNeededMsg;
        }

        // Server was running and start after install was selected
        if ("started".equals(serverStatus)
            && "true".equals(autoStartServer))
        {
            args.add(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,CTGEM2208I)"));
            finalMessage = finalMessage + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,CTGEM2208I)";
        }

        logEvent(this, "dbg", "     Check WAS Cell returns " + checkWASCellName);
        logEvent(this, "dbg", "     Check WAS Node returns " + checkWASNodeName);        
        logEvent(this, "dbg", "Install Application returns " + installApplication);
        
        if(upgradeFrom11.equals("true")){
            logEvent(this, "dbg", "   Encrypt AM Props returns " +  encryptAMProps);
            logEvent(this, "dbg", "   Auth Xml Upgrade returns " +  authXML);
        }
        if (autoStartServer.equals("true") )  {
            logEvent(this, "dbg", "       Start Server returns " + startServer);
        }
    }

    /**
     * Creates the AMReturnValues.log file from the summary lines.
     * 
     * @param args ArrayList containing the output data strings
     */
    private void createOutputFile(List args)
    {
        // A failure to write the file is only logged. setExitCode still runs afterwards, so the
        // exit code does not depend on the log file existing.
        try {
            String[] contents = null;
            // The path is built with "/" and uses installLocation as resolved, with no $N
            // normalization.
            String filename = installLocation + "/logs/AMReturnValues.log";
            FileService fileService = (FileService) getService("fileService");
        
            // args holds only results of resolveString, so the copy to String[] cannot fail on
            // element type.
            contents = (String[]) args.toArray(new String[args.size()]);
            fileService.createAsciiFile(filename, contents);
        }
        catch (ServiceException x) {            
            logEvent(this, "dbg", "AMInstallReturnValues caught exception trying to create " +
                    "AMInstallReturnValues.log: " + x.getMessage());
            logEvent(this, "dbg", "Stacktrace: " + Utility.getStackTrace(x));
        } 
    }
    
    /**
     * Marks the installation state and sets the return code for the install.
     */
    private void setExitCode() {
        // if this is a successful installation, create a file indicating
        // that the product has been installed
                
        File file = new File(installLocation, "AMInstalled");
        // The marker is created only for a zero return code. createNewFile leaves an existing
        // marker in place.
        if (returnValue == 0) {
            try {
                file.createNewFile();
            }
            catch (IOException e) {
                logEvent(this, "err", "Could not create AMInstalled file");
            }
        }
        else if (file.exists()) {
            // delete an old AMInstalled that may still be out there
            file.delete();
        }
        // The logs/tmp entry is removed only when this resolves to exactly "0". File.delete
        // removes only a plain file or an empty directory.
        wasSecurityEnabled = resolveString("$W(AMVariables.wasSecurityEnabled)");
        // Delete the temporary files
        if (wasSecurityEnabled.equals("0")) {    
            File tmp = new File(installLocation + File.separator + "logs", "tmp");
            if (tmp.exists()) {
                tmp.delete();
            }
        }
        // Set the generic exit code.
        try {
            // A failure here is only logged. The marker file has already been written or removed,
            // and the process then exits with the service's default code.
            GenericExitCodeService exitCodeService = (GenericExitCodeService) getService("exitCodeService");
            exitCodeService.setExitCode(returnValue);
        } catch (ServiceException x) {
            logEvent(this, "dbg", "AMInstallReturnValues caught exception set process return code: " + x.getMessage());
            logEvent(this, "dbg", "Stacktrace: " + Utility.getStackTrace(x));
        }
    }

    /**
     * Returns the raw value before execute and the resolved return code after it.
     */
    public String getCreateCerts() 
    {
        return createCerts;
    }

    /**
     * The value may be a wizard expression. It is resolved in resolveStrings when execute runs, so
     * the getter returns the resolved code only after that.
     */
    public void setCreateCerts( String value ) 
    {
        createCerts = value;
    }

    /**
     * Gets the property
     * 
     * @return Property value
     */
    public String getInstallGUID() 
    {
        return installGUID;
    }

    /**
     * Sets the property
     * 
     * @param value Value to set.
     */
    public void setInstallGUID( String value ) 
    {
        this.installGUID = value;
    }
    
    /**
     * Gets the property
     * 
     * @return Property value
     */
    public String getStartServer() 
    {
        return startServer;
    }

    /**
     * Sets the property
     * 
     * @param value Value to set.
     */
    public void setStartServer( String value ) 
    {
        this.startServer = value;
    }

    /**
     * Gets the property
     * 
     * @return Property value
     */
    public String getInstallDatastore() 
    {
        return installDatastore;
    }

    /**
     * Sets the property
     * 
     * @param value Value to set.
     */
    public void setInstallDatastore( String value ) 
    {
        installDatastore = value;
    }

    /**
     * Gets the property
     * 
     * @return Property value
     */
    public String getCreateAppServer() 
    {
        return createAppServer;
    }

    /**
     * Sets the property
     * 
     * @param value Value to set.
     */
    public void setCreateAppServer( String value ) 
    {
        createAppServer = value;
    }

    /**
     * Gets the property
     * 
     * @return Property value
     */
    public String getCreateJDBCProvider() 
    {
        return createJDBCProvider;
    }

    /**
     * Sets the property
     * 
     * @param value Value to set.
     */
    public void setCreateJDBCProvider( String value ) 
    {
        createJDBCProvider = value;
    }

    /**
     * Gets the property
     * 
     * @return Property value
     */
    public String getCreateSSLConfig() 
    {
        return createSSLConfig;
    }

    /**
     * Sets the property
     * 
     * @param value Value to set.
     */
    public void setCreateSSLConfig( String value ) 
    {
        createSSLConfig = value;
    }
    
    /**
     * Gets the property
     * 
     * @return Property value
     */
    public String getCreateVirtualHost() 
    {
        return createVirtualHost;
    }

    /**
     * Sets the property
     * 
     * @param value Value to set.
     */
    public void setCreateVirtualHost( String value ) 
    {
        createVirtualHost = value;
    }

    /**
     * Gets the property
     * 
     * @return Property value
     */
    
    public String getInstallApplication()
    {
        return installApplication;
    }

    /**
     * Sets the property
     * 
     * @param value Value to set.
     */
    public void setInstallApplication(String value)
    {
        installApplication = value;
    }
    
    
    public String getAuthXML()
    {
        return authXML;
    }

    /**
     * Sets the property
     * 
     * @param value Value to set.
     */
    public void setAuthXML(String value)
    {
        authXML = value;
    }
    
    public String getEncryptAMProps()
    {
        return encryptAMProps;
    }

    /**
     * Sets the property
     * 
     * @param value Value to set.
     */
    public void setEncryptAMProps( String value ) 
    {
        encryptAMProps = value;
    }

    
    public String getCheckWASCellName()
    {
        return checkWASCellName;
    }

    /**
     * Sets the checkWASCellName property
     * 
     * @param value Value to set.
     */
    public void setCheckWASCellName( String value ) 
    {
        checkWASCellName = value;
    }

    
    public String getCheckWASNodeName()
    {
        return checkWASNodeName;
    }

    /**
     * Sets the checkWASNodeName property
     * 
     * @param value Value to set.
     */
    public void setCheckWASNodeName( String value ) 
    {
        checkWASNodeName = value;
    }

    

    /**
     * Returns the unresolved final message expression. After an upgrade it can be several $L
     * expressions concatenated.
     */
    public String getFinalMessage() 
    {
        return finalMessage;
    }

    /**
     * Set only by the three summarize methods. It stays "" after a validation failure, an exit
     * without installing or an unrecognized install type.
     */
    public String getSummaryMessage() 
    {
        return summaryMessage;
    }
}
