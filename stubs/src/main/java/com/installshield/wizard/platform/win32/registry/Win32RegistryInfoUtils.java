// Stand-in for the wizard framework (which cannot be had): the registry hive choice on a property
// sheet.
package com.installshield.wizard.platform.win32.registry;

import com.installshield.beans.editors.EnumerationPropertyEditor;

import java.beans.PropertyDescriptor;

public class Win32RegistryInfoUtils {
	/** edits the property as one of the hives, by the registry service's root numbers */
	public static void setHivePropertyEditor(PropertyDescriptor descriptor) {
		descriptor.setPropertyEditorClass(EnumerationPropertyEditor.class);
		descriptor.setValue("enumerationValues", new Object[] {
			"HKEY_CLASSES_ROOT", 1, "", "HKEY_CURRENT_USER", 2, "", "HKEY_USERS", 3, "", "HKEY_LOCAL_MACHINE", 4, ""});
	}
}
