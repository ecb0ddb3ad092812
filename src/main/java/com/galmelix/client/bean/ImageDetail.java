/*
 * Holds one image record as public strings and serves it as an IPhoto: getPhotoPath returns imgUrl
 * when it is non-null, otherwise imgurl, and getPhotoRes always reports 0.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public class ImageDetail implements Serializable, IPhoto {
    private static final long serialVersionUID = 1L;
    public String imgid;
    public String imgurl;// 用于登录查看图片
    public String imgUrl; //用于显示图片的http地址
    public String albumid;


    @Override
    public String getPhotoPath() {
        if (imgUrl != null)
            return imgUrl;
        return imgurl;
    }

    @Override
    public int getPhotoRes() {
        return 0;
    }
}
