// Stand-in for the wizard framework (which cannot be had): an operation the bean refuses.
package com.installshield.util;

public class OperationRejectedException extends Exception {
	public OperationRejectedException(String message) {
		super(message);
	}
}
