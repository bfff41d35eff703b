/*
 * Outlet row parsed from JSON; WangdianListAdapter adds the address and phone labels.
 */
package com.lorravex.guoshoutong.models;

/**
 * 网点：名称、地址、电话
 */
public class Wangdian {

	private String name;
	private String address;
	private String phone;

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}
}
