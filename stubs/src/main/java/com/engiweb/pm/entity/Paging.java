/* Stand-in for the product toolkit's Paging: first row, rows per page, and the total count found. */
package com.engiweb.pm.entity;

public class Paging {

	private int first;
	private int rows;
	private int count;

	public Paging() {
	}

	public Paging(int rows) {
		this.rows = rows;
	}

	public int getFirst() {
		return first;
	}

	public void setFirst(int first) {
		this.first = first;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
