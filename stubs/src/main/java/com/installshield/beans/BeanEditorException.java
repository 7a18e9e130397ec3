// Stand-in for the wizard framework (which cannot be had): a bean cannot be edited.
package com.installshield.beans;

public class BeanEditorException extends Exception {
	public BeanEditorException(String message, Throwable cause) {
		super(message, cause);
	}
}
