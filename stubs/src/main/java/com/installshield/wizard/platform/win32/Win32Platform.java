// Stand-in for the wizard framework (which cannot be had): tells whether this machine runs
// Windows.
package com.installshield.wizard.platform.win32;

public class Win32Platform {
	/** true on Windows of version major.minor or later */
	public static boolean isCompatibleWith(int major, int minor) {
		if (!System.getProperty("os.name").startsWith("Windows")) return false;
		String[] version = (System.getProperty("os.version") + ".0").split("\\.");
		int ma = Integer.parseInt(version[0]), mi = Integer.parseInt(version[1]);
		return ma > major || ma == major && mi >= minor;
	}
}
