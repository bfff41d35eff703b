/*
 * Request body for one page of messages by organisation and business type; status, page and time
 * all travel as strings.
 */
package com.lorravex.guoshoutong.models;

/**
 * 消息列表请求；status 1 刷新最新，0 加载更早
 */
public class MessageListReq {

	private String orgnum;
	private String status;
	private String page;
	private String businessType;
	private String time;

	public void setOrgnum(String orgnum) {
		this.orgnum = orgnum;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
