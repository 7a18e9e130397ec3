// Stand-in for the wizard framework (which cannot be had): a file telling an installer how to find
// a JVM on a platform.
package com.installshield.util.jvm;

public class JVMFile {
	private final String name;

	public JVMFile(String name) {
		this.name = name;
	}

	public String toString() {
		return "JVM file " + name;
	}
}
