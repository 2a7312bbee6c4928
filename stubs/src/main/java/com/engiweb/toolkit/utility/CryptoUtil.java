/*
 * Stand-in for the product's sign-in: signed tokens, base64url(payload) "." base64url(HMAC-SHA256),
 * the payload being key=value lines (USER_ID, PWDCFG, REALM, PERSON_CODE, ISSUED). Secret and
 * validity come from the settings. There is no login service here: main prints an admin token,
 * java -cp target/classes com.engiweb.toolkit.utility.CryptoUtil <user> <realm>
 */
package com.engiweb.toolkit.utility;

import com.engiweb.pm.dao.db.Global;
import com.engiweb.toolkit.common.AuthorizationException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

	/** A light token: it names the user and the configuration, not a realm. */
	public static String refreshTokenLight(String userid, String accountCfgName) {
		Map<String, String> payload = new LinkedHashMap<String, String>();
		payload.put("USER_ID", userid);
		payload.put("PWDCFG", accountCfgName);
		return issue(payload);
	}

	static String issue(Map<String, String> payload) {
		StringBuilder text = new StringBuilder();
		payload.put("ISSUED", String.valueOf(System.currentTimeMillis()));
		payload.forEach((key, value) -> text.append(key).append('=').append(value).append('\n'));
		byte[] bytes = text.toString().getBytes(StandardCharsets.UTF_8);
		return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes) + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(sign(bytes));
	}

	/** The payload of a token signed here and, when checkValidity, not expired. */
	public static Map<String, String> read(String token, boolean checkValidity) throws AuthorizationException {
		try {
			String[] parts = token.split("\\.");
			byte[] bytes = Base64.getUrlDecoder().decode(parts[0]);
			if (parts.length != 2 || !MessageDigest.isEqual(sign(bytes), Base64.getUrlDecoder().decode(parts[1]))) {
				throw new AuthorizationException(15);
			}
			Map<String, String> payload = new LinkedHashMap<String, String>();
			for (String line : new String(bytes, StandardCharsets.UTF_8).split("\n")) {
				payload.put(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
			}
			long validity = Long.parseLong(Global.getSetting("token.validity.minutes")) * 60000;
			if (checkValidity && Long.parseLong(payload.get("ISSUED")) + validity < System.currentTimeMillis()) {
				throw new AuthorizationException(16);
			}
			return payload;
		} catch (RuntimeException e) {
			throw new AuthorizationException(15);
		}
	}

	private static byte[] sign(byte[] bytes) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(Global.getSetting("token.secret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			return mac.doFinal(bytes);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) {
		if (args.length != 2) {
			System.err.println("usage: CryptoUtil <user> <realm>");
			System.exit(2);
		}
		Map<String, String> payload = new LinkedHashMap<String, String>();
		payload.put("USER_ID", args[0]);
		payload.put("PERSON_CODE", args[0]);
		payload.put("REALM", args[1]);
		System.out.println(issue(payload));
	}
}
