// Stand-in for the wizard framework (which cannot be had): an action a Windows service takes when
// it fails: its type and the delay before it, in milliseconds.
package com.installshield.wizard.platform.win32.win32service;

public class Win2kSCAction {
	private int type;
	private int delay;

	public Win2kSCAction(int type, int delay) {
		this.type = type;
		this.delay = delay;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public String toString() {
		return "action " + type + " after " + delay + " ms";
	}
}
