// Stand-in for the wizard framework (which cannot be had): the user interface, printing the
// messages a panel would show to the console.
package com.installshield.wizard;

public class WizardUI {
	public static final int ERROR = 3;

	public void displayUserMessage(String title, String message, int type) {
		System.out.println((type == ERROR ? "ERROR " : "") + title + ": " + message);
	}
}
