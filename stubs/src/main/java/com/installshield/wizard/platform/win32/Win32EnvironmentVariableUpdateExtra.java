// Stand-in for the wizard framework (which cannot be had): the Windows properties of an
// environment variable update (only its level, 1 system or 2 user, is used).
package com.installshield.wizard.platform.win32;

public class Win32EnvironmentVariableUpdateExtra {
	private int level = 1;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
