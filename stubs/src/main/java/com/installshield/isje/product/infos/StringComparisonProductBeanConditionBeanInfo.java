// Stand-in for the wizard framework (which cannot be had): the properties of a product condition
// comparing texts: the source text and the value it is compared with.
package com.installshield.isje.product.infos;

import com.installshield.product.conditions.StringComparisonProductBeanCondition;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

public class StringComparisonProductBeanConditionBeanInfo {
	/** new descriptors each call */
	public static PropertyDescriptor[] getNewPropertyDescriptors() throws IntrospectionException {
		return new PropertyDescriptor[] {
			new PropertyDescriptor("source", StringComparisonProductBeanCondition.class),
			new PropertyDescriptor("value", StringComparisonProductBeanCondition.class)};
	}
}
