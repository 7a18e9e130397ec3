/*
 * Checks that bean introspection, searching the installer IDE's info packages, finds the property
 * sheet of the Windows registry string comparison condition: its display name and category, the
 * exact set of six properties, which of them are hidden, and the enumeration editor with its list
 * of hive names.
 */
package com.installshield.wizard.platform.win32;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.beans.editors.EnumerationPropertyEditor;
import com.installshield.wizard.platform.win32.registry.Win32RegistryStringComparisonWizardBeanCondition;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class Win32BeanInfoTest
{
    @Test
    void theIdeFindsTheRegistryComparisonSheet() throws Exception
    {
        // The search path has to be set before getBeanInfo, or Introspector builds plain
        // reflective info whose display name and categories would not match.
        Introspector.setBeanInfoSearchPath(new String[] {"com.installshield.isje.product.infos", "com.installshield.isje.wizard.infos"});
        // Stopping at Object.class keeps Object's class property out of the descriptors, so the
        // six-name set comparison can hold.
        BeanInfo info = Introspector.getBeanInfo(Win32RegistryStringComparisonWizardBeanCondition.class, Object.class);
        assertEquals("Windows Registry String Comparison Wizard Bean Condition", info.getBeanDescriptor().getDisplayName());
        assertEquals("'/Platform Specific/Windows'", info.getBeanDescriptor().getValue("categories"));
        Map<String, PropertyDescriptor> sheet = new HashMap<String, PropertyDescriptor>();
        for (PropertyDescriptor p : info.getPropertyDescriptors()) sheet.put(p.getName(), p);
        assertEquals(Set.of("source", "value", "hive", "key", "valueName", "expandStringValue"), sheet.keySet());
        assertTrue(sheet.get("source").isHidden());
        assertFalse(sheet.get("value").isHidden());
        assertSame(EnumerationPropertyEditor.class, sheet.get("hive").getPropertyEditorClass());
        // Pins the position of HKEY_LOCAL_MACHINE in the hive list; reordering the enumeration
        // values fails this line.
        assertEquals("HKEY_LOCAL_MACHINE", ((Object[])sheet.get("hive").getValue("enumerationValues"))[9]);
    }
}
