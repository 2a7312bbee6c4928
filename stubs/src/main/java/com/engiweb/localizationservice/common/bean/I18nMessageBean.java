/* Stand-in for the product's application bean: a message of a localization in one language. */
package com.engiweb.localizationservice.common.bean;

import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.toolkit.common.enums.IdeasApplications;

public class I18nMessageBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	public Long getLanguage_id() {
		return get("LANGUAGE_ID");
	}

	public void setLanguage_id(Long language_id) {
		set("LANGUAGE_ID", language_id);
	}

	public String getLanguage_name() {
		return get("LANGUAGE_NAME");
	}

	public String getLanguage_code() {
		return get("LANGUAGE_CODE");
	}

	public void setLanguage_code(String language_code) {
		set("LANGUAGE_CODE", language_code);
	}

	public String getLanguage_country() {
		return get("LANGUAGE_COUNTRY");
	}

	public void setLanguage_country(String language_country) {
		set("LANGUAGE_COUNTRY", language_country);
	}

	public void setLocalization_id(Long localization_id) {
		set("LOCALIZATION_ID", localization_id);
	}

	public String getLocalization_code() {
		return get("LOCALIZATION_CODE");
	}

	public void setLocalization_code(String localization_code) {
		set("LOCALIZATION_CODE", localization_code);
	}

	public String getMessage() {
		return get("MESSAGE");
	}

	public void setMessage(String message) {
		set("MESSAGE", message);
	}

	public IdeasApplications getIdeasApplication() {
		return get("IDEASAPPLICATION");
	}

	public void setIdeasApplication(IdeasApplications ideasApplication) {
		set("IDEASAPPLICATION", ideasApplication);
	}
}
