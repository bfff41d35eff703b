package com.lorravex.guoshoutong.models;

/**
 * 业务员录入投保APK下载地址请求，无参数
 */
public class YwyTjApkUrlReq {
}
