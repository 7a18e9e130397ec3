/*
 * Keeps the values gathered for an install in static string fields behind instance getters and
 * setters, so every instance of this wizard action reads and writes one shared store. A value
 * enters through a setter during one wizard step and leaves through the matching getter in
 * another. No method converts, checks or validates anything, so ports, flags, paths and passwords
 * all stay as the strings given. Each field starts as an empty string and execute has no body, so
 * the class serves only as shared storage and its calls may come in any order.
 */
package com.syrerio.cas.install.common;

import com.installshield.wizard.WizardAction;

/**
 * This class is linked to the properties defined for CAS Install
 * It's intended to make the JCM properties as globals (static) and make so
 * that they can be accessed from different classes for manipulation and 
 * validation purposes.
 * 
 * All of the fields corresponds to a property in the CAS wizard.
 * The getters/setters syntax are pretty clear
 *
 */
public class CASInstall extends WizardAction {
   private static final String COPYRIGHT = "\n\n" +
   "Licensed Materials - Property of IBM\n" +
   "(C)Copyright IBM Corporation 2004.\n" +
   "All Rights Reserved.\n" +
   "US Government Users Restricted Rights - Use, duplication \n" +
   "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   //Installation global values
   private static String installLocation = "";
   /**
    * Like every field here, this is static: there is one value per class loader, not per instance,
    * so a setter called on any instance changes what the getters on all instances return.
    */
   private static String installType = "";
   /**
    * Held as text, not a boolean; nothing here parses it, so the empty default comes back
    * unchanged until a setter stores something else.
    */
   private static String ignorePortConflicts = "";
   
   // AM Configuration values
   private static String amHostname = "";
   /**
    * Ports are stored as strings, so a value such as "8080" is kept and returned exactly as the
    * text passed in; nothing checks that it is numeric or within a port range.
    */
   private static String publicPort = "";
   private static String registrationPort = "";
   /**
    * Kept as the string given; no method here encrypts, masks or clears it.
    */
   private static String amPassword = "";
   private static String amContextRoot = "";
   private static String registrationPassword = "";
   
   // Uninstall values
   private static String forceUninstall = "";
   
   // Database panel values
   private static String showDestinationPanel = "";
   private static String dbType = "";
   private static String dbName = "";
   private static String dbConnectionMode = "";
   private static String dbLocation = ""; 
   private static String dbRuntimeUserID = "";
   private static String dbRuntimePassword = "";
   private static String dbProvideAdminCredentials = "";
   private static String dbAdminUserID = "";
   private static String dbAdminPassword = "";
   private static String dbHostname = "";
   private static String dbPort = "";
   
   // Web Application Server
   private static String wasLocation = "";
   private static String wasProfileLocation = "";
   private static String wasCellName = "";
   private static String wasNodeName = "";
   private static String wasAppServerName = "";
   private static String securePort = "";
   private static String disablePort80 = "";
   private static String startAfterInstall = "";
   private static String startAfterReboot = "";
   
   // External Certificate Authority
   private static String certificateType = "";

   // Embedded certificate authority values
   private static String caName = "";
   private static String securityDomain = "";
   private static String caPassword = "";
   private static String arsContextRoot = "";
   private static String exitWithoutInstalling = "";
   
   /**
    * Has no body, so running this action changes no state; the fields change only through the
    * setters.
    */
   public void execute(com.installshield.wizard.WizardBeanEvent event) {
   }
   
   
   //getters
   public String getInstallLocation() {
      return installLocation;
   }

   public String getInstallType() {
      return installType;
   }
   public String getIgnorePortConflicts() {
      return ignorePortConflicts;
   }
   
   /**
    * Getter names do not always match field names: this one reads amHostname, and the password and
    * context-root getters below read amPassword and amContextRoot.
    */
   public String getAgentManagerHostname() {
      return amHostname;
   }

   public String getPublicPort() {
      return publicPort;
   }

   public String getRegistrationPort() {
      return registrationPort;
   }

   public String getAgentManagerPassword() {
      return amPassword;
   }
   
   public String getAgentManagerContextRoot() {
      return amContextRoot;
   }
   
   public String getRegistrationPassword() {
      return registrationPassword;
   }
   
   //setters
   public void setInstallLocation(String value) {
      installLocation = value;
   }

   public void setInstallType(String value) {
      installType = value;
   }

   public void setIgnorePortConflicts(String value) {
      ignorePortConflicts = value;
   }
   
   /**
    * A null argument is stored as given, so later reads return null instead of the empty default.
    */
   public void setAgentManagerHostname(String value) {
      amHostname = value;
   }

   public void setPublicPort(String value) {
      publicPort = value;
   }

   public void setRegistrationPort(String value) {
      registrationPort = value;
   }

   public void setAgentManagerPassword(String value) {
      amPassword = value;
   }
   
   public void setAgentManagerContextRoot(String value) {
      amContextRoot = value;
   }
   
   public void setRegistrationPassword(String value) {
      registrationPassword = value;
   }

   /**
    * Returns the empty string until setForceUninstall runs, not null.
    */
   public String getForceUninstall() {
      return forceUninstall;
   }

   public void setForceUninstall(String value){
      forceUninstall = value;
   } 
   
   /**
    * The matching setter sits further down with the other database and server setters; both still
    * share this one static field.
    */
   public String getShowDestinationPanel() {
      return showDestinationPanel;
   }
   
   /**
    * The database type is free text; no list of allowed values is enforced here.
    */
   public String getDbType() {
      return dbType;
   }
   
   public String getDbName() {
      return dbName;
   }

   public String getDbConnectionMode() {
      return dbConnectionMode;
   }

   public String getDbLocation() {
      return dbLocation;
   }
   
   public String getDbRuntimeUserID() {
      return dbRuntimeUserID;
   }

   public String getDbRuntimePassword() {
      return dbRuntimePassword;
   }

   /**
    * A text flag only; the admin user ID and password fields below are set separately and are not
    * cleared or required by this value.
    */
   public String getDbProvideAdminCredentials() {
      return dbProvideAdminCredentials;
   }
   
   public String getDbAdminUserID() {
      return dbAdminUserID;
   }
   
   public String getDbAdminPassword() {
      return dbAdminPassword;
   }
   
   public String getDbHostname() {
      return dbHostname;
   }
   
   public String getDbPort() {
      return dbPort;
   }
   
   public String getWasLocation() {
      return wasLocation;
   }
   
   public String getWasProfileLocation() {
      return wasProfileLocation;
   }
   
   public String getWasCellName() {
      return wasCellName;
   }
   
   public String getWasNodeName() {
      return wasNodeName;
   }
   
   public String getWasAppServerName() {
      return wasAppServerName;
   }
   
   /**
    * Like the other ports, returned as raw text exactly as last stored.
    */
   public String getSecurePort() {
      return securePort;
   }
   
   /**
    * Read back as whatever string was stored; no conversion to a boolean takes place.
    */
   public String getDisablePort80() {
      return disablePort80;
   }
   
   public String getStartAfterInstall() {
      return startAfterInstall;
   }
   
   public String getStartAfterReboot() {
      return startAfterReboot;
   }   
   
   public String getCertificateType() {
      return certificateType;
   }
   
   /**
    * Reads caName, the short field behind the certificate authority name.
    */
   public String getCertificateAuthorityName() {
      return caName;
   }
   
   public String getSecurityDomain() {
      return securityDomain;
   }
   
   /**
    * Reads caPassword, the field that setCertificateAuthorityPassword writes.
    */
   public String getCertificateAuthorityPassword() {
      return caPassword;
   }
  
    public String getArsContextRoot() {
      return arsContextRoot;
   }
  
    public String getExitWithoutInstalling() {
      return exitWithoutInstalling;
   }

   //setters
   
   public void setShowDestinationPanel(String value) {
      // Writes the field read by getShowDestinationPanel above.
      showDestinationPanel = value;
   }   
   public void setDbType(String value) {
     dbType = value;
   }
   
   public void setDbName(String value) {
      dbName = value;
   }

   public void setDbConnectionMode(String value) {
      dbConnectionMode = value;
   }
   
   public void setDbLocation(String value) {
      dbLocation = value;
   }
   
   public void setDbRuntimeUserID(String value) {
      dbRuntimeUserID = value;
   }
   
   public void setDbRuntimePassword(String value) {
      dbRuntimePassword = value;
   }
   
   public void setDbProvideAdminCredentials(String value) {
      dbProvideAdminCredentials = value;
   }
   
   public void setDbAdminUserID(String value) {
      dbAdminUserID = value;
   }
   
   public void setDbAdminPassword(String value) {
      dbAdminPassword = value;
   }
   
   public void setDbHostname(String value) {
      dbHostname = value;
   }
   
   public void setDbPort(String value) {
      dbPort = value;
   }
   
   public void setWasLocation(String value) {
      wasLocation = value;
   }
   
   public void setWasProfileLocation(String value) {
      wasProfileLocation = value;
   }
   
   public void setWasCellName(String value) {
      wasCellName = value;
   }
   
   public void setWasNodeName(String value) {
      wasNodeName = value;
   }
   
   public void setWasAppServerName(String value) {
      wasAppServerName = value;
   }

   public void setSecurePort(String value) {
      securePort = value;
   }
   
   public void setDisablePort80(String value) {
      disablePort80 = value;
   }   

   public void setStartAfterInstall(String value) {
      startAfterInstall = value;
   }
   
 
   
   /**
    * Pairs with getStartAfterReboot; the value is stored without any check against the
    * start-after-install setting.
    */
   public void setStartAfterReboot(String value) {
      startAfterReboot = value;
   }   
   
   public void setCertificateType(String value) {
      certificateType = value;
   }
   
   /**
    * Writes caName, so the value comes back through getCertificateAuthorityName.
    */
   public void setCertificateAuthorityName(String value) {
      caName = value;
   }   
   
   public void setSecurityDomain(String value) {
      securityDomain = value;
   }
   
   public void setCertificateAuthorityPassword(String value) {
      caPassword = value;
   }
   
   public void setArsContextRoot(String value) {
      arsContextRoot = value;
   }
  
     /**
      * Last of the setters; like the others, it overwrites the shared value for every instance.
      */
     public void setExitWithoutInstalling(String value) {
      exitWithoutInstalling = value;
   }
}
