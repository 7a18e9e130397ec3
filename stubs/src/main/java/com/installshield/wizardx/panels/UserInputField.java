// Stand-in for the wizard framework (which cannot be had): one field of a user input panel.
package com.installshield.wizardx.panels;

import java.util.ArrayList;
import java.util.List;

public class UserInputField {
	private String name;
	private String caption = "";
	private String value = "";
	private final List<UserInputFieldValidator> validators = new ArrayList<UserInputFieldValidator>();

	public UserInputField(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void addValidator(UserInputFieldValidator validator) {
		validator.field = this;
		validators.add(validator);
	}

	public List<UserInputFieldValidator> getValidators() {
		return validators;
	}
}
