/*
 * Reads and writes a user's answers to password challenges. saveUserAnswers resolves the account's
 * PasswordManagement record, loads the stored answers through findUserAnswers and the minimum
 * answer length from the password configuration properties, then gives each submitted answer a
 * ValidateStatus. Only when every answer is VALID does it delete the account's stored responses
 * and write one new response per challenge. Edited answers are written as a SHA-256 hash of their
 * lower-cased text; unedited ones are written as already stored. findUserAnswers and
 * findUserChallengesAndAnswers turn stored responses back into ChallengeBeans, the latter limited
 * to active challenges and adding challenge text localized for a locale.
 */
package com.ibm.passwordservice.backend.dao;

import com.engiweb.localizationservice.common.bean.LanguageBean;
import com.engiweb.logger.ILogger;
import com.engiweb.passwordservice.common.bean.ChallengeBean;
import com.engiweb.passwordservice.common.bean.ChallengeBean.ResponseStatus;
import com.engiweb.passwordservice.common.bean.ChallengeBean.ValidateStatus;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.profilemanager.common.bean.AccountBean;
import com.engiweb.profilemanager.common.bean.PropertyBean;
import com.engiweb.profilemanager.common.bean.PwdCfgBean;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.DBMSException;
import com.engiweb.toolkit.common.PasswordServiceException;
import com.engiweb.toolkit.common.enums.IAMSupportedLanguage;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.engiweb.toolkit.common.enums.IdeasLanguage;
import com.engiweb.toolkit.utility.HashUtil;
import com.ibm.localizationservice.backend.dao.LanguageDAO;
import com.ibm.localizationservice.backend.hbean.I18nMessage;
import com.ibm.localizationservice.backend.hbean.Language;
import com.ibm.localizationservice.backend.hbean.Localization;
import com.ibm.passwordservice.backend.hbean.PasswordChallenge;
import com.ibm.passwordservice.backend.hbean.PasswordManagement;
import com.ibm.passwordservice.backend.hbean.PasswordServiceResponse;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("unchecked")
public class UserCfgPasswordServiceDAO extends PasswordServiceSQLH {

    /**
     * Licence notice held as a public constant; no method in this class reads it.
     */
    public static final String COPYRIGHT = 
        "Licensed Materials - Property of Vendorco" + 
        "\n5725-T18" + 
        "\n(C)Copyright Vendorco Inc. 2014-2016." + 
        "\nUS Government Users Restricted Rights - Use, duplication or" + 
        "\ndisclosure restricted by GSA ADP Schedule Contract with Vendorco Inc.\n\n";
    
    /**
     * The logger goes to the superclass; the methods below read it back as logger or getLogger()
     * and hand it to the helper DAOs and HashUtil they create.
     */
    public UserCfgPasswordServiceDAO(ILogger logger) {
        super(logger);
    }

    /**
     * Validates the given answers and, if all of them are valid, replaces the stored answers of the account.
     *
     * @param accountBean
     *            the bean containing the accountID
     * @param challengeAnswered
     * 				the list of challenge/answer to validate and save
     * @return BeanList of ChallengeBean, each with its validation status
     * @throws BackendException
     */
    @SuppressWarnings("rawtypes")
    public BeanList<ChallengeBean> saveUserAnswers(AccountBean accountBean, BeanList<ChallengeBean> challengeAnswered) throws BackendException {
    	
    	// Null arguments are rejected before any lookup, so nothing is read or written for them.
    	if (accountBean == null || challengeAnswered == null)
    		throw new DBMSException(318);

    	// The account bean is converted to its PasswordManagement record and passed through
    	// checkID; the result supplies the password configuration and becomes the owner of every
    	// response saved below.
    	PasswordManagement passwordManagement = (PasswordManagement) converter.AB2HB(accountBean);
        passwordManagement = (PasswordManagement) cntSQL.cmdHome.checkID(passwordManagement, true);
        
        // Retrieve old answers
        BeanList<ChallengeBean> oldList = findUserAnswers(accountBean);
        
        
        // A new admin DAO is linked to this instance through setDAO before it is asked for the
        // properties of the account's password configuration.
        AdminPasswordServiceDAO adminDAO = new AdminPasswordServiceDAO(logger);
        adminDAO.setDAO(this);
        BeanList<PropertyBean> props = adminDAO.findPasswordCfgProperties(new PropertyBean(), (PwdCfgBean)converter.HB2AB(passwordManagement.getPasswordCfg()));
        
        // With no PWDSERVICE_MIN_LENGTH_ANSWER property the minimum stays 0, so any non-empty
        // answer passes the length check.
        int minLength = 0;
        Iterator<PropertyBean> iteratorProp = props.iterator();
        while (iteratorProp.hasNext()) {
        	PropertyBean propertyBean = iteratorProp.next();
        	// The name match ignores case; if several properties match, the last one wins, and a
        	// non-numeric value makes Integer.parseInt throw NumberFormatException.
        	if (propertyBean.getName() !=null && propertyBean.getName().equalsIgnoreCase("PWDSERVICE_MIN_LENGTH_ANSWER"))
        		minLength = Integer.parseInt(propertyBean.getValue());
        }
        
        HashUtil hu = new HashUtil(logger);
        
        // Collects one entry per accepted answer to catch repeats; edited answers enter as the
        // SHA-256 hash of their lower-cased text, unedited ones as their stored value.
        HashSet<String> uniqueAnswer = new HashSet<String>();
        // Cleared by any EMPTY, TOO_SHORT or ALREADY_EXISTS result; the loop still runs to the end
        // so every bean gets a status.
        boolean isValid = true;
        Iterator<ChallengeBean> iterator = challengeAnswered.iterator();
        while (iterator.hasNext()) {
            ChallengeBean challengeBean = iterator.next();

            // If it's already existing and not editable then check that old answer is still in db for that challenge
            if (!challengeBean.isEdited()) {
        		// An unedited answer must equal, by challenge id and exact answer string, one of
        		// the stored answers loaded above; otherwise the exception ends the whole save
        		// before anything is deleted.
        		boolean oldOK = false; 
        		for (ChallengeBean old : oldList)
        			if (old.getId().equals(challengeBean.getId()) && old.getAnswer().equals(challengeBean.getAnswer()))
        				oldOK = true;  
        		// If it's not, then throw an exception
        		if (!oldOK)
        			throw new PasswordServiceException(15666, "This is declared to be as NOT EDITED answer. So this should already exists into db. ERROR.");
        		// Otherwise add answer and continue
        		uniqueAnswer.add(challengeBean.getAnswer());
        		// Unedited answers skip the trim, empty, length and repeat checks below.
        		challengeBean.setValidateStatus(ValidateStatus.VALID);
            	continue;
            }
            else {

            	// Remove spaces
            	if (challengeBean.getAnswer() != null)
            		challengeBean.setAnswer(challengeBean.getAnswer().trim());
            	
            	// If is an EMPTY response (pwd or answer)
            	if (challengeBean.getAnswer() == null || challengeBean.getAnswer().equals("") ) {
            		// Null answers and answers that are blank after trimming land here; for
            		// example "   " trims to "" and is EMPTY.
            		challengeBean.setValidateStatus(ValidateStatus.EMPTY);
            		isValid=false;
                    continue;
            	}
            	else if (challengeBean.getAnswer() == null || challengeBean.getAnswer().length() < minLength) {
            		// The length is measured after trimming: with minLength 4, " cat " becomes
            		// "cat" (3 characters) and is TOO_SHORT, while "lion" passes.
            		challengeBean.setValidateStatus(ValidateStatus.TOO_SHORT);
                    isValid=false;
                    continue;
            	}
            	else if (uniqueAnswer.contains(hu.hash(challengeBean.getAnswer().toLowerCase(), "SHA-256"))) {
                	// The hash is taken of the lower-cased text, so repeats are caught regardless
                	// of case: "Paris" after "paris" is ALREADY_EXISTS.
                	challengeBean.setValidateStatus(ValidateStatus.ALREADY_EXISTS);
                    isValid=false;
                    continue;
                }
            	// The same hash is what gets written to the database for this answer further down.
            	uniqueAnswer.add(hu.hash(challengeBean.getAnswer().toLowerCase(), "SHA-256"));
            	challengeBean.setValidateStatus(ValidateStatus.VALID);
            }
            
        }
        
        // On any invalid answer the beans come back with their statuses and the stored answers are
        // left untouched.
        if (!isValid) {
        	return challengeAnswered;
        }
        
        // Eliminate old values for this accountId
        PasswordServiceResponse clearPasswordResponse = new PasswordServiceResponse();
        // Only the management record is set on this response, so it acts as criteria for deleting
        // the account's old answers before the new set is written.
        clearPasswordResponse.setPasswordManagement(passwordManagement);
        cntSQL.cmdHome.deleteByCriteria(clearPasswordResponse);
        cntSQL.cmdHome.findByCriteria(clearPasswordResponse, new Paging(1));
        
        
        iterator = challengeAnswered.iterator();
        while (iterator.hasNext()) {
            ChallengeBean challengeBean = iterator.next();
            
            PasswordServiceResponse passwordResponse = new PasswordServiceResponse();
            // Each bean is converted to a PasswordChallenge and passed through checkID, and the
            // result becomes the challenge the new response points to.
            PasswordChallenge pc = (PasswordChallenge) converter.AB2HB(challengeBean);
            pc = (PasswordChallenge) cntSQL.cmdHome.checkID(pc, true);
            passwordResponse.setPasswordChallenge(pc);
            
            passwordResponse.setPasswordManagement(passwordManagement);
            passwordResponse = (PasswordServiceResponse) cntSQL.cmdHome.checkID(passwordResponse, false);
            // Edited answers are hashed here just as in the repeat check; unedited ones are
            // already in stored form, which is why they were compared to the stored answers as
            // plain strings.
            if (challengeBean.isEdited())
            	passwordResponse.setResponse(hu.hash(challengeBean.getAnswer().toLowerCase(), "SHA-256"));
            else
            	passwordResponse.setResponse(challengeBean.getAnswer());
            // Every newly written response starts in ResponseStatus.NULL.
            passwordResponse.setState(ResponseStatus.NULL.getValue());
        	passwordResponse = (PasswordServiceResponse) cntSQL.cmdHome.saveORupdate(passwordResponse);
        }
        // On success the same list is returned, with every bean marked VALID.
        return challengeAnswered;
    }

    /**
     * Returns the stored (hashed) answers of the account.
     *
     * @param accountBean
     *            the bean containing the accountID
     * @return BeanList of ChallengeBean
     * @throws BackendException
     */
    public BeanList<ChallengeBean> findUserAnswers(AccountBean accountBean) throws BackendException {

        // The account is resolved the same way as in saveUserAnswers, and the resulting record is
        // the only criterion of the search below.
        PasswordManagement passwordManagement = (PasswordManagement) converter.AB2HB(accountBean);
        passwordManagement = (PasswordManagement) cntSQL.cmdHome.checkID(passwordManagement, true);

        PasswordServiceResponse passwordServiceResponse = new PasswordServiceResponse();
        passwordServiceResponse.setPasswordManagement(passwordManagement);
        List<PasswordServiceResponse> l = cntSQL.cmdHome.findByCriteria(passwordServiceResponse);
        // A null result yields an empty list, so callers never receive null.
        if (l == null) {
            return new BeanList<ChallengeBean>();
        }

        BeanList<ChallengeBean> bl = new BeanList<ChallengeBean>();
        for (PasswordServiceResponse psr : l) {
            ChallengeBean cB = new ChallengeBean();
            PasswordChallenge pc = new PasswordChallenge();
            // Only the challenge id is copied into a new PasswordChallenge, which checkID resolves
            // so its localization code can be read.
            pc.setId(psr.getPasswordChallenge().getId());
            pc = (PasswordChallenge) cntSQL.cmdHome.checkID(pc, true);
            cB.setId(psr.getPasswordChallenge().getId());
            cB.setLocalization_code(pc.getLocalization().getCode());
            // The answer is the stored form, which for answers saved as edited is their hash.
            cB.setAnswer(psr.getResponse());
            // Stored answers are reported as VALID.
            cB.setValidateStatus(ValidateStatus.VALID);
            bl.add(cB);
        }
        return bl;
    }

    /**
     * Returns the active challenges of the account, localized in the given locale, with their stored answers.
     *
     * @param accountBean
     *            the bean containing the accountID
     * @param locale
     *            the locale used for the challenge text
     * @return BeanList of ChallengeBean
     * @throws BackendException
     */
    public BeanList<ChallengeBean> findUserChallengesAndAnswers(AccountBean accountBean, Locale locale) throws BackendException {

        PasswordManagement passwordManagement = (PasswordManagement) converter.AB2HB(accountBean);
        passwordManagement = (PasswordManagement) cntSQL.cmdHome.checkID(passwordManagement, true);

        PasswordServiceResponse passwordServiceResponse = new PasswordServiceResponse();
        passwordServiceResponse.setPasswordManagement(passwordManagement);
        // Only responses to active challenges
        PasswordChallenge activeChallenges = new PasswordChallenge();
        activeChallenges.setState(ChallengeBean.Status.ACTIVE.getValue());
        passwordServiceResponse.setPasswordChallenge(activeChallenges);
        List<PasswordServiceResponse> l = cntSQL.cmdHome.findByCriteria(passwordServiceResponse);
        if (l == null) {
            return new BeanList<ChallengeBean>();
        }

        BeanList<ChallengeBean> bl = new BeanList<ChallengeBean>();
        for (PasswordServiceResponse psr : l) {
            ChallengeBean cB = new ChallengeBean();
            PasswordChallenge pc = new PasswordChallenge();
            pc.setId(psr.getPasswordChallenge().getId());
            pc = (PasswordChallenge) cntSQL.cmdHome.checkID(pc, true);
            Localization loc = pc.getLocalization();

            I18nMessage i18n = new I18nMessage();
            i18n.setLocalization(loc);
            i18n.setIdeasModuleId(IdeasApplications.PASSWORDSERVICE.getId());

            LanguageBean langBean = new LanguageBean();
            // A new LanguageDAO is created and linked for every response, and each one resolves
            // the same locale.
            LanguageDAO langDAO = new LanguageDAO(getLogger());
            langDAO.setDAO(this);
            langBean = langDAO.getLanguageByLocale(locale);
            Language lang = new Language();
            // A locale with no known language falls back to the English id from
            // IAMSupportedLanguage.
            if (langBean == null)
                lang.setId(IAMSupportedLanguage.ENGLISH.getValue());
            else
                lang.setId(langBean.getId());
            i18n.setLanguage(lang);

            // Fall back to the English message when none exists for the requested language
            I18nMessage found = (I18nMessage) cntSQL.cmdHome.checkID(i18n, false);
            // A message without a key counts as missing; because lang is already attached to i18n,
            // changing its id to English reruns the lookup on the same criteria.
            if (found.getKey() == null) {
                lang.setId(IdeasLanguage.ENGLISH.getValue());
                found = (I18nMessage) cntSQL.cmdHome.checkID(i18n, true);
            }
            i18n = found;

            cB.setId(psr.getPasswordChallenge().getId());
            cB.setLocalization_code(loc.getCode());
            // The challenge text comes from the message lookup, while the code comes from the
            // challenge's localization.
            cB.setChallenge(i18n.getMessage());
            cB.setAnswer(psr.getResponse());
            cB.setValidateStatus(ValidateStatus.VALID);
            bl.add(cB);
        }
        return bl;
    }
    
}
