/*
 * Turns each home data request into an HTTP call and relays the outcome to a ResponseCallBack.
 * Every method builds an Api object from its arguments and passes it, with an anonymous
 * HttpRequestListener, to the shared HttpEngine instance. The listener maps onSuccess to
 * loadSuccess with a model taken from the response data, onError to loadError with the throwable,
 * onFailed to loadFail with a model carrying the response header, and onAfter to after. The class
 * has no fields, so calls share no state here.
 */
package com.galmelix.client.main.service.repository;

import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.FavDrawOrProductsApi;
import com.galmelix.client.httpApi.home.GetAlbumDetailApi;
import com.galmelix.client.httpApi.home.GetProductDetailApi;
import com.galmelix.client.httpApi.home.GetVideoDetailApi;
import com.galmelix.client.httpApi.home.HomeGetRecommendApi;
import com.galmelix.client.main.model.HomeRecommendDrawModel;
import com.galmelix.client.main.model.HomeRecommendListModel;
import com.galmelix.client.main.model.HomeRecommendModel;
import com.galmelix.client.main.model.HomeRecommendProductModel;
import com.galmelix.client.main.model.VideoDetailModel;
import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.List;

public class HomeRemoteDataSource implements HomeDataSource{


    @Override
    public void getRecommendList(String deviceId , String model,int pageNum, int pageSize, ResponseCallBack responseCallBack) {

        HomeGetRecommendApi api = new HomeGetRecommendApi(pageNum,pageSize);
        // The listener's type parameter fixes the expected response shape: a GalleryBaseModel
        // wrapping a list of HomeRecommendModel.
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<List<HomeRecommendModel>>>() {
            @Override
            public void onSuccess(GalleryBaseModel<List<HomeRecommendModel>> data, String networkResultJson) {
                // The raw list is wrapped in a HomeRecommendListModel so the callback gets one
                // object. The list is passed through as it is, even when null or empty.
                HomeRecommendListModel model = new HomeRecommendListModel();
                model.setData(data.getData());
                responseCallBack.loadSuccess(model);
            }

            @Override
            public void onError(Throwable e) {
                // The throwable is forwarded unchanged, and no model is built on this path.
                responseCallBack.loadError(e);
            }


            @Override
            public void onFailed(GalleryBaseModel<List<HomeRecommendModel>> model, String errorCode) {
                // No list data is kept on failure. The fresh model carries only the header from
                // the failed response.
                HomeRecommendListModel errorModel = new HomeRecommendListModel();
                errorModel.setHeader(model.getResHeader());
                responseCallBack.loadFail(errorModel);
            }

            @Override
            public void onAfter() {
                // Runs the listener's base step first, then signals after(), which comes in
                // addition to the success, error or fail call.
                super.onAfter();
                responseCallBack.after();
            }
        });

    }

    @Override
    public void getProductDetail(String productIds, String accountId, ResponseCallBack responseCallBack) {

        GetProductDetailApi api = new GetProductDetailApi(productIds);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<List<HomeRecommendProductModel>>>() {
            @Override
            public void onSuccess(GalleryBaseModel<List<HomeRecommendProductModel>> data, String networkResultJson) {
                // Only the first product is passed on, so a list of three items yields element 0.
                // When the list is null or empty, loadSuccess is not called at all, unlike
                // getDrawDetail, which sends a blank model in that case.
                if(data.getData()!=null && data.getData().size()>0){
                    HomeRecommendProductModel model = data.getData().get(0);
                    responseCallBack.loadSuccess(model);
                }
            }

            @Override
            public void onError(Throwable e) {
                responseCallBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<List<HomeRecommendProductModel>> model, String errorCode) {
                // Follows the same pattern as the other failures: a fresh product model holding
                // just the response header.
                HomeRecommendProductModel errorModel = new HomeRecommendProductModel();
                errorModel.setHeader(model.getResHeader());

                responseCallBack.loadFail(errorModel);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                responseCallBack.after();
            }
        });
    }

    @Override
    public void getDrawDetail(String albumId, ResponseCallBack responseCallBack) {

        GetAlbumDetailApi api = new GetAlbumDetailApi(albumId);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<List<HomeRecommendDrawModel>>>() {
            @Override
            public void onSuccess(GalleryBaseModel<List<HomeRecommendDrawModel>> data, String networkResultJson) {
                // Takes element 0 when the album list has entries. Otherwise a new blank
                // HomeRecommendDrawModel is sent, so this success path always calls loadSuccess.
                if(data.getData()!=null && data.getData().size()>0){
                    HomeRecommendDrawModel model = data.getData().get(0);
                    responseCallBack.loadSuccess(model);
                }else{
                    HomeRecommendDrawModel model = new HomeRecommendDrawModel();
                    responseCallBack.loadSuccess(model);
                }
            }

            @Override
            public void onError(Throwable e) {
                responseCallBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<List<HomeRecommendDrawModel>> model, String errorCode) {
                HomeRecommendDrawModel errorModel = new HomeRecommendDrawModel();
                errorModel.setHeader(model.getResHeader());

                responseCallBack.loadFail(errorModel);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                responseCallBack.after();
            }
        });
    }

    @Override
    public void fav(String operateType, String type, String thingId , ResponseCallBack responseCallBack) {
        // The three strings are passed unchanged to the request, and this method does not check
        // them.
        FavDrawOrProductsApi api = new FavDrawOrProductsApi(operateType, type, thingId);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> data, String networkResultJson) {
                // Passes the payload through as it is, without attaching the response header,
                // unlike the failure path.
                responseCallBack.loadSuccess(data.getData());
            }

            @Override
            public void onError(Throwable e) {
                responseCallBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> model, String errorCode) {

                // If the failure carries a payload, the header is copied onto it and that object
                // is sent. Otherwise a new IGalleryPublicDataBean holds the header. Either way,
                // loadFail receives a non-null object with its header set.
                if(model.getData() == null){
                    IGalleryPublicDataBean errorModel = new IGalleryPublicDataBean();
                    errorModel.setHeader(model.getResHeader());
                    responseCallBack.loadFail(errorModel);
                }else{
                    model.getData().setHeader(model.getResHeader());
                    responseCallBack.loadFail(model.getData());
                }

            }

            @Override
            public void onAfter() {
                super.onAfter();
                responseCallBack.after();
            }
        });


    }

    @Override
    public void getVideoDetail(String id, ResponseCallBack responseCallBack) {
        GetVideoDetailApi api = new GetVideoDetailApi(id);
        // The response is read as a list of VideoDetailModel, even though only one entry is used.
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<List<VideoDetailModel>>>() {
            @Override
            public void onSuccess(GalleryBaseModel<List<VideoDetailModel>> data, String networkResultJson) {
                // Only the first entry of the returned list is passed on. An empty list yields a
                // blank VideoDetailModel.
                VideoDetailModel model = data.getData().isEmpty() ? new VideoDetailModel() : data.getData().get(0);
                responseCallBack.loadSuccess(model);
            }

            @Override
            public void onError(Throwable e) {
                responseCallBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<List<VideoDetailModel>> model, String errorCode) {
                // Builds a blank video model that holds only the response header from the failed
                // call.
                VideoDetailModel errorModel = new VideoDetailModel();
                errorModel.setHeader(model.getResHeader());
                responseCallBack.loadFail(errorModel);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                responseCallBack.after();
            }
        });
    }




}
