// Stand-in for the wizard framework (which cannot be had): the property sheet of a desktop icon's
// platform properties: the folder context.
package com.installshield.isje.product.infos;

import com.installshield.product.actions.DesktopIconExtra;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DesktopIconExtraBeanInfo extends SimpleBeanInfo {
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			return new PropertyDescriptor[] {new PropertyDescriptor("folderContext", DesktopIconExtra.class)};
		} catch (IntrospectionException e) {
			throw new Error(e);
		}
	}
}
