/*
 * Builds a random password that meets a password policy. generateRandomPassword restores the fixed
 * character sets in the shared static map. executeCheck then copies the policy limits into static
 * fields, adds the special and combined sets, and rejects inconsistent policies with
 * BackendException codes 41, 46 or 47. generatePass draws each class's minimum, pads from the
 * combined set up to a target length, and shuffles the result. Each draw goes through
 * checkGeneratedCharRepeated, which counts uses and deletes a character from the shared sets once
 * it passes the repeat limit. Because all of this state is static, the entry point is
 * synchronized.
 */
package com.ibm.passwordservice.backend.dao;

import com.engiweb.passwordservice.common.policies.PasswordPolicy;
import com.engiweb.toolkit.common.BackendException;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

class PasswordGenerator {

	public final static String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n"
			                    + "5725-T18\n"
			                    + "(C)Copyright Examplesoft 2014-2016.\n"
			                    + "US Government Users Restricted Rights - Use, duplication or\n"
			                    + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";
	/**
	 * Keyed by the class constants below. deleteChar shrinks these entries during a run, so each
	 * call puts them back before drawing.
	 */
	private static HashMap<Integer, String> characterSets = new HashMap<Integer, String>();


	private static boolean canPwdBeNull = false;
	private static int minLowerChars;
	private static int minUpperChars;
	private static int minSpecialChars;
	private static int minNumericChars;
	private static int minLength;
	private static int maxLength;
	private static int sumParameters;
	private static boolean parametersOk;
	private static String defaultPassword;
	private static String specialCharList;
	private static boolean isRepeatedCharCaseSensitive;
	private static int maxRepeatedChar;

	/**
	 * DEF_NOT_CHECK marks a disabled class minimum or a disabled repeat limit. DEF_NULL_VALUE
	 * marks a length bound that is not set.
	 */
	private final static int DEF_NOT_CHECK = -1;
	private final static int DEF_NULL_VALUE = 0;
	/**
	 * Keys into characterSets. ALL_CHARS holds the union of the enabled classes.
	 */
	private final static int  LOWER_CHARACTERS = 0;
	private final static int UPPER_CHARACTERS = 1;
	private final static int NUMBERS = 2;
	private final static int SPECIALS = 3;
	private final static int ALL_CHARS = 4;
	private final static String CHARACTERS_LIST = "qwertyuiopasdfghjklzxcvbnm"; 
 	private final static String NUMBERS_LIST = "0123456789"; 

	public static String MERGED_LABEL = "MERGED";
	public static String INCONSISTENT_LABEL = "INCONSISTENT";

	/**
	 * The three fixed sets must be put back before executeCheck, because an earlier run may have
	 * deleted characters from them.
	 */
	public static synchronized String generateRandomPassword(PasswordPolicy passwordPolicy) throws BackendException{
		
		characterSets.put(LOWER_CHARACTERS, CHARACTERS_LIST);
		characterSets.put(UPPER_CHARACTERS, CHARACTERS_LIST.toUpperCase());
		characterSets.put(NUMBERS, NUMBERS_LIST);
		executeCheck(passwordPolicy);
		String password = generatePass();
		return password;
		
	}
	
	static void executeCheck(PasswordPolicy passwordPolicy) throws BackendException{
		canPwdBeNull = passwordPolicy.isAllowEmptyPassword();
		minLength = passwordPolicy.getMinLenght();
		maxLength = passwordPolicy.getMaxLenght();
		
		if (passwordPolicy.getLowerCase().isAllowed()){
			minLowerChars = passwordPolicy.getLowerCase().getMin();
		}
		else {
			minLowerChars = DEF_NOT_CHECK;
		}
		
		if (passwordPolicy.getUpperCase().isAllowed()){
			minUpperChars = passwordPolicy.getUpperCase().getMin();
		}
		else {
			minUpperChars = DEF_NOT_CHECK;
		}
		
		if (passwordPolicy.getSpecialChar().isAllowed()){
			minSpecialChars = passwordPolicy.getSpecialChar().getMin();
		}
		else {
			minSpecialChars = DEF_NOT_CHECK;
		}
		
		if (passwordPolicy.getNumber().isAllowed()){
			minNumericChars = passwordPolicy.getNumber().getMin();
		}
		else {
			minNumericChars = DEF_NOT_CHECK;
		}

		isRepeatedCharCaseSensitive = passwordPolicy.isRepeatedCharCaseSensitive();
		// A policy repeat limit of 0 means no limit, so it is stored as DEF_NOT_CHECK.
		if (passwordPolicy.getMaxRepeatedChar() == 0)
			maxRepeatedChar = DEF_NOT_CHECK;
		else
			maxRepeatedChar = passwordPolicy.getMaxRepeatedChar();

		defaultPassword = "";
		// The allowed special characters are joined in iteration order. A null list gives an empty
		// special set.
		if (passwordPolicy.getSpecialChar() != null && passwordPolicy.getSpecialChar().getAllowedCharList() != null){
			Iterator<Character> allowedCharsIte = passwordPolicy.getSpecialChar().getAllowedCharList().iterator();
			StringBuffer allowedChars = new StringBuffer();
			while(allowedCharsIte.hasNext()){
				Character c = allowedCharsIte.next();
				allowedChars.append(c.toString());
			}
			specialCharList = allowedChars.toString();
		}
		else {
			specialCharList = "";
		}
		
		characterSets.put(SPECIALS, specialCharList);
		
		// A maxLength of 0 means no upper bound, so this check is skipped. Example: min 10 with
		// max 8 throws 47, while min 10 with max 0 passes.
		if (minLength>maxLength && maxLength!=DEF_NULL_VALUE){
			//Password Policy is not valid: minLength greater than maxLength
			throw new BackendException(47);
		}
		if (minLowerChars == DEF_NOT_CHECK && minUpperChars == DEF_NOT_CHECK && minSpecialChars == DEF_NOT_CHECK && minNumericChars == DEF_NOT_CHECK){
			//Password Policy is not valid: all policies are disabled
			throw new BackendException(41);
		}
		characterSets.put(ALL_CHARS, allCharsBuilder());
		sumParameters = parametersSum();

		// Example: minimums of 2 lower, 2 upper, 2 numeric and 1 special sum to 7. A minLength of
		// 6 then throws 46, while a minLength of 0 skips the check.
		if (sumParameters > minLength && minLength != DEF_NULL_VALUE)
		{
			//Password Policy is not valid: minLength lower than sum of minSpecialChars, minNumericChar, minLowerChars and minUpperChars
			throw new BackendException(46);
		}

		if (maxLength !=DEF_NULL_VALUE && maxLength < sumParameters)
		{
			//Password Policy is not valid: maxLength lower than sum of minSpecialChars, minNumericChar, minLowerChars and minUpperChars
			throw new BackendException(47);
		}

		// checkParameters either returns true or throws, so a completed check always leaves
		// parametersOk true.
		parametersOk = checkParameters();
	}
	
	/**
	 * A class counts as enabled when its minimum is 0 or more, so a minimum of 0 still adds its
	 * characters. Disabled classes hold -1 and are left out.
	 */
	private static String allCharsBuilder(){
		String allChars = "";
		if (minLowerChars >= 0){
			allChars = allChars + CHARACTERS_LIST;
		}
		if (minUpperChars >= 0){
			allChars = allChars + CHARACTERS_LIST.toUpperCase();
		}
		if (minSpecialChars >= 0){
			allChars = allChars + specialCharList;
		}
		if (minNumericChars >= 0){
			allChars = allChars + NUMBERS_LIST;
		}
		return allChars;
	}
	
	/**
	 * Sums the minimums of the enabled classes. generatePass uses this count of forced characters
	 * and subtracts it from the target length.
	 */
	private static int parametersSum(){
		int sumParam = 0;
		if (minLowerChars != DEF_NOT_CHECK){
			sumParam = sumParam + minLowerChars;
		}
		if (minUpperChars != DEF_NOT_CHECK){
			sumParam = sumParam + minUpperChars;
		}
		if (minSpecialChars != DEF_NOT_CHECK){
			sumParam = sumParam + minSpecialChars;
		}
		if (minNumericChars != DEF_NOT_CHECK){
			sumParam = sumParam + minNumericChars;
		}
		return sumParam;
	}



	/**
	 * The set is shuffled before an index is drawn, using a new SecureRandom. An empty set would
	 * make nextInt throw, so callers check for emptiness first.
	 */
	private static char getChar(String charSet)
	{
		Random rn = new SecureRandom();
		charSet = shuffler(charSet);
		return charSet.charAt(rn.nextInt(charSet.length()));
	}

	/**
	 * Splits the string into one-character strings, shuffles them and joins them again. An empty
	 * input returns an empty string.
	 */
	private static String shuffler(String in)
	{
		String[] array = new String[in.length()];
		for (int i = 0; i < array.length; i++)
		{
			array[i] = Character.toString(in.charAt(i));
		}
		String[] arr = arrayShuffler(array);
		String out = "";
		for (int i = 0; i < arr.length; i++)
		{
			out = out + arr[i];
		}
		return out;
	}

	private static String[] arrayShuffler(String[] array)
	{
		// Arrays.asList returns a fixed-size view of the array, so Collections.shuffle can reorder
		// it in place before the elements are copied out.
		List<String> lista = Arrays.asList(array);
		Collections.shuffle(lista, new SecureRandom());
		String[] out = new String[lista.size()];
		for (int i = 0; i < lista.size(); i++)
		{
			out[i] = lista.get(i);
		}
		return out;
	}

	static String generatePass() throws BackendException{
		// This is only false when executeCheck has not completed. It then returns 130 random bits
		// in base 32, which ignores the policy.
		if (parametersOk == false)
		{			
			SecureRandom random = new SecureRandom();
			return new BigInteger(130, random).toString(32);
		}
		
		// executeCheck sets defaultPassword to an empty string, so this branch is skipped after a
		// check.
		if (!defaultPassword.equals(""))
		{
			return defaultPassword;
		}
		Map<Character, Integer> repeatedCharMap = new HashMap<Character, Integer>();
		// This aliases the shared map, so deletions made during this run affect later draws in the
		// same run.
		HashMap<Integer, String> myCharacterSets = characterSets;
		String pass= "";
		// The loop retries until a character is accepted, because null means the drawn character
		// hit the limit and was removed. When a set runs empty, the check throws 41 instead of
		// looping forever. A disabled class (-1) runs zero iterations.
		for(int i=0; i<minLowerChars; i++){
			Character c=null;
			while(c==null)
			{
			  c = checkGeneratedCharRepeated(maxRepeatedChar, myCharacterSets, LOWER_CHARACTERS, repeatedCharMap, isRepeatedCharCaseSensitive);
				if (c != null)
				{
					pass = pass + c;
				}
			}
		}
		for(int i=0; i<minUpperChars; i++){
			Character c=null;
			while(c==null)
			{
				c = checkGeneratedCharRepeated(maxRepeatedChar, myCharacterSets, UPPER_CHARACTERS, repeatedCharMap, isRepeatedCharCaseSensitive);
				if (c != null)
				{
					pass = pass + c;
				}
			}
		}
		for(int i=0; i<minNumericChars; i++){
			Character c=null;
			while(c==null)
			{
				c = checkGeneratedCharRepeated(maxRepeatedChar, myCharacterSets, NUMBERS, repeatedCharMap, isRepeatedCharCaseSensitive);
				if (c != null)
				{
					pass = pass + c;
				}
			}
		}
		for(int i=0; i<minSpecialChars; i++){
			Character c=null;
			while(c==null)
			{
				c = checkGeneratedCharRepeated(maxRepeatedChar, myCharacterSets, SPECIALS, repeatedCharMap, isRepeatedCharCaseSensitive);
				if (c != null)
				{
					pass = pass + c;
				}
			}
		}
		// The target is the larger of minLength and 8, capped by maxLength when maxLength is 1 or
		// more. Example: min 6 with max 0 gives 8, and min 6 with max 7 gives 7.
		int proposedLength = Math.min(Math.max(minLength,8), maxLength < 1 ?  Integer.MAX_VALUE : maxLength);
		// Pads the remaining proposedLength minus sumParameters characters from the combined set.
		// If the sum is already at least the target, nothing is added.
		for(int i=0; i<proposedLength-sumParameters; i++){
			Character c=null;
			while(c==null)
			{
				c = checkGeneratedCharRepeated(maxRepeatedChar, myCharacterSets, ALL_CHARS, repeatedCharMap, isRepeatedCharCaseSensitive);
				if (c != null)
				{
					pass = pass + c;
				}
			}
		}
		// Shuffling keeps the forced characters from staying grouped by class in a fixed order.
		pass = shuffler(pass);
		return pass;
	}

	private static boolean checkParameters() throws BackendException {
		if ((maxLength != 0 && minLength > maxLength) ||
				(maxLength != 0 && sumParameters > maxLength)){
			//Password Policy is not valid
			throw new BackendException(41);
		} 
		return true;
	}
	
	
	
	/**
	 * Returns the drawn character, or null when this draw pushes its count past maxRepeatedChar.
	 * In that case the character is removed from its set and from ALL_CHARS. Example: with a limit
	 * of 2, the third draw of 'a' brings its count to 3, which meets 2+1, so it is removed and
	 * null is returned.
	 */
	static Character checkGeneratedCharRepeated(int maxRepeatedChar, HashMap<Integer, String> possibleCharMap, int type, Map<Character, Integer> repeatedCharMap, boolean caseSensitive) throws BackendException{
		if (possibleCharMap.get(type).isEmpty()){
			//Password Policy is not valid: the repeat limit leaves no character to draw
			throw new BackendException(41);
		}
		char c = getChar(possibleCharMap.get(type));
		Integer repeatedCount;
		if (maxRepeatedChar <= 0)
		{
			return c;//means "do not check"
		}
        
        // Digits are always counted as they are. In case-insensitive mode, other characters share
        // one count under their lowercase key.
        if (caseSensitive || type == NUMBERS)
		{
			if (repeatedCharMap.containsKey(c)){
				repeatedCharMap.put(c, repeatedCharMap.get(c)+1);
				repeatedCount = repeatedCharMap.get(c);
				if (repeatedCount >= maxRepeatedChar+1){
					deleteChar(possibleCharMap, type, c);
					deleteChar(possibleCharMap, ALL_CHARS, c);
					return null;
                }
			}else{
				repeatedCharMap.put(c, 1);
			}
			return c;

		}
		else
		{
			char cc = Character.toLowerCase(c);
			if (repeatedCharMap.containsKey(cc) || repeatedCharMap.containsKey(Character.toUpperCase(cc))){
				repeatedCharMap.put(cc, repeatedCharMap.get(cc)+1);
				repeatedCount = repeatedCharMap.get(cc);
				if (repeatedCount >= maxRepeatedChar+1){
					// For a letter over the limit, both its lowercase and uppercase forms are
					// removed from the two letter sets.
					if (type == UPPER_CHARACTERS || type == LOWER_CHARACTERS ){
						deleteChar(possibleCharMap, UPPER_CHARACTERS, Character.toUpperCase(cc));
		                deleteChar(possibleCharMap, LOWER_CHARACTERS, cc);
		                deleteChar(possibleCharMap, ALL_CHARS, c);
					}
					else{
						deleteChar(possibleCharMap, type, c);
						deleteChar(possibleCharMap, ALL_CHARS, c);	
					}
					return null;
                }
			}else{
				repeatedCharMap.put(cc, 1);
			}
			return c;

		}
	}

    /**
     * Writes the set back with every occurrence of c removed. A set that does not contain c is
     * left unchanged.
     */
    private static void deleteChar(HashMap<Integer, String> possibleCharMap, int type, char c) {
        String val = possibleCharMap.get(type);
        String appo = val;
        for (int i = 0; i < appo.length(); i++) {
            if (appo.charAt(i) == c) {
                appo = appo.replace(appo.charAt(i), ' ');
                val = appo.replaceAll(" ", "");
                possibleCharMap.put(type, val);
            }
        }
    }
}
