/* Stand-in for the product toolkit's BackendException: an error with a numeric code. */
package com.engiweb.toolkit.common;

public class BackendException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int code;

	public BackendException(int code) {
		this(code, "Error " + code);
	}

	public BackendException(String message) {
		this(0, message);
	}

	public BackendException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
