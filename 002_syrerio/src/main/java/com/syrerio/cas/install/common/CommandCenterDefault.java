package com.syrerio.cas.install.common;

import java.io.IOException;

public class CommandCenterDefault extends CommandCenterCommon implements PlatformInfo {

    /**
     * Copyright String.
     */
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Examplesoft\n"
            + "(C)Copyright Examplesoft 2004.\n"
            + "All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication \n"
            + "or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

    /**
     * Predefined commands. Common command for Linux/Unix.
     */
    private CommandNative[] predefinedCommands = {
        new CommandNative(
            "fileList",
            new String[] { "ls", "-1", "${param}" }),
        new CommandNative(
            "untar",
            new String[] { "tar", "-xf", "${param}" }),
        new CommandNative(
            "WASinfo",
            new String[] { "versionInfo.sh" }),
        new CommandNative(
            "ShellExe",
            new String[] { "/bin/sh", "-c", "${parall}" }),
    };

    /**
     * @see PlatformUtilities#getInfo()
     */
    public PlatformInfo getInfo() {
        return this;
    }

    /**
     * @see PlatformInfo#getPlatformName()
     */
    public String getPlatformName() {
        return "Unix";
    }

    /**
     * @see PlatformInfo#isWindows()
     */
    public boolean isWindows() {
        return false;
    }

    /**
     * Initialize object.
     */
    CommandCenterDefault(CommandCenterLog log) {
        super(log);
        // Field initializers run after super(), so this array is still null while the base
        // constructor runs. It is registered here instead, and its names replace any base commands
        // of the same name.
        addPredefinedCommands(predefinedCommands);
    }

    /**
     * Sets executable flag for a file.
     * If flag is set to true than sets execute flag for a file.
     * Else sets no execute flag for a file.
     * @param file file without path where it located
     * @param executable if true sets execute flag else sets no execute flag
     * @see PlatformInfo#setExecutable(String, boolean)
     * @throws IOException if failed sets flag
     */
    public CommandReturnBundle setExecutable(String file, boolean executable)
        throws IOException {
        // Adding the flag affects only the owner ("u+x"), but removal ("-x") clears it for every
        // class of user.
        String[] acmd = new String[] { "chmod", executable ? "u+x" : "-x", file };

        // With a null working directory, a relative file name is resolved against the current
        // process directory.
        return CommandCenterUtils.executeCommand(acmd, null, cclog);
    }

    /**
     * @see com.syrerio.cas.install.common.PlatformInfo#getPredefinedCommands()
     */
    public CommandNative[] getPredefinedCommands() {
        // This returns the field itself, not a copy.
        return predefinedCommands;
    }

    /**
     * Returns system temporary directory.
     * if default implementation fails it tries to return /tmp 
     * @return path that identify system temp directory
     * @see PlatformInfo#getSysTempDir()
     */
    public String getSysTempDir() {
        String dir = super.getSysTempDir();

        // "/tmp" is used only when the common lookup yields null.
        if (dir == null)
            return "/tmp";

        return dir;
    }

    /**
     * Default extension for executable files with platform depended content 
     * @return ".sh" string
     * @see PlatformInfo#getDefaultScriptExtension()
     */
    public String getDefaultScriptExtension() {
        return ".sh";
    }

}
