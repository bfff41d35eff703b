/*
 * Request body carrying only the salesperson id.
 */
package com.lorravex.guoshoutong.models;

/**
 * 客户经营汇总请求
 */
public class KehuReq {

	private String userId;

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
