// Stand-in for the wizard framework (which cannot be had): property sheet helpers of the IDE's
// wizard bean infos.
package com.installshield.isje.wizard.infos;

import java.beans.PropertyDescriptor;

public class InfoUtils {
	/** hides (or shows) the named property on the sheet */
	public static void setPropertyHidden(PropertyDescriptor[] descriptors, String name, boolean hidden) {
		for (PropertyDescriptor descriptor : descriptors) {
			if (descriptor.getName().equals(name)) descriptor.setHidden(hidden);
		}
	}
}
