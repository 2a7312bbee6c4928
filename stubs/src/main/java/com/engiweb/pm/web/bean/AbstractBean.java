/*
 * Stand-in for the product toolkit's application bean: its values are kept by upper-case name
 * (ID, CODE, PWDCFG_NAME, ...), the names ABConverter matches to the Hibernate beans' fields.
 */
package com.engiweb.pm.web.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	@SuppressWarnings("unchecked")
	protected <T> T get(String name) {
		return (T) values.get(name);
	}

	protected void set(String name, Object value) {
		values.put(name, value);
	}

	Map<String, Object> values() {
		return values;
	}

	public Long getId() {
		return get("ID");
	}

	public void setId(Long id) {
		set("ID", id);
	}
}
