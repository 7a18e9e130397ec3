/*
 * Describes the Windows registry string comparison product bean condition to JavaBeans
 * introspection. getBeanDescriptor supplies a display name, a category path and a details text.
 * getPropertyDescriptors reuses the property list of the generic string comparison product
 * condition, hides its "source" entry and appends hive, key, valueName and expandStringValue. Both
 * results are built on the first call and cached in instance fields, and the described bean class
 * is loaded by name when this class initializes.
 */
package com.installshield.isje.product.infos;

import com.installshield.wizard.platform.win32.registry.Win32RegistryInfoUtils;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class Win32RegistryStringComparisonProductBeanConditionBeanInfo extends SimpleBeanInfo {
    static Class loadClass(String className) {
        try { return Class.forName(className); }
         catch (ClassNotFoundException cnfEx) { throw new NoClassDefFoundError(cnfEx.getMessage()); }
    }

    private PropertyDescriptor[] propertyDescriptors = null;
    private BeanDescriptor beanDescriptor = null;
    /**
     * The cache field is still null when this initializer runs, so the condition class is loaded
     * by name here; a missing class surfaces as NoClassDefFoundError from loadClass.
     */
    private static final Class beanClass = (Win32RegistryStringComparisonProductBeanConditionBeanInfo.win32RegistryStringComparisonProductBeanConditionClass != null) ? Win32RegistryStringComparisonProductBeanConditionBeanInfo.win32RegistryStringComparisonProductBeanConditionClass : (Win32RegistryStringComparisonProductBeanConditionBeanInfo.win32RegistryStringComparisonProductBeanConditionClass = loadClass("com.installshield.wizard.platform.win32.registry.Win32RegistryStringComparisonProductBeanCondition"));
    static Class win32RegistryStringComparisonProductBeanConditionClass;


    public BeanDescriptor getBeanDescriptor() {
        if (beanDescriptor == null) {
            beanDescriptor = new BeanDescriptor(beanClass);
            beanDescriptor.setDisplayName("Windows Registry String Comparison Product Bean Condition");
            beanDescriptor.setValue("categories", "'/Platform Specific/Windows'");
            String detailString = "Is used to compare a value in the Windows Registry with a specified value.";
            beanDescriptor.setValue("details", detailString);
        }
        return beanDescriptor;
    }


    public PropertyDescriptor[] getPropertyDescriptors() {
        if (propertyDescriptors == null) {
            try {
                PropertyDescriptor[] newPropertyDescriptors = StringComparisonProductBeanConditionBeanInfo.getNewPropertyDescriptors();
                InfoUtils.setPropertyHidden(newPropertyDescriptors, "source", true);
                int count = newPropertyDescriptors.length;
                // Four slots beyond the inherited descriptors: with 6 inherited ones the array
                // holds 10, and hive lands at index 6, the index the hive editor is attached to
                // below.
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
