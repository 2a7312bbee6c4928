package com.ibm.passwordservice.backend.dao;

import com.engiweb.localizationservice.common.bean.I18nMessageBean;
import com.engiweb.logger.ILogger;
import com.engiweb.passwordservice.common.bean.ChallengeBean;
import com.engiweb.passwordservice.common.bean.PwdPolicyBean;
import com.engiweb.passwordservice.common.policies.PasswordMergeResult;
import com.engiweb.passwordservice.common.policies.PasswordPolicy;
import com.engiweb.passwordservice.common.policies.PasswordPolicyHelper;
import com.engiweb.passwordservice.common.policies.PasswordPolicyUtil;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.profilemanager.common.bean.AccountBean;
import com.engiweb.profilemanager.common.bean.DictionaryBean;
import com.engiweb.profilemanager.common.bean.PropertyBean;
import com.engiweb.profilemanager.common.bean.PwdCfgBean;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.DBMSException;
import com.engiweb.toolkit.common.enums.IAMSupportedLanguage;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.ibm.localizationservice.backend.dao.LanguageDAO;
import com.ibm.localizationservice.backend.hbean.I18nMessage;
import com.ibm.localizationservice.backend.hbean.Language;
import com.ibm.localizationservice.backend.hbean.Localization;
import com.ibm.passwordservice.backend.hbean.PasswordCfg;
import com.ibm.passwordservice.backend.hbean.PasswordCfgCnt;
import com.ibm.passwordservice.backend.hbean.PasswordCfgWord;
import com.ibm.passwordservice.backend.hbean.PasswordChallenge;
import com.ibm.passwordservice.backend.hbean.PasswordManagement;
import com.ibm.passwordservice.backend.hbean.PasswordServiceResponse;
import com.ibm.passwordservice.backend.hbean.PwdPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** This DAO is used by the admin APIs of the password service
 */
public class AdminPasswordServiceDAO extends PasswordServiceSQLH {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + "5725-T18\n"
			+ "(C)Copyright Example Corp. 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Constructor for AdminPasswordServiceDAO.
	 * 
	 * @param logger
	 *            the logger to use
	 */
	public AdminPasswordServiceDAO(ILogger logger) {
		super(logger);
	}

	/**
	 * It retrieves a list of properties that respect the given search criteria
	 * 
	 * @param propBean
	 *            :support bean that contains the search criteria
	 * @param pwdCfgBean
	 *            :PasswordCfgBean that contains the id of password configuration
	 * @return the list of properties that respect search criteria
	 * @throws BackendException
	 *             in case of errors
	 */
	public BeanList<PropertyBean> findPasswordCfgProperties(PropertyBean propBean, PwdCfgBean pwdCfgBean)
			throws BackendException {

		if (pwdCfgBean == null) {
			throw new DBMSException(310);
		}

		logger.debug("START ");
		PasswordCfg pwdcfg = (PasswordCfg) converter.AB2HB(pwdCfgBean);
		pwdcfg = (PasswordCfg) cntSQL.cmdHome.checkID(pwdcfg, true);

		if (propBean == null) {
			propBean = new PropertyBean();
		}

		PasswordCfgCnt pwdcfgCnt = new PasswordCfgCnt();
		pwdcfgCnt.setPasswordCfg(pwdcfg);
		pwdcfgCnt.setName(propBean.getName());
		pwdcfgCnt.setValue(propBean.getValue());
		List<PasswordCfgCnt> list = cntSQL.cmdHome.findByCriteria(pwdcfgCnt);

		BeanList<PropertyBean> result = new BeanList<PropertyBean>();
		for (PasswordCfgCnt currentCfgCnt : list) {
			PropertyBean toAdd = new PropertyBean();
			toAdd.setName(currentCfgCnt.getName());
			toAdd.setValue(currentCfgCnt.getValue());
			toAdd.setDescription(currentCfgCnt.getDescription());
			result.add(toAdd);
		}
		logger.debug("STOP ");

		return result;

	}

	/**
	 * It saves the modify made on properties
	 * 
	 * @param blProperties
	 *            the list of properties to save on db
	 * @param pwdCfgBean
	 *            :PasswordCfgBean that contains the id of password configuration
	 * @throws BackendException
	 *             in case of errors
	 */
	public void updatePwdCfgProperties(BeanList<PropertyBean> blProperties, PwdCfgBean pwdCfgBean)
			throws BackendException {
		if (pwdCfgBean == null) {
			throw new DBMSException(310);
		}

		if (blProperties == null || blProperties.isEmpty()) {
			return;
		}

		logger.debug("START ");

		PasswordCfg pwdcfg = (PasswordCfg) converter.AB2HB(pwdCfgBean);
		pwdcfg = (PasswordCfg) cntSQL.cmdHome.checkID(pwdcfg, true);

		this.createHashMap(blProperties);

		for (int i = 0; i < blProperties.size(); i++) {
			PropertyBean pB = blProperties.get(i);
			PasswordCfgCnt pwdcfgCnt = new PasswordCfgCnt();
			pwdcfgCnt.setName(pB.getName());
			pwdcfgCnt.setPasswordCfg(pwdcfg);
			pwdcfgCnt = (PasswordCfgCnt) cntSQL.cmdHome.checkID(pwdcfgCnt, false);

			if (pwdcfgCnt.getId() > 0) {
				pwdcfgCnt.setValue(pB.getValue());
				updateHB(pwdcfgCnt);
			}

		}

		logger.debug("STOP ");

	}

	private HashMap<String, String> createHashMap(BeanList<PropertyBean> blProperties) throws BackendException {
		HashMap<String, String> hM = new HashMap<String, String>();
		for (int i = 0; i < blProperties.size(); i++) {
			PropertyBean propBean = blProperties.get(i);
			hM.put(propBean.getName(), propBean.getValue());
		}
		return hM;
	}

	private HashMap<String, String> createHashMap(PasswordCfg pwdCfg) throws BackendException {
		PasswordCfgCnt pwdcfgcnt = new PasswordCfgCnt();
		pwdcfgcnt.setPasswordCfg(pwdCfg);
		List<?> list = cntSQL.cmdHome.findByCriteria(pwdcfgcnt);
		if (list == null || list.size() == 0) {
			throw new BackendException(0);
		}
		HashMap<String, String> hM = new HashMap<String, String>();
		for (int i = 0; i < list.size(); i++) {
			pwdcfgcnt = (PasswordCfgCnt) list.get(i);
			hM.put(pwdcfgcnt.getName(), pwdcfgcnt.getValue());
		}
		return hM;

	}

	/**
	 * It retrieves a list of password configuration that respect the given search
	 * criteria and maybe paging
	 * 
	 * @param pwdCfgBean
	 *            :PasswordCfgBean that contains the search criteria
	 * @param p
	 *            :Paging support bean
	 * @return the list of password service configurations that respect the criteria
	 * @throws BackendException
	 *             in case of errors
	 */
	public BeanList<PwdCfgBean> findPasswordCfg(PwdCfgBean pwdCfgBean, Paging p) throws BackendException {
		logger.debug("START ");

		PasswordCfg pwdcfg = (PasswordCfg) converter.AB2HB(pwdCfgBean);
		List<?> list = cntSQL.cmdHome.findByCriteria(pwdcfg, p);

		BeanList<PwdCfgBean> bl = (BeanList<PwdCfgBean>) converter.list2BeanList(list);

		logger.debug("STOP ");
		return bl;
	}

	/**
	 * Updated the given password service configuration
	 * 
	 * @param pwdCfgBean
	 *            :PasswordCfgBean configuration to update in the system
	 * @throws BackendException
	 *             in case of errors
	 */
	public void updatePasswordCfg(PwdCfgBean pwdCfgBean) throws BackendException {

		if (pwdCfgBean == null) {
			throw new DBMSException(310);
		}

		logger.debug("START ");

		PasswordCfg pwdcfg = (PasswordCfg) converter.AB2HB(pwdCfgBean);
		PasswordCfg pwdcfg2 = new PasswordCfg();
		pwdcfg2.setName(pwdcfg.getName());
		pwdcfg2 = (PasswordCfg) cntSQL.cmdHome.checkID(pwdcfg2, false);
		// The id has changed, but exists another config with the same name
		if (pwdcfg2.getKey() != null && pwdcfg.getKey() != null && !pwdcfg2.getKey().equals(pwdcfg.getKey())) {
			logger.debug("STOP ");
			logger.error("ERROR  : Element already exists");
			throw new DBMSException(720);
		}

		updateHB(pwdcfg);
		logger.debug("STOP ");
	}

	/**
	 * It retrieves a list of password management that respect the given search
	 * criteria and maybe paging
	 * 
	 * @param pwdCfgBean
	 *            :PasswordCfgBean that contains the search criteria
	 * @param p
	 *            :Paging support bean
	 * @return the list of password management service configurations that respect
	 *         the criteria
	 * @throws BackendException
	 *             in case of errors
	 */
	public BeanList<AccountBean> findPasswordManagement(PwdCfgBean pwdCfgBean, AccountBean accountBean, Paging p)
			throws BackendException {
		logger.debug("START ");
		if (accountBean == null) {
			throw new DBMSException(311);
		}

		PasswordCfg pwdcfg = null;

		if (pwdCfgBean != null) {
			pwdcfg = (PasswordCfg) converter.AB2HB(pwdCfgBean);
		}

		PasswordManagement passwordManagement = (PasswordManagement) converter.AB2HB(accountBean);
		passwordManagement.setPasswordCfg(pwdcfg);

		if (accountBean.getPerson_id() != null && !accountBean.getPerson_id().equals(0L)) {
			passwordManagement.setPerson(accountBean.getPerson_id());
		} else if (accountBean.getPerson_code() != null && !"".equals(accountBean.getPerson_code())) {
			PasswordCfg pwdcfgUser = new PasswordCfg();
			pwdcfgUser.setId(1L); // Inside the table from which data are retrieved, there is a reference to the user
									// table. Now, the user table has always the id = 1
			PasswordManagement passwordManagementUser = new PasswordManagement();
			passwordManagementUser.setCode(accountBean.getPerson_code());
			passwordManagementUser.setPasswordCfg(pwdcfgUser);
			List<PasswordManagement> listPasswordManagementUser = cntSQL.cmdHome
					.findByCriteria(passwordManagementUser);
			if (listPasswordManagementUser == null || listPasswordManagementUser.isEmpty()) {
				throw new DBMSException(721);
			}
			if (listPasswordManagementUser.get(0) == null || listPasswordManagementUser.get(0).getPerson() == null) {
				throw new DBMSException(721);
			}
			passwordManagement.setPerson(listPasswordManagementUser.get(0).getPerson());
		} else { // person_id and person_code are not set, so the code is used
			if (accountBean.getCode() == null || "".equals(accountBean.getCode())) {
				throw new DBMSException(318);
			}
			PasswordCfg pwdcfgUser = new PasswordCfg();
			// to retrieve the right user from the code then pwdcfg_name or pwdcfg_id has
			// to be not null
			if (accountBean.getPwdcfg_name() == null && accountBean.getPwdcfg_id() == null) {
				throw new DBMSException(318);
			}
			pwdcfgUser.setName(accountBean.getPwdcfg_name());
			pwdcfgUser.setId(accountBean.getPwdcfg_id());
			PasswordManagement passwordManagementUser = new PasswordManagement();
			passwordManagementUser.setCode(accountBean.getCode());
			passwordManagementUser.setPasswordCfg(pwdcfgUser);
			List<PasswordManagement> listPasswordManagementUser = cntSQL.cmdHome
					.findByCriteria(passwordManagementUser);
			if (listPasswordManagementUser == null || listPasswordManagementUser.isEmpty()) {
				throw new DBMSException(721);
			}
			if (listPasswordManagementUser.get(0) == null || listPasswordManagementUser.get(0).getPerson() == null) {
				throw new DBMSException(721);
			}
			passwordManagement.setPerson(listPasswordManagementUser.get(0).getPerson());
		}

		List<?> list = cntSQL.cmdHome.findByCriteria(passwordManagement, p);
		BeanList<AccountBean> bl = (BeanList<AccountBean>) converter.list2BeanList(list);

		logger.debug("STOP ");
		return bl;
	}

	/**
	 * It saves the modify made on a password management instance
	 * 
	 * @param accountBean
	 *            :the modify password management instance
	 * @throws BackendException
	 *             in case of errors
	 */
	public void updatePasswordManagement(AccountBean accountBean) throws BackendException {
		logger.debug("START ");
		if (accountBean == null) {
			throw new DBMSException(311);
		}
		PasswordManagement passwordManagement = (PasswordManagement) converter.AB2HB(accountBean);

		updateHB(passwordManagement);
		logger.debug("STOP ");
	}

	/**
	 * It retrieves a list of password service challenge that respect the given
	 * search criteria and maybe paging
	 * 
	 * @param challenge
	 *            :ChallengeBean that contains the search criteria
	 * @param pwdCfgBean
	 *            :PasswordCfgBean that contains the search criteria
	 * @param p
	 *            :Paging support bean
	 * @return the list of challenges that respect the criteria
	 * @throws BackendException
	 *             in case of errors
	 */
	public BeanList<ChallengeBean> findChallenge(ChallengeBean challenge, PwdCfgBean pwdCfgBean, Paging p)
			throws BackendException {
		logger.debug("START ");

		if (pwdCfgBean == null) {
			throw new DBMSException(310);
		}

		PasswordCfg pwdcfg = (PasswordCfg) converter.AB2HB(pwdCfgBean);
		pwdcfg = (PasswordCfg) cntSQL.cmdHome.checkID(pwdcfg, true);

		if (challenge == null) {
			challenge = new ChallengeBean();
		}
		// retrieve language bean from locale
		Language language = new Language();
		if (challenge.getLocale() != null && !challenge.getLocale().trim().equals("")) {
			language = getLanguageByStringLocale(challenge.getLocale());
		}

		PasswordChallenge pwdChallenge = (PasswordChallenge) converter.AB2HB(challenge);
		pwdChallenge.setPasswordCfg(pwdcfg);

		if (pwdChallenge.getState() != null && ChallengeBean.Status.ALL.getValue().equals(pwdChallenge.getState())) {
			pwdChallenge.setState(null);
		} else {
			if (pwdChallenge.getState() == null) {
				pwdChallenge.setState(ChallengeBean.Status.ACTIVE.getValue());
			}
		}

		List<PasswordChallenge> list = cntSQL.cmdHome.findByCriteria(pwdChallenge, p);

		BeanList<ChallengeBean> bl = (BeanList<ChallengeBean>) converter.list2BeanList(list);

		// Create a hash map where the key is the challenge id and the value is the
		// challenge bean
		HashMap<Long, ChallengeBean> mC = new HashMap<Long, ChallengeBean>();
		for (ChallengeBean c : bl) {
			mC.put(c.getId(), c);
		}

		// !! The first record is the paging info bean !!
		list.remove(0);

		for (PasswordChallenge currentChallenge : list) {
			Localization currentLocalization = currentChallenge.getLocalization();
			I18nMessage i18nMessage = new I18nMessage();
			i18nMessage.setLanguage(language);
			i18nMessage.setLocalization(currentLocalization);
			i18nMessage.setIdeasModuleId(IdeasApplications.PASSWORDSERVICE.getId());

			// Filter retrieved results in case the search criteria is filled also with
			// challenge text
			i18nMessage.setMessage(challenge.getChallenge());

			List<I18nMessage> messageI18nList = cntSQL.cmdHome.findByCriteria(i18nMessage);
			ChallengeBean bean = mC.get(currentChallenge.getId());
			bl.remove(bean);
			bl.getPaging().setCount(bl.getPaging().getCount() - 1);
			
			if (messageI18nList != null && !messageI18nList.isEmpty()) {
				bean.setChallenge(messageI18nList.get(0).getMessage());
				bl.add(bean);
				bl.getPaging().setCount(bl.getPaging().getCount() + 1);
			} else {
				if ((challenge.getChallenge() != null && !challenge.getChallenge().isEmpty())
						|| (messageI18nList != null && !messageI18nList.isEmpty())) {
					// in this case the challenge has been searched with a filter on the text, so if
					// it has been not found it has to be avoided
					continue;
				}
				// Get the message from the default language that is english
				I18nMessage i18nMessageDefault = new I18nMessage();
				Language defaultLanguage = new Language();
				defaultLanguage.setId(IAMSupportedLanguage.ENGLISH.getValue());
				i18nMessageDefault.setLanguage(defaultLanguage);
				i18nMessageDefault.setLocalization(currentLocalization);
				i18nMessageDefault.setIdeasModuleId(IdeasApplications.PASSWORDSERVICE.getId());
				i18nMessageDefault = (I18nMessage) cntSQL.cmdHome.checkID(i18nMessageDefault, true);
				bean.setChallenge(i18nMessageDefault.getMessage());
				bean.setLocalizationMissing(true);
				bl.add(bean);
				bl.getPaging().setCount(bl.getPaging().getCount() + 1);
			}
		}

		logger.debug("STOP ");
		return bl;
	}

	/**
	 * It retrieves a list of challenges that respect the given search criteria and
	 * maybe paging
	 * 
	 * @param challenge
	 *            :ChallengeBean that contains the search criteria
	 * @return the list of challenges that respect the criteria
	 * @throws BackendException
	 *             in case of errors
	 */
	public BeanList<I18nMessageBean> findChallengeAllLanguages(ChallengeBean challenge) throws BackendException {
		logger.debug("START ");

		if (challenge == null) {
			throw new DBMSException(311);
		}

		PasswordChallenge pwdChallenge = (PasswordChallenge) converter.AB2HB(challenge);
		pwdChallenge = (PasswordChallenge) cntSQL.cmdHome.checkID(pwdChallenge, true);

		Localization loc = pwdChallenge.getLocalization();

		I18nMessage i18NMessage = new I18nMessage();
		i18NMessage.setLocalization(loc);

		List<?> list = cntSQL.cmdHome.findByCriteria(i18NMessage);

		BeanList<I18nMessageBean> bl = (BeanList<I18nMessageBean>) converter.list2BeanList(list);

		logger.debug("STOP ");
		return bl;
	}

	/**
	 * Updated the chosen challenge. If the ChallengeBean has state inactive, than
	 * all linked responses in PasswordService module will be removed.
	 * 
	 * @param challenge:
	 *            ChallengeBean of the chosen challenge
	 * @param messagesBl:
	 *            BeanList of I18nMessageBean with all the messages to insert or
	 *            update for the challenge
	 * @throws BackendException
	 *             in case of errors
	 */
	public void updateChallenge(ChallengeBean challenge, BeanList<I18nMessageBean> messagesBl)
			throws BackendException {
		logger.debug("START ");
		if (challenge == null) {
			throw new DBMSException(311);
		}

		// Take challenge from id
		PasswordChallenge pwdChallenge = (PasswordChallenge) converter.AB2HB(challenge);
		pwdChallenge = (PasswordChallenge) cntSQL.cmdHome.checkID(pwdChallenge, true);

		// Set state, when one is given
		if (challenge.getStatus() != null)
			pwdChallenge.setState(challenge.getStatus());

		// Check messages
		if (messagesBl != null) {
			for (I18nMessageBean currentI18nMessage : messagesBl) {
				// Get Language bean by id if available, else resolve it from language code and country
				Language currentLanguage = getLanguageByI18nMessage(currentI18nMessage);

				if (currentLanguage == null) {
					throw new BackendException(318);
				}
				I18nMessage i18nMessage = new I18nMessage();
				i18nMessage.setLanguage(currentLanguage);
				i18nMessage.setLocalization(pwdChallenge.getLocalization());
				i18nMessage.setIdeasModuleId(IdeasApplications.PASSWORDSERVICE.getId());
				List<I18nMessage> messageI18nList = cntSQL.cmdHome.findByCriteria(i18nMessage, new Paging(2));
				messageI18nList.remove(0); // Skip paging information

				if (messageI18nList.isEmpty() && currentI18nMessage.getMessage() != null
						&& !currentI18nMessage.getMessage().trim().equals("")) {
					i18nMessage.setMessage(currentI18nMessage.getMessage());
					i18nMessage = (I18nMessage) cntSQL.cmdHome.saveORupdate(i18nMessage);
				} else if (!messageI18nList.isEmpty()) {
					if (currentI18nMessage.getMessage() != null && !currentI18nMessage.getMessage().trim().equals("")) {
						// If a record in the I18nMessage table with that Localization, Language and
						// idIdeas is present, modify the message
						// get I18NMessage by ID and update message
						i18nMessage = (I18nMessage) cntSQL.cmdHome.checkID(i18nMessage, false);
						i18nMessage.setMessage(currentI18nMessage.getMessage());
					} else {
						// if message is null or empty, remove the record from I18nMessage
						cntSQL.cmdHome.delete(i18nMessage);
					}
				}
			}
		}
		// If the challenge is inactive, delete the linked responses
		if (pwdChallenge.getState().equals(ChallengeBean.Status.INACTIVE.getValue())) {
			PasswordServiceResponse pwdResponsesToDelete = new PasswordServiceResponse();
			pwdResponsesToDelete.setPasswordChallenge(pwdChallenge);
			cntSQL.cmdHome.deleteByCriteria(pwdResponsesToDelete);
		}
		logger.debug("STOP ");
	}

	/**
	 * Deletes the chosen challenge.
	 * 
	 * @param challenge:
	 *            ChallengeBean of the chosen challenge
	 * @throws BackendException
	 *             in case of errors
	 */
	public void deleteChallenge(ChallengeBean challenge) throws BackendException {
		logger.debug("START ");
		if (challenge == null) {
			throw new DBMSException(311);
		}

		// Take challenge from id
		PasswordChallenge pwdChallenge = (PasswordChallenge) converter.AB2HB(challenge);
		pwdChallenge = (PasswordChallenge) cntSQL.cmdHome.checkID(pwdChallenge, true);

		// Compose localization bean
		long localizationId = pwdChallenge.getLocalization().getId();
		Localization localization = new Localization();
		localization.setId(localizationId);

		// delete Localization and PwdChallenge (the associated I18NMessages are
		// deleted in cascade)
		cntSQL.cmdHome.delete(pwdChallenge);
		cntSQL.cmdHome.delete(localization);
		logger.debug("STOP ");
	}

	/**
	 * Creates a new Challenge.
	 * 
	 * @param pwdCfgBean:
	 *            PasswordCfgBean to which the new challenge will belong
	 * @param messagesBl:
	 *            BeanList of I18nMessageBean to assign to the new challenge instance
	 * @return ChallengeBean with the newly created challenge
	 * @throws BackendException
	 *             in case of errors
	 */
	public ChallengeBean createChallenge(PwdCfgBean pwdCfgBean, BeanList<I18nMessageBean> messagesBl)
			throws BackendException {

		if (pwdCfgBean == null) {
			throw new DBMSException(311);
		}

		// Create new Localization
		Localization localization = new Localization();
		localization.setIdeasModuleId(IdeasApplications.PASSWORDSERVICE.getId());
		localization.setCodeType(0L);
		localization.setCode("" + System.currentTimeMillis());

		localization = (Localization) cntSQL.cmdHome.saveORupdate(localization);

		// add new message records in I18NMessage for the user provided translations
		if (messagesBl != null) {
			for (I18nMessageBean currentI18nMessage : messagesBl) {

				if (currentI18nMessage.getMessage() != null && !currentI18nMessage.getMessage().trim().equals("")) {
					Language currentLanguage = getLanguageByI18nMessage(currentI18nMessage);
					if (currentLanguage == null) {
						throw new BackendException(318);
					}
					I18nMessage i18nMessage = new I18nMessage();
					i18nMessage.setLanguage(currentLanguage);
					i18nMessage.setLocalization(localization);
					i18nMessage.setIdeasModuleId(IdeasApplications.PASSWORDSERVICE.getId());

					i18nMessage = (I18nMessage) cntSQL.cmdHome.checkID(i18nMessage, false);
					if (i18nMessage.getId() == 0) {
						i18nMessage.setMessage(currentI18nMessage.getMessage());
						i18nMessage = (I18nMessage) cntSQL.cmdHome.saveORupdate(i18nMessage);
					}
				}
			}
		}

		// save new PasswordChallenge
		PasswordChallenge pwdChallenge = new PasswordChallenge();
		PasswordCfg passwordCfg = (PasswordCfg) converter.AB2HB(pwdCfgBean);
		passwordCfg = (PasswordCfg) cntSQL.cmdHome.checkID(passwordCfg, true);
		pwdChallenge.setPasswordCfg(passwordCfg);
		pwdChallenge.setLocalization(localization);
		pwdChallenge.setState(ChallengeBean.Status.INACTIVE.getValue());

		pwdChallenge = (PasswordChallenge) cntSQL.cmdHome.saveORupdate(pwdChallenge);
		return (ChallengeBean) converter.HB2AB(pwdChallenge);
	}

	// get Language from the passed I18nMessageBean
	private Language getLanguageByI18nMessage(I18nMessageBean i18nMessage) throws BackendException {
		Language toReturn;
		Long langId = i18nMessage.getLanguage_id();
		if (langId == null || langId == 0l) {
			String langCode = i18nMessage.getLanguage_code();
			String langCountry = i18nMessage.getLanguage_country();
			toReturn = resolveLanguage(langCode, langCountry);
		} else {
			Language appo = new Language();
			appo.setId(langId);
			toReturn = (Language) cntSQL.cmdHome.checkID(appo, true);
		}
		return toReturn;
	}

	// get Language from the passed Locale
	private Language getLanguageByLocale(Locale locale) throws BackendException {
		return resolveLanguage(locale.getLanguage(), locale.getCountry());
	}

	// get Language from the string
	private Language getLanguageByStringLocale(String locale) throws BackendException {
		Locale localeConverted = Locale.forLanguageTag(locale);

		return resolveLanguage(localeConverted.getLanguage(), localeConverted.getCountry());
	}

	// the real business logic to resolve language by locale
	private Language resolveLanguage(String languageCode, String languageCountry) throws BackendException {
		// Correlating language in PWS with language in IAM
		if ("nb".equals(languageCode)) {
			languageCode = "no";
		}

		IAMSupportedLanguage[] list = IAMSupportedLanguage.values();
		// First we check for language and country
		Long langId = IAMSupportedLanguage.ENGLISH.getValue(); // In case something goes wrong
		boolean found = false;
		// Diverse condition in order to consider the combination of language code and
		// country code
		if (languageCountry != null && !"".equals(languageCountry)) {
			for (int i = 1; i < list.length; i++) { // starting from 1 because 0 is English by default.
				IAMSupportedLanguage currentLangEnum = list[i];
				if (languageCode.equalsIgnoreCase(currentLangEnum.getLanguage())
						&& languageCountry.equalsIgnoreCase(currentLangEnum.getCountry())) {
					langId = currentLangEnum.getValue();
					found = true;
					break;
				}
			}
		}

		if (!found) {
			// Second we check for just language, if something has been not found before
			for (int i = 1; i < list.length; i++) { // starting from 1 because 0 is English by default.
				IAMSupportedLanguage currentLangEnum = list[i];
				if (languageCode != null && languageCode.equalsIgnoreCase(currentLangEnum.getLanguage())
						&& (currentLangEnum.getCountry() == null || "".equals(currentLangEnum.getCountry()))) {
					langId = currentLangEnum.getValue();
					break;
				}
			}
		}

		Language appo = new Language();
		appo.setId(langId);
		Language toReturn = (Language) cntSQL.cmdHome.checkID(appo, true);
		return toReturn;
	}

	/**
	 * It retrieves all the supported language by Ideas IAM system
	 * 
	 * @return a list of all supported locales
	 * @throws BackendException
	 *             in case of errors
	 */
	public List<Locale> getAllSupportedLocale() throws BackendException {
		LanguageDAO languageDAO = new LanguageDAO(logger);
		languageDAO.setDAO(this);
		return languageDAO.getAllSupportedLocale();
	}

	/**
	 * Merge every policy that was already switched on in single policy
	 * 
	 * @param passwordCfgList
	 *            : List of password configurations whose policies are merged
	 * @return merged password policy
	 * @throws BackendException
	 *             in case of errors
	 */
	public PasswordPolicy getMergedPasswordPolicy(List<PwdCfgBean> passwordCfgList) throws BackendException {
		List<PasswordPolicy> toMerge = new ArrayList<PasswordPolicy>();
		for (PwdCfgBean currentPwdCfg : passwordCfgList) {
			PasswordPolicy pp = getPasswordPolicy(currentPwdCfg, true);
			if (pp != null) {
				toMerge.add(pp);
			}
		}
		return PasswordPolicyUtil
				.mergePolicies(toMerge.toArray(new PasswordPolicy[toMerge.size()]));
	}

	/**
	 * Merge every policy that was already switched on in single policy with all the
	 * info about conflict (if any)
	 * 
	 * @param passwordCfgList:
	 *            List of password configurations whose policies are merged
	 * @return PasswordMergeResult with the merged policy and the conflicts
	 * @throws BackendException
	 *             in case of errors
	 */
	public PasswordMergeResult getPasswordMergeResult(List<PwdCfgBean> passwordCfgList) throws BackendException {

		List<PasswordPolicy> policies = new ArrayList<PasswordPolicy>(passwordCfgList.size());
		Map<String, PwdCfgBean> pwdCfgMap = new Hashtable<String, PwdCfgBean>();
		for (PwdCfgBean currentPwdCfg : passwordCfgList) {
			PasswordPolicy pp = getPasswordPolicy(currentPwdCfg, true);
			if (pp.isCheckPasswordBuild()) {
				pwdCfgMap.put(pp.getName(), currentPwdCfg);
				policies.add(pp);
			}

		}
		PasswordPolicyHelper helper = new PasswordPolicyHelper(pwdCfgMap, policies);

		return helper.mergePolicies();
	}

	/**
	 * Returns the password service policy object extracting information from the
	 * provided password service configuration bean
	 * 
	 * @param pwdCfgBean
	 *            :PasswordCfgBean for which the policy will be constructed
	 * @return PasswordPolicy related to the given PasswordCfgBean
	 * @throws BackendException
	 *             in case of errors
	 */
	public PasswordPolicy getPwdPolicy(PwdCfgBean pwdCfgBean) throws BackendException {

		if (pwdCfgBean == null) {
			throw new DBMSException(310);
		}

		return getPasswordPolicy(pwdCfgBean, true);
	}

	/**
	 * Returns the password service policy object extracting information from the
	 * provided password service configuration bean
	 * 
	 * @param pwdCfgBean
	 *            :PasswordCfgBean for which the policy is getting retrieved
	 * @param followLink:
	 *            booolean true to follow the link the PasswordCfg has with policy,
	 *            and retrieve the policy to which that links points
	 * @return PasswordPolicy related to the given PwdCfgBean
	 * @throws BackendException
	 *             in case of errors
	 */
	public PasswordPolicy getPasswordPolicy(PwdCfgBean pwdCfgBean, boolean followLink) throws BackendException {

		if (pwdCfgBean == null) {
			throw new DBMSException(310);
		}

		logger.debug("START ");
		PasswordCfg pwdcfg = (PasswordCfg) converter.AB2HB(pwdCfgBean);
		pwdcfg = (PasswordCfg) cntSQL.cmdHome.checkID(pwdcfg, true);
		pwdCfgBean = (PwdCfgBean) converter.HB2AB(pwdcfg); // retrieve actual db values

		PasswordPolicy toReturn = null;

		boolean hasPwdPolicy = false;
		Long policyId = pwdCfgBean.getPwdPolicy_id();
		if (policyId != null && policyId >= 0L) {
			hasPwdPolicy = true;
		}

		// Check if there is a reference to a password policy
		if (followLink && hasPwdPolicy) {
			// USE POLICY INFO
			toReturn = getPolicyPasswordPolicy(pwdCfgBean, policyId);
		} else {
			// USE CNTs
			toReturn = getAccountCfgPasswordPolicy(pwdcfg);
		}

		logger.debug("STOP ");
		return toReturn;

	}

	/**
	 * It retrieves a list of words that respect the given search criteria
	 * 
	 * @param wordBean:
	 *            support bean that contains the search criteria
	 * @param pwdCfgBean:
	 *            PasswordCfgBean that contains the id of password configuration
	 * @return the list of words that respect search criteria
	 * @throws BackendException
	 *             in case of errors
	 */
	public BeanList<DictionaryBean> findPasswordCfgWords(DictionaryBean wordBean, PwdCfgBean pwdCfgBean)
			throws BackendException {
		if (pwdCfgBean == null) {
			throw new DBMSException(310);
		}

		logger.debug("START ");
		PasswordCfg pwdcfg = (PasswordCfg) converter.AB2HB(pwdCfgBean);
		pwdcfg = (PasswordCfg) cntSQL.cmdHome.checkID(pwdcfg, true);

		if (wordBean == null) {
			wordBean = new DictionaryBean();
		}

		PasswordCfgWord word = new PasswordCfgWord();
		word.setPwdcfg(pwdcfg);
		word.setName(wordBean.getName());
		word.setDescription(wordBean.getDescription());
		List<PasswordCfgWord> list = cntSQL.cmdHome.findByCriteria(word);

		BeanList<DictionaryBean> result = new BeanList<DictionaryBean>();
		for (PasswordCfgWord currentWord : list) {
			DictionaryBean toAdd = new DictionaryBean();
			toAdd.setName(currentWord.getName());
			toAdd.setDescription(currentWord.getDescription());
			toAdd.setValue(currentWord.getValue());
			result.add(toAdd);
		}
		logger.debug("STOP ");

		return result;
	}

	// CNT POLICY contains a reference to a password cfg,thus the method accepts
	// password cfg bean and extracts the password cfg id
	private PasswordPolicy getAccountCfgPasswordPolicy(PasswordCfg pwdcfg) throws BackendException {
		if (pwdcfg == null) {
			throw new DBMSException(310);
		}

		PwdCfgBean pwdCfgBean = (PwdCfgBean) converter.HB2AB(pwdcfg);

		PasswordCfgCnt pwdcfgCnt = new PasswordCfgCnt();
		pwdcfgCnt.setPasswordCfg(pwdcfg);

		List<PasswordCfgCnt> list = cntSQL.cmdHome.findByCriteria(pwdcfgCnt);
		List<PropertyBean> listBean = new ArrayList<PropertyBean>();

		for (PasswordCfgCnt currentCfgCnt : list) {
			PropertyBean toAdd = new PropertyBean();
			toAdd.setName(currentCfgCnt.getName());
			toAdd.setValue(currentCfgCnt.getValue());
			toAdd.setDescription(currentCfgCnt.getDescription());
			listBean.add(toAdd);
		}

		PasswordPolicy toReturn = PasswordPolicyUtil.getPasswordPolicy(pwdCfgBean, listBean);

		return toReturn;
	}

	/*
	 * CNT POLICY contains a reference to a password policy,thus the method accepts
	 * password cfg bean and extracts the policy id
	 */
	private PasswordPolicy getPolicyPasswordPolicy(PwdCfgBean pwdCfgBean, Long policyId) throws BackendException {
		if (pwdCfgBean == null) {
			throw new DBMSException(310);
		}
		PwdPolicy policy = new PwdPolicy();
		policy.setId(policyId);
		policy = (PwdPolicy) cntSQL.cmdHome.checkID(policy, true);

		PwdPolicyBean policyBean = (PwdPolicyBean) converter.HB2AB(policy);

		PwdPolicyDAO policyDao = new PwdPolicyDAO(getLogger());
		policyDao.setDAO(this);
		BeanList<PropertyBean> listBean = policyDao.findPolicyProperties(null, policyBean);

		PasswordPolicy toReturn = PasswordPolicyUtil.getPasswordPolicy(policyBean, listBean);

		return toReturn;
	}

}
