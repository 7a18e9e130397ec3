// Stand-in for the wizard framework (which cannot be had):
// the base of the Windows launcher distributions (only its name is used).
package com.installshield.wizard.platform.win32;

public class WindowsLauncherDistribution {
}
