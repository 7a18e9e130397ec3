// Stand-in for the wizard framework (which cannot be had):
// the Windows registry service where no implementation runs (only its name is used).
package com.installshield.wizard.platform.win32;

public class GenericWin32RegistryService {
}
