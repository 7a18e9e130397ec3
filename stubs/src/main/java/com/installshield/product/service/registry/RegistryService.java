// Stand-in for the wizard framework (which cannot be had): the product registry, filled by the
// runner from the definition's "registry.<uid>=<version>|<install location>" entries.
package com.installshield.product.service.registry;

import com.installshield.product.SoftwareObject;
import com.installshield.wizard.service.ServiceException;

import java.util.HashMap;
import java.util.Map;

public class RegistryService {
	private final Map<String, SoftwareObject> installed = new HashMap<String, SoftwareObject>();

	public void register(String uid, SoftwareObject product) {
		installed.put(uid, product);
	}

	/** null when nothing is installed under uid */
	public SoftwareObject getNewestSoftwareObject(String uid) throws ServiceException {
		return installed.get(uid);
	}
}
