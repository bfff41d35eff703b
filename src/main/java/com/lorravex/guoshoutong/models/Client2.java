/*
 * Client record parsed from responses and passed between screens; Serializable so it can travel in
 * an Intent or Bundle.
 */
package com.lorravex.guoshoutong.models;

import java.io.Serializable;

/**
 * 客户：编号、姓名、性别、出生日期、证件、工作单位、客户号、住址、电话
 */
public class Client2 implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * There are no setters, so values are filled by field name, as Gson in JsonUtil does; each
	 * name, upper-case ones included, must match its JSON key exactly.
	 */
	private String clientId;
	private String clientName;
	private String clientSex;
	private String clientBirth;
	/** 证件类型代码 */
	private String ID_TYPE_NAME;
	private String ID_NO;
	private String COMPANY_NAME;
	private String CUST_ID;
	/** 住址 */
	private String clientPosition;
	private String clientPhone;

	public String getClientId() {
		return clientId;
	}

	public String getClientName() {
		return clientName;
	}

	public String getClientSex() {
		return clientSex;
	}

	public String getClientBirth() {
		return clientBirth;
	}

	public String getID_TYPE_NAME() {
		return ID_TYPE_NAME;
	}

	public String getID_NO() {
		return ID_NO;
	}

	public String getCOMPANY_NAME() {
		return COMPANY_NAME;
	}

	public String getCUST_ID() {
		return CUST_ID;
	}

	public String getClientPosition() {
		return clientPosition;
	}

	public String getClientPhone() {
		return clientPhone;
	}
}
