// Stand-in for the wizard framework (which cannot be had): a Windows service bean (only its name is used).
package com.installshield.wizard.platform.win32.win32service;

public class WindowsService {
}
