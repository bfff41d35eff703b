/*
 * Shared query body of nine string fields; each caller sets only what its query needs and Gson
 * omits the unset ones.
 */
package com.lorravex.guoshoutong.models;

/**
 * 保单查询请求（业绩、收入、网点查询也用它带用户号和机构代码）
 */
public class PolicyReq2 {

	private String userId;
	private String orgnum;
	private String orgname;
	private String name;
	private String riskCode;
	private String state;
	private String page;
	private String kindCode;
	/**
	 * Serialized under the key childRiskCode, the same name Xian uses for its field.
	 */
	private String childRiskCode;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setOrgnum(String orgnum) {
		this.orgnum = orgnum;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = kindCode;
	}

	public void setChildRiskCode(String childRiskCode) {
		this.childRiskCode = childRiskCode;
	}
}
