package com.ibm;

import com.engiweb.pm.dao.db.Global;
import com.engiweb.pm.entity.ClientInfo;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.ibm.localizationservice.backend.dao.LocalizationDAO;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.atomic.AtomicInteger;

/** Rows and callers for the tests, on the test database of the settings. */
public final class TestSupport {

	private static final AtomicInteger COUNTER = new AtomicInteger();

	private TestSupport() {
	}

	/** The ClientInfo the REST layer builds from an admin token of user "admin" in realm "test". */
	public static ClientInfo admin() {
		ClientInfo clientInfo = new ClientInfo();
		clientInfo.setRealm("test");
		clientInfo.setDbUser(Global.getDBUser("test"));
		clientInfo.setLastModUser("admin");
		return clientInfo;
	}

	public static String unique(String prefix) {
		return prefix + System.nanoTime() % 100000 + "_" + COUNTER.incrementAndGet();
	}

	public static void sql(String... statements) {
		try (Connection con = connection(); Statement st = con.createStatement()) {
			for (String s : statements) {
				st.execute(s);
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The first column of the first row, or null. */
	public static Object value(String query) {
		try (Connection con = connection(); Statement st = con.createStatement(); ResultSet rs = st.executeQuery(query)) {
			return rs.next() ? rs.getObject(1) : null;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A person of the user directory with an account of the same code in Ideas, and one more account in cfgName when given. */
	public static long person(String code, String email, String mobile, String cfgName) {
		sql("INSERT INTO PERSON (CODE, NAME, SURNAME, EMAIL, MOBILE) VALUES ('" + code + "', 'Name" + code + "', 'Surname" + code + "', "
				+ (email == null ? "NULL" : "'" + email + "'") + ", " + (mobile == null ? "NULL" : "'" + mobile + "'") + ")");
		long person = ((Number) value("SELECT ID FROM PERSON WHERE CODE = '" + code + "'")).longValue();
		account(code, "Ideas", person);
		if (cfgName != null) {
			account(code, cfgName, person);
		}
		return person;
	}

	public static void account(String code, String cfgName, long person) {
		sql("INSERT INTO PASSWORD_MANAGEMENT (CODE, PASSWORD_CFG_ID, PERSON) SELECT '" + code + "', ID, " + person + " FROM PASSWORD_CFG WHERE NAME = '" + cfgName + "'");
	}

	private static Connection connection() throws SQLException {
		// the data layer makes the database at its first connection
		try {
			LocalizationDAO dao = new LocalizationDAO(Log.getLog("test", IdeasApplications.ACCESSGOVERNANCECORE));
			dao.setConnection(false, admin(), "admin", null, "test");
			dao.closeConnection();
		} catch (BackendException e) {
			throw new IllegalStateException(e);
		}
		return DriverManager.getConnection(Global.getSetting("jdbc.url"), Global.getSetting("jdbc.user"), Global.getSetting("jdbc.password"));
	}
}
