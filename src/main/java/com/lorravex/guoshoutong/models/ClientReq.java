/*
 * Request body for the paged client list; fields become JSON keys of the same name, and unset ones
 * are left out by Gson.
 */
package com.lorravex.guoshoutong.models;

/**
 * 客户列表请求：业务员、险种、页码
 */
public class ClientReq {

	private String userId;
	private String riskCode;
	private String page;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public void setPage(String page) {
		this.page = page;
	}
}
