/* Stand-in for the provisioning engine's request parameters: realm, process and permission. */
package com.crossideas.ap.common.bean;

import com.engiweb.profilemanager.common.bean.UserBean;

public class InitializationParms {

	private final String realm;
	private final String process;
	private final UserBean applicant;
	private String permission;

	public InitializationParms(String realm, String process, UserBean applicant) {
		this.realm = realm;
		this.process = process;
		this.applicant = applicant;
	}

	public String getProcess() {
		return process;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}
}
