package com.syrerio.agent.system;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.logging.ErrorManager;
import java.util.logging.FileHandler;
import java.util.logging.Filter;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

/**
 * Writes every record to two files: a log file that keeps only records of
 * level {@link Level#INFO} and above, and a trace file that keeps all records
 * accepted by its level.
 */
public class MultiFileHandler extends Handler {
	/**
	 * Both files are opened in the constructor, and every publish, flush, close and setter call
	 * below is passed to both of them.
	 */
	private FileHandler logHandler;
	private FileHandler traceHandler;

	/**
	 * Constructs a MultiFileHandler with the default pattern and default
	 * formatter. The log and trace files are distinct by &quot;.log&quot; and
	 * &quot;.trace&quot; suffixes.
	 * 
	 * @throws SecurityException
	 *           if no permission is granted to write to that output.
	 * @throws IOException
	 *           if any of the files could not be opened
	 */
	public MultiFileHandler() throws SecurityException, IOException {
		this(null, new SimpleFormatter());
	}

	/**
	 * Constructs a MultiFileHandler with provided file name pattern and default
	 * formatter. The log and trace files are distinct by &quot;.log&quot; and
	 * &quot;.trace&quot; suffixes.
	 * 
	 * @param pPattern
	 *          Pattern for the output file, used only if the
	 *          {@code java.util.logging.FileHandler.pattern} property is not
	 *          configured. See {@link java.util.logging.FileHandler} for details
	 *          of the pattern fields. If the pattern does not include the
	 *          {@code %l} field then it is treated as a prefix for each of the
	 *          file names.
	 * @throws SecurityException
	 *           if no permission is granted to write to that output.
	 * @throws IOException
	 *           if any of the files could not be opened
	 */
	public MultiFileHandler(String pPattern) throws SecurityException, IOException {
		this(pPattern, new SimpleFormatter());
	}

	/**
	 * Constructs a MultiFileHandler with provided file name pattern and formatter. 
	 * The log and trace files are distinct by &quot;.log&quot; and &quot;.trace&quot; suffixes.
	 * 
	 * @param pPattern Pattern for the output file, used only if the
	 *          {@code java.util.logging.FileHandler.pattern} property is not
	 *          configured. See {@link java.util.logging.FileHandler} for details
	 *          of the pattern fields. If the pattern does not include the
	 *          {@code %l} field then it is treated as a prefix for each of the
	 *          file names.
	 * @param pFormatter Formatter to be used for both files.
	 * @throws SecurityException
	 *           if no permission is granted to write to that output.
	 * @throws IOException
	 *           if any of the files could not be opened
	 */
	public MultiFileHandler(String pPattern, Formatter pFormatter) throws SecurityException, IOException {
		// A configured FileHandler pattern takes precedence over pPattern and is used exactly as
		// given, with no %u added.
		String p = LogManager.getLogManager().getProperty(FileHandler.class.getName() + ".pattern");
		if (p == null && pPattern == null) {
			// Without either pattern, the files are "java%u" in the user's home directory.
			p = "%h" + File.separator + "java%u";
		} else
			if (p == null) {
				// %u lets FileHandler pick a unique number when a file is already in use. For
				// example, pattern "agent" gives "agent0.log" and "agent0.trace".
				p = pPattern + "%u";
			}
		// Without %l the two files differ only by suffix. With it, every %l becomes "msg" or
		// "trace", so "logs/%l%u.txt" gives "logs/msg0.txt" and "logs/trace0.txt".
		if (p.indexOf("%l") < 0) {
			logHandler = new FileHandler(p + ".log");
			traceHandler = new FileHandler(p + ".trace");
		} else {
			logHandler = new FileHandler(p.replaceAll("%l", "msg"));
			traceHandler = new FileHandler(p.replaceAll("%l", "trace"));
		}
		logHandler.setFormatter(pFormatter);
		traceHandler.setFormatter(pFormatter);
		// Only the log file gets an INFO floor; the trace file keeps whatever level FileHandler
		// took from configuration.
		thresholdLevel(logHandler, Level.INFO);
	}

	/**
	 * Passes the record to both the log and the trace file.
	 * 
	 * @param record
	 *          the record to be written
	 */
	public void publish(LogRecord record) {
		// Each file applies its own level, so records below INFO reach only the trace file. This
		// handler's own level and filter are checked first.
		if (!isLoggable(record)) {
			return;
		}
		logHandler.publish(record);
		traceHandler.publish(record);
	}

	/**
	 * Flushes both files.
	 */
	public void flush() {
		logHandler.flush();
		traceHandler.flush();
	}

	/**
	 * Closes both files.
	 */
	public void close() throws SecurityException {
		logHandler.close();
		traceHandler.close();
	}

	/**
	 * Sets the encoding of both files.
	 */
	public void setEncoding(String _encoding) throws SecurityException, UnsupportedEncodingException {
		logHandler.setEncoding(_encoding);
		traceHandler.setEncoding(_encoding);
		// Also kept on this handler so that getEncoding reports the value the files use.
		super.setEncoding(_encoding);
	}

	/**
	 * Sets the error manager of both files.
	 */
	public void setErrorManager(ErrorManager em) {
		logHandler.setErrorManager(em);
		traceHandler.setErrorManager(em);
		super.setErrorManager(em);
	}

	/**
	 * Sets the filter of this handler only; it is not passed to the files.
	 */
	public void setFilter(Filter newFilter) throws SecurityException {
		super.setFilter(newFilter);
	}

	/**
	 * Sets the formatter of both files.
	 */
	public void setFormatter(Formatter newFormatter) throws SecurityException {
		logHandler.setFormatter(newFormatter);
		traceHandler.setFormatter(newFormatter);
		super.setFormatter(newFormatter);
	}

	/**
	 * Sets the level of both files; the log file keeps its INFO floor.
	 */
	public synchronized void setLevel(Level pNewLevel) throws SecurityException {
		traceHandler.setLevel(pNewLevel);
		logHandler.setLevel(pNewLevel);
		thresholdLevel(logHandler, Level.INFO);
		super.setLevel(pNewLevel);
	}

	// Raises the handler's level to the given minimum if it is lower.
	private void thresholdLevel(Handler pHandler, Level pLevel) {
		// Levels are compared by intValue, so a handler already at INFO or higher is left
		// unchanged.
		if (pHandler.getLevel().intValue() < pLevel.intValue()) {
			pHandler.setLevel(pLevel);
		}
	}
}
