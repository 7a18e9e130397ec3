// Stand-in for the wizard framework (which cannot be had): the key of an installed product, which
// holds its version.
package com.installshield.product;

public class SoftwareObjectKey {
	private final SoftwareVersion version;

	public SoftwareObjectKey(SoftwareVersion version) {
		this.version = version;
	}

	public SoftwareVersion getVersion() {
		return version;
	}
}
