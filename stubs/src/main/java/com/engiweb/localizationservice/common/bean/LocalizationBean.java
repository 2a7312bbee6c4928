/* Stand-in for the product's application bean: a localization (the key of its messages). */
package com.engiweb.localizationservice.common.bean;

import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.toolkit.common.enums.IdeasApplications;

public class LocalizationBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	public String getCode() {
		return get("CODE");
	}

	public void setCode(String code) {
		set("CODE", code);
	}

	public Long getCodeType() {
		return get("CODETYPE");
	}

	public void setCodeType(Long codeType) {
		set("CODETYPE", codeType);
	}

	public IdeasApplications getIdeasApplication() {
		return get("IDEASAPPLICATION");
	}

	public void setIdeasApplication(IdeasApplications ideasApplication) {
		set("IDEASAPPLICATION", ideasApplication);
	}
}
