/*
 * Declares string codes "2" through "8", one for each Aliyun OSS auth type named by the constants.
 * The class has only these constants and no logic.
 */
package com.galmelix.client.httpApi;

public class IGallaryHttpRequest {
    public static final String ALIYUN_OSS_AUTH_TYPE_COMMUNITY = "2";
    public static final String ALIYUN_OSS_AUTH_TYPE_WORKS = "3";
    public static final String ALIYUN_OSS_AUTH_TYPE_ARTICLE = "4";
    public static final String ALIYUN_OSS_AUTH_TYPE_USERS = "5";
    public static final String ALIYUN_OSS_AUTH_TYPE_SYS = "6";
    public static final String ALIYUN_OSS_AUTH_TYPE_CHAT = "7";
    public static final String ALIYUN_OSS_AUTH_TYPE_CANCEL_MONEY = "8";

}
