/* Stand-in for the notification module's message data: the recipients. */
package com.crossideas.email.common.bean;

import java.util.List;

public class EmailDataBean {

	private List<String> toAddresses;

	public List<String> getToAddresses() {
		return toAddresses;
	}

	public void setToAddresses(List<String> toAddresses) {
		this.toAddresses = toAddresses;
	}
}
