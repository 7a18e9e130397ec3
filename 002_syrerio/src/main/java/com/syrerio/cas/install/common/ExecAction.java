/*
 * Runs one external command as an asynchronous wizard step: execute starts a worker thread whose
 * run calls executeProcess, which builds a ProcessExec from the resolved command and its non-blank
 * arguments and launches it. Meanwhile execute polls every 250 ms, advancing the progress bar on a
 * doubling-interval schedule. It stops when the process reports status 2 or 3, or, when
 * waitForCompletion is false, as soon as the process has started. The processExec field is shared
 * by both threads and by cancel; execute copies the exit code into returnValue and then clears it.
 */
package com.syrerio.cas.install.common;

import com.installshield.util.OperationRejectedException;
import com.installshield.util.ProcessExec;
import com.installshield.wizard.AsynchronousWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.util.List;
import java.util.Vector;

/*==================================================================*/
/** Execute an external executable file as a method of a WizardAction, asynchronously.
Allow description of exec to be set.*/
/*==================================================================*/
public class ExecAction extends AsynchronousWizardAction implements Runnable
{
    protected static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n(C)Copyright Examplesoft Inc. 2004.\n"
            + "All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \n"
            + "or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";

    /**
     * Recomputed from os.name by getPlatform at the start of every execute, so a value from
     * setWindows lasts only until then.
     */
    protected boolean isWindows = true;
    protected String command = "";
    protected String[] arguments = new String[0];
    protected String stdoutDestination = "";
    protected String stderrDestination = "";
    protected boolean waitForCompletion = true;
    protected String description = "";
    /**
     * Only the exact string "true" sends output through a DefaultHandler, and only when
     * waitForCompletion is set.
     */
    private String redirectLog = "";

    /**
     * Null until the worker thread creates it, after a failed launch, and after execute finishes;
     * execute's loops test for null before calling it.
     */
    protected ProcessExec processExec = null;

    protected int secondsPerIncrement = 0;
    protected int percentMilestone = 0;
    protected long lastTime = 0;

    /**
     * Holds the process exit code, or 1 when building or launching the process threw.
     */
    protected int returnValue = 0;


////////////////////////////////////////////////////////////////////////////////
// Bean accessors.
////////////////////////////////////////////////////////////////////////////////

    public String getCommand()
    {
        return command;
    }

    public void setCommand(String command)
    {
        this.command = command;
    }

    public String[] getArguments()
    {
        return arguments;
    }

    public void setArguments(String[] args)
    {
        arguments = args;
    }

    /**
     * Grows by copying into a new array one longer; a null array counts as empty.
     */
    public void addArgument(String arg)
    {
        if(arguments == null)
            arguments = new String[0];

        String[] args = new String[arguments.length + 1];
        System.arraycopy(arguments, 0, args, 0, arguments.length);
        args[args.length-1] = arg;
        arguments = args;
    }

    public String getStdoutDestination()
    {
        return stdoutDestination;
    }

    public void setStdoutDestination(String stdout)
    {
        stdoutDestination = stdout;
    }

    public String getStderrDestination()
    {
        return stderrDestination;
    }

    public void setStderrDestination(String stderr)
    {
        stderrDestination = stderr;
    }

    public boolean isWaitForCompletion()
    {
        return waitForCompletion;
    }

    public void setWaitForCompletion(boolean waitForCompletion)
    {
        this.waitForCompletion = waitForCompletion;
    }

    public void setDescription(String desc)
    {
        description = desc;
    }

    public String getDescription()
    {
        return description;
    }

////////////////////////////////////////////////////////////////////////////////
// Maintenance Methods.
////////////////////////////////////////////////////////////////////////////////

    /*==================================================*/
    /** Initialize bean before it is set into wizard tree */
    /*==================================================*/
    public void build(WizardBuilderSupport support)
    {
        super.build(support);
        try
        {
            // createProcessExec instantiates DefaultHandler when redirectLog is "true", so the
            // class is registered here; a failure is printed and the build goes on.
            support.putClass( "com.syrerio.cas.install.common.DefaultHandler" );
        }
        catch( Exception x )
        {
            System.out.println( "Error in ExecAction.build() method: "+x.getMessage() );
            x.printStackTrace();
        }
    }

//
// Required for an AsynchronousWizardAction class.
//
    /*==================================================*/
    /** executes the bean as the wizard goes forwards */
    /*==================================================*/
    public void execute(WizardBeanEvent event)
    {
        getPlatform();

        getState().setStatusDescription(resolveString(description));

    // Set initial progress value and start process.
        resetProgress();
        // The process runs on its own thread so this thread can keep updating progress while
        // polling.
        Thread executeThread = new Thread(this);
        executeThread.setPriority(Thread.NORM_PRIORITY);
        executeThread.start();

        // While processExec is still null (not yet created, or creation failed), the loops wait on
        // the worker thread instead, so a launch exception ends the wait once the thread dies.
        if(waitForCompletion)
        {
        // Wait for process to complete (status 2) or fail (status 3), or the thread to end without one.
            while(     processExec == null ? executeThread.isAlive()
                       : ( processExec.getStatus() != 2
                               && processExec.getStatus() != 3))
            {
            // Wait for a short time before checking status again.
                try
                {
                    Thread.sleep(250);
                }
                catch(InterruptedException interruptedException)
                {
                    throw new Error();		// This should never happen.
                }
            // Increment progress as necessary.
                incrementProgress();
            }
        }
        else
        {
        // Wait for process to start.
            while(processExec == null ? executeThread.isAlive() : !processExec.getProcessStarted())
            {
            // Wait for a short time before checking status again.
                try
                {
                    Thread.sleep(250);
                }
                catch(InterruptedException interruptedException)
                {
                    throw new Error();		// This should never happen.
                }
            }

        }

    // Mark the progress complete if we finished successfully.
        if(!getState().isCanceled())
            getState().setPercentComplete(100);

        // Null here means the launch failed, and returnValue already holds 1 from executeProcess.
        if(processExec != null)
        {
            returnValue = processExec.getExitCode();
            String cmd = resolveString(command);
            // A command that already starts with a quote is logged as is, to avoid doubled quotes.
            if(cmd.startsWith("\""))
                logEvent( this, "dbg", "Command " + cmd + " returned " + returnValue);
            else
                logEvent( this, "dbg", "Command \"" + cmd + "\" returned " + returnValue);
        }

    // Clean up.
        processExec = null;
    }

    /**
     * Splits on single spaces and masks the token after any option starting with "-" that contains
     * "password" or "pwd" in any case, e.g. "-dbPwd abc" becomes "-dbPwd [***] "; the result
     * always ends with a space.
     */
    private String hidePasswordInCommand(String cmd)
    {
        if(cmd == null)
            return null;
        String[] args = cmd.split(" ");
        for(int i=0; i<args.length; i++)
        {
            if( (args[i].toLowerCase().matches("-.*password.*") || args[i].toLowerCase().matches("-.*pwd.*"))
                && i+1 < args.length)
            {
                args[i+1] = new StringBuffer("[").append(args[i+1].replaceAll(".", "\\*")).append("]").toString();
            }
        }
        StringBuffer outCmd = new StringBuffer("");
        for(int i=0; i<args.length; i++)
        {
            outCmd.append(args[i]);
            outCmd.append(" ");
        }
        return outCmd.toString();
    }

    protected void getPlatform()
    {
        isWindows = System.getProperty("os.name").toLowerCase().indexOf("windows") >= 0;
    }

    protected void resetProgress()
    {
    // Start with one-second increments up to the first milestone.
        secondsPerIncrement = 1;
        // Progress starts at one percent per second up to 33%.
        percentMilestone = 33;
        lastTime = System.currentTimeMillis();

    // Reset progress indicator.
        getState().setPercentComplete(0);
    }

    protected void incrementProgress()
    {
    // Don't increment progress beyond 99%.  That is reserved for completion.
        if(getState().getPercentComplete() < 99)
        {
        // See if we've reached a milestone.
            if(getState().getPercentComplete() >= percentMilestone)
            {
                // At each milestone, half the remaining distance is added and the interval
                // doubles: 33 becomes 66 at 2 s, then 83 at 4 s, then 91 at 8 s, then 95 at 16 s.
                percentMilestone += Math.floor((100-percentMilestone)/2);
                secondsPerIncrement *= 2;
            }

        // If enough time has passed, increment by one percent.
            if((System.currentTimeMillis()-lastTime)/1000 >= secondsPerIncrement)
            {
                // Elapsed time is counted in whole seconds, and the timer restarts so each step
                // waits a full interval.
                getState().incrementProgress(1);
                lastTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Cancels the external process.
     * @throws OperationRejectedException if the wizard bean cannot be canceled
     */
    public void cancel() throws OperationRejectedException
    {

        // destroy is called only if the worker thread has already created the process.
        super.cancel();

    // See if we need to cancel the thing.
        if(processExec != null)
            processExec.destroy();
    }

//
// Inner workings of this beast.
//
    protected ProcessExec createProcessExec()
    {
        String execCommand = null;
        execCommand = resolveString(command);

        List resolvedArgs = new Vector();
        StringBuffer cmdLine = new StringBuffer(execCommand + " ");
        for(int i=0; i<arguments.length; i++)
        {
            String tempArgument = resolveString(arguments[i]);
            // Arguments that resolve to null or blank are left out of both the argument array and
            // the logged command line.
            if(tempArgument != null && tempArgument.trim().length() > 0)
            {
                resolvedArgs.add(tempArgument);
                cmdLine.append(resolveString(arguments[i]).trim());
                cmdLine.append(" ");
            }
        }

        logEvent( this, "dbg", "Executing command: " + hidePasswordInCommand(cmdLine.toString()) );

        String[] argumentsArray = (String[])resolvedArgs.toArray(new String[resolvedArgs.size()]);

    // Create the process executor.
        if(waitForCompletion)
        {
            // The destinations either feed a DefaultHandler or are passed to ProcessExec directly;
            // when not waiting for completion, both are ignored.
            if( redirectLog.equals("true") ) {
                DefaultHandler handler = new DefaultHandler(resolveString(stdoutDestination), resolveString(stderrDestination));
                processExec = new ProcessExec(execCommand, argumentsArray);
                processExec.setProcessOutputHandler(handler);
            } else {
                processExec = new ProcessExec(execCommand, argumentsArray, resolveString(stdoutDestination), resolveString(stderrDestination));
            }
        }
        else
        {
            processExec = new ProcessExec(execCommand, argumentsArray);
        }
        return processExec;
    }

    protected void executeProcess()
    {
        try
        {
            processExec = createProcessExec();
            if(processExec != null)
                processExec.executeProcess();
        }
        catch(Exception x)
        {
            // The message and stack trace can contain the command line, so both are passed through
            // the password mask.
            logEvent( this, "err", "ExecAction caught exception trying to run process: " + hidePasswordInCommand(x.getMessage()) );
            logEvent( this, "err", "Stacktrace: " + hidePasswordInCommand(Utility.getStackTrace(x)));
            processExec = null;
            returnValue = 1;
        }
    }

    public int getStatus()
    {
        // Reports 0 while no process exists.
        return (processExec != null) ? processExec.getStatus() : 0;
    }

    public void run()
    {
        executeProcess();
    }

    public int getReturnValue()
    {
        return returnValue;
    }

    public void setReturnValue(int rv)
    {
        returnValue = rv;
    }

    public boolean isWindows() {
        return isWindows;
    }

    public void setWindows(boolean b) {
        isWindows = b;
    }

    public String getRedirectLog() {
        return redirectLog;
    }

    public void setRedirectLog(String string) {
        redirectLog = string;
    }

}
