// Stand-in for the wizard framework (which cannot be had): records what a service's builder packs
// into the installer (classes, resources, required services) and what it logs, in order.
package com.installshield.wizard.service;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ServiceBuilderSupport {
	private final List<String> packed = new ArrayList<String>();

	public void putClass(String className) throws IOException {
		packed.add("class " + className);
	}

	public void putResource(URL resource, String name) throws IOException {
		packed.add("resource " + name);
	}

	public void putRequiredService(String key) {
		packed.add("service " + key);
	}

	public void logEvent(Object source, String type, Object msg) {
		packed.add(type + " " + msg);
	}

	public List<String> getPacked() {
		return packed;
	}
}
