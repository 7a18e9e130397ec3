// Stand-in for the wizard framework (which cannot be had): the base of a platform pack's builder,
// which the IDE runs when it builds an installer: it packs the pack's parts and may change what
// the uninstaller's update takes.
package com.installshield.isje.product;

import com.installshield.isje.project.Project;
import com.installshield.product.UninstallerModificationSupport;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.WizardServices;

public abstract class PlatformPackBuilder {
	protected abstract String getPlatformPackBuilderKey();

	public abstract void build(Project project, WizardBuilderSupport builderSupport, WizardServices services);

	protected void modifyUninstaller(UninstallerModificationSupport uninstallerModSupport) {
	}
}
