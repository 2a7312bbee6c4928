package com.ibm;

import static com.ibm.TestSupport.sql;
import static com.ibm.TestSupport.unique;
import static com.ibm.TestSupport.value;
import static org.junit.jupiter.api.Assertions.*;

import com.engiweb.localizationservice.common.bean.I18nMessageBean;
import com.engiweb.logger.ILogger;
import com.engiweb.passwordservice.common.bean.*;
import com.engiweb.passwordservice.common.policies.PasswordPolicy;
import com.engiweb.pm.entity.*;
import com.engiweb.profilemanager.common.bean.*;
import com.engiweb.toolkit.common.*;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.ibm.passwordservice.backend.business.direct.AdminPasswordServiceDirect;
import com.ibm.passwordservice.backend.business.rest.*;
import com.ibm.passwordservice.backend.dao.*;

import common.direct.DirectFactory;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** The admin password jobs, as RestServiceApplication joins them, and the policy rules. */
public class AdminPasswordServicesTest {

	private final AdminPasswordServices svc = new AdminPasswordServices();
	private final ClientInfo ci = TestSupport.admin();
	private final ILogger log = Log.getLog("test", IdeasApplications.ACCESSGOVERNANCECORE);

	/** A new configuration with the properties "NAME=VALUE": its name. */
	private static String cfg(String... props) {
		String name = unique("cfg");
		sql("INSERT INTO PASSWORD_CFG (NAME, DESCRIPTION) VALUES ('" + name + "', 'd')");
		for (PropertyBean p : props(props)) {
			sql("INSERT INTO PASSWORD_CFG_CNT (PASSWORD_CFG_ID, NAME, VALUE_TEXT) SELECT ID, '" + p.getName() + "', '" + p.getValue() + "' FROM PASSWORD_CFG WHERE NAME = '" + name + "'");
		}
		return name;
	}

	private static BeanList<PropertyBean> props(String... nameValues) {
		BeanList<PropertyBean> list = new BeanList<>();
		for (String nv : nameValues) {
			list.add(new PropertyBean());
			list.get(list.size() - 1).setName(nv.split("=")[0]);
			list.get(list.size() - 1).setValue(nv.split("=")[1]);
		}
		return list;
	}

	private static PwdCfgBean pc(String name) {
		PwdCfgBean bean = new PwdCfgBean();
		bean.setName(name);
		return bean;
	}

	private static BeanList<I18nMessageBean> msgs(String... langText) {
		BeanList<I18nMessageBean> list = new BeanList<>();
		for (int i = 0; i < langText.length; i += 2) {
			list.add(new I18nMessageBean());
			list.get(i / 2).setLanguage_code(langText[i]);
			list.get(i / 2).setMessage(langText[i + 1]);
		}
		return list;
	}

	private ChallengeBean create(String cfg, String... langText) throws Exception {
		return svc.createChallenge(pc(cfg), msgs(langText), null, ci).getData();
	}

	/** The texts found, sorted, "*" marking the English fallback */
	private String find(String cfg, String locale, ChallengeBean.Status status, String text) throws Exception {
		ChallengeBean probe = new ChallengeBean();
		probe.setLocale(locale);
		probe.setStatus(status == null ? null : status.getValue());
		probe.setChallenge(text);
		return texts(svc.findChallenge(pc(cfg), probe, null, null, ci).getData());
	}

	private static String texts(List<ChallengeBean> found) {
		return found.stream().map(c -> c.getChallenge() + (c.isLocalizationMissing() ? "*" : "")).sorted().collect(Collectors.joining(","));
	}

	private BeanList<AccountBean> accounts(Long personId, String personCode, String code, String cfgName, String filterCfg) throws Exception {
		AccountBean a = new AccountBean();
		a.setPerson_id(personId);
		a.setPerson_code(personCode);
		a.setCode(code);
		a.setPwdcfg_name(cfgName);
		return svc.findPasswordManagement(a, filterCfg == null ? null : pc(filterCfg), null, null, ci).getData();
	}

	private static int code(Executable job) {
		return assertThrows(BackendException.class, job).getCode();
	}

	private static Object row(String column, String table, long id) {
		return value("SELECT " + column + " FROM " + table + " WHERE ID = " + id);
	}

	/** name [build, empty, min, max, repeat, case, dictionary, personal data], per class its min or "-" (not allowed), special chars */
	private static String rules(PasswordPolicy p) {
		String s = p.getName() + " " + List.of(p.isCheckPasswordBuild(), p.isAllowEmptyPassword(), p.getMinLenght(), p.getMaxLenght(), p.getMaxRepeatedChar(),
				p.isRepeatedCharCaseSensitive(), p.isCheckDictionary(), p.isCheckPersonalData());
		for (PasswordPolicy.Rule r : List.of(p.getLowerCase(), p.getUpperCase(), p.getNumber(), p.getSpecialChar())) {
			s += " " + (r.isAllowed() ? r.getMin() : "-");
		}
		return s + " " + p.getSpecialChar().getAllowedCharList();
	}

	private static void activate(long challenge) {
		sql("UPDATE PASSWORD_CHALLENGE SET STATE = 1 WHERE ID = " + challenge);
	}

	@Test
	void findPasswordCfgFiltersAndPages() throws Exception {
		String description = unique("d"), first = cfg(), second = cfg();
		sql("UPDATE PASSWORD_CFG SET DESCRIPTION = '" + description + "' WHERE NAME IN ('" + first + "', '" + second + "')");
		PwdCfgBean filter = new PwdCfgBean();
		filter.setDescription(description);
		BeanList<PwdCfgBean> page = svc.findPasswordCfg(filter, new Paging(1), null, ci).getData();
		assertEquals(2, page.getPaging().getCount());
		assertEquals(List.of(first), page.stream().map(PwdCfgBean::getName).toList());
	}

	@Test
	void updatePasswordCfgWritesTheBean() throws Exception {
		PwdCfgBean bean = svc.findPasswordCfg(pc(cfg()), null, null, ci).getData().get(0);
		bean.setDescription("new");
		svc.updatePasswordCfg(bean, null, ci);
		assertEquals("new", row("DESCRIPTION", "PASSWORD_CFG", bean.getId()));
	}

	@Test
	void findPasswordCfgPropertiesByName() throws Exception {
		PropertyBean filter = new PropertyBean();
		filter.setName("PWD_MIN_LENGTH");
		BeanList<PropertyBean> found = svc.findPasswordCfgProperties(filter, pc(cfg("PWD_MIN_LENGTH=4", "PWD_MAX_LENGTH=9")), null, ci).getData();
		assertEquals(1, found.size());
		assertEquals("4", found.get(0).getValue());
	}

	@Test
	void updatePwdCfgPropertiesChangesOnlyThoseTheCfgHas() throws Exception {
		String cfg = cfg("PWD_MIN_LENGTH=4");
		svc.updatePwdCfgProperties(props("PWD_MIN_LENGTH=8", "PWD_MAX_LENGTH=9"), pc(cfg), null, ci);
		BeanList<PropertyBean> all = svc.findPasswordCfgProperties(null, pc(cfg), null, ci).getData();
		assertEquals(1, all.size());
		assertEquals("8", all.get(0).getValue());
	}

	@Test
	void findPasswordManagementByPersonIdPersonCodeOrAccount() throws Exception {
		String cfg = cfg(), code = unique("p");
		long person = TestSupport.person(code, null, null, cfg);
		assertEquals(2, accounts(person, null, null, null, null).size());
		assertEquals(2, accounts(null, code, null, null, null).getPaging().getCount());
		BeanList<AccountBean> inCfg = accounts(null, null, code, "Ideas", cfg);
		assertEquals(1, inCfg.size());
		assertEquals(cfg, inCfg.get(0).getPwdcfg_name());
		assertEquals(person, inCfg.get(0).getPerson_id());
	}

	@Test
	void findPasswordManagementTL() throws Exception {
		String cfg = cfg(), code = unique("p");
		TestSupport.person(code, null, null, cfg);
		AccountBean a = new AccountBean();
		a.setPerson_code(code);
		BeanList<AccountBean> found = svc.findPasswordManagementTL(code, cfg, a, pc(cfg), null, null, ci).getData();
		assertEquals(1, found.size());
		assertEquals(cfg, found.get(0).getPwdcfg_name());
	}

	@Test
	void updatePasswordManagementWritesTheAccount() throws Exception {
		String cfg = cfg(), code = unique("p");
		TestSupport.person(code, null, null, cfg);
		AccountBean account = accounts(null, code, null, null, cfg).get(0);
		Block block = new Block();
		block.setFind("LOCKED");
		account.setBlock(block);
		svc.updatePasswordManagement(account, null, ci);
		assertEquals("LOCKED", row("ATTR2", "PASSWORD_MANAGEMENT", account.getId()));
		assertEquals(cfg, accounts(null, code, null, null, cfg).get(0).getPwdcfg_name());
	}

	@Test
	void errorCodesOfTheConfigurationAndAccountJobs() throws Exception {
		String taken = cfg();
		PwdCfgBean bean = svc.findPasswordCfg(pc(cfg()), null, null, ci).getData().get(0);
		bean.setName(taken);
		assertEquals(720, code(() -> svc.updatePasswordCfg(bean, null, ci)));
		assertEquals(318, code(() -> accounts(null, null, null, null, null)));
		assertEquals(318, code(() -> accounts(null, null, unique("x"), null, null)));
		assertEquals(721, code(() -> accounts(null, unique("x"), null, null, null)));
		assertEquals(721, code(() -> accounts(null, null, unique("x"), "Ideas", null)));
	}

	@Test
	void createChallengeStoresOneMessagePerLanguageInactive() throws Exception {
		String cfg = cfg();
		assertEquals(0L, create(cfg, "en", "Pet?", "it", "Animale?", "de", " ").getStatus());
		assertEquals("Animale?", find(cfg, "it", ChallengeBean.Status.INACTIVE, null));
		assertEquals("Pet?*", find(cfg, "de", ChallengeBean.Status.INACTIVE, null));
	}

	@Test
	void findChallengeInTheAskedLocale() throws Exception {
		String cfg = cfg();
		activate(create(cfg, "en", "Pet?", "it", "Animale?").getId());
		assertEquals("Animale?", find(cfg, "it", null, null));
	}

	@Test
	void findChallengeFallsBackToEnglishAndFiltersOnStateAndText() throws Exception {
		String cfg = cfg();
		activate(create(cfg, "en", "Pet?", "it", "Animale?").getId());
		create(cfg, "en", "City?");
		assertEquals("Pet?*", find(cfg, "fr", null, null));
		assertEquals("City?*,Pet?*", find(cfg, "fr", ChallengeBean.Status.ALL, null));
		assertEquals("City?", find(cfg, "en", ChallengeBean.Status.INACTIVE, null));
		assertEquals("Animale?", find(cfg, "it", ChallengeBean.Status.ALL, "Animale?"));
		assertEquals("", find(cfg, "fr", ChallengeBean.Status.ALL, "Pet?"));
		assertEquals("Pet?", texts(svc.findChallenge(pc(cfg), new ChallengeBean(), null, null, ci).getData()));
	}

	@Test
	void findChallengeAllLanguagesGivesEveryMessage() throws Exception {
		BeanList<I18nMessageBean> messages = msgs("en", "Pet?", "pt", "Animal?");
		messages.get(1).setLanguage_country("BR");
		ChallengeBean c = svc.createChallenge(pc(cfg()), messages, null, ci).getData();
		BeanList<I18nMessageBean> all = svc.findChallengeAllLanguages(c, null, ci).getData();
		assertEquals("en null Pet?,pt BR Animal?", all.stream().map(m -> m.getLanguage_code() + " " + m.getLanguage_country() + " " + m.getMessage()).sorted().collect(Collectors.joining(",")));
	}

	@Test
	void updateChallengeSetsStateAndMessagesAndStateZeroDropsTheAnswers() throws Exception {
		String cfg = cfg(), code = unique("p");
		TestSupport.person(code, null, null, cfg);
		ChallengeBean c = create(cfg, "en", "Pet?", "it", "Animale?", "de", "Tier?");
		String answers = "SELECT COUNT(*) FROM PASSWORD_SERVICE_RESPONSE WHERE PASSWORD_CHALLENGE_ID = " + c.getId();
		sql("INSERT INTO PASSWORD_SERVICE_RESPONSE (PASSWORD_CHALLENGE_ID, PASSWORD_MANAGEMENT_ID, RESPONSE) SELECT " + c.getId() + ", ID, 'h' FROM PASSWORD_MANAGEMENT WHERE CODE = '" + code + "'");
		c.setStatus(1L);
		svc.updateChallenge(c, msgs("it", "Cane?", "de", "", "fr", "Chien?"), null, ci);
		assertEquals(1L, row("STATE", "PASSWORD_CHALLENGE", c.getId()));
		assertEquals("Cane? Chien? Pet? Pet?*", String.join(" ", find(cfg, "it", null, null), find(cfg, "fr", null, null), find(cfg, "en", null, null), find(cfg, "de", null, null)));
		assertEquals(2L, value(answers));
		c.setStatus(null); // messages alone: the state stays
		svc.updateChallenge(c, msgs("it", "Gatto?"), null, ci);
		assertEquals(1L, row("STATE", "PASSWORD_CHALLENGE", c.getId()));
		c.setStatus(0L);
		svc.updateChallenge(c, null, null, ci);
		assertEquals(0L, value(answers));
		assertEquals("", find(cfg, "en", null, null));
	}

	@Test
	void deleteChallengeTakesItsMessages() throws Exception {
		ChallengeBean c = create(cfg(), "en", "Pet?", "it", "Animale?");
		Object localization = row("LOCALIZATION_ID", "PASSWORD_CHALLENGE", c.getId());
		svc.deleteChallenge(c, null, ci);
		assertNull(row("ID", "PASSWORD_CHALLENGE", c.getId()));
		assertNull(row("ID", "LOCALIZATION", (Long) localization));
		assertEquals(0L, value("SELECT COUNT(*) FROM I18N_MESSAGE WHERE LOCALIZATION_ID = " + localization));
	}

	@Test
	void submitChallengeChecksTheStoredAnswers() throws Exception {
		String cfg = cfg(), code = unique("p");
		TestSupport.person(code, null, null, cfg);
		BeanList<ChallengeBean> answers = new BeanList<>();
		for (String q : new String[] { "Pet?", "City?" }) {
			ChallengeBean c = create(cfg, "en", q);
			activate(c.getId());
			c.setAnswer(q + "x");
			c.setEdited(true);
			answers.add(c);
		}
		new UserPasswordConfigServices().saveAnswers(code, cfg, answers, null, ci);
		answers.get(1).setAnswer("CITY?X");
		for (String expected : new String[] { "VALID,VALID", "INVALID,VALID" }) {
			var r = svc.submitChallenge(code, cfg, answers, null, ci);
			assertEquals(expected, r.getData().stream().map(c -> c.getResponseStatus().name()).collect(Collectors.joining(",")));
			assertEquals(expected.startsWith("VALID"), r.getToken() != null);
			answers.get(0).setAnswer("dog");
		}
	}

	@Test
	void getPasswordPolicyReadsEveryRuleFromTheCfgProperties() throws Exception {
		String cfg = cfg("PWD_CHECK_BUILD=1", "ENABLE_PWD_NULL=1", "PWD_MIN_LENGTH=6", "PWD_LOWER_CASE=2", "PWD_UPPER_CASE=-1", "PWD_SPECIAL_CHAR=1",
				"PWD_SPECIAL_CHAR_ALLOWED=10100000000000000000000000000001", "PWD_MAX_REPEATED_CHAR=2", "PWD_REPEATED_CHAR_CASE_SENSITIVE=1", "PWD_DICTIONARY=1");
		PasswordPolicy p = svc.getPasswordPolicy(pc(cfg), null, ci).getData();
		assertEquals(cfg + " [true, true, 6, 0, 2, true, true, false] 2 - 0 1 [!, #, ~]", rules(p));
	}

	@Test
	void getPwdPolicyFollowsTheLinkedPolicy() throws Exception {
		String name = unique("pol");
		sql("INSERT INTO PWD_POLICY (NAME, IS_PWD_SYNC) VALUES ('" + name + "', 0)");
		Long policy = (Long) value("SELECT ID FROM PWD_POLICY WHERE NAME = '" + name + "'");
		sql("INSERT INTO PWD_POLICY_PROPERTY (PWD_POLICY_ID, NAME, VALUE_TEXT) VALUES (" + policy + ", 'PWD_MIN_LENGTH', '12'), (" + policy + ", 'PWD_CHECK_BUILD', '1')");
		String cfg = cfg("PWD_MIN_LENGTH=3");
		sql("UPDATE PASSWORD_CFG SET PWD_POLICY_ID = " + policy + " WHERE NAME = '" + cfg + "'");
		PasswordPolicy p = svc.getPwdPolicy(pc(cfg), null, ci).getData();
		assertEquals(name, p.getName());
		assertEquals(12, p.getMinLenght());
	}

	@Test
	void getMergedPasswordPoliciesTakesTheStrictestOfEachRule() throws Exception {
		String a = cfg("PWD_CHECK_BUILD=1", "ENABLE_PWD_NULL=1", "PWD_MIN_LENGTH=6", "PWD_MAX_LENGTH=20", "PWD_UPPER_CASE=-1", "PWD_NUM_CHAR=2",
				"PWD_SPECIAL_CHAR_ALLOWED=111", "PWD_REPEATED_CHAR_CASE_SENSITIVE=1");
		String b = cfg("ENABLE_PWD_NULL=1", "PWD_MIN_LENGTH=8", "PWD_NUM_CHAR=1", "PWD_LOWER_CASE=3",
				"PWD_SPECIAL_CHAR_ALLOWED=011", "PWD_MAX_REPEATED_CHAR=3", "PWD_DICTIONARY=1");
		PasswordPolicy m = svc.getMergedPasswordPolicies(List.of(pc(a), pc(b)), null, ci).getData();
		assertEquals("MERGED [true, true, 8, 20, 3, false, true, false] 3 - 2 0 [\", #]", rules(m));
	}

	@Test
	void mergeResultNamesTheCfgsTheMergedRulesContradict() throws Exception {
		String max6 = cfg("PWD_CHECK_BUILD=1", "PWD_MAX_LENGTH=6", "PWD_UPPER_CASE=-1");
		String upper = cfg("PWD_CHECK_BUILD=1", "PWD_UPPER_CASE=1", "PWD_MIN_LENGTH=8");
		String off = cfg("PWD_CHECK_BUILD=0", "PWD_MIN_LENGTH=30");
		String ok = cfg("PWD_CHECK_BUILD=1", "PWD_LOWER_CASE=1");
		AdminPasswordServiceDAO dao = new AdminPasswordServiceDAO(log);
		dao.setConnection(false, ci, "admin", null, "test");
		try {
			var r = ((AdminPasswordServiceDirect) DirectFactory.getDirectInterface("passwordServiceAdmin")).mergePasswordPolicies(List.of(pc(max6), pc(upper), pc(off), pc(ok)), dao);
			assertEquals(8, r.getPolicy().getMinLenght());
			assertEquals(List.of(max6, upper), r.getConflicts().stream().map(PwdCfgBean::getName).toList());
		} finally {
			dao.closeConnection();
		}
	}

	@Test
	void policyPropertiesAreCheckedForConsistency() throws Exception {
		PwdPolicyDAO dao = new PwdPolicyDAO(log);
		dao.setConnection(true, ci, "admin", null, "test");
		try {
			PwdPolicyBean policy = new PwdPolicyBean();
			policy.setName(unique("pol"));
			PwdPolicyBean p = dao.insert(policy);
			assertEquals(47, code(() -> dao.updatePolicyProperties(props("PWD_CHECK_BUILD=1", "PWD_MIN_LENGTH=9", "PWD_MAX_LENGTH=8"), p)));
			assertEquals(41, code(() -> dao.updatePolicyProperties(props("PWD_CHECK_BUILD=1", "PWD_LOWER_CASE=-1", "PWD_UPPER_CASE=-1", "PWD_NUM_CHAR=-1", "PWD_SPECIAL_CHAR=-1"), p)));
			assertEquals(46, code(() -> dao.updatePolicyProperties(props("PWD_CHECK_BUILD=1", "PWD_MIN_LENGTH=3", "PWD_LOWER_CASE=2", "PWD_NUM_CHAR=2"), p)));
			assertEquals(47, code(() -> dao.updatePolicyProperties(props("PWD_CHECK_BUILD=1", "PWD_MAX_LENGTH=3", "PWD_LOWER_CASE=2", "PWD_NUM_CHAR=2"), p)));
			dao.updatePolicyProperties(props("PWD_CHECK_BUILD=1", "PWD_MIN_LENGTH=4", "PWD_MAX_LENGTH=8", "PWD_LOWER_CASE=2", "PWD_UPPER_CASE=-1", "PWD_NUM_CHAR=2"), p);
			assertEquals(4, dao.getPasswordPolicy(p).getMinLenght());
		} finally {
			dao.closeConnection();
		}
	}

	@Test
	void getAllSupportedLocale() throws Exception {
		assertEquals("[en, de, es, fr, it, ja, ko, pt-BR, zh-CN, zh-TW, no]", svc.getAllSupportedLocale(null, ci).getData().toString());
	}
}
