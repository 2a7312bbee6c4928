/* Stand-in for the product toolkit's AuthorizationException. */
package com.engiweb.toolkit.common;

public class AuthorizationException extends BackendException {

	private static final long serialVersionUID = 1L;

	public AuthorizationException(int code) {
		super(code);
	}
}
