// Stand-in for the wizard framework (which cannot be had): progress and cancel state of an
// asynchronous action.
package com.installshield.wizard;

public class ActionState {
	private String statusDescription = "";
	private int percentComplete;
	private volatile boolean canceled;

	public void setStatusDescription(String statusDescription) {
		this.statusDescription = statusDescription;
	}

	public void setPercentComplete(int percentComplete) {
		this.percentComplete = percentComplete;
	}

	public int getPercentComplete() {
		return percentComplete;
	}

	public void incrementProgress(int percent) {
		percentComplete += percent;
	}

	public boolean isCanceled() {
		return canceled;
	}

	void cancel() {
		canceled = true;
	}
}
