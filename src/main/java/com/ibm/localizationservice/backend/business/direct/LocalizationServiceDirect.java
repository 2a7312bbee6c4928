package com.ibm.localizationservice.backend.business.direct;

import com.engiweb.localizationservice.common.bean.I18nMessageBean;
import com.engiweb.localizationservice.common.bean.LanguageBean;
import com.engiweb.localizationservice.common.bean.LocalizationBean;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.profilemanager.common.interfaces.ILocalizationServiceDirect;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.utility.ExceptionChecker;
import com.ibm.localizationservice.backend.dao.LanguageDAO;
import com.ibm.localizationservice.backend.dao.LocalizationDAO;

import common.utils.annotation.Direct;

import java.util.List;
import java.util.Locale;

@Direct(name = "localizationService")
public class LocalizationServiceDirect extends ALocalizationServiceDirect implements ILocalizationServiceDirect {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + "5725-T18\n" + "(C)Copyright Example Corp. 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public AbstractBean checkAB(AbstractBean ab, boolean atLeastOne, String token, String realm) throws BackendException {
		return null;
	}

	@Override
	public List<Locale> getAllSupportedLocale(DAO dao) throws BackendException {
		LanguageDAO languageDAO = new LanguageDAO(dao.getLogger());
		languageDAO.setDAO(dao);

		try {
			return languageDAO.getAllSupportedLocale();
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, dao.getLogger());
			throw new BackendException(0);
		}
	}

	@Override
	public BeanList<I18nMessageBean> createLocalization(LocalizationBean localizationBean, BeanList<I18nMessageBean> messagesBl, DAO dao) throws BackendException {
		LocalizationDAO localizationDAO = new LocalizationDAO(dao.getLogger());
		localizationDAO.setDAO(dao);

		try {
			return localizationDAO.createLocalization(localizationBean, messagesBl);
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, dao.getLogger());
			throw new BackendException(0);
		}
	}

	@Override
	public void insertI18nMessages(LocalizationBean localizationBean, BeanList<I18nMessageBean> bl, DAO dao) throws BackendException {
		LocalizationDAO localizationDAO = new LocalizationDAO(dao.getLogger());
		localizationDAO.setDAO(dao);

		try {
			localizationDAO.insertI18nMessages(localizationBean, bl);
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, dao.getLogger());
			throw new BackendException(0);
		}
	}

	@Override
	public BeanList<I18nMessageBean> findI18nMessage(I18nMessageBean filter, Paging paging, DAO dao) throws BackendException {
		LocalizationDAO localizationDAO = new LocalizationDAO(dao.getLogger());
		localizationDAO.setDAO(dao);
		try {
			return localizationDAO.findI18nMessage(filter, paging);
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, dao.getLogger());
			throw new BackendException(0);
		}
	}

	@Override
	public BeanList<LocalizationBean> findLocalization(LocalizationBean filter, DAO dao) throws BackendException {
		LocalizationDAO localizationDAO = new LocalizationDAO(dao.getLogger());
		localizationDAO.setDAO(dao);
		try {
			return localizationDAO.findLocalization(filter);
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, dao.getLogger());
			throw new BackendException(0);
		}
	}

	@Override
	public LanguageBean resolveLanguage(String languageCode, String languageCountry, DAO dao) throws BackendException {
		LanguageDAO languageDAO = new LanguageDAO(dao.getLogger());
		languageDAO.setDAO(dao);
		try {
			return languageDAO.resolveLanguage(languageCode, languageCountry);
		} catch (Exception ex) {
			ExceptionChecker.check(ex, dao, dao.getLogger());
			throw new BackendException(0);
		}
	}

}
