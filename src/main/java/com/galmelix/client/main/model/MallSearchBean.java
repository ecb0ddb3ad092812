package com.galmelix.client.main.model;

/**
 * 顶部搜索框实体类
 */
public class MallSearchBean extends MallItemBean {
}
