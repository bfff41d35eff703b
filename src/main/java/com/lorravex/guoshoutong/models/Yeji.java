/*
 * Performance row; premium and count are strings shown as received by YejiListAdapter.
 */
package com.lorravex.guoshoutong.models;

/**
 * 业绩：业务名称、保费合计、保单件数
 */
public class Yeji {

	private String businessName;
	private String premium;
	private String count;

	public String getBusinessName() {
		return businessName;
	}

	public String getPremium() {
		return premium;
	}

	public String getCount() {
		return count;
	}
}
