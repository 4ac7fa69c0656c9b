package com.velvovel.sxsypt.bean;

/** The signed-in user; whoever signs in sets the bearer token. */
public class PUser {
	private String bearerToken;

	public String getBearerToken() {
		return bearerToken;
	}

	public void setBearerToken(String bearerToken) {
		this.bearerToken = bearerToken;
	}
}
