package com.syrerio.cas.install.manager;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.syrerio.cas.install.common.Utility;

/**
* This class decides whether a warning is shown for the hostname: it is
* shown if a shortname or an IP address is used as the hostname.
* 
*/

public class AMValidateHostname extends WizardAction {

   // panel fields
   private String hostname = "";
   private String showWarning = "false";

   
   /*
    * This method does the following:
    * 
    * Check if the hostname given is a shortname or an IP address.
    * Set the showWarning property accordingly.
    */

   public void execute(WizardBeanEvent event) {
      
      // An empty hostname contains no dot, so it is treated as a shortname and raises the warning.
      hostname = resolveString("$W(WASInformation.Hostname)");
      showWarning = "false";
      
      // The shortname is used as the hostname
      if (hostname.indexOf(".") < 0) {
         showWarning = "true";
         logEvent(this, "dbg", "Warning: Install has detected that a shortname is being used as the CAM hostname: " + hostname);
      }
      else
         if (Utility.isIpAddress(hostname)) {
            showWarning = "true";
            logEvent(this, "dbg", "Warning: Install has detected that an IP Address is being used as the CAM hostname: " + hostname);
         }
      
   } // end execute()

   
   public String getShowWarning() {
      return showWarning;
   }

   public void setShowWarning(String string) {
      showWarning = string;
   }

}
