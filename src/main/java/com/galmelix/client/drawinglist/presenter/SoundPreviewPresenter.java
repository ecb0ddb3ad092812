/*
 * Issues the sound preview screen's network requests and routes each outcome to the attached
 * SoundPreviewView. Every public method builds a request object, hands it to the HttpEngine
 * singleton, and supplies a listener whose onSuccess, onError and onFailed callbacks each map to a
 * view method. Every callback first checks isAttached, so a response arriving after the view is
 * gone is dropped. The methods share no state besides the view reference and may be called in any
 * order; nothing here orders or cancels requests already sent.
 */
package com.galmelix.client.drawinglist.presenter;

import com.galmelix.client.base.presenter.Presenter;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryWorkBean;
import com.galmelix.client.bean.newbean.WorkDetailGuessVo;
import com.galmelix.client.drawinglist.model.DrawingListDetailsBean;
import com.galmelix.client.drawinglist.model.RecommendFunctionBean;
import com.galmelix.client.drawinglist.presenter.listener.SoundPreviewView;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.FavDrawOrProductsApi;
import com.galmelix.client.httpApi.art.art.GetArtWorksDetailRequestApi;
import com.galmelix.client.httpApi.art.art.GetGuessULikeProductsApi;
import com.galmelix.client.httpApi.art.draw.GetDrawDetailApi;
import com.galmelix.client.httpApi.art.draw.GetSimilarDrawListApi;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class SoundPreviewPresenter extends Presenter<SoundPreviewView> {
    public SoundPreviewPresenter() {
    }

    @Override
    public void release() {

    }

    /**
     * Fetches one drawing list's details by id. Success passes only the unwrapped data, while a
     * server failure passes the whole wrapper to the view.
     */
    public void getDrawingListDetailsData(String drawingId) {
        GetDrawDetailApi getDrawDetailApi = new GetDrawDetailApi(drawingId);
        HttpEngine.getInstance().doHttpRequest(getDrawDetailApi, new HttpRequestListener<GalleryBaseModel<DrawingListDetailsBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<DrawingListDetailsBean> result, String successMsg) {
                // Skips delivery when the view is no longer attached, since the response can
                // arrive after the screen has gone.
                if (isAttached()) {
                    view.get().getDrawingListDetailsDataSucceed(result.getData());
                }
            }

            @Override
            public void onError(Throwable t) {
                if (isAttached()) {
                    view.get().getDrawingListDetailsDataError(t);
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<DrawingListDetailsBean> result, String failedMsg) {
                if (isAttached()) {
                    view.get().getDrawingListDetailsDataFailed(result);
                }
            }
        });
    }

    /**
     * Follows the same three-way pattern as the details request, but for lists similar to
     * drawingId. The failure callback is named getSimilarDrawingListDataFail, not ...DataFailed.
     */
    public void getSimilarDrawingListData(String drawingId){
        GetSimilarDrawListApi getSimilarDrawListApi = new GetSimilarDrawListApi(drawingId);
        HttpEngine.getInstance().doHttpRequest(getSimilarDrawListApi, new HttpRequestListener<GalleryBaseModel<RecommendFunctionBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<RecommendFunctionBean> result, String successMsg) {
                if (isAttached()) {
                    view.get().getSimilarDrawingListDataSucceed(result.getData());
                }
            }

            @Override
            public void onError(Throwable t) {
                if (isAttached()) {
                    view.get().getSimilarDrawingListDataError(t);
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<RecommendFunctionBean> result, String failedMsg) {
                if (isAttached()) {
                    view.get().getSimilarDrawingListDataFail(result);
                }
            }
        });
    }



    public void getProductAudioDetailData(String audioId) {
        // Sends the current account id from UserInfoUtil along with audioId, read at the moment of
        // the call.
        GetArtWorksDetailRequestApi getArtWorksDetailRequestApi = new GetArtWorksDetailRequestApi(audioId, UserInfoUtil.getInstance().getAccountid());
        HttpEngine.getInstance().doHttpRequest(getArtWorksDetailRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryWorkBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryWorkBean> result, String successMsg) {
                // Only this success path also checks for a null result; in that case no view
                // callback is made.
                if (isAttached() && result != null) {
                    view.get().getProductAudioDetailDataSucceed(result.getData());
                }
            }

            @Override
            public void onError(Throwable t) {
                if (isAttached()) {
                    // Wraps the Throwable in a new Exception because the view's error method takes
                    // Exception; the original is kept as the cause.
                    view.get().getProductAudioDetailDataError(new Exception(t));
                }
            }
            @Override
            public void onFailed(GalleryBaseModel<IGalleryWorkBean> result, String failedMsg) {
                if (isAttached()) {
                    // A server failure reuses the error callback with the fixed message
                    // "onFailed", so result and failedMsg do not reach the view.
                    view.get().getProductAudioDetailDataError(new Exception("onFailed"));
                }
            }
        });
    }

    /**
     * Requests guess-you-like works for id and reports them through the getSimilarProductData
     * callbacks.
     */
    public void getGuessList(String id) {
        GetGuessULikeProductsApi getArtWorkGuessListRequestApi = new GetGuessULikeProductsApi(id);
        HttpEngine.getInstance().doHttpRequest(getArtWorkGuessListRequestApi, new HttpRequestListener<GalleryBaseModel<WorkDetailGuessVo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<WorkDetailGuessVo> result, String successMsg) {
                if (isAttached()) {
                    view.get().getSimilarProductDataSucceed(result.getData());
                }
            }

            @Override
            public void onError(Throwable t) {
                if (isAttached()) {
                    view.get().getSimilarProductDataError(t);
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<WorkDetailGuessVo> result, String failedMsg) {
                if (isAttached()) {
                    view.get().getSimilarProductDataFailed(result);
                }
            }
        });

    }

    /**
     * 作品和绘单收藏或取消
     * @param idFavParam
     * @param isFaved
     * @param typeFavParam
     */
    public void operateDrawingListFav(String idFavParam, boolean isFaved, String typeFavParam) {
        // isFaved is the current state, so it is inverted here: true sends "cancel", false sends
        // "add".
        String action = isFaved ? "cancel" : "add";
        // The request takes action, type and id in that order, which differs from this method's
        // parameter order (id, isFaved, type).
        FavDrawOrProductsApi operateDrawingListFavRequestApi = new FavDrawOrProductsApi(action, typeFavParam, idFavParam);
        HttpEngine.getInstance().doHttpRequest(operateDrawingListFavRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> result, String successMsg) {
                if (isAttached()) {
                    view.get().operateDrawingListAndWorksFavSucceed(result.getData());
                }
            }

            @Override
            public void onError(Throwable t) {
                if (isAttached()) {
                    view.get().operateDrawingListAndWorksFavError(t);
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> result, String failedMsg) {
                if (isAttached()) {
                    view.get().operateDrawingListAndWorksFavFailed(result);
                }
            }
        });
    }
}
