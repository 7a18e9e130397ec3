// Stand-in for the wizard framework (which cannot be had): a wizard condition comparing a source
// text with a value (only its properties are used).
package com.installshield.wizard.conditions;

public class StringComparisonWizardBeanCondition {
	private String source = "";
	private String value = "";

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
