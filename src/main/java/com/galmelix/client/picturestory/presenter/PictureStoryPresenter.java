/*
 * Loads a picture story's detail, toggles its favourite state and fetches its pay info, sending
 * each request through the shared HttpEngine. Every request gets an anonymous listener that sends
 * its success, error and business-failure outcomes to the matching PictureStoryView callback. A
 * callback reaches the view only while isAttached() reports true. The pay-info path also requires
 * view.get() to be non-null. The three requests share no state, so they can be issued in any
 * order.
 */
package com.galmelix.client.picturestory.presenter;

import com.galmelix.client.base.presenter.Presenter;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.FavDrawOrProductsApi;
import com.galmelix.client.httpApi.art.picbook.PicBookGetDetailApi;
import com.galmelix.client.httpApi.pay.PicBookGetPayInfoApi;
import com.galmelix.client.picturestory.model.PictureStoryInfoBean;
import com.galmelix.client.picturestory.presenter.listener.PictureStoryView;
import com.galmelix.client.picturestory.service.model.PicStoryPayInfoBean;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

/**
 * 画风故事功能
 */
public class PictureStoryPresenter extends Presenter<PictureStoryView> {
    public PictureStoryPresenter() {
    }

    /**
     * 画风故事预览数据
     *
     * @param bookId 画风故事Id
     */
    public void getPreviewWorksData(String bookId) {
        // The request is keyed only by the book id; the result comes back through the listener
        // below, not as a return value.
        PicBookGetDetailApi api = new PicBookGetDetailApi(bookId);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<PictureStoryInfoBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<PictureStoryInfoBean> data, String msg) {
                PictureStoryInfoBean body = data.getData();
                // A success whose body is null is dropped silently, so the view gets neither the
                // succeed nor the fail callback in that case.
                if (body != null && isAttached()) {
                    view.get().getPictureStoryInfoDataSucceed(body);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isAttached()) {
                    view.get().getPictureStoryInfoDataError(e);
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<PictureStoryInfoBean> data, String msg) {
                if (isAttached()) {
                    // The whole response model is passed on failure, not just its body, so the
                    // view can read the server's header and message itself.
                    view.get().getPictureStoryInfoDataFail(data);
                }
            }
        });
    }

    /**
     * 对画风故事进行收藏操作
     *
     * @param id        画风故事Id
     * @param isFav     是否已经收藏
     * @param productId 画风故事的productId
     */
    public void operateDrawingListFav(String id, boolean isFav, String productId) {
        //已经收藏则取消收藏，否则添加收藏
        final String operateType = isFav ? "cancel" : "add";
        // The constructor takes the operation type first, then productId, then id, which is a
        // different order from this method's parameters. For example, isFav = true with id "7" and
        // productId "p1" sends "cancel", "p1", "7".
        FavDrawOrProductsApi api = new FavDrawOrProductsApi(operateType, productId, id);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> data, String msg) {
                if (isAttached()) {
                    // Unlike the preview success path, the body is forwarded without a null check,
                    // so the view may receive null here.
                    view.get().operatePictureStoryFavSucceed(data.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isAttached()) {
                    view.get().operatePictureStoryFavError(e);
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> data, String msg) {
                if (isAttached()) {
                    view.get().operatePictureStoryFavFailed(data);
                }
            }
        });
    }

    /**
     * 获取支付信息
     *
     * @param bookId 画风故事Id
     */
    public void getPayInfo(String bookId) {
        PicBookGetPayInfoApi picBookGetPayInfoApi = new PicBookGetPayInfoApi(bookId);
        HttpEngine.getInstance().doHttpRequest(picBookGetPayInfoApi, new HttpRequestListener<GalleryBaseModel<PicStoryPayInfoBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<PicStoryPayInfoBean> data, String msg) {
                // This path checks view.get() for null in addition to isAttached(); the other two
                // requests rely on isAttached() alone.
                if (isAttached() && view.get() != null) {
                    PicStoryPayInfoBean body = data.getData();
                    // The body is forwarded as is and may be null on success.
                    view.get().getPayInfoSucceed(body);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isAttached() && view.get() != null) {
                    view.get().getPayInfoError(e);
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<PicStoryPayInfoBean> data, String msg) {
                if (isAttached() && view.get() != null) {
                    // Both branches hand getPayInfoFail a non-null bean that carries the response
                    // header. When the server sent no body, an empty bean is created just to carry
                    // that header.
                    if (data.getData() == null) {
                        PicStoryPayInfoBean errorBean = new PicStoryPayInfoBean();
                        errorBean.setHeader(data.getResHeader());
                        view.get().getPayInfoFail(errorBean);
                    } else {
                        // The header is written into the server's own bean in place before it is
                        // forwarded.
                        data.getData().setHeader(data.getResHeader());
                        view.get().getPayInfoFail(data.getData());
                    }
                }
            }
        });
    }

    @Override
    public void release() {

    }
}
