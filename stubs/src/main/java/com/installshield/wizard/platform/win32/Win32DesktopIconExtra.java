// Stand-in for the wizard framework (which cannot be had): the Windows properties of a desktop
// icon (only its folder context is used).
package com.installshield.wizard.platform.win32;

import com.installshield.product.actions.DesktopIconExtra;

public class Win32DesktopIconExtra extends DesktopIconExtra {
}
