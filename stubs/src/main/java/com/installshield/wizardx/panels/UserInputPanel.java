// Stand-in for the wizard framework (which cannot be had): a panel of user input fields. When it
// is left, each field's validators run; validate() tells whether all accepted.
package com.installshield.wizardx.panels;

import com.installshield.wizard.Wizard;

public class UserInputPanel {
	private UserInputField[] fields = new UserInputField[0];

	public UserInputField[] getFields() {
		return fields;
	}

	public void setFields(UserInputField[] fields) {
		this.fields = fields;
	}

	public boolean validate(Wizard wizard) {
		for (UserInputField field : fields) {
			for (UserInputFieldValidator validator : field.getValidators()) {
				validator.wizard = wizard;
				if (!validator.validate()) return false;
			}
		}
		return true;
	}
}
