/* Stand-in for the product toolkit's REST answer: its data and, where given, a token. */
package com.engiweb.toolkit.rest.bean;

public class RestResponse<T> {

	private T data;
	private String token;

	public RestResponse() {
	}

	public RestResponse(T data) {
		this.data = data;
	}

	public RestResponse(T data, String token) {
		this.data = data;
		this.token = token;
	}

	public T getData() {
		return data;
	}

	public String getToken() {
		return token;
	}
}
