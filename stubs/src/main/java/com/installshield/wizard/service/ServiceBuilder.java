// Stand-in for the wizard framework (which cannot be had): packs a service's own classes into the
// installer; the IDE finds it by name, <service interface>Builder.
package com.installshield.wizard.service;

public interface ServiceBuilder {
	void build(ServiceDef serviceDef, ServiceBuilderSupport builderSupport, WizardServices services);
}
