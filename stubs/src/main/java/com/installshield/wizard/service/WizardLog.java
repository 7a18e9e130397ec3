// Stand-in for the wizard framework (which cannot be had): the wizard log, kept as lines that the
// runner prints.
package com.installshield.wizard.service;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class WizardLog {
	private final List<String> lines = new ArrayList<String>();

	/** msg is a String or a Throwable (logged with its stack trace). */
	public synchronized void logEvent(String source, String type, Object msg) {
		if (msg instanceof Throwable) {
			StringWriter trace = new StringWriter();
			((Throwable)msg).printStackTrace(new PrintWriter(trace));
			msg = trace.toString().trim();
		}
		lines.add(type + " " + source + ": " + msg);
	}

	public synchronized List<String> getLines() {
		return new ArrayList<String>(lines);
	}
}
