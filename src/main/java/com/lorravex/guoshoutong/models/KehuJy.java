/*
 * Client-business summary parsed from JSON; the empty-string defaults stay for any key missing
 * from the response, so values can be shown without a null check.
 */
package com.lorravex.guoshoutong.models;

/**
 * 客户经营汇总：人数、件数都是字符串，空串表示未知
 */
public class KehuJy {

	/** 客户总人数 */
	private String t_accnt_count = "";
	/** 寿险客户人数 */
	private String s_accnt_count = "";
	/** 寿险保单件数 */
	private String sx_bd_count = "";
	/** 车险客户人数 */
	private String cx_accnt_count = "";
	/** 家财险客户人数 */
	private String jcx_accnt_count = "";

	public String getT_accnt_count() {
		return t_accnt_count;
	}

	public String getS_accnt_count() {
		return s_accnt_count;
	}

	public String getSx_bd_count() {
		return sx_bd_count;
	}

	public String getCx_accnt_count() {
		return cx_accnt_count;
	}

	public String getJcx_accnt_count() {
		return jcx_accnt_count;
	}
}
