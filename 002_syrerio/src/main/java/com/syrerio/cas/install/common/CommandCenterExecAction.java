package com.syrerio.cas.install.common;

import com.installshield.wizard.AsynchronousWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

/**
 * This class implements async wizard bean that during execute phase executes
 * apropriate script with input parameters and logs its output.
 */
public class CommandCenterExecAction
     extends AsynchronousWizardAction {

    private static final String COPYRIGHT =
            "\n\nLicensed Materials - Property of Examplesoft\n"
            + "(C)Copyright Examplesoft 2004.\n"
            + "All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication \n"
            + "or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";
    /**
     * Common command execution system.
     */
    protected CommandCenter cmdCenter;
    /**
     * Command to execute presented in a bean.
     */
    protected String command;
    /**
     * Arguments of a command.
     */
    protected String[] arguments;
    /**
     * Returned value after command execution.
     */
    protected int returnValue;
    /**
     * Optional display name.
     */
    protected String description;

    String workingDirectory = null;

    /**
     * Command Execute.
     * @param event bean event that normally is sent from parent container
     */
    public void execute(WizardBeanEvent event) {
        getState().setStatusDescription(resolveString(description));
        // These locals shadow the fields, so the fields keep their unresolved placeholders and are
        // resolved again on every execute.
        String command = resolveString(getCommand());
        String[] arguments = resolveStrings(getArguments());
        logEvent(this, "dbg", "CommandCenterExecAction.execute command: "
                + command
                + " args: "
                + concatStringArray(arguments)
                + " in directory "
                + resolveString(workingDirectory));
        try {
            CommandReturnBundle ret = cmdCenter.
                    executeScript(command, arguments, resolveString(workingDirectory));
            // Blank output is not logged. Standard error is logged at "err" level whatever the
            // exit code is.
            if (ret.commandStdOut != null &&
                    ret.commandStdOut.trim().length() != 0) {
                logEvent(this, "dbg", ret.commandStdOut);
            }
            if (ret.commandStdErr != null &&
                    ret.commandStdErr.trim().length() != 0) {
                logEvent(this, "err", ret.commandStdErr);
            }
            returnValue = ret.getErrorCode();
            logEvent(this, "dbg", "CommandCenterExecAction.execute result "
                    + returnValue);
        } catch (IOException ex) {
            logEvent(this, "err", "CommandCenterExecAction.execute failed "
                    + ex.getMessage());
            // -1 marks that the script could not be started or read at all.
            returnValue = -1;
        }
    }

    /**
     * Converts String array to string with , delimiter.
     * @param args input String array
     * @return string representing input string array
     */
    protected String concatStringArray(String[] args) {
        StringBuffer buffer = new StringBuffer();
        if (args == null) {
            // A null array yields an empty string, which is safe to append to the log line.
            return "";
        }
        for (int i = 0; i < args.length; i++) {
            buffer.append(args[i]);
            // The separator goes only between elements: {"a","b"} becomes "a , b".
            if (i != (args.length - 1)) {
                buffer.append(" , ");
            }
        }
        return buffer.toString();
    }

    /**
     * Resolves variables in each string of array.
     * @param args string array that variable should be resolved in
     * @return new string array with resolved variables
     */
    protected String[] resolveStrings(String[] args) {
        // Null arguments become an empty array, so the script runs with no parameters.
        if (args == null) {
            return new String[0];
        }
        String[] ret = new String[args.length];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = resolveString(args[i]);
        }
        return ret;
    }

    /**
     * Load bean properties.
     * @param support bean support for build
     */
    public void build(WizardBuilderSupport support) {
        try {
            //general build first
            super.build(support);
        } catch (Exception x) {
            // Build errors are logged at debug level and not rethrown, so the build goes on
            // without this bean's extra properties.
            logEvent(this, "dbg", "CommandCenterExecAction.build failed " + x.getMessage());
        }
    }

    /**
     * @return working directory
     */
    public String getWorkingDirectory() {
        return workingDirectory;
    }

    /**
     * Set working directory.
     * @param workingDirectory working directory
     */
    public void setWorkingDirectory(String workingDirectory) {
        this.workingDirectory = workingDirectory;
    }

    /**
     * Class constructor.
     */
    public CommandCenterExecAction() {
        // The command center is fixed when the bean is created, not when it executes.
        cmdCenter = PlatformUtilities.getCommandCenter();
        returnValue = 0;
    }

    /**
     * @return String[] arguments
     */
    public String[] getArguments() {
        return arguments;
    }

    /**
     * Set arguments to command.
     * Note that arguments may contain place holders for variables.
     * @param arguments command arguments as a String array
     */
    public void setArguments(String[] arguments) {
        this.arguments = arguments;
    }

    /**
     * @return String command to execute
     */
    public String getCommand() {
        return command;
    }

    /**
     * Set command to be executed.
     * Note that command may contain place holders for variables.
     * @param command String command to execute
     */
    public void setCommand(String command) {
        this.command = command;
    }

    /**
     * @return int command return value
     */
    public int getReturnValue() {
        return returnValue;
    }

    /**
     *
     * @return String description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param string arbitrary description for displaying at front end
     */
    public void setDescription(String string) {
        description = string;
    }

}
