// Stand-in for the wizard framework (which cannot be had): records how a builder changes the
// uninstaller: the classes its update leaves out.
package com.installshield.product;

import java.util.ArrayList;
import java.util.List;

public class UninstallerModificationSupport {
	private final List<String> changes = new ArrayList<String>();

	public void excludeUpdateUninstallerClass(String className) {
		changes.add("exclude class " + className);
	}

	public void excludeUpdateUninstallerClassPattern(String regex) {
		changes.add("exclude classes matching " + regex);
	}

	public List<String> getChanges() {
		return changes;
	}
}
