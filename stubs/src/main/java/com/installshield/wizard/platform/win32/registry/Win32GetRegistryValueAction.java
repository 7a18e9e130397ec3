// Stand-in for the wizard framework (which cannot be had):
// the action reading a registry value (only its name is used).
package com.installshield.wizard.platform.win32.registry;

public class Win32GetRegistryValueAction {
}
