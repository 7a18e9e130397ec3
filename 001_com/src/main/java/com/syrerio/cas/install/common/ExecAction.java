package com.syrerio.cas.install.common;

import com.installshield.util.OperationRejectedException;
import com.installshield.util.ProcessExec;
import com.installshield.wizard.AsynchronousWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

//
//
// ExecAction implements a basic process execution capability that is
// asynchronous. The executed process will be run in its own thread,
// and any progress monitoring, etc. will be run in the WizardAction's
// execute thread, rather than the executed process thread.
//
// - route the process's output and error to files or to a handler
// - execute command/script
// - collect exit code
//
//
public class ExecAction extends AsynchronousWizardAction implements Runnable {
	protected final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" + "(C)Copyright Example Vendor 2004.\n"
			+ "All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication \n"
			+ "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	protected boolean isWindows = true; // default to Windows
	protected String command = "";
	protected String[] arguments = new String[0];
	protected String stdoutDestination = "";
	protected String stderrDestination = "";
	protected boolean waitForCompletion = true;
	protected String description = "";

	private String redirectLog = "";

	protected ProcessExec processExec = null;

	protected int secondsPerIncrement = 0;
	protected int percentMilestone = 0;
	protected long lastTime = 0;

	protected int returnValue = 0;

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String[] getArguments() {
		return arguments;
	}

	public void setArguments(String[] args) {
		arguments = args;
	}

	public String getStdoutDestination() {
		return stdoutDestination;
	}

	public void setStdoutDestination(String stdout) {
		stdoutDestination = stdout;
	}

	public String getStderrDestination() {
		return stderrDestination;
	}

	public void setStderrDestination(String stderr) {
		stderrDestination = stderr;
	}

	public boolean isWaitForCompletion() {
		return waitForCompletion;
	}

	public void setWaitForCompletion(boolean waitForCompletion) {
		this.waitForCompletion = waitForCompletion;
	}

	public void setDescription(String desc) {
		description = desc;
	}

	public String getDescription() {
		return description;
	}

	public void build(WizardBuilderSupport support) {
		super.build(support);

		try {
			// createProcessExec creates a DefaultHandler when redirectLog is "true", so that class
			// is packaged with this action.
			support.putClass("com.syrerio.cas.install.common.DefaultHandler");
		} catch (Exception x) {
			System.out.println("Error in ExecAction.build() method: " + x.getMessage());
			x.printStackTrace();
		}
	}

	public void execute(WizardBeanEvent event) {
		getPlatform();
		
		getState().setStatusDescription(resolveString(description));
		resetProgress();

		Thread executeThread = new Thread(this);
		executeThread.setPriority(Thread.NORM_PRIORITY);
		executeThread.start();

		//
		// If we're waiting for a command to finish, poll the status
		// of the command the until it finishes. Otherwise, just wait
		// for the command to actually start and return.
		//
		if (waitForCompletion) {
			// Polls until the worker thread has assigned processExec and its status reaches 2 or
			// 3, or the worker ended without a process. Each 250 ms pass can add at most one
			// percent of progress.
			while (processExec == null ? executeThread.isAlive() : processExec.getStatus() != 2 && processExec.getStatus() != 3) {
				try {
					Thread.sleep(250); // 1/4 second
				} catch (InterruptedException e) {
					throw new Error();
				}

				incrementProgress();
			}
		} else {
			// Without waiting, execute returns as soon as the process has started, and the exit
			// code is still read below.
			while (processExec == null ? executeThread.isAlive() : !processExec.getProcessStarted()) {
				try {
					Thread.sleep(250); // 1/4 second
				} catch (InterruptedException e) {
					throw new Error();
				}
			}
		}

		// A canceled run keeps its partial percentage instead of jumping to 100.
		if (!getState().isCanceled())
			getState().setPercentComplete(100);

		if (processExec != null) {
			returnValue = processExec.getExitCode();

			String cmd = resolveString(command);

			// Keeps the log from doubling the quotes when the resolved command already starts with
			// one.
			if (cmd.startsWith("\"")) {
				logEvent(this, "dbg", "Command " + cmd + " returned " + returnValue);
			} else {
				logEvent(this, "dbg", "Command \"" + cmd + "\" returned " + returnValue);
			}
		}

		// Cleared so cancel() has nothing left to destroy. It also makes a later execute poll only
		// for the process its own new thread creates, not this finished one.
		processExec = null;
	}

	// determine whether this is Windows we are running on
	protected void getPlatform() {
		// Recomputed on every execute, replacing any value given through setWindows.
		isWindows = (System.getProperty("os.name").toLowerCase().indexOf("windows") >= 0);
	}

	protected void resetProgress() {
		// Starts at one percent per second until the first milestone at 33 percent.
		secondsPerIncrement = 1;
		percentMilestone = 33;
		lastTime = System.currentTimeMillis();
		getState().setPercentComplete(0);
	}

	protected void incrementProgress() {
		//
		// Increment the progress bar...never allowed to get more than 99%.
		// Each time the 33rd, 50th, 66th, 83rd, etc. milestones are reached
		// we will double the amount of time required before incrementing
		// the progress bar again, so that by the time the install takes
		// a very long time we will be consistently updating the status bar.
		//
		// This logic actually waits the required # of seconds (since the
		// resetProgress() call or the last increment), and then resets the
		// last time to 'now'.
		//
		if (getState().getPercentComplete() < (99)) {
			// From a reset, the milestones run 33, then 33+floor(67/2)=66, then 83, 91, 95, 97,
			// 98, 99, and the interval doubles at each one: 1 s, 2 s, 4 s, 8 s and so on. The
			// outer check stops all increments at 99. Elapsed time is measured from the last
			// increment, not from the last poll.
			if (getState().getPercentComplete() >= percentMilestone) {
				percentMilestone += Math.floor((100 - percentMilestone) / 2);
				secondsPerIncrement *= 2;
			}

			if (((System.currentTimeMillis() - lastTime) / 1000) >= secondsPerIncrement) {
				getState().incrementProgress(1);
				lastTime = System.currentTimeMillis();
			}
		}
	}

	public void cancel() throws OperationRejectedException {
		super.cancel();

		if (processExec != null)
			processExec.destroy();
	}

	//
	// Invoke ProcessExec() to create the process structure.
	//
	protected ProcessExec createProcessExec() {
		String execCommand = null;

		// An argument equal to one of these values after trimming is masked in the logged line
		// only; the process still receives it unchanged.
		Set passwords = loadPasswords();

		execCommand = resolveString(command);

		List resolvedArgs = new Vector();

		StringBuffer cmdline = new StringBuffer(execCommand + " ");

		for (int i = 0; i < arguments.length; i++) {

			String tempArgument = null;

			tempArgument = resolveString(arguments[i]);

			// Null, empty and whitespace-only arguments are dropped from both the argument array
			// and the logged command line.
			if (tempArgument != null && tempArgument.trim().length() > 0) {
				resolvedArgs.add(tempArgument);

				if (passwords.contains(tempArgument.trim())) {
					// Asterisks match the untrimmed length, so "secret" logs as "[******]".
					cmdline.append("[");
					for (int j = 0; j < tempArgument.length(); j++) {
						cmdline.append("*");
					}
					cmdline.append("] ");
				} else {
					cmdline.append(tempArgument.trim() + " ");
				}
			}
		}

		logEvent(this, "dbg", "Executing command: " + cmdline.toString());

		// Convert the arguments list to an array of strings
		String[] argumentsArray = (String[]) resolvedArgs.toArray(new String[resolvedArgs.size()]);

		//
		// If wait for completion, create a process then go back and execute
		// whatever we created.
		//
		if (waitForCompletion) {
			// Only the exact string "true" routes output through DefaultHandler. Any other value
			// lets ProcessExec write to the two destinations itself.
			if( redirectLog.equals("true") )
			{
				DefaultHandler handler = new DefaultHandler(resolveString(stdoutDestination), resolveString(stderrDestination));
				processExec = new ProcessExec(execCommand, argumentsArray);
				processExec.setProcessOutputHandler(handler);
			}
			else
			{
				processExec = new ProcessExec(execCommand, argumentsArray, resolveString(stdoutDestination), resolveString(stderrDestination));
			}
		} else {
			// When not waiting, the stdout and stderr destinations are not passed on.
			processExec = new ProcessExec(execCommand, argumentsArray);
		}

		return processExec;
	}

	//
	// Execute a process.
	//
	protected void executeProcess() {
		try {
			processExec = createProcessExec();

			if (processExec != null)
				processExec.executeProcess();
		} catch (Exception x) {
			// On any failure the worker clears processExec and records 1 as the return value.
			logEvent(this, "err", "ExecAction caught exception trying to run process: " + x.getMessage());
			logEvent(this, "err", "Stacktrace: " + Utility.getStackTrace(x));
			processExec = null;
			returnValue = 1;
		}
	}

	public int getStatus() {
		// Returns 0 when no process exists, including after execute has cleared it.
		return (processExec != null) ? processExec.getStatus() : 0;
	}

	public void run() {
		executeProcess();
	}

	/*
	 * loadPasswords
	 * Loads a set of passwords. Arguments matching them are masked in the logged command line. 
	 */
	private Set loadPasswords() {
		// Null and empty values are not added, and duplicate values collapse into one entry of the
		// set.
		Set pw = new HashSet();
		String password = resolveString("$W(AMVariables.DBRuntimePassword)");

		if (password != null && password.length() > 0)
			pw.add(password);

		password = resolveString("$W(AMVariables.registrationPassword)");

		if (password != null && password.length() > 0)
			pw.add(password);

		password = resolveString("$W(AMVariables.agentManagerPassword)");

		if (password != null && password.length() > 0)
			pw.add(password);

		password = resolveString("$W(AMVariables.certificateAuthorityPassword)");

		if (password != null && password.length() > 0)
			pw.add(password);

		password = resolveString("$W(AMVariables.wasSecurityPassword)");

		if (password != null && password.length() > 0)
			pw.add(password);

		password = resolveString("$W(AMVariables.securityParams)");

		if (password != null && password.length() > 0)
			pw.add(password);

		return pw;
	}

	public int getReturnValue() {
		return returnValue;
	}

	public void setReturnValue(int rv) {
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
