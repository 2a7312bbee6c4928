/* Stand-in for the product toolkit's DBMSException. */
package com.engiweb.toolkit.common;

public class DBMSException extends BackendException {

	private static final long serialVersionUID = 1L;

	public DBMSException(int code) {
		super(code);
	}
}
