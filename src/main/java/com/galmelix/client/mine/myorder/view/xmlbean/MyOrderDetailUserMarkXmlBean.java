/*
 * Holds a user note, its images and a flag for showing them, read and written through plain
 * accessors with no binding notification.
 */
package com.galmelix.client.mine.myorder.view.xmlbean;

import androidx.databinding.BaseObservable;

import java.util.List;

/**
 * 我的订单-订单详情-用户备注-模块数据结构
 */
public class MyOrderDetailUserMarkXmlBean  extends BaseObservable {

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public boolean isShowImgs() {
        return isShowImgs;
    }

    public void setShowImgs(boolean showImgs) {
        isShowImgs = showImgs;
    }

    public String getUserMark() {
        return userMark;
    }

    public void setUserMark(String userMark) {
        this.userMark = userMark;
    }

    private String userMark; //用户备注

    private List<String> images; //用户备注图片
    /**
     * isShowImgs is set on its own: storing a non-empty images list does not turn it on.
     */
    private boolean isShowImgs; //是否显示图片
}
