// Stand-in for the wizard framework (which cannot be had): a bean the wizard runs.
package com.installshield.wizard;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

public class WizardAction {
	Wizard wizard;

	public void execute(WizardBeanEvent event) {
	}

	public void build(WizardBuilderSupport support) {
	}

	public String resolveString(String text) {
		return wizard.resolveString(text);
	}

	public void logEvent(Object source, String type, Object msg) {
		wizard.getWizardLog().logEvent(wizard.idOf(source), type, msg);
	}

	public Object getService(String key) throws ServiceException {
		return wizard.getServices().getService(key);
	}

	public WizardServices getServices() {
		return wizard.getServices();
	}

	public WizardTree getWizardTree() {
		return wizard.getWizardTree();
	}
}
