/*
 * Hot search keyword: a k_id and its title.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

/**
 * 画作搜索界面 热搜 模型
 */
public class SearchHot implements Serializable {
    public String k_id;
    public String title;
}
