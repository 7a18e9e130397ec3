// Stand-in for the wizard framework (which cannot be had):
// a product condition: a Windows service exists (only its name is used).
package com.installshield.wizard.platform.win32.win32service;

public class WindowsServiceExistsProductBeanCondition {
}
