package com.syrerio.cas.install.manager;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cas.install.common.Utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

public class AMValidateDatabase extends WizardAction {

	private final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n(C)Copyright Example Corporation 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private static final String VALID = "true";
	private static final String INVALID = "false";
	private static URLClassLoader loader = null;
	private static String loaderLocation = null;

	private String validInput = "";
	private String errorMessage = "";
	private StringBuffer errorBuf = null;
	private String cloudscapeName = "cloudscape";

	/**************************************************
	 * Following are the variables set from wizard fields
	 **************************************************/
	String dbTypeLocation = null;
	String dbName = null;
	String dbInstanceName = null;
	String dbLocation = null;
	String dbRuntimeUserid = null;
	String dbRuntimePassword = null;
	String dbAdminUserid = null;
	String dbProvideAdminCredentials = null;
	String dbAdminPassword = null;
	String dbHost = null;
	String dbPort = null;
	//used to build default dbLocation
	String wasLocation = null;
	String installLocation = null;
	//used to build the logger message
	String dbType = null;
	//used to build the logger message
	String dbConnectionMode = null;
	/**************************************************/

	//used if local alias dialog is being displayed
	//to tell whether a previous alias validation failed
	private String aliasPanel = null;
	//used if local alias dialog is being displayed
	//as title on screen
	private String dbInfoTitle = "";
	//isWindows does not contain data at the moment
	//so it is being set below
	boolean isWindows;
	//set to "true" when the signature file is found directly under the given location
	private String intuitivePath = "false";

	/**
	 * Set and validate all panels which include database settings.
	 */
	public void execute(WizardBeanEvent ev) {

		isWindows = System.getProperty("os.name").
				toLowerCase().indexOf("windows") >= 0;

		validInput = VALID;
		resolveStrings();
		normalizeCloudscapeName();
		validateFields();
		validateFile();
		validateConnection();

		if (validInput.equals(VALID)) {
			logEvent(this, "dbg", "AMValidateDatabase validation succeeded.");
			Utility.setBeanValue("AMVariables", "DBType", 
					dbType, this);
			Utility.setBeanValue("AMVariables", "DBConnectionMode", 
					dbConnectionMode, this);
			//transfer database wizard variables to bean for response file
			Utility.setBeanValue("AMVariables", "DBName", 
					dbName, this);
			Utility.setBeanValue("AMVariables", "DBLocation", 
					dbLocation, this);
			Utility.setBeanValue("AMVariables", "DBRuntimeUserID", 
					dbRuntimeUserid, this);
			Utility.setBeanValue("AMVariables", "DBRuntimePassword", 
					dbRuntimePassword, this, false);
			Utility.setBeanValue("AMVariables", "DBProvideAdminCredentials",
					dbProvideAdminCredentials, this);
			Utility.setBeanValue("AMVariables", "DBAdminUserID", 
					dbAdminUserid, this);
			Utility.setBeanValue("AMVariables", "DBAdminPassword", 
					dbAdminPassword, this, false);
			Utility.setBeanValue("AMVariables", "DBHostname", 
					dbHost, this);
			Utility.setBeanValue("AMVariables", "DBPort", 
					dbPort, this);
		}
		else {
			logEvent(this, "dbg", "Error: AMValidateDatabase " + 
					"validation failed.");
		}

		Utility.setBeanValue("AMVariables", "validationSuccess", 
				validInput, this); //use this to show failure message
		errorMessage = errorBuf.toString();
	}

	/**
	 * Resolve the strings used throughout database field validation
	 * as well as setting the strings used to write to the logger message
	 * about the type of database added.
	 */
	private void resolveStrings() {

		aliasPanel = resolveString(aliasPanel);
		dbTypeLocation = resolveString("$W(DatabaseSelection.DBSelection)");
		dbRuntimeUserid = resolveString("$W(DBCredentials.DBRuntimeUserID)");
		dbRuntimePassword = resolveString("$W(DBCredentials.DBRuntimePassword)");
		dbProvideAdminCredentials = resolveString(
				"$W(DBCredentials.DBProvideAdminCredentials)");
		dbAdminUserid = resolveString("$W(DBCredentials.DBAdminUserID)");
		dbAdminPassword = resolveString("$W(DBCredentials.DBAdminPassword)");

		//hostname and port can come from the dbAliasAddsPanel
		//or the dbInfoRemote panel
		if (aliasPanel.equals(VALID)) {
			dbHost = resolveString("$W(DBAliasAdds.DBHostname)");
			dbPort = resolveString("$W(DBAliasAdds.DBPort)");
		}
		else {
			dbHost = resolveString("$W(DBInfoRemote.DBHostname)");
			dbPort = resolveString("$W(DBInfoRemote.DBPort)");
		}

		//resolve this to build default dbLocation string if no user input
		wasLocation = resolveString("$W(AMVariables.WASLocation)");
		installLocation = resolveString("$N($W(AMVariables.installLocation), /)");

		dbProvideAdminCredentials = dbProvideAdminCredentials.indexOf("true")
				>= 0 ? "true" : "false";

		cloudscapeName = resolveString("$W(AMVariables.cloudscapeName)");
		if ("cloudscapelocal".equals(dbTypeLocation)) {

			dbName = resolveString("$W(DBInfoCloudscape.DBName)");
			dbLocation = wasLocation;
			dbType = cloudscapeName;
			dbConnectionMode = "local";
		}
		else if ("db2local".equals(dbTypeLocation)) {

			dbName = resolveString("$W(DBInfoLocal.DBName)");
			dbLocation = resolveString("$W(DBInfoLocal.DBLocation)");
			dbType =  "db2";
			dbConnectionMode = "local";
		}
		else if ("db2alias".equals(dbTypeLocation)) {

			dbName = resolveString("$W(DBInfoLocal.DBName)");
			dbLocation = resolveString("$W(DBInfoLocal.DBLocation)");
			dbType = "db2";
			dbConnectionMode = "alias";
			dbInfoTitle = resolveString("$L(com.syrerio.cas.install.manager." + 
					"resourcebundle.AMMsgs, DB_INFO_ALIAS_NOT_EXIST, " + 
					dbName + ")");
		}
		else if ("oraclelocal".equals(dbTypeLocation)) {

			dbName = resolveString("$W(DBInfoLocal.DBName)");
			dbLocation = resolveString("$W(DBInfoLocal.DBLocation)");
			dbType = "oracle";
			dbConnectionMode = "local";
		}
		else if ("db2remote".equals(dbTypeLocation)) {

			dbName = resolveString("$W(DBInfoRemote.DBName)");
			dbLocation = resolveString("$W(DBInfoRemote.DBLocation)");
			dbType = "db2";
			dbConnectionMode = "remote";
		}
		else if ("oracleremote".equals(dbTypeLocation)) {

			dbName = resolveString("$W(DBInfoRemote.DBName)");
			dbLocation = resolveString("$W(DBInfoRemote.DBLocation)");
			dbType = "oracle";
			dbConnectionMode = "remote";
		}
		intuitivePath = "false";	
	}

	//Accept a Cloudscape/Derby DB Name and generate a more sensible
	//value for it if possible. The Cloudscape feature requires a "directory name",
	//which might be relative, absolute, or simply the name of a directory that can
	//be created under the install location as the default. Here we normalize it to
	//cover all three scenarios.
	private void normalizeCloudscapeName() {

		//only applies to embedded cloudscape / derby database
		if (!dbType.equals("cloudscape")&&
				!dbType.equals("derby")) {
			return;
		}

		String originalDBName = dbName;
		boolean rc = true; //assume Ok until error is encountered

		if (dbName.trim().equals("")) {
			logEvent(this, "dbg", "The database name is empty, and will be reset " +
					"to the default value of \"IBMCDB\"");
			dbName = "IBMCDB";
		}
		else {
			//convert any backslashes to forward slashes
			dbName = resolveString("$N(" + dbName + ", /)");
		}
		if (isWindows) {
			//Windows: assume that if the name has the ":/" at position 1 (2nd char),
			//dbName is already an absolute path. The $N function will have already
			//converted any backslash to the required forward slash.
			//For the directory name only, we need the drive letter followed by ":/"
			//and the rest of the path that follows.

			if (dbName.charAt(0) != '/') {
				if (dbName.length() <= 2) {
					//This can't be a proper drive:/path (at least 3 characters for d:/x)
					dbName = installLocation + "/" + dbName;
				}
				else if (dbName.charAt(1) != ':') {
					//This is the only possibility that's left:
					//must be a plain relative path, need to prepend install location
					dbName = installLocation + "/" + dbName;
				}
				else if(dbName.charAt(2) != '/') {
					//Must have x:, i.e. a drive letter, but not x:/path
					StringBuffer buf = new StringBuffer(dbName.substring(0, 2));
					buf.append("/");
					buf.append(dbName.substring(2));
					dbName = buf.toString();
				}
			}
		}//end of Windows logic
		else { //Unix
			if (!dbName.startsWith("/")) {
				dbName = installLocation + "/" + dbName;
			}
		}
		if (dbName.equals(originalDBName)) {
			logEvent(this, "dbg", "The cloudscape/Derby database name \"" +
					dbName + "\" has been left unchanged.");
		}
		else {
			logEvent(this, "dbg", "The cloudscape/Derby database name \"" +
					originalDBName + "\" has been modified to \"" + dbName + "\"");
		}
		//At this point dbName should be an absolute path pointing either directly to
		//the database, or to the directory under which it will be created.
		try {
			FileService fs = (FileService) getService("fileService");
			rc = Utility.validateDirectoryName(dbName, fs, this);
		} catch (Exception x) {
			rc = false;
			logEvent(this, "dbg", "AMValidateDatabase caught exception trying to validate " +
					"Cloudscape/Derby DB Name: " + x.getMessage());
			logEvent(this, "dbg", "Stacktrace: " + Utility.getStackTrace(x));
			//fall through and use false return code - message has been logged.
		}
		if (!rc) {
			validInput = INVALID;
		}
	}

	/**
	 * Validate all panels for erroneous input and append to
	 * the error message all erroneous inputs from user.
	 */

	private void validateFields() {

		errorBuf = new StringBuffer(resolveString("$L(com.syrerio.cas." +
				"install.manager.resourcebundle.AMMsgs, CTGEM2227E)"));

		/*
		 * Validate database name.
		 * For DB2, the database name is limited to 8 bytes in length.
		 */
		emptyFieldTest(dbName, "$W(DBMessages.DBNameLabel)");
		if (dbType.equals("db2") && dbName.length() > 8) {
			String message = resolveString("$L(com.syrerio.cas.install.manager." +
					"resourcebundle.AMMsgs, INVALID_DATABASE_NAME, $W(DBMessages." +
					"DBNameLabel), " + dbName + ")");
			errorBuf.append(message);
			logEvent(this, "dbg", message);
			validInput = INVALID;
		}

		//validate hostname and port if remote database
		if (dbConnectionMode.equals("remote")) {

			emptyFieldTest(dbHost, "$W(DBMessages.DBHostnameLabel)");

			if (!Utility.isValidPort(dbPort)) {
				String message = resolveString("$L(com.syrerio.cas.install.manager" +
						".resourcebundle.AMMsgs, INVALID_PORT_NUMBER, $W(DBMessages." +
						"DBPortLabel) , " + dbPort + ")");
				errorBuf.append(message);
				logEvent(this, "dbg", message);
				validInput = INVALID;
			}
		}

		//don't need to validate credentials for embedded cloudscape
		//or embedded Derby databases.
		if ((dbType.equals("cloudscape") || 
				dbType.equals("derby")))
		{
			return;
		}
		else {
			emptyFieldTest(dbRuntimeUserid, "$W(DBMessages.DBRuntimeUserIDLabel)");
			emptyFieldTest(dbRuntimePassword, "$W(DBMessages.DBRuntimePasswordLabel)");
			//validate admin user info if enabled
			if (dbProvideAdminCredentials.equals("true")) {

				emptyFieldTest(dbAdminUserid, "$W(DBMessages.DBAdminUserIDLabel)");
				emptyFieldTest(dbAdminPassword, "$W(DBMessages.DBAdminPasswordLabel)");
			}
		}//end of non-cloudscape section
	}


	/**
	 * Create and log message for empty field. 
	 */
	private void emptyFieldTest(String field, String label) {

		if (field.equals("")) {
			String message = resolveString("$L(com.syrerio.cas.install.manager." +
					"resourcebundle.AMMsgs, INVALID_EMPTY_FIELD, " + label + ")");
			errorBuf.append(message);
			logEvent(this, "dbg", message);
			validInput = INVALID;
		}
	}


	/**
	 * Validate location field.
	 */
	private void validateFile() {

		String filename = null;

		//build the path of the database signature file
		if ("db2".equals(dbType)) {

			if (dbConnectionMode.equals("remote")) {
				filename = dbLocation + "/java/db2jcc.jar";
			}
			else {
				if (isWindows) {
					filename = dbLocation + "/bin/db2cmd.exe";
				}
				else {
					filename = dbLocation + "/bin/db2";
				}
			}
		}
		else if ("oracle".equals(dbType)) {

			if (dbConnectionMode.equals("remote")) {
				filename = dbLocation + "/jdbc/lib/ojdbc14.jar";
			}
			else {
				filename = dbLocation + "/bin";
			}
		}
		//If embedded cloudscape or derby, build path from cloudscape location
		else if (("cloudscape".equals(dbType)||
				"derby".equals(dbType))) {
			filename = setCloudscapeLocation();
		}

		if (filename != null) {
			filename = resolveString("$N(" + filename + ")");
			File f = new File(filename);
			if (f.exists())
			{
				logEvent(this, "dbg", "AMValidateDatabase succeeded in finding " +
						"database signature file " + filename);
			}
			//if the signature file is not in the default place,
			//look for the jar file directly under the given location
			else if (dbConnectionMode.equals("remote") && 
					"db2".equals(dbType)) {
				filename = dbLocation + File.separator + "db2jcc.jar";
				checkFile(filename);
			}

			else if ( "oracle".equals(dbType) ) {
				filename = dbLocation + File.separator + "ojdbc14.jar";
				checkFile(filename);
			}
			//cloudscape or derby 
			else if ("cloudscape".equals(dbType) || "derby".equals(dbType)) {
				filename = setCloudscapeLocation();	
				checkFile(filename);
			}
			else {
				String message = resolveString("$L(com.syrerio.cas.install.manager." +
						"resourcebundle.AMMsgs, INVALID_DATABASE_SIG_FILE, " + 
						"$W(DBMessages.DBLocationLabel), " + filename + ")");
				errorBuf.append(message);
				logEvent(this, "dbg", message);
				validInput = INVALID;
			}
		}
	}
	/**
	 * This method builds the cloudscape signature file location
	 */
	private String setCloudscapeLocation() {

		String name;
		if (isWindows) {
			name = wasLocation + File.separator + cloudscapeName
			+ File.separator + "bin" + File.separator + "embedded" +
			File.separator + "ij.bat";
		}
		else {
			name = wasLocation + File.separator + cloudscapeName
			+ File.separator + "bin" + File.separator + "embedded" +
			File.separator + "ij.sh";
		}

		return name;
	}

	/**
	 * Method used to check file
	 */
	private void checkFile(String name) {
		File file = new File(name);
		if (file.exists()) {
			intuitivePath = "true";
			Utility.setBeanValue("AMVariables", "intuitivePath", 
					intuitivePath, this);
			logEvent(this, "dbg", "AMValidateDatabase succeeded in finding " +
					"database signature file " + name);
		}

		else {
			String message = resolveString("$L(com.syrerio.cas.install.manager." + 
					"resourcebundle.AMMsgs, INVALID_DATABASE_SIG_FILE, " + 
					"$W(DBMessages.DBLocationLabel), " + name + ")");
			errorBuf.append(message);
			logEvent(this, "dbg", message);
			validInput = INVALID;    
		}
	}//end of checkFile

	/**
	 * Validate the local credentials for the database user(s).
	 * Validate the remote credentials setup for database user(s).
	 */
	private void validateConnection() {

		boolean runtime = true;
		boolean admin = true;
		String location = dbLocation;
		if (isWindows) {

			if (location != null && !location.endsWith("\\")) {
				location = location + "\\";
			}
		}
		else {
			if (location != null && !location.endsWith("/")) {
				location = location + "/";
			}
		}
		try {
			if ("db2".equals(dbType)) {
				if (dbConnectionMode.equals("remote")) {

					runtime = validateDB2Type4(location, dbName, dbHost, 
							dbPort, dbRuntimeUserid, dbRuntimePassword);
					if ("true".equals(dbProvideAdminCredentials)) {
						admin = validateDB2Type4(location, dbName, dbHost, 
								dbPort, dbAdminUserid, dbAdminPassword);
					}
				}
				else if (dbConnectionMode.equals("alias") && 
						aliasPanel.equals(VALID)) {
					runtime = validateDB2alias(location, dbName, dbHost,
							dbPort, dbRuntimeUserid, dbRuntimePassword);
					if ("true".equals(dbProvideAdminCredentials)) {
						admin = validateDB2alias(location, dbName, dbHost, 
								dbPort, dbAdminUserid, dbAdminPassword);
					}
				}		
				else if (dbConnectionMode.equals("local") || 
						(dbConnectionMode.equals("alias") && 
								aliasPanel.equals(INVALID))) {
					if (dbConnectionMode.equals("local")) {
						dbInstanceName = getDb2InstanceName(location); 
					}
					runtime = validateDB2Type2(location, dbRuntimeUserid,
							dbRuntimePassword);
					if ("true".equals(dbProvideAdminCredentials)) {
						admin = validateDB2Type2(location, dbAdminUserid,
								dbAdminPassword);
					}
				}
			}			
			else if ("oracle".equals(dbType)) {
				if (dbConnectionMode.equals("remote")) {

					//no named alias for oracle, no action necessary
					//no checks needed on sigfile for named alias
					runtime = validateOracleType4(location, dbName, dbHost, 
							dbPort, dbRuntimeUserid, dbRuntimePassword);
					if ("true".equals(dbProvideAdminCredentials)) {
						admin = validateOracleType4(location, dbName, dbHost, 
								dbPort, dbAdminUserid, dbAdminPassword);
					}
				}
				else if (dbConnectionMode.equals("local")) {

					try {
						runtime = validateOracleType2(location, dbName, 
								dbRuntimeUserid, dbRuntimePassword);
						if ("true".equals(dbProvideAdminCredentials)) {
							admin = validateOracleType2(location, dbName, 
									dbAdminUserid, dbAdminPassword); 
						}
					} catch (UnsatisfiedLinkError ule) {
						ule.printStackTrace();
						logEvent(this, "wrn", 
								"problem with loading native libraries: " + ule.getMessage());
					}	
				}
			}
			else if ("cloudscape".equals(dbType)|| 
					"derby".equals(dbType)) {
				//no validation necessary for embeded cloudscape or derby
				runtime = true;
				admin = true;
			}
		} catch (Exception x) {
			runtime = false;
			admin = false;
			logEvent(this, "dbg", "Exception encountered while validating " +
					"database credentials: " + x.getMessage());
			logEvent(this, "dbg", "Stacktrace: " + Utility.getStackTrace(x));
			//fall through.
		}

		aliasPanel = INVALID; // reset

		if (!runtime) {
			logEvent(this, "dbg", "Database Runtime credential validation failed for " + 
					dbType + "/" + dbConnectionMode);
			logEvent(this, "dbg", "Location: " + dbLocation + ", User ID: " + 
					dbRuntimeUserid + ", Name: " + dbName + ", Host: " + dbHost + 
					", Port: " + dbPort);
		}
		if (!admin) {

			logEvent(this, "dbg", "Database Admin credential validation failed for " 
					+ dbType + "/" + dbConnectionMode);
			logEvent(this, "dbg", "Location: " + dbLocation + ", User ID: " + 
					dbAdminUserid + ", Name: " + dbName + ", Host: " + dbHost + 
					", Port: " + dbPort);
		}
		if (!runtime || !admin )
		{
			//readable database type for the error message
			String dbTypeLabel = "DB2 Universal Database";
			if ("oracle".equals(dbType)) {
				dbTypeLabel = "Oracle Database";
			}
			else if ("cloudscape".equals(dbType)) {
				dbTypeLabel = "Cloudscape";
			}
			String message = resolveString("$L(com.syrerio.cas.install.manager" +
					".resourcebundle.AMMsgs, CTGEM2162E, " + dbTypeLabel + "," + dbHost + ")");
			errorBuf.append(message);
			validInput = INVALID;
			if ("db2".equals(dbType) && dbConnectionMode.equals("alias")) {
				aliasPanel = VALID;
			}
		}
	}//end of validateConnection


	/**
	 * Validate user id and password for DB2 Type 2 connection via executeCommand
	 * method.
	 */
	public boolean validateDB2Type2(String dbLoc, String userid, String pword) 
	throws IOException, InterruptedException {


		int rc = -1;

		if (isWindows) {
			Properties p = getEnvVars();

			String startCommand = "db2cmd /w /c /i \"db2start\""; 
			String[] attachCommand;
			
			if (aliasPanel.equals(INVALID) &&
					!dbConnectionMode.equals("local")) {
			attachCommand = new String[] {"db2cmd", "/w", "/c", "/i", "db2", "attach", "to", dbName,
					"user", userid, "using", pword};
			}
			else {
				//alias cases presided over by DB2Instance variable
				attachCommand = new String[] {"db2cmd", "/w", "/c", "/i", "db2", "attach", "to",
						(String) p.get("DB2INSTANCE"), "user", userid, "using", pword};
			}
			String detachCommand = "db2cmd /w /c /i \"db2 detach\"";
			executeCommand(startCommand);
			rc = executeCommandArray(attachCommand);
			executeCommand(detachCommand);
		}
		else {			
			String[] startCommands = {"sh", "-c", "su - " + shellQuote(userid) + 
				" -c \"db2start\""};
			executeCommandArray(startCommands);

			if (aliasPanel.equals(INVALID)  &&
					!dbConnectionMode.equals("local")) {
				String[] attachCommands = {"sh", "-c", ". " + shellQuote(dbLoc + "db2profile") + ";db2 " +
						"attach to " + shellQuote(dbName) + " user " + shellQuote(userid) +
						" using " + shellQuote(pword)};
				rc = executeCommandArray(attachCommands);
			}
			else {
				//this is the alias db case, which uses $DB2INSTANCE
				String[] attachCommands = {"sh", "-c", ". " + shellQuote(dbLoc + "db2profile") + ";db2 " +
						"attach to $DB2INSTANCE user " + shellQuote(userid) + " using " + shellQuote(pword)};
				rc = executeCommandArray(attachCommands);
			}
			String[] detachCommands = {"sh", "-c", ". " + shellQuote(dbLoc + "db2profile") + ";db2 detach"};
			executeCommandArray(detachCommands);
		}

		if (rc == 0) {
			return true;
		}
		return false;
	}//end of validateDB2Type2

	/**
	 * Return the DB2 instance name.
	 */
	private String getDb2InstanceName(String dbLoc) throws IOException {

		String db2InstanceName;
		if (isWindows) {
			Properties props = getEnvVars();
			db2InstanceName = (String) props.get("DB2INSTANCE"); 
		}
		else {

			Runtime runtime = Runtime.getRuntime();
			StringBuffer sb = new StringBuffer();
			BufferedReader reader = null;
			String[] commands = {"sh", "-c", ". " + shellQuote(dbLoc + "db2profile") + ";echo $DB2INSTANCE"};

			try {

				Process p = runtime.exec(commands);
				reader = new BufferedReader(new InputStreamReader(p.getInputStream())); 
				String currentLine;

				while ((currentLine = reader.readLine()) != null) {
					sb.append(currentLine.trim());
				}  
			}
			finally {
				if (reader != null) {
					try {
						reader.close();
					} catch(IOException e){}
				}
			}

			db2InstanceName = sb.toString();
		}
		return db2InstanceName;
	}

	/**
	 * Validate user id and password for DB2 Type 4 connection.
	 */
	public boolean validateDB2Type4(String dbLoc, String dbName, String dbHost, 
			String dbPort, String userid, String pword)
	throws Exception {

		URL[] url = new URL[2];

		if ("false".equals(intuitivePath)) {
			url[0] = new URL("file", null, dbLoc + "java" + 
					File.separator + "db2jcc.jar"); 
			url[1] = new URL("file", null, dbLoc + "java" + 
					File.separator + "db2jcc_license_cu.jar"); 
		}
		//do not append "java" into path if the jars were found directly in the location
		else {
			url[0] = new URL("file", null, dbLoc + 
					File.separator + "db2jcc.jar"); 
			url[1] = new URL("file", null, dbLoc + File.separator + 
					"db2jcc_license_cu.jar"); 
		}

		URLClassLoader classloader = new URLClassLoader(url,
				AMValidateDatabase.class.getClassLoader());

		int rc = -1;

		Properties props = new Properties();
		props.put("user", userid);
		props.put("password", pword);

		try {
			attemptConnection(classloader, "com.ibm.db2.jcc.DB2Driver", 
					"jdbc:db2://" + dbHost + ":" + dbPort + "/" + dbName, props);
			rc = 0;
		} catch (SQLException sqle) {
			logEvent(this, "dbg", "SQLException encountered in validateDB2Type4():" +
					" " + sqle.toString());
		}
		classloader.close();

		if (rc == 0) {
			return true;
		}	
		else {
			return false;
		}
	}


	public boolean validateDB2alias(String dbLoc, String dbName, String dbHost,
			String dbPort, String userid, String pword) 
	throws Exception {
		int rc = -1;

		if (isWindows) {

			getEnvVars();

			String[] catalogCommand = {"db2cmd", "/w", "/c", "/i", "db2", "catalog", "tcpip", "node", "CAS_NODE",
					"remote", dbHost, "server", dbPort};
			String terminateCommand = "db2cmd /w /c /i \"db2 terminate \"";
			String[] attachCommand = {"db2cmd", "/w", "/c", "/i", "db2", "attach", "to", "CAS_NODE",
					"user", userid, "using", pword};
			String detachCommand = "db2cmd /w /c /i \"db2 detach\"";
			String uncatalogCommand = "db2cmd /w /c /i \"db2 uncatalog node 'CAS_NODE'\"";
			executeCommandArray(catalogCommand);
			executeCommand(terminateCommand);
			rc = executeCommandArray(attachCommand);
			executeCommand(detachCommand);
			executeCommand(uncatalogCommand);
		}
		else {	
			String catalogCommands = "su - " + shellQuote(userid) + " -c " + shellQuote(". " + shellQuote(dbLoc + "db2profile") + "; db2 catalog tcpip " +
			"node CAS_NODE remote " + shellQuote(dbHost) +" server " + shellQuote(dbPort));
			catalog(catalogCommands);
			String[] terminateCommand = {"sh", "-c", ". " + shellQuote(dbLoc + "db2profile") + ";db2 terminate"};
			executeCommandArray(terminateCommand);

			String[] attachCommands = {"sh", "-c", ". " + shellQuote(dbLoc + "db2profile") + ";db2 attach to " +
					"CAS_NODE user " + shellQuote(userid) + " using " + shellQuote(pword)};
			rc = executeCommandArray(attachCommands);

			String[] detachCommands = {"sh", "-c", ". " + shellQuote(dbLoc + "db2profile") + ";db2 detach"};
			executeCommandArray(detachCommands);
			String uncatalogCommands = "su - " + shellQuote(userid) + " -c " + shellQuote(". " + shellQuote(dbLoc + "db2profile") + "; db2 uncatalog node CAS_NODE");
			catalog(uncatalogCommands);
		}

		if (rc == 0) {
			return true;
		}	
		else { 
			return false;
		}
	}

	/**
	 * Writes the catalog commands to a shell script and runs it.
	 */
	private void catalog(String catalogCommands)throws InterruptedException, IOException {

		String begin = "#!/bin/sh \n";
		String name = "script";
		String chmodCommand = "chmod 755 " + name;
		String command = "./" + name;	
		File file = new File(name);

		//deleteOnExit removes file once runtime exits normally
		file.deleteOnExit();
		BufferedWriter out = new BufferedWriter(new FileWriter(file));
		out.write(begin);	

		out.write(catalogCommands);
		out.close();

		Process proc = Runtime.getRuntime().exec(chmodCommand);
		System.out.print(chmodCommand);
		proc.waitFor();
		System.out.print(proc.exitValue());

		proc = Runtime.getRuntime().exec(command);
		System.out.print(command);
		proc.waitFor();	
	}


	/**
	 * Loads the oracle driver class
	 */
	private void loadDriver(String dbLoc) throws Exception{

		if (loader == null || !dbLoc.equals(loaderLocation)) {
			loaderLocation = dbLoc;

			URL[] url = new URL[1];
			if ("false".equals(intuitivePath)) {
				url[0] = new URL("file", null, dbLoc + "jdbc" +
						File.separator + "lib" + File.separator +
						"ojdbc14.jar"); 
			}
			else {
				url[0] = new URL("file", null, dbLoc + 
						File.separator + "ojdbc14.jar");
			}
			loader =
				new URLClassLoader(url, AMValidateDatabase.class.getClassLoader());
		}	
	}


	public boolean validateOracleType2(String dbLoc, String dbName, String userid,
			String pword) 
	throws Exception {

		loadDriver(dbLoc);
		int rc = -1;

		Properties props = new Properties();
		props.put("user", userid);
		props.put("password", pword);
		if ("true".equals(dbProvideAdminCredentials)) {
			props.put("internal_logon", "sysdba");
		}

		try {
			attemptConnection(loader, "oracle.jdbc.OracleDriver", 
					"jdbc:oracle:oci:@" + dbName, props);
			rc = 0;
		} catch (SQLException sqle) {
			logEvent(this, "dbg", "SQLException encountered in validateOracleType2():" +
					" " + sqle.toString());
		}

		if (rc == 0) {
			return true;
		}	
		else {
			return false;
		}
	}


	public boolean validateOracleType4(String dbLoc, String dbName, String dbHost,
			String dbPort, String userid, String pword) 
	throws Exception {

		loadDriver(dbLoc);
		int rc = -1;

		Properties props = new Properties();
		props.put("user", userid);
		props.put("password", pword);
		if ("true".equals(dbProvideAdminCredentials)) {
			props.put("internal_logon", "sysdba");
		}

		try {
			attemptConnection(loader, "oracle.jdbc.OracleDriver", 
					"jdbc:oracle:thin:@" + dbHost + ":" + dbPort
					+ ":" + dbName, props);
			rc = 0;
		} catch (SQLException sqle) {
			logEvent(this, "dbg", "SQLException encountered in validateOracleType4():" +
					" " + sqle.toString());
		}

		if (rc == 0) {
			return true;
		}	
		else {
			return false;
		}
	}

	//loads the driver through the given class loader, then opens
	//and closes a connection to check the credentials
	private static void attemptConnection(URLClassLoader classloader, 
			String driverClass, String URL, Properties props) 
	throws Exception {

		Driver driver = (Driver) Class.forName(driverClass, true, 
				classloader).newInstance();

		Connection conn = driver.connect(URL, props);

		try {

			conn.close();
		} catch(SQLException sqle) {}
	}

	private int executeCommand(String command) throws IOException, InterruptedException {

		return executeCommand(command, null, null);
	}

	private int executeCommand(String command, String password, 
			String user) throws IOException, InterruptedException {

		String logCommand = command; //default

		if (password != null) {

			int pw;
			if (password.equals(user)) {
				pw = command.lastIndexOf(password);
			}
			else {
				pw = command.indexOf(password);
			}
			int pwlen = password.length();
			if (pw != -1) {
				logCommand = command.substring(0, pw) + 
				"********" + 
				command.substring(pw + pwlen);
			}
		}

		logEvent(this, "dbg", "AMValidateDatabase running command: " + logCommand);

		Process p = Runtime.getRuntime().exec(command);
		captureProcessSTDOUT(p.getInputStream());
		captureProcessSTDERR(p.getErrorStream());

		p.waitFor();

		int rc = p.exitValue();
		p.destroy();

		return rc;
	}


	private int executeCommandArray(String[] command) throws IOException, InterruptedException {

		String logCommand = "";

		//mask the dbAdminPassword and the dbRuntimePassword in the logged command
		for (int i = 0; i < command.length; i++) {

			if (command[i].equals(dbAdminPassword) || command[i].equals(dbRuntimePassword)) {
				logCommand = logCommand + "******** ";
			}
			else {
				logCommand = logCommand
						+ maskSecret(maskSecret(command[i], dbAdminPassword), dbRuntimePassword) + " ";
			}
		}

		logEvent(this, "dbg", "AMValidateDatabase running command: " + logCommand);

		Process p = Runtime.getRuntime().exec(command);
		captureProcessSTDOUT(p.getInputStream());
		captureProcessSTDERR(p.getErrorStream());
		p.waitFor();

		int rc = p.exitValue();
		p.destroy();

		return rc;
	}

	//wraps the value in single quotes so that the shell passes it as one literal word
	private static String shellQuote(String value) {
		String s = String.valueOf(value);
		StringBuffer buf = new StringBuffer("'");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\'') {
				buf.append("'\\''");
			}
			else {
				buf.append(c);
			}
		}
		buf.append("'");
		return buf.toString();
	}

	//replaces every occurrence of the secret in the text with asterisks
	private static String maskSecret(String text, String secret) {
		if (text == null || secret == null || secret.length() == 0) {
			return text;
		}
		StringBuffer buf = new StringBuffer();
		int start = 0;
		int pos;
		while ((pos = text.indexOf(secret, start)) != -1) {
			buf.append(text.substring(start, pos)).append("********");
			start = pos + secret.length();
		}
		buf.append(text.substring(start));
		return buf.toString();
	}


	private void captureProcessSTDOUT(InputStream is) throws IOException {

		BufferedReader in = null;

		try {

			in = new BufferedReader(new InputStreamReader(is));
			String currentLine = null;
			StringBuffer output = new StringBuffer("");
			while ((currentLine =in.readLine()) != null) {

				output.append(currentLine + "\n");
			}

			logEvent(this, "dbg", output.toString());

		} finally {
			if (in != null) {
				try {
					in.close();
				} catch(IOException e) {}
			}
		}
	}


	private void captureProcessSTDERR(InputStream is) throws IOException {

		BufferedReader in = null;

		try {
			in = new BufferedReader(new InputStreamReader(is));
			String currentLine = null;
			StringBuffer output = new StringBuffer("");
			while ((currentLine =in.readLine()) != null) {

				output.append(currentLine + "\n");
			}
			logEvent(this, "dbg", output.toString());

		} finally {
			if (in != null) {
				try {
					in.close();
				} catch(IOException e) {}
			}
		}
	}
	/**
	 * Returns the environment variables as reported by a child shell.
	 */
	private static Properties getEnvVars() throws IOException {

		Process p = null;
		Properties envVars = new Properties();

		Runtime runtime = Runtime.getRuntime();
		String OS = System.getProperty("os.name").toLowerCase();

		if (OS.indexOf("windows 9") > -1)  {
			p = runtime.exec("command.com /c set");
		} else if ((OS.indexOf("windows") > -1)) {
			p = runtime.exec("cmd.exe /c set");
		}
		else {
			p = runtime.exec("env");
		}

		BufferedReader reader = null;

		try {

			reader =	new BufferedReader(new InputStreamReader(p.getInputStream()));
			String currentLine;

			while((currentLine = reader.readLine()) != null) {
				int index = currentLine.indexOf('=');
				if(index != -1) {
					String key = currentLine.substring(0, index);
					String value = currentLine.substring(index+1);
					envVars.setProperty(key, value);
				}
			}

		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch(IOException e) {}
			}
		}
		return envVars;
	}


	/**
	 * GETTERS and SETTERS
	 */
	public String getValidInput() {
		return validInput;
	}

	public void setValidInput(String s) {
		validInput = s;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String s) {
		errorMessage = s;
	}

	public String getAliasPanel() {
		return aliasPanel;
	}

	public void setAliasPanel(String s) {
		aliasPanel = s;
	}

	public String getDbInfoTitle() {
		return dbInfoTitle;
	}

	public void setDbInfoTitle(String s) {
		dbInfoTitle = s;
	}

	public String getDbInstanceName() {
		return dbInstanceName;
	}

	public void setDbInstanceName(String s) {
		dbInstanceName = s;
	}
}
