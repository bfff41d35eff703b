/*
 * Request body for a client's policies; the upper-case field names are sent unchanged as
 * upper-case JSON keys.
 */
package com.lorravex.guoshoutong.models;

/**
 * 客户保单查询请求：业务员、客户编号、客户号
 */
public class PolicyClientReq {

	private String userId;
	private String CLIENT_ID;
	private String CUST_ID;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setCLIENT_ID(String CLIENT_ID) {
		this.CLIENT_ID = CLIENT_ID;
	}

	public void setCUST_ID(String CUST_ID) {
		this.CUST_ID = CUST_ID;
	}
}
