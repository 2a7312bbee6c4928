/* Stand-in for the product toolkit's supported languages: English first; their ids are the LANGUAGE rows. */
package com.engiweb.toolkit.common.enums;

public enum IAMSupportedLanguage {

	ENGLISH(1L, "en", null),
	GERMAN(2L, "de", null),
	SPANISH(3L, "es", null),
	FRENCH(4L, "fr", null),
	ITALIAN(5L, "it", null),
	JAPANESE(6L, "ja", null),
	KOREAN(7L, "ko", null),
	PORTUGUESE_BRAZIL(8L, "pt", "BR"),
	CHINESE_SIMPLIFIED(9L, "zh", "CN"),
	CHINESE_TRADITIONAL(10L, "zh", "TW"),
	NORWEGIAN(11L, "no", null);

	private final Long value;
	private final String language;
	private final String country;

	IAMSupportedLanguage(Long value, String language, String country) {
		this.value = value;
		this.language = language;
		this.country = country;
	}

	public Long getValue() {
		return value;
	}

	public String getLanguage() {
		return language;
	}

	public String getCountry() {
		return country;
	}
}
