package com.galmelix.client.ui.points.bean;

/**
 * 无更多数据显示
 */
public class NoMoreDataBean {
}
