package com.installshield.isje.product.infos;

import java.beans.PropertyDescriptor;

/**
 * Returns the superclass's WindowsSharedFiles descriptor array after
 * FilesBeanInfo.modifyPropertyDescriptors has been applied to it.
 */
public class WindowsSharedFilesBeanInfo extends com.installshield.wizard.platform.win32.WindowsSharedFilesBeanInfo {
	public PropertyDescriptor[] getPropertyDescriptors() {
		PropertyDescriptor[] propertyDescriptors = super.getPropertyDescriptors();
		FilesBeanInfo.modifyPropertyDescriptors(propertyDescriptors);
		return propertyDescriptors;
	}
}
