package com.ibm;

import static com.ibm.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.crossideas.audit.common.enums.Entities;
import com.engiweb.localizationservice.common.bean.*;
import com.engiweb.logger.ILogger;
import com.engiweb.passwordservice.common.bean.*;
import com.engiweb.passwordservice.common.policies.PasswordMergeResult;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.profilemanager.common.bean.*;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.ibm.localizationservice.backend.dao.*;
import com.ibm.localizationservice.backend.util.converter.LocalizationConverterImpl;
import com.ibm.passwordservice.backend.business.direct.AdminPasswordServiceDirect;
import com.ibm.passwordservice.backend.dao.*;
import com.ibm.passwordservice.backend.util.converter.PasswordConverterImpl;

import common.direct.DirectFactory;

import java.util.*;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The DAOs' public calls that no REST service reaches, one test per DAO or job, on rows the tests make. */
public class DaoCallsTest {

	private static final ILogger LOG = Log.getLog("test", IdeasApplications.ACCESSGOVERNANCECORE);
	private PwdPolicyDAO dao;

	@BeforeEach
	public void open() throws BackendException {
		dao = new PwdPolicyDAO(LOG);
		dao.setConnection(true, admin(), "admin", null, "test");
	}

	@AfterEach
	public void close() throws BackendException {
		dao.closeConnection();
	}

	/** a DAO on the test's connection */
	private <D extends DAO> D on(D other) {
		other.setDAO(dao);
		return other;
	}

	private LanguageDAO lang() {
		return on(new LanguageDAO(LOG));
	}

	private LocalizationDAO loc() {
		return on(new LocalizationDAO(LOG));
	}

	@Test
	public void policyInsertFindUpdateDelete() throws BackendException {
		String name = unique("pol");
		PwdPolicyBean policy = dao.insert(policy(name));
		dao.commit();
		assertEquals(39L, value("SELECT COUNT(*) FROM PWD_POLICY_PROPERTY WHERE PWD_POLICY_ID = " + policy.getId()));
		assertEquals("1", value(prop(policy, "PWD_CHECK_BUILD")));
		assertEquals(720, assertThrows(BackendException.class, () -> dao.insert(policy(name))).getCode());

		assertEquals(List.of(policy.getId()), ids(dao.find(policy(name), null)));

		policy.setDescription("changed");
		dao.update(policy);
		PwdPolicyBean other = dao.insert(policy(unique("pol")));
		other.setName(name);
		assertEquals(720, assertThrows(BackendException.class, () -> dao.update(other)).getCode());
		dao.commit();
		assertEquals("changed", value("SELECT DESCRIPTION FROM PWD_POLICY WHERE ID = " + policy.getId()));

		dao.delete(policy);
		dao.commit();
		assertEquals(0L, value("SELECT COUNT(*) FROM PWD_POLICY WHERE ID = " + policy.getId()));
		assertEquals(0L, value("SELECT COUNT(*) FROM PWD_POLICY_PROPERTY WHERE PWD_POLICY_ID = " + policy.getId()));
	}

	@Test
	public void policyProperties() throws BackendException {
		PwdPolicyBean policy = dao.insert(policy(unique("pp")));
		dao.updatePolicyProperties(list(property("PWD_CHECK_BUILD", "1"), property("PWD_MIN_LENGTH", "8"), property("X_EXTRA", "x")), policy);
		BeanList<PropertyBean> wrong = list(property("PWD_CHECK_BUILD", "1"), property("PWD_MIN_LENGTH", "9"), property("PWD_MAX_LENGTH", "4"));
		assertEquals(47, assertThrows(BackendException.class, () -> dao.updatePolicyProperties(wrong, policy)).getCode());
		dao.commit();
		assertEquals("8", value(prop(policy, "PWD_MIN_LENGTH")));
		assertEquals("x", value(prop(policy, "X_EXTRA")));
		assertEquals("0", value(prop(policy, "PWD_MAX_LENGTH")));

		assertEquals("8", dao.findPolicyProperties(property("PWD_MIN_LENGTH", null), policy).get(0).getValue());
		assertEquals(40, dao.findPolicyProperties(null, policy).size());
		assertEquals(8, dao.getPasswordPolicy(policy).getMinLenght());
		// a database error is not taken for a saved property
		assertEquals(300, assertThrows(BackendException.class, () -> dao.updatePolicyProperties(list(property("X_NOTE", "x".repeat(1001))), policy)).getCode());
		dao.rollback(true); // as ExceptionChecker does
	}

	@Test
	public void propertyRowsOfPolicyAndConfiguration() throws BackendException {
		PwdPolicyBean policy = dao.insert(policy(unique("pr")));
		long cfg = cfg("PWD_MIN_LENGTH", "5", "PWD_MAX_LENGTH", "7");
		PwdPolicyPropertyDAO props = on(new PwdPolicyPropertyDAO(LOG));
		PwdPolicyPropertyBean byPolicy = new PwdPolicyPropertyBean();
		byPolicy.setPwdPolicy_id(policy.getId());
		byPolicy.setName("PWD_SPECIAL_CHAR_ALLOWED");
		BeanList<PwdPolicyPropertyBean> policyRows = props.find(byPolicy, null);
		assertEquals(1, policyRows.getPaging().getCount());
		assertEquals("11111111111111111111111111111111", policyRows.get(0).getValue());
		PasswordCfgCntBean byCfg = new PasswordCfgCntBean();
		byCfg.setPasswordCfg_id(cfg);
		BeanList<PasswordCfgCntBean> cfgRows = props.find(byCfg, null);
		assertEquals(2, cfgRows.size());
		assertEquals("PWD_MAX_LENGTH", cfgRows.get(0).getName());
	}

	@Test
	public void accountConfigurationsOfAPolicy() throws BackendException {
		PwdPolicyBean policy = dao.insert(policy(unique("ac")));
		long a = cfg(), b = cfg();
		dao.addAccountCfg(policy, List.of(cfgBean(a), cfgBean(b)));
		dao.commit();
		assertEquals(2L, value("SELECT COUNT(*) FROM PASSWORD_CFG WHERE PWD_POLICY_ID = " + policy.getId()));
		assertEquals(List.of(a, b), ids(dao.getAccountCfg(policy, new PwdCfgBean(), null)));

		dao.removeAccountCfg(policy, list(cfgBean(a)));
		dao.commit();
		assertNull(value("SELECT PWD_POLICY_ID FROM PASSWORD_CFG WHERE ID = " + a));
		assertEquals(List.of(b), ids(dao.getAccountCfg(policy, new PwdCfgBean(), null)));
		List<Long> avail = ids(dao.getAvailAccountCfg(new PwdCfgBean(), null));
		assertTrue(avail.contains(a) && avail.contains(1L) && !avail.contains(b));
		for (String[] setting : new String[][] { { "oidc.enduser", "2" }, { "ltpa.enabled", "TRUE" } }) {
			System.setProperty(setting[0], setting[1]);
			try {
				avail = ids(dao.getAvailAccountCfg(new PwdCfgBean(), null));
				assertTrue(avail.contains(a) && !avail.contains(1L), setting[0]);
			} finally {
				System.clearProperty(setting[0]);
			}
		}
	}

	@Test
	public void dictionaryOfAPolicy() throws BackendException {
		PwdPolicyBean policy = dao.insert(policy(unique("dic")));
		BeanList<PwdPolicyWordBean> words = dao.insertDictionary(list(word("beta"), word("alpha")), policy);
		assertEquals(720, assertThrows(BackendException.class, () -> dao.insertDictionary(list(word("alpha")), policy)).getCode());
		words.get(0).setValue("changed");
		dao.updateDictionary(list(words.get(0)), policy);
		dao.commit();
		String rows = "SELECT COUNT(*) FROM PWD_POLICY_WORD WHERE PWD_POLICY_ID = " + policy.getId();
		assertEquals(2L, value(rows));
		assertEquals("changed", value("SELECT VALUE_TEXT FROM PWD_POLICY_WORD WHERE ID = " + words.get(0).getId()));

		assertEquals(List.of("alpha", "beta"), dao.findDictionary(null, policy, null).stream().map(PwdPolicyWordBean::getName).collect(Collectors.toList()));
		assertEquals(List.of(words.get(0).getId()), ids(dao.findDictionary(word("beta"), policy, null)));

		dao.deleteDictionary(list(words.get(1)), policy);
		dao.commit();
		assertEquals(1L, value(rows));
	}

	@Test
	public void configurationWordsAndMergeConflicts() throws BackendException {
		long a = cfg("PWD_CHECK_BUILD", "1", "PWD_MAX_LENGTH", "6"), b = cfg("PWD_CHECK_BUILD", "1", "PWD_MIN_LENGTH", "10");
		long c = cfg("PWD_CHECK_BUILD", "0", "PWD_MIN_LENGTH", "20");
		sql("INSERT INTO PASSWORD_CFG_WORD (PASSWORD_CFG_ID, NAME, VALUE_TEXT) VALUES (" + a + ", 'w1', 'one'), (" + a + ", 'w2', 'two')");
		AdminPasswordServiceDAO admin = on(new AdminPasswordServiceDAO(LOG));
		DictionaryBean filter = new DictionaryBean();
		filter.setName("w2");
		assertEquals("two", admin.findPasswordCfgWords(filter, cfgBean(a)).get(0).getValue());
		assertEquals(2, admin.findPasswordCfgWords(null, cfgBean(a)).size());

		AdminPasswordServiceDirect direct = (AdminPasswordServiceDirect) DirectFactory.getDirectInterface("passwordServiceAdmin");
		PasswordMergeResult merged = direct.mergePasswordPolicies(List.of(cfgBean(a), cfgBean(b), cfgBean(c)), dao);
		assertEquals(10, merged.getPolicy().getMinLenght());
		assertEquals(List.of(a), ids(merged.getConflicts()));
	}

	@Test
	public void genericOperationsAndAudit() throws Exception {
		PasswordServiceSQLH<AbstractBean> sqlh = on(new PasswordServiceSQLH<AbstractBean>(LOG));
		String name = unique("gen");
		PwdPolicyBean one = (PwdPolicyBean) sqlh.insertAB(policy(name));
		BeanList<AbstractBean> more = sqlh.insertBL(list(policy(name + "b"), policy(name + "c")));
		one.setDescription("d1");
		sqlh.updateAB(one);
		sqlh.deleteAB(more.get(1));
		dao.commit();
		assertEquals(2L, value("SELECT COUNT(*) FROM PWD_POLICY WHERE NAME LIKE '" + name + "%'"));
		assertEquals("d1", value("SELECT DESCRIPTION FROM PWD_POLICY WHERE NAME = '" + name + "'"));

		assertEquals(List.of(one.getId()), ids(sqlh.findAB(policy(name), null)));
		assertEquals(one.getId(), sqlh.isABUnique(policy(name)).getId());
		assertNull(sqlh.isABUnique(new PwdPolicyBean()));
		assertEquals(one.getId(), sqlh.checkAB(policy(name), true).getId());
		assertEquals(304, assertThrows(BackendException.class, () -> sqlh.checkAB(policy(name + "x"), true)).getCode());
		assertEquals(List.of(one.getId(), more.get(0).getId()), ids(sqlh.checkBL(list(policy(name), policy(name + "b")), true)));

		List<String> logged = new ArrayList<String>();
		Logger audit = Logger.getLogger("audit.test");
		audit.setFilter(r -> !logged.add(r.getMessage()));
		try {
			sqlh.writeToAudit(Entities.ACCOUNT, 7L, "admin", "OP1", Entities.ACCOUNT, one, null, null, null, null, Map.of("k", "v"));
		} finally {
			audit.setFilter(null);
		}
		assertEquals(1, logged.size());
		assertTrue(logged.get(0).startsWith("AccountAuditBean event=7 who=admin operation=OP1 application=AGC target=ACCOUNT:" + one.getId()));
	}

	@Test
	public void convertersMainsRun() throws Exception {
		PasswordConverterImpl.main(new String[0]);
		LocalizationConverterImpl.main(new String[0]);
	}

	@Test
	public void supportedLanguagesAndResolution() throws BackendException {
		LanguageBean italian = new LanguageBean();
		italian.setCode("it");
		assertEquals(List.of(5L), ids(lang().findSupportedLanguages(italian, null)));
		assertTrue(codes(lang().getAllSupportedLanguages()).containsAll(List.of("en", "zh", "no")));

		I18nMessageBean byId = new I18nMessageBean();
		byId.setLanguage_id(5L);
		assertEquals("it", lang().getLanguageByI18nMessage(byId).getCode());
		I18nMessageBean byCode = new I18nMessageBean();
		byCode.setLanguage_code("zh");
		byCode.setLanguage_country("TW");
		assertEquals(10L, lang().getLanguageByI18nMessage(byCode).getId());
		assertEquals(8L, lang().getLanguageByLocale(new Locale("pt", "BR")).getId());
		assertEquals(11L, lang().getLanguageByLocale(new Locale("nb")).getId());
		assertEquals(4L, lang().getLanguageByStringLocale("fr-CA").getId());
	}

	@Test
	public void languagesOfAnApplicationAndTheirStatus() throws BackendException {
		LanguageBean german = new LanguageBean();
		german.setId(2L);
		try {
			lang().updateLanguageStatus(3L, 0L, german);
			dao.commit();
			assertEquals(0L, value("SELECT STATUS FROM LANGUAGE_STATUS WHERE IDEAS_APPLICATION = 3 AND LANGUAGE_ID = 2"));

			LanguageBean byName = new LanguageBean();
			byName.setIdeasModuleName("PasswordService");
			BeanList<LanguageBean> all = lang().findLanguages(byName);
			assertTrue(ids(all).containsAll(List.of(1L, 2L)));
			assertEquals("PasswordService", all.get(0).getIdeasModuleName());
			LanguageBean inactive = new LanguageBean();
			inactive.setIdeasModuleId(3L);
			inactive.setLanguageStatus(0L);
			assertEquals(List.of(2L), ids(lang().findLanguages(inactive)));
			byName.setCode("de");
			assertEquals(List.of(), ids(lang().findActiveLanguages(byName)));
			assertTrue(ids(lang().findActiveLanguages(3L)).contains(1L) && !ids(lang().findActiveLanguages(3L)).contains(2L));
		} finally {
			lang().updateLanguageStatus(3L, 1L, german);
			dao.commit();
		}
	}

	@Test
	public void messagesOfALocalization() throws BackendException {
		String code = unique("loc");
		sql("INSERT INTO LOCALIZATION (CODE, CODE_TYPE, IDEAS_MODULE_ID) VALUES ('" + code + "', 0, 1)");
		long loc = (Long) value("SELECT ID FROM LOCALIZATION WHERE CODE = '" + code + "'");
		sql("INSERT INTO I18N_MESSAGE (LOCALIZATION_ID, IDEAS_MODULE_ID, LANGUAGE_ID, MESSAGE) VALUES (" + loc + ", 1, 5, 'ciao'), (" + loc
				+ ", 1, 10, 'x')");
		assertEquals("ciao", loc().findI18nMessage(loc, Locale.ITALIAN));
		assertNull(loc().findI18nMessage(loc, Locale.GERMAN));

		I18nMessageBean italian = new I18nMessageBean();
		italian.setId((Long) value("SELECT ID FROM I18N_MESSAGE WHERE LOCALIZATION_ID = " + loc + " AND LANGUAGE_ID = 5"));
		italian.setMessage("salve");
		loc().updateI18nMessage(italian);
		dao.commit();
		assertEquals("salve", value("SELECT MESSAGE FROM I18N_MESSAGE WHERE ID = " + italian.getId()));
		loc().deleteI18nMessage(italian);
		dao.commit();
		assertEquals(1L, value("SELECT COUNT(*) FROM I18N_MESSAGE WHERE LOCALIZATION_ID = " + loc));

		LocalizationBean localization = new LocalizationBean();
		localization.setId(loc);
		loc().deleteLocalization(localization);
		dao.commit();
		assertEquals(0L, value("SELECT COUNT(*) FROM LOCALIZATION WHERE ID = " + loc));
		assertEquals(0L, value("SELECT COUNT(*) FROM I18N_MESSAGE WHERE LOCALIZATION_ID = " + loc));
	}

	@Test
	public void genericLocalizationOperations() throws Exception {
		LocalizationServiceSQLH<AbstractBean> sqlh = on(new LocalizationServiceSQLH<AbstractBean>(LOG));
		String code = unique("gl");
		LocalizationBean one = (LocalizationBean) sqlh.insertAB(localization(code));
		BeanList<AbstractBean> more = sqlh.insertBL(list(localization(code + "b"), localization(code + "c")));
		one.setCodeType(1L);
		sqlh.updateAB(one);
		sqlh.deleteAB(more.get(1));
		dao.commit();
		assertEquals(2L, value("SELECT COUNT(*) FROM LOCALIZATION WHERE CODE LIKE '" + code + "%' AND IDEAS_MODULE_ID = 2"));
		assertEquals(1L, value("SELECT CODE_TYPE FROM LOCALIZATION WHERE CODE = '" + code + "'"));

		assertEquals(List.of(one.getId()), ids(sqlh.findAB(localization(code), null)));
		assertEquals(one.getId(), sqlh.isABUnique(localization(code)).getId());
		assertNull(sqlh.isABUnique(new LocalizationBean()));
		assertEquals(304, assertThrows(BackendException.class, () -> sqlh.checkAB(localization(code + "x"), true)).getCode());
		assertEquals(List.of(one.getId(), more.get(0).getId()), ids(sqlh.checkBL(list(localization(code), localization(code + "b")), true)));
	}

	private static PwdPolicyBean policy(String name) {
		PwdPolicyBean bean = new PwdPolicyBean();
		bean.setName(name);
		return bean;
	}

	private static PropertyBean property(String name, String value) {
		PropertyBean bean = new PropertyBean();
		bean.setName(name);
		bean.setValue(value);
		return bean;
	}

	private static PwdPolicyWordBean word(String name) {
		PwdPolicyWordBean bean = new PwdPolicyWordBean();
		bean.setName(name);
		return bean;
	}

	private static PwdCfgBean cfgBean(long id) {
		PwdCfgBean bean = new PwdCfgBean();
		bean.setId(id);
		return bean;
	}

	/** A configuration with the given property name/value pairs: its id. */
	private static long cfg(String... properties) {
		String name = unique("cfg");
		sql("INSERT INTO PASSWORD_CFG (NAME) VALUES ('" + name + "')");
		long id = (Long) value("SELECT ID FROM PASSWORD_CFG WHERE NAME = '" + name + "'");
		for (int i = 0; i < properties.length; i += 2) {
			sql("INSERT INTO PASSWORD_CFG_CNT (PASSWORD_CFG_ID, NAME, VALUE_TEXT) VALUES (" + id + ", '" + properties[i] + "', '" + properties[i + 1] + "')");
		}
		return id;
	}

	private static String prop(PwdPolicyBean policy, String name) {
		return "SELECT VALUE_TEXT FROM PWD_POLICY_PROPERTY WHERE PWD_POLICY_ID = " + policy.getId() + " AND NAME = '" + name + "'";
	}

	private static LocalizationBean localization(String code) {
		LocalizationBean bean = new LocalizationBean();
		bean.setCode(code);
		bean.setIdeasApplication(IdeasApplications.ACCESSREQUESTS);
		return bean;
	}

	@SafeVarargs
	private static <T> BeanList<T> list(T... beans) {
		BeanList<T> list = new BeanList<T>();
		list.addAll(List.of(beans));
		return list;
	}

	private static List<Long> ids(List<? extends AbstractBean> beans) {
		return beans.stream().map(AbstractBean::getId).collect(Collectors.toList());
	}

	private static List<String> codes(List<LanguageBean> beans) {
		return beans.stream().map(LanguageBean::getCode).collect(Collectors.toList());
	}
}
