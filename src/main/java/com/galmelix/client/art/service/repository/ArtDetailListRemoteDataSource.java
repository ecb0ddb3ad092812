/*
 * Fetches paged lists of artworks, drawings, videos, push records and search results from the
 * server, and hands each result to the caller through a ResponseCallBack. Every method builds one
 * request object from its arguments, sometimes adding fixed values or the logged-in account id
 * from UserInfoUtil, and passes it to the HttpEngine singleton's doHttpRequest together with an
 * anonymous HttpRequestListener. Each listener maps onSuccess to loadSuccess, onError to
 * loadError, onFailed to loadFail with a bean that carries the response header, and onAfter to
 * after. Results reach the caller only through the callback, since every method returns void. A
 * few methods reshape the payload first: guess-you-like, push videos, user videos and photo
 * enhancement history.
 */
package com.galmelix.client.art.service.repository;

import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.ArtGalleryDetailsBean;
import com.galmelix.client.bean.newbean.ArtGalleryLibDataBean;
import com.galmelix.client.bean.newbean.IGallerySearchDataBean;
import com.galmelix.client.bean.newbean.IGalleryUserWorksDataBean;
import com.galmelix.client.bean.newbean.MycreatDrawInfo;
import com.galmelix.client.bean.newbean.RecentDataBean;
import com.galmelix.client.bean.newbean.WorkDetailGuessVo;
import com.galmelix.client.bean.newbean.oldpic.PhotoEnhanceHistoryResultBeans;
import com.galmelix.client.community.model.ActivityDetailDataBean;
import com.galmelix.client.discovery.bean.FurnishingBean;
import com.galmelix.client.discovery.bean.GifBean;
import com.galmelix.client.discovery.everydaypic.api.RecommendDailyListApi;
import com.galmelix.client.drawinglist.model.DrawingListFunctionBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.ArtGetAIApi;
import com.galmelix.client.httpApi.art.art.ArtGetMoreProductApi;
import com.galmelix.client.httpApi.art.art.ArtGetMoreVideoApi;
import com.galmelix.client.httpApi.art.art.GetArtCourseVideoListByLabelApi;
import com.galmelix.client.httpApi.art.art.GetArtMuseumDetailApi;
import com.galmelix.client.httpApi.art.art.GetArtMuseumMoreProductsApi;
import com.galmelix.client.httpApi.art.art.GetArtProductsApi;
import com.galmelix.client.httpApi.art.art.GetLatestOnlineProductsApi;
import com.galmelix.client.httpApi.art.art.GetMyVideoApi;
import com.galmelix.client.httpApi.art.art.GetNewOfficialPushHistoryListApi;
import com.galmelix.client.httpApi.art.art.GetSimilarProductsApi;
import com.galmelix.client.httpApi.art.art.GetUserVideoListApi;
import com.galmelix.client.httpApi.art.draw.GetArtMoreDrawApi;
import com.galmelix.client.httpApi.art.draw.GetDrawListByCategoryApi;
import com.galmelix.client.httpApi.art.draw.GetRecommendDrawListApi;
import com.galmelix.client.httpApi.art.user.GetOthersCreatedDrawApi;
import com.galmelix.client.httpApi.art.user.GetUnInArtistDrawApi;
import com.galmelix.client.httpApi.art.user.GetUnInArtistProductsApi;
import com.galmelix.client.httpApi.art.user.GetUserDrawListApi;
import com.galmelix.client.httpApi.device.GetPushVideoDetailsApi;
import com.galmelix.client.httpApi.device.GetPushWorkDetailsApi;
import com.galmelix.client.httpApi.discovery.GetFurnishingListApi;
import com.galmelix.client.httpApi.discovery.GetGifListApi;
import com.galmelix.client.httpApi.home.record.GetMyFavouriteApi;
import com.galmelix.client.httpApi.home.record.GetMyRecentViewRecordApi;
import com.galmelix.client.httpApi.oldpic.GetPhotoEnhanceHistoryApi;
import com.galmelix.client.httpApi.search.CommunitySearchRequestApi;
import com.galmelix.client.httpApi.topic.GetActivityDetailApi;
import com.galmelix.client.httpApi.user.GetMyCreateDrawRequestApi;
import com.galmelix.client.httpApi.user.GetMyFavDrawRequestApi;
import com.galmelix.client.httpApi.work.GetCollectedWorksApi;
import com.galmelix.client.httpApi.work.GetMyUploadListRequestApi;
import com.galmelix.client.httpApi.work.GetUserWorksListRequestApi;
import com.galmelix.client.main.model.ArtCourseDataList;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.main.model.HomeLatestOnlineDataBean;
import com.galmelix.client.main.model.MyVideoListBean;
import com.galmelix.client.main.model.VideoBean;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;
import com.galmelix.client.mine.mycollection.model.MyCollectionDataBean;
import com.galmelix.client.mine.mycollection.model.MyFavouriteListDataBean;
import com.galmelix.client.mine.mypush.model.VideoDetailsListDataBean;
import com.galmelix.client.mine.mypush.model.WorkDetailsListDataBean2;
import com.galmelix.client.recommendhis.service.model.RecommendHisBean;
import com.galmelix.client.ui.thirdShareProcess.GuessULikeListModel;
import com.galmelix.client.ui.thirdShareProcess.GuessYouLikeApi;
import com.galmelix.client.ui.thirdShareProcess.GuessYouLikeBean;
import com.galmelix.client.ui.user.model.UserInfoDrawListVo;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so one instance can serve any number of requests, and nothing from one call
 * carries over to the next. Each method has its own listener, which works only with its own
 * ResponseCallBack.
 */
public class ArtDetailListRemoteDataSource implements ArtDetailListDataSource {

    /**
     * Loads the works of a user who is in the artist list. uid, pageNum and pageSize are
     * passed in that order.
     */
    @Override
    public void getUserDetailPageInUserWorkList(String uid, String pageNum, String pageSize, ResponseCallBack callBack) {
        GetUserWorksListRequestApi getArtListRequestApi = new GetUserWorksListRequestApi(uid, pageNum, pageSize);
        // The listener's type argument sets which bean onSuccess and onFailed receive, and so
        // which type reaches loadSuccess and loadFail. Changing it here changes what every caller
        // of this method gets.
        HttpEngine.getInstance().doHttpRequest(getArtListRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryUserWorksDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<IGalleryUserWorksDataBean> model, String msg) {
                // On success only the payload from getData() is handed on; the envelope is
                // dropped. A reply whose data is null reaches loadSuccess as null.
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                // The Throwable is passed on unchanged. No bean or header is built on this path,
                // so the caller gets no response header here.
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryUserWorksDataBean> model, String msg) {
                // A failed reply may come without a payload. In that case an empty bean is made
                // just to carry the header, so loadFail gets a bean in both branches and the
                // caller can always read the header from it.
                if (model.getData() == null) {
                    IGalleryUserWorksDataBean dataBean = new IGalleryUserWorksDataBean();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    // When a payload is present, the header is written onto that same object, so
                    // the caller gets any partial data and the header together in one bean.
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                // The base listener's onAfter runs first, so its own end-of-request work is done
                // before the caller's after() hook reacts.
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Loads the works of a user who is not in the artist list. The request class takes pageSize
     * before pageNumber, the reverse of the in-list variant above.
     */
    @Override
    public void getUserDetailPageNotInUserWorkList(String authena, String pageNumber, String pageSize, ResponseCallBack callBack) {
        // Example: pageNumber "3" and pageSize "20" build the request as (authena, "20", "3").
        // Passing them in this method's own order would ask for page 20 with 3 items per page.
        GetUnInArtistProductsApi getArtListRequestApi = new GetUnInArtistProductsApi(authena,pageSize,pageNumber);
        // Reads into the same IGalleryUserWorksDataBean as getUserDetailPageInUserWorkList, so
        // callers get both user work lists in one shape.
        HttpEngine.getInstance().doHttpRequest(getArtListRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryUserWorksDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<IGalleryUserWorksDataBean> model, String msg) {
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryUserWorksDataBean> model, String msg) {
                // Same fallback as the in-list variant: an empty IGalleryUserWorksDataBean carries
                // the header when the failed reply has no data.
                if (model.getData() == null) {
                    IGalleryUserWorksDataBean dataBean = new IGalleryUserWorksDataBean();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Keyword search over artworks. The API takes queryTime right after searchKey, while this
     * method takes it last.
     */
    @Override
    public void getWorkListBySearchKey(String searchKey, String pageNumber, String pageSize, String queryTime, ResponseCallBack callBack) {
        // Example: searchKey "cat", pageNumber "1", pageSize "20" and queryTime "t" build ("cat",
        // "t", "1", "20").
        GetArtProductsApi getArtListRequestApi = new GetArtProductsApi(searchKey, queryTime, pageNumber, pageSize);
        // ArtGalleryLibDataBean is also the payload of getArtMoreWorksList, getAIWorksList,
        // getMuseumMoreWorksList and getSelfWorksList, so these five gallery lists reach the
        // caller in one type.
        HttpEngine.getInstance().doHttpRequest(getArtListRequestApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryLibDataBean> model, String msg) {
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryLibDataBean> model, String msg) {
                // If the failed reply has no data, an empty ArtGalleryLibDataBean is created only
                // so the header has somewhere to go.
                if (model.getData() == null) {
                    ArtGalleryLibDataBean dataBean = new ArtGalleryLibDataBean();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Community search for works. There is no page-size parameter: each page asks for 20. The
     * account is always the logged-in one from UserInfoUtil.
     */
    @Override
    public void getSearchWorkList(String name, String pageNumber, String searchKey, ResponseCallBack callBack) {
        // Example: name "sun", pageNumber "2" and searchKey "k" build (accountId, "1", "sun", "2",
        // "20", "k"). The fixed "1" sits in the position where getSearchDrawList passes its
        // caller-given type, so this search always sends that same value there.
        CommunitySearchRequestApi communitySearchRequestApi = new CommunitySearchRequestApi(UserInfoUtil.getInstance().getAccountid(), "1", name, pageNumber, "20", searchKey);
        HttpEngine.getInstance().doHttpRequest(communitySearchRequestApi, new HttpRequestListener<GalleryBaseModel<IGallerySearchDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<IGallerySearchDataBean> model, String msg) {
                // The IGallerySearchDataBean payload is passed on as is, including a null one.
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGallerySearchDataBean> model, String msg) {
                // The fallback bean here is IGallerySearchDataBean, the same type as the success
                // payload, so the caller can cast both outcomes alike.
                if (model.getData() == null) {
                    IGallerySearchDataBean dataBean = new IGallerySearchDataBean();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Loads further works for the gallery list, sent as channel, pageNumber, pageSize.
     */
    @Override
    public void getArtMoreWorksList(String channel, String pageNumber, String pageSize, ResponseCallBack callBack) {
        // channel picks which gallery list is paged. All three values are forwarded unchanged and
        // in the order received.
        ArtGetMoreProductApi artGetMoreProductApi = new ArtGetMoreProductApi(channel, pageNumber, pageSize);
        HttpEngine.getInstance().doHttpRequest(artGetMoreProductApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryLibDataBean> model, String msg) {
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryLibDataBean> model, String msg) {
                // A failed reply with no data still gives the caller an ArtGalleryLibDataBean
                // holding the header.
                if (model.getData() == null) {
                    ArtGalleryLibDataBean dataBean = new ArtGalleryLibDataBean();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The caller's after() is reached only through this override, after the base
                // class's onAfter.
                callBack.after();
            }
        });
    }

    /**
     * Loads one page of the AI works list. Callers page through it by changing pageNum alone.
     * String.valueOf(20) yields "20" for the string-typed constructor.
     */
    @Override
    public void getAIWorksList(String pageNum, ResponseCallBack callBack) {
        // Only the page number is passed; the page size is fixed at 20.
        ArtGetAIApi artGetAIApi = new ArtGetAIApi(pageNum, String.valueOf(20));
        // Uses the same ArtGalleryLibDataBean as getArtMoreWorksList, so both reach loadSuccess in
        // one shape.
        HttpEngine.getInstance().doHttpRequest(artGetAIApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryLibDataBean> model, String msg) {
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryLibDataBean> model, String msg) {
                // As in the other gallery lists, a missing payload on failure is replaced by an
                // empty bean carrying only the header.
                if (model.getData() == null) {
                    ArtGalleryLibDataBean dataBean = new ArtGalleryLibDataBean();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Museum "more works" list. museumId, searchKey and queryTime are forwarded as given, followed by
     * pageNumber and pageSize.
     */
    @Override
    public void getMuseumMoreWorksList(String museumId, String searchKey, String queryTime, String pageNumber, String pageSize, ResponseCallBack callBack) {
        GetArtMuseumMoreProductsApi getArtListRequestApi = new GetArtMuseumMoreProductsApi(museumId, searchKey, queryTime, pageNumber,pageSize);
        // Museum "more works" replies are read into ArtGalleryLibDataBean, unlike
        // getMuseumDetailWorksList, which reads into ArtGalleryDetailsBean.
        HttpEngine.getInstance().doHttpRequest(getArtListRequestApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryLibDataBean> model, String msg) {
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryLibDataBean> model, String msg) {
                // The fallback keeps loadFail's argument non-null when the museum list reply has
                // no data.
                if (model.getData() == null) {
                    ArtGalleryLibDataBean dataBean = new ArtGalleryLibDataBean();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Museum detail page with its works. The payload is ArtGalleryDetailsBean rather than the list
     * bean used by getMuseumMoreWorksList, so a caller switching between the two must handle a
     * different type.
     */
    @Override
    public void getMuseumDetailWorksList(String museumId, String accountId, String queryTime, String pageNumber, String pageSize, ResponseCallBack callBack) {
        // The logged-in user's account id from UserInfoUtil is sent, not the accountId parameter;
        // pageSize is not sent either. pageNumber goes through String.valueOf, so a null
        // pageNumber is sent as the text "null". Page size is fixed at 10.
        GetArtMuseumDetailApi getArtListRequestApi = new GetArtMuseumDetailApi(museumId, UserInfoUtil.getInstance().getAccountid(), queryTime, String.valueOf(pageNumber), String.valueOf(10));
        // Example: museumId "m", queryTime "t" and pageNumber "2" build ("m", accountId, "t", "2",
        // "10").
        HttpEngine.getInstance().doHttpRequest(getArtListRequestApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryDetailsBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryDetailsBean> model, String msg) {
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryDetailsBean> model, String msg) {
                // On failure without data, an empty ArtGalleryDetailsBean holds the header so the
                // detail screen's caller still gets a bean of the expected type.
                if (model.getData() == null) {
                    ArtGalleryDetailsBean dataBean = new ArtGalleryDetailsBean();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }



    /**
     * Works of one activity. This method's own order is pageNumber, queryTime, pageSize, which
     * differs from most methods here, and that order is kept in the request.
     */
    @Override
    public void getActivityWorksList(String activityId, String pageNumber, String queryTime, String pageSize, String orderType, ResponseCallBack callBack) {
        // Example: activityId "a", pageNumber "1", queryTime "t", pageSize "20" and orderType "o"
        // build ("a", "1", "t", "20", "o", "1"); the trailing "1" is the same on every call.
        GetActivityDetailApi getActivityDetailApi = new GetActivityDetailApi(activityId, pageNumber, queryTime, pageSize, orderType, "1");
        HttpEngine.getInstance().doHttpRequest(getActivityDetailApi, new HttpRequestListener<GalleryBaseModel<ActivityDetailDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<ActivityDetailDataBean> model, String msg) {
                // The payload is ActivityDetailDataBean, a detail bean rather than a plain list
                // bean.
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<ActivityDetailDataBean> model, String msg) {
                // A failed reply without data still yields an ActivityDetailDataBean holding the
                // header.
                if (model.getData() == null) {
                    ActivityDetailDataBean dataBean = new ActivityDetailDataBean();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }


    /**
     * Recent view records for uId and type. All four values pass through unchanged and in the
     * order received.
     */
    @Override
    public void getHistoryList(String uId, String type, String pageNum, String pageSize, ResponseCallBack callBack) {
        GetMyRecentViewRecordApi getGuessRecentViewRecordApi = new GetMyRecentViewRecordApi(uId, type, pageNum, pageSize);
        HttpEngine.getInstance().doHttpRequest(getGuessRecentViewRecordApi, new HttpRequestListener<GalleryBaseModel<RecentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<RecentDataBean> baseModel, String message) {
                // The RecentDataBean is handed on as the server sent it, with no filtering or
                // reshaping.
                callBack.loadSuccess(baseModel.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<RecentDataBean> baseModel, String message) {
                // On failure without data, an empty RecentDataBean carries the header.
                if (baseModel.getData() == null) {
                    RecentDataBean dataBean = new RecentDataBean();
                    dataBean.setHeader(baseModel.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    baseModel.getData().setHeader(baseModel.getResHeader());
                    callBack.loadFail(baseModel.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Recommended history works come from the same latest-online request class as
     * getLatestOnlineData, but here the caller's pageSize is sent instead of a fixed 10.
     */
    @Override
    public void getHistoryRecommendWorksList(String pageNumber, String pageSize, String unused1, String unused2, ResponseCallBack callBack) {
        // Only pageNumber and pageSize are sent, followed by two empty strings; unused1 and unused2
        // are not used. getLatestOnlineData fills those last two positions with queryTime and channel,
        // so a change to this constructor affects both methods.
        GetLatestOnlineProductsApi getLatestOnlineProductsApi = new GetLatestOnlineProductsApi(pageNumber, pageSize, "","");
        HttpEngine.getInstance().doHttpRequest(getLatestOnlineProductsApi, new HttpRequestListener<GalleryBaseModel<HomeLatestOnlineDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<HomeLatestOnlineDataBean> model, String msg) {
                // Unlike getLatestOnlineData, the payload is read through model.getData() directly
                // in the call.
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<HomeLatestOnlineDataBean> model, String msg) {
                // This method keeps the usual fallback: any data in the failed reply is reused.
                // getLatestOnlineData always builds a fresh bean instead.
                if (model.getData() == null) {
                    HomeLatestOnlineDataBean dataBean = new HomeLatestOnlineDataBean();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Works the user has collected, filtered by a numeric type.
     */
    @Override
    public void getMyCollectedWorksList(String type, String uId, String searchCondition, String queryTime, String pageNumber, String pageSize, ResponseCallBack callBack) {
        // type must be a decimal integer string. Integer.parseInt throws
        // NumberFormatException on null or non-numeric input, and that exception is raised here,
        // before any request is made and outside the listener. In that case none of the callback
        // methods fire, not even after().
        GetCollectedWorksApi getCollectedWorksApi = new GetCollectedWorksApi(Integer.parseInt(type), uId, searchCondition, queryTime, pageNumber, pageSize);
        // Example: type "2" becomes the int 2 and is sent first, followed by uId, searchCondition,
        // queryTime, pageNumber and pageSize. getCollectDrawList uses a seven-argument form of the
        // same class with type 0.
        HttpEngine.getInstance().doHttpRequest(getCollectedWorksApi, new HttpRequestListener<GalleryBaseModel<MyCollectionDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyCollectionDataBean> model, String msg) {
                // The MyCollectionDataBean payload is the same type that getCollectDrawList
                // delivers.
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<MyCollectionDataBean> model, String msg) {
                // Without data in the failed reply, an empty MyCollectionDataBean carries the
                // header.
                if (model.getData() == null) {
                    MyCollectionDataBean dataBean = new MyCollectionDataBean();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });

    }

    /**
     * The user's own uploaded works. The five given values are sent in this order.
     */
    @Override
    public void getSelfWorksList(String uId, String secrecy, String queryTime, String pageNumber, String pageSize, ResponseCallBack callBack) {
        // Example: uId "u", secrecy "s", queryTime "t", pageNumber "1" and pageSize "20" build
        // ("u", "s", "t", "1", "20").
        GetMyUploadListRequestApi getMyUploadListRequestApi = new GetMyUploadListRequestApi(uId, secrecy, queryTime, pageNumber, pageSize);
        // Own uploads share ArtGalleryLibDataBean with the gallery lists, so loadFail receives
        // that type too.
        HttpEngine.getInstance().doHttpRequest(getMyUploadListRequestApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryLibDataBean> model, String msg) {
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryLibDataBean> model, String msg) {
                // Same header-only fallback as the gallery lists when no data came back.
                if (model.getData() == null) {
                    ArtGalleryLibDataBean dataBean = new ArtGalleryLibDataBean();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Furnishing list. pageNumber, pageSize and rsId are ints and are passed as is, without string
     * conversion.
     */
    @Override
    public void getFurnishingList(int pageNumber, int pageSize, int rsId, ResponseCallBack callBack) {
        // This method does no range checking: zero or negative values are passed on as they are.
        GetFurnishingListApi getFurnishingListApi = new GetFurnishingListApi(pageNumber, pageSize, rsId);
        HttpEngine.getInstance().doHttpRequest(getFurnishingListApi, new HttpRequestListener<GalleryBaseModel<FurnishingBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<FurnishingBean> model, String msg) {
                // The FurnishingBean payload goes straight to loadSuccess.
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<FurnishingBean> model, String msg) {
                // If the failed reply carries no FurnishingBean, a new one holds the header.
                if (model.getData() == null) {
                    FurnishingBean dataBean = new FurnishingBean();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * GIF list page, with int pageNumber and pageSize.
     */
    @Override
    public void getGifList(int pageNumber, int pageSize, ResponseCallBack callBack) {
        // pageNumber and pageSize stay ints all the way into the request constructor, as in
        // getFurnishingList.
        GetGifListApi getGifListApi = new GetGifListApi(pageNumber, pageSize);
        HttpEngine.getInstance().doHttpRequest(getGifListApi, new HttpRequestListener<GalleryBaseModel<GifBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<GifBean> model, String msg) {
                // The GifBean payload is handed on without change.
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<GifBean> model, String msg) {
                // A failed GIF reply without data yields a GifBean holding only the header.
                if (model.getData() == null) {
                    GifBean dataBean = new GifBean();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Works similar to one product. No paging values are sent; the request carries only productId.
     */
    @Override
    public void getSimilarList(String productId, ResponseCallBack callBack) {
        GetSimilarProductsApi getTestProductsApi = new GetSimilarProductsApi(productId);
        HttpEngine.getInstance().doHttpRequest(getTestProductsApi, new HttpRequestListener<GalleryBaseModel<WorkDetailGuessVo>>() {

            @Override
            public void onSuccess(GalleryBaseModel<WorkDetailGuessVo> model, String msg) {
                // The payload type WorkDetailGuessVo is distinct from the list beans the other
                // work methods use.
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<WorkDetailGuessVo> model, String msg) {
                // On failure without data, an empty WorkDetailGuessVo carries the header.
                if (model.getData() == null) {
                    WorkDetailGuessVo dataBean = new WorkDetailGuessVo();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Work details of one push, looked up by macId and paged by pageNumber and pageSize.
     */
    @Override
    public void getPushList(String macId, String pageNumber, String pageSize, ResponseCallBack callBack) {
        // getPushVideo takes the same macId and paging but reshapes its reply. This method hands
        // WorkDetailsListDataBean2 on unchanged.
        GetPushWorkDetailsApi getGuestPushListApi = new GetPushWorkDetailsApi(macId, pageNumber, pageSize);
        HttpEngine.getInstance().doHttpRequest(getGuestPushListApi, new HttpRequestListener<GalleryBaseModel<WorkDetailsListDataBean2>>() {

            @Override
            public void onSuccess(GalleryBaseModel<WorkDetailsListDataBean2> model, String msg) {
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<WorkDetailsListDataBean2> model, String msg) {
                // A failed push reply without data still gives loadFail a WorkDetailsListDataBean2
                // with the header.
                if (model.getData() == null) {
                    WorkDetailsListDataBean2 dataBean = new WorkDetailsListDataBean2();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Official push history, paged and filtered by groupName, with the values forwarded in the
     * order received. The payload is RecommendHisBean, as in getEveryDailyList.
     */
    @Override
    public void getOfficalPushHistoricalRecord(String pageNum, String pageSize, String groupName, ResponseCallBack callBack) {
        GetNewOfficialPushHistoryListApi getUserRecommendedListOfficial = new GetNewOfficialPushHistoryListApi(pageNum, pageSize, groupName);
        HttpEngine.getInstance().doHttpRequest(getUserRecommendedListOfficial, new HttpRequestListener<GalleryBaseModel<RecommendHisBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<RecommendHisBean> model, String msg) {
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<RecommendHisBean> model, String msg) {
                // Without data, a new RecommendHisBean carries the header of the failed reply.
                if (model.getData() == null) {
                    RecommendHisBean dataBean = new RecommendHisBean();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Same parameters and payload bean as getOfficalPushHistoricalRecord, but built with
     * RecommendDailyListApi; only the request class differs between the two.
     */
    @Override
    public void getEveryDailyList(String pageNum, String pageSize, String groupName, ResponseCallBack callBack) {
        RecommendDailyListApi getUserRecommendedListEveryDay = new RecommendDailyListApi(pageNum, pageSize, groupName);
        HttpEngine.getInstance().doHttpRequest(getUserRecommendedListEveryDay, new HttpRequestListener<GalleryBaseModel<RecommendHisBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<RecommendHisBean> model, String msg) {
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<RecommendHisBean> model, String msg) {
                // The fallback matches getOfficalPushHistoricalRecord, so both history lists fail
                // in the same shape.
                if (model.getData() == null) {
                    RecommendHisBean dataBean = new RecommendHisBean();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Drawings created by another user. pageSize is passed before pageNum.
     */
    @Override
    public void getCreateDrawList(String userId, String pageNum, String pageSize, ResponseCallBack callBack) {
        // Example: pageNum "1" and pageSize "20" build (userId, "20", "1").
        GetOthersCreatedDrawApi getOthersCreatedDrawApi = new GetOthersCreatedDrawApi(userId, pageSize, pageNum);
        // UserInfoDrawListVo is shared with getInRefDrawList and getNotInRefDrawList, so all three
        // user drawing lists reach the caller in one type.
        HttpEngine.getInstance().doHttpRequest(getOthersCreatedDrawApi, new HttpRequestListener<GalleryBaseModel<UserInfoDrawListVo>>() {

            @Override
            public void onSuccess(GalleryBaseModel<UserInfoDrawListVo> model, String msg) {
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<UserInfoDrawListVo> model, String msg) {
                // On failure without data, an empty UserInfoDrawListVo holds the header.
                if (model.getData() == null) {
                    UserInfoDrawListVo dataBean = new UserInfoDrawListVo();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * The user's favourite drawings. The third argument, type, is fixed at "1".
     */
    @Override
    public void getFavDrawList(String pageNum, String pageSize, ResponseCallBack callBack) {
        GetMyFavDrawRequestApi getMyFavDrawRequestApi = new GetMyFavDrawRequestApi(pageNum, pageSize, "1");
        // MycreatDrawInfo is also the payload of getMySelfCreateDrawList, so favourite drawings
        // and own drawings reach the caller in one shape.
        HttpEngine.getInstance().doHttpRequest(getMyFavDrawRequestApi, new HttpRequestListener<GalleryBaseModel<MycreatDrawInfo>>() {

            @Override
            public void onSuccess(GalleryBaseModel<MycreatDrawInfo> model, String msg) {
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<MycreatDrawInfo> model, String msg) {
                // A failed reply without data yields a MycreatDrawInfo carrying only the header.
                if (model.getData() == null) {
                    MycreatDrawInfo dataBean = new MycreatDrawInfo();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Collected drawings of the logged-in user. Uses GetCollectedWorksApi like
     * getMyCollectedWorksList, but calls its seven-argument form. Empty strings fill the positions
     * that getMyCollectedWorksList fills with searchCondition and queryTime.
     */
    @Override
    public void getCollectDrawList(String pageNumber, String pageSize, ResponseCallBack callBack) {
        // Example: pageNumber "1" and pageSize "20" build (0, accountId, "", "", "1", "20", "1").
        // The type is the int 0 here, so no parsing step can throw, unlike
        // getMyCollectedWorksList.
        GetCollectedWorksApi getCollectedWorksApi = new GetCollectedWorksApi(0, UserInfoUtil.getInstance().getAccountid(), "", "", pageNumber, pageSize, "1");
        HttpEngine.getInstance().doHttpRequest(getCollectedWorksApi, new HttpRequestListener<GalleryBaseModel<MyCollectionDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<MyCollectionDataBean> model, String msg) {
                // The payload type matches getMyCollectedWorksList, so callers of both can share
                // their result handling.
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<MyCollectionDataBean> model, String msg) {
                // The same header-only MyCollectionDataBean fallback as getMyCollectedWorksList.
                if (model.getData() == null) {
                    MyCollectionDataBean dataBean = new MyCollectionDataBean();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Drawing list for a user in the artist list, sent as uid, pageSize, pageNum.
     */
    @Override
    public void getInRefDrawList(String uid, String pageSize, String pageNum, ResponseCallBack callBack) {
        // Example: uid "u", pageSize "20" and pageNum "2" build ("u", "20", "2"). No reordering is
        // needed, since this method already takes pageSize first.
        GetUserDrawListApi getUserDrawListApi = new GetUserDrawListApi(uid, pageSize, pageNum);
        HttpEngine.getInstance().doHttpRequest(getUserDrawListApi, new HttpRequestListener<GalleryBaseModel<UserInfoDrawListVo>>() {

            @Override
            public void onSuccess(GalleryBaseModel<UserInfoDrawListVo> model, String msg) {
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<UserInfoDrawListVo> model, String msg) {
                // Without data, an empty UserInfoDrawListVo holds the header, as in
                // getCreateDrawList.
                if (model.getData() == null) {
                    UserInfoDrawListVo dataBean = new UserInfoDrawListVo();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Drawing list for a user not in the artist list, sent as authena, pageSize, pageNum, the same
     * order as getInRefDrawList.
     */
    @Override
    public void getNotInRefDrawList(String authena, String pageSize, String pageNum, ResponseCallBack callBack) {
        // Example: authena "a", pageSize "20" and pageNum "1" build ("a", "20", "1").
        GetUnInArtistDrawApi getUnInArtistDrawApi = new GetUnInArtistDrawApi(authena, pageSize, pageNum);
        HttpEngine.getInstance().doHttpRequest(getUnInArtistDrawApi, new HttpRequestListener<GalleryBaseModel<UserInfoDrawListVo>>() {

            @Override
            public void onSuccess(GalleryBaseModel<UserInfoDrawListVo> model, String msg) {
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<UserInfoDrawListVo> model, String msg) {
                // Same fallback as getInRefDrawList, so in-list and not-in-list drawing failures
                // look alike to the caller.
                if (model.getData() == null) {
                    UserInfoDrawListVo dataBean = new UserInfoDrawListVo();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Drawings of one category type. Paging and queryTime are passed through in the order
     * received. The payload DrawingListFunctionBean is shared with getMoreDrawList and
     * getDrawFilterHomeList.
     */
    @Override
    public void getFilterDrawList(String type, String pageNumber, String pageSize, String queryTime, ResponseCallBack callBack) {
        // Example: type "x", pageNumber "1", pageSize "20" and queryTime "t" build ("x", "1",
        // "20", "t").
        GetDrawListByCategoryApi getDrawListByCategoryApi = new GetDrawListByCategoryApi(type, pageNumber, pageSize, queryTime);
        HttpEngine.getInstance().doHttpRequest(getDrawListByCategoryApi, new HttpRequestListener<GalleryBaseModel<DrawingListFunctionBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<DrawingListFunctionBean> model, String msg) {
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<DrawingListFunctionBean> model, String msg) {
                // A failed reply without data still gives a DrawingListFunctionBean with the
                // header.
                if (model.getData() == null) {
                    DrawingListFunctionBean dataBean = new DrawingListFunctionBean();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Further drawings for a channel, paged by pageNumber and pageSize.
     */
    @Override
    public void getMoreDrawList(String channel, String pageNumber, String pageSize, ResponseCallBack callBack) {
        GetArtMoreDrawApi getArtMoreDrawApi = new GetArtMoreDrawApi(channel, pageNumber, pageSize);
        // The reply is read into the same DrawingListFunctionBean as the category-filtered list.
        HttpEngine.getInstance().doHttpRequest(getArtMoreDrawApi, new HttpRequestListener<GalleryBaseModel<DrawingListFunctionBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<DrawingListFunctionBean> model, String msg) {
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<DrawingListFunctionBean> model, String msg) {
                // Without data, an empty DrawingListFunctionBean carries the header of the failed
                // reply.
                if (model.getData() == null) {
                    DrawingListFunctionBean dataBean = new DrawingListFunctionBean();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Same four parameters and payload as getFilterDrawList, but built with
     * GetRecommendDrawListApi. Only the request class differs, so a change to one filter path does
     * not reach the other.
     */
    @Override
    public void getDrawFilterHomeList(String type, String pageNumber, String pageSize, String queryTime, ResponseCallBack callBack) {
        GetRecommendDrawListApi getRecommendDrawListApi = new GetRecommendDrawListApi(type, pageNumber, pageSize, queryTime);
        HttpEngine.getInstance().doHttpRequest(getRecommendDrawListApi, new HttpRequestListener<GalleryBaseModel<DrawingListFunctionBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<DrawingListFunctionBean> model, String msg) {
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<DrawingListFunctionBean> model, String msg) {
                // The fallback matches getFilterDrawList, keeping both drawing filters consistent
                // on failure.
                if (model.getData() == null) {
                    DrawingListFunctionBean dataBean = new DrawingListFunctionBean();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Searches with a caller-given uId, type and page size, whereas getSearchWorkList fixes those
     * to the logged-in account, "1" and "20".
     */
    @Override
    public void getSearchDrawList(String uId, String type, String name, String pageNumber, String pageSize, ResponseCallBack callBack) {
        // Same API class as getSearchWorkList, but here the arguments are positioned as uId,
        // type, name, pageNumber, pageSize and an empty string.
        CommunitySearchRequestApi communitySearchRequestApi = new CommunitySearchRequestApi(uId, type, name, pageNumber, pageSize, "");
        // Both search methods read into IGallerySearchDataBean, so the caller gets one payload
        // type for work and drawing searches.
        HttpEngine.getInstance().doHttpRequest(communitySearchRequestApi, new HttpRequestListener<GalleryBaseModel<IGallerySearchDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<IGallerySearchDataBean> model, String msg) {
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGallerySearchDataBean> model, String msg) {
                // Without data, an empty IGallerySearchDataBean holds the header.
                if (model.getData() == null) {
                    IGallerySearchDataBean dataBean = new IGallerySearchDataBean();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Guess-you-like list. The ints type, pageNum and pageSize and the string recommendId are
     * forwarded unchanged.
     */
    @Override
    public void getGuessULikeList(int type, String recommendId, int pageNum, int pageSize, ResponseCallBack callBack) {
        GuessYouLikeApi getUnInArtistProductsApi = new GuessYouLikeApi(type, recommendId, pageNum, pageSize);
        // The server payload is a bare List<GuessYouLikeBean> rather than a bean, so it has no
        // place for a header and is wrapped below.
        HttpEngine.getInstance().doHttpRequest(getUnInArtistProductsApi, new HttpRequestListener<GalleryBaseModel<List<GuessYouLikeBean>>>() {

            @Override
            public void onSuccess(GalleryBaseModel<List<GuessYouLikeBean>> model, String msg) {
                // Wrapping in GuessULikeListModel lets loadSuccess receive one object, like the
                // other methods. A null list is stored as null, not replaced by an empty list.
                GuessULikeListModel dataModel = new GuessULikeListModel();
                dataModel.setList(model.getData());
                callBack.loadSuccess(dataModel);
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<List<GuessYouLikeBean>> model, String msg) {
                // A fresh GuessULikeListModel holds only the header; any list in the failed reply
                // is not passed on.
                GuessULikeListModel dataModel = new GuessULikeListModel();
                dataModel.setHeader(model.getResHeader());
                callBack.loadFail(dataModel);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Favourite works of the logged-in user, returned as MyFavouriteListDataBean. Example:
     * pageNumber "3" builds (accountId, "3", "20").
     */
    @Override
    public void getFavProductList(String accountId, String pageNumber, String pageSize, ResponseCallBack callBack) {
        // The account id always comes from UserInfoUtil; the accountId parameter is not used. Page
        // size is fixed at "20". Concatenating "" + pageNumber turns a null pageNumber into the text
        // "null".
        GetMyFavouriteApi getMyFavouriteApi = new GetMyFavouriteApi(UserInfoUtil.getInstance().getAccountid(), "" + pageNumber, "20");
        HttpEngine.getInstance().doHttpRequest(getMyFavouriteApi, new HttpRequestListener<GalleryBaseModel<MyFavouriteListDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<MyFavouriteListDataBean> model, String msg) {
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<MyFavouriteListDataBean> model, String msg) {
                // On failure without data, an empty MyFavouriteListDataBean carries the header.
                if (model.getData() == null) {
                    MyFavouriteListDataBean dataBean = new MyFavouriteListDataBean();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Drawings created by the logged-in user. Only pageNum and pageSize are sent; no account id
     * is passed here.
     */
    @Override
    public void getMySelfCreateDrawList(String pageNum, String pageSize, ResponseCallBack callBack) {
        // Example: pageNum "1" and pageSize "20" build ("1", "20").
        GetMyCreateDrawRequestApi getMyCreateDrawRequestApi = new GetMyCreateDrawRequestApi(pageNum, pageSize);
        HttpEngine.getInstance().doHttpRequest(getMyCreateDrawRequestApi, new HttpRequestListener<GalleryBaseModel<MycreatDrawInfo>>() {

            @Override
            public void onSuccess(GalleryBaseModel<MycreatDrawInfo> model, String msg) {
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<MycreatDrawInfo> model, String msg) {
                // Same MycreatDrawInfo fallback as getFavDrawList.
                if (model.getData() == null) {
                    MycreatDrawInfo dataBean = new MycreatDrawInfo();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Course videos for a label. Page size is fixed at 10. String.valueOf turns a null pageNum
     * into the text "null".
     */
    @Override
    public void getArtCourseVideoListByLabel(String videoLabelId, String pageNum, String pageSize, ResponseCallBack callBack) {
        GetArtCourseVideoListByLabelApi getArtCourseVideoListByLabelApi = new GetArtCourseVideoListByLabelApi(videoLabelId, String.valueOf(pageNum), String.valueOf(10));
        // ArtCourseDataList is also the payload of getVideoListByChannel, so course videos by
        // label and videos by channel reach the caller in one type.
        HttpEngine.getInstance().doHttpRequest(getArtCourseVideoListByLabelApi, new HttpRequestListener<GalleryBaseModel<ArtCourseDataList>>() {

            @Override
            public void onSuccess(GalleryBaseModel<ArtCourseDataList> model, String msg) {
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtCourseDataList> model, String msg) {
                // A failed reply without data still yields an ArtCourseDataList holding the
                // header.
                if (model.getData() == null) {
                    ArtCourseDataList dataBean = new ArtCourseDataList();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Videos for a channel. pageNumber goes through String.valueOf and the page size is the
     * constant 10. Example: page "2" builds (channel, "2", "10"); a null pageNumber becomes
     * "null".
     */
    @Override
    public void getVideoListByChannel(String channel, String pageNumber, String pageSize, ResponseCallBack callBack) {
        ArtGetMoreVideoApi getArtCourseVideoListByLabelApi = new ArtGetMoreVideoApi(channel, String.valueOf(pageNumber), String.valueOf(10));
        HttpEngine.getInstance().doHttpRequest(getArtCourseVideoListByLabelApi, new HttpRequestListener<GalleryBaseModel<ArtCourseDataList>>() {

            @Override
            public void onSuccess(GalleryBaseModel<ArtCourseDataList> model, String msg) {
                callBack.loadSuccess(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtCourseDataList> model, String msg) {
                // Without data, an empty ArtCourseDataList holds the header, as in
                // getArtCourseVideoListByLabel.
                if (model.getData() == null) {
                    ArtCourseDataList dataBean = new ArtCourseDataList();
                    dataBean.setHeader(model.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    model.getData().setHeader(model.getResHeader());
                    callBack.loadFail(model.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * The logged-in user's videos. Only the page number and the constant page size 10 are sent.
     * Example: pageNum "1" builds ("1", "10"); String.valueOf maps a null pageNum to "null".
     */
    @Override
    public void getMyVideo(String pageNum, String pageSize, ResponseCallBack callBack) {
        GetMyVideoApi getGuessRecentViewRecordApi = new GetMyVideoApi(String.valueOf(pageNum), String.valueOf(10));
        HttpEngine.getInstance().doHttpRequest(getGuessRecentViewRecordApi, new HttpRequestListener<GalleryBaseModel<MyVideoListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyVideoListBean> baseModel, String message) {
                // Unlike getUserVideoList, the MyVideoListBean payload is passed on as is, with no
                // copying of its video items.
                callBack.loadSuccess(baseModel.getData());
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<MyVideoListBean> baseModel, String message) {
                // On failure without data, an empty MyVideoListBean carries the header.
                if (baseModel.getData() == null) {
                    MyVideoListBean dataBean = new MyVideoListBean();
                    dataBean.setHeader(baseModel.getResHeader());
                    callBack.loadFail(dataBean);
                } else {
                    baseModel.getData().setHeader(baseModel.getResHeader());
                    callBack.loadFail(baseModel.getData());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Videos pushed for one macId. This is the one method here whose ResponseCallBack is typed, as
     * ResponseCallBack<MyVideoListBean>, which matches the MyVideoListBean it builds on both
     * outcomes.
     */
    @Override
    public void getPushVideo(String macId, String pageNumber, String pageSize, ResponseCallBack<MyVideoListBean> callBack) {
        GetPushVideoDetailsApi getGuestPushListApi = new GetPushVideoDetailsApi(macId, pageNumber, pageSize);
        // The server reply is a VideoDetailsListDataBean whose list holds DrawingProductDataBean
        // items, while the caller gets a MyVideoListBean, so the list is converted below.
        HttpEngine.getInstance().doHttpRequest(getGuestPushListApi, new HttpRequestListener<GalleryBaseModel<VideoDetailsListDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<VideoDetailsListDataBean> model, String msg) {
                // A new bean is built even when the reply has no data, so loadSuccess always
                // receives a non-null MyVideoListBean with a non-null list that may be empty.
                MyVideoListBean dataBean = new MyVideoListBean();
                ArrayList<VideoBean> list = new ArrayList<>();
                // Both the payload and its list are checked, so a reply with no data or no list
                // yields an empty list instead of a NullPointerException in the loop.
                if (model.getData() != null && model.getData().getVideoList() != null) {

                    // Each item is copied field by field: id, image and plates keep their names,
                    // while title becomes the video name. For example, an item titled "Sea"
                    // becomes a VideoBean whose videoName is "Sea". No other fields are copied.
                    for (DrawingProductDataBean videoBean : model.getData().getVideoList()) {
                        VideoBean bean = new VideoBean();
                        bean.setId(videoBean.getId());
                        bean.setImage(videoBean.getImage());
                        bean.setVideoName(videoBean.getTitle());
                        bean.setPlates(videoBean.getPlates());
                        list.add(bean);
                    }
                }
                // The list is set even when empty, so callers can read its size without a null
                // check.
                dataBean.setVideoList(list);
                callBack.loadSuccess(dataBean);
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<VideoDetailsListDataBean> model, String msg) {
                // The failure path builds its own bean holding only the header; any data in the
                // failed reply is not converted.
                MyVideoListBean dataBean = new MyVideoListBean();
                dataBean.setHeader(model.getResHeader());
                callBack.loadFail(dataBean);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Photo enhancement history, reshaped so that each kept entry reaches the caller as a
     * HomeArtsListItemBean with type "product".
     */
    @Override
    public void getPhotoEnhanceHistory(String pageNumber, String pageSize, ResponseCallBack callBack) {
        // The request carries pageNumber and a fixed page size of 10; the pageSize argument is
        // not used.
        // String.valueOf on a null pageNumber sends the text "null" instead of failing.
        GetPhotoEnhanceHistoryApi getPhotoEnhanceHistoryApi = new GetPhotoEnhanceHistoryApi(String.valueOf(pageNumber), String.valueOf(10));
        HttpEngine.getInstance().doHttpRequest(getPhotoEnhanceHistoryApi, new HttpRequestListener<GalleryBaseModel<PhotoEnhanceHistoryResultBeans>>() {

            @Override
            public void onSuccess(GalleryBaseModel<PhotoEnhanceHistoryResultBeans> model, String msg) {
                // A new HomeArtListModel is built on success whatever the reply holds, so
                // loadSuccess does not get null here.
                HomeArtListModel model1 = new HomeArtListModel();
                List<HomeArtsListItemBean> data = new ArrayList<>();
                if (model.getData() != null && model.getData().getPhotoEnhanceList() != null) {
                    for (PhotoEnhanceHistoryResultBeans.PhotoEnhanceHistoryResultBean bean : model.getData().getPhotoEnhanceList()) {
                        HomeArtsListItemBean bean1 = new HomeArtsListItemBean();
                        // Only pId becomes the item id; no other field of the history entry is
                        // carried over.
                        bean1.setId(bean.getpId());
                        bean1.setType("product");
                        // only finished enhancements are listed
                        if ("2".equals(bean.getState())) {
                            // With the literal first, a null state compares false, so that entry
                            // is skipped instead of throwing. Example: entries with states "1",
                            // "2" and "2" give a list of two items. The item is built before the
                            // check, and a skipped one is simply dropped.
                            data.add(bean1);
                        }
                    }
                }
                // The list is set even when every entry was filtered out, leaving an empty,
                // non-null list.
                model1.setList(data);
                callBack.loadSuccess(model1);
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<PhotoEnhanceHistoryResultBeans> model, String msg) {
                // On failure the model gets only the header; no list is set on it.
                HomeArtListModel model1 = new HomeArtListModel();
                model1.setHeader(model.getResHeader());
                callBack.loadFail(model1);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Arguments go to the API in the order pageNum, pageSize, userId, which differs from this
     * method's own parameter order.
     */
    @Override
    public void getUserVideoList(String userId, String pageNum, String pageSize, ResponseCallBack callBack) {
        // Example: userId "u", pageNum "1" and pageSize "20" build ("1", "20", "u").
        GetUserVideoListApi getUserVideoListApi = new GetUserVideoListApi(pageNum, pageSize, userId);
        HttpEngine.getInstance().doHttpRequest(getUserVideoListApi, new HttpRequestListener<GalleryBaseModel<MyVideoListBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<MyVideoListBean> model, String msg) {
                // The response is already a MyVideoListBean, but it is rebuilt into new VideoBean
                // objects. Only id, image, video name and plates are copied, so any other field of the server
                // beans does not reach the caller.
                MyVideoListBean dataBean = new MyVideoListBean();
                ArrayList<VideoBean> list = new ArrayList<>();

                // With these null checks, a reply without data or without a list yields an empty
                // list, and loadSuccess still gets a non-null bean.
                if (model.getData() != null && model.getData().getVideoList() != null) {
                    for (VideoBean videoBean : model.getData().getVideoList()) {
                        VideoBean bean = new VideoBean();
                        bean.setId(videoBean.getId());
                        bean.setImage(videoBean.getImage());
                        bean.setVideoName(videoBean.getVideoName());
                        bean.setPlates(videoBean.getPlates());
                        list.add(bean);
                    }
                }
                // The rebuilt list replaces the server's own, so the caller sees only the copied
                // fields.
                dataBean.setVideoList(list);

                callBack.loadSuccess(dataBean);
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<MyVideoListBean> model, String msg) {
                // Failure always builds a fresh bean with only the header, even if the failed
                // reply carried data.
                MyVideoListBean dataBean = new MyVideoListBean();
                dataBean.setHeader(model.getResHeader());
                callBack.loadFail(dataBean);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callBack.after();
            }
        });
    }

    /**
     * Latest online works for a channel. Shares GetLatestOnlineProductsApi and
     * HomeLatestOnlineDataBean with getHistoryRecommendWorksList. Example: pageNumber "2",
     * queryTime "t" and channel "c" build ("2", "10", "t", "c").
     */
    @Override
    public void getLatestOnlineData(String pageNumber, String pageSize, String queryTime, String channel, ResponseCallBack callBack) {
        // Page number and a fixed size of 10 are sent, followed by queryTime and channel. The
        // pageSize argument is not used. String.valueOf turns a null pageNumber into the text "null".
        GetLatestOnlineProductsApi getLatestOnlineProductsApi = new GetLatestOnlineProductsApi(String.valueOf(pageNumber), String.valueOf(10), queryTime, channel);
        HttpEngine.getInstance().doHttpRequest(getLatestOnlineProductsApi, new HttpRequestListener<GalleryBaseModel<HomeLatestOnlineDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<HomeLatestOnlineDataBean> model, String msg) {
                // The payload goes through as is, so a reply with null data reaches loadSuccess as
                // null.
                HomeLatestOnlineDataBean data = model.getData();
                callBack.loadSuccess(data);
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<HomeLatestOnlineDataBean> model, String msg) {
                // Unlike getHistoryRecommendWorksList, failure always builds a fresh bean holding
                // only the header, so any data in the failed reply is not passed on.
                HomeLatestOnlineDataBean dataBean = new HomeLatestOnlineDataBean();
                dataBean.setHeader(model.getResHeader());
                callBack.loadFail(dataBean);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // As in every method here, the caller's after() follows the base class's onAfter.
                callBack.after();
            }
        });
    }
}
