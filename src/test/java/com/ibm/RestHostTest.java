package com.ibm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.engiweb.toolkit.utility.CryptoUtil;
import com.rest.RestServiceApplication;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Application;
import javax.ws.rs.core.Form;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.test.JerseyTest;
import org.glassfish.jersey.test.TestProperties;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** RestServiceApplication over HTTP, with the token checks. */
public class RestHostTest extends JerseyTest {

	private static final GenericType<Map<String, Object>> JSON = new GenericType<Map<String, Object>>() {};

	@Override
	protected Application configure() {
		forceSet(TestProperties.CONTAINER_PORT, "0");
		return ResourceConfig.forApplication(new RestServiceApplication());
	}

	@BeforeEach
	@Override
	public void setUp() throws Exception {
		super.setUp();
	}

	@AfterEach
	@Override
	public void tearDown() throws Exception {
		super.tearDown();
	}

	private static String adminToken() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			CryptoUtil.main(new String[] { "admin", "test" });
		} finally {
			System.setOut(out);
		}
		return printed.toString().trim();
	}

	private Response locales(String token) {
		return target("localizationservice/getAllSupportedLocale").request().header("token", token).get();
	}

	@Test
	public void localesWithAnAdminToken() {
		Response response = locales(adminToken());
		assertEquals(200, response.getStatus());
		assertEquals(List.of("en", "de", "es", "fr", "it", "ja", "ko", "pt-BR", "zh-CN", "zh-TW", "no"), response.readEntity(JSON).get("data"));
	}

	@Test
	public void passwordCfgByJsonFilter() {
		Response response = target("passwordservice/admin/findPasswordCfg").queryParam("pwdCfgBean", "%7B%22name%22%3A%22Ideas%22%7D")
				.request().header("token", adminToken()).get();
		assertEquals(200, response.getStatus());
		List<?> data = (List<?>) response.readEntity(JSON).get("data");
		assertEquals(1, data.size());
		assertEquals("Ideas", ((Map<?, ?>) data.get(0)).get("name"));
	}

	@Test
	public void missingForgedOrExpiredTokensAreRefused() throws InterruptedException {
		String token = adminToken();
		String forged = token.substring(0, 5) + (token.charAt(5) == 'A' ? 'B' : 'A') + token.substring(6);
		for (String refused : new String[] { null, forged, token + "x" }) {
			Response response = locales(refused);
			assertEquals(401, response.getStatus());
			assertEquals(15, response.readEntity(JSON).get("code"));
		}
		System.setProperty("token.validity.minutes", "0");
		try {
			String expired = adminToken();
			Thread.sleep(5);
			assertEquals(401, locales(expired).getStatus());
		} finally {
			System.clearProperty("token.validity.minutes");
		}
	}

	@Test
	public void lightTokenOnlyForItsOwnUserAndNeverForClientInfo() {
		String light = CryptoUtil.refreshTokenLight("u1", "Ideas");
		Response own = target("passwordservice/challenge/getConfiguration").queryParam("userid", "u1").queryParam("accountCfgName", "Ideas")
				.queryParam("realm", "test").request().header("token", light).get();
		assertEquals(200, own.getStatus());
		Map<String, Object> answer = own.readEntity(JSON);
		assertEquals(List.of(Map.of("name", "PWDSERVICE_MIN_LENGTH_ANSWER", "value", "3")), answer.get("data"));
		assertTrue(((String) answer.get("token")).contains("."));

		Response other = target("passwordservice/challenge/getConfiguration").queryParam("userid", "u2").queryParam("accountCfgName", "Ideas")
				.queryParam("realm", "test").request().header("token", light).get();
		assertEquals(401, other.getStatus());
		Form form = new Form().param("userid", "u2").param("accountCfgName", "Ideas").param("realm", "test");
		assertEquals(401, target("passwordservice/challenge/sendSMS").request().header("token", light).post(Entity.form(form)).getStatus());
		assertEquals(401, locales(light).getStatus());

		// its own form passes the check and reaches the service, whose error (no such account) is JSON with its code
		form = new Form().param("userid", "u1").param("accountCfgName", "Ideas").param("realm", "test");
		Response reached = target("passwordservice/challenge/sendSMS").request().header("token", light).post(Entity.form(form));
		assertEquals(400, reached.getStatus());
		assertEquals(304, reached.readEntity(JSON).get("code"));
	}
}
