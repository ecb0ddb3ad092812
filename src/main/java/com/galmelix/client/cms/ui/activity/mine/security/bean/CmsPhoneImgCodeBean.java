package com.galmelix.client.cms.ui.activity.mine.security.bean;

/**
 * An image code (captcha) as Base64 image data.
 */
public class CmsPhoneImgCodeBean {
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
