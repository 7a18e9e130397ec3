/*
 * Describes Win32Builder to JavaBeans introspection with the display name "Windows Platform
 * Support" and no properties; both descriptors are created on first request and cached in instance
 * fields.
 */
package com.installshield.wizard.platform.win32;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class Win32BuilderBeanInfo extends SimpleBeanInfo {
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException cnfEx) {
			throw new NoClassDefFoundError(cnfEx.getMessage());
		}
	}


	private BeanDescriptor beanDescriptor = null;
	private PropertyDescriptor[] propertyDescriptors = null;
	static Class win32BuilderClass;

	public BeanDescriptor getBeanDescriptor() {
		if (beanDescriptor == null) {
			beanDescriptor = new BeanDescriptor(
		(win32BuilderClass != null) ? win32BuilderClass : (win32BuilderClass = loadClass("com.installshield.wizard.platform.win32.Win32Builder")));
			beanDescriptor.setDisplayName("Windows Platform Support");
		}
		return beanDescriptor;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		if (propertyDescriptors == null) {
			try {
				// An empty array rather than null, so introspection reports no properties instead
				// of falling back to reflection on Win32Builder.
				propertyDescriptors = new PropertyDescriptor[] {};
			}
			catch (Exception e) {
				throw new Error();
			}

		}
		return propertyDescriptors;
	}
}
