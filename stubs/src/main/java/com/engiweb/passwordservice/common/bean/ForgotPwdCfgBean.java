/* Stand-in for the product's application bean: a forgotten-password setting (name, value). */
package com.engiweb.passwordservice.common.bean;

import com.engiweb.pm.web.bean.AbstractBean;

public class ForgotPwdCfgBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	public String getName() {
		return get("NAME");
	}

	public void setName(String name) {
		set("NAME", name);
	}

	public String getValue() {
		return get("VALUE");
	}

	public void setValue(String value) {
		set("VALUE", value);
	}
}
