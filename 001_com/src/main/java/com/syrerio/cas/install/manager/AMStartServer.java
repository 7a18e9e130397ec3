/*
 * Runs the application server's start or stop command through ExecAction, or, in "check" mode,
 * loads server security credentials. execute resolves the action property. "check" reads and
 * deletes logs/tmp under the install location and stores the user and password in static fields
 * and wizard beans. Any other value is reduced to "true" (stop) or "false" (start); that choice
 * sets the inherited command and arguments before super.execute runs them. Because the credentials
 * are static, a check run by one instance supplies them to later start or stop instances.
 */
package com.syrerio.cas.install.manager;

import com.installshield.wizard.WizardBeanEvent;
import com.syrerio.cas.install.common.ExecAction;
import com.syrerio.cas.install.common.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** Starts or stops the WebSphere application server.
 */
public class AMStartServer extends ExecAction
{
  private static final String COPYRIGHT =
  "\n\nLicensed Materials - Property of IBM\n"
  + "(C)Copyright IBM Corporation 2004.\n"
  + "All Rights Reserved.\n"
  + "US Government Users Restricted Rights - Use, duplication \n"
  + "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  private String action ="";
  private String wasSecurityEnabled="";
  private String installLocation = "";
  /**
   * These fields are static, so values loaded by check persist and are shared by every instance of
   * this class. Until a check loads them they are empty strings.
   */
  private static String wasSecurityPassword = "";
  private static String wasSecurityUser = "";

  /**
   * This method is called when the action is launched by the Wizard Engine.
   */
  @Override
  public void execute (WizardBeanEvent event)
  {
    // Get the platform for which the installation is running.
    getPlatform();

    installLocation = resolveString("$P(absoluteInstallLocation)");
    
    // resolves the action string
    action = resolveString(action);
	// This is read before check runs, so a change check makes to this bean is not seen in the same
	// call. Only the value "0" adds credential arguments below.
	wasSecurityEnabled = resolveString("$W(AMVariables.wasSecurityEnabled)");
        
    if ("check".equals(action))
    {
    	check();
    }
    else
    {    
		// Any value containing "true" becomes "true", and everything else, including "", becomes
		// "false". For example, "false" starts the server and "true" stops it.
		action = (action.indexOf("true") >=0 ? "true" : "false");
    }

    // Build the arguments list
    List argsList = new ArrayList();
    if ("false".equals(action))
    {
      if (isWindows())
      {
		if (resolveString("$W(AMVariables.upgradeFrom11)").equals("true"))
		{	
      		command = installLocation+"\\bin\\StartServer.bat";
		}
		// remote DB2 uses the configured start server command
		else if (resolveString("$W(AMVariables.DBType)").equals("db2") && resolveString("$W(AMVariables.DBConnectionMode)").equals("remote"))
		{
			command = resolveString("$W(AMVariables.startServerCommand)");
		}
		// otherwise start the server through RunInDbEnv
		else 
		{
			// With security on, the default Windows start runs RunInDbEnv.bat with the arguments
			// [StartServer.bat, -username, user, -password, pass].
			command = installLocation+"\\bin\\RunInDbEnv.bat";
		      argsList.add("StartServer.bat");     
		}
      }
      else // assume UNIX
      {
	 // remote DB2 uses the configured start server command
	 if (resolveString("$W(AMVariables.DBType)").equals("db2") && resolveString("$W(AMVariables.DBConnectionMode)").equals("remote"))
	 {
		command = resolveString("$W(AMVariables.startServerCommand)");
	 }
	 else
	 {
      		command = installLocation+"/bin/StartServer.sh";
	 }
      }

      if (wasSecurityEnabled.equals("0"))
      {
      	argsList.add("-username");
      	argsList.add(wasSecurityUser);
      	argsList.add("-password");
      	argsList.add(wasSecurityPassword);
      }
    }
    else if ("true".equals(action))
    {
      // StopServer syntax:  StopServer.bat/sh AppServerName [-username admin -password xxx]
      String wasAppServerName = "";
      
      // When either upgradeFrom11 or upgradeFrom12 is "true", the server name comes from
      // WAS5AppServerName.
      if ("true".equals(resolveString("$W(AMVariables.upgradeFrom11)")) || "true".equals(resolveString("$W(AMVariables.upgradeFrom12)")))
      {
        wasAppServerName = resolveString("$W(AMVariables.WAS5AppServerName)");
      }      
      else
      {
        wasAppServerName = resolveString("$W(AMVariables.WASAppServerName)");
      }      

      command = resolveString("$W(AMVariables.stopServerCommand)");

      argsList.add(wasAppServerName);  // index 0
      if (wasSecurityEnabled.equals("0"))
      {
      	argsList.add("-username");  // index 1
      	argsList.add(wasSecurityUser);  // index 2
      	argsList.add("-password");  // index 3
      	argsList.add(wasSecurityPassword);  // index 4
      }
    }

    // Convert the argument list to an array
    if (!"check".equals(action))
    {
    	// A "check" action matches neither branch above, so it skips this step and never runs a
    	// command.
    	arguments = (String[])argsList.toArray(new String[argsList.size()]);
    
    	// Execute the command using the ExecAction class
    	super.execute(event);
    }
  }

  private void check()
  {
  	// The file is expected to be a Properties file with user and pass keys. A missing key makes
  	// getProperty return null, and trim then throws.
  	File tmpfile = new File(installLocation + java.io.File.separator + "logs", "tmp");
  	if (tmpfile.exists())
  	{
	  	Properties tmp = new Properties();
	  	FileInputStream tmpStream = null;
	  	try 
	  	{
			tmpStream = new FileInputStream(tmpfile);
			tmp.load(tmpStream);
			wasSecurityUser = tmp.getProperty("user").trim();
			wasSecurityPassword = tmp.getProperty("pass").trim();
			Utility.setBeanValue("AMVariables", "wasSecurityPassword", tmp.getProperty("pass"), this, false);
			Utility.setBeanValue("AMVariables", "wasSecurityUser", tmp.getProperty("user"), this);
			Utility.setBeanValue("AMVariables", "wasSecutiryUserParam", "-username", this, false);
			Utility.setBeanValue("AMVariables", "wasSecurityPassParam", "-password", this, false);
	  	} 
	  	catch (FileNotFoundException e) 
	  	{
	  		logEvent(this, "dbg", "Could not find the tmp file.");
	  	} 
	  	catch (IOException e) 
	  	{
			logEvent(this, "dbg", "Could not read the tmp file.");
	  	}
	  	finally
	  	{
	  		// close the stream first so the file can be deleted
	  		if (tmpStream != null)
	  		{
	  			try { tmpStream.close(); } catch (IOException e) {}
	  		}
	  		// The delete is in finally, so the file is removed even when it could not be read.
	  		tmpfile.delete();
	  	}
  	}
  	else
  	{
  		// When there is no file, the wasSecurityEnabled bean is set to "1", a value that adds no
  		// credential arguments in later start or stop runs.
  		Utility.setBeanValue("AMVariables", "wasSecurityEnabled", "1", this);
  	}
  }

  // * * * * * * * * * * * * * * * *  *
  //
  // Accessor methods
  //
  // * * * * * * * * * * * * * * * *  *
  public String getAction()
  {
      // After execute this holds the normalized value "check", "true" or "false", not the string
      // passed to setAction.
      return action;
  }

  public void setAction(String value)
  {
      // The value may hold wizard expressions, which execute resolves before comparing.
      action = value;
  }
}
