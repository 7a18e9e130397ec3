// Stand-in for the wizard framework (which cannot be had): the action installing Windows shared
// files (only its property selfRegistering is used).
package com.installshield.wizard.platform.win32;

public class WindowsSharedFiles {
	private boolean selfRegistering;

	public boolean isSelfRegistering() {
		return selfRegistering;
	}

	public void setSelfRegistering(boolean selfRegistering) {
		this.selfRegistering = selfRegistering;
	}
}
