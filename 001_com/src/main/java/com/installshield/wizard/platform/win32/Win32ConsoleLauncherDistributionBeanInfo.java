/*
 * Gives introspection an empty, cached property array, so the matching bean exposes no properties
 * instead of those reflection would find; no bean descriptor is supplied.
 */
package com.installshield.wizard.platform.win32;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class Win32ConsoleLauncherDistributionBeanInfo extends SimpleBeanInfo {
	private PropertyDescriptor[] propertyDescriptors = null;

	public PropertyDescriptor[] getPropertyDescriptors() {
		if (propertyDescriptors == null) {
			try {
				propertyDescriptors = new PropertyDescriptor[] {};
			}
			catch (Exception e) {
				throw new Error();
			}

		}
		return propertyDescriptors;
	}
}
