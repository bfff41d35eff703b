/*
 * Client from client search, adding userType to the Client2 fields.
 */
package com.lorravex.guoshoutong.models;

/**
 * 客户查询列表中的客户，多一个资源类型
 */
public class Client extends Client2 {

	private static final long serialVersionUID = 1L;

	private String userType;

	public String getUserType() {
		return userType;
	}
}
