// Stand-in for the wizard framework (which cannot be had): a service a platform pack defines: its
// key, its interface and the implementation used where no other runs.
package com.installshield.wizard.service;

public class ServiceDef {
	private final String key;
	private final String serviceClass;
	private final String genericClass;

	public ServiceDef(String key, String serviceClass, String genericClass) {
		this.key = key;
		this.serviceClass = serviceClass;
		this.genericClass = genericClass;
	}

	public String getKey() {
		return key;
	}

	public String getServiceClass() {
		return serviceClass;
	}

	public String toString() {
		return key + ": " + serviceClass + ", generic " + genericClass;
	}
}
