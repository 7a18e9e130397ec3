// Stand-in for the wizard framework (which cannot be had): the services a wizard offers, by key.
package com.installshield.wizard.service;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class WizardServices {
	private final Map<String, Object> services = new HashMap<String, Object>();

	public void putService(String key, Object service) {
		services.put(key, service);
	}

	public Object getService(String key) throws ServiceException {
		Object service = services.get(key);
		if (service == null) {
			throw new ServiceException("No service " + key);
		}
		return service;
	}

	/** the class path resource of that name (no leading slash) */
	public URL getResource(String name) throws IOException {
		URL url = WizardServices.class.getClassLoader().getResource(name);
		if (url == null) throw new FileNotFoundException("No resource " + name);
		return url;
	}
}
