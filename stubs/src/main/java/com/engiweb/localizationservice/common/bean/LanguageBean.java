/* Stand-in for the product's application bean: a language, with its status in an application. */
package com.engiweb.localizationservice.common.bean;

import com.engiweb.pm.web.bean.AbstractBean;

public class LanguageBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	public String getName() {
		return get("NAME");
	}

	public void setName(String name) {
		set("NAME", name);
	}

	public String getCode() {
		return get("CODE");
	}

	public void setCode(String code) {
		set("CODE", code);
	}

	public String getCountry() {
		return get("COUNTRY");
	}

	public void setCountry(String country) {
		set("COUNTRY", country);
	}

	public Long getIdeasModuleId() {
		return get("IDEASMODULEID");
	}

	public void setIdeasModuleId(Long ideasModuleId) {
		set("IDEASMODULEID", ideasModuleId);
	}

	public String getIdeasModuleName() {
		return get("IDEASMODULENAME");
	}

	public void setIdeasModuleName(String ideasModuleName) {
		set("IDEASMODULENAME", ideasModuleName);
	}

	public Long getLanguageStatus() {
		return get("LANGUAGESTATUS");
	}

	public void setLanguageStatus(Long languageStatus) {
		set("LANGUAGESTATUS", languageStatus);
	}
}
