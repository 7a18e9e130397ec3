// Stand-in for the wizard framework (which cannot be had): the property sheet of the
// self-registering files action: the properties of the files action.
package com.installshield.wizard.platform.win32;

import com.installshield.product.actions.FilesBeanInfo;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class Win32SelfRegisteringFiles2BeanInfo extends SimpleBeanInfo {
	public PropertyDescriptor[] getPropertyDescriptors() {
		return FilesBeanInfo.getNewPropertyDescriptors();
	}
}
