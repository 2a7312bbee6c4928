/* Stand-in for the product toolkit's IdeasLanguage: the default language. */
package com.engiweb.toolkit.common.enums;

public enum IdeasLanguage {

	ENGLISH(IAMSupportedLanguage.ENGLISH.getValue());

	private final Long value;

	IdeasLanguage(Long value) {
		this.value = value;
	}

	public Long getValue() {
		return value;
	}
}
