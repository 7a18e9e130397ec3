// Stand-in for the wizard framework (which cannot be had): the base of the desktop service's
// implementations (only what its Windows subclass calls).
package com.installshield.product.service.desktop;

import com.installshield.wizard.service.AbstractServiceImplementor;

public class PureJavaDesktopServiceImpl extends AbstractServiceImplementor implements DesktopServiceImplementor {
}
