// Stand-in for the wizard framework (which cannot be had): the keys of the Windows messages (only its name is used).
package com.installshield.wizard.platform.win32.i18n;

public class Win32ResourcesConst {
}
