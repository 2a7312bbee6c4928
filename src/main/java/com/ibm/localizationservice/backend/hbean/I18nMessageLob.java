/*
 * Carries the same message fields as I18nMessage plus a large-object value kept as a plain Object,
 * so a translation can be held as text in message, as a raw value in messageLob, or in both.
 */
package com.ibm.localizationservice.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;

/** 
 * Bean I18nMessageLob
 *
 */
public class I18nMessageLob extends Bean implements Serializable {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private static final long serialVersionUID = -2241189234953702175L;
	/**
	 * Typed as Object, so any value can be stored here and callers must cast it back to the type
	 * they put in.
	 */
	private Object messageLob;
	private Localization localization;
	private Long ideasModuleId;
	private Language language;
	private String message;
	
	public Localization getLocalization() {
		return localization;
	}
	public void setLocalization(Localization localization) {
		this.localization = localization;
	}
	public Long getIdeasModuleId() {
		return ideasModuleId;
	}
	public void setIdeasModuleId(Long ideasModuleId) {
		this.ideasModuleId = ideasModuleId;
	}
	public Language getLanguage() {
		return language;
	}
	public void setLanguage(Language language) {
		this.language = language;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public Object getMessageLob() {
		return messageLob;
	}
	/**
	 * Writes only messageLob; despite the parameter name, the message field is left unchanged.
	 */
	public void setMessageLob(Object message) {
		this.messageLob = message;
	}
	@Override
	public Serializable getKey() {
		// Same key rule as I18nMessage: an id below 1 yields null.
		if (id < 1) {
			return null;
		}
		return id;
	}
	
}
