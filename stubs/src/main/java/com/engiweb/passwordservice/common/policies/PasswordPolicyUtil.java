/*
 * Stand-in for the product's password policy rules: a policy from the properties of a
 * configuration or policy, its consistency check, and the merge of several into the strictest.
 */
package com.engiweb.passwordservice.common.policies;

import com.engiweb.passwordservice.common.bean.PwdPolicyBean;
import com.engiweb.profilemanager.common.bean.PropertyBean;
import com.engiweb.profilemanager.common.bean.PwdCfgBean;
import com.engiweb.toolkit.common.BackendException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PasswordPolicyUtil {

	/** the special characters, in the order of the flags of PWD_SPECIAL_CHAR_ALLOWED */
	public static final String SPECIAL_CHARS = "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~";

	public static PasswordPolicy getPasswordPolicy(PwdCfgBean pwdCfgBean, List<PropertyBean> properties) {
		return getPasswordPolicy(pwdCfgBean.getName(), properties);
	}

	public static PasswordPolicy getPasswordPolicy(PwdPolicyBean pwdPolicyBean, List<PropertyBean> properties) {
		return getPasswordPolicy(pwdPolicyBean.getName(), properties);
	}

	private static PasswordPolicy getPasswordPolicy(String name, List<PropertyBean> properties) {
		Map<String, String> p = new HashMap<String, String>();
		for (PropertyBean property : properties) {
			p.put(property.getName(), property.getValue());
		}
		PasswordPolicy policy = new PasswordPolicy();
		policy.name = name;
		policy.checkPasswordBuild = "1".equals(p.get("PWD_CHECK_BUILD"));
		policy.allowEmptyPassword = "1".equals(p.get("ENABLE_PWD_NULL"));
		policy.minLenght = number(p, "PWD_MIN_LENGTH");
		policy.maxLenght = number(p, "PWD_MAX_LENGTH");
		String[] classes = { "PWD_LOWER_CASE", "PWD_UPPER_CASE", "PWD_NUM_CHAR", "PWD_SPECIAL_CHAR" };
		for (int i = 0; i < classes.length; i++) {
			int value = number(p, classes[i]);
			policy.rules()[i].allowed = value >= 0;
			policy.rules()[i].min = Math.max(value, 0);
		}
		String flags = p.get("PWD_SPECIAL_CHAR_ALLOWED");
		for (int i = SPECIAL_CHARS.length() - 1; flags != null && i >= 0; i--) {
			if (i >= flags.length() || flags.charAt(i) != '1') {
				policy.specialChar.allowedCharList.remove(i);
			}
		}
		policy.maxRepeatedChar = number(p, "PWD_MAX_REPEATED_CHAR");
		policy.repeatedCharCaseSensitive = "1".equals(p.get("PWD_REPEATED_CHAR_CASE_SENSITIVE"));
		policy.checkDictionary = "1".equals(p.get("PWD_DICTIONARY"));
		policy.checkPersonalData = "1".equals(p.get("PWD_CHECK_PD"));
		return policy;
	}

	private static int number(Map<String, String> properties, String name) {
		String value = properties.get(name);
		return value == null || value.trim().isEmpty() ? 0 : Integer.parseInt(value.trim());
	}

	/** The consistency rules of the password generator: 47, 41 and 46 when the rules cannot be met together. */
	public static void executeCheck(PasswordPolicy policy) throws BackendException {
		int max = policy.maxLenght;
		if (max != 0 && policy.minLenght > max) {
			throw new BackendException(47);
		}
		int sum = 0;
		boolean anyAllowed = false;
		for (PasswordPolicy.Rule rule : policy.rules()) {
			anyAllowed |= rule.allowed;
			sum += rule.allowed ? rule.min : 0;
		}
		if (!anyAllowed) {
			throw new BackendException(41);
		}
		if (policy.minLenght != 0 && sum > policy.minLenght) {
			throw new BackendException(46);
		}
		if (max != 0 && max < sum) {
			throw new BackendException(47);
		}
	}

	/** The strictest of each rule: named MERGED. */
	public static PasswordPolicy mergePolicies(PasswordPolicy[] policies) {
		PasswordPolicy merged = new PasswordPolicy();
		merged.name = "MERGED";
		merged.allowEmptyPassword = policies.length > 0;
		merged.repeatedCharCaseSensitive = policies.length > 0;
		for (PasswordPolicy policy : policies) {
			merged.checkPasswordBuild |= policy.checkPasswordBuild;
			merged.allowEmptyPassword &= policy.allowEmptyPassword;
			merged.minLenght = Math.max(merged.minLenght, policy.minLenght);
			merged.maxLenght = smallestLimit(merged.maxLenght, policy.maxLenght);
			for (int i = 0; i < 4; i++) {
				merged.rules()[i].allowed &= policy.rules()[i].allowed;
				merged.rules()[i].min = Math.max(merged.rules()[i].min, policy.rules()[i].min);
			}
			merged.specialChar.allowedCharList.retainAll(policy.specialChar.allowedCharList);
			merged.maxRepeatedChar = smallestLimit(merged.maxRepeatedChar, policy.maxRepeatedChar);
			merged.repeatedCharCaseSensitive &= policy.repeatedCharCaseSensitive;
			merged.checkDictionary |= policy.checkDictionary;
			merged.checkPersonalData |= policy.checkPersonalData;
		}
		return merged;
	}

	/* the smaller of two limits, 0 being no limit */
	private static int smallestLimit(int a, int b) {
		return a == 0 ? b : b == 0 ? a : Math.min(a, b);
	}
}
