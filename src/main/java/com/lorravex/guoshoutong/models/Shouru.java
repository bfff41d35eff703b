/*
 * Monthly income row; both values are strings shown as received.
 */
package com.lorravex.guoshoutong.models;

/**
 * 收入：月份（yyyy-MM）、手续费收入
 */
public class Shouru {

	private String month;
	private String fee;

	public String getMonth() {
		return month;
	}

	public String getFee() {
		return fee;
	}
}
