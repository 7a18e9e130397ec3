/*
 * Describes the host platform through its name, OS name, architecture, system temp directory and
 * default script extension, with isWindows as a quick test. PlatformUtilities.getPlatformInfo
 * returns an instance taken from the current CommandCenter.
 */
package com.syrerio.cas.install.common;

public interface PlatformInfo {
    
    public static final String COPYRIGHT =
            "\n\nLicensed Materials - Property of Sample Vendor\n(C)Copyright Sample Vendor 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
    
    /**
     * Returns the platform name.
     */
    public String getPlatformName();
    
    /**
     * Returns true if the platform is Windows, false otherwise.
     */
    public boolean isWindows();
    public String getOSName();
    public String getArchitecture();
    public String getSysTempDir();
    public String getDefaultScriptExtension();
}
