// Stand-in for the wizard framework (which cannot be had): the event a bean is run with.
package com.installshield.wizard;

public class WizardBeanEvent {
	private final Wizard wizard;

	public WizardBeanEvent(Wizard wizard) {
		this.wizard = wizard;
	}

	public Wizard getWizard() {
		return wizard;
	}
}
