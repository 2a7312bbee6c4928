/*
 * Stand-in for the product toolkit's Hibernate bean: id (0 = new), state, last change, and the
 * extra criteria and order a query by this bean adds to its non-null properties.
 */
package com.engiweb.pm.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	protected long id;
	protected Long state;
	protected String lastModUser;
	protected Date lastModTime;

	private transient List<Object[]> criteria = new ArrayList<Object[]>();
	private transient List<Object[]> orders = new ArrayList<Object[]>();

	public abstract Serializable getKey();

	public long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id == null ? 0 : id;
	}

	public Long getState() {
		return state;
	}

	public void setState(Long state) {
		this.state = state;
	}

	public void setLastModUser(String lastModUser) {
		this.lastModUser = lastModUser;
	}

	public void setLastModTime(Date lastModTime) {
		this.lastModTime = lastModTime;
	}

	/** operator: 6 = is null, 9 = greater or equal, otherwise equal */
	public void addCriteria(String property, Object value, int operator) {
		criteria.add(new Object[] { property, value, operator });
	}

	/** direction: 0 = ascending, otherwise descending */
	public void addOrder(String property, int direction) {
		orders.add(new Object[] { property, direction });
	}

	public List<Object[]> getCriteria() {
		return criteria;
	}

	public List<Object[]> getOrders() {
		return orders;
	}
}
