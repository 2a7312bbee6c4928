package com.ibm.localizationservice.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;

/** 
 * Bean Language
 *
 */
public class Language extends Bean implements Serializable {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private static final long serialVersionUID = 5127830512346634127L;
	private String code;
	private String country;
	private String name;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	@Override
	public Serializable getKey() {
		if (id < 1) {
			return null;
		}
		return id;
	}
}
