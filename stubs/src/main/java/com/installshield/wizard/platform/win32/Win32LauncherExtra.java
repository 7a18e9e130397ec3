// Stand-in for the wizard framework (which cannot be had): the Windows properties of a launcher
// (only its user interface, 0 GUI or 1 console, is used).
package com.installshield.wizard.platform.win32;

public class Win32LauncherExtra {
	private int userInterface;

	public int getUserInterface() {
		return userInterface;
	}

	public void setUserInterface(int userInterface) {
		this.userInterface = userInterface;
	}
}
