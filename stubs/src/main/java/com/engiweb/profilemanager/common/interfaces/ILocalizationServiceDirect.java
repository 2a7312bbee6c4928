/* Stand-in for the product's direct interface: the calls the project makes and implements. */
package com.engiweb.profilemanager.common.interfaces;

import com.engiweb.localizationservice.common.bean.I18nMessageBean;
import com.engiweb.localizationservice.common.bean.LanguageBean;
import com.engiweb.localizationservice.common.bean.LocalizationBean;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;

import java.util.List;
import java.util.Locale;

public interface ILocalizationServiceDirect {

	List<Locale> getAllSupportedLocale(DAO dao) throws BackendException;

	BeanList<I18nMessageBean> createLocalization(LocalizationBean localizationBean, BeanList<I18nMessageBean> messagesBl, DAO dao) throws BackendException;

	void insertI18nMessages(LocalizationBean localizationBean, BeanList<I18nMessageBean> bl, DAO dao) throws BackendException;

	BeanList<I18nMessageBean> findI18nMessage(I18nMessageBean filter, Paging paging, DAO dao) throws BackendException;

	BeanList<LocalizationBean> findLocalization(LocalizationBean filter, DAO dao) throws BackendException;

	LanguageBean resolveLanguage(String languageCode, String languageCountry, DAO dao) throws BackendException;
}
