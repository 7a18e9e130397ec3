// Stand-in for the wizard framework (which cannot be had): runs a real process on this machine.
// Status: 0 not started, 1 running, 2 finished, 3 failed to run.
package com.installshield.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProcessExec {
	private final String command;
	private final String[] args;
	private final String stdoutFile;
	private final String stderrFile;
	private ProcessOutputHandler handler;
	private volatile Process process;
	private volatile int status = 0;
	private volatile int exitCode = -1;

	public ProcessExec(String command, String[] args) {
		this(command, args, null, null);
	}

	public ProcessExec(String command, String[] args, String stdoutFile, String stderrFile) {
		this.command = command;
		this.args = args;
		this.stdoutFile = stdoutFile;
		this.stderrFile = stderrFile;
	}

	public void setProcessOutputHandler(ProcessOutputHandler handler) {
		this.handler = handler;
	}

	/** Runs the process to its end; a process that cannot be started sets status 3 and throws. */
	public void executeProcess() throws IOException, InterruptedException {
		List<String> cmd = new ArrayList<String>();
		cmd.add(command);
		cmd.addAll(Arrays.asList(args));
		ProcessBuilder builder = new ProcessBuilder(cmd);
		if (handler == null) {
			builder.redirectOutput(target(stdoutFile));
			builder.redirectError(target(stderrFile));
		}
		try {
			process = builder.start();
		} catch (IOException e) {
			status = 3;
			throw e;
		}
		status = 1;
		Thread out = null, err = null;
		if (handler != null) {
			final Process p = process;
			out = new Thread(() -> handler.processOutputData(p.getInputStream()));
			err = new Thread(() -> handler.processErrorData(p.getErrorStream()));
			out.start();
			err.start();
		}
		exitCode = process.waitFor();
		if (out != null) {
			out.join();
			err.join();
		}
		status = 2;
	}

	private static ProcessBuilder.Redirect target(String file) {
		if (file == null || file.trim().length() == 0) return ProcessBuilder.Redirect.DISCARD;
		return ProcessBuilder.Redirect.appendTo(new File(file));
	}

	public int getStatus() {
		return status;
	}

	public boolean getProcessStarted() {
		return status != 0;
	}

	public int getExitCode() {
		return exitCode;
	}

	public void destroy() {
		if (process != null) process.destroy();
	}
}
