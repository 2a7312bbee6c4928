/* Stand-in for the notification module's template reference: its name. */
package com.crossideas.email.common.bean;

public class EmailTemplateBean {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
