/* Stand-in for the product's application bean: an access request of the provisioning engine. */
package com.crossideas.ap.common.bean;

import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.profilemanager.common.bean.AccountBean;

public class SwimRequestBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	public String getApplicant_userid() {
		return get("APPLICANT_USERID");
	}

	public void setApplicant_userid(String applicant_userid) {
		set("APPLICANT_USERID", applicant_userid);
	}

	public String getBeneficiary_userid() {
		return get("BENEFICIARY_USERID");
	}

	public void setBeneficiary_userid(String beneficiary_userid) {
		set("BENEFICIARY_USERID", beneficiary_userid);
	}

	public BeanList<AccountBean> getToChangePwd() {
		return get("TOCHANGEPWD");
	}

	public void setToChangePwd(BeanList<AccountBean> toChangePwd) {
		set("TOCHANGEPWD", toChangePwd);
	}

	public BeanList<AccountBean> getToReset() {
		return get("TORESET");
	}

	public String getAttr9() {
		return get("ATTR9");
	}

	public void setAttr9(String attr9) {
		set("ATTR9", attr9);
	}
}
