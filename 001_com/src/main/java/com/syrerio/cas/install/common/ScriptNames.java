/*
 * Computes platform-specific script names once, when the class loads, and exposes them through
 * static getters. The static initializer picks ".bat" when os.name contains "windows" in any case
 * and ".sh" otherwise, then appends it to every base name. The first four values start with
 * "/bin/" and need a directory in front of them to form a full path. The last four are bare file
 * names. execute adds nothing to the base wizard action.
 */
package com.syrerio.cas.install.common;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

public class ScriptNames extends WizardAction {
    /* OS-specific names of supporting scripts */
    private static String configureWasCommand = null;
    private static String stopServerCommand = null;
    private static String startServerCommand = null;
    private static String serverStatusCommand = null;
    private static String encryptAmPropCommand = null;
    private static String authXmlUpgradeCommand = null;
    private static String certificateGenerationCommand = null; 
    private static String runInDbEnvCommand = null;
    
    static {
        // Non-Windows systems keep this default.
        String ext= ".sh";
        if (System.getProperty("os.name").toLowerCase().indexOf("windows") >= 0) {
            ext= ".bat";
        }
       
        // For example, Windows yields "/bin/wsadmin.bat" and other systems yield
        // "/bin/wsadmin.sh".
        configureWasCommand  = new StringBuffer().append("/bin/wsadmin").append(ext).toString();
        stopServerCommand    = new StringBuffer().append("/bin/stopServer").append(ext).toString();
        startServerCommand   = new StringBuffer().append("/bin/StartServer").append(ext).toString();
        serverStatusCommand = new StringBuffer().append("/bin/serverStatus").append(ext).toString();
        /* Actually the name of the next two are OS independent, but the extensions differ */
        encryptAmPropCommand = new StringBuffer().append("EncryptAMProps").append(ext).toString();
        authXmlUpgradeCommand = new StringBuffer().append("AuthXMLUpgrade").append(ext).toString();
        certificateGenerationCommand = new StringBuffer().append("GenerateCertificates").append(ext).toString();
        runInDbEnvCommand = new StringBuffer().append("RunInDbEnv").append(ext).toString();
    }
    
	public static String getConfigureWasCommand() {
	    return configureWasCommand;
	}
    
    public static String getStopServerCommand() {
        return stopServerCommand;
    }
    
    public static String getStartServerCommand() {
        return startServerCommand;
    }
    
    public static String getServerStatusCommand() {
        return serverStatusCommand;
    }
    
    public static String getEncryptAmPropCommand() {
        return encryptAmPropCommand;
    }
    
    public static String getAuthXmlUpgradeCommand() {
        return authXmlUpgradeCommand;
    }
    
    public static String getCertificateGenerationCommand() {
    	return certificateGenerationCommand;
    }
    
    public static String getRunInDbEnvCommand() {
        return runInDbEnvCommand;
    }
    
	/**
	 * Delegates unchanged to the wizard base class.
	 */
	public void execute(WizardBeanEvent event) {
		super.execute(event);
	}
}
