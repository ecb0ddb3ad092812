/*
 * Serializable contract for a large image given by an int resource or a path, plus its
 * description.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public interface BigPhoto extends Serializable {
	/**
     * 显示图片的资源路径
     */
    public int getPhotoRes();

    public String getPhotoPath();

    /**
     * 图片描述
     */
    public String getPhotoDesc();
}
