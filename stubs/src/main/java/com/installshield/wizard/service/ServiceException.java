// Stand-in for the wizard framework (which cannot be had): the failure of a wizard service.
package com.installshield.wizard.service;

public class ServiceException extends Exception {
	public ServiceException(String message) {
		super(message);
	}

	public ServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
