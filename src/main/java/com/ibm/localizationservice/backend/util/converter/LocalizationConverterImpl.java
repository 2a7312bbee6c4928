/*
 * Converts between the localization backend's persistence beans and the shared bean classes,
 * relying on ABConverter for the field copying. Two maps, filled by init from each constructor,
 * pair class names in each direction, and the overrides consult them before falling back to the
 * superclass. The custom hooks handle the one field that does not copy by name: Localization's
 * numeric ideasModuleId against LocalizationBean's IdeasApplication. A null input to either
 * conversion returns null at once.
 */
package com.ibm.localizationservice.backend.util.converter;

import com.engiweb.localizationservice.common.bean.I18nMessageBean;
import com.engiweb.localizationservice.common.bean.LocalizationBean;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.Bean;
import com.engiweb.pm.web.bean.ABConverter;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.toolkit.common.ConverterException;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.ibm.localizationservice.backend.hbean.I18nMessage;
import com.ibm.localizationservice.backend.hbean.LanguageStatus;
import com.ibm.localizationservice.backend.hbean.Localization;

import java.util.HashMap;

/**
 * Specific converter from LocalizationService HEntity/ABeans
 *
 */
public class LocalizationConverterImpl extends ABConverter {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	/**
	 * Keys are fully qualified persistence class names; values are the bean class names they
	 * convert to.
	 */
	protected HashMap<String, String> abFromHB = new HashMap<>();
	
	/**
	 * The reverse table has three entries against four forward ones, because LanguageBean can map
	 * back to only one class.
	 */
	protected HashMap<String, String> HBFromAb = new HashMap<>();
	
	/**
	 * Per persistence class, a map from field name to bean field name, read by
	 * getABFieldNamebyHib.
	 */
	private final HashMap<String, HashMap<String, String>> fieldCustomBeans = new HashMap<>();
	
	public LocalizationConverterImpl(ILogger logger) {
		super();
		// The logger is set before init runs.
		setLogger(logger);
		init();
	}
	
	public LocalizationConverterImpl() {
		super();
		init();
	}
	
	private void init() {
		abFromHB.put("com.ibm.localizationservice.backend.hbean.I18nMessage", "com.engiweb.localizationservice.common.bean.I18nMessageBean");
		abFromHB.put("com.ibm.localizationservice.backend.hbean.LanguageStatus", "com.engiweb.localizationservice.common.bean.LanguageBean");
		// LanguageStatus and Language both convert to LanguageBean.
		abFromHB.put("com.ibm.localizationservice.backend.hbean.Language", "com.engiweb.localizationservice.common.bean.LanguageBean");
		abFromHB.put("com.ibm.localizationservice.backend.hbean.Localization", "com.engiweb.localizationservice.common.bean.LocalizationBean");
		
		HBFromAb.put("com.engiweb.localizationservice.common.bean.I18nMessageBean", "com.ibm.localizationservice.backend.hbean.I18nMessage");
		// LanguageBean converts back only to Language, never to LanguageStatus.
		HBFromAb.put("com.engiweb.localizationservice.common.bean.LanguageBean", "com.ibm.localizationservice.backend.hbean.Language");
		HBFromAb.put("com.engiweb.localizationservice.common.bean.LocalizationBean", "com.ibm.localizationservice.backend.hbean.Localization");
		
		
		
	}

	@Override
	public AbstractBean HB2AB(Bean hb, AbstractBean forceToThis, boolean isPrefix4InspecionDisabled) throws ConverterException {
		// A null bean returns null here instead of reaching the superclass.
		if ( hb == null ) {
			return null;
		}
		return super.HB2AB(hb, forceToThis, isPrefix4InspecionDisabled);
	}

	@Override
	public Bean AB2HB(AbstractBean ab, Bean forceToThis, boolean isPrefix4InspecionDisabled) throws ConverterException {
		if ( ab == null ) {
			return null;
		}
		return super.AB2HB(ab, forceToThis, isPrefix4InspecionDisabled);
	}

	/*
	 * Custom field mapping per class if configured, otherwise the upper-cased field name.
	 */
	protected String getABFieldNamebyHib( String hFieldName, String hbClassName ) {

		// Uses the configured name only when both the class entry and the field entry exist;
		// otherwise a field such as code becomes CODE.
		if ( fieldCustomBeans.get( hbClassName ) != null && fieldCustomBeans.get( hbClassName ).get( hFieldName ) != null ) {
			return fieldCustomBeans.get( hbClassName ).get( hFieldName );
		} else {
			return hFieldName.toUpperCase();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.engiweb.pm.web.bean.ABConverter#getABClassNameFromHB(java.lang.String)
	 */
	@Override
	protected String getABClassNameFromHB( String hbClassName ) {
		if ( hbClassName == null ) {
			return null;
		}
		// A class listed in abFromHB takes its mapped name; any other name is resolved by the
		// superclass.
		if ( abFromHB.get( hbClassName ) != null ) {
			return abFromHB.get( hbClassName );
		}
		return super.getABClassNameFromHB( hbClassName );
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.engiweb.pm.web.bean.ABConverter#getHBClassNameFromAB(java.lang.String)
	 */
	@Override
	protected String getHBClassNameFromAB(String abClassName) {
		if ( abClassName == null ) {
			return null;
		}
		// Listed bean classes resolve through HBFromAb; the rest go to the superclass.
		if ( HBFromAb.get( abClassName ) != null ) {
			return HBFromAb.get( abClassName );
		}
		return super.getHBClassNameFromAB(abClassName);
	}

	/*
	 * (non-Javadoc)
	 * @see com.engiweb.pm.web.bean.ABConverter#customConvertAB2HB(com.engiweb.pm.web.bean.AbstractBean, com.engiweb.pm.entity.Bean)
	 */
	@Override
	protected Bean customConvertAB2HB( AbstractBean ab, Bean hb ) {
		// Expects hb to be a Localization whenever ab is a LocalizationBean; a null
		// IdeasApplication leaves ideasModuleId untouched. The generic superclass step runs after
		// this copy.
		if (ab instanceof LocalizationBean) {
			if (((LocalizationBean) ab).getIdeasApplication()!=null) {
			((Localization) hb).setIdeasModuleId(((LocalizationBean) ab).getIdeasApplication().getId());
			}
		}
		
		return super.customConvertAB2HB( ab, hb );
	}

	/*
	 * (non-Javadoc)
	 * @see com.engiweb.pm.web.bean.ABConverter#customConvertHB2AB(com.engiweb.pm.entity.Bean, com.engiweb.pm.web.bean.AbstractBean)
	 */
	@Override
	protected AbstractBean customConvertHB2AB( Bean hb, AbstractBean ab ) {
		if (hb instanceof LanguageStatus) {
			
		}
		// Looks up the IdeasApplications constant for the stored module id and sets it on the
		// bean, which must then be a LocalizationBean; a null module id leaves the bean's
		// application as it was.
		if (hb instanceof Localization) {
			if (((Localization) hb).getIdeasModuleId()!=null) {
			((LocalizationBean) ab).setIdeasApplication(IdeasApplications.get(((Localization) hb).getIdeasModuleId()));
			}
		}
		return super.customConvertHB2AB( hb, ab );
	}
	
	
	/**
	 * Builds a sample I18nMessageBean with localization, application and language fields and
	 * converts it with the single-argument AB2HB; the cast holds because HBFromAb maps
	 * I18nMessageBean to I18nMessage.
	 */
	public static void main(String[] args) throws Exception {
		LocalizationConverterImpl converter = new LocalizationConverterImpl();
		
				
		I18nMessageBean acco = new I18nMessageBean();
		acco.setLocalization_id(1L);
		acco.setLocalization_code("Lcode");
		acco.setIdeasApplication(IdeasApplications.ACCESSGOVERNANCECORE);
		acco.setLanguage_code("ZH");
		acco.setLanguage_country("CN");
		
		
		
		I18nMessage hb = (I18nMessage) converter.AB2HB(acco);
	}
}
