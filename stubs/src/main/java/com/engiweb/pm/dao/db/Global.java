/*
 * Stand-in for the product toolkit's Global: the settings of security.properties (a system
 * property of the same name overrides each key) and the database user of every realm.
 */
package com.engiweb.pm.dao.db;

import com.engiweb.toolkit.common.enums.IdeasApplications;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class Global {

	private static final Properties SETTINGS = new Properties();

	static {
		try (InputStream in = Global.class.getResourceAsStream("/security.properties")) {
			SETTINGS.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static String getSetting(String key) {
		return System.getProperty(key, SETTINGS.getProperty(key));
	}

	public static String getDBUser(String realm) {
		return getSetting("db.user");
	}

	public static String getDBUser(IdeasApplications application, String realm) {
		return getDBUser(realm);
	}

	public static int getOidcEndUser() {
		return Integer.parseInt(getSetting("oidc.enduser"));
	}
}
