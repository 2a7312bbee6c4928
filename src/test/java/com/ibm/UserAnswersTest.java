package com.ibm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.engiweb.localizationservice.common.bean.I18nMessageBean;
import com.engiweb.passwordservice.common.bean.ChallengeBean;
import com.engiweb.passwordservice.common.bean.ChallengeBean.ValidateStatus;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.ClientInfo;
import com.engiweb.profilemanager.common.bean.PwdCfgBean;
import com.engiweb.toolkit.common.BackendException;
import com.ibm.passwordservice.backend.business.rest.AdminPasswordServices;
import com.ibm.passwordservice.backend.business.rest.UserPasswordConfigServices;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;

import org.junit.jupiter.api.Test;

/** A user's answers to the challenges, through UserPasswordConfigServices. */
public class UserAnswersTest {

	private final UserPasswordConfigServices services = new UserPasswordConfigServices();
	private final String user = TestSupport.unique("ans");
	private final long first = challenge("en", "Colour?", "it", "Colore?");
	private final long second = challenge("en", "City?");

	{
		TestSupport.person(user, null, null, null);
	}

	@Test
	public void saveAnswersStoresHashesOfTheLowerCasedAnswers() throws Exception {
		List<ChallengeBean> saved = save(answer(first, " Blue ", true), answer(second, "Rome", true));
		assertEquals(List.of(ValidateStatus.VALID, ValidateStatus.VALID), saved.stream().map(ChallengeBean::getValidateStatus).toList());
		assertEquals(sha("blue"), stored(first));
		assertEquals(sha("rome"), stored(second));
	}

	@Test
	public void eachValidateStatusAndNothingStoredUnlessAllValid() throws Exception {
		save(answer(first, "blue", true), answer(second, "rome", true));
		long third = challenge("en", "Pet?");
		long fourth = challenge("en", "Car?");
		List<ChallengeBean> saved = save(answer(first, "  ", true), answer(second, "ab", true), answer(third, "red", true), answer(fourth, "red", true));
		assertEquals(List.of(ValidateStatus.EMPTY, ValidateStatus.TOO_SHORT, ValidateStatus.VALID, ValidateStatus.ALREADY_EXISTS),
				saved.stream().map(ChallengeBean::getValidateStatus).toList());
		assertEquals(sha("blue"), stored(first));
		assertEquals(null, stored(third));
	}

	@Test
	public void notEditedAnswerMustMatchTheStoredOne() throws Exception {
		save(answer(first, "blue", true), answer(second, "rome", true));
		BackendException e = assertThrows(BackendException.class, () -> save(answer(first, "blue", false), answer(second, "paris", true)));
		assertEquals(15666, e.getCode());
		assertEquals(sha("rome"), stored(second));

		save(answer(first, sha("blue"), false), answer(second, "Paris", true));
		assertEquals(sha("blue"), stored(first));
		assertEquals(sha("paris"), stored(second));
	}

	@Test
	public void getAllAnswersGivesTheStoredHashes() throws Exception {
		save(answer(first, "blue", true));
		BeanList<ChallengeBean> all = services.getAllAnswers(user, "Ideas", null, TestSupport.admin()).getData();
		assertEquals(1, all.size());
		assertEquals(first, all.get(0).getId());
		assertEquals(sha("blue"), all.get(0).getAnswer());
		assertEquals(TestSupport.value("SELECT L.CODE FROM LOCALIZATION L JOIN PASSWORD_CHALLENGE C ON C.LOCALIZATION_ID = L.ID WHERE C.ID = " + first),
				all.get(0).getLocalization_code());
	}

	@Test
	public void findUserChallengesAndAnswersInTheClientLocale() throws Exception {
		save(answer(first, "blue", true), answer(second, "rome", true));
		assertEquals(List.of("Colore?", "City?"), texts("it"));
	}

	@Test
	public void englishWhenTheLocaleHasNoTextAndOnlyActiveChallenges() throws Exception {
		long inactive = challenge("en", "Pet?");
		save(answer(first, "blue", true), answer(second, "rome", true), answer(inactive, "cat", true));
		TestSupport.sql("UPDATE PASSWORD_CHALLENGE SET STATE = 0 WHERE ID = " + inactive);
		assertEquals(List.of("Colour?", "City?"), texts("de"));
		assertEquals(List.of("Colour?", "City?"), texts("xx"));
		assertEquals(List.of("Colour?", "City?"), texts(null));
	}

	private List<String> texts(String locale) throws Exception {
		ClientInfo client = TestSupport.admin();
		client.setClientLocale(locale);
		BeanList<ChallengeBean> found = services.findUserChallengesAndAnswers(user, "Ideas", null, client).getData();
		found.sort((a, b) -> a.getId().compareTo(b.getId()));
		assertEquals(List.of(first, second), found.stream().map(ChallengeBean::getId).toList());
		assertEquals(sha("blue"), found.get(0).getAnswer());
		return found.stream().map(ChallengeBean::getChallenge).toList();
	}

	private BeanList<ChallengeBean> save(ChallengeBean... answers) throws BackendException {
		BeanList<ChallengeBean> list = new BeanList<>();
		list.addAll(List.of(answers));
		return services.saveAnswers(user, "Ideas", list, null, TestSupport.admin()).getData();
	}

	private String stored(long challenge) {
		return (String) TestSupport.value("SELECT R.RESPONSE FROM PASSWORD_SERVICE_RESPONSE R JOIN PASSWORD_MANAGEMENT M ON M.ID = R.PASSWORD_MANAGEMENT_ID"
				+ " WHERE M.CODE = '" + user + "' AND R.PASSWORD_CHALLENGE_ID = " + challenge);
	}

	private static ChallengeBean answer(long challenge, String answer, boolean edited) {
		ChallengeBean bean = status(challenge, null);
		bean.setAnswer(answer);
		bean.setEdited(edited);
		return bean;
	}

	private static ChallengeBean status(long challenge, Long status) {
		ChallengeBean bean = new ChallengeBean();
		bean.setId(challenge);
		bean.setStatus(status);
		return bean;
	}

	/** An active challenge of Ideas, with its texts as language code, text pairs. */
	private static long challenge(String... texts) {
		try {
			BeanList<I18nMessageBean> messages = new BeanList<>();
			for (int i = 0; i < texts.length; i += 2) {
				I18nMessageBean message = new I18nMessageBean();
				message.setLanguage_code(texts[i]);
				message.setMessage(texts[i + 1]);
				messages.add(message);
			}
			PwdCfgBean ideas = new PwdCfgBean();
			ideas.setName("Ideas");
			AdminPasswordServices admin = new AdminPasswordServices();
			long id = admin.createChallenge(ideas, messages, null, TestSupport.admin()).getData().getId();
			admin.updateChallenge(status(id, 1L), null, null, TestSupport.admin());
			return id;
		} catch (BackendException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String sha(String text) throws Exception {
		return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
	}
}
