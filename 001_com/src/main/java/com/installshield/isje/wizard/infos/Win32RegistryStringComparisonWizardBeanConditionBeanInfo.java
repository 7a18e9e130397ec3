/*
 * Describes the Windows registry string comparison wizard bean condition to JavaBeans
 * introspection. The bean descriptor carries a display name, a category path and a details text.
 * The property list starts from the generic string comparison wizard condition's descriptors with
 * "source" hidden, then adds hive, key, valueName and expandStringValue. Both results are created
 * on the first call and kept in instance fields, and the condition class is loaded by name when
 * this class initializes.
 */
package com.installshield.isje.wizard.infos;

import com.installshield.wizard.platform.win32.registry.Win32RegistryInfoUtils;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class Win32RegistryStringComparisonWizardBeanConditionBeanInfo extends SimpleBeanInfo {
    static Class loadClass(String className) {
        try { return Class.forName(className); }
         catch (ClassNotFoundException cnfEx) { throw new NoClassDefFoundError(cnfEx.getMessage()); }
    }


    private PropertyDescriptor[] propertyDescriptors = null;
    private BeanDescriptor beanDescriptor = null;
    /**
     * The cache field is still null when this initializer runs, so the condition class is loaded
     * by name here; if it is absent, loadClass throws NoClassDefFoundError.
     */
    private static final Class beanClass = (Win32RegistryStringComparisonWizardBeanConditionBeanInfo.win32RegistryStringComparisonWizardBeanConditionClass != null) ? Win32RegistryStringComparisonWizardBeanConditionBeanInfo.win32RegistryStringComparisonWizardBeanConditionClass : (Win32RegistryStringComparisonWizardBeanConditionBeanInfo.win32RegistryStringComparisonWizardBeanConditionClass = loadClass("com.installshield.wizard.platform.win32.registry.Win32RegistryStringComparisonWizardBeanCondition"));
    static Class win32RegistryStringComparisonWizardBeanConditionClass;


    public BeanDescriptor getBeanDescriptor() {
        if (beanDescriptor == null) {
            beanDescriptor = new BeanDescriptor(beanClass);
            beanDescriptor.setDisplayName("Windows Registry String Comparison Wizard Bean Condition");
            beanDescriptor.setValue("categories", "'/Platform Specific/Windows'");
            String detailString = "Is used to compare a value in the Windows Registry with a specified value.";
            beanDescriptor.setValue("details", detailString);
        }
        return beanDescriptor;
    }


    public PropertyDescriptor[] getPropertyDescriptors() {
        if (propertyDescriptors == null) {
            try {
                PropertyDescriptor[] newPropertyDescriptors = StringComparisonWizardBeanConditionBeanInfo.getNewPropertyDescriptors();
                InfoUtils.setPropertyHidden(newPropertyDescriptors, "source", true);
                int count = newPropertyDescriptors.length;
                // Four extra slots follow the inherited descriptors: 5 inherited give an array of
                // 10 with hive at index 5, the slot that gets the hive editor below.
                propertyDescriptors = new PropertyDescriptor[count + 4];
                System.arraycopy(newPropertyDescriptors, 0, propertyDescriptors, 0, count);
                propertyDescriptors[count] = new PropertyDescriptor("hive", beanClass);
                propertyDescriptors[count + 1] = new PropertyDescriptor("key", beanClass);
                propertyDescriptors[count + 2] = new PropertyDescriptor("valueName", beanClass);
                propertyDescriptors[count + 3] = new PropertyDescriptor("expandStringValue", beanClass);
                Win32RegistryInfoUtils.setHivePropertyEditor(propertyDescriptors[count]);
            }
            catch (Exception e) { throw new Error(); }
        }
        return propertyDescriptors;
    }
}
