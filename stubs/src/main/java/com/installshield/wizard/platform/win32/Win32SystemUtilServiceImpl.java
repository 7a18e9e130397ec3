// Stand-in for the wizard framework (which cannot be had):
// the Windows system utility service (only its name is used).
package com.installshield.wizard.platform.win32;

public class Win32SystemUtilServiceImpl {
}
