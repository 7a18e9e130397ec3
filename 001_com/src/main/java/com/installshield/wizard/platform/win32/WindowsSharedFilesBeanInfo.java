/*
 * Supplies JavaBeans metadata for the WindowsSharedFiles class: a bean descriptor tagged with
 * "categories" and "details" values, and property descriptors made of those from FilesBeanInfo
 * plus one for selfRegistering. Both are built on the first call, kept in instance fields and
 * returned as-is afterwards. The target Class is looked up by name only once and cached in a
 * static field that both getters share.
 */
package com.installshield.wizard.platform.win32;

import com.installshield.product.actions.FilesBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * WindowsSharedFilesBeanInfo defines a bean info for the
 * WindowsSharedFiles class.
 */
public class WindowsSharedFilesBeanInfo extends SimpleBeanInfo {
  static Class windowsSharedFilesClass;

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError that keeps its message,
	 * so the getters can resolve the class inline without a try block of their own.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private BeanDescriptor beanDescriptor = null;
	private PropertyDescriptor pds[] = null;

	/**
	 * Returns the bean descriptor for the WindowsSharedFiles class.
	 */
	public BeanDescriptor getBeanDescriptor() {

		if (beanDescriptor == null) {
			beanDescriptor = new BeanDescriptor((windowsSharedFilesClass != null ? windowsSharedFilesClass : (windowsSharedFilesClass = classForName("com.installshield.wizard.platform.win32.WindowsSharedFiles"))));
			beanDescriptor.setValue("categories", " '/Actions/Platform Specific/Windows' '/Platform Specific/Windows/Actions' ");
			beanDescriptor.setValue("details", "Installs files and registers them as Windows shared files. Files can also be self-registering DLLs.");
		}

		return beanDescriptor;
	}

	/**
	 * Returns the property descriptors for the WindowsSharedFiles class.
	 *
	 * @return Property descriptors.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {

		if (pds == null) {
			try {
				PropertyDescriptor[] newDescriptors = FilesBeanInfo.getNewPropertyDescriptors();
				pds = new PropertyDescriptor[newDescriptors.length+1];
				System.arraycopy(newDescriptors, 0, pds, 0, newDescriptors.length);
				// The selfRegistering descriptor takes the one extra slot after the copied
				// FilesBeanInfo descriptors; with 5 inherited descriptors the array holds 6 and
				// this one sits at index 5.
				pds[pds.length-1] = new PropertyDescriptor("selfRegistering", (windowsSharedFilesClass != null ? windowsSharedFilesClass : (windowsSharedFilesClass = classForName("com.installshield.wizard.platform.win32.WindowsSharedFiles"))));
			} catch (Exception e) {
				// Any exception raised while building the descriptors is rethrown as an Error with
				// no message.
				throw new Error();
			}
		}

		return pds;
	}
}
