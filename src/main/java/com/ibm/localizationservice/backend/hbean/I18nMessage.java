/*
 * Holds one translated message as a persistence bean: the Localization entry it translates, a
 * numeric module id, the Language it is written in and the message text. LocalizationConverterImpl
 * maps it to and from I18nMessageBean, and a Localization keeps a set of these beans for its
 * translations.
 */
package com.ibm.localizationservice.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;

/** 
 * Bean I18nMessage
 *
 */
public class I18nMessage extends Bean implements Serializable {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private static final long serialVersionUID = 3570906356308475289L;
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
	@Override
	public Serializable getKey() {
		// An id below 1 counts as not yet assigned, so the key is null for an id of 0 or -3 and
		// the id itself for 7; the other beans here use the same rule.
		if (id < 1) {
			return null;
		}
		return id;
	}
	@Override
	public String toString() {
		// Prints the Localization through its own toString, which leaves out its message set, so
		// the two beans never print each other in a loop.
		return "I18nMessage [localization=" + localization + ", ideasModuleId="
				+ ideasModuleId + ", language=" + language + ", message=" + message
				+ "]";
	}
	
	
}
