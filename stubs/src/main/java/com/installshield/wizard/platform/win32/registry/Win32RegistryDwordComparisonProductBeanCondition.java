// Stand-in for the wizard framework (which cannot be had):
// a product condition comparing a registry number (only its name is used).
package com.installshield.wizard.platform.win32.registry;

public class Win32RegistryDwordComparisonProductBeanCondition {
}
