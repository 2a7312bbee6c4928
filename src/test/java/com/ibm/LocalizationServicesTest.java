package com.ibm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.engiweb.localizationservice.common.bean.I18nMessageBean;
import com.engiweb.localizationservice.common.bean.LocalizationBean;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.ibm.localizationservice.backend.business.rest.LocalizationServices;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The localization service, through LocalizationServices. */
public class LocalizationServicesTest {

	private final LocalizationServices services = new LocalizationServices();
	private final String code = TestSupport.unique("loc");

	@Test
	public void createLocalizationByLanguageIdAndByCodeAndCountry() throws BackendException {
		BeanList<I18nMessageBean> created = create(localization(code, 5L), message(5L, null, null, "Ciao"), message(null, "pt", "BR", "Ola"),
				message(null, "xx", null, "skipped"));
		assertEquals(List.of("it:Ciao", "pt:Ola"), created.stream().map(m -> m.getLanguage_code() + ":" + m.getMessage()).toList());
		assertEquals(0L, TestSupport.value("SELECT CODE_TYPE FROM LOCALIZATION WHERE CODE = '" + code + "'"));
		assertEquals(2L, TestSupport.value("SELECT COUNT(*) FROM I18N_MESSAGE M JOIN LOCALIZATION L ON L.ID = M.LOCALIZATION_ID WHERE L.CODE = '" + code + "'"));
	}

	@Test
	public void createLocalizationMakesTheCodeAndNeedsTheApplication() throws BackendException {
		long before = (Long) TestSupport.value("SELECT COUNT(*) FROM LOCALIZATION");
		BeanList<I18nMessageBean> created = create(localization(null, 1L), message(null, "en", null, "Made"), message(99L, null, null, "unknown id"),
				message(null, "de", null, "not reached"));
		assertEquals(1, created.size());
		String made = created.get(0).getLocalization_code();
		assertTrue(made.matches("\\d+"), made);
		assertEquals(1L, TestSupport.value("SELECT CODE_TYPE FROM LOCALIZATION WHERE CODE = '" + made + "'"));

		LocalizationBean noApplication = localization(code, null);
		noApplication.setIdeasApplication(null);
		assertEquals(318, assertThrows(BackendException.class, () -> create(noApplication)).getCode());
		assertEquals(before + 1, TestSupport.value("SELECT COUNT(*) FROM LOCALIZATION"));
	}

	@Test
	public void insertI18nMessagesNewByLanguageExistingById() throws BackendException {
		I18nMessageBean italian = create(localization(code, null), message(null, "it", null, "Ciao")).get(0);
		italian.setMessage("Salve");
		insert(localization(code, null), italian, message(null, "de", null, "Hallo"), message(null, "xx", null, "skipped"), message(null, "fr", null, ""));
		assertEquals(List.of("de:Hallo", "it:Salve"), find(filter(null)).stream().map(m -> m.getLanguage_code() + ":" + m.getMessage()).sorted().toList());
	}

	@Test
	public void findMessagesInTheFilterLanguageOrEnglish() throws BackendException {
		create(localization(code, null), message(null, "en", null, "Hello"), message(null, "zh", "TW", "Ni hao"), message(null, "zh", "CN", "Ni hao CN"));
		I18nMessageBean traditional = filter("zh");
		traditional.setLanguage_country("TW");
		BeanList<I18nMessageBean> found = find(traditional);
		assertEquals(List.of("Ni hao"), found.stream().map(I18nMessageBean::getMessage).toList());
		assertEquals(1, found.getPaging().getCount());
		assertEquals("Hello", find(filter("xx")).get(0).getMessage());
		assertEquals(3, find(filter(null)).getPaging().getCount());
	}

	@Test
	public void findLocalizationByCode() throws BackendException {
		create(localization(code, 1L));
		LocalizationBean filter = new LocalizationBean();
		filter.setCode(code);
		BeanList<LocalizationBean> found = services.findLocalization(filter, null, TestSupport.admin()).getData();
		assertEquals(1, found.size());
		assertEquals(IdeasApplications.PASSWORDSERVICE, found.get(0).getIdeasApplication());
		assertEquals(1L, found.get(0).getCodeType());
	}

	@Test
	public void resolveLanguageByCountryThenLanguageAlone() throws BackendException {
		assertEquals(10L, resolve("zh", "TW"));
		assertEquals(5L, resolve("IT", "CH"));
		assertEquals(11L, resolve("nb", null));
		assertNull(resolve("zh", null));
		assertNull(resolve("xx", ""));
	}

	private Long resolve(String language, String country) throws BackendException {
		var found = services.resolveLanguage(language, country, null, TestSupport.admin()).getData();
		return found == null ? null : found.getId();
	}

	private BeanList<I18nMessageBean> create(LocalizationBean localization, I18nMessageBean... messages) throws BackendException {
		return services.createLocalization(localization, list(messages), null, TestSupport.admin()).getData();
	}

	private void insert(LocalizationBean localization, I18nMessageBean... messages) throws BackendException {
		services.insertI18nMessages(localization, list(messages), null, TestSupport.admin());
	}

	private BeanList<I18nMessageBean> find(I18nMessageBean filter) throws BackendException {
		return services.findMessages(filter, null, null, TestSupport.admin()).getData();
	}

	private I18nMessageBean filter(String language) {
		I18nMessageBean filter = message(null, language, null, null);
		filter.setLocalization_code(code);
		return filter;
	}

	private static BeanList<I18nMessageBean> list(I18nMessageBean... messages) {
		BeanList<I18nMessageBean> list = new BeanList<>();
		list.addAll(List.of(messages));
		return list;
	}

	private static LocalizationBean localization(String code, Long codeType) {
		LocalizationBean localization = new LocalizationBean();
		localization.setCode(code);
		localization.setCodeType(codeType);
		localization.setIdeasApplication(IdeasApplications.PASSWORDSERVICE);
		return localization;
	}

	private static I18nMessageBean message(Long languageId, String language, String country, String text) {
		I18nMessageBean message = new I18nMessageBean();
		message.setLanguage_id(languageId);
		message.setLanguage_code(language);
		message.setLanguage_country(country);
		message.setMessage(text);
		return message;
	}
}
