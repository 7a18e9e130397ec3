// Stand-in for the wizard framework (which cannot be had):
// what implements the Windows registry service (only its name is used).
package com.installshield.wizard.platform.win32;

public interface Win32RegistryServiceImplementor {
}
