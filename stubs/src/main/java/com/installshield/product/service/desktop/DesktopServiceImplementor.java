// Stand-in for the wizard framework (which cannot be had): what implements the desktop service
// (only its name is used).
package com.installshield.product.service.desktop;

public interface DesktopServiceImplementor {
}
