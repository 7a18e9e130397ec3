/*
 * Takes the descriptors of the platform Win32SelfRegisteringFiles2BeanInfo superclass and returns
 * that same array after FilesBeanInfo.modifyPropertyDescriptors has acted on it.
 */
package com.installshield.isje.product.infos;

import java.beans.PropertyDescriptor;

/**
 * Self-registering files on the Windows platform.
 */
public class Win32SelfRegisteringFiles2BeanInfo extends com.installshield.wizard.platform.win32.Win32SelfRegisteringFiles2BeanInfo {
	public PropertyDescriptor[] getPropertyDescriptors() {
		PropertyDescriptor[] propertyDescriptors = super.getPropertyDescriptors();
		FilesBeanInfo.modifyPropertyDescriptors(propertyDescriptors);
		return propertyDescriptors;
	}
}
