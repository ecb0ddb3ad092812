/*
 * Field names used in stats records, such as action, actionDate, actId and pageId.
 */
package com.galmelix.client.stats;

public class StatsKeyConstant {
	/**
	 * These are instance fields, so reading them needs a StatsKeyConstant object.
	 */
	public final String KEY_ACTION = "action";
	public final String KEY_ACTION_DATE = "actionDate";
	public final String KEY_IMEI1 = "imei1";
	public final String KEY_IMEI2 = "imei2";
	public final String KEY_ANDROID_ID = "androidId";

	public final String KEY_IP = "ip";
	public final String KEY_SERVERDATE = "serverDate";
	public final String KEY_UID = "uid";
	public final String KEY_ACT_ID = "actId";
	public final String KEY_TYPE = "type";
	public final String KEY_OS_TYPE = "osType";

	public final String KEY_PAGE_ID = "pageId";
}
