/*
 * Turns the database choice made earlier in the wizard into localized labels for a database entry
 * panel. execute reads the DatabaseSelection.DBSelection bean value and picks one of six
 * combinations of database type and connection mode. For that choice it resolves the title, name
 * and location labels from the AMMsgs bundle, plus hostname and port labels for alias or remote
 * connections. The four user-id and password labels are resolved for every choice. The panel reads
 * the results through the getters, so execute must run before them.
 */
package com.syrerio.cas.install.manager;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * Custom action that sets the database panel labels for the AM installer.
 */
public class AMSetDBMessages extends WizardAction
{
  private static final String COPYRIGHT =
  "\n\nLicensed Materials - Property of IBM\n"
  + "(C)Copyright IBM Corporation 2004.\n"
  + "All Rights Reserved.\n"
  + "US Government Users Restricted Rights - Use, duplication \n"
  + "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Each field keeps whatever the last execute assigned, because nothing resets it. A value the
	 * current branch does not set stays null, or keeps the value from an earlier run.
	 */
	String dbTypeLocation = null;
	String dbType = null;
	String dbConnectionMode = null;
	String dbInfoTitle = null;
	String dbLocationLabel = null;
	String dbNameLabel = null;
	String dbHostnameLabel = null;
	String dbPortLabel = null;
	String dbRuntimeUseridLabel = null;
	String dbRuntimePasswordLabel = null;
	String dbAdminUseridLabel = null;
	String dbAdminPasswordLabel = null;
	/**
	 * Starts as the empty string rather than null, so getDBAdditionalInfo returns "" when no
	 * branch has matched.
	 */
	String dbAdditionalInfo = "";
	boolean isWindows = false;

  /**
   * This method is called when the action is launched by the Wizard Engine.
   *
   * Resolves the localized labels for the selected database type and location.
   */
  @Override
  public void execute (WizardBeanEvent event)
  {
		// True when the lower-cased os.name contains "windows"; for example "Windows Server" gives
		// true. It chooses between the general and the UNIX location labels for local and alias
		// DB2.
		isWindows = System.getProperty("os.name").toLowerCase().indexOf("windows") >=0;

		// The expected values are the six strings tested below. Any other value, including null,
		// matches no branch; equals is called on the literal, so a null selection does not throw.
		dbTypeLocation = resolveString("$W(DatabaseSelection.DBSelection)");

		// Get the localized names for Cloudscape, DB2, Oracle
		String localizedCS = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_SEL_CLOUDSCAPE)");
		String localizedDB2 = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_SEL_DB2)");
		String localizedOracle = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_SEL_ORACLE)");

		// The selection is split into type and mode; for example "db2alias" gives dbType db2 and
		// dbConnectionMode alias.
		if ("cloudscapelocal".equals(dbTypeLocation))
		{
			dbType = "cloudscape";
			dbConnectionMode = "local";
			// The localized product name is passed as the message argument, so the title is
			// DB_INFO_TITLE filled with the Cloudscape name. The other branches do the same with
			// the DB2 or Oracle name.
			dbInfoTitle = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_INFO_TITLE, " + localizedCS + ")");
			// Cloudscape uses its own name label key instead of DB_NAME_LABEL.
			dbNameLabel = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_CLOUDSCAPE_NAME_LABEL)");
			dbLocationLabel = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_LOC_LABEL)");
			dbAdditionalInfo = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_INFO_LOCAL)");

		}
		else if ("db2local".equals(dbTypeLocation))
		{
			dbType = "db2";
			dbConnectionMode = "local";
			dbInfoTitle = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_INFO_TITLE, " + localizedDB2 + ")");
			dbNameLabel = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_NAME_LABEL)");
			// The location label for local DB2 depends on the platform: DB_LOC_LABEL on Windows
			// and DB_LOC_DB2_UNIX_LABEL elsewhere.
			if (isWindows)
			{
				dbLocationLabel = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_LOC_LABEL)");
			}
			else
			{
				dbLocationLabel = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_LOC_DB2_UNIX_LABEL)");
			}
			dbAdditionalInfo = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_INFO_LOCAL)");
		}
		else if ("db2alias".equals(dbTypeLocation))
		{
			dbType = "db2";
			dbConnectionMode = "alias";
			dbInfoTitle = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_INFO_TITLE, " + localizedDB2 + ")");
			// An alias connection asks for the alias under DB_ALIAS_LABEL in place of a database
			// name, and also asks for a hostname and port.
			dbNameLabel = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_ALIAS_LABEL)");
			dbHostnameLabel = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_HOSTNAME_LABEL, " + localizedDB2 + ")");
			dbPortLabel = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_PORT_LABEL)");
			if (isWindows)
			{
				dbLocationLabel = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_LOC_LABEL)");
			}
			else
			{
				dbLocationLabel = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_LOC_DB2_UNIX_LABEL)");
			}
			dbAdditionalInfo = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_INFO_ALIAS)");
		}
		else if ("oraclelocal".equals(dbTypeLocation))
		{
			dbType = "oracle";
			dbConnectionMode = "local";
			dbInfoTitle = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_INFO_TITLE, " + localizedOracle + ")");
			dbNameLabel = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_NAME_LABEL)");
			dbLocationLabel = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_LOC_LABEL)");
			dbAdditionalInfo = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_INFO_ORACLE_LOCAL)");
		}
		else if ("db2remote".equals(dbTypeLocation))
		{
			dbType = "db2";
			dbConnectionMode = "remote";
			dbInfoTitle = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_INFO_TITLE, " + localizedDB2 + ")");
			dbNameLabel = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_NAME_LABEL)");
			dbHostnameLabel = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_HOSTNAME_LABEL, " + localizedDB2 + ")");
			dbPortLabel = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_PORT_LABEL)");
			// Remote connections use DB_LOC_REMOTE_LABEL filled with the product name, on any
			// platform.
			dbLocationLabel = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_LOC_REMOTE_LABEL, " + localizedDB2 + ")");
			dbAdditionalInfo = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_INFO_REMOTE_DB2)");
		}
		else if ("oracleremote".equals(dbTypeLocation))
		{
			dbType = "oracle";
			dbConnectionMode = "remote";
			dbInfoTitle = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_INFO_TITLE, " + localizedOracle + ")");
			dbNameLabel = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_NAME_LABEL)");
			dbHostnameLabel = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_HOSTNAME_LABEL, " + localizedOracle + ")");
			dbPortLabel = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_PORT_LABEL)");
			dbLocationLabel = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_LOC_REMOTE_LABEL, " + localizedOracle + ")");
			dbAdditionalInfo = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_INFO_ORACLE_REMOTE)");
		}

			// User id and password labels apply to every database type
			dbRuntimeUseridLabel = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_RUNTIME_UID_LABEL)");
			dbRuntimePasswordLabel = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_RUNTIME_PWD_LABEL)");
			dbAdminUseridLabel = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_ADMIN_UID_LABEL)");
			dbAdminPasswordLabel = resolveString("$L(com.syrerio.cas.install.manager.resourcebundle.AMMsgs, DB_ADMIN_PWD_LABEL)");

  } /* End of the execute () method */

	/**
	 * The getters return the labels from the last execute. Hostname and port are null for the
	 * Cloudscape, local DB2 and local Oracle choices unless an earlier run set them.
	 */
	public String getDBInfoTitle(){return dbInfoTitle;}
	public String getDBNameLabel(){return dbNameLabel;}
	public String getDBLocationLabel(){return dbLocationLabel;}
	public String getDBHostnameLabel(){return dbHostnameLabel;}
	public String getDBPortLabel(){return dbPortLabel;}
	public String getDBRuntimeUserIDLabel(){return dbRuntimeUseridLabel;}
	public String getDBRuntimePasswordLabel(){return dbRuntimePasswordLabel;}
	public String getDBAdminUserIDLabel(){return dbAdminUseridLabel;}
	public String getDBAdminPasswordLabel(){return dbAdminPasswordLabel;}
	public String getDBAdditionalInfo(){return dbAdditionalInfo;}

} /* End of the AMSetDBMessages class */
