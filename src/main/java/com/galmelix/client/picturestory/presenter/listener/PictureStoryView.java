package com.galmelix.client.picturestory.presenter.listener;

import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.picturestory.model.PictureStoryInfoBean;
import com.galmelix.client.picturestory.service.model.PicStoryPayInfoBean;
import com.galmelix.client.response.IGalleryPublicDataBean;

/**
 * 画风故事View回调
 */
public interface PictureStoryView {

    /**
     * 获得画风故事的作品数据成功
     *
     * @param data 画风故事的作品数据
     */
    void getPictureStoryInfoDataSucceed(PictureStoryInfoBean data);

    /**
     * 获得画风故事的作品数据报错了
     *
     * @param e e
     */
    void getPictureStoryInfoDataError(Throwable e);

    /**
     * 获得画风故事的作品数据业务上失败了
     *
     * @param data data
     */
    void getPictureStoryInfoDataFail(GalleryBaseModel<PictureStoryInfoBean> data);

    /**
     * 操作画风故事收藏成功
     *
     * @param body body
     */
    void operatePictureStoryFavSucceed(IGalleryPublicDataBean body);

    /**
     * 操作画风故事收藏业务上错误了
     *
     * @param data data
     */
    void operatePictureStoryFavFailed(GalleryBaseModel<IGalleryPublicDataBean> data);

    /**
     * 操作画风故事收藏报错了
     *
     * @param e e
     */
    void operatePictureStoryFavError(Throwable e);

    /**
     * 获取支付信息成功
     *
     * @param model model
     */
    void getPayInfoSucceed(PicStoryPayInfoBean model);

    /**
     * 获取支付信息报错了
     *
     * @param e e
     */
    void getPayInfoError(Throwable e);

    /**
     * 获取支付信息失败了
     *
     * @param model model
     */
    void getPayInfoFail(PicStoryPayInfoBean model);
}
