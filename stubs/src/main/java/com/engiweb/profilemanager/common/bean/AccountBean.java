/* Stand-in for the product's application bean: an account of a person under a password configuration. */
package com.engiweb.profilemanager.common.bean;

import com.engiweb.passwordservice.common.bean.PwdPolicyBean;
import com.engiweb.pm.web.bean.AbstractBean;

public class AccountBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	public String getCode() {
		return get("CODE");
	}

	public void setCode(String code) {
		set("CODE", code);
	}

	public Long getPwdcfg_id() {
		return get("PWDCFG_ID");
	}

	public void setPwdcfg_id(Long pwdcfg_id) {
		set("PWDCFG_ID", pwdcfg_id);
	}

	public String getPwdcfg_name() {
		return get("PWDCFG_NAME");
	}

	public void setPwdcfg_name(String pwdcfg_name) {
		set("PWDCFG_NAME", pwdcfg_name);
	}

	public String getPwdcfg_description() {
		return get("PWDCFG_DESCRIPTION");
	}

	public void setPwdcfg_description(String pwdcfg_description) {
		set("PWDCFG_DESCRIPTION", pwdcfg_description);
	}

	public Long getPerson_id() {
		return get("PERSON_ID");
	}

	public void setPerson_id(Long person_id) {
		set("PERSON_ID", person_id);
	}

	public String getPerson_code() {
		return get("PERSON_CODE");
	}

	public void setPerson_code(String person_code) {
		set("PERSON_CODE", person_code);
	}

	public Block getBlock() {
		return get("BLOCK");
	}

	public void setBlock(Block block) {
		set("BLOCK", block);
	}

	public void setPassword(String password) {
		set("PASSWORD", password);
	}

	public void setAccountType_name(String accountType_name) {
		set("ACCOUNTTYPE_NAME", accountType_name);
	}

	public PwdPolicyBean getPwdPolicyBean() {
		return get("PWDPOLICYBEAN");
	}

	public void setPwdPolicyBean(PwdPolicyBean pwdPolicyBean) {
		set("PWDPOLICYBEAN", pwdPolicyBean);
	}
}
