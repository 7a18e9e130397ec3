// Stand-in for the wizard framework (which cannot be had): the actions a Windows service takes
// when it fails, in order.
package com.installshield.wizard.platform.win32.win32service;

import java.util.ArrayList;
import java.util.List;

public class Win2kServiceFailureActions {
	private final List<Win2kSCAction> actions = new ArrayList<Win2kSCAction>();

	public int getActionCount() {
		return actions.size();
	}

	public Win2kSCAction getActionAt(int index) {
		return actions.get(index);
	}

	public void addAction(Win2kSCAction action) {
		actions.add(action);
	}

	public void removeActionAt(int index) {
		actions.remove(index);
	}
}
