/*
 * Request body whose single JSON key is CUST_ID, spelled exactly so.
 */
package com.lorravex.guoshoutong.models;

/**
 * 客户经营视图请求：客户号
 */
public class KhstReq {

	private String CUST_ID;

	public void setCUST_ID(String CUST_ID) {
		this.CUST_ID = CUST_ID;
	}
}
