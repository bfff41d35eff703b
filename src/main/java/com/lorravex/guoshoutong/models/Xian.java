/*
 * Business entry; ProductFragment2 uses businessName as tab text and businessId as the code for
 * that tab's product list.
 */
package com.lorravex.guoshoutong.models;

/**
 * 业务（险种）：代码、名称、逗号分隔的子险种代码
 */
public class Xian {

	private String businessId;
	private String businessName;
	private String childRiskCode;

	public String getBusinessId() {
		return businessId;
	}

	public String getBusinessName() {
		return businessName;
	}

	public String getChildRiskCode() {
		return childRiskCode;
	}
}
