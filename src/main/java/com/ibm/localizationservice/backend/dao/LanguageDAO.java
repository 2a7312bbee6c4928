/*
 * Reads and updates languages and their per-application status, using the inherited cntSQL.cmdHome
 * queries and the converter that maps between LanguageBean and the Language and LanguageStatus
 * entities. Three lookups list the languages selected by the same fixed id criterion, either as
 * beans or as Locale objects. findLanguages and findActiveLanguages first settle an application
 * id, taken from the bean or from its IdeasApplications name, then query LanguageStatus rows and
 * turn each into a LanguageBean with the application id, name and status. resolveLanguage picks a
 * language by code and optional country, and the lookups by message, Locale and language tag all
 * end there.
 */
package com.ibm.localizationservice.backend.dao;

import com.engiweb.localizationservice.common.bean.I18nMessageBean;
import com.engiweb.localizationservice.common.bean.LanguageBean;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.DBMSException;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.ibm.localizationservice.backend.hbean.Language;
import com.ibm.localizationservice.backend.hbean.LanguageStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageDAO extends LocalizationServiceSQLH 
{
	public static final String COPYRIGHT = 
			"Licensed Materials - Property of Example Vendor\n" +
			"5725-T18\n" +
			"(C)Copyright Example Vendor 2014-2016.\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";


	public LanguageDAO(ILogger logger) 
	{
		super(logger);
	}

	/**
	 * A null filter becomes an empty bean so the converter always has input. The filter's fields
	 * are combined with the fixed id criterion, and paging is passed straight to the query.
	 */
	public BeanList<LanguageBean> findSupportedLanguages(LanguageBean filterLanguage, Paging paging) throws BackendException
	{
		if (filterLanguage == null)
			filterLanguage = new LanguageBean();

		Language language = (Language)converter.AB2HB(filterLanguage);

		//Only supported languages
		language.addCriteria("id", 1L, 9);

		List<?> res = cntSQL.cmdHome.findByCriteria(language, paging);

		BeanList<LanguageBean> result = converter.list2BeanList(res);
		return result;
	}

	/**
	 * Uses the same fixed id criterion as findSupportedLanguages, but with no other filter and no
	 * paging, so every matching row comes back.
	 */
	public BeanList<LanguageBean> getAllSupportedLanguages() throws BackendException
	{
		Language language = new Language();

		language.addCriteria("id", 1L, 9);

		List<?> res = cntSQL.cmdHome.findByCriteria(language);

		BeanList<LanguageBean> result = converter.list2BeanList(res);
		return result;
	}

	/**
	 * Builds one Locale per matching language: code plus country when the country is non-null,
	 * otherwise the code alone. For example, code "pt" with country "BR" gives pt_BR, and code
	 * "it" with a null country gives it.
	 */
	public List<Locale> getAllSupportedLocale() throws BackendException
	{

		Language language = new Language();
		language.addCriteria("id", 1L, 9);

		@SuppressWarnings("unchecked")
		List<Language> res = (List<Language>)cntSQL.cmdHome.findByCriteria(language);


		List<Locale> toReturn = new ArrayList<Locale>();
		for(Language currentLanguage : res)
		{
			Locale currentLocale;
			if(currentLanguage.getCountry() != null) currentLocale = new Locale(currentLanguage.getCode(), currentLanguage.getCountry());
			else currentLocale = new Locale(currentLanguage.getCode());
			toReturn.add(currentLocale);
		}

		return toReturn;
	}

	/**
	 * Finds the languages of an Ideas application matching the filter.
	 * The application can be given by id or by name.
	 * @param filterLanguage
	 * @return
	 * @throws BackendException
	 */
	public BeanList<LanguageBean> findLanguages(LanguageBean filterLanguage) throws BackendException
	{
		if(filterLanguage == null) filterLanguage = new LanguageBean();
		// When only the application name is given, it is mapped to an id through IdeasApplications
		// and written into the caller's bean. An unknown name leaves the id null, so the call
		// below fails its null-id check.
		if(filterLanguage.getIdeasModuleId() == null && filterLanguage.getIdeasModuleName() != null && !"".equals(filterLanguage.getIdeasModuleName()))
		{
			IdeasApplications app = IdeasApplications.get(filterLanguage.getIdeasModuleName());
			if(app != null) filterLanguage.setIdeasModuleId(app.getId());
		}
		// The status is taken from the filter itself, whereas findActiveLanguages always passes
		// status 1.
		return findLanguages(filterLanguage.getIdeasModuleId(), filterLanguage.getLanguageStatus(), filterLanguage);
	}

	/**
	 * Finds the active languages of an Ideas application matching the filter.
	 * The application can be given by id or by name.
	 * @param filterLanguage
	 * @return
	 * @throws BackendException
	 */
	public BeanList<LanguageBean> findActiveLanguages(LanguageBean filterLanguage) throws BackendException
	{
		if(filterLanguage == null) filterLanguage = new LanguageBean();
		if(filterLanguage.getIdeasModuleId() == null && filterLanguage.getIdeasModuleName() != null && !"".equals(filterLanguage.getIdeasModuleName()))
		{
			IdeasApplications app = IdeasApplications.get(filterLanguage.getIdeasModuleName());
			if(app != null) filterLanguage.setIdeasModuleId(app.getId());
		}
		// Status 1 is forced here, overriding any status already set in the filter.
		return findLanguages(filterLanguage.getIdeasModuleId(),  1L, filterLanguage);
	}

	/**
	 * Finds the active languages of an Ideas application.
	 * @param ideasApplicationId
	 * @return
	 * @throws BackendException
	 */
	public BeanList<LanguageBean> findActiveLanguages(Long ideasApplicationId) throws BackendException
	{
		// With no filter bean, only the application id and status 1 constrain the query.
		return findLanguages(ideasApplicationId, 1L, null);
	}

	public BeanList<LanguageBean> findLanguages(Long ideasApplicationId , Long languageStatus, LanguageBean filterLanguage) throws BackendException
	{
		// All three wrappers above end here, so a missing application id always raises
		// DBMSException 318 before any query runs.
		if(ideasApplicationId == null)
		{
			throw new DBMSException(318);
		}

		// The query runs on LanguageStatus rows. Language fields are nested into it only when a
		// filter is given, and only id, code and country are copied, so the filter's name is
		// ignored.
		LanguageStatus lstatusFilter = new LanguageStatus();

		if(filterLanguage != null)
		{
			Language filter = new Language();
			filter.setId(filterLanguage.getId());
			filter.setCode(filterLanguage.getCode());
			filter.setCountry(filterLanguage.getCountry());

			lstatusFilter.setLanguage(filter);
		}

		lstatusFilter.setIdeasApplication(ideasApplicationId);
		lstatusFilter.setStatus(languageStatus);

		@SuppressWarnings("unchecked")
		List<LanguageStatus> statusList = (List<LanguageStatus>)cntSQL.cmdHome.findByCriteria(lstatusFilter);


		// Each row's language is converted to a bean and then given the row's application id and
		// status, which the Language entity alone does not carry.
		BeanList<LanguageBean> result = new BeanList<LanguageBean>();
		for(LanguageStatus currentLanguageStatus : statusList)
		{
			LanguageBean toAdd = (LanguageBean)converter.HB2AB(currentLanguageStatus.getLanguage());
			toAdd.setIdeasModuleId(currentLanguageStatus.getIdeasApplication());
			toAdd.setLanguageStatus(currentLanguageStatus.getStatus());
			this.resolveIdeasApplicationName(toAdd);

			result.add(toAdd);
		}

		return result;
	}

	/**
	 * Scans every IdeasApplications constant and sets the name for any whose id equals the bean's
	 * module id. With no match, the name is left as the converter produced it.
	 */
	private void resolveIdeasApplicationName(LanguageBean language)
	{
		IdeasApplications[] list = IdeasApplications.values();
		for(IdeasApplications current : list)
		{
			if(current.getId().equals(language.getIdeasModuleId()))
				language.setIdeasModuleName(current.getName());
		}
	}

	public void updateLanguageStatus(Long ideasApplicationId , Long status, LanguageBean languageBean) throws BackendException
	{
		if(ideasApplicationId == null)
		{
			throw new DBMSException(318);
		}

		if(languageBean == null)
		{
			throw new DBMSException(707);
		}

		// The language must be identified by a positive id or a non-empty name; a bean with
		// neither fails with 707.
		if((languageBean.getId() == null || languageBean.getId() < 1)
				&& (languageBean.getName() == null || languageBean.getName().equals("")))
		{
			throw new DBMSException(707);
		}

		Language language = new Language();
		language.setId(languageBean.getId());
		language.setName(languageBean.getName());
		language = (Language)cntSQL.cmdHome.checkID(language, true); //throw exception if the language can't be found

		// The status row is looked up by application id together with the language entity found
		// above, so that earlier checkID has to succeed first.
		LanguageStatus lStatus = new LanguageStatus();
		lStatus.setIdeasApplication(ideasApplicationId);
		lStatus.setLanguage(language);
	

		LanguageStatus currentLanguageStatus = (LanguageStatus)cntSQL.cmdHome.checkID( lStatus,true); //throw exception if the status can't be found

		// Only the status field of the loaded row changes before it is saved back.
		currentLanguageStatus.setStatus(status);
		cntSQL.cmdHome.saveORupdate(currentLanguageStatus);

	}

	public LanguageBean getLanguageByI18nMessage(I18nMessageBean i18nMessage) throws BackendException
	{

		// A message with a non-zero language id is resolved by id and name, and checkID fails if
		// nothing is found. Otherwise the code and country path below is used, which returns null
		// instead of throwing.
		Long langId = i18nMessage.getLanguage_id();
		if(langId != null && langId != 0)
		{
			Language lang = new Language();
			lang.setId(langId);
			lang.setName(i18nMessage.getLanguage_name());

			lang = (Language)cntSQL.cmdHome.checkID(lang, true);
			return (LanguageBean)converter.HB2AB(lang);
		}
	

		String langCode = i18nMessage.getLanguage_code();
		String langCountry = i18nMessage.getLanguage_country();

		LanguageBean toReturn = resolveLanguage(langCode, langCountry);
		return toReturn;
	}

	public LanguageBean getLanguageByLocale(Locale locale) throws BackendException
	{
		// Locale.getCountry returns an empty string when there is no country, and resolveLanguage
		// treats that as no country.
		return resolveLanguage(locale.getLanguage(), locale.getCountry());
	}

	public LanguageBean getLanguageByStringLocale(String locale) throws BackendException
	{
		// forLanguageTag parses a tag such as "pt-BR" into language pt and country BR. An
		// ill-formed tag gives an empty language code.
		Locale localeConverted = Locale.forLanguageTag(locale);
		return resolveLanguage(localeConverted.getLanguage(), localeConverted.getCountry());
	}

	public LanguageBean resolveLanguage(String languageCode, String languageCountry) throws BackendException
	{
		// The code nb is mapped to no before matching, so both resolve to the same stored
		// language.
		if("nb".equals(languageCode)) languageCode = "no";
		Language language = new Language();

		// All languages are loaded with an empty criteria entity and then matched in memory,
		// ignoring case.
		@SuppressWarnings("unchecked")
		List<Language> res = (List<Language>)cntSQL.cmdHome.findByCriteria(language);
		// First pass, only when a non-empty country is given: code and country must both match, so
		// "en","US" matches a row stored as en/us.
		if(languageCode != null && languageCountry != null && !"".equals(languageCountry))
		{
			for(Language current : res)
			{
			
				if(languageCode.equalsIgnoreCase(current.getCode()) &&
						languageCountry.equalsIgnoreCase(current.getCountry()))
				{
					return (LanguageBean)converter.HB2AB(current);
				}
			}

		}
		//We don't have a country code or the language with the country cannot be resolved, querying only language
		for(Language current : res)
		{
			// Second pass accepts only rows with no country. So "en","GB" with no en/GB row falls
			// back to a plain en row, but never to en/US.
			if(languageCode != null && languageCode.equalsIgnoreCase(current.getCode()) &&
					(current.getCountry() == null || "".equals(current.getCountry())))
			{
				return (LanguageBean)converter.HB2AB(current);
			}
		}
		// When neither pass matches, the miss is logged and null is returned. Callers in
		// LocalizationDAO then skip the message or fall back to English.
		logger.error("Unsupported language: " + languageCode+ " " + languageCountry);
		return null;
	}

}
