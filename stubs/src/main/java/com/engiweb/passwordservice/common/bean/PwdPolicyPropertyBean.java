/* Stand-in for the product's application bean: a property row of a password policy. */
package com.engiweb.passwordservice.common.bean;

import com.engiweb.pm.web.bean.AbstractBean;

public class PwdPolicyPropertyBean extends AbstractBean {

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

	public Long getPwdPolicy_id() {
		return get("PWDPOLICY_ID");
	}

	public void setPwdPolicy_id(Long pwdPolicy_id) {
		set("PWDPOLICY_ID", pwdPolicy_id);
	}
}
