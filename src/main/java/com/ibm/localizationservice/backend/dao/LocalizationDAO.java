/*
 * Creates, updates, finds and deletes localizations and their per-language I18nMessage rows, using
 * cntSQL.cmdHome and the converter inherited from LocalizationServiceSQLH. Each message refers to
 * a Localization, a Language and the localization's application id. The language of each incoming
 * message bean is resolved by a LanguageDAO created on the spot and linked to this DAO through
 * setDAO before any lookup. createLocalization and insertI18nMessages write a localization's
 * messages, updateI18nMessage and deleteI18nMessage act on one message by id, and the Locale
 * variant of findI18nMessage delegates to the filter variant and keeps the first result.
 */
package com.ibm.localizationservice.backend.dao;

import com.engiweb.localizationservice.common.bean.I18nMessageBean;
import com.engiweb.localizationservice.common.bean.LanguageBean;
import com.engiweb.localizationservice.common.bean.LocalizationBean;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.DBMSException;
import com.engiweb.toolkit.common.enums.IAMSupportedLanguage;
import com.ibm.localizationservice.backend.hbean.I18nMessage;
import com.ibm.localizationservice.backend.hbean.Language;
import com.ibm.localizationservice.backend.hbean.Localization;

import java.util.List;
import java.util.Locale;

public class LocalizationDAO extends LocalizationServiceSQLH{

	public static final String COPYRIGHT = 
			"Licensed Materials - Property of Example Vendor\n" +
				"5725-T18\n" +
				"(C)Copyright Example Vendor 2014-2016.\n" +
				"US Government Users Restricted Rights - Use, duplication or\n" +
				"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	
	public LocalizationDAO(ILogger logger) 
	{
		super(logger);
	}
	
	/**
	 * Requires an application id. It fills in defaults and saves the localization, then creates
	 * messages linked to the saved entity and returns those it handled.
	 */
	public BeanList<I18nMessageBean> createLocalization(LocalizationBean localizationBean, BeanList<I18nMessageBean> messagesBl) throws BackendException
	{
		Localization localization = (Localization)converter.AB2HB(localizationBean);

		if(localization.getIdeasModuleId() == null)
		{
			throw new BackendException(318);
		}

		if(localization.getCode() == null || localization.getCode().trim().equals(""))
		{
			// A missing or blank code is generated from the current time in tenths of a second;
			// for example, 1700000000123 ms gives "17000000001".
			localization.setCode(""+(System.currentTimeMillis()/100));
		}

		// Any code type other than 0 or 1, including null, becomes 0.
		if(localization.getCodeType() == null || (localization.getCodeType() != 0L
				&& localization.getCodeType() != 1L))
		{
			localization.setCodeType(0L);
		}


		// The localization goes through checkID with false and is then saved. Each message below
		// is linked to this saved entity, not to the input bean.
		localization = (Localization)cntSQL.cmdHome.checkID(localization, false);
		localization = (Localization)cntSQL.cmdHome.saveORupdate(localization);

		LanguageDAO langDAO = new LanguageDAO(logger);
		langDAO.setDAO(this);

		BeanList<I18nMessageBean> toReturn = new BeanList<I18nMessageBean>();
		if(messagesBl != null)
		{
			try {
				for(I18nMessageBean currentI18nMessage : messagesBl)
				{
					// Messages whose language cannot be resolved are skipped without being added
					// to the result.
					LanguageBean currentLanguage = langDAO.getLanguageByI18nMessage(currentI18nMessage);
					if(currentLanguage == null)
					{
						continue;
					}
					
					Language lang = new Language();
					lang.setId(currentLanguage.getId());
	
					I18nMessage i18nMessage = new I18nMessage();
					i18nMessage.setLanguage(lang);
					i18nMessage.setLocalization(localization);
					i18nMessage.setIdeasModuleId(localization.getIdeasModuleId());
	
					i18nMessage = (I18nMessage)cntSQL.cmdHome.checkID(i18nMessage, false);
	
					// Blank or whitespace-only text is not saved, but the entity from checkID is
					// still converted and added to the result.
					if(currentI18nMessage.getMessage()!= null && !currentI18nMessage.getMessage().trim().equals(""))
					{
						i18nMessage.setMessage(currentI18nMessage.getMessage());
						i18nMessage = (I18nMessage)cntSQL.cmdHome.saveORupdate(i18nMessage);
					}
					toReturn.add((I18nMessageBean)converter.HB2AB(i18nMessage));
				}
			} catch(BackendException e) { } //on a failure the remaining messages are skipped and the ones created so far are returned
		}
		return toReturn;
	}

	/**
	 * The localization must already exist (checkID with true). A message with a null or zero id is
	 * built from its language and the localization; any other message is addressed by id alone.
	 */
	public void insertI18nMessages(LocalizationBean localizationBean, BeanList<I18nMessageBean> messagesBl) throws BackendException
	{
		if(messagesBl != null)
		{
			LanguageDAO langDAO = new LanguageDAO(logger);
			langDAO.setDAO(this);

			Localization localization = (Localization)converter.AB2HB(localizationBean);
			localization = (Localization)cntSQL.cmdHome.checkID(localization, true);

			for(I18nMessageBean currentI18nMessage : messagesBl)
			{
				// Null entries in the list are skipped.
				if(currentI18nMessage == null)
				{
					continue;
				}

				I18nMessage i18nMessage = new I18nMessage();
				if(currentI18nMessage.getId() == null || currentI18nMessage.getId() == 0)
				{
					LanguageBean currentLanguage = langDAO.getLanguageByI18nMessage(currentI18nMessage);
					if(currentLanguage == null)
					{
						continue;
					}

					Language lang = new Language();
					lang.setId(currentLanguage.getId());

					i18nMessage.setIdeasModuleId(localization.getIdeasModuleId());
					i18nMessage.setLanguage(lang);
					i18nMessage.setLocalization(localization);
				}
				else 
				{
					i18nMessage.setId(currentI18nMessage.getId());
				}

				i18nMessage = (I18nMessage)cntSQL.cmdHome.checkID(i18nMessage, false);
				// A message whose id is non-zero after checkID is always saved, even with null or
				// empty text. With id 0 it is saved only when the text is non-empty; this check
				// does not trim, so whitespace-only text is still saved.
				if(i18nMessage.getId() != 0 || 
						(i18nMessage.getId()==0) && currentI18nMessage.getMessage() != null && !currentI18nMessage.getMessage().equals(""))
				{
					i18nMessage.setMessage(currentI18nMessage.getMessage());
					i18nMessage = (I18nMessage)cntSQL.cmdHome.saveORupdate(i18nMessage);
				}
			}
		}
	}

	public void updateI18nMessage(I18nMessageBean i18nMessageBean) throws BackendException
	{
		I18nMessage i18nMessage = new I18nMessage();
		// The id is required, and blank text after trimming leaves the stored message unchanged.
		if(i18nMessageBean.getId() == null || i18nMessageBean.getId() == 0)
		{
			throw new BackendException(318);
		}

		i18nMessage.setId(i18nMessageBean.getId());

		i18nMessage = (I18nMessage)cntSQL.cmdHome.checkID(i18nMessage, false);

		if(i18nMessageBean.getMessage() != null && !i18nMessageBean.getMessage().trim().equals(""))
		{
			i18nMessage.setMessage(i18nMessageBean.getMessage());
			i18nMessage = (I18nMessage)cntSQL.cmdHome.saveORupdate(i18nMessage);
		}

	}

	/**
	 * A null bean fails with 311 and a null or zero id with 318. Only the id is set on the entity
	 * that is deleted.
	 */
	public void deleteI18nMessage(I18nMessageBean i18nMessageBean) throws BackendException
	{
		if (i18nMessageBean == null)
			throw new BackendException(311);

		if(i18nMessageBean.getId() == null || i18nMessageBean.getId() == 0)
		{
			throw new BackendException(318);
		}

		I18nMessage i18nMessage = new I18nMessage();
		i18nMessage.setId(i18nMessageBean.getId());
		cntSQL.cmdHome.delete(i18nMessage);
	}

	public String findI18nMessage(Long localizationId, Locale locale) throws BackendException
	{
		String ret = null;
		// Returns null when the localization id is null or no message matches.
		if(localizationId != null)
		{
			// nb is replaced by plain no, which also drops any country, so nb_NO is searched as
			// no.
			if(locale.getLanguage().equals("nb")) locale = new Locale("no");
			
			I18nMessageBean i18nMessageBean = new I18nMessageBean();
			i18nMessageBean.setLanguage_code(locale.getLanguage());
			i18nMessageBean.setLanguage_country(locale.getCountry());
			i18nMessageBean.setLocalization_id(localizationId);
			BeanList<I18nMessageBean> list = findI18nMessage(i18nMessageBean, new Paging(1));
		
			// Only the first element of the returned list is used.
			if(list != null && list.size() > 0){
				i18nMessageBean = list.get(0);
				ret = i18nMessageBean.getMessage();
			}
		}
		return ret;
	}

	public BeanList<I18nMessageBean> findI18nMessage(I18nMessageBean filter, Paging paging) throws BackendException
	{
		if(filter == null)
		{
			filter = new I18nMessageBean();
		}

		I18nMessage i18nMessage = (I18nMessage)converter.AB2HB(filter);
		Language language = i18nMessage.getLanguage();

		// When the converted filter has a language, it is replaced by one resolved from the bean's
		// language id, code or country. An unresolved language falls back to
		// IAMSupportedLanguage.ENGLISH, and checkID then throws if that id is not stored.
		if(language != null)
		{			
			LanguageDAO langDAO = new LanguageDAO(logger);
			langDAO.setDAO(this);			
			
			LanguageBean langBean = langDAO.getLanguageByI18nMessage(filter);	
			
			language = new Language();
			
			if(langBean == null)
				language.setId(IAMSupportedLanguage.ENGLISH.getValue());
			else
				language.setId(langBean.getId());			
			
			language = (Language)cntSQL.cmdHome.checkID(language, true); //throw exception if the locale can't be found
			i18nMessage.setLanguage(language);
		}

		List<?>list = cntSQL.cmdHome.findByCriteria(i18nMessage, paging);
		BeanList<I18nMessageBean> bl = converter.list2BeanList(list, new I18nMessageBean());
		return bl;
	}

	/**
	 * Returns every localization matching the converted bean, with no paging.
	 */
	public BeanList<LocalizationBean> findLocalization(LocalizationBean localizationBean) throws BackendException
	{
		Localization localization = (Localization)converter.AB2HB(localizationBean);
		List<Localization>toReturn = cntSQL.cmdHome.findByCriteria(localization);
		return converter.list2BeanList(toReturn);
	}
	


	/**
	 * Checks the same conditions as deleteI18nMessage, but a null bean raises DBMSException here.
	 * The whole converted bean is passed to delete.
	 */
	public void deleteLocalization(LocalizationBean localizationBean) throws BackendException
	{
		if (localizationBean == null)
			throw new DBMSException(311);

		if(localizationBean.getId() == null || localizationBean.getId() == 0)
		{
			throw new BackendException(318);
		}

		Localization localization = (Localization)converter.AB2HB(localizationBean);
		cntSQL.cmdHome.delete(localization);
	}

}
