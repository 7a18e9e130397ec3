// Stand-in for the wizard framework (which cannot be had): the properties of the files action
// (none of them is used here).
package com.installshield.product.actions;

import java.beans.PropertyDescriptor;

public class FilesBeanInfo {
	public static PropertyDescriptor[] getNewPropertyDescriptors() {
		return new PropertyDescriptor[0];
	}
}
