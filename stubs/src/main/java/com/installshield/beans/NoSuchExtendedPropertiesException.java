// Stand-in for the wizard framework (which cannot be had): a platform pack has no extended
// properties for a class in a build category.
package com.installshield.beans;

public class NoSuchExtendedPropertiesException extends Exception {
	public NoSuchExtendedPropertiesException(Class extendedClass, Object key) {
		super("No extended properties for " + (extendedClass == null ? null : extendedClass.getName()) + " in category " + key);
	}
}
