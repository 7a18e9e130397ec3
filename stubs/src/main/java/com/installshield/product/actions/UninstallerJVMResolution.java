// Stand-in for the wizard framework (which cannot be had):
// the uninstaller's JVM resolution action (only its name is used).
package com.installshield.product.actions;

public class UninstallerJVMResolution {
}
