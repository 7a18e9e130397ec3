// Stand-in for the wizard framework (which cannot be had): an installed product as the product
// registry records it.
package com.installshield.product;

public class SoftwareObject {
	private final SoftwareObjectKey key;
	private final String installLocation;

	public SoftwareObject(SoftwareObjectKey key, String installLocation) {
		this.key = key;
		this.installLocation = installLocation;
	}

	public SoftwareObjectKey getKey() {
		return key;
	}

	public String getInstallLocation() {
		return installLocation;
	}
}
