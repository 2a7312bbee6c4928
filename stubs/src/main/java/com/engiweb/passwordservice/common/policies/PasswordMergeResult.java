/* Stand-in for the product's result of a policy merge: the merged policy and the configurations in conflict with it. */
package com.engiweb.passwordservice.common.policies;

import com.engiweb.profilemanager.common.bean.PwdCfgBean;

import java.util.List;

public class PasswordMergeResult {

	private final PasswordPolicy policy;
	private final List<PwdCfgBean> conflicts;

	public PasswordMergeResult(PasswordPolicy policy, List<PwdCfgBean> conflicts) {
		this.policy = policy;
		this.conflicts = conflicts;
	}

	public PasswordPolicy getPolicy() {
		return policy;
	}

	public List<PwdCfgBean> getConflicts() {
		return conflicts;
	}
}
