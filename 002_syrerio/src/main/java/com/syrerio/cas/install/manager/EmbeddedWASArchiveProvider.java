package com.syrerio.cas.install.manager;

import java.io.File;

/**
 * Helper class for getting and adapting version of embedded WAS image depending on OS info.
 */
public class EmbeddedWASArchiveProvider
{
    private static final String COPYRIGHT = 
        "\n\nLicensed Materials - Property of Sample Vendor\n" +
        "(C)Copyright Sample Vendor 2004.\n" +
        "All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication \n" +
        "or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n"; 

    //prevent instantiation
    protected EmbeddedWASArchiveProvider()
    {
    } 
    
    //singleton instance
    protected static final EmbeddedWASArchiveProvider INSTANCE = new EmbeddedWASArchiveProvider();
    
    /**
     * Get an instance of this class. 
     */
    public static EmbeddedWASArchiveProvider getInstance()
    {
        return INSTANCE;
    }
    
    /**
     * Caches the lookup; a null result is not cached, so an unknown OS repeats the lookup and the
     * message on every call.
     */
    protected String archiveFilePath;
    
    /**
     * Return name of embedded-WAS image that matches the current OS, 
     * null if there is no known embedded WAS image that match current OS params.
     */
    public String getArchiveFilePath(File directory)
    {
        if ( archiveFilePath == null )
        {
            archiveFilePath = i_getArchiveFilePath();            
        }
        
        return archiveFilePath;
    }

    // determines corresponding archive for the OS
    private String i_getArchiveFilePath()
    {        
        String osName = System.getProperty("os.name").toLowerCase();
        String osArch = System.getProperty("os.arch").toLowerCase();

        // Store modified version of actual OS name and architecture so that
        // the getArchiveFilePath can return the proper eWAS archive.
        // We don't want to change the system variables.
        osName = osName.replace('-','_');
        osArch = osArch.replace('-','_');
        
        // Windows is matched by prefix ("windows xp" matches); every other OS needs an exact name.
        if ( osName.startsWith("windows") )
        {
            // An unmatched architecture falls through to the message below and returns null.
            if ( osArch.startsWith("x86") )
                return "EmbeddedExpress_wintel_x86.zip";
        }
        else
        if ( osName.compareTo("aix") == 0 )
        {
            if ( osArch.startsWith("ppc") )
                return "EmbeddedExpress_aix_ppc.tar";
        }
        else
        if ( osName.compareTo("solaris") == 0 || osName.compareTo("sunos") == 0 )
        {
            return "EmbeddedExpress_solaris_sparc.tar";
        } 
        else
        if ( osName.compareTo("hp_ux") == 0 )
        {
            if ( osArch.startsWith("ia64") )
                return "EmbeddedExpress_hpux_ia64.tar";
            else
            if ( osArch.startsWith("pa_risc") )
                return "EmbeddedExpress_hpux_pa_risc.tar";
        }
        else
        if ( osName.compareTo("linux") == 0 )
        {
            // The "x86" prefix also matches "x86_64"; "i386" is listed separately.
            if ( osArch.startsWith("x86") || osArch.startsWith("i386") )
                return "EmbeddedExpress_linux_x86.tar";
            else
            if ( osArch.startsWith("ppc") )
                return "EmbeddedExpress_linux_ppc.tar";
            else
            if ( osArch.startsWith("s390") )
                return "EmbeddedExpress_linux_s390.tar";
        }

        // Prints both the raw system properties and the modified values to help diagnose a missing
        // match.
        System.out.println("EmbeddedWASArchiveProvider: cannot find eWAS version for OS name ["+System.getProperty("os.name")+"] and ARCH ["+System.getProperty("os.arch")+"]"+
                           " modified to: ["+ osName + "] [" + osArch + "]");
        
        return null;
    }
}
