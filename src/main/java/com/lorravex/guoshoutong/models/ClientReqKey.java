/*
 * Request body for client search by keyword; every field, page numbers included, is a string and
 * is written as a JSON key of the same name, so e.g. page 2 goes out as "2".
 */
package com.lorravex.guoshoutong.models;

/**
 * 客户搜索请求；searchType 1姓名 2合同号 3经济水平 4保单件数 5保障水平 6起保日期
 */
public class ClientReqKey {

	private String riskCode;
	private String searchKey;
	private String page;
	private String pageCount;
	private String searchType;
	private String userId;
	private String orgnum;

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setOrgnum(String orgnum) {
		this.orgnum = orgnum;
	}
}
