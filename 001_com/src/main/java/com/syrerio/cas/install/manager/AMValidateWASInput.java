package com.syrerio.cas.install.manager;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.syrerio.cas.install.common.Utility;

/**
* This class validates the application server input.  If it is valid, the
* values are copied to the bean model; otherwise an error message is built
* to inform the user.
* 
*/

public class AMValidateWASInput extends WizardAction {

   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" +
      "(C)Copyright Example Vendor 2004.\n" +
      "All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication \n" +
      "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

   private static final String VALID = "true";
   private static final String INVALID = "false";   
   
   // fields from panel
   private String validInput = "";  
   private String errorMessage = "";
   private StringBuffer errorBuf = null;
   private String appServerName = "";
   private String startAfterReboot = "";
   private String contextRoot = "";

   
   /* 
    * (non-Javadoc)
    * @see com.installshield.wizard.WizardAction#execute(com.installshield.wizard.WizardBeanEvent)
    */
   public void execute(WizardBeanEvent argEvent) {
      // Start Execute
      logEvent(this, "dbg", "AMValidateWASInput entered.");
 
      // Reset before the checks, which can only set it to "false".
      validInput = VALID;
      resolveStrings();

      // Creates errorBuf, which execute reads at the end, so it must run before errorMessage is
      // set.
      validateWASInput();
      
      // If we passed, then copy values to BeanModel
      if( validInput.equals( VALID ) ) {
         logEvent(this, "dbg", "WASInformation validation succeeded.");
      
        // These reach the bean model only when both checks passed. validationSuccess is written
        // either way.
        Utility.setBeanValue("AMVariables", "WASAppServerName", appServerName, this);
        Utility.setBeanValue("AMVariables", "StartAfterReboot", startAfterReboot, this);
        Utility.setBeanValue("AMVariables", "AgentManagerContextRoot", contextRoot, this);
      }
      else {
         logEvent(this, "dbg", "Error: AMValidateWASInput validation failed.");
   
      }
 
      Utility.setBeanValue("AMVariables", "validationSuccess", validInput, this);
      errorMessage = errorBuf.toString();
      
   }  // end execute()  
   
   /**
   *  Resolve all variables in the panel.
   */
   private void resolveStrings() {          
      appServerName = resolveString("$W(WASInformation2.WASAppServerName)");
      contextRoot = resolveString("$W(WASInformation2.ContextRoot)");
      // Trimmed and lower-cased first, so " True " becomes "true" below. Any other value,
      // including an empty one, becomes "false".
      startAfterReboot = resolveString("$W(WASInformation2.StartAfterReboot)").trim().toLowerCase();    
      // anything containing "true" counts as true
      startAfterReboot = startAfterReboot.indexOf("true") >= 0 ? "true" : "false";     
   }
   
   /**
   *  Check the input.
   */
   private void validateWASInput() {
   
      String message = null;
      String problemChars;  // list of bad characters for reporting back to user
   
      // Clear the error message
      errorBuf = new StringBuffer(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2227E)"));
      
      // Validate the App Server Name - it cannot be empty
      if( appServerName.equals("") ) {
         message = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_EMPTY_FIELD, WASInformation.WASAppServerName)");
         errorBuf.append(message);
         logEvent(this, "dbg", message);
         validInput = INVALID;
      }
 
      // A null result means the context root is acceptable; otherwise it lists the offending
      // characters. Both checks always run, so both messages can appear.
      if( (problemChars = Utility.validateContextRoot(contextRoot)) != null ) {
         message = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_CHARS, ContextRoot, " + problemChars + ")"); 
         errorBuf.append(message);
         logEvent(this, "dbg", message);
         validInput = INVALID;
      }
      
   } // end validateWASInput()
   
   // getters and setters for the ResultPanel fields
   public String getValidInput() {
      return validInput;
   }

   public String getErrorMessage() {
      return errorMessage;
   }

   public void setErrorMessage(String string) {
      errorMessage = string;
   }

   public void setValidInput(String string) {
      validInput = string;
   }

}
