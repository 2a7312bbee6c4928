package com.ibm.localizationservice.backend.business.rest;

import com.engiweb.localizationservice.common.bean.I18nMessageBean;
import com.engiweb.localizationservice.common.bean.LanguageBean;
import com.engiweb.localizationservice.common.bean.LocalizationBean;
import com.engiweb.pm.dao.db.Global;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.ClientInfo;
import com.engiweb.pm.entity.Paging;
import com.engiweb.profilemanager.common.interfaces.ILocalizationServiceDirect;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.engiweb.toolkit.rest.bean.RestResponse;
import com.engiweb.toolkit.rest.filters.AutoFillParamsFilter;
import com.ibm.interfaces.ILocalizationServices;
import com.ibm.localizationservice.backend.dao.LanguageDAO;
import com.ibm.localizationservice.backend.dao.LocalizationDAO;

import common.direct.DirectFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.enterprise.context.Dependent;
import javax.interceptor.Interceptors;

@Dependent
@Interceptors(AutoFillParamsFilter.class)
public class LocalizationServices implements ILocalizationServices {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + "5725-T18\n" + "(C)Copyright Example Corp. 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private ILocalizationServiceDirect iLocalizationDirect = (ILocalizationServiceDirect) DirectFactory.getDirectInterface("localizationService");

	public RestResponse<List<String>> getAllSupportedLocale(String token, ClientInfo clientInfo) throws BackendException {

		LocalizationDAO dao = new LocalizationDAO(Log.getLog(clientInfo.getDbUser(), IdeasApplications.ACCESSGOVERNANCECORE));

		dao.setConnection(true, Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, clientInfo.getRealm()), clientInfo.getLastModUser(), null, IdeasApplications.ACCESSGOVERNANCECORE.getName());

		List<Locale> locales = null;
		try {
			locales = iLocalizationDirect.getAllSupportedLocale(dao);
		} catch (Exception e) {
			throw e;
		} finally {
			dao.closeConnection();
		}

		List<String> result = new ArrayList<String>();

		for (Locale locale : locales) {
			result.add(locale.toLanguageTag());
		}

		return new RestResponse<List<String>>(result);
	}

	public RestResponse<BeanList<I18nMessageBean>> createLocalization(LocalizationBean localizationBean, BeanList<I18nMessageBean> messagesBl, String token, ClientInfo clientInfo) throws BackendException {

		LocalizationDAO dao = new LocalizationDAO(Log.getLog(clientInfo.getDbUser(), IdeasApplications.ACCESSGOVERNANCECORE));

		dao.setConnection(true, Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, clientInfo.getRealm()), clientInfo.getLastModUser(), null, IdeasApplications.ACCESSGOVERNANCECORE.getName());

		BeanList<I18nMessageBean> toReturn = null;
		try {
			toReturn = iLocalizationDirect.createLocalization(localizationBean, messagesBl, dao);
		} catch (Exception e) {
			throw e;
		} finally {
			dao.closeConnection();
		}
		return new RestResponse<BeanList<I18nMessageBean>>(toReturn);
	}

	public RestResponse<Object> insertI18nMessages(LocalizationBean localizationBean, BeanList<I18nMessageBean> messagesBl, String token, ClientInfo clientInfo) throws BackendException {

		LocalizationDAO dao = new LocalizationDAO(Log.getLog(clientInfo.getDbUser(), IdeasApplications.ACCESSGOVERNANCECORE));

		dao.setConnection(true, Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, clientInfo.getRealm()), clientInfo.getLastModUser(), null, IdeasApplications.ACCESSGOVERNANCECORE.getName());

		try {
			iLocalizationDirect.insertI18nMessages(localizationBean, messagesBl, dao);
		} catch (Exception e) {
			throw e;
		} finally {
			dao.closeConnection();
		}
		return new RestResponse<Object>();
	}

	public RestResponse<BeanList<I18nMessageBean>> findMessages(I18nMessageBean filter, Paging page, String token, ClientInfo clientInfo) throws BackendException {

		LocalizationDAO dao = new LocalizationDAO(Log.getLog(clientInfo.getDbUser(), IdeasApplications.ACCESSGOVERNANCECORE));

		BeanList<I18nMessageBean> toReturn = null;

		dao.setConnection(true, Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, clientInfo.getRealm()), clientInfo.getLastModUser(), null, IdeasApplications.ACCESSGOVERNANCECORE.getName());

		try {
			toReturn = iLocalizationDirect.findI18nMessage(filter, page, dao);
		} catch (Exception e) {
			throw e;
		} finally {
			dao.closeConnection();
		}
		return new RestResponse<BeanList<I18nMessageBean>>(toReturn);
	}

	public RestResponse<BeanList<LocalizationBean>> findLocalization(LocalizationBean filter, String token, ClientInfo clientInfo) throws BackendException {

		LocalizationDAO dao = new LocalizationDAO(Log.getLog(clientInfo.getDbUser(), IdeasApplications.ACCESSGOVERNANCECORE));

		BeanList<LocalizationBean> toReturn = new BeanList<LocalizationBean>();

		dao.setConnection(true, Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, clientInfo.getRealm()), clientInfo.getLastModUser(), null, IdeasApplications.ACCESSGOVERNANCECORE.getName());

		try {
			toReturn = iLocalizationDirect.findLocalization(filter, dao);
		} catch (Exception e) {
			throw e;
		} finally {
			dao.closeConnection();
		}
		return new RestResponse<BeanList<LocalizationBean>>(toReturn);
	}

	public RestResponse<LanguageBean> resolveLanguage(String languageCode, String languageCountry, String token, ClientInfo clientInfo) throws BackendException {

		LanguageDAO dao = new LanguageDAO(Log.getLog(clientInfo.getDbUser(), IdeasApplications.ACCESSGOVERNANCECORE));

		LanguageBean result = null;

		dao.setConnection(true, Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, clientInfo.getRealm()), clientInfo.getLastModUser(), null, IdeasApplications.ACCESSGOVERNANCECORE.getName());

		try {
			result = iLocalizationDirect.resolveLanguage(languageCode, languageCountry, dao);
		} catch (Exception e) {
			throw e;
		} finally {
			dao.closeConnection();
		}
		return new RestResponse<LanguageBean>(result);
	}

}
