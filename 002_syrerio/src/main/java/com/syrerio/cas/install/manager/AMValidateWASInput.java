package com.syrerio.cas.install.manager;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.syrerio.cas.install.common.Utility;

/** 
 * Panel Bean used to validate the user's input for the WAS information panel
 */
public class AMValidateWASInput extends WizardAction 
{
    private static final String COPYRIGHT = 
        "\n\nLicensed Materials - Property of Sample Vendor\n" +
        "(C)Copyright Sample Vendor 2004.\n" +
        "All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication \n" +
        "or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n"; 


    /**
     * These strings are also used as the stored value of StartAfterReboot.
     */
    private static final String VALID = "true";
    private static final String INVALID = "false";
    
    private String validInput = "";
    private String errorMessage = "";
    private StringBuffer errorBuf = null;
    
    private String appServerName = "";
    private String startAfterReboot = "";
    private String contextRoot = "";

    /** Wizard action execute method
     * @param event wizard event
     */
    public void execute(WizardBeanEvent event)
    {
        logEvent(this,"dbg","AMValidateWASInput entered.");
             
        // Reset on every run so that a failure from an earlier attempt does not persist.
        validInput = VALID;
        
        //get the vars from the panel
        resolveStrings();
        
        // Validate the WAS information
        validateWASInput();

        // If the WAS information is all ok, set the AMVariables.validationSuccess to true.
        // If the WAS information is invalid, set the AMVariables.validationSuccess to false.
        if (validInput.equals(VALID))
        {
            logEvent(this,"dbg","WASInformation validation succeeded.");

            //set the bean values
            Utility.setBeanValue("AMVariables", "WASAppServerName", appServerName, this);
            // The beans are written only when every field is valid; otherwise they keep their
            // previous values.
            Utility.setBeanValue("AMVariables", "StartAfterReboot", startAfterReboot, this); 
            Utility.setBeanValue("AMVariables", "AgentManagerContextRoot", contextRoot, this); 

        } 
        else
            logEvent(this,"dbg","Error: AMValidateWASInput validation failed.");

        //set the validation success 
        Utility.setBeanValue("AMVariables", "validationSuccess", validInput, this);
        // errorBuf is always created by validateWASInput, so it is non-null here; on success it
        // holds only the header message.
        errorMessage = errorBuf.toString();
    }

    /** Retrieve the properties the user has entered in the Panel
     */
    private void resolveStrings()
    {
        appServerName = resolveString("$W(WASInformation2.WASAppServerName)");
        contextRoot = resolveString("$W(WASInformation2.ContextRoot)");

        // Trim and lower-case first, so " True " passes; any value containing "true" counts, e.g.
        // "untrue" becomes "true".
        startAfterReboot = (resolveString("$W(WASInformation2.StartAfterReboot)")).trim().toLowerCase();
        startAfterReboot = (startAfterReboot.indexOf("true") >= 0)  ? VALID : INVALID;
    }

    /** Validate that the data the user has entered is valid
     */
    private void validateWASInput()
    {
        String message = "";
        String problemChars = "";

        // The header message comes first, then each problem is appended with no separator.
        errorBuf = new StringBuffer(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2227E)"));

        // The trimmed name is the one stored in AMVariables.
        appServerName = appServerName.trim();
        if (appServerName.equals(""))
        {
            message = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_EMPTY_FIELD, WASInformation.WASAppServerName)");
            errorBuf.append(message);

            logEvent(this, "dbg", message);
            validInput = INVALID;
        }
        else
            //see if appserver is valid
            if (appServerName.indexOf(" ") != -1)
            {
                message = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_CHARS, WASInformation.WASAppServerName, space)");
                errorBuf.append(message);

                logEvent(this, "dbg", message);
                validInput = INVALID;
            }

        // A null result means the context root is acceptable; otherwise it holds the offending
        // characters, which are put into the message. The context root is checked whether or not
        // the name failed, so both errors can be reported.
        if((problemChars = Utility.validateContextRoot(contextRoot)) != null)
        {
            message = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_CHARS, ContextRoot, " + problemChars + ")");
            errorBuf.append(message);

            logEvent(this, "dbg", message);
            validInput = INVALID;
        }
    }    

    /**
     * Getters and setters
     */
    public String getValidInput()
    {
        return validInput;
    }

    public void setValidInput(String value)
    {
        validInput = value;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setErrorMessage(String value)
    {
        errorMessage = value;
    }
}
