// Stand-in for the wizard framework (which cannot be had): identifies an installed product by
// uid and version.
package com.installshield.product;

public class SoftwareObjectKey {
	private final String uid;
	private final SoftwareVersion version;

	public SoftwareObjectKey(String uid, SoftwareVersion version) {
		this.uid = uid;
		this.version = version;
	}

	public String getUID() {
		return uid;
	}

	public SoftwareVersion getVersion() {
		return version;
	}
}
