/*
 * Immutable menu entry: drawableId is a drawable resource id and code is the int that tells
 * entries apart.
 */
package com.lorravex.guoshoutong.models;

/**
 * 查询菜单项：标题、图标、代码
 */
public class QueryAction {

	private String title;
	private int drawableId;
	private int code;

	public QueryAction(String title, int drawableId, int code) {
		this.title = title;
		this.drawableId = drawableId;
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public int getCode() {
		return code;
	}
}
