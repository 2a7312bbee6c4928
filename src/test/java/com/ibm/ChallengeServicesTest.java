package com.ibm;

import static com.ibm.TestSupport.sql;
import static com.ibm.TestSupport.unique;
import static com.ibm.TestSupport.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.engiweb.localizationservice.common.bean.I18nMessageBean;
import com.engiweb.passwordservice.common.bean.ChallengeBean;
import com.engiweb.passwordservice.common.bean.ChallengeBean.ResponseStatus;
import com.engiweb.passwordservice.common.bean.ForgotPwdCfgBean;
import com.engiweb.passwordservice.common.policies.PasswordPolicy;
import com.engiweb.passwordservice.common.policies.PasswordPolicy.State;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.profilemanager.common.bean.AccountBean;
import com.engiweb.profilemanager.common.bean.PwdCfgBean;
import com.engiweb.profilemanager.common.bean.UserBean;
import com.engiweb.toolkit.common.AuthorizationException;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.PasswordServiceException;
import com.engiweb.toolkit.rest.bean.RestResponse;
import com.engiweb.toolkit.utility.CryptoUtil;
import com.engiweb.toolkit.utility.HashUtil;
import com.ibm.passwordservice.backend.business.rest.AdminPasswordServices;
import com.ibm.passwordservice.backend.business.rest.ChallengeServices;
import com.ibm.passwordservice.backend.business.rest.UserPasswordConfigServices;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** The forgotten-password jobs of ChallengeServices, on rows each test makes. */
public class ChallengeServicesTest {

	private static final String R = "test";
	private final ChallengeServices cs = new ChallengeServices();

	@Test
	public void challengesOfTheAccountLocalizedWithoutAnswers() throws BackendException {
		String cfg = cfg("PWDSERVICE_MIN_LENGTH_ANSWER", "2");
		String u = unique("u");
		TestSupport.person(u, null, null, cfg);
		long sea = challenge(cfg, "en", "Sea?", "it", "Mare?");
		long pet = challenge(cfg, "en", "Pet?");
		long idle = challenge(cfg, "en", "Idle?");
		PwdCfgBean pwdCfg = new PwdCfgBean();
		pwdCfg.setName(cfg);
		new AdminPasswordServices().createChallenge(pwdCfg, messages("en", "Inactive?"), null, TestSupport.admin());
		assertThrows(PasswordServiceException.class, () -> cs.getChallenge(u, cfg, "it", R));
		save(u, cfg, sea, "Tirreno", pet, "Rex");

		BeanList<ChallengeBean> asked = cs.getChallenge(u, cfg, "it", R).getData();
		assertEquals(Map.of(sea, "Mare?", pet, "Pet?"), texts(asked));
		assertTrue(asked.stream().allMatch(c -> c.getAnswer() == null));
		assertEquals(Map.of(sea, "Sea?", pet, "Pet?", idle, "Idle?"), texts(cs.getAllChallenge(u, cfg, "en", R).getData()));
	}

	@Test
	public void onlyEveryValidAnswerEarnsAToken() throws BackendException {
		String u = unique("u");
		TestSupport.person(u, null, null, null);
		long a = challenge("Ideas", "en", "A?");
		long b = challenge("Ideas", "en", "B?");
		assertThrows(PasswordServiceException.class, () -> cs.submitChallenge(u, "Ideas", answers(a, "x"), R));
		save(u, "Ideas", a, "Alpha", b, "Beta");

		RestResponse<BeanList<ChallengeBean>> right = cs.submitChallenge(u, "Ideas", answers(a, "  ALPHA ", b, "beta"), R);
		assertEquals(Map.of(a, ResponseStatus.VALID, b, ResponseStatus.VALID), statuses(right.getData()));
		assertEquals(u, CryptoUtil.read(right.getToken(), true).get("USER_ID"));
		assertEquals(2L, stored(u, "STATE = 1"));

		for (BeanList<ChallengeBean> wrong : List.of(answers(a, "alpha", b, "gamma"), answers(b, "beta"), answers(a, "", b, null), answers())) {
			RestResponse<BeanList<ChallengeBean>> r = cs.submitChallenge(u, "Ideas", wrong, R);
			assertEquals(ResponseStatus.INVALID, statuses(r.getData()).get(wrong.size() == 1 ? a : b));
			assertNull(r.getToken());
		}
		assertEquals(2L, stored(u, "STATE = 2"));

		assertThrows(AuthorizationException.class, () -> cs.resetAttempts(u, "bad", R));
		String token = new HashUtil(null).hash(u + "<SHARED_SECRET>", "SHA-256");
		assertNotNull(cs.resetAttempts(u, token, R).getToken());
		assertEquals(2L, stored(u, "STATE IS NULL"));
	}

	@Test
	public void configurationAndPolicies() throws BackendException {
		String cfg = cfg("PWDSERVICE_SMS", "1", "PWDSERVICE_EMAIL", "0", "PWD_CHECK_BUILD", "1", "PWD_MIN_LENGTH", "7");
		RestResponse<List<ForgotPwdCfgBean>> conf = cs.getConfiguration("u1", cfg, null, R);
		assertEquals(Set.of("PWDSERVICE_SMS=1", "PWDSERVICE_EMAIL=0"), conf.getData().stream().map(b -> b.getName() + "=" + b.getValue()).collect(Collectors.toSet()));
		assertEquals(cfg, CryptoUtil.read(conf.getToken(), true).get("PWDCFG"));
		PasswordPolicy own = cs.getPasswordPolicy(cfg, R).getData();
		assertEquals(7, own.getMinLenght());
		PasswordPolicy system = cs.getSystemPasswordPolicy(R).getData();
		assertEquals("Ideas", system.getName());
		assertTrue(system.isCheckPasswordBuild());
	}

	@Test
	public void everyPolicyRuleWithItsMessage() throws BackendException {
		String strict = cfg("PWD_CHECK_BUILD", "1", "PWD_MIN_LENGTH", "8", "PWD_MAX_LENGTH", "12", "PWD_LOWER_CASE", "1", "PWD_UPPER_CASE", "1", "PWD_NUM_CHAR", "2",
				"PWD_SPECIAL_CHAR", "1", "PWD_SPECIAL_CHAR_ALLOWED", "1", "PWD_MAX_REPEATED_CHAR", "2", "PWD_DICTIONARY", "1", "PWD_CHECK_PD", "1");
		sql("INSERT INTO PASSWORD_CFG_WORD (PASSWORD_CFG_ID, NAME) SELECT ID, 'Secret' FROM PASSWORD_CFG WHERE NAME = '" + strict + "'");
		String u = unique("u");
		TestSupport.person(u, null, null, strict);
		UserBean user = user(u);
		List<AccountBean> accounts = List.of(acc(u, strict));
		Map<State, String> tooShort = cs.validatePassword(user, "aB1", accounts, null, TestSupport.admin()).getData();
		assertEquals(Set.of(State.MIN_LENGTH, State.MIN_NUMBER, State.MIN_SPECIAL_CHAR), tooShort.keySet());
		assertEquals("The password must be at least 8 characters long.", tooShort.get(State.MIN_LENGTH));
		assertEquals(Map.of(), rules(user, "Gx7!kq9Lm", accounts));
		assertEquals(Set.of(State.EMPTY), rules(user, "", accounts).keySet());
		assertEquals(Set.of(State.MIN_LOWER_CASE), rules(user, "XY12!WVUT", accounts).keySet());
		assertEquals(Set.of(State.MIN_UPPER_CASE), rules(user, "xy12!wvut", accounts).keySet());
		assertEquals(Set.of(State.MAX_LENGTH, State.MAX_REPEATED_CHAR), rules(user, "aAaB12!xyzwvu", accounts).keySet());
		assertEquals(Set.of(State.SPECIAL_CHAR_NOT_ALLOWED), rules(user, "Xy12#abcd", accounts).keySet());
		assertEquals(Set.of(State.DICTIONARY), rules(user, "xSECRET12!", accounts).keySet());
		user.setSurname("Rossi");
		assertEquals(Set.of(State.PERSONAL_DATA), rules(user, "xROSSI12!", accounts).keySet());

		String none = cfg("PWD_CHECK_BUILD", "1", "PWD_LOWER_CASE", "-1", "PWD_UPPER_CASE", "-1", "PWD_NUM_CHAR", "-1", "PWD_SPECIAL_CHAR", "-1");
		assertEquals(Set.of(State.LOWER_CASE_NOT_ALLOWED, State.UPPER_CASE_NOT_ALLOWED, State.NUMBER_NOT_ALLOWED, State.SPECIAL_CHAR_NOT_ALLOWED),
				cs.validatePassword(u, "aB1!", List.of(none), null, R).getData().keySet());
		assertEquals(Set.of(State.LOWER_CASE_NOT_ALLOWED, State.MIN_LENGTH), cs.validatePassword(u, "abcdef", List.of(none, strict), null, R).getData().keySet());
	}

	@Test
	public void generatedPasswordKeepsTheRules() throws BackendException {
		String cfg = cfg("PWD_CHECK_BUILD", "1", "PWD_MIN_LENGTH", "9", "PWD_MAX_LENGTH", "10", "PWD_NUM_CHAR", "3", "PWD_UPPER_CASE", "2", "PWD_MAX_REPEATED_CHAR", "1");
		String u = unique("u");
		TestSupport.person(u, null, null, cfg);
		String pwd = cs.generatePassword(user(u), List.of(acc(u, cfg)), null, TestSupport.admin()).getData().get("password");
		assertTrue(pwd.length() >= 9 && pwd.length() <= 10, pwd);
		assertEquals(Map.of(), rules(user(u), pwd, List.of(acc(u, cfg))));
	}

	@Test
	public void generationsAtTheSameTimeKeepTheirOwnPolicy() throws Exception {
		String digits = cfg("PWD_LOWER_CASE", "-1", "PWD_UPPER_CASE", "-1", "PWD_SPECIAL_CHAR", "-1", "PWD_NUM_CHAR", "1");
		String lower = cfg("PWD_LOWER_CASE", "1", "PWD_UPPER_CASE", "-1", "PWD_SPECIAL_CHAR", "-1", "PWD_NUM_CHAR", "-1");
		String u = unique("u");
		long person = TestSupport.person(u, null, null, digits);
		TestSupport.account(u, lower, person);
		ExecutorService threads = Executors.newFixedThreadPool(2);
		try {
			List<Future<String>> d = new ArrayList<>(), l = new ArrayList<>();
			for (int i = 0; i < 100; i++) {
				d.add(threads.submit(() -> cs.generatePassword(user(u), List.of(acc(u, digits)), null, TestSupport.admin()).getData().get("password")));
				l.add(threads.submit(() -> cs.generatePassword(user(u), List.of(acc(u, lower)), null, TestSupport.admin()).getData().get("password")));
			}
			for (int i = 0; i < 100; i++) {
				assertTrue(d.get(i).get().matches("\\d{8}") && l.get(i).get().matches("[a-z]{8}"), d.get(i).get() + " " + l.get(i).get());
			}
		} finally {
			threads.shutdown();
		}
	}

	@Test
	public void aRepeatLimitThatEmptiesTheCharactersIsAPolicyError() throws Exception {
		String digits = cfg("PWD_MIN_LENGTH", "11", "PWD_LOWER_CASE", "-1", "PWD_UPPER_CASE", "-1", "PWD_SPECIAL_CHAR", "-1", "PWD_NUM_CHAR", "1", "PWD_MAX_REPEATED_CHAR", "1");
		String u = unique("u");
		TestSupport.person(u, u + "@dir.example", null, digits);
		assertEquals(41, assertThrows(BackendException.class, () -> cs.generatePassword(user(u), List.of(acc(u, digits)), null, TestSupport.admin())).getCode());
		String token = CryptoUtil.refreshTokenLight(u, digits);
		for (int i = 0; i < 21; i++) { // each failed sendEmail gives its connection back
			assertEquals(41, assertThrows(BackendException.class, () -> cs.sendEmail(u, digits, null, null, token, R)).getCode());
		}
	}

	@Test
	public void emailWithTheTemporaryPassword() throws Exception {
		String u = unique("u");
		TestSupport.person(u, u + "@dir.example", null, null);
		String token = CryptoUtil.refreshTokenLight(u, "Ideas");
		assertEquals(Boolean.TRUE, cs.sendEmail(u, "Ideas", null, null, token, R).getData()); // the password goes by e-mail alone
		String mail = outbox("EMAIL", u);
		assertTrue(mail.matches("(?s).*To: " + u + "@dir.example\n.*temporary password is \\S{4,};.*"), mail);
		assertEquals("FORCECHANGEPWD " + u + "@Ideas", value("SELECT ATTR9 || ' ' || ACCOUNTS FROM SWIM_REQUEST WHERE BENEFICIARY = '" + u + "'"));

		String n = unique("n");
		TestSupport.person(n, null, null, null);
		for (int i = 0; i < 11; i++) { // each refusal gives its connection back
			assertEquals(318, assertThrows(BackendException.class, () -> cs.sendEmail(n, "Ideas", null, null, token, R)).getCode());
			assertEquals(15000, assertThrows(BackendException.class, () -> cs.sendEmail("nobody", "Ideas", "", null, token, R)).getCode());
		}
		cs.sendEmail(n, "Ideas", "given@x.example", "it", token, R);
		assertTrue(outbox("EMAIL", n).contains("To: given@x.example"));
	}

	@Test
	public void smsToTheOwnersMobile() throws Exception {
		String u = unique("u");
		TestSupport.person(u, null, "+39333" + u.length(), null);
		assertEquals(Boolean.TRUE, cs.sendSMS(u, "Ideas", null, R).getData());
		String sms = outbox("SMS", u);
		assertTrue(sms.matches("(?s).*To: \\+39333" + u.length() + "\n.*temporary password is \\S{4,};.*"), sms);
		assertEquals("FORCECHANGEPWD", value("SELECT ATTR9 FROM SWIM_REQUEST WHERE BENEFICIARY = '" + u + "'"));
		String n = unique("n");
		TestSupport.person(n, null, null, null);
		assertEquals(318, assertThrows(BackendException.class, () -> cs.sendSMS(n, "Ideas", null, R)).getCode());
	}

	@Test
	public void flowRulesInTheirOrder() throws BackendException {
		String flow = unique("f");
		sql("INSERT INTO FLOW (NAME, FLOW_CONTEXT_ID) VALUES ('" + flow + "', 9), ('" + flow + "', 3)");
		sql("INSERT INTO FLOW_RULE (FLOW_ID, NAME, FLOW_TYPE, RULE_ORDER) SELECT ID, 'second', 'RUN', 2 FROM FLOW WHERE NAME = '" + flow + "' AND FLOW_CONTEXT_ID = 9",
				"INSERT INTO FLOW_RULE (FLOW_ID, NAME, FLOW_TYPE, RULE_ORDER) SELECT ID, 'first', 'RUN', 1 FROM FLOW WHERE NAME = '" + flow + "'");
		assertEquals(List.of("first", "second"), cs.getFlowRules(flow, R).getData());
	}

	@Test
	public void passwordSyncAccounts() throws BackendException {
		String policy = unique("p");
		sql("INSERT INTO PWD_POLICY (NAME, IS_PWD_SYNC) VALUES ('" + policy + "', 1)");
		String a = cfg(), b = cfg(), c = cfg();
		sql("UPDATE PASSWORD_CFG SET PWD_POLICY_ID = (SELECT ID FROM PWD_POLICY WHERE NAME = '" + policy + "') WHERE NAME IN ('" + a + "', '" + b + "')");
		String u = unique("u");
		long person = TestSupport.person(u, null, null, a);
		TestSupport.account(u, b, person);
		TestSupport.account(u, c, person);
		AccountBean probe = acc(u, a);
		probe.setPerson_code(u);
		assertEquals(Set.of(a, b), cfgs(cs.getPasswordSyncAccounts(u, a, probe, null, R).getData()));
		probe.setPwdcfg_name(c);
		assertEquals(Set.of(c), cfgs(cs.getPasswordSyncAccounts(u, c, probe, null, R).getData()));
		assertNull(cs.getPasswordSyncAccounts(u, c, null, null, R).getData());
	}

	private Map<State, String> rules(UserBean user, String pwd, List<AccountBean> accounts) throws BackendException {
		return cs.validatePassword(user, pwd, accounts, null, TestSupport.admin()).getData();
	}

	private static String cfg(String... props) {
		String name = unique("cfg");
		sql("INSERT INTO PASSWORD_CFG (NAME) VALUES ('" + name + "')");
		for (int i = 0; i < props.length; i += 2) {
			sql("INSERT INTO PASSWORD_CFG_CNT (PASSWORD_CFG_ID, NAME, VALUE_TEXT) SELECT ID, '" + props[i] + "', '" + props[i + 1] + "' FROM PASSWORD_CFG WHERE NAME = '" + name + "'");
		}
		return name;
	}

	private static BeanList<I18nMessageBean> messages(String... texts) {
		BeanList<I18nMessageBean> messages = new BeanList<>();
		for (int i = 0; i < texts.length; i += 2) {
			I18nMessageBean m = new I18nMessageBean();
			m.setLanguage_code(texts[i]);
			m.setMessage(texts[i + 1]);
			messages.add(m);
		}
		return messages;
	}

	private static long challenge(String cfg, String... texts) throws BackendException {
		PwdCfgBean pwdCfg = new PwdCfgBean();
		pwdCfg.setName(cfg);
		ChallengeBean c = new AdminPasswordServices().createChallenge(pwdCfg, messages(texts), null, TestSupport.admin()).getData();
		c.setStatus(1L);
		new AdminPasswordServices().updateChallenge(c, null, null, TestSupport.admin());
		return c.getId();
	}

	private static void save(String u, String cfg, Object... idAnswer) throws BackendException {
		BeanList<ChallengeBean> answers = answers(idAnswer);
		answers.forEach(c -> c.setEdited(true));
		new UserPasswordConfigServices().saveAnswers(u, cfg, answers, null, TestSupport.admin());
	}

	private static BeanList<ChallengeBean> answers(Object... idAnswer) {
		BeanList<ChallengeBean> answers = new BeanList<>();
		for (int i = 0; i < idAnswer.length; i += 2) {
			ChallengeBean c = new ChallengeBean();
			c.setId((Long) idAnswer[i]);
			c.setAnswer((String) idAnswer[i + 1]);
			answers.add(c);
		}
		return answers;
	}

	private static Map<Long, String> texts(List<ChallengeBean> list) {
		return list.stream().collect(Collectors.toMap(ChallengeBean::getId, ChallengeBean::getChallenge));
	}

	private static Map<Long, ResponseStatus> statuses(List<ChallengeBean> list) {
		return list.stream().collect(Collectors.toMap(ChallengeBean::getId, ChallengeBean::getResponseStatus));
	}

	/* how many stored answers of the user's Ideas account meet the condition */
	private static Object stored(String u, String condition) {
		return value("SELECT COUNT(*) FROM PASSWORD_SERVICE_RESPONSE R JOIN PASSWORD_MANAGEMENT M ON M.ID = R.PASSWORD_MANAGEMENT_ID"
				+ " WHERE M.PASSWORD_CFG_ID = 1 AND M.CODE = '" + u + "' AND R." + condition);
	}

	private static Set<String> cfgs(List<AccountBean> list) {
		return list.stream().map(AccountBean::getPwdcfg_name).collect(Collectors.toSet());
	}

	private static UserBean user(String u) {
		UserBean user = new UserBean();
		user.setCode(u);
		user.setName("Name" + u);
		user.setSurname("Surname" + u);
		return user;
	}

	private static AccountBean acc(String u, String cfg) {
		AccountBean a = new AccountBean();
		a.setCode(u);
		a.setPwdcfg_name(cfg);
		return a;
	}

	/** The messages of the type for the user in the outbox, together. */
	private static String outbox(String type, String u) throws IOException {
		try (Stream<Path> files = Files.list(Paths.get("target/test-outbox"))) {
			StringBuilder all = new StringBuilder();
			for (Path p : files.filter(p -> p.getFileName().toString().startsWith(type + "-" + u + "-")).collect(Collectors.toList())) {
				all.append(Files.readString(p));
			}
			return all.toString();
		}
	}
}
