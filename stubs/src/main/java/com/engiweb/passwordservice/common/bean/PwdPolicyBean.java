/* Stand-in for the product's application bean: a password policy. */
package com.engiweb.passwordservice.common.bean;

import com.engiweb.pm.web.bean.AbstractBean;

public class PwdPolicyBean extends AbstractBean {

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

	public Long getIsPwdSync() {
		return get("ISPWDSYNC");
	}

	public void setIsPwdSync(Long isPwdSync) {
		set("ISPWDSYNC", isPwdSync);
	}
}
