// Stand-in for the logging toolkit's TraceType: names the kind of a trace record.
package com.ibm.logging.icl;

public class TraceType {
	public static final TraceType ENTER = new TraceType("ENTER");
	public static final TraceType NOTE = new TraceType("NOTE");

	private final String name;

	private TraceType(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
