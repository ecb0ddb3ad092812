package com.galmelix.client.bean;

/**
 * 艺术品管理列表 图片区域实体
 * <p>
 * isAdd 是否为加号
 *
 */
public interface AddImage {

    /**
     * 是否为添加
     */
    boolean isAdd();
}
