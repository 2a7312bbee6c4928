/* Stand-in for the product toolkit's list of applications: the ones the project names. */
package com.engiweb.toolkit.common.enums;

public enum IdeasApplications {

	ACCESSGOVERNANCECORE(1L, "AccessGovernanceCore", "AGC"),
	ACCESSREQUESTS(2L, "AccessRequests", "AR"),
	PASSWORDSERVICE(3L, "PasswordService", "PWD");

	private final Long id;
	private final String name;
	private final String acronym;

	IdeasApplications(Long id, String name, String acronym) {
		this.id = id;
		this.name = name;
		this.acronym = acronym;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAcronym() {
		return acronym;
	}

	public static IdeasApplications get(String name) {
		for (IdeasApplications app : values()) {
			if (app.name.equalsIgnoreCase(name) || app.name().equalsIgnoreCase(name)) {
				return app;
			}
		}
		return null;
	}

	public static IdeasApplications get(Long id) {
		for (IdeasApplications app : values()) {
			if (app.id.equals(id)) {
				return app;
			}
		}
		return null;
	}
}
