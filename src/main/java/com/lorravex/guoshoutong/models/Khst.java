/*
 * Client view parsed from JSON; ratings arrive as short codes such as High or L2 and stay strings,
 * and keys missing from the response keep the empty default.
 */
package com.lorravex.guoshoutong.models;

/**
 * 客户经营视图：评级代码和件数，空串表示未知
 */
public class Khst {

	/** 经济实力 High/Middle/Low */
	private String jjsl = "";
	/** 保障状况 L1-L4 */
	private String bzzk = "";
	/** 扩展潜能 L/M/H */
	private String kzqn = "";
	/** 寿险保单件数 */
	private String sxbdjs = "";
	/** 件均首期保费 */
	private String jjbf = "";
	/** 车险件数 */
	private String cxjs = "";
	/** 家财险件数 */
	private String jcxjs = "";

	public String getJjsl() {
		return jjsl;
	}

	public String getBzzk() {
		return bzzk;
	}

	public String getKzqn() {
		return kzqn;
	}

	public String getSxbdjs() {
		return sxbdjs;
	}

	public String getJjbf() {
		return jjbf;
	}

	public String getCxjs() {
		return cxjs;
	}

	public String getJcxjs() {
		return jcxjs;
	}
}
