// Stand-in for the logging toolkit's LoggerFactory (the toolkit cannot be had): hands out loggers
// that write to java.util.logging.
package com.ibm.logging.icl;

public class LoggerFactory {
	public static Logger getLogger(String name) {
		return new Logger(java.util.logging.Logger.getLogger(name));
	}
}
