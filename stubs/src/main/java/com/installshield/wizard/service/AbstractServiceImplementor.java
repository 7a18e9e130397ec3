// Stand-in for the wizard framework (which cannot be had): the base of a service's
// implementation: told when it is initialized, reads its resources from the class path.
package com.installshield.wizard.service;

import java.io.FileNotFoundException;
import java.net.URL;

public class AbstractServiceImplementor {
	/** the service is set up */
	protected void initialized() {
	}

	/** the class path resource of that name (no leading slash) */
	public URL getResource(String name) throws FileNotFoundException {
		URL url = AbstractServiceImplementor.class.getClassLoader().getResource(name);
		if (url == null) throw new FileNotFoundException("No resource " + name);
		return url;
	}
}
