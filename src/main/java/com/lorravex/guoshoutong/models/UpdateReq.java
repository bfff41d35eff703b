package com.lorravex.guoshoutong.models;

/**
 * 版本检测请求，无参数
 */
public class UpdateReq {
}
