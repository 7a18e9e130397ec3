// Stand-in for the wizard framework (which cannot be had): holds the code the wizard exits with.
package com.installshield.wizard.service.exitcode;

public class GenericExitCodeService {
	private int exitCode;

	public void setExitCode(int exitCode) {
		this.exitCode = exitCode;
	}

	public int getExitCode() {
		return exitCode;
	}
}
