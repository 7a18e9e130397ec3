// Stand-in for the logging toolkit's Logger: messages come from the named resource bundle and go,
// with traces, to a java.util.logging logger.
package com.ibm.logging.icl;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class Logger {
	private final java.util.logging.Logger logger;

	Logger(java.util.logging.Logger logger) {
		this.logger = logger;
	}

	/** Logs the bundle's message for key, formatted with param (an Object[] gives several). */
	public void log(Level level, Class source, String method, String bundle, String key, Object param) {
		if (!logger.isLoggable(level.julLevel)) return;
		Object[] args = param instanceof Object[] ? (Object[])param : new Object[] {param};
		String text = MessageFormat.format(ResourceBundle.getBundle(bundle).getString(key), args);
		logger.logp(level.julLevel, source.getName(), method, text);
	}

	public void log(Level level, Class source, String method, String bundle, String key) {
		log(level, source, method, bundle, key, new Object[0]);
	}

	/** Traces never log above FINE; a Throwable detail is logged with its stack. */
	public void trace(TraceType type, Level level, Class source, String method, String text, Object detail) {
		java.util.logging.Level l = level.julLevel.intValue() > java.util.logging.Level.FINE.intValue()
				? java.util.logging.Level.FINE : level.julLevel;
		if (detail instanceof Throwable) {
			logger.logp(l, source.getName(), method, type + " " + text, (Throwable)detail);
		} else {
			logger.logp(l, source.getName(), method, type + " " + text + (detail == null ? "" : " " + detail));
		}
	}

	public void trace(TraceType type, Level level, Class source, String method, String text) {
		trace(type, level, source, method, text, null);
	}
}
