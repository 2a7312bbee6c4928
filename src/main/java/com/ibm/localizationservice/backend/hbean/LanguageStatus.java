/*
 * Records a numeric status for one Language within one application, with the application held as a
 * Long id. The converter maps it to LanguageBean but maps LanguageBean back to Language, so a
 * converted LanguageStatus does not come back as a LanguageStatus.
 */
package com.ibm.localizationservice.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;

public class LanguageStatus extends Bean implements Serializable{
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private static final long serialVersionUID = 7615265462572139480L;
	private Long ideasApplication;
	private Language language;
	private Long status;

	public Long getIdeasApplication() {
		return ideasApplication;
	}
	public void setIdeasApplication(Long ideasApplication) {
		this.ideasApplication = ideasApplication;
	}
	public Language getLanguage() {
		return language;
	}
	public void setLanguage(Language language) {
		this.language = language;
	}
	public Long getStatus() {
		return status;
	}
	public void setStatus(Long status) {
		this.status = status;
	}
	@Override
	public Serializable getKey() {
		// Returns null while the id is below 1, so an id of 0 reports no key.
		if (this.id < 1) {
			return null;
		}
		return this.id;
	}
	


}
