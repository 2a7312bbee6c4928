/*
 * Represents one localizable code, with a numeric code type, the id of the module it belongs to
 * and the set of I18nMessage translations for it. LocalizationConverterImpl maps it to
 * LocalizationBean, turning ideasModuleId into the bean's IdeasApplication and back.
 */
package com.ibm.localizationservice.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/** 
 * Bean Localization
 *
 */
public class Localization extends Bean implements Serializable {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private static final long serialVersionUID = -8896411582333891731L;
	private String code;
	private Long codeType;
	private Long ideasModuleId;
	/**
	 * Starts as an empty set, so getI18nMessages returns an empty set rather than null until
	 * setI18nMessages stores something else.
	 */
	private Set<I18nMessage> i18nMessages = new HashSet<I18nMessage>(0);
	
	public Localization() {
	}
	
	/**
	 * Sets only the code; codeType, ideasModuleId and the id keep their defaults.
	 */
	public Localization(String code) {
       this.code = code;
	}
	
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public Long getCodeType() {
		return codeType;
	}
	public void setCodeType(Long codeType) {
		this.codeType = codeType;
	}
	public Long getIdeasModuleId() {
		return ideasModuleId;
	}
	public void setIdeasModuleId(Long ideasModuleId) {
		this.ideasModuleId = ideasModuleId;
	}
	public Set<I18nMessage> getI18nMessages() {
		return i18nMessages;
	}
	/**
	 * Stores the given set itself, so later changes the caller makes to that set show through
	 * getI18nMessages.
	 */
	public void setI18nMessages(Set<I18nMessage> i18nMessages) {
		this.i18nMessages = i18nMessages;
	}
	@Override
	public Serializable getKey() {
		// An id below 1 yields a null key.
		if (id < 1) {
			return null;
		}
		return id;
	}
	@Override
	public String toString() {
		// Leaves out i18nMessages, so printing does not walk every translation or recurse through
		// I18nMessage.toString.
		return "Localization [ id=" + id + ", code=" + code + " , codeType="
				+ codeType + ", ideasModuleId=" + ideasModuleId + "]";
	}
	
	
}
