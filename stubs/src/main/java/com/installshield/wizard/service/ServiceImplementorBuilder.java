// Stand-in for the wizard framework (which cannot be had): packs a service implementation into
// the installer; the IDE finds it by name: <implementation>Builder, else <implementor>Builder.
package com.installshield.wizard.service;

public interface ServiceImplementorBuilder {
	void build(ServiceImplementorDef serviceDef, ServiceBuilderSupport builderSupport, WizardServices services);
}
