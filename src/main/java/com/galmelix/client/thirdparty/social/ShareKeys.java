/*
 * Holds WeChat, QQ and Sina Weibo app identifiers and secrets as constants, plus two mutable
 * static WeChat payment flags shared across the process.
 */
package com.galmelix.client.thirdparty.social;

public class ShareKeys {

	/**
	 * 微信
	 */
	public static final String WX_APPID = "YOUR_WX_APPID";
	public static final String WX_APPSECRET = "YOUR_WX_APPSECRET";
	public static  final  String  WX_PARTNER_ID="YOUR_WX_PARTNER_ID";
	/**
	 * These are static and non-final, so any caller can set them; they read false until written.
	 */
	public static boolean isPayingWX;
	public static boolean isWxPaySuccess;

	/**
	 * QQ
	 */
	public static final String QQ_APPID = "YOUR_QQ_APPID";
	public static final String QQ_APPKEY = "YOUR_QQ_APPKEY";
	/**
	 * 新浪微博
	 */
	public static final String SINA_APPKEY = "YOUR_SINA_APPKEY";
	public static final String SINA_APPSECRET = "YOUR_SINA_APPSECRET";
	public static final String SHARE_URL = "http://sns.whalecloud.com/sina2/callback";

}
