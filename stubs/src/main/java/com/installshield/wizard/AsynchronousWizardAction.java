// Stand-in for the wizard framework (which cannot be had): an action whose work may be canceled.
package com.installshield.wizard;

import com.installshield.util.OperationRejectedException;

public class AsynchronousWizardAction extends WizardAction {
	private final ActionState state = new ActionState();

	public ActionState getState() {
		return state;
	}

	public void cancel() throws OperationRejectedException {
		state.cancel();
	}
}
