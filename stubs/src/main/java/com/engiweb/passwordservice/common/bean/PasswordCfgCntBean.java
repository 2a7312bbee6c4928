/* Stand-in for the product's application bean: a property row of a password configuration. */
package com.engiweb.passwordservice.common.bean;

import com.engiweb.pm.web.bean.AbstractBean;

public class PasswordCfgCntBean extends AbstractBean {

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

	public void setPasswordCfg_id(Long passwordCfg_id) {
		set("PASSWORDCFG_ID", passwordCfg_id);
	}
}
