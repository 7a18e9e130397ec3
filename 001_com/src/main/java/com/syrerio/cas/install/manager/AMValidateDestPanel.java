package com.syrerio.cas.install.manager;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cas.install.common.Utility;

/**
 * Wizard action that checks the install location and publishes the result as the AMVariables
 * validationSuccess bean value, "true" or "false".
 */
public class AMValidateDestPanel extends WizardAction {

   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" +
      "(C)Copyright Example Vendor 2004.\n" +
      "All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication \n" +
      "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

   private static final String VALID = "true";
   private static final String INVALID = "false";   
   
   // panel fields
   private String validInput = "";  
   private String errorMessage = "";
   private StringBuffer errorBuf = null;

   
   /*
    * This method does the following:
    * 
    * Check if the installation directory is valid.
    * Sets the AMVariables InstallLocation value if valid.
    * Sets the validation result in the bean model.
    */

   public void execute(WizardBeanEvent event) {

      // This exact absolute path is what gets stored as InstallLocation when validation passes.
      String installLoc = resolveString("$P(absoluteInstallLocation)");  
      
      errorBuf = new StringBuffer(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2227E)"));
      // Reset on every run so a result from an earlier run of the same action does not carry over.
      validInput = VALID;
      
      // Validate the Install Location 
      try {
          FileService fs = (FileService) this.getService("fileService");
          // Any exception, including failure to obtain the file service, falls through to the
          // catch and counts as invalid.
          validInput = Utility.validateDirectoryName(installLoc, fs, this) ? VALID : INVALID;
      } catch (Exception x) {
         // since we failed our validation, don't really care what the error was
         // but log it anyway in case we need to determine why
         validInput = INVALID;
         logEvent(this, "dbg", "DestinationPanel caught exception trying to validate install location: " + x.getMessage());
         logEvent(this, "dbg", "Stacktrace: " + Utility.getStackTrace(x));
      }
            
      // validation of user input PASSED.  Set the various values and move on!
      if( validInput.equals( VALID ) ) {
         logEvent(this, "dbg", "AMValidateDestPanel validation succeeded.");
         
         Utility.setBeanValue("AMVariables", "InstallLocation", installLoc, this);
      }
      else {
         logEvent(this, "dbg", "Error: AMValidateDestPanel validation failed.");
      }
        
      // Written on both outcomes, whereas InstallLocation is only written on success.
      Utility.setBeanValue("AMVariables", "validationSuccess", validInput, this);
      errorMessage = errorBuf.toString();
      
   }   
   
   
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
