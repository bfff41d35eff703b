/*
 * Login result parsed from JSON, holding ids, a nested UserInfo and the list of businesses; fields
 * are only read after parsing.
 */
package com.lorravex.guoshoutong.models;

import java.util.List;

/**
 * 登录返回的用户
 */
public class User {

	private String userId;
	private String cellType;
	private UserInfo userInfo;
	private String lifeInsuranceSalesManCode;
	private String lifeInsuranceSaleManName;
	private String lifeInsuranceSaleManorgnum;
	/**
	 * Stays null if the response lacks this key, since the field has no initializer.
	 */
	private List<Xian> xians;

	public String getUserId() {
		return userId;
	}

	public String getCellType() {
		return cellType;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public String getLifeInsuranceSalesManCode() {
		return lifeInsuranceSalesManCode;
	}

	public String getLifeInsuranceSaleManName() {
		return lifeInsuranceSaleManName;
	}

	public String getLifeInsuranceSaleManorgnum() {
		return lifeInsuranceSaleManorgnum;
	}

	public List<Xian> getXians() {
		return xians;
	}
}
