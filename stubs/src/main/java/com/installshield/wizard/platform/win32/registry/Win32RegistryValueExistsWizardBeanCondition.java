// Stand-in for the wizard framework (which cannot be had):
// a wizard condition: a registry value exists (only its name is used).
package com.installshield.wizard.platform.win32.registry;

public class Win32RegistryValueExistsWizardBeanCondition {
}
