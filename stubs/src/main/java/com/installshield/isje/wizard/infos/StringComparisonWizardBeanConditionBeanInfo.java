// Stand-in for the wizard framework (which cannot be had): the properties of a wizard condition
// comparing texts: the source text and the value it is compared with.
package com.installshield.isje.wizard.infos;

import com.installshield.wizard.conditions.StringComparisonWizardBeanCondition;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

public class StringComparisonWizardBeanConditionBeanInfo {
	/** new descriptors each call */
	public static PropertyDescriptor[] getNewPropertyDescriptors() throws IntrospectionException {
		return new PropertyDescriptor[] {
			new PropertyDescriptor("source", StringComparisonWizardBeanCondition.class),
			new PropertyDescriptor("value", StringComparisonWizardBeanCondition.class)};
	}
}
