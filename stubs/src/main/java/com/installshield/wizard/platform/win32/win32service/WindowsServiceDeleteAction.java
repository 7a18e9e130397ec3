// Stand-in for the wizard framework (which cannot be had):
// the action deleting a Windows service (only its name is used).
package com.installshield.wizard.platform.win32.win32service;

public class WindowsServiceDeleteAction {
}
