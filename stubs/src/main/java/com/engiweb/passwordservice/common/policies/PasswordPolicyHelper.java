/* Stand-in for the product's policy merge with its conflicts: the configurations whose rules the merged policy contradicts. */
package com.engiweb.passwordservice.common.policies;

import com.engiweb.profilemanager.common.bean.PwdCfgBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PasswordPolicyHelper {

	private final Map<String, PwdCfgBean> pwdCfgMap;
	private final List<PasswordPolicy> policies;

	public PasswordPolicyHelper(Map<String, PwdCfgBean> pwdCfgMap, List<PasswordPolicy> policies) {
		this.pwdCfgMap = pwdCfgMap;
		this.policies = policies;
	}

	public PasswordMergeResult mergePolicies() {
		PasswordPolicy merged = PasswordPolicyUtil.mergePolicies(policies.toArray(new PasswordPolicy[policies.size()]));
		List<PwdCfgBean> conflicts = new ArrayList<PwdCfgBean>();
		for (PasswordPolicy policy : policies) {
			boolean conflict = policy.maxLenght != 0 && merged.minLenght > policy.maxLenght;
			for (int i = 0; i < 4; i++) {
				conflict |= policy.rules()[i].min > 0 && !merged.rules()[i].allowed;
			}
			conflict |= policy.specialChar.min > 0 && merged.specialChar.allowedCharList.isEmpty();
			if (conflict) {
				conflicts.add(pwdCfgMap.get(policy.name));
			}
		}
		return new PasswordMergeResult(merged, conflicts);
	}
}
