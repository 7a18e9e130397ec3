// Stand-in for the wizard framework (which cannot be had): what the IDE changes in a files
// action's property sheet (nothing here).
package com.installshield.isje.product.infos;

import java.beans.PropertyDescriptor;

public class FilesBeanInfo {
	public static void modifyPropertyDescriptors(PropertyDescriptor[] descriptors) {
	}
}
