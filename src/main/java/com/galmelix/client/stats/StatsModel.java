/*
 * Holds the seven text fields of one usage event behind getters and setters that store values as
 * given, with no checks or conversion; any field never set stays null.
 */
package com.galmelix.client.stats;

/**
 * One usage record, written as a JSON line by SaveInfoToLocal and uploaded in batches.
 */
public class StatsModel {
	private String action;//行为
	private String actId;//对象id
	/**
	 * The timestamp is kept as text, so its unit and format are whatever the code filling it
	 * chooses; nothing here parses or checks it.
	 */
	private String actionDate;//时间戳
	private String type;//对象类型
	private String macId;//设备id
	private String pageId;//页面id
	private String content;//内容（如搜索词）

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getActId() {
		return actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getActionDate() {
		return actionDate;
	}

	public void setActionDate(String actionDate) {
		this.actionDate = actionDate;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMacId() {
		return macId;
	}

	public void setMacId(String macId) {
		this.macId = macId;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
