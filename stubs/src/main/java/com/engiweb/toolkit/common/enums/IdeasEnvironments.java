/* Stand-in for the product toolkit's environment settings, read from the settings file. */
package com.engiweb.toolkit.common.enums;

import com.engiweb.pm.dao.db.Global;

public enum IdeasEnvironments {

	LTPA_ENABLED("ltpa.enabled");

	private final String key;

	IdeasEnvironments(String key) {
		this.key = key;
	}

	public String getValue() {
		return Global.getSetting(key);
	}
}
