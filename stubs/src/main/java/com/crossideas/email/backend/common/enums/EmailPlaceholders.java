/* Stand-in for the notification module's placeholders: each stands as $KEY in a template. */
package com.crossideas.email.backend.common.enums;

public enum EmailPlaceholders {
	REQUEST_ACCOUNT_NAME, REQUEST_ACCOUNT_PASSWORD, BENEFICIARY_NAME, BENEFICIARY_SURNAME, BENEFICIARY_USERID;

	public String getKey() {
		return "$" + name();
	}
}
