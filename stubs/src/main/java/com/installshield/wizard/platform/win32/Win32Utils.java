// Stand-in for the wizard framework (which cannot be had): helpers of the Windows services: what
// their builders pack (helper classes, the native library, the launchers) and loading the native
// library. The library and the launchers are not in this repository.
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.WizardServices;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Win32Utils {
	private static final String FOLDER = "com/installshield/wizard/platform/win32/";

	public static String getWin32LauncherResource() {
		return FOLDER + "launcher-win32.exe";
	}

	public static String getWindowsIA64LauncherResource() {
		return FOLDER + "launcher-winIA64.exe";
	}

	public static String getJNIDLLName() {
		return "win32ppk";
	}

	public static String getJNIDLLResourceName() {
		return FOLDER + getJNIDLLName() + ".dll";
	}

	public static void addHelperClassesToArchive(ServiceBuilderSupport support) throws IOException {
		support.putClass(Win32Utils.class.getName());
		support.putClass(Win32Platform.class.getName());
	}

	public static void addNativeSupportToArchive(ServiceBuilderSupport support, WizardServices services) throws IOException {
		support.putResource(services.getResource(getJNIDLLResourceName()), getJNIDLLResourceName());
	}

	/** copies the library to a temporary file and loads it */
	public static void loadDLL(URL resource, String name) throws IOException {
		File file = File.createTempFile(name, ".dll");
		file.deleteOnExit();
		try (InputStream in = resource.openStream()) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		try {
			System.load(file.getPath());
		} catch (UnsatisfiedLinkError e) {
			throw new IOException(e.getMessage(), e);
		}
	}
}
