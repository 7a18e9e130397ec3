package com.syrerio.cas.install.manager;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cas.install.common.ScriptNames;
import com.syrerio.cas.install.common.Utility;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

/**
 * Wizard action that loads, validates and summarizes the Agent Manager
 * installation settings. The installTime property selects the phase that is
 * run: "preGUI" (before the GUI prompts), "postGUI" (after the GUI prompts) or
 * "uninstall".
 */
public class AMInstallation extends AMInfo {

    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n"
            + "(C)Copyright Example Corporation 2004.\n"
            + "All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication \n"
            + "or disclosure restricted by GSA ADP Schedule Contract with Example Corp."
            + "\n\n";

    /*
     * Install settings, filled from defaults and from the response file keys
     * resolved through resolveString.
     */
    /** Value of the response key CASInstall.InstallType */
    private static String installType = "";

    /** Value of the response key CASInstall.IgnorePortConflicts */
    private static String ignorePortConflicts = "";

    /** Value of the response key CASInstall.AgentManagerHostname */
    private static String amHostname = "";

    /** Value of the response key CASInstall.PublicPort */
    private static String publicPort = "";

    /** Value of the response key CASInstall.RegistrationPort */
    private static String registrationPort = "";

    /** Value of the response key CASInstall.AgentManagerPassword */
    private static String amPassword = "";

    /** Value of the response key CASInstall.AgentManagerContextRoot */
    private static String amContextRoot = "";

    /** Value of the response key CASInstall.RegistrationPassword */
    private static String registrationPassword = "";

    /** Value of the response key CASInstall.ShowDestinationPanel */
    private static String showDestinationPanel = "";

    /** Value of the response key CASInstall.DBType */
    private static String dbType = "";

    /** Value of the response key CASInstall.DBName */
    private static String dbName = "";

    /** Value of the response key CASInstall.DBConnectionMode */
    private static String dbConnectionMode = "";

    /** Value of the response key CASInstall.DBLocation */
    private static String dbLocation = "";

    /** The default location for the database */
    private static String defaultDbLocation = "";

    /** Value of the response key CASInstall.DBRuntimeUserID */
    private static String dbRuntimeUserID = "";

    /** Value of the response key CASInstall.DBRuntimePassword */
    private static String dbRuntimePassword = "";

    /** DB admin credentials switch */
    private static String dbProvideAdminCredentials = "";

    /** Value of the response key CASInstall.DBAdminUserID */
    private static String dbAdminUserID = "";

    /** Value of the response key CASInstall.DBAdminPassword */
    private static String dbAdminPassword = "";

    /** Value of the response key CASInstall.DBHostname */
    private static String dbHostname = "";

    /** Value of the response key CASInstall.DBPort */
    private static String dbPort = "";

    /** Value of the response key CASInstall.WASLocation */
    private static String wasLocation = "";

    /** Value of the response key CASInstall.WASProfileLocation */
    private static String wasProfileLocation = "";

    /** Value of the response key CASInstall.WASCellName */
    private static String wasCellName = "";

    /** Value of the response key CASInstall.WASNodeName */
    private static String wasNodeName = "";

    /** Server status */
    private static String serverStatus = "";

    /** Value of the response key CASInstall.WASAppServerName */
    private static String wasAppServerName = "";

    /** Value of the response key CASInstall.SecurePort */
    private static String securePort = "";

    /** Value of the response key CASInstall.DisablePort80 */
    private static String disablePort80 = "";

    /** Value of the response key CASInstall.StartAfterInstall */
    private static String startAfterInstall = "";

    /** Value of the response key CASInstall.StartAfterReboot */
    private static String startAfterReboot = "";

    /** Value of the response key CASInstall.CertificateType */
    private static String certificateType = "";

    /** Value of the response key CASInstall.CertificateAuthorityName */
    private static String caName = "";

    /** Value of the response key CASInstall.SecurityDomain */
    private static String securityDomain = "";

    /** Value of the response key CASInstall.CertificateAuthorityPassword */
    private static String caPassword = "";

    /** Context root of the Agent Recovery Service */
    private static String arsContextRoot = "";

    /** Value of the response key CASInstall.ExitWithoutInstalling */
    private static String exitWithoutInstalling = "";

    /** Whether a WAS profile location was supplied by a response key */
    private static boolean foundWasProfileEntry = false;

    /* Host name information of this machine */
    private static String shortHostname = "ShortHostName";

    /**
     * These placeholders stay in place when the host lookup fails, and are then used as real
     * values.
     */
    private static String canonicalHostname = "CanonicalHostName";

    private static String ipAddress = "IpAddress";

    private static String domainName = "DomainName";

    /** WAS 5 Cell Name */
    private static String was5CellName = "";

    /** WAS 5 Location */
    private static String was5Location = "";

    /** WAS 5 App Server Name */
    private static String was5AppServerName = "";

    /** HTML text describing prompt values */
    private static String userInputSummary = "";

    /** File name to hold the private key in PKCS12 format */
    private static String keyFileName = "";

    /** File name to hold the public key in JKS format */
    private static String trustFileName = "";

    /** Type 2 (local) or type 4 (remote) */
    private static String jdbcDriverType = "";

    /** Location of the JDBC driver jar(s) */
    private static String dbDriverJar = "";

    /** User's install type mucked up by business logic */
    private static String derivedInstallType = "";

    /** User's install type mucked up by validation function */
    private static String modifiedInstallType = "";

    /** Statuses for the validation methods */
    private static String responseFileValid = "";

    /**
     * Status flags hold the strings "true" or "false", not booleans.
     */
    private static String responseFileMessage = "";

    private static String wasSettingsValid = "";

    private static String wasSettingsMessage = "";

    private static String prerequisitesValid = "";

    private static String prerequisitesMessage = "";

    /** Overall validation status */
    private static String validationSuccess = "true";

    /** How was the installation invoked? */
    private static String ismpMode = "";

    /** Phase to run: preGUI, postGUI or uninstall */
    private String installTime = "";

    /** Are we on Windows? */
    private boolean isWindows = true;

    private boolean isAix = false;

    private boolean isSolaris = false;

    /* WebSphere security */
    private static String wasSecurityEnabled = "1";

    /** Is the agent manager installed on WebSphere 6.1 */
    private static String installedOnWas61 = "false";

    private static String wasSecurityPassword = " ";

    private static String wasSecurityUser = " ";

    private static String wasSecutiryUserParam = " ";

    private static String wasSecurityPassParam = " ";

    /**
     * Null until updateVariablesAfterGUI or setPortCount assigns it.
     */
    private static String portCount;

    /* Contains normalized command names */
    private static String configureWasCommand = "";

    private static String stopServerCommand = "";

    private static String startServerCommand = "";

    private static String serverStatusCommand = "";

    private static String encryptAmPropCommand = "";

    private static String authXmlUpgradeCommand = "";

    private static String certificateGenerationCommand = "";

    private static String runInDbEnvCommand = "";

    private static String securityParams = "";

    /** Upgrade specific error message */
    private static String upgradeMessage = "";

    /**
     * The text "false" selects the driver jar layout with java or jdbc/lib subdirectories. See
     * initializeDatabaseVariables.
     */
    private static String intuitivePath = "";

    /** Cloudscape or derby variables */
    private static String cloudscapeName = "cloudscape";

    /**
     * This is kept in step with cloudscapeName. validateWasSettings switches both to the derby
     * pair together.
     */
    private static String cloudscapeJar = "db2j.jar";

    /** Cloudscape or derby message to show in review panel */
    private static String cloudscapeMessage = "";

    /**
     * Runs the phase selected by installTime: preGUI, postGUI or uninstall.
     * 
     * @param event
     *            wizard event
     */
    public void execute(WizardBeanEvent event) {
        // Most settings here are static fields, so every AMInstallation instance in the wizard
        // shares them. The postGUI and uninstall phases therefore see what preGUI left behind,
        // even when they run on a different bean instance. installTime and the three OS flags are
        // instance fields and are set again on every call. If os.name contains none of "windows",
        // "aix" or "solaris" (in any case), all three flags are false and setDefaultValues uses
        // its last UNIX branch.
        isWindows = System.getProperty("os.name").toLowerCase().indexOf("windows") >= 0;
        isAix = System.getProperty("os.name").toLowerCase().indexOf("aix") >= 0;
        isSolaris = System.getProperty("os.name").toLowerCase().indexOf("solaris") >= 0;
        ismpMode = Utility.determineMode(event);

        // log JDK information for diagnostic purposes
        Locale loc = Locale.getDefault();
        logEvent(this, "dbg", "java version \"" + System.getProperty("java.version") + "\"");
        logEvent(this, "dbg", System.getProperty("java.runtime.name") + " (build "
                + System.getProperty("java.vm.version") + ")");
        logEvent(this, "dbg", System.getProperty("java.vm.name") + " (build " + System.getProperty("java.vm.version")
                + ", " + System.getProperty("java.vm.info") + ")");
        logEvent(this, "dbg", System.getProperty("os.name") + ", version " + System.getProperty("os.version")
                + ", architecture " + System.getProperty("os.arch"));
        logEvent(this, "dbg", "User " + System.getProperty("user.name") + ", directory " + System.getProperty("user.dir"));
        logEvent(this, "dbg", "Current locale: country=" + loc.getCountry() + ", language=" + loc.getLanguage() + ", variant=" + loc.getVariant());
        logEvent(this, "dbg", "ISMP mode: " + ismpMode);

        // installTime must not be null here. Any value other than the three phases only logs a
        // message and then dumps the variables.
        if (installTime.equals("preGUI")) {
            // The order matters. Defaults come first, then host lookup, then legacy keys, then
            // CASInstall keys, so each later step wins where it supplies a value.
            // determineInstallType runs last because an upgrade can replace loaded values
            // (database, WAS, CA name) with those of the installed copy.
            setDefaultValues();
            determineHostnameInfo();
            loadLegacyResponseKeys();
            loadResponseKeys();
            determineInstalledAMInfo();
            determineInstallType();
            /*
             * Perform these steps ONLY if we are doing a fresh install or WAS
             * relocation
             */
            if (modifiedInstallType.equals("install") || modifiedInstallType.equals("relocate")) {
                wasSettingsValid = validateWasSettings() ? "true" : "false";
                prerequisitesValid = validatePrerequisites() ? "true" : "false";
                // validationSuccess is static and may already be "false" from an earlier
                // setValidationSuccess call. Any one of the three failures turns the run into
                // "noaction".
                if (wasSettingsValid.equals("false") || prerequisitesValid.equals("false")
                        || validationSuccess.equals("false")) {
                    /* errors were noted; disable installation */
                    setModifiedInstallType("noaction");
                    setValidationSuccess("false");
                }
                // This runs even after the switch to "noaction", so the panels still get the
                // loaded values.
                updateVariablesBeforeGUI();
            }
        } else if (installTime.equals("postGUI")) {
            // postGUI does not reload defaults or response keys. It works on the static values
            // from preGUI and on whatever the panel setters wrote.
            logValues("Logging values after GUI", false);
            // The order matters. Script names need the final profile and install locations.
            // updateVariablesAfterGUI turns the panel flags into exact "true" or "false" before
            // createUserInputSummary compares against those strings.
            initializeScriptNames();
            initializeDatabaseVariables();
            updateVariablesAfterGUI();
            createUserInputSummary();
            // Only the exact value "true" stops the install. This key is loaded only in preGUI and
            // uninstall.
            if (exitWithoutInstalling.equals("true")) {
                logEvent(this, "dbg", "AMInstallation terminating beacuse ExitWithoutInstalling is true.");
                if (!modifiedInstallType.equals("noaction"))
                    setModifiedInstallType("noaction");
            }
        } else if (installTime.equals("uninstall")) {
            // For uninstall, the values from AMInstall.properties override the loaded keys. Script
            // names are built afterwards so that they use those values.
            setDefaultValues();
            loadLegacyResponseKeys();
            loadResponseKeys();
            loadUninstallValues();
            initializeScriptNames();
        } else {
            logEvent(this, "dbg", "AMInstallation detected an unrecognized value for installTime: " + installTime);
        }
        logValues("After AMInstallation.execute(" + installTime + ") completes", true);
    }

    /**
     * Set default values for InstallShield variables
     * 
     */
    private void setDefaultValues() {

        logEvent(this, "dbg", "AMInstallation.setDefaultValues running.");
        // With no InstallType key, installType is "upgrade". determineInstallType turns that into
        // "install" when nothing is installed.
        installType = "upgrade";
        showDestinationPanel = "true";
        // database settings
        dbType = "db2";
        dbName = "IBMCDB";
        dbConnectionMode = "local";
        // The Windows paths are set first and then replaced on every other OS below.
        dbLocation = "C:\\Program Files\\IBM\\SQLLIB";
        dbRuntimeUserID = "db2admin";
        dbRuntimePassword = "db2admin";
        dbProvideAdminCredentials = "false";
        dbAdminUserID = "db2admin";
        dbAdminPassword = "db2admin";
        dbHostname = "localhost";
        dbPort = "50000";
        // existing WebSphere settings
        wasLocation = "C:\\Program Files\\IBM\\WebSphere\\AppServer";
        wasProfileLocation = "C:\\Program Files\\IBM\\WebSphere\\AppServer\\profiles\\default";
        wasCellName = "CellName";
        wasNodeName = "NodeName";
        wasAppServerName = "AgentManager";
        // host and port settings
        amHostname = "localhost";
        registrationPort = "9511";
        securePort = "9512";
        publicPort = "9513";
        disablePort80 = "false";
        startAfterInstall = "true";
        startAfterReboot = "true";
        // certificate settings
        certificateType = "new";
        caName = "TivoliAgentManagerCA";
        securityDomain = "DomainName";
        caPassword = "";
        registrationPassword = "";
        amPassword = "";
        amContextRoot = "/AgentMgr";
        arsContextRoot = "/AgentRecoveryService";
        ignorePortConflicts = "false";
        serverStatus = "unknown";
        intuitivePath = "false";
        // UNIX defaults
        if (!isWindows) {
            if (isAix) {
                dbLocation = "/data/db2users/db2inst1/sqllib";
                wasLocation = "/usr/IBM/WebSphere/AppServer";
                wasProfileLocation = "/usr/IBM/WebSphere/AppServer/profiles/default";
            } else if (isSolaris) {
                dbLocation = "/export/home/db2inst1/sqllib";
                wasLocation = "/opt/IBM/WebSphere/AppServer";
                wasProfileLocation = "/opt/IBM/WebSphere/AppServer/profiles/default";
            } else {
                dbLocation = "/home/db2inst1/sqllib";
                wasLocation = "/opt/IBM/WebSphere/AppServer";
                wasProfileLocation = "/opt/IBM/WebSphere/AppServer/profiles/default";
            }
        }
        installLocation = resolveString("$N($D(install)/IBM/AgentManager)");
        jdbcDriverType = "type2";

        // inherited from AMInfo
        backLevelUpgrade = "false";
        amAlreadyInstalled = "false";
        upgradeFrom11 = "false";
        upgradeFrom12 = "false";
        upgradeFromWAS5 = "false";
        messageID = "false";
    }

    /**
     * Determine the hostname, short name, IP address, and domain name of this
     * host
     */
    private void determineHostnameInfo() {
        logEvent(this, "dbg", "AMInstallation.determineHostnameInfo running.");

        // If the lookup fails, canonicalHostname and ipAddress keep their previous values. On the
        // first run these are the placeholders "CanonicalHostName" and "IpAddress", and amHostname
        // is then taken from the placeholder.
        try {
            canonicalHostname = InetAddress.getLocalHost().getCanonicalHostName();
            ipAddress = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException x) {
            logEvent(this, "err", "AMInstallation caught exception trying to get hostname: " + x.getMessage());
            logEvent(this, "err", "Stacktrace: " + Utility.getStackTrace(x));
        }

        int dot = canonicalHostname.indexOf(".");
        if (dot >= 0) {
            /*
             * If this is an IP address (not a hostname), leave it intact so
             * that it is used as the default for AMHostname. Otherwise, split
             * the hostname into its component pieces.
             */
            if (Utility.isIpAddress(canonicalHostname)) {
                amHostname = canonicalHostname;
                shortHostname = canonicalHostname;
            } else {
                amHostname = canonicalHostname;
                shortHostname = canonicalHostname.substring(0, dot);
                domainName = canonicalHostname.substring(dot + 1);
                securityDomain = domainName;
            }
        } else {
            // Without a dot, domainName and securityDomain keep their defaults ("DomainName").
            shortHostname = canonicalHostname;
            amHostname = shortHostname;
        }

        logEvent(this, "dbg", "AMInstallation.determineHostnameInfo set CanonicalHostname set to "
                + canonicalHostname);
        logEvent(this, "dbg", "AMInstallation.determineHostnameInfo set ShortHostname set to " + shortHostname);
        logEvent(this, "dbg", "AMInstallation.determineHostnameInfo set DomainName set to " + domainName);
        logEvent(this, "dbg", "AMInstallation.determineHostnameInfo set IpAddress set to " + ipAddress);
        logEvent(this, "dbg", "AMInstallation.determineHostnameInfo set AMHostname set to " + amHostname);
    }

    /**
     * Load the old-style response keys in case those values were used to drive
     * this install. The old keys are loaded prior to the new keys, so the new
     * keys take precedence if duplicate response file keys are encountered.
     */
    private void loadLegacyResponseKeys() {
        logEvent(this, "dbg", "AMInstallation.loadLegacyResponseKeys running.");

        // These legacy keys are loaded before the CASInstall keys, so a CASInstall key that is set
        // wins over them. amHostname from either set overrides the name found by the host lookup.
        installType = override(installType, "$W(UpgradeSelection.upgradeSelection)");
        showDestinationPanel = override(showDestinationPanel, "$W(ShowDestinationPanel.ShowPanel)");
        dbType = override(dbType, "$W(ExplDBSelection.DBType)");
        dbName = override(dbName, "$W(ExplDBSelection.DBName)");
        dbConnectionMode = override(dbConnectionMode, "$W(ExplDBSelection.DBLocal)");
        dbLocation = override(dbLocation, "$W(ExplDBInfo.DBLocation)");
        dbRuntimeUserID = override(dbRuntimeUserID, "$W(ExplDBInfo.DBUserID)");
        dbRuntimePassword = override(dbRuntimePassword, "$W(ExplDBInfo.DBPassword)");
        dbHostname = override(dbHostname, "$W(ExplDBInfo.DBHostName)");
        dbPort = override(dbPort, "$W(ExplDBInfo.DBPort)");
        wasLocation = override(wasLocation, "$W(ExplWASInfo.WASLocation)");
        // The profile location must follow the wasLocation override, because without a profile key
        // it is derived from the WAS location as it stands now.
        wasProfileLocation = overrideWasProfileLocation(wasProfileLocation, "$W(ExplWASInfo.ProfileDirectory)",
                wasLocation);
        wasCellName = override(wasCellName, "$W(ExplWASInfo.CellName)");
        wasNodeName = override(wasNodeName, "$W(ExplWASInfo.NodeName)");
        amHostname = override(amHostname, "$W(WASInput.HostName)");
        wasAppServerName = override(wasAppServerName, "$W(WASInput.AppServerName)");
        registrationPort = override(registrationPort, "$W(WASInput.RegistrationPort)");
        securePort = override(securePort, "$W(WASInput.SecurePort)");
        publicPort = override(publicPort, "$W(WASInput.PublicPort)");
        disablePort80 = override(disablePort80, "$W(WASInput.DisablePort80)");
        startAfterInstall = override(startAfterInstall, "$W(WASInput.startAfterInstall)");
        startAfterReboot = override(startAfterReboot, "$W(WASInput.startAfterReboot)");
        certificateType = override(certificateType, "$W(CertSelection.CertificateType)");
        caName = override(caName, "$W(CertSettings.CaName)");
        securityDomain = override(securityDomain, "$W(CertSettings.SecurityDomain)");
        caPassword = override(caPassword, "$W(CertSettings.CaPassword)");
        registrationPassword = override(registrationPassword, "$W(CertSettings.ArsPassword)");
        amPassword = override(amPassword, "$W(AmContextRoot.AmPassword)");
        amContextRoot = override(amContextRoot, "$W(AmContextRoot.AmContextRoot)");
    }

    /**
     * Load the CASInstall response keys
     */
    private void loadResponseKeys() {
        logEvent(this, "dbg", "AMInstallation.loadResponseKeys running.");
        // $P(installLocation) overrides the default resolved in setDefaultValues only when it is
        // set and differs.
        installLocation = override(installLocation, "$P(installLocation)");
        ignorePortConflicts = override(ignorePortConflicts, "$W(CASInstall.IgnorePortConflicts)");
        amHostname = override(amHostname, "$W(CASInstall.AgentManagerHostname)");
        registrationPort = override(registrationPort, "$W(CASInstall.RegistrationPort)");
        publicPort = override(publicPort, "$W(CASInstall.PublicPort)");
        registrationPassword = override(registrationPassword, "$W(CASInstall.RegistrationPassword)");
        amPassword = override(amPassword, "$W(CASInstall.AgentManagerPassword)");
        amContextRoot = override(amContextRoot, "$W(CASInstall.AgentManagerContextRoot)");
        showDestinationPanel = override(showDestinationPanel, "$W(CASInstall.ShowDestinationPanel)");
        dbType = override(dbType, "$W(CASInstall.DBType)");
        dbConnectionMode = override(dbConnectionMode, "$W(CASInstall.DBConnectionMode)");
        dbName = override(dbName, "$W(CASInstall.DBName)");
        dbLocation = override(dbLocation, "$W(CASInstall.DBLocation)");
        dbRuntimeUserID = override(dbRuntimeUserID, "$W(CASInstall.DBRuntimeUserID)");
        dbRuntimePassword = override(dbRuntimePassword, "$W(CASInstall.DBRuntimePassword)");
        dbProvideAdminCredentials = override(dbProvideAdminCredentials, "$W(CASInstall.DBProvideAdminCredentials)");
        dbAdminUserID = override(dbAdminUserID, "$W(CASInstall.DBAdminUserID)");
        dbAdminPassword = override(dbAdminPassword, "$W(CASInstall.DBAdminPassword)");
        dbHostname = override(dbHostname, "$W(CASInstall.DBHostname)");
        dbPort = override(dbPort, "$W(CASInstall.DBPort)");
        wasLocation = override(wasLocation, "$W(CASInstall.WASLocation)");
        wasCellName = override(wasCellName, "$W(CASInstall.WASCellName)");
        wasNodeName = override(wasNodeName, "$W(CASInstall.WASNodeName)");
        // Once any profile key has been found, foundWasProfileEntry stays true. A later change of
        // CASInstall.WASLocation then no longer moves the profile location.
        wasProfileLocation = overrideWasProfileLocation(wasProfileLocation, "$W(CASInstall.WASProfileLocation)",
                wasLocation);
        wasAppServerName = override(wasAppServerName, "$W(CASInstall.WASAppServerName)");
        securePort = override(securePort, "$W(CASInstall.SecurePort)");
        disablePort80 = override(disablePort80, "$W(CASInstall.DisablePort80)");
        startAfterInstall = override(startAfterInstall, "$W(CASInstall.StartAfterInstall)");
        startAfterReboot = override(startAfterReboot, "$W(CASInstall.StartAfterReboot)");
        certificateType = override(certificateType, "$W(CASInstall.CertificateType)");
        caName = override(caName, "$W(CASInstall.CertificateAuthorityName)");
        caPassword = override(caPassword, "$W(CASInstall.CertificateAuthorityPassword)");
        securityDomain = override(securityDomain, "$W(CASInstall.SecurityDomain)");
        installType = override(installType, "$W(CASInstall.InstallType)");
        exitWithoutInstalling = override(exitWithoutInstalling, "$W(CASInstall.ExitWithoutInstalling)");
        // defaultDbLocation captures dbLocation after all keys are applied. This is before an
        // upgrade or initializeDatabaseVariables can change it.
        defaultDbLocation = dbLocation;
    }

    /**
     * Determine the proper installation/upgrade mode, based on the loaded
     * install type and on whether or not CAM is already installed
     */
    private void determineInstallType() {
        logEvent(this, "dbg", "AMInstallation.determineInstallType running.");

        // Outcomes. Installed, with installType "upgrade" and the upgrade configuration found,
        // gives "upgrade" plus a backup. Installed with any other case gives "noaction". Not
        // installed with "relocate" gives "relocate". Not installed with anything else, including
        // the default "upgrade", gives "install".
        if (amAlreadyInstalled.equals("true")) {
            if (installType.equals("upgrade")) {
                if (determineUpgradeConfiguration()) {
                    setModifiedInstallType("upgrade");
                    logEvent(this, "dbg", "Installed Agent Manager detected; InstallType of \"" + installType
                            + "\" results in Modified Install Type of \"" + modifiedInstallType + "\"");
                    backupCriticalFiles();
                } else {
                    /*
                     * WebSphere cannot be located, so no upgrade or backup of
                     * files can be performed.
                     */
                    setModifiedInstallType("noaction");
                    logEvent(this, "dbg", "Installed Agent Manager detected, but inability to locate "
                            + "WebSphere results in Modified Install Type of \"" + modifiedInstallType + "\"");
                }
            } else {
                setModifiedInstallType("noaction");
                logEvent(this, "dbg", "Installed Agent Manager detected; InstallType of \"" + installType
                        + "\" results in Modified Install " + "Type of \"" + modifiedInstallType + "\"");
            }
        } else if (installType.equals("relocate")) {
            setModifiedInstallType("relocate");
            logEvent(this, "dbg", "Installed Agent Manager not detected, and InstallType was set "
                    + "to value of \"relocate\"; Modified Install Type set to " + modifiedInstallType);
        } else {
            setModifiedInstallType("install");
            logEvent(this, "dbg",
                    "Installed Agent Manager not detected; Modified Install Type set to " + modifiedInstallType);
        }

        // derivedInstallType keeps the result before validation. modifiedInstallType can still be
        // turned into "noaction" by execute or by the ExitWithoutInstalling check.
        derivedInstallType = modifiedInstallType;
        logEvent(this, "dbg", "AMInstallation.determineInstallType has set ModifiedInstallType to "
                + modifiedInstallType);
    }

    /**
     * Concatenate an item in the message list
     * 
     * @param buffer
     *            String buffer holding the message list
     * @param message
     *            New message
     */
    private void addMessageItem(StringBuffer buffer, String message) {
        // The message is wrapped as an HTML list item without escaping. It is logged as given,
        // still in its $L(...) form.
        buffer.append("<li>" + message + "</li>");
        logEvent(this, "dbg", message);
    }

    /**
     * Validate the WebSphere settings referenced by the response file
     * 
     * @return true if no errors were found
     */
    private boolean validateWasSettings() {
        logEvent(this, "dbg", "AMInstallation.validateWasSettings running.");

        boolean valid = true;
        StringBuffer messageItems = new StringBuffer();

        /* Determine whether the WAS profiles directory exists under the WAS location */
        if (wasLocation != null && wasLocation.trim().length() != 0) {
            // A WAS location passes only if it has a profiles subdirectory. An empty or
            // whitespace-only value is reported as missing instead.
            String was6Location = wasLocation + File.separator + "profiles";
            File wloc = new File(was6Location);
            if (!wloc.isDirectory()) {
                addMessageItem(
                        messageItems,
                        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_DIRECTORY, CASInstall.WASLocation, "
                                + wasLocation + ")");
                logEvent(this, "dbg",
                        "The response file value in the CASInstall.WASLocation field indicates that the "
                                + "following directory must exist, but it does not: " + wasLocation);
                valid = false;
            }
        } else {
            addMessageItem(messageItems, "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2122E )");
            logEvent(
                    this,
                    "dbg",
                    "The WebSphere location directory ( -W CASInstall.WASLocation ) "
                            + "was not specified. This information is required.");
            valid = false;
        }

        /* Determine whether the WAS profile contains the wsadmin script */
        if (wasProfileLocation != null && wasProfileLocation.trim().length() != 0) {
            String extension = isWindows ? ".bat" : ".sh";
            // A "/" separator works on Windows too, because java.io.File accepts it. The script
            // name ends in .bat on Windows and in .sh everywhere else.
            File wsadmin = new File(wasProfileLocation + "/bin/wsadmin" + extension);
            if (!wsadmin.isFile()) {
                addMessageItem(messageItems, "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2231E, "
                        + wasProfileLocation + ")");
                logEvent(this, "dbg", "The WebSphere profile directory " + "(-W CASInstall.WASProfileLocation) "
                        + wasProfileLocation + " does not exist");
                valid = false;
            }
        } else {
            addMessageItem(messageItems, "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2123E )");
            logEvent(
                    this,
                    "dbg",
                    "The WebSphere profile location directory "
                            + "(-W CASInstall.WASProfileLocation) was not specified. This information is required.");
            valid = false;
        }

        /* Determine whether the WAS cell directory exists */
        if (wasCellName != null && wasCellName.trim().length() != 0) {
            String cellDir = resolveString("$N(" + wasProfileLocation + "/config/cells/" + wasCellName + ")");
            File cloc = new File(cellDir);
            if (!cloc.isDirectory()) {
                addMessageItem(
                        messageItems,
                        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_DIRECTORY, CASInstall.WASCellName, "
                                + cellDir + ")");
                logEvent(this, "dbg",
                        "The response file value in the CASInstall.WASCellName field indicates that the "
                                + "following directory must exist, but it does not: " + cellDir);
                valid = false;
            }
        } else {
            addMessageItem(messageItems, "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2124E )");
            logEvent(this, "dbg",
                    "The WebSphere cell name ( -W CASInstall.WASCellName ) was not specified. "
                            + "This information is required.");
            valid = false;
        }

        /* Determine whether the WAS node directory exists */
        if (wasNodeName != null && wasNodeName.trim().length() != 0) {
            // The node directory path includes the cell name, so it is only found when the cell
            // name is correct as well.
            String nodeDir = resolveString("$N(" + wasProfileLocation + "/config/cells/" + wasCellName + "/nodes/"
                    + wasNodeName + ")");
            File nloc = new File(nodeDir);
            if (!nloc.isDirectory()) {
                addMessageItem(messageItems,
                        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_DIRECTORY, CASInstall.WASNodeName, "
                                + nodeDir + ")");
                logEvent(this, "dbg",
                        "The response file value in the CASInstall.WASNodeName field indicates that the "
                                + "following directory must exist, but it does not: " + nodeDir);
                valid = false;
            }
        } else {
            addMessageItem(messageItems, "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2125E )");
            logEvent(this, "dbg",
                    "The WebSphere node name ( -W CASInstall.WASNodeName ) was not specified. "
                            + "This information is required.");
            valid = false;
        }

        /* Determine whether WebSphere ships Cloudscape or Derby */
        String fileName = wasLocation + File.separator + cloudscapeName;
        File file = new File(fileName);
        if (!file.exists()) {
            cloudscapeName = "derby";
            cloudscapeJar = "derby.jar";
        }
        if ("cloudscape".equals(cloudscapeName)) {
            cloudscapeMessage = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,"
                    + " DB_SEL_CLOUDSCAPE)");
        } else if ("derby".equals(cloudscapeName)) {
            cloudscapeMessage = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs,"
                    + " DB_SEL_DERBY)");
        }

        if (!valid) {
            wasSettingsMessage = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, "
                    + "CTGEM2120E)") + "<ul>" + messageItems + "</ul>";
            addMessageItem(messageItems,
                    "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2308E, response )");
        }
        // upgradeMessage receives the raw list items without the surrounding <ul>, whether or not
        // validation passed.
        upgradeMessage = messageItems.toString();

        return valid;
    }

    /**
     * Validates the prerequisites needed to proceed with the installation:
     * the response file enumerations, the database directory, the context
     * root, the Agent Manager password and, for a relocation, the relocation
     * package.
     * 
     * @return true if no errors were found
     */
    private boolean validatePrerequisites() {
        logEvent(this, "dbg", "AMInstallation.validatePrerequisites running.");
        boolean valid = true;
        StringBuffer messageItems = new StringBuffer();

        // Each enumeration must match exactly, with case. Example: "True" fails.
        if (!ignorePortConflicts.equals("true") && !ignorePortConflicts.equals("false")) {
            addMessageItem(messageItems,
                    "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_ENUMERATION_TF, CASInstall.IgnorePortConflicts, "
                            + ignorePortConflicts + ")");
            valid = false;
        }

        if (!showDestinationPanel.equals("true") && !showDestinationPanel.equals("false")) {
            addMessageItem(messageItems,
                    "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_ENUMERATION_TF, CASInstall.ShowDestinationPanel, "
                            + showDestinationPanel + ")");
            valid = false;
        }

        if (!installType.equals("install") && !installType.equals("upgrade") && !installType.equals("relocate")) {
            addMessageItem(messageItems,
                    "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_ENUMERATION_IU, CASInstall.InstallType, "
                            + installType + ")");
            valid = false;
        }

        if (!certificateType.equals("demo") && !certificateType.equals("new")) {
            addMessageItem(messageItems,
                    "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_ENUMERATION_DN, CASInstall.CertificateType, "
                            + certificateType + ")");
            valid = false;
        }

        // Only "db2", "cloudscape" and "oracle" pass here. "derby" is not among them, even though
        // other methods handle it.
        if (!dbType.equals("db2") && !dbType.equals("cloudscape") && !dbType.equals("oracle")) {
            addMessageItem(messageItems,
                    "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_ENUMERATION_DBTYPE, CASInstall.DBType, "
                            + dbType + ")");
            valid = false;
        }

        if (!dbConnectionMode.equals("local") && !dbConnectionMode.equals("remote") && !dbConnectionMode.equals("alias")) {
            addMessageItem(messageItems,
                    "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_ENUMERATION_DBLOCAL, CASInstall.DBConnectionMode, "
                            + dbConnectionMode + ")");
            valid = false;
        }

        // The database directory is checked only in silent mode, and never for "cloudscape".
        if (ismpMode.equals("silent") && !dbType.equals("cloudscape")) {
            File dbloc = new File(dbLocation);
            if (!dbloc.isDirectory()) {
                addMessageItem(messageItems,
                        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_DIRECTORY, CASInstall.DBLocation, "
                                + dbLocation + ")");
                valid = false;
            }
        }

        /* Context root cannot be blank and cannot contain special characters */
        String problemChars;
        // Blank or whitespace-only context roots fail. A non-blank one fails if
        // Utility.validateContextRoot returns the offending characters.
        if (amContextRoot != null && amContextRoot.trim().length() != 0) {
            if ((problemChars = Utility.validateContextRoot(amContextRoot)) != null) {
                addMessageItem(messageItems,
                        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_CHARS, AgentManagerContextRoot, "
                                + problemChars + ")");
                valid = false;
            }
        } else {
            addMessageItem(messageItems,
                    "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_EMPTY_FIELD, CASInstall.AgentManagerContextRoot)");
            valid = false;
        }

        String unsupportedChars;
        // Case is ignored here, unlike the exact InstallType check above. Example: "Relocate"
        // fails the enumeration but still skips the password check.
        if (!installType.equalsIgnoreCase("relocate")) {
            /* The AM password is not checked for a relocation */
            if ((unsupportedChars = Utility.checkForUnsupportedPasswordChars(amPassword)) != null) {
                addMessageItem(messageItems,
                        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, INVALID_PASSWORD_CHARS, CASInstall.AgentManagerPassword, "
                                + unsupportedChars + ")");
                valid = false;
            }
        }
        logEvent(this, "dbg", "install type is:" + installType);
        if (installType.equalsIgnoreCase("relocate")) {
            // The relocation pack is looked up under relocationPack in the directory that
            // $J(user.dir) resolves to. All four files must exist.
            String authFileName = resolveString("$J(user.dir)/relocationPack/config/Authorization.xml");
            String amPropsFileName = resolveString("$J(user.dir)/relocationPack/AgentManager.properties");
            String amKeysFileName = resolveString("$J(user.dir)/relocationPack/certs/agentManagerKeys.jks");
            String amTrustFileName = resolveString("$J(user.dir)/relocationPack/certs/agentManagerKeys.jks");

            File authFile = new File(authFileName);
            File amPropsFile = new File(amPropsFileName);
            File amKeysFile = new File(amKeysFileName);
            File amTrustFile = new File(amTrustFileName);
            logEvent(this, "dbg", "relocate dir test :" + !authFile.exists() + "," + !amPropsFile.exists() + ", "
                    + !amKeysFile.exists() + ", " + !amTrustFile.exists());
            if (authFile.exists() == false || amPropsFile.exists() == false || amKeysFile.exists() == false
                    || amTrustFile.exists() == false) {
                String SRootDirectory = resolveString("$J(user.dir)");
                addMessageItem(messageItems, "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2259E,"
                        + SRootDirectory + ")");
                valid = false;
            }
        }

        // The message is built only on failure. On success prerequisitesMessage keeps whatever
        // value it had before.
        if (!valid) {
            prerequisitesMessage = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, "
                    + "CTGEM2128E)") + "<ul>" + messageItems + "</ul>";
        }
        return valid;
    }

    /**
     * Update variables prior to displaying the GUI
     */
    private void updateVariablesBeforeGUI() {
        logEvent(this, "dbg", "AMInstallation.updateVariablesBeforeGUI running.");

        // Cloudscape is always local, so the combined selection below is "cloudscapelocal".
        if (dbType.equals("cloudscape")) {
            dbConnectionMode = "local";
        }

        /* concatenate DBType and DBConnectionMode values */
        String dbSelection = dbType + dbConnectionMode;
        Utility.setUserInputPanelField("DatabaseSelection", "DBSelection", dbSelection, this);
        Utility.setUserInputPanelField("WASInformation", "DisablePort80", disablePort80, this);
        Utility.setUserInputPanelField("WASInformation2", "StartAfterReboot", startAfterReboot, this);
        Utility.setUserInputPanelField("CertificateSelection", "CertificateType", certificateType, this);
        /* The StopServer field holds the StartAfterInstall value */
        Utility.setUserInputPanelField("StopServerPanel", "StopServer", startAfterInstall, this);
        Utility.setUserInputPanelField("DBCredentials", "DBProvideAdminCredentials", dbProvideAdminCredentials, this);
    }

    /**
     * Set up database variables such as DBLocation and DBDriverJar
     */
    private void initializeDatabaseVariables() {
        logEvent(this, "dbg", "AMInstallation.initializeDatabaseVariables running.");

        /*
         * If the DB type is Cloudscape or Derby, set the driver location
         * directory to the WebSphere location
         */
        if (dbType.equals("cloudscape") || dbType.equals("derby")) {
            // For "cloudscape" and "derby" the driver directory is the WAS location. This replaces
            // any DB location that was entered.
            dbLocation = wasLocation;
        }

        // A remote connection forces type4. This method never sets type2 back.
        if (dbConnectionMode.equals("remote")) {
            jdbcDriverType = "type4";
        }

        // Example for type2: "/home/db2inst1/sqllib" gives
        // "/home/db2inst1/sqllib/java/db2java.zip". For type4 two jars are joined with
        // File.pathSeparator (";" on Windows, ":" elsewhere). intuitivePath "false" keeps the java
        // subdirectory.
        if (dbType.equals("db2")) {
            if (jdbcDriverType.equals("type2")) {
                dbDriverJar = dbLocation + "/java/db2java.zip";
            } else {
                if ("false".equals(intuitivePath)) {
                    /* previous path */
                    dbDriverJar = dbLocation + "/java/db2jcc.jar" + File.pathSeparator + dbLocation
                            + "/java/db2jcc_license_cu.jar";
                } else {
                    /* type 4 path for intuitive wizard kick off */
                    dbDriverJar = dbLocation + "/db2jcc.jar" + File.pathSeparator + dbLocation
                            + "/db2jcc_license_cu.jar";
                }
            }
        } else if (dbType.equals("oracle")) {
            // Only the exact value "false" selects the jdbc/lib layout. Any other intuitivePath
            // value looks for the jar directly in dbLocation.
            if ("false".equals(intuitivePath)) {
                /* previous path */
                dbDriverJar = dbLocation + File.separator + "jdbc" + File.separator + "lib" + File.separator
                        + "ojdbc14.jar";
            } else {
                /* path for intuitive wizard kick off */
                dbDriverJar = dbLocation + File.separator + "ojdbc14.jar";
            }
        } else if (dbType.equals("cloudscape") || dbType.equals("derby")) {
            // Example: "/opt/was" with name "derby" and jar "derby.jar" gives
            // "/opt/was/derby/lib/derby.jar".
            dbDriverJar = wasLocation + File.separator + cloudscapeName + File.separator + "lib" + File.separator
                    + cloudscapeJar;
        }

        /*
         * Overload values if we are not to ask for separate Admin credentials
         */
        if (dbProvideAdminCredentials.equals("false")) {
            logEvent(this, "dbg",
                    "AMInstallation.initializeDatabaseVariables overloading Admin values with Runtime values.");
            dbAdminUserID = dbRuntimeUserID;
            dbAdminPassword = dbRuntimePassword;
        }
    }

    /**
     * Update property variables after displaying the GUI
     */
    private void updateVariablesAfterGUI() {
        logEvent(this, "dbg", "AMInstallation.updateVariablesAfterGUI running.");

        /* For a demo install, the AM password is set to changeMe */
        if (certificateType.equals("demo")) {
            // A demo certificate always overrides any password that was entered.
            amPassword = "changeMe";
        }

        /* Convert value of launched components to boolean (true or false) */
        disablePort80 = (disablePort80.indexOf("true") >= 0 ? "true" : "false");
        startAfterInstall = (startAfterInstall.indexOf("true") >= 0 ? "true" : "false");
        startAfterReboot = (startAfterReboot.indexOf("true") >= 0 ? "true" : "false");

        /* Use port 80 if it was not disabled and if it is available */
        if (disablePort80.equals("true") || !testPort(80)) {
            portCount = "3";
        } else {
            portCount = "4";
        }
        logEvent(this, "dbg", "AMInstallation set PortCount to " + portCount);
    }

    /**
     * Initialize the names of the commands to be executed.
     */
    private void initializeScriptNames() {
        logEvent(this, "dbg", "AMInstallation.initializeScriptNames running.");
        encryptAmPropCommand = ScriptNames.getEncryptAmPropCommand();
        authXmlUpgradeCommand = ScriptNames.getAuthXmlUpgradeCommand();
        certificateGenerationCommand = ScriptNames.getCertificateGenerationCommand();
        runInDbEnvCommand = ScriptNames.getRunInDbEnvCommand();
        // The WAS commands are built from the profile location, while the start command comes from
        // the install location.
        configureWasCommand = resolveString("$N(" + wasProfileLocation + ScriptNames.getConfigureWasCommand() + ")");
        serverStatusCommand = resolveString("$N(" + wasProfileLocation + ScriptNames.getServerStatusCommand() + ")");
        startServerCommand = resolveString("$N(" + installLocation + ScriptNames.getStartServerCommand() + ")");
        stopServerCommand = resolveString("$N(" + wasProfileLocation + ScriptNames.getStopServerCommand() + ")");

        // This must follow the line above. A WAS5 upgrade stops the server from the old
        // was5Location instead.
        if (upgradeFromWAS5.equals("true")) {
            stopServerCommand = resolveString("$N(" + was5Location + ScriptNames.getStopServerCommand() + ")");
        }

        logEvent(this, "dbg", "Normalized commands: ");
        logEvent(this, "dbg", "   Encrypt AM properties: " + encryptAmPropCommand);
        logEvent(this, "dbg", "   AuthXMLUpgrade: " + authXmlUpgradeCommand);
        logEvent(this, "dbg", "   Certificate generation: " + certificateGenerationCommand);
        logEvent(this, "dbg", "   Set up DB environment: " + runInDbEnvCommand);
        logEvent(this, "dbg", "   Configure WebSphere: " + configureWasCommand);
        logEvent(this, "dbg", "   Server status: " + serverStatusCommand);
        logEvent(this, "dbg", "   Stop server: " + stopServerCommand);
        logEvent(this, "dbg", "   Start server: " + startServerCommand);
    }

    /**
     * Create an HTML summary of the variables that were entered
     */
    private void createUserInputSummary() {
        logEvent(this, "dbg", "AMInstallation.createUserInputSummary running.");

        // The summary holds $L(...) references, not resolved text. Passwords are never included.
        String localizedTrue = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, TRUE_LABEL)";
        String localizedFalse = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, FALSE_LABEL)";

        String localizedDbType;
        if (dbType.equals("cloudscape")) {
            localizedDbType = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_SEL_CLOUDSCAPE)";
        } else if (dbType.equals("derby")) {
            localizedDbType = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_SEL_DERBY)";
        } else if (dbType.equals("db2")) {
            localizedDbType = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_SEL_DB2)";
        } else {
            // Any dbType other than the three listed gets the fourth label.
            localizedDbType = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_SEL_ORACLE)";
        }

        String localizedDbConnectionMode;
        if (dbConnectionMode.equals("alias")) {
            localizedDbConnectionMode = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_ALIAS_LABEL)";
        } else if (dbConnectionMode.equals("remote")) {
            localizedDbConnectionMode = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_REMOTE_LABEL)";
        } else {
            // Any mode other than "alias" or "remote" is shown as local.
            localizedDbConnectionMode = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_LOCAL_LABEL)";
        }

        String localizedDisablePort80 = disablePort80.equals("true") ? localizedTrue : localizedFalse;
        String localizedStartAfterInstall = startAfterInstall.equals("true") ? localizedTrue : localizedFalse;
        String localizedStartAfterReboot = startAfterReboot.equals("true") ? localizedTrue : localizedFalse;
        String localizedDbProvideAdminCredentials = dbProvideAdminCredentials.equals("true") ? localizedTrue
                : localizedFalse;

        String localizedCertificateType = certificateType.equals("demo") ? "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CERT_SEL_DEM)"
                : "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CERT_SEL_NEW)";

        /* Build the text that shows all values entered */
        StringBuffer displayBuf = new StringBuffer(1024);

        displayBuf.append("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, " + "REVIEW_INPUT_SUMMARY) <br>"
                + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, " + "INSTALL_LOCATION): "
                + installLocation + " <br>"
                + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_SEL_LABEL): " + localizedDbType
                + " <br>"
                + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_SEL_LOCAL_LABEL): "
                + localizedDbConnectionMode + " <br>");

        // Only "cloudscape" hides the location and runtime user. "derby" takes the full branch.
        if (dbType.equals("cloudscape")) {
            displayBuf.append("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, "
                    + "DB_CLOUDSCAPE_NAME_LABEL): " + dbName + " <br>");
        } else {
            displayBuf.append("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_NAME_LABEL): " + dbName
                    + " <br>"
                    + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_LOC_LABEL): " + dbLocation
                    + " <br>"
                    + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_RUNTIME_UID_LABEL): "
                    + dbRuntimeUserID + " <br> ");
        }

        // Admin credentials are shown only for the exact value "true".
        if (dbProvideAdminCredentials.equals("true")) {
            displayBuf.append("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, "
                    + "DB_PROVIDE_ADMIN_CREDS): " + localizedDbProvideAdminCredentials + " <br> "
                    + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_ADMIN_UID_LABEL): " + dbAdminUserID
                    + " <br> ");
        }
        if (dbConnectionMode.equals("remote")) {
            displayBuf.append("$L" + "(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, " + "DB_HOSTNAME_LABEL, "
                    + localizedDbType + " ): " + dbHostname + " <br>"
                    + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_PORT_LABEL): " + dbPort + " <br>");
        }

        displayBuf.append("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, WAS_CELL_LABEL): " + wasCellName
                + " <br>"
                + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, WAS_NODE_LABEL): " + wasNodeName
                + " <br>"
                + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, WAS_PROFILE_LOC_LABEL): "
                + wasProfileLocation
                + " <br>"
                + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, WAS_LOC_LABEL): " + wasLocation
                + " <br>"
                + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, WAS_REG_LABEL): " + registrationPort
                + " <br>"
                + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, WAS_SEC_LABEL): " + securePort + " <br> "
                + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, WAS_PUB_LABEL): " + publicPort + " <br>"
                + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DISABLE_PT80_LABEL): "
                + localizedDisablePort80 + " <br>"
                + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, START_AFTER_INSTALL): "
                + localizedStartAfterInstall + " <br>"
                + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, START_AFTER_REBOOT): "
                + localizedStartAfterReboot + " <br>"
                + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, WAS_SVR_LABEL): " + wasAppServerName
                + " <br>"
                + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, WAS_HOST_LABEL): " + amHostname + " <br>"
                + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CERT_SEL_TYPE): "
                + localizedCertificateType + " <br>"
                + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CERT_CANAME_LABEL): " + caName + " <br>"
                + "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CERT_DOMAIN_LABEL): " + securityDomain
                + " <br>");
        // This line is added only when the server is not started after install.
        if (startAfterInstall.equals("false")) {
            displayBuf.append("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs," + " CTGEM2207I)");
        }
        userInputSummary = displayBuf.toString();
        logEvent(this, "dbg", "AMInstallation created UserInputSummary.");
    }

    /**
     * Load the install property values needed by the uninstaller
     */
    private void loadUninstallValues() {
        logEvent(this, "dbg", "AMInstallation.loadUninstallValues running.");

        // For uninstall, the install location comes from the product property instead of the
        // response keys.
        installLocation = resolveString("$P(absoluteInstallLocation)");
        String amPropertiesFile = resolveString(installLocation + "/install/AMInstall.properties");

        try {
            FileService fileService = (FileService) this.getService("fileService");
            // If the file is missing, the values from defaults and response keys are kept and only
            // a log line is written.
            if (fileService.isFile(amPropertiesFile)) {
                wasLocation = Utility.getPropValue(resolveString(amPropertiesFile), "CASInstall.WASLocation");
                wasProfileLocation = Utility.getPropValue(resolveString(amPropertiesFile),
                        "CASInstall.WASProfileLocation");
                wasCellName = Utility.getPropValue(resolveString(amPropertiesFile), "CASInstall.WASCellName");
                wasNodeName = Utility.getPropValue(resolveString(amPropertiesFile), "CASInstall.WASNodeName");
                wasAppServerName = Utility.getPropValue(resolveString(amPropertiesFile), "CASInstall.WASAppServerName");
                amHostname = Utility.getPropValue(resolveString(amPropertiesFile), "CASInstall.AgentManagerHostname");

                logEvent(this, "dbg", "AMInstallation setting uninstall value for installLocation to "
                        + installLocation);
                logEvent(this, "dbg", "AMInstallation setting uninstall value for WASLocation to " + wasLocation);
                logEvent(this, "dbg", "AMInstallation setting uninstall value for WASCellName to " + wasCellName);
                logEvent(this, "dbg", "AMInstallation setting uninstall value for WASNodeName to " + wasNodeName);
                logEvent(this, "dbg", "AMInstallation setting uninstall value for WASProfileLocation "
                        + wasProfileLocation);
                logEvent(this, "dbg", "AMInstallation setting uninstall value for WASAppServer " + wasAppServerName);
                logEvent(this, "dbg", "AMInstallation setting uninstall value for AMHostname " + amHostname);
            } else {
                logEvent(this, "dbg", "Uninstaller can't find the file " + amPropertiesFile);
            }
        } catch (ServiceException x) {
            logEvent(this, "err", "AMInstallation failed to load uninstall properties from file " + amPropertiesFile
                    + ": " + x.getMessage());
            logEvent(this, "err", "Stacktrace: " + Utility.getStackTrace(x));
        }
    }

    /**
     * Find the currently installed values for upgrading an existing install
     * 
     * @return Boolean indicator of whether the config was found successfully
     */
    private boolean determineUpgradeConfiguration() {
        logEvent(this, "dbg", "AMInstallation.determineUpgradeConfiguration running.");

        boolean located = false;
        FileService fileService;
        StringBuffer messageItems = new StringBuffer();

        try {
            fileService = (FileService) this.getService("fileService");
            /*
             * The nuances in properties syntax of CAM 1.1 versus 1.2 versus
             * 1.3 necessitate these conditional tests
             */
            String searchFile = null;
            String wasSearchKey = null;
            String cellSearchKey = null;
            String nodeSearchKey = null;
            String profileSearchKey = null;
            String appServerSearchKey = null;
            String caNameSearchKey = null;
            String dbNameSearchKey = null;
            String dbHostnameSearchKey = null;
            String dbPortSearchKey = null;
            String dbLocationSearchKey = null;
            String dbTypeSearchKey = null;

            // There are three layouts. upgradeFrom11 parses the certificate script (set-style
            // lines on Windows, plain assignments elsewhere). upgradeFrom12 reads
            // AMInstall.properties with the legacy key names. Anything else reads it with the
            // CASInstall keys. Search keys that a layout lacks stay null.
            if (upgradeFrom11.equals("true")) {
                if (isWindows) {
                    searchFile = currentCAMLocation + "/install/script/cmd/GenerateCertificates.cmd";
                    wasSearchKey = "set WAS_HOME=";
                    cellSearchKey = "set CDB_MODEL_JAR=";
                    caNameSearchKey = "set CA_NAME=";
                    dbNameSearchKey = "set DB_NAME=";
                    dbLocationSearchKey = "set DB2_JAR=";
                    dbTypeSearchKey = "set DB_TYPE=";
                } else {
                    searchFile = currentCAMLocation + "/install/script/cmd/GenerateCertificates.sh";
                    wasSearchKey = "WAS_HOME=";
                    cellSearchKey = "CDB_MODEL_JAR=";
                    caNameSearchKey = "CA_NAME=";
                    dbNameSearchKey = "DB_NAME=";
                    dbLocationSearchKey = "DB2_JAR=";
                    dbTypeSearchKey = "DB2_TYPE=";
                }
            } else if (upgradeFrom12.equals("true")) {
                searchFile = currentCAMLocation + "/install/AMInstall.properties";
                wasSearchKey = "ExplWASInfo.WASLocation=";
                cellSearchKey = "ExplWASInfo.CellName=";
                nodeSearchKey = "ExplWASInfo.NodeName=";
                appServerSearchKey = "WASInput.AppServerName=";
                caNameSearchKey = "CertSettings.CaName=";
                dbTypeSearchKey = "ExplDBSelection.DBType=";
                dbNameSearchKey = "ExplDBSelection.DBName=";
                dbHostnameSearchKey = "ExplDBInfo.DBHostName=";
                dbPortSearchKey = "ExplDBInfo.DBPort=";
                dbLocationSearchKey = "ExplDBInfo.DBLocation=";
            } else {
                searchFile = currentCAMLocation + "/install/AMInstall.properties";
                wasSearchKey = "CASInstall.WASLocation=";
                cellSearchKey = "CASInstall.WASCellName=";
                nodeSearchKey = "CASInstall.WASNodeName=";
                profileSearchKey = "CASInstall.WASProfileLocation=";
                appServerSearchKey = "CASInstall.WASAppServerName=";
                caNameSearchKey = "CASInstall.CertificateAuthorityName=";
                dbTypeSearchKey = "CASInstall.DBType=";
                dbNameSearchKey = "CASInstall.DBName=";
                dbHostnameSearchKey = "CASInstall.DBHostname=";
                dbPortSearchKey = "CASInstall.DBPort=";
                dbLocationSearchKey = "CASInstall.DBLocation=";
            }

            // A missing search file leaves located false and is only logged. The finally block
            // still runs its checks.
            if (fileService.fileExists(searchFile)) {
                String wasloc = Utility.extractValueFromFile(searchFile, wasSearchKey);
                if (wasloc == null) {
                    logEvent(this, "dbg", "AMInstallation could not find the WAS Location in the file " + searchFile
                            + " using the key " + wasSearchKey);
                    located = false;
                } else {
                    logEvent(this, "dbg", "AMInstallation found the current WAS Location: " + wasloc);
                    if (upgradeFrom11.equals("true")) {
                        was5Location = this.resolveString("$N(" + wasloc + ")");
                        was5AppServerName = "AgentManager";

                        caName = Utility.extractValueFromFile(searchFile, caNameSearchKey);
                        dbName = Utility.extractValueFromFile(searchFile, dbNameSearchKey);
                        dbHostname = amHostname;

                        String cellnameline = Utility.extractValueFromFile(searchFile, cellSearchKey);
                        if (cellnameline != null) {
                            // The cell name is cut out of the path between the "installedApps"
                            // marker and "AgentManager.ear". startIndex + 14 skips the 13
                            // characters of "installedApps" plus the separator after it, and
                            // stopIndex - 1 drops the separator before the ear name. Example:
                            // ".../installedApps/cellA/AgentManager.ear" gives "cellA". located
                            // becomes true only if the marker is past position 0 and the ear name
                            // comes after it.
                            int startIndex = cellnameline.indexOf("installedApps");
                            int stopIndex = cellnameline.indexOf("AgentManager.ear");
                            if (startIndex > 0 && stopIndex > startIndex) {
                                was5CellName = cellnameline.substring(startIndex + 14, stopIndex - 1);
                                logEvent(this, "dbg", "AMInstallation found the WAS 5 Cell Name: " + was5CellName);
                                located = true;
                            }
                        }
                        /* Obtain DBType and DB location from searchFile */
                        String dbtypeline = Utility.extractValueFromFile(searchFile, dbTypeSearchKey);
                        if (dbtypeline != null) {
                            // Any type line that contains "DB2_APP" counts as "db2". Anything else
                            // is taken as "cloudscape", and dbLocation is set from the wasLocation
                            // field, not from the location just read from the file.
                            boolean db2 = dbtypeline.indexOf("DB2_APP") >= 0;

                            if (db2) {
                                dbType = "db2";
                                String dblocationline = Utility.extractValueFromFile(searchFile, dbLocationSearchKey);
                                // Only a backslash-separated driver path matches this search.
                                // Example: in "C:\SQLLIB\java\db2java.zip" the match starts at
                                // index 10, and substring(0, 9) keeps "C:\SQLLIB" without the
                                // trailing separator. With no match, dbLocation keeps the value it
                                // had before.
                                int stopIndex = dblocationline.indexOf("java\\db2java.zip");
                                if (stopIndex > 0) {
                                    dbLocation = dblocationline.substring(0, stopIndex - 1);
                                    logEvent(this, "dbg", "AMInstallation found the CAM 1.1 DB Location: "
                                            + dbLocation);
                                }
                            } else {
                                dbLocation = wasLocation;
                                dbType = "cloudscape";
                            }
                        }

                        // For upgradeFrom11, only the cell parse above sets located. The checks
                        // below can only clear it again.
                        if (!located) {
                            logEvent(this, "dbg", "AMInstallation could not find the WAS Cell Name in the file "
                                    + searchFile + " using the key " + cellSearchKey);
                        } else {
                            if (was5Location == null || was5Location.trim().length() == 0) {
                                logEvent(this, "dbg",
                                        " During upgarde from CAM 1.1 the value of key:"
                                                + " was5Location was null or empty.");
                                addMessageItem(messageItems,
                                        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2306E)");
                                located = false;
                            } else {
                                String binDir = was5Location + File.separator + "bin";
                                File wloc = new File(binDir);
                                if (!wloc.isDirectory()) {
                                    logEvent(this, "dbg", " During upgarde from CAM 1.1 the directory: " + binDir
                                            + " could not be find.");
                                    addMessageItem(messageItems,
                                            "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2306E)");
                                    located = false;
                                }

                            }
                            if (was5CellName == null || was5CellName.trim().length() == 0) {
                                logEvent(this, "dbg",
                                        " During upgarde from CAM 1.1 the value of key:"
                                                + " was5CellName was null or empty.");
                                addMessageItem(messageItems,
                                        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2306E)");
                                located = false;
                            } else {
                                String cellDir = this.resolveString("$N(" + was5Location + "/config/cells/"
                                        + was5CellName + ")");
                                File cloc = new File(cellDir);
                                if (!cloc.isDirectory()) {
                                    logEvent(this, "dbg", " During upgarde from CAM 1.1 the directory: " + cellDir
                                            + " could not be find.");
                                    addMessageItem(messageItems,
                                            "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2306E)");
                                    located = false;
                                }
                            }
                        }

                    } else if (upgradeFrom12.equals("true")) {
                        was5Location = this.resolveString("$N(" + wasloc + ")");
                        was5CellName = Utility.extractValueFromFile(searchFile, cellSearchKey);
                        was5AppServerName = Utility.extractValueFromFile(searchFile, appServerSearchKey);

                        caName = Utility.extractValueFromFile(searchFile, caNameSearchKey);
                        dbType = Utility.extractValueFromFile(searchFile, dbTypeSearchKey);
                        dbName = Utility.extractValueFromFile(searchFile, dbNameSearchKey);
                        dbHostname = Utility.extractValueFromFile(searchFile, dbHostnameSearchKey);
                        dbPort = Utility.extractValueFromFile(searchFile, dbPortSearchKey);
                        dbLocation = Utility.extractValueFromFile(searchFile, dbLocationSearchKey);

                        // The directory checks run only when one of the three values is null. A
                        // value that is present but empty is not null, so it takes the else branch
                        // and counts as located.
                        if (was5CellName == null || was5AppServerName == null || was5Location == null) {
                            logEvent(this, "dbg", "   WAS5Location=" + was5Location);
                            if (was5Location == null || was5Location.trim().length() == 0) {
                                logEvent(this, "dbg",
                                        " During upgarde from CAM 1.2 the value of key:"
                                                + " was5Location was null or empty.");
                                addMessageItem(messageItems,
                                        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2306E)");
                                located = false;
                            } else {
                                String binDir = was5Location + File.separator + "bin";
                                File wloc = new File(binDir);
                                if (!wloc.isDirectory()) {
                                    logEvent(this, "dbg", " During upgarde from CAM 1.2 the directory: " + binDir
                                            + " could not be find.");
                                    addMessageItem(messageItems,
                                            "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2306E)");
                                    located = false;
                                }
                            }
                            logEvent(this, "dbg", "   WAS5CellName=" + was5CellName);
                            if (was5CellName == null || was5CellName.trim().length() == 0) {
                                logEvent(this, "dbg",
                                        " During upgarde from CAM 1.2 the value of key:"
                                                + " was5CellName was null or empty.");
                                addMessageItem(messageItems,
                                        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2306E)");
                                located = false;
                            } else {
                                String cellDir = this.resolveString("$N(" + was5Location + "/config/cells/"
                                        + was5CellName + ")");
                                File cloc = new File(cellDir);
                                if (!cloc.isDirectory()) {
                                    logEvent(this, "dbg", " During upgarde from CAM 1.2 the directory: " + cellDir
                                            + " could not be find.");
                                    addMessageItem(messageItems,
                                            "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2306E)");
                                    located = false;
                                }
                            }
                            logEvent(this, "dbg", "   WAS5AppServerName=" + was5AppServerName);
                            if (was5AppServerName == null || was5AppServerName.trim().length() == 0) {
                                logEvent(this, "dbg",
                                        " During upgarde from CAM 1.2 the value of key:"
                                                + " was5AppServerName was null or empty.");
                                addMessageItem(messageItems,
                                        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2306E)");
                                located = false;
                            }
                        } else {
                            located = true;
                            logEvent(this, "dbg", "AMInstallation found the WAS 5 Cell Name: " + was5CellName);
                            logEvent(this, "dbg", "AMInstallation found the WAS 5 Application Server Name: "
                                    + was5AppServerName);
                            logEvent(this, "dbg", "AMInstallation found the WAS 5 Location: " + was5Location);
                        }

                    } else {
                        // For the current layout, the installed copy's WAS location, cell, node,
                        // server, profile and database settings overwrite what the response keys
                        // supplied.
                        wasLocation = this.resolveString("$N(" + wasloc + ")");
                        wasCellName = Utility.extractValueFromFile(searchFile, cellSearchKey);
                        wasNodeName = Utility.extractValueFromFile(searchFile, nodeSearchKey);
                        wasAppServerName = Utility.extractValueFromFile(searchFile, appServerSearchKey);
                        wasProfileLocation = Utility.extractValueFromFile(searchFile, profileSearchKey);
                        caName = Utility.extractValueFromFile(searchFile, caNameSearchKey);
                        dbType = Utility.extractValueFromFile(searchFile, dbTypeSearchKey);
                        dbName = Utility.extractValueFromFile(searchFile, dbNameSearchKey);
                        dbHostname = Utility.extractValueFromFile(searchFile, dbHostnameSearchKey);
                        dbPort = Utility.extractValueFromFile(searchFile, dbPortSearchKey);
                        dbLocation = Utility.extractValueFromFile(searchFile, dbLocationSearchKey);

                        // As in the branch above, the detailed checks run only when a value is
                        // null. If all four are non-null, located is true without any directory
                        // test.
                        if (wasCellName == null || wasNodeName == null || wasAppServerName == null
                                || wasProfileLocation == null) {
                            logEvent(this, "dbg", "   WASProfileLocation=" + wasProfileLocation);
                            if (wasProfileLocation == null || wasProfileLocation.trim().length() == 0) {
                                logEvent(this, "dbg",
                                        " During upgarde from CAM 1.3 the value of key:"
                                                + " WASProfileLocation was null or empty.");
                                addMessageItem(messageItems,
                                        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2306E)");
                                located = false;
                            } else {
                                // The directory tested is the profile's bin, not the WAS location's bin.
                                String binDir = wasProfileLocation + File.separator + "bin";
                                File wloc = new File(binDir);
                                if (!wloc.isDirectory()) {
                                    logEvent(this, "dbg", " During upgarde from CAM 1.3 the directory: " + binDir
                                            + " could not be find.");
                                    addMessageItem(messageItems,
                                            "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2306E)");
                                    located = false;
                                }
                            }
                            logEvent(this, "dbg", "   WASCellName=" + wasCellName);
                            if (wasCellName == null || wasCellName.trim().length() == 0) {
                                logEvent(this, "dbg",
                                        " During upgarde from CAM 1.3 the value of key:"
                                                + " wasCellName was null or empty.");
                                addMessageItem(messageItems,
                                        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2306E)");
                                located = false;
                            } else {
                                String cellDir = this.resolveString("$N(" + wasProfileLocation + "/config/cells/"
                                        + wasCellName + ")");
                                File cloc = new File(cellDir);
                                if (!cloc.isDirectory()) {
                                    logEvent(this, "dbg", " During upgarde from CAM 1.3 the directory: " + cellDir
                                            + " could not be find.");
                                    addMessageItem(messageItems,
                                            "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2306E)");
                                    located = false;
                                }
                            }
                            logEvent(this, "dbg", "   WASNodeName=" + wasNodeName);
                            if (wasNodeName == null || wasNodeName.trim().length() == 0) {
                                logEvent(this, "dbg",
                                        " During upgarde from CAM 1.3 the value of key:"
                                                + " wasNodeName was null or empty.");
                                addMessageItem(messageItems,
                                        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2306E)");
                                located = false;
                            } else {
                                String nodeDir = this.resolveString("$N(" + wasProfileLocation + "/config/cells/"
                                        + wasCellName + "/nodes/" + wasNodeName + ")");
                                File nloc = new File(nodeDir);
                                if (!nloc.isDirectory()) {
                                    logEvent(this, "dbg", " During upgarde from CAM 1.3 the directory: " + nodeDir
                                            + " could not be find.");
                                    addMessageItem(messageItems,
                                            "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2306E)");
                                    located = false;
                                }
                            }
                            logEvent(this, "dbg", "   WASAppServerName=" + wasAppServerName);
                            if (wasAppServerName == null || wasAppServerName.trim().length() == 0) {
                                logEvent(this, "dbg",
                                        " During upgarde from CAM 1.3 the value of key:"
                                                + " wasAppServerName was null or empty.");
                                addMessageItem(messageItems,
                                        "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2306E)");
                                located = false;
                            }
                        } else {
                            located = true;
                            logEvent(this, "dbg", "AMInstallation found the current WAS Cell Name: " + wasCellName);
                            logEvent(this, "dbg", "AMInstallation found the current WAS Node Name: " + wasNodeName);
                            logEvent(this, "dbg", "AMInstallation found the current WAS Application Server Name: "
                                    + wasAppServerName);
                            logEvent(this, "dbg", "AMInstallation found the current WAS Profile Location: "
                                    + wasProfileLocation);
                        }
                    }
                }
            } else {
                logEvent(this, "dbg", "AMInstallation cannot find the file " + searchFile + ".");
            }
        } catch (ServiceException x) {
            logEvent(this, "err", "AMInstallation failed to determine upgrade configuration: " + x.getMessage());
            logEvent(this, "err", "Stacktrace: " + Utility.getStackTrace(x));
        } finally {
            upgradeMessage = messageItems.toString();

            // validateWasSettings also writes upgradeMessage. When it runs here, its list replaces
            // the one assigned just above.
            if (upgradeFromWAS5.equals("true") && !validateWasSettings()) {
                located = false;
            }

            // The old cell directory is checked under the new profile's installedApps whenever
            // was5CellName is non-empty or the upgrade is not from the two legacy layouts. For the
            // current layout was5CellName is usually "", so the path ends in "/installedApps/" and
            // only that directory has to exist.
            if ((was5CellName != null && was5CellName.trim().length() != 0)
                    || (!"true".equals(upgradeFrom11) && !"true".equals(upgradeFrom12))) {
                String cellDir = this.resolveString("$N(" + wasProfileLocation + "/installedApps/" + was5CellName
                        + ")");
                File cloc = new File(cellDir);
                if (!cloc.isDirectory()) {
                    logEvent(this, "dbg", " During upgarde the directory old cell: " + cellDir + " could not be find.");
                    // This replaces the whole upgradeMessage with a single message rather than
                    // adding an item.
                    upgradeMessage = "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2307E)";
                    located = false;
                }
            } else {
                logEvent(this, "dbg", " During upgarde from CAM 1.2 the value of key:"
                        + " was5CellName was null or empty.");
                addMessageItem(messageItems, "$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, CTGEM2306E)");
                upgradeMessage = messageItems.toString();
                located = false;
            }
        }
        if (located) {
            logEvent(this, "dbg", "AMInstallation set WASLocation [was5, was6]: [" + was5Location + ", " + wasLocation
                    + "]");
            logEvent(this, "dbg", "AMInstallation set WASCellName [was5, was6]: [" + was5CellName + ", " + wasCellName
                    + "]");
            logEvent(this, "dbg", "AMInstallation set WASAppServerName [was5, was6]: [" + was5AppServerName + ", "
                    + wasAppServerName + "]");
        } else {
            // On failure the WAS location, profile, cell and node are blanked, so later phases and
            // panels see empty values instead of defaults. wasAppServerName is not cleared.
            wasLocation = "";
            wasProfileLocation = "";
            wasCellName = "";
            wasNodeName = "";
        }

        logEvent(this, "dbg", "AMInstallation.determineUpgradeConfiguration returning " + located);
        return located;
    }

    /**
     * Read the settings of the installed Agent Manager from its
     * AgentManager.properties file and back up the certificates, the
     * configuration and the properties files before upgrading.
     */
    private void backupCriticalFiles() {
        logEvent(this, "dbg", "AMInstallation.backupCriticalFiles running.");
        String wasCellDir = "";
        String propFilename = "";

        // Example: profile "/opt/p" and cell "c1" give
        // "/opt/p/installedApps/c1/AgentManager.ear/AgentManager.war/WEB-INF/classes/resources/AgentManager.properties".
        // When upgradeFromWAS5 is "true", was5Location and was5CellName are used instead.
        if (upgradeFromWAS5.equals("true")) {
            wasCellDir = was5Location + "/installedApps/" + resolveString(was5CellName);
            propFilename = wasCellDir
                    + "/AgentManager.ear/AgentManager.war/WEB-INF/classes/resources/AgentManager.properties";
        } else {
            wasCellDir = wasProfileLocation + "/installedApps/" + resolveString(wasCellName);
            propFilename = wasCellDir
                    + "/AgentManager.ear/AgentManager.war/WEB-INF/classes/resources/AgentManager.properties";
        }

        File propfile = new File(propFilename);
        if (propfile.exists()) {
            // The installed copy's ports, context root, registration password and key file names
            // replace the values loaded from defaults and response keys.
            registrationPort = Utility.getPropValue(propFilename, "ARS.port.base");
            securePort = Utility.getPropValue(propFilename, "ARS.port.secure");
            publicPort = Utility.getPropValue(propFilename, "ARS.port.public");
            amContextRoot = Utility.getPropValue(propFilename, "ARS.URI.root");
            registrationPassword = Utility.getPropValue(propFilename, "Registration.Agent.Access.Password");
            keyFileName = Utility.getPropValue(propFilename, "SSL.keyRing.name");
            trustFileName = Utility.getPropValue(propFilename, "SSL.trustStore.name");
            try {
                FileService fileService = (FileService) this.getService("fileService");
                // Backups go under installLocation/backup. A ServiceException part way through
                // leaves a partial backup, skips the remaining copies, and leaves jdbcDriverType
                // and dbRuntimeUserID unchanged.
                String backupDir = installLocation + "/backup";
                fileService.createDirectory(backupDir);
                fileService.copyDirectory(installLocation + "/certs", backupDir + "/certs", true, true);
                logEvent(this, "dbg", "AMInstallation has backed up the directory \"certs\".");
                fileService.copyDirectory(installLocation + "/config", backupDir + "/config", true, true);
                logEvent(this, "dbg", "AMInstallation has backed up the directory \"config\".");
                fileService.copyFile(propFilename, backupDir + "/AgentManager.properties", true);
                logEvent(this, "dbg", "AMInstallation has backed up the CAM file "
                        + "\"AgentManager.properties\".");
                // With upgradeFrom11 no AMInstall.properties is copied or read, and the driver
                // type is forced to type4. Otherwise the driver type and runtime user come from
                // that file.
                if (upgradeFrom11.equals("true")) {
                    jdbcDriverType = "type4";
                    logEvent(this, "dbg", "Upgrading from AM 1.1; setting JDBC Driver type to: " + jdbcDriverType);
                } else {
                    String amInstall = installLocation + "/install/AMInstall.properties";
                    fileService.copyFile(amInstall, backupDir + "/AMInstall.properties", true);
                    logEvent(this, "dbg", "AMInstallation has backed up the file \"AMInstall.properties\".");
                    jdbcDriverType = Utility.getPropValue(amInstall, "JDBCDriverType");
                    logEvent(this, "dbg",
                            "AMInstall.properties exists, use configured JDBC Driver type value: " + jdbcDriverType);

                    dbRuntimeUserID = Utility.getPropValue(amInstall, "DBUserID");
                    logEvent(this, "dbg", "AMInstall.properties exists, use configured DB User ID value: "
                            + dbRuntimeUserID);
                }
            } catch (ServiceException x) {
                logEvent(this, "err", "AMInstallation encountered exception backing up critical files: "
                        + x.getMessage());
                logEvent(this, "err", "Stacktrace: " + Utility.getStackTrace(x));
            }
        } else {
            // No backup is made when the properties file is missing. These branches only log which
            // level of the path was not found: WAS base, then cell directory, then the file.
            File wasBase = new File(wasLocation);
            if (!wasBase.exists()) {
                logEvent(
                        this,
                        "dbg",
                        "AMInstallation cannot locate \"AgentManager.properties\" because the "
                                + "WebSphere base directory cannot be found: " + wasLocation);
            } else {
                File wasCell = new File(wasCellDir);
                if (!wasCell.exists()) {
                    logEvent(this, "dbg", "AMInstallation cannot locate \"AgentManager.properties\" "
                            + "because the WebSphere cell directory cannot be found: " + wasCellDir);
                } else {
                    logEvent(this, "dbg", "AMInstallation cannot locate \"AgentManager.properties\" because "
                            + "it does not exist in the expected directory: " + propFilename);
                }
            }
        }
    }

    /**
     * Log in pairs: the variable name and then the value
     * 
     * @param header
     *            Description of the method that dumped the values
     * @param logEverything
     *            Boolean defining the breadth of variables to list
     */
    private void logValues(String header, boolean logEverything) {
        // Password fields are never dumped. logEverything adds the state and derived values.
        logEvent(this, "dbg", "AMInstallation dumping install variables from " + header);
        logEvent(this, "dbg", "   installLocation              = " + installLocation);
        logEvent(this, "dbg", "   absoluteInstallLocation      = " + this.resolveString("$P(absoluteInstallLocation)"));
        logEvent(this, "dbg", "   InstallType                  = " + installType);
        logEvent(this, "dbg", "   derivedInstallType           = " + derivedInstallType);
        logEvent(this, "dbg", "   modifiedInstallType          = " + modifiedInstallType);
        logEvent(this, "dbg", "   ShowDestinationPanel         = " + showDestinationPanel);
        logEvent(this, "dbg", "   DBType                       = " + dbType);
        logEvent(this, "dbg", "   DBConnectionMode             = " + dbConnectionMode);
        logEvent(this, "dbg", "   DBName                       = " + dbName);
        logEvent(this, "dbg", "   DBLocation                   = " + dbLocation);
        logEvent(this, "dbg", "   DBRuntimeUserID              = " + dbRuntimeUserID);
        logEvent(this, "dbg", "   DBProvideAdminCredentials    = " + dbProvideAdminCredentials);
        logEvent(this, "dbg", "   DBAdminUserID                = " + dbAdminUserID);
        logEvent(this, "dbg", "   DBHostname                   = " + dbHostname);
        logEvent(this, "dbg", "   DBPort                       = " + dbPort);
        logEvent(this, "dbg", "   WASLocation                  = " + wasLocation);
        logEvent(this, "dbg", "   WASProfileLocation           = " + wasProfileLocation);
        logEvent(this, "dbg", "   WASCellName                  = " + wasCellName);
        logEvent(this, "dbg", "   WASNodeName                  = " + wasNodeName);
        logEvent(this, "dbg", "   WASAppServerName             = " + wasAppServerName);

        if (upgradeFromWAS5.equals("true")) {
            logEvent(this, "dbg", "   WAS5Location                 = " + was5Location);
            logEvent(this, "dbg", "   WAS5CellName                 = " + was5CellName);
            logEvent(this, "dbg", "   WAS5AppServerName            = " + was5AppServerName);
        }
        logEvent(this, "dbg", "   AgentManagerHostname         = " + amHostname);
        logEvent(this, "dbg", "   RegistrationPort             = " + registrationPort);
        logEvent(this, "dbg", "   SecurePort                   = " + securePort);
        logEvent(this, "dbg", "   PublicPort                   = " + publicPort);
        logEvent(this, "dbg", "   DisablePort80                = " + disablePort80);
        logEvent(this, "dbg", "   StartAfterInstall            = " + startAfterInstall);
        logEvent(this, "dbg", "   StartAfterReboot             = " + startAfterReboot);
        logEvent(this, "dbg", "   CertificateType              = " + certificateType);
        logEvent(this, "dbg", "   CertificateAuthorityName     = " + caName);
        logEvent(this, "dbg", "   SecurityDomain               = " + securityDomain);
        logEvent(this, "dbg", "   AgentManagerContextRoot      = " + amContextRoot);
        logEvent(this, "dbg", "   ARSContextRoot               = " + arsContextRoot);
        logEvent(this, "dbg", "   IgnorePortConflicts          = " + ignorePortConflicts);

        if (logEverything) {
            logEvent(this, "dbg", "Other variables:");
            logEvent(this, "dbg", "   installTime                  = " + installTime);
            logEvent(this, "dbg", "   serverStatus                 = " + serverStatus);
            logEvent(this, "dbg", "   validationSuccess            = " + validationSuccess);
            logEvent(this, "dbg", "   installedBuild               = " + installedBuild);
            logEvent(this, "dbg", "   installingBuild              = " + installingBuild);
            logEvent(this, "dbg", "   installingAMLevel            = " + installingAMLevel);
            logEvent(this, "dbg", "   currentCAMLocation           = " + currentCAMLocation);
            logEvent(this, "dbg", "   backLevelUpgrade             = " + backLevelUpgrade);
            logEvent(this, "dbg", "   amAlreadyInstalled           = " + amAlreadyInstalled);
            logEvent(this, "dbg", "   upgradeFrom11                = " + upgradeFrom11);
            logEvent(this, "dbg", "   upgradeFrom12                = " + upgradeFrom12);
            logEvent(this, "dbg", "   upgradeFromWAS5              = " + upgradeFromWAS5);
            logEvent(this, "dbg", "   portCount                    = " + portCount);
            logEvent(this, "dbg", "   messageID                    = " + messageID);
            logEvent(this, "dbg", "   keyFileName                  = " + keyFileName);
            logEvent(this, "dbg", "   trustFileName                = " + trustFileName);
            logEvent(this, "dbg", "   jdbcDriverType               = " + jdbcDriverType);
            logEvent(this, "dbg", "   dbDriverJar                  = " + dbDriverJar);
            logEvent(this, "dbg", "   intuitivePath\t\t\t\t  = " + intuitivePath);
        }
    }

    /**
     * Override an existing value with the value that the given key resolves
     * to, if that value is set and differs from the current one. Password
     * values are masked in the log.
     * 
     * @param current
     *            Current value for a variable
     * @param key
     *            Key to resolve
     * @return New value for a variable
     */
    private String override(String current, String key) {
        String value = current;
        String temp = resolveString(key).trim();

        // The resolved value is trimmed before it is compared. Empty text, the text "null", or a
        // value equal to the current one keep the current value. Example: "  9511 " against "9511"
        // changes nothing and logs nothing.
        if (temp.equals("") || temp.equals("null") || temp.equals(current)) {
            /*
             * Not overriding as there is no difference between the supplied
             * value and the current value, or the replacement item resolves
             * null.
             */
        } else {
            // This drops the three-character prefix and the closing parenthesis for the log.
            // Example: "$W(CASInstall.DBPort)" gives "CASInstall.DBPort". Every key passed in has
            // that shape.
            String trimmed = key.substring(3, key.length() - 1);
            // Any key containing "assword" matches both "Password" and "password". Both the old
            // and the new value are masked.
            if (key.indexOf("assword") >= 0) {
                logEvent(this, "dbg", "Found key \"" + trimmed + "\": replacing \"********\" with \"********\".");
            } else {
                logEvent(this, "dbg", "Found key \"" + trimmed + "\": replacing \"" + current + "\" with \"" + temp
                        + "\".");
            }
            value = temp;
        }
        return value;
    }

    /**
     * Override the WAS profile location with the value that the given key
     * resolves to. While no profile location has been supplied, the profile
     * location is derived from the WebSphere location as its
     * profiles/default directory.
     * 
     * @param current
     *            Current value for a variable
     * @param key
     *            Key to resolve
     * @param wasLocationValue
     *            The value of the WebSphere Application Server location
     *            (appserver)
     * @return New value for a variable
     */
    private String overrideWasProfileLocation(String current, String key, String wasLocationValue) {
        String value;
        String temp = resolveString(key).trim();

        if (temp.equals("") || temp.equals("null") || temp.equals(current)) {
            /*
             * Keep the current value, unless no profile location has been
             * supplied yet; then derive it from the WebSphere location.
             */
            value = current;
            // While no profile key has been found, each call derives the profile from the WAS
            // location. Example: "/opt/was" gives "/opt/was/profiles/default", using the platform
            // separator.
            if (foundWasProfileEntry == false) {
                value = wasLocationValue + File.separator + "profiles" + File.separator + "default";
            }
        } else {
            String trimmed = key.substring(3, key.length() - 1);
            // Unlike override, this always logs both values in clear.
            logEvent(this, "dbg", "WAS Profile location: Found key \"" + trimmed + "\": replacing \"" + current
                    + "\" with \"" + temp + "\".");
            value = temp;
            // The flag is static and is never reset in this class. After the first hit, later
            // calls without a key keep the current profile location.
            foundWasProfileEntry = true;
        }
        return value;
    }

    /**
     * Test a port for availability
     * 
     * @param port
     *            Port number
     * @return Boolean denoting whether the port is available.
     */
    private boolean testPort(int port) {
        boolean rc = false;
        if (Utility.isPortAvailable(port)) {
            logEvent(this, "dbg", "Information: port " + port + " is available for use");
            rc = true;
        } else {
            logEvent(this, "dbg", "Warning: port " + port + " is currently in use by another application:");
        }
        return rc;
    }

    /**
     * Show destination panel
     * 
     * @return Boolean value
     */
    public String getShowDestinationPanel() {
        return showDestinationPanel;
    }

    /**
     * Validate port occupation
     * 
     * @return Boolean value
     */
    public String getIgnorePortConflicts() {
        return ignorePortConflicts;
    }

    /**
     * DB type
     * 
     * @return Database type (db2, cloudscape, derby or oracle)
     */
    public String getDBType() {
        return dbType;
    }

    /**
     * Database connection mode
     * 
     * @return Connection mode (local, remote or alias)
     */
    public String getDBConnectionMode() {
        return dbConnectionMode;
    }

    /**
     * DB name
     * 
     * @return Database name
     */
    public String getDBName() {
        return dbName;
    }

    /**
     * DB location
     * 
     * @return Database location
     */
    public String getDBLocation() {
        return dbLocation;
    }

    /**
     * Default DB location
     * 
     * @return Default database location
     */
    public String getDefaultDbLocation() {
        return defaultDbLocation;
    }

    /**
     * DB runtime user ID
     * 
     * @return Database user ID
     */
    public String getDBRuntimeUserID() {
        return dbRuntimeUserID;
    }

    /**
     * DB runtime password
     * 
     * @return Database password
     */
    public String getDBRuntimePassword() {
        return dbRuntimePassword;
    }

    /**
     * DB provide admin credentials info
     * 
     * @return the string indicator
     */
    public String getDBProvideAdminCredentials() {
        return dbProvideAdminCredentials;
    }

    /**
     * DB admin user ID
     * 
     * @return the string indicator
     */
    public String getDBAdminUserID() {
        return dbAdminUserID;
    }

    /**
     * DB admin password
     * 
     * @return the string indicator
     */
    public String getDBAdminPassword() {
        return dbAdminPassword;
    }

    /**
     * DB hostname
     * 
     * @return Database host name
     */
    public String getDBHostname() {
        return dbHostname;
    }

    /**
     * DB port
     * 
     * @return Database port
     */
    public String getDBPort() {
        return dbPort;
    }

    /**
     * intuitivePath
     * 
     * @return intuitivePath
     */
    public String getIntuitivePath() {
        return intuitivePath;
    }

    /**
     * WAS location
     * 
     * @return WebSphere location
     */
    public String getWASLocation() {
        return wasLocation;
    }

    /**
     * WAS profile location
     * 
     * @return WebSphere profile location
     */
    public String getWASProfileLocation() {
        return wasProfileLocation;
    }

    /**
     * WAS cell
     * 
     * @return WebSphere cell
     */
    public String getWASCellName() {
        return wasCellName;
    }

    /**
     * WAS node
     * 
     * @return WebSphere node
     */
    public String getWASNodeName() {
        return wasNodeName;
    }

    /**
     * serverStatus
     * 
     * @return server status
     */
    public String getServerStatus() {
        return serverStatus;
    }

    /**
     * keyFileName
     * 
     * @return keyFileName
     */
    public String getKeyFileName() {
        return keyFileName;
    }

    /**
     * trustFileName
     * 
     * @return trustFileName
     */
    public String getTrustFileName() {
        return trustFileName;
    }

    /**
     * WAS application server
     * 
     * @return WebSphere application server
     */
    public String getWASAppServerName() {
        return wasAppServerName;
    }

    /**
     * Agent Manager host name
     * 
     * @return Agent Manager host name
     */
    public String getAgentManagerHostname() {
        return amHostname;
    }

    /**
     * Registration port
     * 
     * @return Registration port
     */
    public String getRegistrationPort() {
        return registrationPort;
    }

    /**
     * Secure port
     * 
     * @return Secure port
     */
    public String getSecurePort() {
        return securePort;
    }

    /**
     * Public port
     * 
     * @return Public port
     */
    public String getPublicPort() {
        return publicPort;
    }

    /**
     * Disable port 80
     * 
     * @return Boolean value denoting whether port 80 should not be used.
     */
    public String getDisablePort80() {
        return disablePort80;
    }

    /**
     * WAS automatic start after reboot
     * 
     * @return Boolean value denoting whether WebSphere should be started after
     *         each reboot
     */
    public String getStartAfterReboot() {
        return startAfterReboot;
    }

    /**
     * WAS automatic start after install
     * 
     * @return Boolean value denoting whether WebSphere should be started after
     *         the install
     */
    public String getStartAfterInstall() {
        return startAfterInstall;
    }

    /**
     * Certificate type
     * 
     * @return Certificate type
     */
    public String getCertificateType() {
        return certificateType;
    }

    /**
     * CA name
     * 
     * @return Certificate authority name
     */
    public String getCertificateAuthorityName() {
        return caName;
    }

    /**
     * CA password
     * 
     * @return Certificate authority password
     */
    public String getCertificateAuthorityPassword() {
        return caPassword;
    }

    /**
     * Security domain
     * 
     * @return Security domain
     */
    public String getSecurityDomain() {
        return securityDomain;
    }

    /**
     * ARS password
     * 
     * @return Agent registration service password
     */
    public String getRegistrationPassword() {
        return registrationPassword;
    }

    /**
     * AM admin password
     * 
     * @return Agent Manager administrative password
     */
    public String getAgentManagerPassword() {
        return amPassword;
    }

    /**
     * Context root of Agent Manager
     * 
     * @return Context root of Agent Manager
     */
    public String getAgentManagerContextRoot() {
        return amContextRoot;
    }

    /**
     * Context root of the Agent Recovery Service
     * 
     * @return Context root of the Agent Recovery Service
     */
    public String getAgentRegistrationServiceContextRoot() {
        return arsContextRoot;
    }

    /**
     * Return the exit indicator for the outer wizard.
     * 
     * @return exit indicator
     */
    public String getExitWithoutInstalling() {
        return exitWithoutInstalling;
    }

    /**
     * Cloudscape name
     * 
     * @return Cloudscape install name (cloudscape or derby)
     */
    public String getCloudscapeName() {
        return cloudscapeName;
    }

    /**
     * Cloudscape driver JAR file
     * 
     * @return Cloudscape driver JAR file
     */
    public String getCloudscapeJar() {
        return cloudscapeJar;
    }

    /**
     * Set the DB type
     * 
     * @param s
     *            Database type
     */
    public void setDBType(String s) {
        dbType = s;
    }

    /**
     * Set connection mode
     * 
     * @param s
     *            Database connection mode
     */
    public void setDBConnectionMode(String s) {
        dbConnectionMode = s;
    }

    /**
     * Set DB name
     * 
     * @param s
     *            Database name
     */
    public void setDBName(String s) {
        dbName = s;
    }

    /**
     * Set DB directory
     * 
     * @param s
     *            Database directory
     */
    public void setDBLocation(String s) {
        dbLocation = s;
    }

    /**
     * Set default DB directory
     * 
     * @param s
     *            Default database directory
     */
    public void setDefaultDbLocation(String s) {
        defaultDbLocation = s;
    }

    /**
     * Set runtime user id for the DB
     * 
     * @param s
     *            Database user ID
     */
    public void setDBRuntimeUserID(String s) {
        dbRuntimeUserID = s;
    }

    /**
     * Set runtime password for the DB
     * 
     * @param s
     *            Database password
     */
    public void setDBRuntimePassword(String s) {
        dbRuntimePassword = s;
    }

    /**
     * Set provide admin credentials for the DB
     * 
     * @param s
     *            the string indicator
     */
    public void setDBProvideAdminCredentials(String s) {
        dbProvideAdminCredentials = s;
    }

    /**
     * Set admin user ID for the DB
     * 
     * @param s
     *            the string indicator
     */
    public void setDBAdminUserID(String s) {
        dbAdminUserID = s;
    }

    /**
     * Set admin password for the DB
     * 
     * @param s
     *            the string indicator
     */
    public void setDBAdminPassword(String s) {
        dbAdminPassword = s;
    }

    /**
     * Set DB host name
     * 
     * @param s
     *            Database host name
     */
    public void setDBHostname(String s) {
        dbHostname = s;
    }

    /**
     * Set DB port
     * 
     * @param s
     *            Database port
     */
    public void setDBPort(String s) {
        dbPort = s;
    }

    /**
     * Set intuitive path
     * 
     * @param s
     *            intuitive path flag
     */
    public void setIntuitivePath(String s) {
        intuitivePath = s;
    }

    /**
     * Set WAS location
     * 
     * @param s
     *            WebSphere location
     */
    public void setWASLocation(String s) {
        wasLocation = s;
    }

    /**
     * Set WAS profile location
     * 
     * @param s
     *            WebSphere profile location
     */
    public void setWASProfileLocation(String s) {
        wasProfileLocation = s;
    }

    /**
     * Set WAS cell
     * 
     * @param s
     *            WebSphere cell name
     */
    public void setWASCellName(String s) {
        wasCellName = s;
    }

    /**
     * Set WAS node
     * 
     * @param s
     *            WebSphere node name
     */
    public void setWASNodeName(String s) {
        wasNodeName = s;
    }

    /**
     * Set ServerStatus
     * 
     * @param s
     *            server status
     */
    public void setServerStatus(String s) {
        serverStatus = s;
    }

    /**
     * Set keyFileName
     * 
     * @param s
     *            keyFileName
     */
    public void setKeyFileName(String s) {
        keyFileName = s;
    }

    /**
     * Set trustFileName
     * 
     * @param s
     *            trustFileName
     */
    public void setTrustFileName(String s) {
        trustFileName = s;
    }

    /**
     * Set WAS application server name
     * 
     * @param s
     *            WebSphere application server name
     */
    public void setWASAppServerName(String s) {
        wasAppServerName = s;
    }

    /**
     * Set Agent Manager host name
     * 
     * @param s
     *            Agent Manager host name
     */
    public void setAgentManagerHostname(String s) {
        amHostname = s;
    }

    /**
     * Set registration port
     * 
     * @param s
     *            Registration port
     */
    public void setRegistrationPort(String s) {
        registrationPort = s;
    }

    /**
     * Set secure port
     * 
     * @param s
     *            Secure port
     */
    public void setSecurePort(String s) {
        securePort = s;
    }

    /**
     * Set public port
     * 
     * @param s
     *            Public port
     */
    public void setPublicPort(String s) {
        publicPort = s;
    }

    /**
     * Set port 80
     * 
     * @param s
     *            Disable port 80
     */
    public void setDisablePort80(String s) {
        disablePort80 = s;
    }

    /**
     * Start WAS after install
     * 
     * @param s
     *            Start WebSphere after install
     */
    public void setStartAfterInstall(String s) {
        startAfterInstall = s;
    }

    /**
     * Start WAS after reboot
     * 
     * @param s
     *            Start WebSphere after reboot
     */
    public void setStartAfterReboot(String s) {
        startAfterReboot = s;
    }

    /**
     * Set certificate type
     * 
     * @param s
     *            Certificate type
     */
    public void setCertificateType(String s) {
        certificateType = s;
    }

    /**
     * Set CA name
     * 
     * @param s
     *            Certificate authority name
     */
    public void setCertificateAuthorityName(String s) {
        caName = s;
    }

    /**
     * Set CA password
     * 
     * @param s
     *            Certificate authority password
     */
    public void setCertificateAuthorityPassword(String s) {
        caPassword = s;
    }

    /**
     * Set security domain
     * 
     * @param s
     *            Security domain
     */
    public void setSecurityDomain(String s) {
        securityDomain = s;
    }

    /**
     * Set registration password
     * 
     * @param s
     *            Agent registration service password
     */
    public void setRegistrationPassword(String s) {
        registrationPassword = s;
    }

    /**
     * Set AM admin password
     * 
     * @param s
     *            Agent Manager administrative password
     */
    public void setAgentManagerPassword(String s) {
        amPassword = s;
    }

    /**
     * Set CAM's context root
     * 
     * @param s
     *            Agent Manager's context root
     */
    public void setAgentManagerContextRoot(String s) {
        amContextRoot = s;
    }

    /**
     * Set the context root of the Agent Recovery Service
     * 
     * @param s
     *            Context root of the Agent Recovery Service
     */
    public void setAgentRegistrationServiceContextRoot(String s) {
        arsContextRoot = s;
    }

    /**
     * Set Cloudscape name
     * 
     * @param s
     *            Cloudscape install name (cloudscape or derby)
     */
    public void setCloudscapeName(String s) {
        cloudscapeName = s;
    }

    /**
     * Set Cloudscape driver JAR file
     * 
     * @param s
     *            Cloudscape driver JAR file
     */
    public void setCloudscapeJar(String s) {
        cloudscapeJar = s;
    }

    /**
     * Normalized WebSphere configuration command
     * 
     * @return WebSphere configuration command
     */
    public String getConfigureWasCommand() {
        return configureWasCommand;
    }

    /**
     * Normalized WebSphere stop server command
     * 
     * @return WebSphere stop server command
     */
    public String getStopServerCommand() {
        return stopServerCommand;
    }

    /**
     * Normalized start server command
     * 
     * @return Start server command
     */
    public String getStartServerCommand() {
        return startServerCommand;
    }

    /**
     * Normalized WebSphere server status command
     * 
     * @return Get WebSphere server status
     */
    public String getServerStatusCommand() {
        return serverStatusCommand;
    }

    /**
     * Normalized encrypt AM properties command
     * 
     * @return Encrypt AM properties
     */
    public String getEncryptAmPropCommand() {
        return encryptAmPropCommand;
    }

    /**
     * Normalized XML upgrade command
     * 
     * @return XML upgrade command
     */
    public String getAuthXmlUpgradeCommand() {
        return authXmlUpgradeCommand;
    }

    /**
     * Normalized generate certificate command
     * 
     * @return Generate certificate command
     */
    public String getCertificateGenerationCommand() {
        return certificateGenerationCommand;
    }

    /**
     * Normalized run-in-db-environment command
     * 
     * @return Run-in-db-environment command
     */
    public String getRunInDbEnvCommand() {
        return runInDbEnvCommand;
    }

    /**
     * Response file valid
     * 
     * @return Response file valid
     */
    public String getResponseFileValid() {
        return responseFileValid;
    }

    /**
     * Response file message
     * 
     * @return Response file message
     */
    public String getResponseFileMessage() {
        return responseFileMessage;
    }

    /**
     * User input summary
     * 
     * @return HTML-formatted user input summary
     */
    public String getUserInputSummary() {
        return userInputSummary;
    }

    /**
     * JDBC driver type
     * 
     * @return JDBC driver type
     */
    public String getJDBCDriverType() {
        return jdbcDriverType;
    }

    /**
     * JDBC driver path
     * 
     * @return JDBC driver path
     */
    public String getDBDriverJar() {
        return dbDriverJar;
    }

    /**
     * Validation success
     * 
     * @return Validation success
     */
    public String getValidationSuccess() {
        return validationSuccess;
    }

    /**
     * Set value of validationSuccess
     * 
     * @param s
     *            Validation result
     */
    public void setValidationSuccess(String s) {
        validationSuccess = s;
    }

    /**
     * Get install type
     * 
     * @return Install type
     */
    public String getInstallType() {
        return installType;
    }

    /**
     * Derived install type
     * 
     * @return Derived install type
     */
    public String getDerivedInstallType() {
        return derivedInstallType;
    }

    /**
     * Modified install type
     * 
     * @return Modified install type
     */
    public String getModifiedInstallType() {
        return modifiedInstallType;
    }

    /**
     * Set install type after validation of user input
     * 
     * @param s
     *            Modified install type
     */
    public void setModifiedInstallType(String s) {
        // It logs and assigns only on an actual change, so repeated calls with the same value are
        // quiet.
        if (!modifiedInstallType.equals(s)) {
            logEvent(this, "dbg", "AMInstallation.setModifiedInstallType changing from \"" + modifiedInstallType
                    + "\" to \"" + s + "\".");
            modifiedInstallType = s;
        }
    }

    /**
     * Invocation time (preGUI, postGUI or uninstall)
     * 
     * @return invocation time
     */
    public String getInstallTime() {
        return installTime;
    }

    /**
     * Set the invocation time (preGUI, postGUI or uninstall)
     * 
     * @param s
     *            Invocation time
     */
    public void setInstallTime(String s) {
        installTime = s;
    }

    /**
     * WAS 5 Location
     * 
     * @return WAS 5 Location
     */
    public String getWAS5Location() {
        return was5Location;
    }

    /**
     * Set value for WAS5 Location
     * 
     * @param s
     *            WAS 5 location
     */
    public void setWAS5Location(String s) {
        was5Location = s;
    }

    /**
     * WAS 5 AppServer Name
     * 
     * @return WAS 5 AppServer Name
     */
    public String getWAS5AppServerName() {
        return was5AppServerName;
    }

    /**
     * Set value for WAS5 AppServerName
     * 
     * @param s
     *            WAS 5 AppServer Name
     */
    public void setWAS5AppServerName(String s) {
        was5AppServerName = s;
    }

    /**
     * Count of the number of ports to check
     * 
     * @return Number of ports to check
     */
    public String getPortCount() {
        return portCount;
    }

    /**
     * Set the number of ports that must be checked
     * 
     * @param portCount
     *            The number of ports to check
     */
    public void setPortCount(String portCount) {
        // The parameter shadows the static field, so the field is written through the class name.
        AMInstallation.portCount = portCount;
    }

    /**
     * Get prerequisitesMessage
     * 
     * @return Prerequisite validation message
     */
    public String getPrerequisitesMessage() {
        return prerequisitesMessage;
    }

    /**
     * Set prerequisitesMessage
     * 
     * @param prerequisitesMessage
     *            Prerequisite validation message
     */
    public void setPrerequisitesMessage(String prerequisitesMessage) {
        AMInstallation.prerequisitesMessage = prerequisitesMessage;
    }

    /**
     * Get prerequisitesValid
     * 
     * @return Overall prerequisite validation status
     */
    public String getPrerequisitesValid() {
        return prerequisitesValid;
    }

    /**
     * Set prerequisitesValid
     * 
     * @param prerequisitesValid
     *            Overall prerequisite validation status
     */
    public void setPrerequisitesValid(String prerequisitesValid) {
        AMInstallation.prerequisitesValid = prerequisitesValid;
    }

    /**
     * Get wasSettingsMessage
     * 
     * @return WAS settings validation message
     */
    public String getWasSettingsMessage() {
        return wasSettingsMessage;
    }

    /**
     * Set wasSettingsMessage
     * 
     * @param wasSettingsMessage
     *            WAS settings validation message
     */
    public void setWasSettingsMessage(String wasSettingsMessage) {
        AMInstallation.wasSettingsMessage = wasSettingsMessage;
    }

    /**
     * Get wasSettingsValid
     * 
     * @return WAS settings validation status
     */
    public String getWasSettingsValid() {
        return wasSettingsValid;
    }

    /**
     * Set wasSettingsValid
     * 
     * @param wasSettingsValid
     *            WAS settings validation status
     */
    public void setWasSettingsValid(String wasSettingsValid) {
        AMInstallation.wasSettingsValid = wasSettingsValid;
    }

    /**
     * Upgrade error message
     * 
     * @return Upgrade error message
     */
    public String getUpgradeMessage() {
        return upgradeMessage;
    }

    /**
     * Upgrade error message
     * 
     * @param s
     *            Upgrade error message
     */
    public void setUpgradeMessage(String s) {
        upgradeMessage = s;
    }

    /**
     * WebSphere security enabled
     * 
     * @return WebSphere security enabled
     */
    public String getWasSecurityEnabled() {
        return wasSecurityEnabled;
    }

    /**
     * WebSphere security enabled
     * 
     * @param wasSecurityEnabled
     *            WebSphere security enabled
     */
    public void setWasSecurityEnabled(String wasSecurityEnabled) {
        AMInstallation.wasSecurityEnabled = wasSecurityEnabled;
    }

    /**
     * Installed on WebSphere 6.1
     * 
     * @return Installed on WebSphere 6.1
     */
    public String getInstalledOnWas61() {
        return installedOnWas61;
    }

    /**
     * Installed on WebSphere 6.1
     * 
     * @param s
     *            Installed on WebSphere 6.1
     */
    public void setInstalledOnWas61(String s) {
        installedOnWas61 = s;
    }

    /**
     * Cloudscape message
     * 
     * @return Cloudscape message
     */
    public String getCloudscapeMessage() {
        return cloudscapeMessage;
    }

    /**
     * Cloudscape message
     * 
     * @param s
     *            Cloudscape message
     */
    public void setCloudscapeMessage(String s) {
        cloudscapeMessage = s;
    }

    /**
     * WebSphere security password
     * 
     * @return Application server password
     */
    public String getWasSecurityPassword() {
        return wasSecurityPassword;
    }

    /**
     * WebSphere security password
     * 
     * @param s
     *            Application server password
     */
    public void setWasSecurityPassword(String s) {
        wasSecurityPassword = s;
    }

    /**
     * WebSphere security user
     * 
     * @return Application server user
     */
    public String getWasSecurityUser() {
        return wasSecurityUser;
    }

    /**
     * WebSphere security user
     * 
     * @param s
     *            Application server user
     */
    public void setWasSecurityUser(String s) {
        wasSecurityUser = s;
    }

    /**
     * WebSphere security parameters
     * 
     * @return Application server security
     */
    public String getSecurityParams() {
        return securityParams;
    }

    /**
     * WebSphere security parameters
     * 
     * @param s
     *            Application server security
     */
    public void setSecurityParams(String s) {
        securityParams = s;
    }

    /**
     * WebSphere security user parameter
     * 
     * @return WebSphere user
     */
    public String getWasSecutiryUserParam() {
        return wasSecutiryUserParam;
    }

    /**
     * WebSphere security user parameter
     * 
     * @param wasSecutiryUserParam
     *            WebSphere user
     */
    public void setWasSecutiryUserParam(String wasSecutiryUserParam) {
        AMInstallation.wasSecutiryUserParam = wasSecutiryUserParam;
    }

    /**
     * WebSphere security parameter
     * 
     * @return WebSphere password
     */
    public String getWasSecurityPassParam() {
        return wasSecurityPassParam;
    }

    /**
     * WebSphere security parameter
     * 
     * @param wasSecurityPassParam
     *            WebSphere password
     */
    public void setWasSecurityPassParam(String wasSecurityPassParam) {
        AMInstallation.wasSecurityPassParam = wasSecurityPassParam;
    }
}
