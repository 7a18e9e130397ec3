package com.syrerio.cas.install.manager;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.syrerio.cas.install.common.Utility;

/**
 * Validates the two password and confirmation pairs. All failed checks are collected and shown
 * together as one list.
 */
public class AMValidatePasswordsPanel extends WizardAction {

   private static final String VALID = "true";
   private static final String INVALID = "false";   
   
   // panel fields
   private String arsPassword = "";
   private String confirmArsPassword = "";
   private String amPassword = "";
   private String confirmAmPassword = "";
   private String validInput = "";  
   private String errorMessage = "";
 
   /*
    * Validates the password input and sets BeanModel values
    */
   public void execute(WizardBeanEvent event) {

      resolveStrings();       
      validatePasswords();
         
      // validation of user input PASSED.  Set the various values and move on!
      if( validInput.equals( VALID ) ) {
         logEvent(this, "dbg", "AMValidatePasswordsPanel validation succeeded.");
         
         // Both passwords are copied to the bean model only when every check passed.
         Utility.setBeanValue("AMVariables", "RegistrationPassword", arsPassword, this, false);
         Utility.setBeanValue("AMVariables", "agentManagerPassword", amPassword, this, false);
      }
      else
         logEvent(this, "dbg", "Error: AMValidatePasswordsPanel validation failed.");
        
      Utility.setBeanValue("AMVariables", "validationSuccess", validInput, this);
   }   
   
   /**
    *  Resolve all of the variables in the panel.
    */
   private void resolveStrings() {
      arsPassword = resolveString("$W(PasswordsSettings.ArsPassword)");               
      confirmArsPassword = resolveString("$W(PasswordsSettings.confirmArsPassword)");      
      amPassword = resolveString("$W(PasswordsSettings.AmPassword)");
      confirmAmPassword = resolveString("$W(PasswordsSettings.confirmAmPassword)");
   }
   
   /**
    *  Validate the entries on this panel.
    */
   private void validatePasswords() {

      // Holds one <li> per failed check, agent manager password checks first, then registration
      // password checks.
      StringBuffer messageItems = new StringBuffer();
      
      // assume success
      validInput = VALID;    
     
      // the agent manager password must not contain unsupported characters
      String unsupportedChars = Utility.checkForUnsupportedPasswordChars(amPassword);
      if( unsupportedChars != null ) {
        addMessageItem(messageItems, "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_PASSWORD_CHARS, CASInstall.AgentManagerPassword, " + unsupportedChars + ")");
        validInput = INVALID;
      }
     
      // the agent manager password must not be blank
      if( amPassword == null || amPassword.trim().length() == 0 ) {
        addMessageItem(messageItems, "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_PASSWORD_BLANK, Agent Manager Password )");
        validInput = INVALID;
      }
     
      // if the password and its confirmation don't match, we have an error.
      if( (amPassword != null && !amPassword.equals(confirmAmPassword)) ||
         (confirmAmPassword != null && !confirmAmPassword.equals(amPassword)) ) {
        addMessageItem(messageItems,"$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2148E )");
        validInput = INVALID;
      }
   
      // the registration password must not contain unsupported characters
      unsupportedChars = Utility.checkForUnsupportedPasswordChars(arsPassword);
      if( unsupportedChars != null ) {
        addMessageItem(messageItems, "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_PASSWORD_CHARS, CASInstall.RegistrationPassword, " + unsupportedChars + ")");
        validInput = INVALID;
      }
 
      // the registration password must not be blank
      if( arsPassword == null || arsPassword.trim().length() == 0 ) {
        addMessageItem(messageItems, "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_PASSWORD_BLANK, Agent Registration Password )");
        validInput = INVALID;
      }     
   
      if( (arsPassword != null && !arsPassword.equals(confirmArsPassword)) ||
         (confirmArsPassword != null && !confirmArsPassword.equals(arsPassword)) ) {
        addMessageItem(messageItems, "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2147E )");
        validInput = INVALID;
      }  

	  // if one or more errors found then create one message to display in panel listing them all.
	  if ("false".equals(validInput)) {
	    // Example: two failures give the resolved CTGEM2227E text followed by
	    // "<ul><li>...</li><li>...</li></ul>".
	    errorMessage = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2227E)")
		                + "<ul>" + messageItems + "</ul>";
	  }

   } // end validatePasswords()
   
   /**
    * Items are appended unresolved, and the raw $L expression is also what gets logged.
    */
   private void addMessageItem(StringBuffer sb, String messageItem) {
     sb.append("<li>" + messageItem + "</li>");
	 logEvent(this, "dbg", messageItem);
   }
   
   public String getValidInput() {
      return validInput;
   }

   public void setValidInput(String string) {
      validInput = string;
   }

   public String getErrorMessage() {
      return errorMessage;
   }

   public void setErrorMessage(String string) {
      errorMessage = string;
   }


}
