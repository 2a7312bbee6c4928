/* Stand-in for the product's application bean: a password (account) configuration. */
package com.engiweb.profilemanager.common.bean;

import com.engiweb.pm.web.bean.AbstractBean;

public class PwdCfgBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	public String getName() {
		return get("NAME");
	}

	public void setName(String name) {
		set("NAME", name);
	}

	public String getDescription() {
		return get("DESCRIPTION");
	}

	public void setDescription(String description) {
		set("DESCRIPTION", description);
	}

	public Long getPwdPolicy_id() {
		return get("PWDPOLICY_ID");
	}

	public void setPwdPolicy_id(Long pwdPolicy_id) {
		set("PWDPOLICY_ID", pwdPolicy_id);
	}

	public Long getPwdPolicy_isPwdSync() {
		return get("PWDPOLICY_ISPWDSYNC");
	}

}
