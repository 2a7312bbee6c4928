/*
 * Stand-in for the product's password policy: the rules of a password configuration or policy
 * (see PasswordPolicyUtil for how its properties set them).
 */
package com.engiweb.passwordservice.common.policies;

import java.util.ArrayList;
import java.util.List;

public class PasswordPolicy {

	/** the rules a password can break */
	public enum State {
		EMPTY, MIN_LENGTH, MAX_LENGTH, MIN_LOWER_CASE, MIN_UPPER_CASE, MIN_NUMBER, MIN_SPECIAL_CHAR, LOWER_CASE_NOT_ALLOWED,
		UPPER_CASE_NOT_ALLOWED, NUMBER_NOT_ALLOWED, SPECIAL_CHAR_NOT_ALLOWED, MAX_REPEATED_CHAR, DICTIONARY, PERSONAL_DATA
	}

	/** a class of characters: allowed or not, how many at least, and (special characters) which ones */
	public static class Rule {
		boolean allowed = true;
		int min;
		List<Character> allowedCharList;

		public boolean isAllowed() {
			return allowed;
		}

		public int getMin() {
			return min;
		}

		public List<Character> getAllowedCharList() {
			return allowedCharList;
		}
	}

	String name;
	boolean checkPasswordBuild;
	boolean allowEmptyPassword;
	int minLenght;
	int maxLenght;
	final Rule lowerCase = new Rule();
	final Rule upperCase = new Rule();
	final Rule number = new Rule();
	final Rule specialChar = new Rule();
	int maxRepeatedChar;
	boolean repeatedCharCaseSensitive;
	boolean checkDictionary;
	boolean checkPersonalData;

	PasswordPolicy() {
		specialChar.allowedCharList = new ArrayList<Character>();
		for (char c : PasswordPolicyUtil.SPECIAL_CHARS.toCharArray()) {
			specialChar.allowedCharList.add(c);
		}
	}

	Rule[] rules() {
		return new Rule[] { lowerCase, upperCase, number, specialChar };
	}

	public String getName() {
		return name;
	}

	public boolean isCheckPasswordBuild() {
		return checkPasswordBuild;
	}

	public boolean isAllowEmptyPassword() {
		return allowEmptyPassword;
	}

	public int getMinLenght() {
		return minLenght;
	}

	public int getMaxLenght() {
		return maxLenght;
	}

	public Rule getLowerCase() {
		return lowerCase;
	}

	public Rule getUpperCase() {
		return upperCase;
	}

	public Rule getNumber() {
		return number;
	}

	public Rule getSpecialChar() {
		return specialChar;
	}

	public int getMaxRepeatedChar() {
		return maxRepeatedChar;
	}

	public boolean isRepeatedCharCaseSensitive() {
		return repeatedCharCaseSensitive;
	}

	public boolean isCheckDictionary() {
		return checkDictionary;
	}

	public boolean isCheckPersonalData() {
		return checkPersonalData;
	}
}
