/*
 * Policy row parsed from JSON; every value, premium included, is a string that PolicyListAdapter
 * shows as received.
 */
package com.lorravex.guoshoutong.models;

/**
 * 保单：保单号、投保人、产品名称、保费、状态
 */
public class Policy {

	private String policyNo;
	private String holder;
	private String riskName;
	private String premium;
	private String state;

	public String getPolicyNo() {
		return policyNo;
	}

	public String getHolder() {
		return holder;
	}

	public String getRiskName() {
		return riskName;
	}

	public String getPremium() {
		return premium;
	}

	public String getState() {
		return state;
	}
}
