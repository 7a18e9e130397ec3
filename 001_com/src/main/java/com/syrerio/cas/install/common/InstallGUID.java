/*
 * Installs a GUID library by running a platform-specific installer through the inherited
 * ExecAction execution, then logs whether the expected files exist and reads the system GUID.
 * execute resolves the configured location, sets the inherited command and arguments fields, and
 * only then delegates to super.execute, which runs them. Windows runs msiexec on an MSI package;
 * other systems run a shell script under the install location. Every file check after the install
 * is only logged, so a missing file never stops the action. build packages guid.jar and GUIDHelper
 * into the wizard build so they are available at install time.
 */
package com.syrerio.cas.install.common;

import com.installshield.archive.AllArchiveFilter;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.agentmgr.resources.GUIDHelper;

import java.io.File;
import java.io.IOException;

public class InstallGUID extends ExecAction {

	private final static String COPYRIGHT = "\n\n" +
			"Licensed Materials - Property of IBM\n" +
			"(C)Copyright IBM Corporation 2004.\n" +
			"All Rights Reserved.\n" +
			"US Government Users Restricted Rights - Use, duplication \n" +
			"or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	private String guidInstallLocation;
	
	/**
	 * Execute action which installs GUID Library
	 */
	public void execute(WizardBeanEvent evt) {
		// Case-insensitive substring test, so an os.name such as "Windows XP" selects the msiexec
		// branch.
		boolean isWindows = (System.getProperty("os.name").toLowerCase().indexOf("windows") >= 0);
		
		// All installer, script and log paths below are built on this resolved value.
		String installLoc = resolveString(guidInstallLocation);
		File f;
		if (isWindows) {
			try {
				f = new File(installLoc + "\\guid\\w32-ix86\\TivGuid.msi");
				// The existence check is only logged, so the install is attempted even when the
				// package is missing.
				logEvent(this, "dbg", "Search for TivGuid.msi file returns " + f.getCanonicalFile().exists());
			} catch (IOException ie) {
					logEvent(this, "dbg", "Search for TivGuid.msi file failed.");
			}
			command = "msiexec";
			arguments = new String[6];
			arguments[0] = "/I";
			// The quotes keep a location with spaces, such as C:\Program Files\app, as a single
			// msiexec argument.
			arguments[1] = "\"" + installLoc + "\\guid\\w32-ix86\\TivGuid.msi" + "\"";
			// ALLUSERS=1 is the Windows Installer property for a per-machine install.
			arguments[2] = "ALLUSERS=1";
			
			// Verbose msi log written to the logs directory, silent install
			arguments[3] = "/L*v";
			arguments[4] = "\"" + installLoc + "\\logs\\guid_install.log" + "\"";
			arguments[5] = "/qn";
		} else {
			try {
				f = new File(installLoc + "/guid/installguid.sh");
				logEvent(this, "dbg", "Search for installguid.sh file returns " + f.getCanonicalFile().exists());
			} catch (IOException ie) {
					logEvent(this, "dbg", "Search for installguid.sh file failed.");
			}
			// The script path itself becomes the command.
			command = installLoc + "/guid/installguid.sh";
		}
		// The checks below run after the installer returns.
		super.execute(evt);

		if (isWindows) {
			// GUID DLL
			String guidLib   = "C:\\WINDOWS\\system32\\tivguid.dll";
			try {
				// A fixed system path, independent of installLoc.
				f = new File(guidLib);
				logEvent(this, "dbg", "GUID installation complete. " +
										"Search for GUID library " + guidLib + " returns " + f.getCanonicalFile().exists());
			} catch (IOException ie) {
			}
		} else {
			// GUID file
			String guidFile  = "/etc/TIVGUID";
			// GUID shared library
			String guidLib   = "/usr/lib/libtivguid.so";

			f = new File(guidFile);
			logEvent(this, "dbg", "GUID installation complete. " +
									"Search for GUID file " + guidFile + " returns " + f.exists());

			try {
				f = new File(guidLib);
				logEvent(this, "dbg", "GUID installation complete. " +
										"Search for GUID library " + guidLib + " returns " + f.getCanonicalFile().exists());
			} catch (IOException ie) {
			}
		}
		
		saveGUID(installLoc);
	}

	/**
	 * Catches Throwable, so any lookup failure is logged as an error and the logged GUID is null.
	 */
	private void saveGUID(String installLoc) {
		String osGUID = null;
		
		try {
			osGUID = GUIDHelper.getSystemGuid(installLoc);
		} catch (Throwable t) {
			logEvent(this, "err", "GUID installation: Cannot get system GUID. Reason:" + t.getMessage());
			logEvent(this, "err", t);
		}
		logEvent(this, "dbg", "GUID = " + osGUID);
	}

	public void build(WizardBuilderSupport support) {
		
		try {
			// If this throws, the archive and class below are not added.
			super.build(support);
			support.putArchive("guid.jar", new AllArchiveFilter());
			support.putClass(classForName("com.syrerio.agentmgr.resources.GUIDHelper").getName());
		} catch (Exception ex) {
			logEvent(this, "err", "Error occured ." + "Exception: " + ex.getMessage());
		} 
	}


	public String getGuidLocation() {
		return guidInstallLocation;
	}
	
	public void setGuidLocation(String s){
		guidInstallLocation = s;
	}

	/**
	 * The NoClassDefFoundError thrown here is an Error, so build's catch of Exception does not
	 * intercept it.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfex) {
			throw new NoClassDefFoundError(cnfex.getMessage());
		}
	}
}
