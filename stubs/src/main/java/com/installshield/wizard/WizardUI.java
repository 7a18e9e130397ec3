// Stand-in for the wizard framework (which cannot be had): the user interface; the messages a
// panel would show go to the wizard log as "msg" lines, which the runner prints.
package com.installshield.wizard;

import com.installshield.wizard.service.WizardLog;

public class WizardUI {
	public static final int ERROR = 3;

	private final WizardLog log;

	WizardUI(WizardLog log) {
		this.log = log;
	}

	public void displayUserMessage(String title, String message, int type) {
		log.logEvent("ui", "msg", (type == ERROR ? "error: " : "") + title + ": " + message);
	}
}
