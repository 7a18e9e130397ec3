/*
 * Validates the application-server HTTP panel by reading the hostname, three ports and two flags
 * from wizard beans, checking the hostname and each port, and then probing whether port 80 and the
 * three ports are free. Input errors are collected in errorBuf and clear validInput, while port
 * conflicts go into allPortsFree and portsSummaryMessage and fail validation only on a silent
 * install that does not ignore conflicts. On success the values are copied into AMVariables, and
 * validationSuccess is written on every run. Order matters: resolveStrings fills the fields,
 * validateWASInput creates errorBuf, and validatePorts appends to it.
 */
package com.syrerio.cas.install.manager;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.syrerio.cas.install.common.Utility;

public class AMValidateHttpSettings extends WizardAction {

   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" +
      "(C)Copyright Example Vendor 2004.\n" +
      "All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication \n" +
      "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

   /**
    * Validity flags are kept as the strings "true" and "false", which is the form execute writes
    * into AMVariables.validationSuccess.
    */
   private static final String VALID = "true";
   private static final String INVALID = "false";   
   
   
   // fields from panel
   private String validInput = "";  
   private String errorMessage = "";
   /**
    * Created in validateWASInput and appended to by validatePort, then copied into errorMessage at
    * the end of execute.
    */
   private StringBuffer errorBuf = null;
   private String hostname = "";
   private String registrationPort = "";
   private String securePort = "";
   private String publicPort = "";
   private String disablePort80 = "";
   private String ignorePortConflicts = "";
   /**
    * Stays "false" until validatePorts has run.
    */
   private String allPortsFree = "false";
   private String portsSummaryMessage = "";
   /**
    * Set from Utility.determineMode and compared with "silent" when deciding whether a port
    * conflict is fatal.
    */
   private String ismpMode = "";

   /* 
    * (non-Javadoc)
    * @see com.installshield.wizard.WizardAction#execute(com.installshield.wizard.WizardBeanEvent)
    */
   public void execute(WizardBeanEvent argEvent) {
      // Start Execute
      logEvent(this, "dbg", "AMValidateWASInput entered.");    
      // Determine if running in silent mode.
      ismpMode = Utility.determineMode(argEvent);    
      // Reset on each run; later steps only ever set INVALID, so any single failure sticks for the
      // rest of the run.
      validInput = VALID;
      resolveStrings();     
      // Must run before validatePorts, because it creates the errorBuf that validatePort appends
      // to; on a first run errorBuf is still null.
      validateWASInput();     
      validatePorts();
      
      // If we passed, then copy what we need to beanmodel
      if( validInput.equals( VALID ) ) {
         logEvent(this, "dbg", "WASInformation validation succeeded.");
      
         // Copied only on success, so a failed run leaves any earlier AMVariables values in place.
         Utility.setBeanValue("AMVariables", "AgentManagerHostname", hostname, this);
         Utility.setBeanValue("AMVariables", "RegistrationPort", registrationPort, this);
         Utility.setBeanValue("AMVariables", "SecurePort", securePort, this);
         Utility.setBeanValue("AMVariables", "PublicPort", publicPort, this);
         Utility.setBeanValue("AMVariables", "DisablePort80", disablePort80, this);
      }
      else {
         logEvent(this, "dbg", "Error: AMValidateWASInput validation failed.");
      }
      
      // Written on both paths, as "true" or "false".
      Utility.setBeanValue("AMVariables", "validationSuccess", validInput, this);
      errorMessage = errorBuf.toString();
   }  // end execute()  
   
   /**
   *  Resolve all variables on the panel
   */
   private void resolveStrings() {
      hostname = resolveString("$W(WASInformation.Hostname)");
      registrationPort = resolveString("$W(WASInformation.RegistrationPort)");
      securePort = resolveString("$W(WASInformation.SecurePort)");
      publicPort = resolveString("$W(WASInformation.PublicPort)");
      // Trimmed and lowercased so that " TRUE " also matches the check below.
      disablePort80 = resolveString("$W(WASInformation.DisablePort80)").trim().toLowerCase();
      ignorePortConflicts = resolveString("$W(AMVariables.ignorePortConflicts)");
      
      // anything containing "true" counts as true
      disablePort80 = disablePort80.indexOf("true") >= 0 ? "true" : "false";  
      // For example "true" or "untrue" becomes "true", while empty text becomes "false"; this
      // value is not lowercased, so "TRUE" also becomes "false".
      ignorePortConflicts = ignorePortConflicts.indexOf("true") >= 0 ? "true" : "false"; 
   }
   
   /**
   *  Verify input validity.
   */
   private void validateWASInput() {
   
      // Clear the error message
      errorBuf = new StringBuffer(resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2227E)"));
      
      // Validate the HostName
      if (hostname.equals("")) {
         // The message is appended after the CTGEM2227E header text that errorBuf starts with.
         String message = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_EMPTY_FIELD, WASInformation.Hostname)");
         errorBuf.append(message);
         logEvent(this, "dbg", message);
         validInput = INVALID;
      }
      
   } // end validateWASInput()
   
   /**
   *  Verify the validity of each port, and then verify that they are each unique.
   */
   private void validatePorts() {

      // validate each specific port (non-empty and proper range)
      validatePort(registrationPort, "CASInstall.RegistrationPort", "REGISTRATION");
      // Each port is checked on its own, so several errors can pile up in errorBuf in one run.
      validatePort(securePort, "CASInstall.SecurePort", "SECURE");
      validatePort(publicPort, "CASInstall.PublicPort", "PUBLIC");
      
      // port 80 only counts as a conflict if the user has not disabled it
      boolean port80Free = testPort("80"); 
      // testPort returns false for empty or non-numeric input, so an invalid port is also counted
      // as not free.
      boolean registrationPortFree = testPort(registrationPort);
      boolean securePortFree = testPort(securePort);
      boolean publicPortFree = testPort(publicPort);
      
      // Cleared each run so that messages from an earlier validation do not carry over; entries
      // are stored as unresolved $L expressions separated by <br>.
      portsSummaryMessage = "";
      // We initially assume that the ports are valid and free, and then proceed to invalidate any that might not be
      allPortsFree = VALID;
      // If any two ports are equal, only duplicate messages are produced and the availability
      // results, including port 80, are not reported. For example, registration 9511, secure 9511
      // and public 9513 give one message for 9511.
      if( registrationPort.equals(securePort) || registrationPort.equals(publicPort) || securePort.equals(publicPort) ) {
         allPortsFree = INVALID;
         if( registrationPort.equals(securePort) )
            portsSummaryMessage += "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2151W," + registrationPort + ") <br>";
         // When all three ports are equal, say 9511, all three conditions hold and three identical
         // entries are appended.
         if( registrationPort.equals(publicPort) )
            portsSummaryMessage += "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2151W," + publicPort + ") <br>";
         if( securePort.equals(publicPort) )
            portsSummaryMessage += "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2151W," + securePort + ") <br>";
      }
      else {
        // Port 80 is reported only when it is busy and the user has not disabled it; disablePort80
        // is already normalized to "true" or "false".
        if (!port80Free && disablePort80.equals("false")) {
          portsSummaryMessage += "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2151W, 80) <br>";
          allPortsFree = INVALID;
        }
        if (!registrationPortFree) {
          portsSummaryMessage += "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2151W, " + registrationPort +") <br>";
          allPortsFree = INVALID;
        }
        if (!securePortFree) {
          portsSummaryMessage += "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2151W, " + securePort + ") <br>";
          allPortsFree = INVALID;
        }
        if (!publicPortFree) {
          portsSummaryMessage += "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2151W, " + publicPort + ") <br>";
          allPortsFree = INVALID;
        }   
      }

      // Any conflict, whether a duplicate or a busy port, appends the CTGEM2152E text after the
      // per-port entries.
      if (allPortsFree.equals(INVALID)) {
        portsSummaryMessage += "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2152E)";
        // Only a silent install that does not ignore conflicts fails validation. Otherwise
        // validInput is left as it was and the conflict is only logged and reported through
        // allPortsFree.
        if (ignorePortConflicts.equals(INVALID) && ismpMode.equals("silent")) {
          logEvent(this, "dbg", "Error: Necessary ports are not available, and port conflicts cannot be ignored on a silent install.");
          validInput = INVALID;
        }
        else 
          if (ismpMode.equals("silent"))
            logEvent(this, "dbg", "Warning: Necessary ports are not available, but port conflicts are being ignored.");
          else
            logEvent(this, "dbg", "Warning: Necessary ports are not available, but the user may elect to ignore port conflicts.");
      }

      logEvent(this, "dbg", "AMValidateWASInput setting all ports free to " + allPortsFree);
      
   } // end validatePorts()
   
   /**
    * Validate an individual port
    * @param port
    * @param keyname "CASInstall.AnyPort"
    * @param messageName "REGISTRATION", "SECURE", etc.
    */
   private void validatePort(String port, String keyname, String messageName) {
 
       // The port is logged before it is checked, whether it turns out valid or not.
       String message = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, VALIDATE_KEY_PORT_" +
                                               messageName + " , " + port + " )");
       logEvent(this, "dbg", message);

       // Kept as an unresolved $L expression and nested as an argument in the error messages
       // below.
       String SPortName = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, " + messageName + "_PORT, " + keyname + " )";      
       // First check for empty input.
       if (port.equals("")) {
         // Utility.isValidPort is consulted only for non-empty input, so an empty port yields just
         // the empty-field message.
         message = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_EMPTY_FIELD, " + SPortName + ")");
         errorBuf.append(message);
         logEvent(this, "dbg", message);
         validInput = INVALID;      
       }
       else 
         if (!Utility.isValidPort(port)) {
            message = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_PORT_NUMBER, " + 
                                                                                                       SPortName + ", " + port + ")"); 
            errorBuf.append(message);
            logEvent(this, "dbg", message);
            validInput = INVALID;               
         }
   } // end validatePort()
   
   /**
    * Check if the port is in use.
    * @param port
    * @return true if the port is available
    */
   private boolean testPort(String port) {
     // Starts false, so a NumberFormatException from an empty or non-numeric string, or any
     // exception from isPortAvailable, reports the port as not free.
     boolean rc = false;
     try {
        int number = Integer.parseInt(port);    
        if (Utility.isPortAvailable(number)) {
           logEvent(this, "dbg", "Information: The installation has verified that a required port is available for use by the agent manager: " + port + ".");
           rc = true; // pass
        }
        else {
           logEvent(this, "dbg", "Warning: The installation has detected that a required port is currently in use by another application: " + port + ".  The agent manager cannot start successfully if this port is in use.");
        } 
     }  catch (Exception x) {
        logEvent(this, "dbg", "Caught exception trying to validate port " + port);
     }
     
     return rc;
   } // end testPort()
   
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

   /**
    * Returns "true" or "false" for the port-conflict result, separate from validInput.
    */
   public String getAllPortsFree() {
      return allPortsFree;
   }

   public void setAllPortsFree(String string) {
      allPortsFree = string;
   }

   public String getPortsSummaryMessage() {
      return portsSummaryMessage;
   }

   public void setPortsSummaryMessage(String string) {
      portsSummaryMessage = string;
   }

}
