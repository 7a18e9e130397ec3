/*
 * Extends ExecAction: execute fills the inherited command and arguments for the host platform and
 * hands off to the superclass execute. Before and after that call it only logs whether the
 * installer package and the GUID file and library exist, so those checks never change the flow.
 * Finally the system GUID is fetched through GUIDHelper. Failures there are logged, not thrown.
 * build adds guid.jar and the GUIDHelper class on top of what ExecAction packages.
 */
package com.syrerio.cas.install.common;

import com.installshield.archive.AllArchiveFilter;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.agentmgr.resources.GUIDHelper;

import java.io.File;

/**
 * Runs the GUID installer (msiexec on Windows, installguid.sh elsewhere)
 * and then reads and logs the system GUID.
 */

public class InstallGUID extends ExecAction {

    private static final String COPYRIGHT =
            "\n\nLicensed Materials - Property of Sample Vendor\n(C)Copyright Sample Vendor 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
            
 	/**
 	 * Install root for the GUID files, exposed as the guidLocation bean property and resolved on
 	 * each execute.
 	 */
 	private String guidInstallLocation;

   public void execute(WizardBeanEvent event) {

        boolean isWindows = true;

        // Windows is detected by a case-insensitive "windows" in os.name; everything else takes
        // the shell-script branch.
        if (System.getProperty("os.name").toLowerCase().indexOf("windows") < 0) {

            isWindows = false;

        }
        String installLoc = resolveString(guidInstallLocation);

        //  Log whether the GUID package is present
        if (isWindows) {
            try {
                File f = new File(installLoc + "\\guid\\w32-ix86\\TivGuid.msi");
                // getCanonicalFile can throw IOException, so the existence check sits in its own
                // try; the result is only logged.
                logEvent(this, "dbg", "Search for TivGuid.msi file returns " + f.getCanonicalFile().exists() );
            } catch (java.io.IOException e) {
                logEvent(this, "dbg", "Search for TivGuid.msi file failed.");
            }
        } else {
            try {
                File f = new File(installLoc + "/guid/installguid.sh");
                logEvent(this, "dbg", "Search for installguid.sh file returns " + f.getCanonicalFile().exists() );
            } catch (java.io.IOException e) {
                logEvent(this, "dbg", "Search for installguid.sh file failed.");
            }
        }


        if (isWindows) {
            command = "msiexec";
            // msiexec switches: /I installs the package, ALLUSERS=1 installs for all users, /L*v
            // writes a verbose log under logs, and /qn runs with no UI. Both paths are quoted so
            // an install root with spaces stays a single argument.
            arguments=new String[6];
            arguments[0]="/I";
            arguments[1]= "\"" + installLoc + "\\guid\\w32-ix86\\TivGuid.msi" +"\"";
            arguments[2]="ALLUSERS=1";
            arguments[3]="/L*v";
            arguments[4]= "\"" + installLoc + "\\logs\\guid_install.log"+ "\"";
            arguments[5]="/qn";
        } else {
            // Off Windows the script path itself is the command, and no arguments are set here.
            command=installLoc + "/guid/installguid.sh";
        }

        super.execute(event);

        // The name is upper-cased here for the AIX and HP-UX matches, while the Windows test above
        // used lower case.
        String osName = System.getProperty("os.name").toUpperCase();

        if (isWindows) {

            // The library is checked at this fixed path.
            String library     = "C:\\WINDOWS\\system32\\tivguid.dll";

            try {

                File f = new File(library);
                logEvent(this, "dbg", "GUID installation complete. "+
                        "Search for GUID library " + library + " returns " +
                        f.getCanonicalFile().exists());

            } catch (java.io.IOException x) {}

        } else if (osName.indexOf("AIX") >= 0) {

			// Unix branches differ only in the library suffix: .a on AIX, .sl on HP-UX, .so
			// otherwise. All of them check /etc/TIVGUID.
			String guid        = "/etc/TIVGUID";
            String library     = "/usr/lib/libtivguid.a";

            File f = new File(guid);
            logEvent(this, "dbg", "GUID installation complete. "+
                "Search for GUID file " + guid + " returns " +
                f.exists());

            try {

                f = new File(library);
                logEvent(this, "dbg", "GUID installation complete. "+
                    "Search for GUID library " + library + " returns " +
                    f.getCanonicalFile().exists());

            } catch (java.io.IOException ignore) {}

        } else if (osName.indexOf("HP-UX") >= 0) {

			String guid        = "/etc/TIVGUID";
            String library     = "/usr/lib/libtivguid.sl";

            File f = new File(guid);
            logEvent(this, "dbg", "GUID installation complete. "+
                "Search for GUID file " + guid + " returns " +
                f.exists());

            try {

                f = new File(library);
                logEvent(this, "dbg", "GUID installation complete. "+
                    "Search for GUID library " + library + " returns " +
                    f.getCanonicalFile().exists());

            } catch (java.io.IOException ignore) {}

        } else {
            String guid        = "/etc/TIVGUID";
            String library     = "/usr/lib/libtivguid.so";

            File f = new File(guid);
            logEvent(this, "dbg", "GUID installation complete. "+
                "Search for GUID file " + guid + " returns " +
                f.exists());

            try {

                f = new File(library);
                logEvent(this, "dbg", "GUID installation complete. "+
                    "Search for GUID library " + library + " returns " +
                    f.getCanonicalFile().exists());

            } catch (java.io.IOException x) {}

        }

        // Read and log the system GUID
        saveGUID(installLoc); 
        
    }
    

   /**
    * Catches Throwable, so even an Error from GUIDHelper is only logged. In that case osGUID stays
    * null and is logged as "GUID = null".
    */
   private void saveGUID(String installLoc) {

		String osGUID = null;
		try {
		    osGUID = GUIDHelper.getSystemGuid(installLoc);
		}
		catch (Throwable t) {
		   logEvent(this, "err",  "GUID installation: Cannot get system GUID. Reason:"+t.getMessage());
		   logEvent(this, "err",  t);
		};
		logEvent(this, "dbg", "GUID = " + osGUID);
	   	return;
    }

    /**
     * Calls super.build first so the ExecAction resources are added too; failures are logged at
     * error level instead of stopping the build.
     */
    public void build(WizardBuilderSupport support) {
        try {
            super.build(support);
            support.putArchive("guid.jar", new AllArchiveFilter());
            support.putClass((guidHelperClass == null ? (guidHelperClass = classForName("com.syrerio.agentmgr.resources.GUIDHelper")) : guidHelperClass).getName());
        }
        catch (Exception ex) {
		    logEvent(this, "err",  "Error occured .Exception: "+ex.getMessage());
        }
    }
    public String getGuidLocation() {
		return guidInstallLocation;
	}

	public void setGuidLocation(String location) {
		this.guidInstallLocation = location;
	}
    /**
     * Holds the GUIDHelper class object, looked up on the first build call and reused after that.
     */
    static Class guidHelperClass;
    
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, an Error that the catch (Exception) in
     * build does not catch.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    

}
