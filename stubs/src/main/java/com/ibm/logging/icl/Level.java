// Stand-in for the logging toolkit's Level: each constant stands for a java.util.logging level.
package com.ibm.logging.icl;

public class Level {
	public static final Level ERROR = new Level(java.util.logging.Level.SEVERE);
	public static final Level INFO = new Level(java.util.logging.Level.INFO);
	public static final Level FINE = new Level(java.util.logging.Level.FINE);
	public static final Level FINEST = new Level(java.util.logging.Level.FINEST);

	final java.util.logging.Level julLevel;

	private Level(java.util.logging.Level julLevel) {
		this.julLevel = julLevel;
	}
}
