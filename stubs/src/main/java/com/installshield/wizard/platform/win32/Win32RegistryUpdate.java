// Stand-in for the wizard framework (which cannot be had): the action updating the registry from
// a .reg file (only its property registryFile is used).
package com.installshield.wizard.platform.win32;

public class Win32RegistryUpdate {
	private String registryFile = "";

	public String getRegistryFile() {
		return registryFile;
	}

	public void setRegistryFile(String registryFile) {
		this.registryFile = registryFile;
	}
}
