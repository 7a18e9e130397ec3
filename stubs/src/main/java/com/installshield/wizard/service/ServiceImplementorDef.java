// Stand-in for the wizard framework (which cannot be had): an implementation of a service: the
// service's key, the implementor interface and the implementation class.
package com.installshield.wizard.service;

public class ServiceImplementorDef {
	private final String key;
	private final String implementorClass;
	private final String implClass;

	public ServiceImplementorDef(String key, String implementorClass, String implClass) {
		this.key = key;
		this.implementorClass = implementorClass;
		this.implClass = implClass;
	}

	public String getImplementorClass() {
		return implementorClass;
	}

	public String getImplClass() {
		return implClass;
	}

	public String toString() {
		return key + ": " + implClass + (implementorClass == null ? "" : ", implementing " + implementorClass);
	}
}
