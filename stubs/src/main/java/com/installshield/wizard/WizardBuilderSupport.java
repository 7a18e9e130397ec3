// Stand-in for the wizard framework (which cannot be had): records what a bean packs into the
// installer when it is built.
package com.installshield.wizard;

import com.installshield.archive.AllArchiveFilter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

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

	/** a resource bundle in each of the locales */
	public void putResourceBundles(String bundle, Locale[] locales) {
		packed.add("bundle " + bundle + " " + Arrays.toString(locales));
	}

	/** the locales the installer is built for: English here */
	public Locale[] getSelectedLocales() {
		return new Locale[] {Locale.ENGLISH};
	}

	/** the implementation class of a service that the installer may use */
	public void putAvailableServiceImpl(String serviceKey, String implClassName) {
		packed.add("service implementation " + serviceKey + "=" + implClassName);
	}

	public void logEvent(Object source, String type, Object msg) {
		packed.add(type + " " + msg);
	}

	public List<String> getPacked() {
		return packed;
	}
}
