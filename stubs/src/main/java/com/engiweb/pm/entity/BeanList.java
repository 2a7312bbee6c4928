/* Stand-in for the product toolkit's BeanList: a list of beans with the paging of its query. */
package com.engiweb.pm.entity;

import java.util.ArrayList;

public class BeanList<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;

	private Paging paging;

	public Paging getPaging() {
		return paging;
	}

	public void setPaging(Paging paging) {
		this.paging = paging;
	}
}
