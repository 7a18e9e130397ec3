// Stand-in for the wizard framework (which cannot be had):
// the Windows AMD64 launcher distribution (only its name is used).
package com.installshield.wizard.platform.win32;

public class WindowsAMD64LauncherDistribution {
}
