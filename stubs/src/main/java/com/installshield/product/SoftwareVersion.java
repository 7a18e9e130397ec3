// Stand-in for the wizard framework (which cannot be had): a version major.minor.maintenance.update.
package com.installshield.product;

public class SoftwareVersion {
	private final String[] parts = {"0", "0", "0", "0"};

	public SoftwareVersion(String version) {
		String[] given = version.trim().split("\\.");
		System.arraycopy(given, 0, parts, 0, Math.min(given.length, 4));
	}

	public String getMajor() {
		return parts[0];
	}

	public String getMinor() {
		return parts[1];
	}

	public String getMaintenance() {
		return parts[2];
	}

	public String getUpdate() {
		return parts[3];
	}
}
