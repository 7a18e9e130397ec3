// Stand-in for the wizard framework (which cannot be had): records what a bean packs into the
// installer when it is built.
package com.installshield.wizard;

import com.installshield.archive.AllArchiveFilter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WizardBuilderSupport {
	private final List<String> packed = new ArrayList<String>();

	public void putClass(String className) throws IOException {
		packed.add("class " + className);
	}

	public void putArchive(String archiveName, AllArchiveFilter filter) {
		packed.add("archive " + archiveName + " (" + filter + ")");
	}

	public void putRequiredService(String key) {
		packed.add("service " + key);
	}

	public List<String> getPacked() {
		return packed;
	}
}
