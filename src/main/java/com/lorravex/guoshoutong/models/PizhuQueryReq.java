/*
 * Request body shared by note lookup and submission; usType picks client or policy notes, and any
 * field left unset is omitted from the JSON by Gson's default.
 */
package com.lorravex.guoshoutong.models;

/**
 * 批注查询、提交请求：usType "0" 为客户批注，"1" 为保单批注
 */
public class PizhuQueryReq {

	private String userForId;
	private String policyNo;
	private String riskType;
	private String usType;
	private String userCode;
	private String postil;

	public void setUserForId(String userForId) {
		this.userForId = userForId;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public void setRiskType(String riskType) {
		this.riskType = riskType;
	}

	public void setUsType(String usType) {
		this.usType = usType;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setPostil(String postil) {
		this.postil = postil;
	}
}
