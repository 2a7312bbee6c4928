/* Stand-in for the product toolkit's ConverterException: a bean could not be converted. */
package com.engiweb.toolkit.common;

public class ConverterException extends BackendException {

	private static final long serialVersionUID = 1L;

	public ConverterException(String message) {
		super(message);
	}
}
