/* Stand-in for the product's application bean: a person of the user directory. */
package com.engiweb.profilemanager.common.bean;

import com.engiweb.pm.web.bean.AbstractBean;

public class UserBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	public String getCode() {
		return get("CODE");
	}

	public void setCode(String code) {
		set("CODE", code);
	}

	public String getName() {
		return get("NAME");
	}

	public void setName(String name) {
		set("NAME", name);
	}

	public String getSurname() {
		return get("SURNAME");
	}

	public void setSurname(String surname) {
		set("SURNAME", surname);
	}
}
