/* Stand-in for the product's application bean: a challenge question, with a user's answer and its status. */
package com.engiweb.passwordservice.common.bean;

import com.engiweb.pm.web.bean.AbstractBean;

public class ChallengeBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	/** the state of a challenge; ALL is a filter only */
	public enum Status {
		ALL(-1L), INACTIVE(0L), ACTIVE(1L);

		private final Long value;

		Status(Long value) {
			this.value = value;
		}

		public Long getValue() {
			return value;
		}
	}

	/** the outcome of a submitted answer */
	public enum ResponseStatus {
		NULL(0L), VALID(1L), INVALID(2L);

		private final Long value;

		ResponseStatus(Long value) {
			this.value = value;
		}

		public Long getValue() {
			return value;
		}
	}

	/** the outcome of an answer to be saved */
	public enum ValidateStatus {
		VALID, EMPTY, TOO_SHORT, ALREADY_EXISTS
	}

	public String getLocale() {
		return get("LOCALE");
	}

	public void setLocale(String locale) {
		set("LOCALE", locale);
	}

	public String getChallenge() {
		return get("CHALLENGE");
	}

	public void setChallenge(String challenge) {
		set("CHALLENGE", challenge);
	}

	public Long getStatus() {
		return get("STATUS");
	}

	public void setStatus(Long status) {
		set("STATUS", status);
	}

	public String getAnswer() {
		return get("ANSWER");
	}

	public void setAnswer(String answer) {
		set("ANSWER", answer);
	}

	public boolean isEdited() {
		return Boolean.TRUE.equals(get("EDITED"));
	}

	public void setEdited(boolean edited) {
		set("EDITED", edited);
	}

	public ResponseStatus getResponseStatus() {
		return get("RESPONSESTATUS");
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		set("RESPONSESTATUS", responseStatus);
	}

	public ValidateStatus getValidateStatus() {
		return get("VALIDATESTATUS");
	}

	public void setValidateStatus(ValidateStatus validateStatus) {
		set("VALIDATESTATUS", validateStatus);
	}

	public String getLocalization_code() {
		return get("LOCALIZATION_CODE");
	}

	public void setLocalization_code(String localization_code) {
		set("LOCALIZATION_CODE", localization_code);
	}

	public boolean isLocalizationMissing() {
		return Boolean.TRUE.equals(get("LOCALIZATIONMISSING"));
	}

	public void setLocalizationMissing(boolean localizationMissing) {
		set("LOCALIZATIONMISSING", localizationMissing);
	}
}
