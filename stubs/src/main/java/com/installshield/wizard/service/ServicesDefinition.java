// Stand-in for the wizard framework (which cannot be had): the services a platform pack defines
// and their implementations, in the order added.
package com.installshield.wizard.service;

import java.util.ArrayList;
import java.util.List;

public class ServicesDefinition {
	private final List<ServiceDef> services = new ArrayList<ServiceDef>();
	private final List<ServiceImplementorDef> implementors = new ArrayList<ServiceImplementorDef>();

	public void addService(ServiceDef service) {
		services.add(service);
	}

	public void addImplementor(ServiceImplementorDef implementor) {
		implementors.add(implementor);
	}

	public List<ServiceDef> getServices() {
		return services;
	}

	public List<ServiceImplementorDef> getImplementors() {
		return implementors;
	}
}
