package com.ibm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.engiweb.localizationservice.common.bean.I18nMessageBean;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.profilemanager.common.bean.PwdCfgBean;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.DBMSException;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.engiweb.toolkit.utility.ExceptionChecker;
import com.ibm.localizationservice.backend.business.rest.LocalizationServices;
import com.ibm.localizationservice.backend.dao.LocalizationDAO;
import com.ibm.localizationservice.backend.hbean.I18nMessage;
import com.ibm.localizationservice.backend.hbean.Language;
import com.ibm.localizationservice.backend.hbean.Localization;
import com.ibm.localizationservice.backend.util.converter.LocalizationConverterImpl;
import com.ibm.passwordservice.backend.business.rest.AdminPasswordServices;
import com.ibm.passwordservice.backend.hbean.PasswordCfg;
import com.ibm.passwordservice.backend.hbean.PasswordCfgCnt;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Two jobs as the REST layer calls them, and the rules of the data layer. */
public class DataLayerTest {

	private final ILogger logger = Log.getLog("test", IdeasApplications.ACCESSGOVERNANCECORE);
	private LocalizationDAO dao;

	@BeforeEach
	public void open() throws BackendException {
		dao = new LocalizationDAO(logger);
		dao.setConnection(true, TestSupport.admin(), "admin", null, "test");
	}

	@AfterEach
	public void close() throws BackendException {
		dao.closeConnection();
	}

	@Test
	public void supportedLocalesAreTheReferenceLanguages() throws BackendException {
		List<String> locales = new LocalizationServices().getAllSupportedLocale(null, TestSupport.admin()).getData();
		assertEquals(List.of("en", "de", "es", "fr", "it", "ja", "ko", "pt-BR", "zh-CN", "zh-TW", "no"), locales);
	}

	@Test
	public void findPasswordCfgByNameAnswersIdeasWithItsCount() throws BackendException {
		PwdCfgBean filter = new PwdCfgBean();
		filter.setName("Ideas");
		BeanList<PwdCfgBean> found = new AdminPasswordServices().findPasswordCfg(filter, null, null, TestSupport.admin()).getData();
		assertEquals(1, found.size());
		assertEquals(1L, found.get(0).getId());
		assertEquals("Ideas", found.get(0).getName());
		assertEquals(1, found.getPaging().getCount());
	}

	@Test
	public void criteriaByProbeAndByAssociatedBean() throws BackendException {
		PasswordCfgCnt byId = new PasswordCfgCnt();
		byId.setPasswordCfg(new PasswordCfg(1L));
		byId.setName("PWDSERVICE_MIN_LENGTH_ANSWER");
		PasswordCfgCnt byName = new PasswordCfgCnt();
		byName.setPasswordCfg(new PasswordCfg());
		byName.getPasswordCfg().setName("Ideas");
		byName.setName("PWDSERVICE_MIN_LENGTH_ANSWER");
		for (PasswordCfgCnt probe : List.of(byId, byName)) {
			List<?> rows = dao.getCntSQL().cmdHome.findByCriteria(probe);
			assertEquals(1, rows.size());
			assertEquals("3", ((PasswordCfgCnt) rows.get(0)).getValue());
		}
		Language supported = new Language();
		supported.addCriteria("id", 11L, 9);
		assertEquals("no", ((Language) dao.getCntSQL().cmdHome.findByCriteria(supported).get(0)).getCode());
	}

	@Test
	public void checkIdFoundNotFoundAndNotUnique() throws BackendException {
		Language english = new Language();
		english.setCode("en");
		assertEquals(1L, dao.getCntSQL().cmdHome.checkID(english, true).getId());

		Language missing = new Language();
		missing.setCode("xx");
		assertSame(missing, dao.getCntSQL().cmdHome.checkID(missing, false));
		assertThrows(DBMSException.class, () -> dao.getCntSQL().cmdHome.checkID(missing, true));
		assertThrows(DBMSException.class, () -> dao.getCntSQL().cmdHome.checkID(new Language(), false));
	}

	@Test
	public void pagingLeadsTheRowsWithTheTotalCount() throws BackendException {
		Language probe = new Language();
		probe.addOrder("code", 1);
		List<?> rows = dao.getCntSQL().cmdHome.findByCriteria(probe, new Paging(3));
		assertEquals(11, ((Paging) rows.get(0)).getCount());
		assertEquals(4, rows.size());
		assertEquals("zh", ((Language) rows.get(1)).getCode());
		assertEquals(11, ((Paging) dao.getCntSQL().cmdHome.findByCriteria(probe, null).get(0)).getCount());
	}

	@Test
	public void conversionMapsAssociatedBeansToPrefixedFields() throws BackendException {
		LocalizationConverterImpl converter = new LocalizationConverterImpl(logger);
		I18nMessageBean bean = new I18nMessageBean();
		bean.setLanguage_code("it");
		bean.setLocalization_id(7L);
		I18nMessage message = (I18nMessage) converter.AB2HB(bean);
		assertEquals("it", message.getLanguage().getCode());
		assertEquals(7L, message.getLocalization().getId());
		assertNull(message.getMessage());

		message.getLanguage().setCountry("IT");
		message.setMessage("Ciao");
		I18nMessageBean back = (I18nMessageBean) converter.HB2AB(message);
		assertEquals("IT", back.getLanguage_country());
		assertEquals("Ciao", back.getMessage());
	}

	@Test
	public void closeCommitsOnlyWhenOpenedWithCommit() throws BackendException {
		String committed = TestSupport.unique("c");
		String readOnly = TestSupport.unique("r");
		dao.getCntSQL().cmdHome.saveORupdate(localization(committed));
		LocalizationDAO other = new LocalizationDAO(logger);
		other.setConnection(false, TestSupport.admin(), "admin", null, "test");
		other.getCntSQL().cmdHome.saveORupdate(localization(readOnly));
		other.closeConnection();
		dao.closeConnection();
		dao.closeConnection();
		assertEquals(1L, TestSupport.value("SELECT COUNT(*) FROM LOCALIZATION WHERE CODE = '" + committed + "'"));
		assertEquals(0L, TestSupport.value("SELECT COUNT(*) FROM LOCALIZATION WHERE CODE = '" + readOnly + "'"));
	}

	@Test
	public void anErrorRollsTheWorkBack() throws BackendException {
		String code = TestSupport.unique("e");
		dao.getCntSQL().cmdHome.saveORupdate(localization(code));
		ExceptionChecker.check(new IllegalStateException("failure"), dao, logger);
		dao.closeConnection();
		assertEquals(0L, TestSupport.value("SELECT COUNT(*) FROM LOCALIZATION WHERE CODE = '" + code + "'"));

		BackendException known = new DBMSException(720);
		assertSame(known, assertThrows(BackendException.class, () -> ExceptionChecker.check(known, dao, logger)));
	}

	private static Localization localization(String code) {
		Localization localization = new Localization(code);
		localization.setCodeType(0L);
		return localization;
	}
}
