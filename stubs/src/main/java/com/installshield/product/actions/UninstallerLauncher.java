// Stand-in for the wizard framework (which cannot be had):
// the uninstaller's launcher action (only its name is used).
package com.installshield.product.actions;

public class UninstallerLauncher {
}
