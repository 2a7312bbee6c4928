/* Stand-in for the product toolkit's ClientInfo: who calls, in which realm and locale (a language tag). */
package com.engiweb.pm.entity;

public class ClientInfo {

	private String realm;
	private String dbUser;
	private String lastModUser;
	private String clientLocale;

	public String getRealm() {
		return realm;
	}

	public void setRealm(String realm) {
		this.realm = realm;
	}

	public String getDbUser() {
		return dbUser;
	}

	public void setDbUser(String dbUser) {
		this.dbUser = dbUser;
	}

	public String getLastModUser() {
		return lastModUser;
	}

	public void setLastModUser(String lastModUser) {
		this.lastModUser = lastModUser;
	}

	public String getClientLocale() {
		return clientLocale;
	}

	public void setClientLocale(String clientLocale) {
		this.clientLocale = clientLocale;
	}
}
