// Stand-in for the wizard framework (which cannot be had): file name helpers.
package com.installshield.util;

public class FileUtils {
	/** the name with repeated separators made one and no separator at its end; \ and / stay as given */
	public static String normalizeFileName(String name) {
		String s = name.replaceAll("([\\\\/])[\\\\/]+", "$1");
		return s.length() > 1 && (s.endsWith("\\") || s.endsWith("/")) ? s.substring(0, s.length() - 1) : s;
	}
}
