/* Stand-in for the product toolkit's PasswordServiceException. */
package com.engiweb.toolkit.common;

public class PasswordServiceException extends BackendException {

	private static final long serialVersionUID = 1L;

	public PasswordServiceException(int code) {
		super(code);
	}

	public PasswordServiceException(int code, String message) {
		super(code, message);
	}
}
