/*
 * User details nested inside User in the login response, all strings.
 */
package com.lorravex.guoshoutong.models;

/**
 * 用户信息：姓名、机构代码、机构名称
 */
public class UserInfo {

	private String name;
	private String orgnum;
	private String orgname;

	public String getName() {
		return name;
	}

	public String getOrgnum() {
		return orgnum;
	}

	public String getOrgname() {
		return orgname;
	}
}
