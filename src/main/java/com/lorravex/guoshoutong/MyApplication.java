/*
 * Process-wide holder for the signed-in account: setUser copies fields out of a login User,
 * clearData resets them, and screens read them through getters to build requests. The xian and
 * message lists are non-null after construction, setUser or clearData, so callers can iterate or
 * append without checks.
 */
package com.lorravex.guoshoutong;

import android.app.Application;

import com.lorravex.guoshoutong.db.DbHelper;
import com.lorravex.guoshoutong.models.Message;
import com.lorravex.guoshoutong.models.User;
import com.lorravex.guoshoutong.models.UserInfo;
import com.lorravex.guoshoutong.models.Xian;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存登录用户信息、业务列表、消息列表和数据库
 */
public class MyApplication extends Application {

	private String userId_2;
	private String cellType;
	private UserInfo userInfo;
	private String lifeInsuranceSalesManCode;
	private String lifeInsuranceSaleManName;
	private String lifeInsuranceSaleManorgnum;
	private List<Xian> xians = new ArrayList<Xian>();
	private List<Message> messages = new ArrayList<Message>();
	private DbHelper dbHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		// Created once per process here; getDbHelper hands back this same instance afterwards.
		dbHelper = new DbHelper(this);
	}

	/** 登录成功后保存账户信息 */
	public void setUser(User user) {
		userId_2 = user.getUserId();
		cellType = user.getCellType();
		userInfo = user.getUserInfo();
		lifeInsuranceSalesManCode = user.getLifeInsuranceSalesManCode();
		lifeInsuranceSaleManName = user.getLifeInsuranceSaleManName();
		lifeInsuranceSaleManorgnum = user.getLifeInsuranceSaleManorgnum();
		// A null list from the server is swapped for an empty one, keeping the non-null rule that
		// tab-building code relies on.
		xians = user.getXians() == null ? new ArrayList<Xian>() : user.getXians();
	}

	/** 清除账户信息 */
	public void clearData() {
		userId_2 = null;
		cellType = null;
		userInfo = null;
		lifeInsuranceSalesManCode = null;
		lifeInsuranceSaleManName = null;
		lifeInsuranceSaleManorgnum = null;
		xians = new ArrayList<Xian>();
		// setUser leaves messages alone, so this is the only place the list is emptied before
		// another login appends to it.
		messages = new ArrayList<Message>();
	}

	public String getUserId_2() {
		return userId_2;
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

	/**
	 * Returns the live list; LoginActivity appends to it directly.
	 */
	public List<Message> getMessages() {
		return messages;
	}

	public DbHelper getDbHelper() {
		return dbHelper;
	}
}
