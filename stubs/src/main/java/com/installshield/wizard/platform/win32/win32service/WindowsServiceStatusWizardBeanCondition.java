// Stand-in for the wizard framework (which cannot be had):
// a wizard condition on a Windows service's status (only its name is used).
package com.installshield.wizard.platform.win32.win32service;

public class WindowsServiceStatusWizardBeanCondition {
}
