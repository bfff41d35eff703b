/*
 * Request body for products; NetAsyncThread reads insureType back to pick offline data when there
 * is no network.
 */
package com.lorravex.guoshoutong.models;

/**
 * 产品列表请求
 */
public class ProductReq {

	private String page;
	private String insureType;

	public void setPage(String page) {
		this.page = page;
	}

	public String getInsureType() {
		return insureType;
	}

	public void setInsureType(String insureType) {
		this.insureType = insureType;
	}
}
