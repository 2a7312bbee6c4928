/* Stand-in for the product's account block: the lock state of an account, kept as text. */
package com.engiweb.profilemanager.common.bean;

import java.io.Serializable;

public class Block implements Serializable {

	private static final long serialVersionUID = 1L;

	private String find;

	public String getFind() {
		return find;
	}

	public void setFind(String find) {
		this.find = find;
	}

	public void parse(String text) {
		this.find = text;
	}
}
