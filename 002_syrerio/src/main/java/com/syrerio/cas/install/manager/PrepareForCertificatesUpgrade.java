package com.syrerio.cas.install.manager;

import com.installshield.wizard.AsynchronousWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.agentmgr.util.security.DESEncrypter;
import com.syrerio.cas.install.common.CommandCenter;
import com.syrerio.cas.install.common.CommandCenterLog;
import com.syrerio.cas.install.common.CommandReturnBundle;
import com.syrerio.cas.install.common.PlatformUtilities;
import com.syrerio.cas.install.common.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Properties;

/**
 * Wizard action that fills the AMVariables password values. Blank CA and registration passwords
 * get a placeholder, and the AgentManager password is read back by running wsadmin with
 * SSLConfig.py, then decrypting the value it writes out.
 */
public class PrepareForCertificatesUpgrade extends AsynchronousWizardAction
        implements CommandCenterLog {
    /* the path of the Amcrypt jar file in the installation bundle */
    private static final String AMCRYPT_JAR = "/install/lib/AMcrypt.jar";

    /* the wsadmin classpath command (parameter) */
    private static final String WSADMIN_CLASSPATH = "-wsadmin_classpath";

    /* the string to be used for a copyright message */
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Vendor\n"
            + "(C)Copyright Acme Vendor Corporation 2004.\n"
            + "All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication \n"
            + "or disclosure restricted by GSA ADP Schedule Contract with Acme Vendor Corp.\n\n";

    /* the key of the AgentManager trust stire password */
    private static final String TRUST_FILE_PASSWORD = "TrustFilePassword";

    /* The agentManagerSSL properties file identifier */
    private static final String AGENT_MANAGER_SSL = "AgentManagerSSL";

    /* The install directory identifier */
    private static final String INSTALL = "install";

    /* String constant for no connection type on wsadmin command */
    private static final String NONE = "NONE";

    /* command line parameters used on the wsadmin command */
    private static final String CONNTYPE = "-conntype";

    private static final String LANG = "-lang";

    private static final String AGENT_MANAGER_SSL_PROPERTIES = "AgentManagerSSL.properties";

    /* The Jython Directory name */
    private static final String JYTHON = "jython";

    /* the bin directory name */
    private static final String BIN = "bin";

    /* The SSLConfig file name */
    private static final String SSLCONFIG_PY = "SSLConfig.py";

    /* object to run system commands and get the outptu */
    protected CommandCenter cmdCenter = PlatformUtilities
            .getCommandCenter(this);

    /*
     * have a description to show on the panel for the period during which this
     * action is to be executed.
     */
    protected String description;

    /* this is wsadmin command prefix */
    protected String wsAdminCommand;

    /* the installDir for jars. */
    protected String installDir;
    
    /**
     * This class' overriding implementation of the execute method. This method
     * pulls the necessary passwords out of the Wizard State Object and decrypts
     * the AgentManager password using a jython script and the AMcrypt.jar file.
     * Stores the values back to the Wizard State Object.
     * 
     * @param event WizardBeanEvent that triggers execution
     */
    public void execute(WizardBeanEvent event) {
        getState().setStatusDescription(resolveString(description));
        logEvent(this, "dbg", "execute");

        // Stands in for a blank CA or registration password, so those bean values are never set to
        // an empty or whitespace-only string.
        String passwordPatch = "*******";

        // Read the value from the Wizard State Object
        String arsPassword = resolveString("$W(AMVariables.registrationPassword)");
        String caPassword = resolveString("$W(AMVariables.certificateAuthorityPassword)");
        // This wizard-state value is kept only if loadAMPassword throws IOException. A normal
        // return, including null on a decryption error, replaces it.
        String amPassword = resolveString("$W(AMVariables.agentManagerPassword)");

        if(arsPassword==null || arsPassword.trim().length()==0) {
            arsPassword = passwordPatch;
        }
        if(caPassword==null || caPassword.trim().length()==0) {
            caPassword = passwordPatch;
        }
    
        // A missing properties file reaches here as an IOException, so the install goes on with
        // the earlier value instead of failing.
        try {
            amPassword = loadAMPassword();
        } catch (IOException ex) {
            logEvent(this, "err", "execute failed "+ex.getMessage());
        }

        // Persist values to the Wizard State Object
        Utility.setBeanValue("AMVariables", "certificateAuthorityPassword",
                caPassword, this);

        // Set the value for the AgentManager password if it was obtained.
        // Otherwise, log a warning.
        if(amPassword != null && amPassword.trim().length() > 0) {
            // Only a non-blank password is written; otherwise the bean keeps whatever it held
            // before.
            Utility.setBeanValue("AMVariables", "agentManagerPassword",
                    amPassword, this);
        } else {
            logEvent(this, "wrn",
                    "Could not obtain AgentManager password");
        }
        Utility.setBeanValue("AMVariables", "registrationPassword",
                arsPassword, this);

    }

    /**
     * This class' overriding implementation of the build method. This method
     * just makes a call to it's superclass method.
     * 
     * @param builder WizardBuilderSupport used for the build
     */
    public void build(WizardBuilderSupport builder) {

        // Build errors are logged and swallowed so the wizard build continues.
        try {
            super.build(builder);
        } catch (Exception e) {
            logEvent(this, "err", "build failed "+e.getMessage());
        }
    }

    /**
     * This gets the AgentManager password from a script in the "bundled" jython
     * files.
     * 
     * @return This is the AgentManager trust store password, in plain text.
     * @throws IOException
     */
    private String loadAMPassword() throws IOException {
        logEvent(this, "dbg", "loadAMPassword");

        String installationLocation = resolveString("$P(absoluteInstallLocation)");

        String command = resolveString(getWsAdminCommand());
        // Drops the last extension of the file name, e.g. "wsadmin.bat" becomes "wsadmin"; a dot in
        // a folder name is not one, and a name whose only dot is its first character stays whole.
        int extensionStart = command.lastIndexOf('.');
        if(extensionStart>Math.max(command.lastIndexOf('/'), command.lastIndexOf('\\'))+1) {
          command=command.substring(0,extensionStart);
        }
        
        String scriptFilePath = installationLocation + File.separator
                + INSTALL + File.separator + JYTHON + File.separator
                + SSLCONFIG_PY;
        // Must match the script's working directory (bin, below) joined with the file name passed
        // to the script. Change both together.
        String propsFilePath = installationLocation
                + File.separator + BIN
                + File.separator + AGENT_MANAGER_SSL_PROPERTIES;

        FileInputStream inStream = null;

        // The finally below deletes the generated file on every path, because it holds the
        // encrypted trust store password.
        try {
            /* Execute wsadmin with the appropriate script and parameters */
            CommandReturnBundle crb = cmdCenter.executeScript(command, new String[] {
                    LANG, JYTHON, CONNTYPE, NONE, WSADMIN_CLASSPATH,
                    resolveString(getInstallDir() + AMCRYPT_JAR), "-f",
                    scriptFilePath, AGENT_MANAGER_SSL,
                    AGENT_MANAGER_SSL_PROPERTIES }, installationLocation
                    + File.separator + BIN);

            if (crb.commandStdOut != null
                    && crb.commandStdOut.trim().length() != 0) {
                logEvent(this, "dbg", crb.commandStdOut);
            }

            // Error output is only logged; success is decided by whether the properties file can
            // be read.
            if (crb.commandStdErr != null
                    && crb.commandStdErr.trim().length() != 0) {
                logEvent(this, "err", crb.commandStdErr);
            }

            /*
             * Retriev the password as an encripted string from the file
             * generated by the script. Decrypt the result using the
             * DESEncrypter.
             */
            Properties props = new Properties();
            inStream = new FileInputStream(propsFilePath);
            props.load(inStream);

            return DESEncrypter.decrypt(props
                    .getProperty(TRUST_FILE_PASSWORD));

        } catch (GeneralSecurityException ex) {
            logEvent(this, "err",
                    "loadAMPassword decryption error "+ex.getMessage());
            // Null makes execute log a warning and leave agentManagerPassword unchanged.
            return null;

        } finally {
            /* Clean up the properties file generated by the script */
            if(inStream != null) {
                // Closed before removal so the file is not still held open when it is deleted.
                try {
                    inStream.close();
                } catch(IOException ex) {
                    logEvent(this, "wrn", "loadAMPassword error "+ex.getMessage());
                }
            }
            cmdCenter.removeFile(new File(propsFilePath));
        }
    }

    /* Bean Accessor Methods Below */

    /**
     * Getter method for the Description bean property. This property
     * represents descriptive text to be shown as the status description.
     * 
     * @return String for Description bean property
     */
    public String getDescription() {
        return description;
    }

    /**
     * Setter method for the Description bean property. This property
     * represents descriptive text to be shown as the status description.
     * 
     * @param description the String for the Description bean property
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Getter method for the wsAdminCommand bean property. This property
     * represents where the wsadmin executable is to be found for execution.
     * This may be the full path to wsadmin, or just the command "wsadmin" if
     * it is in the PATH.
     * 
     * @return String for the wsAdminCommand bean property
     */
    public String getWsAdminCommand() {
        return wsAdminCommand;
    }

    /**
     * Setter method for the wsAdminCommand bean property. This property
     * represents where the wsadmin executable is to be found for execution.
     * This may be the full path to wsadmin, or just the command "wsadmin" if
     * it is in the PATH.
     * 
     * @param wsAdminCommand String for the wsAdminCommand bean property
     */
    public void setWsAdminCommand(String wsAdminCommand) {
        this.wsAdminCommand = wsAdminCommand;
    }

    /* Methods to satisfy the CommandCenterLog interface */

    public void log(int level, Object message) {
        logEvent(this, "dbg", message);
    }

    /**
     * The level argument is ignored: calls without a throwable log at "dbg", calls with one at
     * "err".
     */
    public void log(int level, Object message, Throwable throwable) {
        logEvent(this, "err", message + throwable.getMessage());
    }

    /**
     * @return Returns the installDir.
     */
    public String getInstallDir() {
        return installDir;
    }

    /**
     * @param installDir The installDir to set.
     */
    public void setInstallDir(String installDir) {
        this.installDir = installDir;
    }
}
