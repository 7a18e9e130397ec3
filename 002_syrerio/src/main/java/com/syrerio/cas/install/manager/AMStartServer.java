/*
 * Starts, stops or checks the application server for the Agent Manager install wizard. execute
 * resolves wizard variables, then either gathers and validates WebSphere credentials ("check") or
 * builds a command and argument list and hands them to the inherited ExecAction.execute through
 * the command and arguments fields. The user and password are static, so credentials stored by a
 * check pass are still there for later start or stop instances in the same JVM; without one they
 * stay empty strings.
 */
package com.syrerio.cas.install.manager;

import com.installshield.wizard.WizardBeanEvent;
import com.syrerio.agentmgr.util.security.DESEncrypter;
import com.syrerio.cas.install.common.ExecAction;
import com.syrerio.cas.install.common.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class AMStartServer extends ExecAction {
	
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\n"
			+ "(C)Copyright Example Vendor 2004.\n"
			+ "All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication \n"
			+ "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	
	/**
	 * valid values are true, false or check
	 * true == stop and
	 * false == start and
	 * check == reads the tmp file with the WebSphere user and password
	 */
    private String action = "";
    private String wasSecurityEnabled = "";
    private String installLocation = "";
    private static String wasSecurityPassword = "";
    private static String wasSecurityUser = "";
    private String installedOnWas61 = "";

	public void execute(WizardBeanEvent event) {
		// This will set OS booleans.
		getPlatform();
		installLocation = resolveString("$P(absoluteInstallLocation)");
		action = resolveString(action);
		wasSecurityEnabled = resolveString("$W(AMVariables.wasSecurityEnabled)");
		installedOnWas61 = resolveString("$W(AMVariables.installedOnWas61)");
		String wasSecutiryUserParam = resolveString("$W(AMVariables.wasSecutiryUserParam)");
		String wasSecurityPassParam = resolveString("$W(AMVariables.wasSecurityPassParam)");
		String startAfterReboot = resolveString("$W(AMVariables.startAfterReboot)");
		
		// A check pass only gathers credentials and updates wizard variables; the guard at the end
		// keeps it from running any command.
		if ("check".equals(action)){
			// Only the exact value "false" reads the tmp file; any other value, including an empty
			// one, takes the credentials straight from the wizard variables.
			if ("false".equals(installedOnWas61)){
				check();
			} else {
				wasSecurityUser = resolveString("$W(AMVariables.wasSecurityUser)");
				wasSecurityPassword = resolveString("$W(AMVariables.wasSecurityPassword)");
				validateWasSecuritySettings();
			}
			// Clear the WebSphere credentials if was security is disabled
			if ("false".equalsIgnoreCase(wasSecurityEnabled)){
				Utility.setBeanValue("AMVariables","wasSecutiryUserParam","",this);
				Utility.setBeanValue("AMVariables","wasSecurityPassParam","",this);
				Utility.setBeanValue("AMVariables","wasSecurityUser","",this);
				Utility.setBeanValue("AMVariables","wasSecurityPassword","",this);	
			}
		}else{
			// Reduce the selected option to "true" or "false"
			action = (action.indexOf("true") >= 0) ? "true" : "false";			
		}
		// By this point action is "check", "true" (stop) or "false" (start), for example
		// "stopServer=true" has become "true" and any text without "true" has become "false".
		List args = new ArrayList();
		if ("false".equals(action)) {
			if(isWindows()) {
				if (resolveString("$W(AMVariables.upgradeFrom11)").equals("true")) {
					// A 1.1 upgrade runs StartServer.bat directly, without the RunInDbEnv.bat
					// wrapper that the default branch passes it to.
					command = installLocation + "\\bin\\StartServer.bat"; // For 1.1 installations
				}else if(resolveString("$W(AMVariables.DBType)").equals("db2") && resolveString("$W(AMVariables.DBConnectionMode)").equals("remote")){ 
					command = resolveString("$W(AMVariables.startServerCommand)");
				}else{
						command = installLocation + "\\bin\\RunInDbEnv.bat";
						args.add("StartServer.bat");
				}
				// On Windows the credentials are added only when the server is not being started
				// after a reboot; the Unix branch below ignores startAfterReboot.
				if (startAfterReboot.equals("false") && "true".equalsIgnoreCase(wasSecurityEnabled)){
					args.add(wasSecutiryUserParam);
					args.add(wasSecurityUser);
					args.add(wasSecurityPassParam);
					args.add(wasSecurityPassword);
				}
			} else {
				if(resolveString("$W(AMVariables.DBType)").equals("db2") && resolveString("$W(AMVariables.DBConnectionMode)").equals("remote")){	
					command = resolveString("$W(AMVariables.startServerCommand)");
				}else{
					command = installLocation +	"/bin/StartServer.sh";
				}
				if("true".equalsIgnoreCase(wasSecurityEnabled)){
					args.add(wasSecutiryUserParam);
					args.add(wasSecurityUser);
					args.add(wasSecurityPassParam);
					args.add(wasSecurityPassword);
				}				
			}
		} else if("true".equals(action)){
			String arg;
			// Upgrades from 1.1 or 1.2 stop the server named by WAS5AppServerName, all others the
			// one named by WASAppServerName.
			if ("true".equals(resolveString("$W(AMVariables.upgradeFrom11)")) || "true".equals(resolveString("$W(AMVariables.upgradeFrom12)"))){
				arg = resolveString("$W(AMVariables.WAS5AppServerName)");
			} else {
				arg = resolveString("$W(AMVariables.WASAppServerName)");
			}
			command = resolveString("$W(AMVariables.stopServerCommand)");
			args.add(arg);
			if("true".equalsIgnoreCase(wasSecurityEnabled)){
				args.add(wasSecutiryUserParam);
				args.add(wasSecurityUser);
				args.add(wasSecurityPassParam);
				args.add(wasSecurityPassword);
			}
		}
		// A "check" action never reaches ExecAction, so command and arguments are only set for
		// start and stop.
		if (!"check".equals(action)){
			arguments = (String[]) args.toArray(new String[args.size()]);
			super.execute(event);			
		}
	}
	
	private void check(){
		// Reads a properties file named "tmp" in the logs directory under the install location,
		// holding "user" and an encrypted "pass".
		File file = new File(installLocation + File.separator + "logs", "tmp");
		if (file.exists()){
			Properties props = new Properties();
			FileInputStream in = null;
			try{
				in = new FileInputStream(file);
				props.load(in);
				// A missing "user" or "pass" key makes trim throw a NullPointerException, which
				// none of the catch blocks handle, though the finally block still runs.
				wasSecurityUser = props.getProperty("user").trim();
				wasSecurityPassword = DESEncrypter.decrypt(props.getProperty("pass").trim());
				validateWasSecuritySettings();
				// The bean keeps the encrypted password text from the file, while the static field
				// holds the decrypted value.
				Utility.setBeanValue("AMVariables", "wasSecurityPassword", props.getProperty("pass"), this, false);
				Utility.setBeanValue("AMVariables", "wasSecurityUser", props.getProperty("user"), this);
			}catch (FileNotFoundException e){
				logEvent(this, "dbg", "Could not find the tmp file.");				
			} catch (IOException e) {
				logEvent(this, "dbg", "Could not read the tmp file.");
			} catch (GeneralSecurityException e) {
				logEvent(this, "dbg", "Could not decrypt tmp file.");
			} finally {
				// The stream must be closed before the file can be deleted
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {}
				}
				// Once the file exists it is deleted whatever the outcome, so the credentials can
				// be read from it only once.
				file.delete();	
			}
		}else{
			// With no tmp file, security is treated as disabled and the parameter names are
			// cleared, so no credential arguments are added later.
			Utility.setBeanValue("AMVariables","wasSecurityEnabled","false",this);
			Utility.setBeanValue("AMVariables","wasSecutiryUserParam","",this);
			Utility.setBeanValue("AMVariables","wasSecurityPassParam","",this);
		}
	}
	
	private void validateWasSecuritySettings(){
		// Fails only when security is enabled and the user or password is empty or whitespace;
		// failure sets modifiedInstallType to "noaction" and validationSuccess to "false".
		if ("true".equalsIgnoreCase(wasSecurityEnabled) && ("".equals(wasSecurityUser.trim()) || ("".equals(wasSecurityPassword.trim())))){	
			logEvent(this, "dbg", resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2120E)"));
			logEvent(this, "dbg", resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_EMPTY_FIELD, WAS password or user)"));	
			Utility.setBeanValue("AMVariables", "modifiedInstallType", "noaction", this);
			Utility.setBeanValue("AMVariables", "validationSuccess", "false", this);
		}
	}
	
    public String getAction() {
		return action;
	}
	public void setAction(String string) {
    	this.action = string;
	}
}
