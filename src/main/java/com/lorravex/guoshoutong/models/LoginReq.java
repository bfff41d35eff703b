/*
 * Login request body; Gson writes userId and password as JSON keys of those names.
 */
package com.lorravex.guoshoutong.models;

/**
 * 登录请求
 */
public class LoginReq {

	private String userId;
	private String password;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
