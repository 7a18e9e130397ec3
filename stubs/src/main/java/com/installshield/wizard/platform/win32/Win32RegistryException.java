// Stand-in for the wizard framework (which cannot be had): a failure of the registry service
// (only its name is used).
package com.installshield.wizard.platform.win32;

public class Win32RegistryException extends Exception {
}
