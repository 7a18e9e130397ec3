package com.syrerio.agent.utils;

/**
 * Configuration values of the agent.
 */
public class ConfigurationConstants {

    /** System property that names the agent's base directory. */
    public static final String BASE_DIRECTORY_PROPERTY = "com.syrerio.agent.baseDirectory";

    /**
     * Returns the agent's base directory: the BASE_DIRECTORY_PROPERTY setting, else the
     * current directory.
     */
    public static String getBaseDirectory() {
        return System.getProperty(BASE_DIRECTORY_PROPERTY, System.getProperty("user.dir"));
    }
}
