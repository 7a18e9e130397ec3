// Stand-in for the wizard framework (which cannot be had): the names the IDE shows for beans.
package com.installshield.beans;

import java.beans.IntrospectionException;
import java.beans.Introspector;

public class BeanEditor {
	/** the display name of the class's bean descriptor */
	public static String getClassDisplayName(Class type) {
		try {
			return Introspector.getBeanInfo(type).getBeanDescriptor().getDisplayName();
		} catch (IntrospectionException e) {
			return type.getName();
		}
	}
}
