package com.galmelix.client.ui.points.bean;

/**
 * 无数据显示
 */
public class NoDataBean {
}
