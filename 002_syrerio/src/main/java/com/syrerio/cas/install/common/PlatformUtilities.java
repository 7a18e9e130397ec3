/*
 * Picks a CommandCenter for the host: the Windows variant when os.name contains "windows" in any
 * case, the default one otherwise. A caller that passes no log gets the shared stdout logger. Each
 * getPlatformInfo call builds a fresh CommandCenter and returns its PlatformInfo. The nested
 * default logger prefixes each message with its level and appends a stack trace when given a
 * throwable.
 */
package com.syrerio.cas.install.common;

/**
 * Utilities for invoking commands on Windows or Unix-like platforms
 *  
 */
public class PlatformUtilities {
    
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Sample Vendor\n(C)Copyright Sample Vendor 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
    
    /**
     * One shared instance, used whenever getCommandCenter receives null.
     */
    public static final CommandCenterLog defaultCommandCenterLog = new CommandCenterLogDefault();
    
    public static CommandCenter getCommandCenter() {
        return getCommandCenter(null);
    }
    
    public static CommandCenter getCommandCenter(CommandCenterLog log) {
        if (log == null) {
            log = defaultCommandCenterLog;
        }
        String osName = System.getProperty("os.name").toLowerCase();
        if (osName.indexOf("windows") >= 0) {
            return new CommandCenterWindows(log);
        }
        else {
            return new CommandCenterDefault(log);
        }
    }
    
    /*
     * Get the platform information
     */
    public static PlatformInfo getPlatformInfo() {
        // Builds a new CommandCenter with the default log on every call; nothing is cached.
        return getCommandCenter().getInfo();
    }

    public static class CommandCenterLogDefault implements CommandCenterLog {
        /**
         * Maps the level to a prefix: LEVEL_WARNING with "disk low" gives "CC WARN: disk low", and
         * an unknown level gives "???: disk low". message must be non-null because toString is
         * called on it. A throwable adds a newline and its stack trace.
         */
        public static String formatMessage(int level, Object message, Throwable throwable) {
            StringBuffer buf = new StringBuffer();
            switch (level) {
            case LEVEL_DEBUG:
                buf.append("CC DEB: ");
                break;
            case LEVEL_INFO:
                buf.append("CC INF: ");
                break;
            case LEVEL_WARNING:
                buf.append("CC WARN: ");
                break;
            case LEVEL_ERROR:
                buf.append("CC ERR: ");
                break;
            default:
                buf.append("???: ");
                break;
            }
            buf.append(message.toString());
            if (throwable != null) {
                buf.append('\n').append(CommandCenterUtils.getStackTraceString(throwable));
            }
            return buf.toString();
        }
        
        /**
         * Both log methods print to System.out at every level; nothing is filtered.
         */
        public void log(int level, Object message) {
            System.out.println(CommandCenterLogDefault.formatMessage(level, message, null));
        }
        
        public void log(int level, Object message, Throwable throwable) {
            System.out.println(CommandCenterLogDefault.formatMessage(level, message, throwable));
        }
    }
    
}
