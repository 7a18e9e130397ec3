package com.syrerio.cas.install.manager;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.syrerio.cas.install.common.Utility;

/**
 *  <code>AMValidateCertSettings</code> validates CA name, security
 *  domain name, and password fields.  If invalid data is entered an
 *  error message is built.  Data that resides in the <b>AMVariables</b>
 *  bean will be populated by this program after field validation is
 *  successful.
 *
 */
public class AMValidateCertSettings extends WizardAction
{
    /**
     * The flags are strings because validInput is copied unchanged into the AMVariables bean as
     * validationSuccess.
     */
    private static final String VALID = "true";
    private static final String INVALID = "false";
    
    private String caName                       = "";
    private String securityDomain               = "";
    private String caPassword                   = "";
    private String confirmCaPassword            = "";
    private String certType                     = "";
    private String validInput                   = "";
    private String errorMessage                 = "";
    
    
    /*
     * @see WizardAction#execute(WizardBeanEvent)
     */
    public void execute(WizardBeanEvent event)
    {
        //get user-entered data
        resolveStrings();
        
        validateCertSettings();

        //if validation is successful....
        if(validInput.equals(VALID))
        {
        	logEvent(this, "dbg", "AMValidateCertSettings validation succeeded.");
        	// send data to the AMVariables bean
        	Utility.setBeanValue("AMVariables","CertificateType",certType,this);
		    Utility.setBeanValue("AMVariables","CertificateAuthorityName",caName,this);
		    Utility.setBeanValue("AMVariables","CertificateAuthorityPassword",caPassword,this,false);
		    Utility.setBeanValue("AMVariables","SecurityDomain",securityDomain,this);
        }
        else
        {
        	logEvent(this, "dbg", "Error: AMValidateCertSettings validation failed.");
        }
        //send the validation flag to the AMVariables bean
        Utility.setBeanValue("AMVariables","validationSuccess",validInput,this);
    }
    
    /**
     * Method to receive data from the user-input fields.
     */
    private void resolveStrings()
    {
        certType            = resolveString("$W(CertificateSelection.CertificateType)");
    	caName              = resolveString("$W(CertificateSettings.CaName)");
        securityDomain      = resolveString("$W(CertificateSettings.SecurityDomain)");
        caPassword          = resolveString("$W(CertificateSettings.CaPassword)");
        confirmCaPassword   = resolveString("$W(CertificateSettings.confirmCaPassword)");
    }
    
    
    /**
     * Validate CA name, security domain name, and password input fields.
     *
     */
    private void validateCertSettings()
    {
        StringBuffer errors = new StringBuffer();
        String unsupportedChars;
        
        // The input starts valid and any check can flip it. Every check still runs, so the message
        // lists all problems at once.
        validInput = VALID;

		// CA name and security domain must not be empty
		if (caName == null || caName.trim().length() == 0)
        {
            addMessageItem(errors, "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_EMPTY_FIELD, CASInstall.CertificateAuthorityName)");                                  
            validInput = INVALID;
        }
	
		if (securityDomain == null || securityDomain.trim().length() == 0)
        {
            addMessageItem(errors, "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_EMPTY_FIELD, CASInstall.SecurityDomain)");                                  
            validInput = INVALID;
        }
		
    	// verify that the password does not contain special characters
    	unsupportedChars = Utility.checkForUnsupportedPasswordChars(caPassword);
        // A null result means no unsupported characters were found.
        if(unsupportedChars != null)
        {
            addMessageItem(errors, "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_PASSWORD_CHARS, CASInstall.CertificateAuthorityPassword, " + unsupportedChars + ")");
            validInput = INVALID;

        }
        
        // verify that the password and confirm passwords are the same 
        if((caPassword != null && !caPassword.equals(confirmCaPassword))
             || (confirmCaPassword != null && !confirmCaPassword.equals(caPassword)))
        {
            addMessageItem(errors, "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2146E )");                    
            validInput = INVALID;
        }

        // if not valid input, create error message
		if(INVALID.equals(validInput))
		{
		    // errorMessage is only assigned here, so a later successful run keeps the previous
		    // text.
		    errorMessage = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2227E)") + "<ul>" + errors + "</ul>";
		}
	}
       
    /**
     * Each message becomes an HTML list item inside the <ul> built above. It is logged still as an
     * unresolved $L key.
     */
    private void addMessageItem(StringBuffer errors, String message)
    {
        errors.append("<li>" + message + "</li>");
        logEvent(this, "dbg", message);        
    }

    //ACCESSORS

	public String getValidInput()
	{
	    return validInput;
	}

	public void setValidInput(String validInput)
	{
	    this.validInput = validInput;
	}
	
    public String getErrorMessage()
    {
        return errorMessage;
    }

	public void setErrorMessage(String errorMessage)
	{
	    this.errorMessage = errorMessage;
	}
}
