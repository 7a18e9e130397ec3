// Stand-in for the wizard framework (which cannot be had): the wizard's beans by id.
package com.installshield.wizard;

import java.util.Map;

public class WizardTree {
	private final Map<String, Object> beans;

	WizardTree(Map<String, Object> beans) {
		this.beans = beans;
	}

	/** null for an unknown id */
	public Object findWizardBean(String id) {
		return beans.get(id);
	}
}
