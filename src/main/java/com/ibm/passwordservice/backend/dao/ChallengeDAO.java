package com.ibm.passwordservice.backend.dao;

import com.crossideas.ap.common.bean.InitializationParms;
import com.crossideas.ap.common.bean.SwimRequestBean;
import com.crossideas.ap.common.interfaces.IRequestDirect;
import com.crossideas.email.backend.common.enums.EmailPlaceholders;
import com.crossideas.email.backend.common.enums.NotificationType;
import com.crossideas.email.backend.dao.web.WebEmailDAO;
import com.crossideas.email.common.bean.EmailDataBean;
import com.engiweb.logger.ILogger;
import com.engiweb.passwordservice.common.bean.ChallengeBean;
import com.engiweb.passwordservice.common.bean.ChallengeBean.ResponseStatus;
import com.engiweb.passwordservice.common.bean.ForgotPwdCfgBean;
import com.engiweb.passwordservice.common.policies.PasswordPolicy;
import com.engiweb.passwordservice.common.policies.PasswordPolicy.State;
import com.engiweb.passwordservice.common.policies.PasswordPolicyUtil;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.profilemanager.common.bean.AccountBean;
import com.engiweb.profilemanager.common.bean.DictionaryBean;
import com.engiweb.profilemanager.common.bean.PropertyBean;
import com.engiweb.profilemanager.common.bean.PwdCfgBean;
import com.engiweb.profilemanager.common.bean.UserBean;
import com.engiweb.profilemanager.common.interfaces.IUserDirect;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.DBMSException;
import com.engiweb.toolkit.common.PasswordServiceException;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.engiweb.toolkit.utility.HashUtil;
import com.ibm.passwordservice.backend.hbean.PasswordChallenge;
import com.ibm.passwordservice.backend.hbean.PasswordManagement;
import com.ibm.passwordservice.backend.hbean.PasswordServiceResponse;

import common.direct.DirectFactory;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.function.IntPredicate;

/** This DAO is used by the forgotten-password APIs of the password service
 */
public class ChallengeDAO extends PasswordServiceSQLH {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + "5725-T18\n"
			+ "(C)Copyright Example Corp. 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final String MESSAGES = "com.ibm.passwordservice.backend.dao.PasswordPolicyMessages";

	public ChallengeDAO(ILogger logger) {
		super(logger);
	}

	/**
	 * The active challenges the account answered, in the given locale (English where it has no
	 * text), without the answers.
	 */
	public BeanList<ChallengeBean> getChallenges(AccountBean accountBean, Locale locale) throws BackendException {
		UserCfgPasswordServiceDAO userCfgDAO = new UserCfgPasswordServiceDAO(logger);
		userCfgDAO.setDAO(this);
		BeanList<ChallengeBean> bl = userCfgDAO.findUserChallengesAndAnswers(accountBean, locale == null ? Locale.ENGLISH : locale);
		if (bl.isEmpty()) {
			throw new PasswordServiceException(15001, "The account has no answered challenge");
		}
		for (ChallengeBean challenge : bl) {
			challenge.setAnswer(null);
		}
		return bl;
	}

	/**
	 * The active challenges of the account's password configuration, in the given locale.
	 */
	public BeanList<ChallengeBean> getAllChallenges(AccountBean accountBean, Locale locale) throws BackendException {
		PasswordManagement account = (PasswordManagement) cntSQL.cmdHome.checkID(converter.AB2HB(accountBean), true);
		ChallengeBean filter = new ChallengeBean();
		filter.setLocale((locale == null ? Locale.ENGLISH : locale).toLanguageTag());
		return adminDAO().findChallenge(filter, (PwdCfgBean) converter.HB2AB(account.getPasswordCfg()), null);
	}

	/**
	 * Checks the submitted answers against the stored ones: a stored answer (to an active challenge)
	 * is VALID when the submitted answer to its challenge, trimmed and lower-cased, has its hash,
	 * else INVALID. The status is kept in the stored answer.
	 */
	@SuppressWarnings("unchecked")
	public BeanList<ChallengeBean> postChallenges(AccountBean accountBean, BeanList<ChallengeBean> challenges) throws BackendException {
		PasswordManagement account = (PasswordManagement) cntSQL.cmdHome.checkID(converter.AB2HB(accountBean), true);
		PasswordServiceResponse stored = new PasswordServiceResponse();
		stored.setPasswordManagement(account);
		PasswordChallenge activeChallenges = new PasswordChallenge();
		activeChallenges.setState(ChallengeBean.Status.ACTIVE.getValue());
		stored.setPasswordChallenge(activeChallenges);
		List<PasswordServiceResponse> answers = cntSQL.cmdHome.findByCriteria(stored);
		if (answers.isEmpty()) {
			throw new PasswordServiceException(15001, "The account has no answered challenge");
		}

		HashUtil hu = new HashUtil(logger);
		BeanList<ChallengeBean> result = new BeanList<ChallengeBean>();
		for (PasswordServiceResponse answer : answers) {
			ChallengeBean checked = new ChallengeBean();
			checked.setId(answer.getPasswordChallenge().getId());
			checked.setResponseStatus(ResponseStatus.INVALID);
			for (ChallengeBean submitted : challenges == null ? result : challenges) {
				if (checked.getId().equals(submitted.getId()) && submitted.getAnswer() != null
						&& hu.hash(submitted.getAnswer().trim().toLowerCase(), "SHA-256").equals(answer.getResponse())) {
					checked.setResponseStatus(ResponseStatus.VALID);
				}
			}
			answer.setState(checked.getResponseStatus().getValue());
			result.add(checked);
		}
		return result;
	}

	/**
	 * The forgotten-password settings (PWDSERVICE_*) of the configuration.
	 */
	public List<ForgotPwdCfgBean> getNotificationConfig(PwdCfgBean pwdCfgBean) throws BackendException {
		List<ForgotPwdCfgBean> result = new ArrayList<ForgotPwdCfgBean>();
		for (PropertyBean property : adminDAO().findPasswordCfgProperties(new PropertyBean(), pwdCfgBean)) {
			if (property.getName().startsWith("PWDSERVICE_")) {
				ForgotPwdCfgBean toAdd = new ForgotPwdCfgBean();
				toAdd.setName(property.getName());
				toAdd.setValue(property.getValue());
				result.add(toAdd);
			}
		}
		return result;
	}

	/**
	 * The rules the password breaks under the merged policy of the named configurations.
	 */
	@Deprecated
	public Map<State, String> validatePassword(String userid, String newPassword, List<String> accountCfgNameList) throws BackendException {
		List<PwdCfgBean> configurations = new ArrayList<PwdCfgBean>();
		for (String name : accountCfgNameList) {
			PwdCfgBean pwdCfgBean = new PwdCfgBean();
			pwdCfgBean.setName(name);
			configurations.add(pwdCfgBean);
		}
		UserBean userBean = new UserBean();
		userBean.setCode(userid);
		return validate(userBean, newPassword, configurations);
	}

	/**
	 * The rules the password breaks under the merged policy of the accounts' configurations.
	 */
	public Map<State, String> validatePassword(UserBean userBean, String newPassword, List<AccountBean> accountBeanList) throws BackendException {
		return validate(userBean, newPassword, configurations(accountBeanList));
	}

	/**
	 * As above: no password history is kept here, so there is no history check to skip.
	 */
	public Map<State, String> validatePassword(UserBean userBean, String newPassword, List<AccountBean> accountBeanList, boolean skipPwdHistoryCheck) throws BackendException {
		return validatePassword(userBean, newPassword, accountBeanList);
	}

	/**
	 * A random password under the merged policy of the accounts' configurations.
	 */
	public String generatePassword(UserBean userBean, List<AccountBean> accountBeanList) throws BackendException {
		return PasswordGenerator.generateRandomPassword(adminDAO().getMergedPasswordPolicy(configurations(accountBeanList)));
	}

	/**
	 * Gives the account a temporary password to change at the next login (a change-password
	 * request) and sends it by SMS to the number, or to the owner's mobile when it is null.
	 */
	public void sendSms(AccountBean accountBean, String number) throws BackendException {
		PasswordManagement account = (PasswordManagement) cntSQL.cmdHome.checkID(converter.AB2HB(accountBean), true);
		AccountBean target = (AccountBean) converter.HB2AB(account);
		IUserDirect userDirect = (IUserDirect) DirectFactory.getDirectInterface("profilemanager.UserEJB");
		Map<String, String> owner = userDirect.findPersonalDataFromAccount(target.getCode(), target.getPwdcfg_name(), this);
		if (number == null) {
			number = owner.get("mobile");
		}
		if (number == null || number.isEmpty()) {
			throw new DBMSException(318);
		}
		UserBean userBean = new UserBean();
		userBean.setCode(owner.get("code"));
		userBean.setName(owner.get("name"));
		userBean.setSurname(owner.get("surname"));
		BeanList<AccountBean> accounts = new BeanList<AccountBean>();
		accounts.add(target);
		String tmpPwd = generatePassword(userBean, accounts);

		target.setPassword(tmpPwd);
		SwimRequestBean request = new SwimRequestBean();
		request.setApplicant_userid(target.getCode());
		request.setBeneficiary_userid(target.getCode());
		request.setToChangePwd(accounts);
		// the user has to change the generated password at the next login
		request.setAttr9("FORCECHANGEPWD");
		InitializationParms params = new InitializationParms(getClientInfo().getRealm(), "SelfCare/CHANGE_PASSWORD", new UserBean());
		params.setPermission("GEN/ForgotPasswordGEN$ForgotPassword");
		((IRequestDirect) DirectFactory.getDirectInterface("accessprovisioning.RequestEJB")).generateRequest(request, params, this);

		Map<String, String> keys = new HashMap<String, String>();
		keys.put(EmailPlaceholders.REQUEST_ACCOUNT_NAME.getKey(), target.getPwdcfg_name());
		keys.put(EmailPlaceholders.REQUEST_ACCOUNT_PASSWORD.getKey(), tmpPwd);
		keys.put(EmailPlaceholders.BENEFICIARY_NAME.getKey(), userBean.getName());
		keys.put(EmailPlaceholders.BENEFICIARY_SURNAME.getKey(), userBean.getSurname());
		keys.put(EmailPlaceholders.BENEFICIARY_USERID.getKey(), target.getCode());
		EmailDataBean emailDataBean = new EmailDataBean();
		emailDataBean.setToAddresses(List.of(number));
		WebEmailDAO notificationDAO = new WebEmailDAO(logger);
		notificationDAO.setDAO(this);
		notificationDAO.submitNotification(keys, null, emailDataBean, "ForgotPassword", IdeasApplications.ACCESSGOVERNANCECORE.getName(), null, target.getCode(), NotificationType.SMS);
	}

	private AdminPasswordServiceDAO adminDAO() {
		AdminPasswordServiceDAO adminDAO = new AdminPasswordServiceDAO(logger);
		adminDAO.setDAO(this);
		return adminDAO;
	}

	private static List<PwdCfgBean> configurations(List<AccountBean> accountBeanList) {
		List<PwdCfgBean> configurations = new ArrayList<PwdCfgBean>();
		for (AccountBean accountBean : accountBeanList) {
			PwdCfgBean pwdCfgBean = new PwdCfgBean();
			pwdCfgBean.setId(accountBean.getPwdcfg_id());
			pwdCfgBean.setName(accountBean.getPwdcfg_name());
			configurations.add(pwdCfgBean);
		}
		return configurations;
	}

	/* each rule of the merged policy the password breaks, with its message in the client's locale */
	private Map<State, String> validate(UserBean userBean, String password, List<PwdCfgBean> configurations) throws BackendException {
		AdminPasswordServiceDAO adminDAO = adminDAO();
		PasswordPolicy policy = adminDAO.getMergedPasswordPolicy(configurations);
		String tag = getClientInfo() == null ? null : getClientInfo().getClientLocale();
		ResourceBundle messages = ResourceBundle.getBundle(MESSAGES, tag == null ? Locale.ENGLISH : Locale.forLanguageTag(tag.replace('_', '-')));
		Map<State, String> broken = new EnumMap<State, String>(State.class);
		String pwd = password == null ? "" : password;
		if (pwd.isEmpty()) {
			if (!policy.isAllowEmptyPassword()) {
				broken.put(State.EMPTY, messages.getString(State.EMPTY.name()));
			}
			return broken;
		}
		if (policy.isCheckPasswordBuild()) {
			if (pwd.length() < policy.getMinLenght()) {
				broken.put(State.MIN_LENGTH, MessageFormat.format(messages.getString(State.MIN_LENGTH.name()), policy.getMinLenght()));
			}
			if (policy.getMaxLenght() > 0 && pwd.length() > policy.getMaxLenght()) {
				broken.put(State.MAX_LENGTH, MessageFormat.format(messages.getString(State.MAX_LENGTH.name()), policy.getMaxLenght()));
			}
			IntPredicate special = c -> PasswordPolicyUtil.SPECIAL_CHARS.indexOf(c) >= 0;
			checkClass(broken, messages, pwd, Character::isLowerCase, policy.getLowerCase(), State.MIN_LOWER_CASE, State.LOWER_CASE_NOT_ALLOWED);
			checkClass(broken, messages, pwd, Character::isUpperCase, policy.getUpperCase(), State.MIN_UPPER_CASE, State.UPPER_CASE_NOT_ALLOWED);
			checkClass(broken, messages, pwd, Character::isDigit, policy.getNumber(), State.MIN_NUMBER, State.NUMBER_NOT_ALLOWED);
			checkClass(broken, messages, pwd, special, policy.getSpecialChar(), State.MIN_SPECIAL_CHAR, State.SPECIAL_CHAR_NOT_ALLOWED);
			if (pwd.chars().anyMatch(c -> special.test(c) && !policy.getSpecialChar().getAllowedCharList().contains((char) c))) {
				broken.put(State.SPECIAL_CHAR_NOT_ALLOWED, messages.getString(State.SPECIAL_CHAR_NOT_ALLOWED.name()));
			}
			String counted = policy.isRepeatedCharCaseSensitive() ? pwd : pwd.toLowerCase();
			if (policy.getMaxRepeatedChar() > 0 && counted.chars().anyMatch(c -> counted.chars().filter(o -> o == c).count() > policy.getMaxRepeatedChar())) {
				broken.put(State.MAX_REPEATED_CHAR, MessageFormat.format(messages.getString(State.MAX_REPEATED_CHAR.name()), policy.getMaxRepeatedChar()));
			}
		}
		if (policy.isCheckDictionary()) {
			for (PwdCfgBean pwdCfgBean : configurations) {
				for (DictionaryBean word : adminDAO.findPasswordCfgWords(null, pwdCfgBean)) {
					if (pwd.toLowerCase().contains(word.getName().toLowerCase())) {
						broken.put(State.DICTIONARY, messages.getString(State.DICTIONARY.name()));
					}
				}
			}
		}
		if (policy.isCheckPersonalData()) {
			for (String data : new String[] { userBean.getCode(), userBean.getName(), userBean.getSurname() }) {
				if (data != null && !data.isEmpty() && pwd.toLowerCase().contains(data.toLowerCase())) {
					broken.put(State.PERSONAL_DATA, messages.getString(State.PERSONAL_DATA.name()));
				}
			}
		}
		return broken;
	}

	/* a class of characters: not allowed but present, or fewer than its minimum */
	private static void checkClass(Map<State, String> broken, ResourceBundle messages, String pwd, IntPredicate inClass, PasswordPolicy.Rule rule, State tooFew, State notAllowed) {
		long count = pwd.chars().filter(inClass).count();
		if (!rule.isAllowed() && count > 0) {
			broken.put(notAllowed, messages.getString(notAllowed.name()));
		} else if (rule.isAllowed() && count < rule.getMin()) {
			broken.put(tooFew, MessageFormat.format(messages.getString(tooFew.name()), rule.getMin()));
		}
	}
}
