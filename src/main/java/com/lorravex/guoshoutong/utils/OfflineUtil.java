/*
 * Loads JSON text and images that ship in the app's assets. getOfflineString maps a RequestType to
 * an asset file name; for PRODUCTS it also uses the xianzhong code to pick the file.
 * getAssetsString then reads that file from the localData asset folder as UTF-8 text.
 */
package com.lorravex.guoshoutong.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class OfflineUtil {
	/**
	 * 获取assets目录下的json字符串
	 */
	public static String getOfflineString(Context context,UrlUtil.RequestType type , String xianzhong){
		// Stays null for request types with no case below, and for PRODUCTS when xianzhong is null
		// or empty.
		String offlineString = null;
		switch (type){
		case UPDATE:
			offlineString = getAssetsString(context, "updateMessage.json");
			break;
		case LOGIN:
			offlineString =getAssetsString( context, "logined.json");
			break;
		case PRODUCTS:
			if(!ResUtil.isEmpty(xianzhong)){
				
				if("01".equals(xianzhong)){
					offlineString =getAssetsString( context, "caixianList.json");
				}else if("02".equals(xianzhong)){
					offlineString =getAssetsString( context, "shouxianList.json");
				}else if("03".equals(xianzhong)){
					offlineString =getAssetsString( context, "yanglaoxianList.json");
				}else{
					// Any other non-empty code, for example "04" or "1", gets the jijinList file.
					offlineString =getAssetsString( context, "jijinList.json");
				}
				
			}
			break;
		case MESSAGE_LIST:
			offlineString =getAssetsString( context, "messList.json");
			break;
		default:
			break;
		}
		return offlineString;
	}
	
	/**
	 * 获取assets目录下的图片
	 */
	
	public static Bitmap getAssetsImage(Context context, String picName){
		Bitmap image = null;
		AssetManager am = context.getAssets();
		try {
			// Unlike getAssetsString, picName is opened from the assets root with no localData
			// prefix. On IOException the method returns null, and BitmapFactory also yields null
			// for data it cannot decode.
			InputStream is = am.open(picName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return image;
	}
	
	private static String getAssetsString(Context context, String fileName) {
		// A missing file or read error yields "", not null. getOfflineString can therefore return
		// "" or null for different cases.
		String result = "";
		try {
			InputStream is = context.getAssets().open("localData/"+fileName);
			// 读取用的缓冲区
			byte[] buffer = new byte[1024];
			// 拼接读取到的内容
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int len = -1;
			// read returns at most 1024 bytes per call, so a 2500-byte file is copied in three
			// chunks of 1024, 1024 and 452.
			while((len = is.read(buffer))!=-1){
				bos.write(buffer, 0, len);
			}
			is.close();
			// Decoding happens once, after all bytes are collected, so a multi-byte UTF-8
			// character split across two chunks is still decoded correctly.
			result = bos.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
