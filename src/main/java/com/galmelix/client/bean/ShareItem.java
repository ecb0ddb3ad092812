/*
 * One share target: an icon resource id, a label and the Umeng SHARE_MEDIA value, all set by the
 * constructor.
 */
package com.galmelix.client.bean;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareItem {

    public ShareItem(int resIcon, String text, SHARE_MEDIA media) {
        this.resIcon = resIcon;
        this.text = text;
        this.media = media;
    }

    public int resIcon;
    public String text;
    public SHARE_MEDIA media;
}
