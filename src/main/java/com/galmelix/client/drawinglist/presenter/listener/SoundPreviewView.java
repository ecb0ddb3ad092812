/*
 * Defines the callback contract that SoundPreviewPresenter drives. For most requests, a success
 * method receives the unwrapped data, a failure method receives the response wrapper, and an error
 * method receives the Throwable. The audio detail calls differ, taking an Exception for both kinds
 * of problem.
 */
package com.galmelix.client.drawinglist.presenter.listener;

import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryWorkBean;
import com.galmelix.client.bean.newbean.WorkDetailGuessVo;
import com.galmelix.client.drawinglist.model.DrawingListDetailsBean;
import com.galmelix.client.drawinglist.model.PreviewWorksListBean;
import com.galmelix.client.drawinglist.model.RecommendFunctionBean;
import com.galmelix.client.response.IGalleryPublicDataBean;

public interface SoundPreviewView {
    /**
     * 绘单详情
     */
    void getDrawingListDetailsDataSucceed(DrawingListDetailsBean drawingListDetailsBean);

    /**
     * Receives the whole wrapper on a server failure, not just its data.
     */
    void getDrawingListDetailsDataFailed(GalleryBaseModel<DrawingListDetailsBean> drawingListDetailsDataBeanGalleryBaseModel);

    void getDrawingListDetailsDataError(Throwable e);


    /**
     * 相似绘单
     */
    void getSimilarDrawingListDataSucceed(RecommendFunctionBean recommendFunctionBean);

    /**
     * Named ...Fail where sibling methods use ...Failed; implementations must match this exact
     * name.
     */
    void getSimilarDrawingListDataFail(GalleryBaseModel<RecommendFunctionBean> getSimilarDrawingListApi);

    void getSimilarDrawingListDataError(Throwable e);

    /**
     * 作品预览数据
     */
   void getPreviewWorksDataSucceed(PreviewWorksListBean previewWorksListBean);

    void getPreviewWorksDataError(Exception e);

    void getProductAudioDetailDataSucceed(IGalleryWorkBean galleryWorkBean);

    /**
     * Receives both transport errors and server failures; the latter arrive as an Exception whose
     * message is "onFailed".
     */
    void getProductAudioDetailDataError(Exception e);

    /**
     * SoundPreviewPresenter does not call this after either audio detail outcome.
     */
    void getProductAudioDetailDataAfter();

    /**
     * 绘单或作品收藏/取消
     */
    void operateDrawingListAndWorksFavSucceed(IGalleryPublicDataBean iGalleryPublicDataBean);

    void operateDrawingListAndWorksFavFailed(GalleryBaseModel<IGalleryPublicDataBean> galleryPublicDataBean);

    void operateDrawingListAndWorksFavError(Throwable e);


    /**
     * Called with the data of the guess-you-like request made by getGuessList, despite the
     * similar-product name.
     */
    void getSimilarProductDataSucceed(WorkDetailGuessVo iGalleryPublicDataBean);

    void getSimilarProductDataFailed(GalleryBaseModel<WorkDetailGuessVo> galleryPublicDataBean) ;

    void getSimilarProductDataError(Throwable e);


}
