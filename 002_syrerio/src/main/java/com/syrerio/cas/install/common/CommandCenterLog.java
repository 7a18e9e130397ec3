package com.syrerio.cas.install.common;

/**
 * Common log service for CommandCenter service.
 */
public interface CommandCenterLog {
    /**
     * Debug logging level.
     */
    public static final int LEVEL_DEBUG = 1;
    /**
     * Info logging level.
     */
    public static final int LEVEL_INFO = 2;
    /**
     * Warning logging level.
     */
    public static final int LEVEL_WARNING = 3;
    /**
     * Error logging level.
     */
    public static final int LEVEL_ERROR = 4;
    /**
     * Default logging level.
     */
    public static final int LEVEL_DEFAULT = LEVEL_INFO;

    /**
     * Logs object with specific level.
     * @param level logging level
     * @param obj object without throwable that should be logged.
     *              It could be a string and then obj.toString
     *              should be called
     */
    public void log(int level, Object obj);
    
    /**
     * Logs object with specific level.
     * @param level logging level
     * @param obj object without throwable that should be logged.
     *              It could be a string and then obj.toString
     *              should be called
     * @param t throwable that should be logged also
     */
    public void log(int level, Object obj, Throwable t);
}
