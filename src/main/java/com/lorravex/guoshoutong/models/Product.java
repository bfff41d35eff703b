/*
 * Product parsed from JSON; list rows show only pName, and all other fields stay strings as
 * received.
 */
package com.lorravex.guoshoutong.models;

/**
 * 产品：名称、详情（html）、险种代码、是否网页投保及投保页地址
 */
public class Product {

	private String pName;
	private String des;
	private String riskCode;
	/** "1"：走投保插件，其他：打开网页投保 */
	private String ishtml;
	private String ishtmlurl;

	public String getpName() {
		return pName;
	}

	public String getDes() {
		return des;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public String getIshtml() {
		return ishtml;
	}

	public String getIshtmlurl() {
		return ishtmlurl;
	}
}
