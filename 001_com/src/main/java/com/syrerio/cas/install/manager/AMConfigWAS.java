/*
 * Builds a wsadmin command line for one WebSphere configuration script and runs it through the
 * inherited execute. The install directory, script name, action, key, name and script language
 * come from the setters, while the application server name is read again from AMInstall.properties
 * on every run. A removal request for EPMAppServer.jacl becomes removeHTTPTransports unless that
 * server is AgentManager, and the new action is stored in action_, so getAction returns it
 * afterwards. The options built here go ahead of any preset arguments, which are resolved in
 * place, before the command runs.
 */
package com.syrerio.cas.install.manager;

import com.installshield.wizard.WizardBeanEvent;
import com.syrerio.cas.install.common.ExecAction;
import com.syrerio.cas.install.common.Utility;

import java.util.ArrayList;
import java.util.List;

//-----------------------------------------------------------------------------
// Class: AMConfigWAS
//
//  Description:
//      This bean is used to construct and execute configuration command for WAS.
//
//      Example execution:
//      wsadmin -lang jacl -conntype NONE
//          -wsadmin_classpath ../install/lib/install.jar:../install/lib/jlog.jar
//          -f ../install/jacl/EPMAppServer.jacl -action createhttpserver
//          -logDir ../logs
//          -propfile ../install/AMInstall.properties
//-----------------------------------------------------------------------------
public class AMConfigWAS extends ExecAction {
   private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Sample Vendor\n(C)Copyright Sample Vendor 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

   private final static String LANG_JACL = "jacl";
   private final static String LANG_JYTHON = "jython";
   /**
    * Defaults to jacl; the value is passed to -lang and also names the subdirectory under install
    * that holds the script.
    */
   private String scriptLanguage = LANG_JACL;

   private String amInstallDir_ = "";
   private String scriptName_ = "";
   private String action_ = "";
   private String key_ = "";               // part 1 has to be a key name and
   private String name_ = "";              // part 2 a key value pair
   private String appServerName_ = "";     // this value should be set by reading the
                                           // properties file

   public void execute(WizardBeanEvent evt)
   {
      getPlatform();

      // We need to read the appServerName stored in the property file
      // to figure out the correct action to be performed.
      String propFile = resolveString(amInstallDir_) + "/install/" +
                        "AMInstall.properties";
      // Replaces any value given through setAppServerName, so the properties file decides the
      // removal behaviour on each run; a null result is treated like a server other than
      // AgentManager.
      appServerName_ = Utility.getPropValue(propFile,
                                            "ApplicationServerName");

      // if it's an removal task and script name is EPMAppServer.jacl
      if (((resolveString(action_).indexOf("remove")) >= 0) &&
          (resolveString(scriptName_).equals("EPMAppServer.jacl"))) {
         // only the AgentManager server itself may be removed
         if (appServerName_ != null) {
            // Only an exact, case-sensitive match on AgentManager keeps the requested remove
            // action.
            if (appServerName_.equals("AgentManager")) {
               //do nothing
            }
            else {
               // This writes the field rather than a local, so the new action also appears after
               // -action below and stays for later calls.
               action_ = "removeHTTPTransports";
               logEvent(this, "dbg", "Config WAS server will not be removed. ");
            }
         }
         // if the appServerName is null, only remove the HTTP transports.
         else {
            action_ = "removeHTTPTransports";
            logEvent(this, "dbg", "Config WAS server will not be removed. ");
         }
      }

      // Options collected here come first in the final argument array, ahead of the preset
      // arguments.
      List args = new ArrayList();

      // On Windows the command and every path are quoted so that spaces survive, and the classpath
      // is joined with ';'; the other branch uses ':' and bare paths.
      if (this.isWindows()) {
         command = "\"" + command + "\"";

         args.add("-lang");
         args.add(this.scriptLanguage);
         args.add("-conntype");
         args.add("NONE");

         args.add("-wsadmin_classpath");
         args.add("\"" + amInstallDir_ + "/install/lib/install.jar;" +
                             amInstallDir_ + "/install/lib/jlog.jar" + "\"");
         args.add("-f");
         // For example, install directory C:/AM, language jacl and script EPMAppServer.jacl give
         // "C:/AM/install/jacl/EPMAppServer.jacl".
         args.add("\"" + amInstallDir_ + "/install/" +
                 this.scriptLanguage + "/" + scriptName_ + "\"");
         args.add("-action");
         args.add(action_);
         args.add("-logDir");
         args.add("\"" + amInstallDir_ + "/logs" + "\"");

         // Only the JDBC provider script receives -osType: windows here, unix in the other branch.
         if(scriptName_.equalsIgnoreCase("EPMJdbcProvider.jacl")) {
            args.add("-osType");
            args.add("windows");
         }
      }
      else {
         args.add("-lang");
         args.add(this.scriptLanguage);
         args.add("-conntype");
         args.add("NONE");

         args.add("-wsadmin_classpath");
         args.add(amInstallDir_ + "/install/lib/install.jar:" + amInstallDir_ +
                                  "/install/lib/jlog.jar");
         args.add("-f");
         args.add(amInstallDir_ + "/install/" + this.scriptLanguage + "/" + scriptName_);
         args.add("-action");
         args.add(action_);
         args.add("-logDir");
         args.add(amInstallDir_ + "/logs");

         if(scriptName_.equalsIgnoreCase("EPMJdbcProvider.jacl")) {
            args.add("-osType");
            args.add("unix");
         }
      }

      // The validate script takes the key and name as two bare positional values in place of
      // -propfile; the thread first pauses half a second, and an interrupt during that pause is
      // rethrown as an Error.
      if (scriptName_.equalsIgnoreCase("EPMValidate.jacl")) {
         try {
            Thread.sleep(500);
         } catch (InterruptedException e) {
            throw new Error(e);
         }

         args.add(resolveString(key_));
         args.add(resolveString(name_));
      }
      else {
         args.add("-propfile");
         if(isWindows()) {
            args.add("\"" + amInstallDir_ + "/install/AMInstall.properties" + "\"");
         } else {
            args.add(amInstallDir_ + "/install/AMInstall.properties");
         }
      }

      // Matches any action that contains create, such as createhttpserver, but only for the SSL
      // script.
      if (resolveString(action_).indexOf("create") >= 0 &&
          scriptName_.equalsIgnoreCase("EPMSSLConfig.jacl")) {
         // need to retrieve the agentManagerPassword to use for TrustFilePassword1 and KeyFilePassword1
         String password = resolveString("$W(AMVariables.agentManagerPassword)");
         args.add("-TrustFilePassword1");
         args.add(password);
         args.add("-KeyFilePassword1");
         args.add(password);
      	 // set TrustFilePassword2 and KeyFilePassword2 to agentManagerPassword as well
         args.add("-TrustFilePassword2");
         args.add(password);
         args.add("-KeyFilePassword2");
         args.add(password);
      }

      // pass in DB password to the script if not specifying cloudscape
      if (resolveString(action_).indexOf("create") >= 0 &&
    		    (scriptName_.equalsIgnoreCase("EPMJdbcProvider.jacl") &&
    		     !resolveString("$W(AMVariables.DBType)").equals("cloudscape"))) {
    	  // As with the SSL block, any action that contains create qualifies; the value comes
    	  // straight from the DBRuntimePassword wizard variable.
    	  args.add("-DBPassword");
    	  args.add(resolveString("$W(AMVariables.DBRuntimePassword)"));
      }

      // Each preset argument is resolved in place, then copied into a new array after the
      // collected options; for instance 12 collected options and 2 preset ones give 14 entries,
      // with the preset ones at indices 12 and 13.
      String allArguments [] = new String [arguments.length + args.size()];
      for (int i = 0; i < arguments.length; i++)
         arguments [i] = resolveString(arguments [i]);

      System.arraycopy ((String[]) args.toArray (new String [args.size() ]), 0, allArguments, 0, args.size());
      System.arraycopy (arguments, 0, allArguments, args.size(), arguments.length);
      arguments = allArguments;

      // Runs with the command and argument array as changed above.
      super.execute(evt);
   }

   public String getAmInstallDir() {
      return amInstallDir_;
   }
   public void setAmInstallDir(String installDir) {
      amInstallDir_ = installDir;
   }

   public String getAction() {
      return action_;
   }
   public void setAction(String action) {
      action_ = action;
   }

   public String getScriptName() {
      return scriptName_;
   }
   public void setScriptName(String scriptName) {
      scriptName_ = scriptName;
   }

   public String getKey() {
      return key_;
   }
   public void setKey(String key) {
      key_ = key;
   }

   public String getName() {
      return name_;
   }
   public void setName(String name) {
      name_ = name;
   }

   public String getAppServerName() {
      return appServerName_;
   }
   /**
    * Any value set here is replaced when execute reads the properties file.
    */
   public void setAppServerName(String name)
   {
      appServerName_ = name;
   }

   public String getScriptLanguage()
   {
      return scriptLanguage;
   }

   public void setScriptLanguage (String scriptLanguage)
   {
      this.scriptLanguage = scriptLanguage;
   }

}
