package com.syrerio.cas.install.common;

import java.io.File;
import java.io.IOException;

/**
 * Runs commands and file operations on the current platform; PlatformUtilities.getCommandCenter
 * gives the implementation for this operating system.
 */
public interface CommandCenter {
    public static final String COPYRIGHT =
            "\n\nLicensed Materials - Property of Sample Vendor\n(C)Copyright Sample Vendor 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

    /** Returns the platform details. */
    public PlatformInfo getInfo();

    /** Runs a script (the platform's script extension is added) with its parameters in currDir. */
    public CommandReturnBundle executeScript(String scriptName, String[] parameters, String currDir) throws IOException;

    /** Runs a predefined native command with its parameters, from cmdPath, in currDir. */
    public CommandReturnBundle executeNativeCmd(String predefCommandName, String[] parameters, String cmdPath,
            String currDir) throws IOException;

    /** Unpacks a zip, jar, tar, gz or tgz archive into destDir. */
    public void unarchiveFile(String file, String destDir) throws IOException;

    public CommandReturnBundle setExecutable(String file, boolean executable) throws IOException;

    public void removeFile(String source, boolean recursive);

    public void removeFile(File file);
}
