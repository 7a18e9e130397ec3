// Stand-in for the wizard framework (which cannot be had): a platform an installer may target: a
// name, its operating system name and version patterns and its architecture (null: any).
package com.installshield.util;

public class Platform {
	private final String namePattern;
	private final String versionPattern;
	private final String arch;
	private final String displayName;

	public Platform(String namePattern, String versionPattern, String arch, String displayName) {
		this.namePattern = namePattern;
		this.versionPattern = versionPattern;
		this.arch = arch;
		this.displayName = displayName;
	}

	public String toString() {
		return displayName + " (os " + namePattern + ", version " + versionPattern + ", arch " + arch + ")";
	}
}
