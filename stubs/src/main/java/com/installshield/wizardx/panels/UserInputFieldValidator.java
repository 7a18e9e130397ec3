// Stand-in for the wizard framework (which cannot be had): checks a field's value when the
// panel is left.
package com.installshield.wizardx.panels;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardUI;

public abstract class UserInputFieldValidator {
	UserInputField field;
	Wizard wizard;

	public abstract boolean validate();

	public UserInputField getField() {
		return field;
	}

	public String resolveString(String text) {
		return wizard.resolveString(text);
	}

	/** null when the wizard runs silent */
	public WizardUI getUserInterface() {
		return wizard.getUI();
	}

	public void selectField() {
		wizard.getWizardLog().logEvent(getClass().getSimpleName(), "dbg", "field " + field.getName() + " selected");
	}
}
