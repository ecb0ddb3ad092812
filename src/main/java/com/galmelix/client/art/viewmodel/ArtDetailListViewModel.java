/*
 * Loads paged lists of works, drawing lists and videos from ArtDetailListRepository and publishes
 * every outcome on one BaseLiveData stream as a HomeArtListModel. Each public loader passes its
 * paging and filter arguments to the repository together with a ResponseCallBack. On success, that
 * callback turns the payload into HomeArtsListItemBean entries, usually through one of the private
 * formatters, most of which keep only an id and a "product" or "draw" tag per entry, and stamps a
 * response code. The failure, completion and error callbacks publish fresh models with their own
 * codes, so observers tell events apart by code. The only other mutable state is mLastGroupName, a
 * paging cursor that RecommendHisBeanFormart writes and getOfficalPushHistoricalRecord reads.
 */
package com.galmelix.client.art.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;

import com.galmelix.client.art.service.repository.ArtDetailListRepository;
import com.galmelix.client.base.response.GalleryMVVMBaseModel;
import com.galmelix.client.bean.newbean.ArtGalleryDetailsBean;
import com.galmelix.client.bean.newbean.ArtGalleryLibDataBean;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.bean.newbean.HomeLstRecommendDetailBean;
import com.galmelix.client.bean.newbean.IGalleryGuessBean;
import com.galmelix.client.bean.newbean.IGallerySearchDataBean;
import com.galmelix.client.bean.newbean.IGalleryUserWorksDataBean;
import com.galmelix.client.bean.newbean.MycreatDrawInfo;
import com.galmelix.client.bean.newbean.RecentDataBean;
import com.galmelix.client.bean.newbean.WorkDetailGuessVo;
import com.galmelix.client.community.model.ActivityDetailDataBean;
import com.galmelix.client.discovery.bean.FurnishingBean;
import com.galmelix.client.discovery.bean.GifBean;
import com.galmelix.client.drawinglist.model.DrawingListBean;
import com.galmelix.client.drawinglist.model.DrawingListFunctionBean;
import com.galmelix.client.main.model.ArtCourseBean;
import com.galmelix.client.main.model.ArtCourseDataList;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.main.model.HomeLatestOnlineDataBean;
import com.galmelix.client.main.model.MyVideoListBean;
import com.galmelix.client.main.model.VideoBean;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;
import com.galmelix.client.mine.myattentionmvvm.view.callback.BaseLiveData;
import com.galmelix.client.mine.mycollection.model.MyCollectionDataBean;
import com.galmelix.client.mine.mycollection.model.MyFavouriteListDataBean;
import com.galmelix.client.mine.myorder.viewmodel.MyOrderViewModel;
import com.galmelix.client.mine.mypush.model.WorkDetailsListDataBean2;
import com.galmelix.client.recommendhis.service.model.RecommendHisBean;
import com.galmelix.client.ui.thirdShareProcess.GuessULikeListModel;
import com.galmelix.client.ui.thirdShareProcess.GuessYouLikeBean;
import com.galmelix.client.ui.user.model.UserInfoDrawListVo;
import com.galmelix.client.util.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * As an AndroidViewModel it is built with the Application and outlives configuration changes of
 * the screen that owns it. Every loader writes to the same mLiveData, and no loader sets anything
 * on the model that names which loader produced it. A screen that starts two different loaders on
 * one instance therefore receives both results on one stream and can only separate them by the
 * order in which they arrive.
 */
public class ArtDetailListViewModel extends AndroidViewModel {

    public static final String TAG = MyOrderViewModel.class.getSimpleName();
    /**
     * Single output stream for every loader. Each callback writes a HomeArtListModel carrying a
     * response code: 100 after a successful load, 107 from loadFail together with the server
     * header, 102 from loadError together with the Throwable, and 106 from after(). Consumers have
     * to switch on that code, because a 106 model is built empty with nothing but the code set,
     * and a 107 or 102 model has no list either. The one exception to the freshly built model is
     * photo-enhance history, where the repository's own object is published.
     */
    private BaseLiveData<GalleryMVVMBaseModel<HomeArtListModel>> mLiveData = new BaseLiveData<>();
    /**
     * The repository behind every network call. It is assigned once in the constructor and never
     * reassigned, so all loaders of one ViewModel go through the instance that getInstance
     * returned at construction time.
     */
    private ArtDetailListRepository listRepository;
    /**
     * Paging cursor for the official push history. It starts empty and is cleared whenever page
     * "1" is requested. When it is empty on a later page, it is seeded from the caller's
     * searchName. After each response, RecommendHisBeanFormart overwrites it with the date of the
     * last group. Because getEveryDailyList also formats through RecommendHisBeanFormart, a
     * daily-list response moves it too. Interleaving the two loaders on one instance therefore
     * changes the value that the next push-history page sends.
     */
    private String mLastGroupName = "";

    /**
     * The Application goes to AndroidViewModel. The repository is fetched here so that it is in
     * place before any loader can be called.
     */
    public ArtDetailListViewModel(Application application) {
        super(application);
        listRepository = ArtDetailListRepository.getInstance();
    }

    /**
     * 我在表格 列表
     *
     * @param uid      用户ID
     * @param pageNum  当前页码
     * @param pageSize 每页条数
     */
    public void getUserDetailInProductList(String uid, String pageNum, String pageSize) {
        // Loads one page of the given user's works for the in-table list. On success,
        // IGalleryUserWorksDataBeanFormart maps every entry of getProductList to a "product" item
        // keyed by agProductId. Nothing is filtered, so the item count equals the number of
        // entries the server returned. hasMore is never set on this path. pageNum and pageSize
        // stay strings and are forwarded unchanged, so their format is whatever the repository
        // expects.
        listRepository.getUserDetailPageInUserWorkList(uid, pageNum, pageSize, new ResponseCallBack<IGalleryUserWorksDataBean>() {
            // loadSuccess builds the display model first and sets code 100 on it before
            // publishing, so no observer ever receives a success model without its code.
            @Override
            public void loadSuccess(IGalleryUserWorksDataBean homeRecommendProductListDataTempBean) {
                HomeArtListModel listModel = IGalleryUserWorksDataBeanFormart(homeRecommendProductListDataTempBean);
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            // loadFail dereferences the received payload to read its header, so the repository
            // must pass a non-null bean here. Only the header and code 107 are copied; any list
            // content in a failed payload is discarded.
            @Override
            public void loadFail(IGalleryUserWorksDataBean homeRecommendProductListDataTempBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(homeRecommendProductListDataTempBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            // before() is left empty, so no value reaches the stream when the request starts. Only
            // completion, success, failure and error produce emissions.
            @Override
            public void before() {

            }

            // after() publishes a separate model with only code 106 set. It goes to the same
            // stream as the success or failure model. Whether it arrives before or after the data
            // model depends on the order in which ResponseCallBack invokes the callbacks, so an
            // observer that reads only the latest value may find the 106 model there.
            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            // loadError wraps the Throwable in a model with code 102. No header is available on
            // this path, unlike loadFail, so an observer must read the exception rather than a
            // server message.
            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * 我未上传列表
     *
     * @param authena    用户ID
     * @param pageNumber 当前页码
     * @param pageSize   每页条数
     */
    public void getUserDetailNotInProductList(String authena, String pageNumber, String pageSize) {
        // Same flow as the in-table loader but for works not yet in the table. It calls
        // getUserDetailPageNotInUserWorkList with the authena value in the first position. The
        // success payload has the same type and goes through the same unfiltered product
        // formatter, so both lists produce items of identical shape: a "product" tag and an
        // agProductId.
        listRepository.getUserDetailPageNotInUserWorkList(authena, pageNumber, pageSize, new ResponseCallBack<IGalleryUserWorksDataBean>() {
            @Override
            public void loadSuccess(IGalleryUserWorksDataBean homeRecommendProductListDataTempBean) {
                HomeArtListModel listModel = IGalleryUserWorksDataBeanFormart(homeRecommendProductListDataTempBean);
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(IGalleryUserWorksDataBean homeRecommendProductListDataTempBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(homeRecommendProductListDataTempBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * 搜索作品列表
     *
     * @param searchKey
     * @param pageNumber 当前页码
     * @param pageSize   每页条数
     * @param queryTime
     */
    public void getWorkListBySearchKey(String searchKey, String pageNumber, String pageSize, String queryTime) {
        // Searches works by key. The ArtGalleryLibDataBean is formatted with selector "1", which
        // reads getLstWork and drops entries whose state is 1 or 3. For example, a page of 10
        // works with two in state 3 publishes 8 items. queryTime is forwarded untouched alongside
        // the page arguments, and hasMore is not set.
        listRepository.getWorkListBySearchKey(searchKey, pageNumber, pageSize, queryTime, new ResponseCallBack<ArtGalleryLibDataBean>() {
            @Override
            public void loadSuccess(ArtGalleryLibDataBean artGalleryLibDataBean) {
                HomeArtListModel listModel = ArtGalleryLibDataBeanFormart(artGalleryLibDataBean, "1");
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(ArtGalleryLibDataBean artGalleryLibDataBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(artGalleryLibDataBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * @Description: 搜索结果（作品)
     * @param： name
     * @pageNumber
     * @searchKey
     */
    public void getSearchWorkList(String name, String pageNumber, String searchKey) {
        // Search results for works. IGallerySearchDataBeanFormartProduct reads only getLstProduct
        // and keeps every entry. The same bean type also carries a drawing-list section, used by
        // getSearchDrawList, which is ignored here. So a response with drawings but no products
        // publishes an empty list with code 100.
        listRepository.getSearchWorkList(name, pageNumber, searchKey, new ResponseCallBack<IGallerySearchDataBean>() {
            @Override
            public void loadSuccess(IGallerySearchDataBean searchDataBean) {
                HomeArtListModel listModel = IGallerySearchDataBeanFormartProduct(searchDataBean);
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(IGallerySearchDataBean searchDataBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(searchDataBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }


    /**
     * 获取艺术家更多作品列表
     *
     * @param channel    画廊Id
     * @param pageNumber 当前页码
     * @param pageSize   每页条数
     */
    public void getArtMoreWorksList(String channel, String pageNumber, String pageSize) {
        // Further works of an artist, keyed by channel. Selector "3" makes
        // ArtGalleryLibDataBeanFormart read getProducts instead of getLstWork. It then applies the
        // same state filter, removing states 1 and 3, before the items are published with code
        // 100.
        listRepository.getArtMoreWorksList(channel, pageNumber, pageSize, new ResponseCallBack<ArtGalleryLibDataBean>() {
            @Override
            public void loadSuccess(ArtGalleryLibDataBean homeRecommendProductListDataTempBean) {
                HomeArtListModel listModel = ArtGalleryLibDataBeanFormart(homeRecommendProductListDataTempBean, "3");
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(ArtGalleryLibDataBean homeRecommendProductListDataTempBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(homeRecommendProductListDataTempBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }


    /**
     * 获取AI更多作品列表
     */
    public void getAIWorksList(String pageNum) {
        // AI works take only a page number; no page size or other filter is passed from here.
        // Selector "4" reads getAiAreaList. A null or empty list produces an empty item list
        // published with code 100, not a failure code.
        listRepository.getAIWorksList(pageNum, new ResponseCallBack<ArtGalleryLibDataBean>() {
            @Override
            public void loadSuccess(ArtGalleryLibDataBean homeRecommendProductListDataTempBean) {
                HomeArtListModel listModel = ArtGalleryLibDataBeanFormart(homeRecommendProductListDataTempBean, "4");
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(ArtGalleryLibDataBean homeRecommendProductListDataTempBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(homeRecommendProductListDataTempBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }


    /**
     * 获取作品列表
     *
     * @param museumId
     * @param searchKey
     * @param queryTime
     * @param pageNumber 当前页码
     * @param pageSize   每页条数
     */
    public void getMuseumMoreWorksList(String museumId, String searchKey, String queryTime, String pageNumber, String pageSize) {
        // Museum works, narrowed by searchKey and queryTime. Selector "2" reads
        // getMuseumProductList from the library bean, and items in state 1 or 3 are removed before
        // publishing. Parameter order here differs from the detail loader below: searchKey comes
        // before queryTime, with the page arguments last.
        listRepository.getMuseumMoreWorksList(museumId, searchKey, queryTime, pageNumber, pageSize, new ResponseCallBack<ArtGalleryLibDataBean>() {
            @Override
            public void loadSuccess(ArtGalleryLibDataBean homeRecommendProductListDataTempBean) {
                HomeArtListModel listModel = ArtGalleryLibDataBeanFormart(homeRecommendProductListDataTempBean, "2");
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(ArtGalleryLibDataBean homeRecommendProductListDataTempBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(homeRecommendProductListDataTempBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * @method description:详情分页
     */
    public void getMuseumDetailWorksList(String museumId, String accountId, String queryTime, String pageNumber, String pageSize) {
        // Detail paging for a museum uses a different payload type, ArtGalleryDetailsBean. Its
        // formatter maps getMuseumProductList without any state check. An entry in state 1 is
        // therefore published here, while the library formatter used by getMuseumMoreWorksList
        // would drop it. accountId is forwarded as the second argument.
        listRepository.getMuseumDetailWorksList(museumId, accountId, queryTime, pageNumber, pageSize, new ResponseCallBack<ArtGalleryDetailsBean>() {
            @Override
            public void loadSuccess(ArtGalleryDetailsBean homeRecommendProductListDataTempBean) {
                HomeArtListModel listModel = ArtGalleryDetailsBeanFormart(homeRecommendProductListDataTempBean);
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(ArtGalleryDetailsBean homeRecommendProductListDataTempBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(homeRecommendProductListDataTempBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }


    /**
     * @Description: 展览列表
     * @param： <p>Tag:activityId</p>
     * <p>Tag:pageNumber;测试值:0</p>
     * <p>Tag:queryTime</p>
     * <p>Tag:pageSize;测试值:0</p>
     * <p>Tag:orderType</p>
     */
    public void getActivityWorksList(String activityId, String pageNumber, String queryTime, String pageSize, String orderType) {
        // Works of an activity, with orderType forwarded as the last argument.
        // ActivityDetailDataBeanFormart reads getProductList as DrawingProductDataBean entries and
        // keys the items by their plain id rather than an agProductId. As a result, ids published
        // here come from a different field than those of the gallery loaders.
        listRepository.getActivityWorksList(activityId, pageNumber, queryTime, pageSize, orderType, new ResponseCallBack<ActivityDetailDataBean>() {
            @Override
            public void loadSuccess(ActivityDetailDataBean activityDetailDataBean) {
                HomeArtListModel listModel = ActivityDetailDataBeanFormart(activityDetailDataBean);
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(ActivityDetailDataBean activityDetailDataBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(activityDetailDataBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * Description:我的浏览历史（分页）
     * Param：<p>Tag:uId;测试值:1</p>
     * <p>Tag:type</p>
     * <p>Tag:pageNum;测试值: 1</p>
     * <p>Tag:pageSize;测试值: 10</p>
     */
    public void getHistoryList(String uId, String type, String pageNum, String pageSize) {
        // Browsing history of a user for a given type. RecentDataBeanFormart keeps an entry when
        // its stock is not "1", or when its owner is the logged-in account. The current user's own
        // works therefore appear whatever their stock value.
        listRepository.getHistoryList(uId, type, pageNum, pageSize, new ResponseCallBack<RecentDataBean>() {
            @Override
            public void loadSuccess(RecentDataBean recentDataBean) {
                HomeArtListModel listModel = RecentDataBeanFormart(recentDataBean);
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(RecentDataBean recentDataBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(recentDataBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }


    /**
     * Description:我的浏览历史(为你推荐分页)
     * Param：<p>Tag:pageNumber;测试值: 1</p>
     * <p>Tag:pageSize;测试值: 10</p>
     * <p>Tag:unused1</p>
     * <p>Tag:unused2</p>
     */
    public void getHistoryRecommendWorksList(String pageNumber, String pageSize, String unused1, String unused2) {
        // The two trailing parameters are not forwarded; empty strings are sent in their place, so
        // whatever the caller passes there has no effect. The payload is formatted by
        // HomeLatestOnlineDataBeanFormart, which maps every getLstWork entry to a "product" item
        // by id, without filtering.
        listRepository.getHistoryRecommendWorksList(pageNumber, pageSize, "", "", new ResponseCallBack<HomeLatestOnlineDataBean>() {
            @Override
            public void loadSuccess(HomeLatestOnlineDataBean recentDataBean) {
                HomeArtListModel listModel = HomeLatestOnlineDataBeanFormart(recentDataBean);
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(HomeLatestOnlineDataBean recentDataBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(recentDataBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * Description:我收藏的作品列表
     * Param：<p>Tag:type</p>
     * <p>Tag:uId;测试值:1</p>
     * <p>Tag:searchCondition</p>
     * <p>Tag:queryTime</p>
     * <p>Tag:pageNumber;测试值: 1</p>
     * <p>Tag:pageSize;测试值: 10</p>
     */
    public void getMyCollectedWorksList(String type, String uId, String searchCondition, String queryTime, String pageNumber, String pageSize) {
        // Collected works. All six arguments go straight to the repository.
        // MyCollectionDataBeanFormart then drops every work whose stock is "1", so the published
        // count can be lower than pageSize even when the server returned a full page. For example,
        // 10 returned works with 3 at stock "1" give 7 items. hasMore is not set.
        listRepository.getMyCollectedWorksList(type, uId, searchCondition, queryTime, pageNumber, pageSize, new ResponseCallBack<MyCollectionDataBean>() {
            @Override
            public void loadSuccess(MyCollectionDataBean recentDataBean) {
                HomeArtListModel listModel = MyCollectionDataBeanFormart(recentDataBean);
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(MyCollectionDataBean recentDataBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(recentDataBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * 客户进入个人中心自己作品
     *
     * @param uId
     * @param secrecy
     * @param queryTime
     * @param pageNumber
     * @param pageSize
     */
    public void getSelfWorksList(String uId, String secrecy, String queryTime, String pageNumber, String pageSize) {
        // The caller's own works, with a secrecy flag forwarded to the repository. It uses
        // selector "1", the same getLstWork source and state filter as the keyword search, so both
        // screens receive items of identical shape.
        listRepository.getSelfWorksList(uId, secrecy, queryTime, pageNumber, pageSize, new ResponseCallBack<ArtGalleryLibDataBean>() {
            @Override
            public void loadSuccess(ArtGalleryLibDataBean homeRecommendProductListDataTempBean) {
                HomeArtListModel listModel = ArtGalleryLibDataBeanFormart(homeRecommendProductListDataTempBean, "1");
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(ArtGalleryLibDataBean homeRecommendProductListDataTempBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(homeRecommendProductListDataTempBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * Description:家具列表
     * Param：<p>Tag:pageNumber;测试值: 1</p>
     * <p>Tag:pageSize;测试值: 10</p>
     * <p>Tag:rsId;测试值: 类型 2沙发 3桌几 4床 5柜架 6灯具</p>
     */
    public void getFurnishingList(int pageNumber, int pageSize, int rsId) {
        // Furniture list. Unlike most loaders, the paging arguments and rsId are ints and are
        // passed as ints. FurnishingBeanFormart maps the id of each ProductListBean to a "product"
        // item without filtering, and hasMore is not set.
        listRepository.getFurnishingList(pageNumber, pageSize, rsId, new ResponseCallBack<FurnishingBean>() {
            @Override
            public void loadSuccess(FurnishingBean recentDataBean) {
                HomeArtListModel listModel = FurnishingBeanFormart(recentDataBean);
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(FurnishingBean recentDataBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(recentDataBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * Description:gif列表
     * Param：<p>Tag:pageNumber;测试值: 1</p>
     * <p>Tag:pageSize;测试值: 10</p>
     */
    public void getGifList(int pageNumber, int pageSize) {
        // GIF list, paged by int arguments. GifBeanFormart reads getDataList and emits one
        // "product" item per DataListBean, so GIF entries reach the observer tagged the same way
        // as works.
        listRepository.getGifList(pageNumber, pageSize, new ResponseCallBack<GifBean>() {
            @Override
            public void loadSuccess(GifBean recentDataBean) {
                HomeArtListModel listModel = GifBeanFormart(recentDataBean);
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(GifBean recentDataBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(recentDataBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * Description:同类作品
     */
    public void getSimilarList(String productId) {
        // Works similar to productId, fetched in a single call without paging arguments.
        // WorkDetailGuessVoFormart takes each item id from getGussPid of an IGalleryGuessBean
        // rather than from a product id field.
        listRepository.getSimilarList(productId, new ResponseCallBack<WorkDetailGuessVo>() {
            @Override
            public void loadSuccess(WorkDetailGuessVo recentDataBean) {
                HomeArtListModel listModel = WorkDetailGuessVoFormart(recentDataBean);
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(WorkDetailGuessVo recentDataBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(recentDataBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * @Description: 最新上线
     */
    public void getLatestOnlineData(String pageNumber, String pageSize, String unused, String channel) {
        // The third argument is replaced by an empty string before the call, so only pageNumber,
        // pageSize and channel reach the repository.
        listRepository.getLatestOnlineData(pageNumber, pageSize, "", channel, new ResponseCallBack<HomeLatestOnlineDataBean>() {
            @Override
            public void loadSuccess(HomeLatestOnlineDataBean recentDataBean) {
                // Formatting happens inline here instead of through
                // HomeLatestOnlineDataBeanFormart, with the same items for a non-null bean. A null
                // getLstWork is swapped for an empty list, so the loop runs zero times and code
                // 100 still goes out with an empty list. The bean itself must be non-null, because
                // getLstWork is called on it directly.
                HomeArtListModel listModel = new HomeArtListModel();
                List<HomeArtsListItemBean> mData = new ArrayList<>();
                for (HomeLstRecommendDetailBean detailBean : recentDataBean.getLstWork() != null ? recentDataBean.getLstWork() : new ArrayList<HomeLstRecommendDetailBean>()) {
                    HomeArtsListItemBean towarpDraw = new HomeArtsListItemBean();
                    towarpDraw.setId(detailBean.getId());
                    towarpDraw.setType("product");
                    mData.add(towarpDraw);
                }
                listModel.setList(mData);
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(HomeLatestOnlineDataBean recentDataBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(recentDataBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }


    /**
     * Description:推送作品列表
     * List<DrawingProductDataBean>
     * Param：macId
     * pageNumber
     * pageSize
     */
    public void getPushList(String macId, String pageNumber, String pageSize) {
        // Works pushed to the device identified by macId. WorkDetailsListDataBean2Formart maps the
        // getProductList entries to "product" items by id, unfiltered, and no hasMore flag is set.
        listRepository.getPushList(macId, pageNumber, pageSize, new ResponseCallBack<WorkDetailsListDataBean2>() {
            @Override
            public void loadSuccess(WorkDetailsListDataBean2 recentDataBean) {
                HomeArtListModel listModel = WorkDetailsListDataBean2Formart(recentDataBean);
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(WorkDetailsListDataBean2 recentDataBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(recentDataBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * 官方推送历史推送
     * Param：pageNum
     * pageSize
     * searchName
     */
    public void getOfficalPushHistoricalRecord(String pageNum, String pageSize, String searchName) {
        // Cursor handling runs before the request. If no cursor is held yet, the caller's
        // searchName is adopted. For example, on page "3" with an empty cursor and searchName "X",
        // "X" is sent. On page "3" with a cursor already at D from the previous response, D is
        // sent and searchName is ignored.
        if (TextUtils.isEmpty(mLastGroupName)) {
            mLastGroupName = searchName;
        }
        // Page "1" always starts from an empty cursor, even if searchName was adopted just above,
        // so the first page never carries a group name. The check is an exact string compare, so a
        // page value such as "01" would not reset the cursor.
        if ("1".equals(pageNum)) {//第一页
            mLastGroupName = "";
        }
        // mLastGroupName is read here at call time. The success callback then advances it, through
        // RecommendHisBeanFormart, to the date of the last group in the response, ready for the
        // next page. If a response has no groups, the cursor keeps its old value and the next
        // request sends it again.
        listRepository.getOfficalPushHistoricalRecord(pageNum, pageSize, mLastGroupName, new ResponseCallBack<RecommendHisBean>() {
            @Override
            public void loadSuccess(RecommendHisBean recentDataBean) {
                HomeArtListModel listModel = RecommendHisBeanFormart(recentDataBean);
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(RecommendHisBean recentDataBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(recentDataBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * 每日推荐-列表
     * Param：pageNum
     * pageSize
     * unused
     */
    public void getEveryDailyList(String pageNum, String pageSize, String unused) {
        // Daily recommendations share RecommendHisBean and its formatter with the push history. A
        // success here therefore also moves mLastGroupName to the last group date of this
        // response. The third argument is dropped in favour of an empty string.
        listRepository.getEveryDailyList(pageNum, pageSize, "", new ResponseCallBack<RecommendHisBean>() {
            @Override
            public void loadSuccess(RecommendHisBean recentDataBean) {
                HomeArtListModel listModel = RecommendHisBeanFormart(recentDataBean);
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(RecommendHisBean recentDataBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(recentDataBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }


    /**
     * 客户进入个人中心我的作品
     *
     * @param userId
     * @param pageNum
     * @param pageSize
     */
    public void getCreateDrawList(String userId, String pageNum, String pageSize) {
        // The user's created drawing lists. UserInfoDrawListVoFormartDraw skips picture books, but
        // hasMore is decided from the raw getDrawlist: any non-empty page sets it, and an empty or
        // null page leaves it unset. For example, a page of 5 entries that are all picture books
        // publishes an empty list with hasMore true.
        listRepository.getCreateDrawList(userId, pageNum, pageSize, new ResponseCallBack<UserInfoDrawListVo>() {
            @Override
            public void loadSuccess(UserInfoDrawListVo userInfoDrawListVo) {
                HomeArtListModel listModel = UserInfoDrawListVoFormartDraw(userInfoDrawListVo);
                if (userInfoDrawListVo.getDrawlist() != null && userInfoDrawListVo.getDrawlist().size() > 0) {
                    listModel.setHasMore(true);
                }
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(UserInfoDrawListVo userInfoDrawListVo) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(userInfoDrawListVo.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }


    /**
     * 客户进入个人中心我的收藏
     * 我收藏的原画
     *
     * @param pageNum
     * @param pageSize
     */
    public void getFavDrawList(String pageNum, String pageSize) {
        // Favourite drawings, returned as MycreatDrawInfo and formatted by MycreatDrawInfoFormart
        // into "draw" items keyed by drawlistId. Here code 100 is set before hasMore rather than
        // after; both happen before publishing, so observers see the same model either way.
        listRepository.getFavDrawList(pageNum, pageSize, new ResponseCallBack<MycreatDrawInfo>() {
            @Override
            public void loadSuccess(MycreatDrawInfo mycreatDrawInfo) {
                HomeArtListModel listModel = MycreatDrawInfoFormart(mycreatDrawInfo);
                listModel.setResponseCode(100);
                if (mycreatDrawInfo.getDrawlist() != null && mycreatDrawInfo.getDrawlist().size() > 0) {
                    listModel.setHasMore(true);
                }
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(MycreatDrawInfo mycreatDrawInfo) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(mycreatDrawInfo.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * 我在画单
     *
     * @param pageNumber
     * @param pageSize
     */
    public void getCollectDrawList(String pageNumber, String pageSize) {
        // Drawing lists the current user belongs to, paged without a user id argument. The
        // collection bean's getLstDrawlist drives both the formatter and hasMore. hasMore
        // therefore reflects the raw page before picture books are removed.
        listRepository.getCollectDrawList(pageNumber, pageSize, new ResponseCallBack<MyCollectionDataBean>() {

            @Override
            public void loadSuccess(MyCollectionDataBean myCollectionDataBean) {
                HomeArtListModel listModel = MyCollectionDataBeanFormartDraw(myCollectionDataBean);
                listModel.setResponseCode(100);
                if (myCollectionDataBean.getLstDrawlist() != null && myCollectionDataBean.getLstDrawlist().size() > 0) {
                    listModel.setHasMore(true);
                }
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(MyCollectionDataBean myCollectionDataBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(myCollectionDataBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * 在画单列表
     *
     * @param uid
     * @param pageNum
     * @param pageSize
     */
    public void getInRefDrawList(String uid, String pageNum, String pageSize) {
        // This method takes pageNum before pageSize, while the repository takes pageSize before
        // pageNum. The two are therefore passed in swapped order here.
        listRepository.getInRefDrawList(uid, pageSize, pageNum, new ResponseCallBack<UserInfoDrawListVo>() {

            // UserInfoDrawListVoFormartDraw turns the raw drawlist into "draw" items, minus
            // picture books. hasMore is then set whenever the raw list is non-empty, and only
            // after that is code 100 applied and the model published.
            @Override
            public void loadSuccess(UserInfoDrawListVo userInfoDrawListVo) {
                HomeArtListModel listModel = UserInfoDrawListVoFormartDraw(userInfoDrawListVo);
                if (userInfoDrawListVo.getDrawlist() != null && userInfoDrawListVo.getDrawlist().size() > 0) {
                    listModel.setHasMore(true);
                }
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(UserInfoDrawListVo userInfoDrawListVo) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(userInfoDrawListVo.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }


    /**
     * 未在画单列表
     *
     * @param authena
     * @param pageNum
     * @param pageSize
     */
    public void getNotInRefDrawList(String authena, String pageNum, String pageSize) {
        // Same swap as getInRefDrawList: the signature has pageNum first, the repository call has
        // pageSize first.
        listRepository.getNotInRefDrawList(authena, pageSize, pageNum, new ResponseCallBack<UserInfoDrawListVo>() {
            // Same conversion as the in-list loader: the UserInfoDrawListVo goes through
            // UserInfoDrawListVoFormartDraw, and hasMore follows the length of the unfiltered
            // drawlist, not the published list.
            @Override
            public void loadSuccess(UserInfoDrawListVo userInfoDrawListVo) {
                HomeArtListModel listModel = UserInfoDrawListVoFormartDraw(userInfoDrawListVo);
                if (userInfoDrawListVo.getDrawlist() != null && userInfoDrawListVo.getDrawlist().size() > 0) {
                    listModel.setHasMore(true);
                }
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(UserInfoDrawListVo userInfoDrawListVo) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(userInfoDrawListVo.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });

    }


    /**
     * 画单筛选列表 (主题配色)
     * type ：1 参加活动 2 最新发布
     */
    public void getFilterDrawList(String type, String pageNumber, String pageSize, String queryTime) {
        // Filtered drawing lists, with type forwarded as given. The formatter is called with
        // filter true, so it reads getLstDrawlist. The hasMore check reads that same
        // getLstDrawlist, so both agree on which list forms the page.
        listRepository.getFilterDrawList(type, pageNumber, pageSize, queryTime, new ResponseCallBack<DrawingListFunctionBean>() {
            @Override
            public void loadSuccess(DrawingListFunctionBean functionBean) {
                HomeArtListModel listModel = DrawingListFunctionBeanFormartDraw(functionBean, true);
                if (functionBean.getLstDrawlist() != null && functionBean.getLstDrawlist().size() > 0) {
                    listModel.setHasMore(true);
                }
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(DrawingListFunctionBean functionBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(functionBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * 更多的画单列表
     *
     * @param channel
     * @param pageNumber
     * @param pageSize
     */
    public void getMoreDrawList(String channel, String pageNumber, String pageSize) {
        // More drawing lists for a channel. The formatter is called with filter false, selecting
        // getDrawLists, and hasMore is likewise taken from getDrawLists. getLstDrawlist on the
        // same bean type is not consulted on this path.
        listRepository.getMoreDrawList(channel, pageNumber, pageSize, new ResponseCallBack<DrawingListFunctionBean>() {
            @Override
            public void loadSuccess(DrawingListFunctionBean functionBean) {
                HomeArtListModel listModel = DrawingListFunctionBeanFormartDraw(functionBean, false);
                if (functionBean.getDrawLists() != null && functionBean.getDrawLists().size() > 0) {
                    listModel.setHasMore(true);
                }
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(DrawingListFunctionBean functionBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(functionBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * 在画单分页列表
     *
     * @param type       配色 主题
     * @param pageNumber
     * @param pageSize
     * @param queryTime
     */
    public void getDrawFilterHomeList(String type, String pageNumber, String pageSize, String queryTime) {
        // Paged drawing lists by type and queryTime. It uses the same bean type and the same
        // filter-true path as getFilterDrawList and differs only in which repository method is
        // called.
        listRepository.getDrawFilterHomeList(type, pageNumber, pageSize, queryTime, new ResponseCallBack<DrawingListFunctionBean>() {
            @Override
            public void loadSuccess(DrawingListFunctionBean functionBean) {
                HomeArtListModel listModel = DrawingListFunctionBeanFormartDraw(functionBean, true);
                if (functionBean.getLstDrawlist() != null && functionBean.getLstDrawlist().size() > 0) {
                    listModel.setHasMore(true);
                }
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(DrawingListFunctionBean functionBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(functionBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * 获取原画搜索结果分页
     *
     * @param uId
     * @param type
     * @param name       搜索名称
     * @param pageNumber 当前页
     * @param pageSize   每页数量
     */
    public void getSearchDrawList(String uId, String type, String name, String pageNumber, String pageSize) {
        // Drawing-list search results. The getLstDrawList section of the IGallerySearchDataBean is
        // formatted into "draw" items without picture books, and hasMore follows that raw section.
        // The product section, used by getSearchWorkList, is ignored.
        listRepository.getSearchDrawList(uId, type, name, pageNumber, pageSize, new ResponseCallBack<IGallerySearchDataBean>() {
            @Override
            public void loadSuccess(IGallerySearchDataBean functionBean) {
                HomeArtListModel listModel = IGallerySearchDataBeanFormartDraw(functionBean);
                if (functionBean.getLstDrawList() != null && functionBean.getLstDrawList().size() > 0) {
                    listModel.setHasMore(true);
                }
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(IGallerySearchDataBean functionBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(functionBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * 猜你喜欢
     *
     * @param type        1作品 6 原画
     * @param recommendId
     * @param pageNum
     * @param pageSize
     */
    public void getGuessULikeList(int type, String recommendId, int pageNum, int pageSize) {
        // Guess-you-like list with int paging. type decides the tag of each item in
        // GuessULikeListModelFormart: 1 gives "product" and any other value gives "draw". The same
        // type is captured by the callback for the hasMore check.
        listRepository.getGuessULikeList(type, recommendId, pageNum, pageSize, new ResponseCallBack<GuessULikeListModel>() {
            @Override
            public void loadSuccess(GuessULikeListModel functionBean) {
                HomeArtListModel listModel = GuessULikeListModelFormart(functionBean, type);
                // hasMore is only ever set for type 6. The int is turned into a string and
                // compared with "6", which is the same as type == 6. For example, with type 1 and
                // 10 returned items, the model goes out with hasMore untouched.
                if ("6".equals(String.valueOf(type)) && functionBean.getList() != null && functionBean.getList().size() > 0) {
                    listModel.setHasMore(true);
                }
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(GuessULikeListModel functionBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(functionBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * 我收藏的商品
     *
     * @param accountId
     * @param pageNumber
     * @param pageSize
     */
    public void getFavProductList(String accountId, String pageNumber, String pageSize) {
        // Favourite products for accountId. MyFavouriteListDataBeanFormart drops entries whose
        // stock is "1" and maps the rest by id. hasMore is not set.
        listRepository.getFavProductList(accountId, pageNumber, pageSize, new ResponseCallBack<MyFavouriteListDataBean>() {
            @Override
            public void loadSuccess(MyFavouriteListDataBean functionBean) {
                HomeArtListModel listModel = MyFavouriteListDataBeanFormart(functionBean);
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(MyFavouriteListDataBean functionBean) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(functionBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * 根据标签获取系列课实名制
     * @param videoLabelId
     * @param pageNum
     * @param pageSize
     */
    public void getArtCourseVideoListByLabel(String videoLabelId, String pageNum, String pageSize){
        // Course videos for a label. Each ArtCourseBean is copied field by field into a new
        // VideoBean that becomes the item's artBean, and the item id mirrors the video id. No type
        // tag is set on these items, unlike the work and drawing loaders.
        listRepository.getArtCourseVideoListByLabel(videoLabelId, pageNum, pageSize, new ResponseCallBack<ArtCourseDataList>() {
            @Override
            public void loadSuccess(ArtCourseDataList artCourseDataList) {
                HomeArtListModel listModel = new HomeArtListModel();
                List<HomeArtsListItemBean> mData = new ArrayList<>();
                // The empty list is attached before the null checks. A null payload or a null
                // getDataList therefore still publishes code 100 with an empty list and no
                // hasMore.
                listModel.setList(mData);
                if (artCourseDataList != null && artCourseDataList.getDataList() != null) {
                    for (ArtCourseBean mArtCourseBeans : artCourseDataList.getDataList()) {
                        HomeArtsListItemBean towarpDraw = new HomeArtsListItemBean();
                        VideoBean mArtBean = new VideoBean();
                        mArtBean.setId(mArtCourseBeans.getId());
                        mArtBean.setMemberImage(mArtCourseBeans.getMemberImage());
                        mArtBean.setMemberNike(mArtCourseBeans.getMemberNike());
                        mArtBean.setImage(mArtCourseBeans.getImage());
                        mArtBean.setShareUrl(mArtCourseBeans.getShareUrl());
                        mArtBean.setVideo(mArtCourseBeans.getVideo());
                        mArtBean.setVideoDesc(mArtCourseBeans.getVideoDesc());
                        mArtBean.setVideoDuration(mArtCourseBeans.getVideoDuration());
                        mArtBean.setVideoName(mArtCourseBeans.getVideoName());
                        towarpDraw.setArtBean(mArtBean);
                        towarpDraw.setId(mArtBean.getId());
                        mData.add(towarpDraw);
                    }
                    // hasMore is true for any non-empty page. A page of 1 video and a page of 20
                    // look the same to the observer; only an empty page leaves the flag unset.
                    if (mData.size() > 0) {
                        listModel.setHasMore(true);
                    }
                }
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(ArtCourseDataList artCourseDataList) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(artCourseDataList.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * 根据频道获取视频列表
     *
     * @param channel
     * @param pageNumber
     * @param pageSize
     */
    public void getVideoListByChannel(String channel, String pageNumber, String pageSize) {
        // Videos by channel use the same ArtCourseDataList type and the same field copy into
        // VideoBean as the label loader, but read getVideos instead of getDataList.
        listRepository.getVideoListByChannel(channel, pageNumber, pageSize, new ResponseCallBack<ArtCourseDataList>() {

            @Override
            public void loadSuccess(ArtCourseDataList artCourseDataList) {
                HomeArtListModel listModel = new HomeArtListModel();
                List<HomeArtsListItemBean> mData = new ArrayList<>();
                listModel.setList(mData);
                if (artCourseDataList != null && artCourseDataList.getVideos() != null) {
                    for (ArtCourseBean mArtCourseBeans : artCourseDataList.getVideos()) {
                        HomeArtsListItemBean towarpDraw = new HomeArtsListItemBean();
                        VideoBean mArtBean = new VideoBean();
                        mArtBean.setId(mArtCourseBeans.getId());
                        mArtBean.setMemberImage(mArtCourseBeans.getMemberImage());
                        mArtBean.setMemberNike(mArtCourseBeans.getMemberNike());
                        mArtBean.setImage(mArtCourseBeans.getImage());
                        mArtBean.setShareUrl(mArtCourseBeans.getShareUrl());
                        mArtBean.setVideo(mArtCourseBeans.getVideo());
                        mArtBean.setVideoDesc(mArtCourseBeans.getVideoDesc());
                        mArtBean.setVideoDuration(mArtCourseBeans.getVideoDuration());
                        mArtBean.setVideoName(mArtCourseBeans.getVideoName());
                        towarpDraw.setArtBean(mArtBean);
                        towarpDraw.setId(mArtBean.getId());
                        mData.add(towarpDraw);
                    }
                    if (mData.size() > 0) {
                        listModel.setHasMore(true);
                    }
                }
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(ArtCourseDataList artCourseDataList) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(artCourseDataList.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * 获取自己的视频列表
     */
    public void getMyVideo(String pageNum, String pageSize) {
        listRepository.getMyVideo(pageNum, pageSize, new ResponseCallBack<MyVideoListBean>() {
            @Override
            public void loadSuccess(MyVideoListBean artCourseDataList) {
                HomeArtListModel listModel = new HomeArtListModel();
                // Here the list is attached only when the payload and its video list are non-null.
                // Otherwise the model goes out with code 100 and whatever list a new
                // HomeArtListModel starts with. The received VideoBean entries are used as artBean
                // directly, without building new ones.
                if (artCourseDataList != null && artCourseDataList.getVideoList() != null) {
                    List<HomeArtsListItemBean> mData = new ArrayList<>();
                    for (VideoBean mArtCourseBeans : artCourseDataList.getVideoList()) {
                        HomeArtsListItemBean towarpDraw = new HomeArtsListItemBean();
                        towarpDraw.setArtBean(mArtCourseBeans);
                        towarpDraw.setId(mArtCourseBeans.getId());
                        mData.add(towarpDraw);
                    }
                    listModel.setList(mData);
                    if (mData.size() > 0) {
                        listModel.setHasMore(true);
                    }
                }
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(MyVideoListBean artCourseDataList) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(artCourseDataList.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * 官方推送视频
     */
    public void getPushVideo(String macId, String pageNumber, String pageSize) {
        listRepository.getPushVideo(macId, pageNumber, pageSize, new ResponseCallBack<MyVideoListBean>() {
            @Override
            public void loadSuccess(MyVideoListBean artCourseDataList) {
                HomeArtListModel listModel = new HomeArtListModel();
                // Unlike getMyVideo, the list is created outside the null check and attached on
                // every path. A null payload therefore still yields an explicit empty list with
                // code 100 and no hasMore.
                List<HomeArtsListItemBean> mData = new ArrayList<>();
                if (artCourseDataList != null && artCourseDataList.getVideoList() != null) {
                    for (VideoBean mArtCourseBeans : artCourseDataList.getVideoList()) {
                        HomeArtsListItemBean towarpDraw = new HomeArtsListItemBean();
                        towarpDraw.setArtBean(mArtCourseBeans);
                        towarpDraw.setId(mArtCourseBeans.getId());
                        mData.add(towarpDraw);
                    }
                }
                listModel.setList(mData);
                if (mData.size() > 0) {
                    listModel.setHasMore(true);
                }
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(MyVideoListBean artCourseDataList) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(artCourseDataList.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * 获取别人的视频
     */
    public void getUserVideoList(String userId, String pageNum, String pageSize) {
        listRepository.getUserVideoList(userId, pageNum, pageSize, new ResponseCallBack<MyVideoListBean>() {
            @Override
            public void loadSuccess(MyVideoListBean artCourseDataList) {
                HomeArtListModel listModel = new HomeArtListModel();
                // Same shape as getMyVideo, but for another user's videos: the list and hasMore
                // are set only inside the null check.
                if (artCourseDataList != null && artCourseDataList.getVideoList() != null) {
                    List<HomeArtsListItemBean> mData = new ArrayList<>();
                    for (VideoBean mArtCourseBeans : artCourseDataList.getVideoList()) {
                        HomeArtsListItemBean towarpDraw = new HomeArtsListItemBean();
                        towarpDraw.setArtBean(mArtCourseBeans);
                        towarpDraw.setId(mArtCourseBeans.getId());
                        mData.add(towarpDraw);
                    }
                    listModel.setList(mData);
                    if (mData.size() > 0) {
                        listModel.setHasMore(true);
                    }
                }
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(MyVideoListBean artCourseDataList) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(artCourseDataList.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * 自己的创作
     *
     * @param pageNum
     * @param pageSize
     */
    public void getMySelfCreateDrawList(String pageNum, String pageSize) {
        listRepository.getMySelfCreateDrawList(pageNum, pageSize, new ResponseCallBack<MycreatDrawInfo>() {

            @Override
            public void loadSuccess(MycreatDrawInfo mycreatDrawInfo) {
                // Own creations use MycreatDrawInfo, as getFavDrawList does. Picture books are
                // skipped by the formatter, while hasMore follows the raw drawlist.
                HomeArtListModel listModel = MycreatDrawInfoFormart(mycreatDrawInfo);
                if (mycreatDrawInfo.getDrawlist() != null && mycreatDrawInfo.getDrawlist().size() > 0) {
                    listModel.setHasMore(true);
                }
                listModel.setResponseCode(100);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadFail(MycreatDrawInfo mycreatDrawInfo) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(mycreatDrawInfo.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * 画质增强历史记录
     *
     * @param pageNumber
     * @param pageSize
     */
    public void getPhotoEnhanceHistory(String pageNumber, String pageSize) {
        listRepository.getPhotoEnhanceHistory(pageNumber, pageSize, new ResponseCallBack<HomeArtListModel>() {

            @Override
            public void loadSuccess(HomeArtListModel functionBean) {
                // The repository already delivers a HomeArtListModel, so no formatter runs. The
                // received object itself is stamped with code 100 and published, so it must be
                // non-null, and its list and hasMore are exactly as the repository built them.
                functionBean.setResponseCode(100);
                mLiveData.setValue(functionBean);
            }

            @Override
            public void loadFail(HomeArtListModel functionBean) {
                // On failure, a new model is built rather than reusing the received one, so only
                // the header carries over, together with code 107.
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setHeader(functionBean.getHeader());
                listModel.setResponseCode(107);
                mLiveData.setValue(listModel);
            }

            @Override
            public void before() {

            }

            @Override
            public void after() {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(106);
                mLiveData.setValue(listModel);
            }

            @Override
            public void loadError(Throwable throwable) {
                HomeArtListModel listModel = new HomeArtListModel();
                listModel.setResponseCode(102);
                listModel.setException(throwable);
                mLiveData.setValue(listModel);
            }
        });
    }

    /**
     * 返回UI要显示的内容 我在表格
     *
     * @param mData
     * @return
     */
    private HomeArtListModel IGalleryUserWorksDataBeanFormart(IGalleryUserWorksDataBean mData) {
        HomeArtListModel homeArtListModel = new HomeArtListModel();
        //构造数据源
        List<HomeArtsListItemBean> mDataList = new ArrayList<>();
        // Every formatter sets the list on each exit path. A success model from these methods
        // therefore never carries a null list: a null payload and a null or empty source list both
        // return an empty list.
        if (mData == null) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        if (mData.getProductList() == null || mData.getProductList().size() == 0) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        // Each product becomes a "product" item keyed by agProductId. No state or stock filter
        // applies here.
        for (int i = 0; i < mData.getProductList().size(); i++) {
            ArtGalleryProductBean oneProduct = mData.getProductList().get(i);
            HomeArtsListItemBean towarpProduct = new HomeArtsListItemBean();
            towarpProduct.setType("product");
            towarpProduct.setId(oneProduct.getAgProductId());
            mDataList.add(towarpProduct);
        }
        //更新数据
        homeArtListModel.setList(mDataList);
        return homeArtListModel;
    }

    /**
     * 返回UI要显示的内容 isFromMuseum: 1 作品 2 博物馆作品 3 艺术家更多作品 4 AI作品，状态为1或3的作品不显示
     *
     * @param mData
     * @return
     */
    private HomeArtListModel ArtGalleryLibDataBeanFormart(ArtGalleryLibDataBean mData, String isFromMuseum) {
        HomeArtListModel homeArtListModel = new HomeArtListModel();
        //构造数据源
        List<HomeArtsListItemBean> mDataList = new ArrayList<>();
        if (mData == null) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        // result is bound to exactly one source list, chosen by the selector string. An unknown
        // selector, for example "5", takes the final else and returns an empty list without
        // looking at the bean.
        List<ArtGalleryProductBean> result;
        if ("1".equals(isFromMuseum)) {//getWorkListBySearchKey、getSelfWorksList
            // Each branch returns early when its own list is null or empty, so result is never
            // null when the loop below runs.
            if (mData.getLstWork() == null || mData.getLstWork().size() == 0) {
                //更新数据
                homeArtListModel.setList(mDataList);
                return homeArtListModel;
            }
            result = mData.getLstWork();
        } else if ("2".equals(isFromMuseum)) {//getMuseumMoreWorksList
            if (mData.getMuseumProductList() == null || mData.getMuseumProductList().size() == 0) {
                //更新数据
                homeArtListModel.setList(mDataList);
                return homeArtListModel;
            }
            result = mData.getMuseumProductList();
        } else if ("3".equals(isFromMuseum)) {//getArtMoreWorksList
            if (mData.getProducts() == null || mData.getProducts().size() == 0) {
                //更新数据
                homeArtListModel.setList(mDataList);
                return homeArtListModel;
            }
            result = mData.getProducts();
        } else if ("4".equals(isFromMuseum)) {//getAIWorksList
            if (mData.getAiAreaList() == null || mData.getAiAreaList().size() == 0) {
                //更新数据
                homeArtListModel.setList(mDataList);
                return homeArtListModel;
            }
            result = mData.getAiAreaList();
        } else {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }

        for (int i = 0; i < result.size(); i++) {
            ArtGalleryProductBean oneProduct = result.get(i);
            // Entries in state 1 or 3 are skipped. For example, with states [0, 1, 2, 3] only the
            // first and third entries become items. The state is compared as a number, unlike the
            // stock checks elsewhere, which compare strings.
            if (oneProduct.getState() != 1 && oneProduct.getState() != 3) {
                HomeArtsListItemBean towarpProduct = new HomeArtsListItemBean();
                towarpProduct.setType("product");
                towarpProduct.setId(oneProduct.getAgProductId());
                mDataList.add(towarpProduct);
            }
        }
        //更新数据
        homeArtListModel.setList(mDataList);
        return homeArtListModel;
    }

    /**
     * 作品搜索结果
     *
     * @param mData
     * @return
     */
    private HomeArtListModel IGallerySearchDataBeanFormartProduct(IGallerySearchDataBean mData) {
        HomeArtListModel homeArtListModel = new HomeArtListModel();
        //构造数据源
        List<HomeArtsListItemBean> mDataList = new ArrayList<>();
        if (mData == null) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        // Only getLstProduct is read. An empty product section gives an empty list even when the
        // drawing section of the same bean has entries.
        if (mData.getLstProduct() == null || mData.getLstProduct().size() == 0) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        for (int i = 0; i < mData.getLstProduct().size(); i++) {
            ArtGalleryProductBean oneProduct = mData.getLstProduct().get(i);
            HomeArtsListItemBean towarpProduct = new HomeArtsListItemBean();
            towarpProduct.setType("product");
            towarpProduct.setId(oneProduct.getAgProductId());
            mDataList.add(towarpProduct);
        }
        //更新数据
        homeArtListModel.setList(mDataList);
        return homeArtListModel;
    }

    /**
     * 返回UI要显示的内容 艺术详情
     *
     * @param mData
     * @return
     */
    private HomeArtListModel ArtGalleryDetailsBeanFormart(ArtGalleryDetailsBean mData) {
        HomeArtListModel homeArtListModel = new HomeArtListModel();
        //构造数据源
        List<HomeArtsListItemBean> mDataList = new ArrayList<>();
        if (mData == null) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        // Reads getMuseumProductList of the details bean and keeps every entry, keyed by
        // agProductId.
        if (mData.getMuseumProductList() == null || mData.getMuseumProductList().size() == 0) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        for (int i = 0; i < mData.getMuseumProductList().size(); i++) {
            ArtGalleryProductBean oneProduct = mData.getMuseumProductList().get(i);

            HomeArtsListItemBean towarpProduct = new HomeArtsListItemBean();
            towarpProduct.setType("product");
            towarpProduct.setId(oneProduct.getAgProductId());
            mDataList.add(towarpProduct);
        }
        //更新数据
        homeArtListModel.setList(mDataList);
        return homeArtListModel;
    }

    /**
     * 展览列表
     *
     * @param mData
     * @return
     */
    private HomeArtListModel ActivityDetailDataBeanFormart(ActivityDetailDataBean mData) {
        HomeArtListModel homeArtListModel = new HomeArtListModel();
        //构造数据源
        List<HomeArtsListItemBean> mDataList = new ArrayList<>();
        if (mData == null) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        if (mData.getProductList() == null || mData.getProductList().size() == 0) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        // Items are keyed by DrawingProductDataBean.getId, and every entry is kept.
        for (int i = 0; i < mData.getProductList().size(); i++) {
            DrawingProductDataBean oneProduct = mData.getProductList().get(i);

            HomeArtsListItemBean towarpProduct = new HomeArtsListItemBean();
            towarpProduct.setType("product");
            towarpProduct.setId(oneProduct.getId());
            mDataList.add(towarpProduct);
        }
        //更新数据
        homeArtListModel.setList(mDataList);
        return homeArtListModel;
    }

    /**
     * 历史浏览
     *
     * @param mData
     * @return
     */
    private HomeArtListModel RecentDataBeanFormart(RecentDataBean mData) {
        HomeArtListModel homeArtListModel = new HomeArtListModel();
        //构造数据源
        List<HomeArtsListItemBean> mDataList = new ArrayList<>();
        if (mData == null) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        if (mData.getProductList() == null || mData.getProductList().size() == 0) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        for (int i = 0; i < mData.getProductList().size(); i++) {
            DrawingProductDataBean oneProduct = mData.getProductList().get(i);
            // An entry is shown when its stock differs from "1", or when its uId matches the
            // logged-in account id from UserInfoUtil. For example, stock "1" with uId equal to the
            // account is kept, stock "1" with another uId is skipped, and stock "0" is kept for
            // anyone. The account id is read and dereferenced only when the stock is "1", so it
            // must be non-null then.
            if (!"1".equals(oneProduct.getStock()) || UserInfoUtil.getInstance().getAccountid().equals(oneProduct.getuId())) {
                HomeArtsListItemBean towarpProduct = new HomeArtsListItemBean();
                towarpProduct.setType("product");
                towarpProduct.setId(oneProduct.getId());
                mDataList.add(towarpProduct);
            }
        }
        //更新数据
        homeArtListModel.setList(mDataList);
        return homeArtListModel;
    }


    /**
     * 最新上线
     *
     * @param mData
     * @return
     */
    private HomeArtListModel HomeLatestOnlineDataBeanFormart(HomeLatestOnlineDataBean mData) {
        HomeArtListModel homeArtListModel = new HomeArtListModel();
        //构造数据源
        List<HomeArtsListItemBean> mDataList = new ArrayList<>();
        if (mData == null) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        if (mData.getLstWork() == null || mData.getLstWork().size() == 0) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        // Maps getLstWork by the id of each HomeLstRecommendDetailBean, giving the same items as
        // the inline loop in getLatestOnlineData.
        for (int i = 0; i < mData.getLstWork().size(); i++) {
            HomeLstRecommendDetailBean oneProduct = mData.getLstWork().get(i);

            HomeArtsListItemBean towarpProduct = new HomeArtsListItemBean();
            towarpProduct.setType("product");
            towarpProduct.setId(oneProduct.getId());
            mDataList.add(towarpProduct);
        }
        //更新数据
        homeArtListModel.setList(mDataList);
        return homeArtListModel;
    }

    /**
     * 我收藏的作品
     *
     * @param mData
     * @return
     */
    private HomeArtListModel MyCollectionDataBeanFormart(MyCollectionDataBean mData) {
        HomeArtListModel homeArtListModel = new HomeArtListModel();
        //构造数据源
        List<HomeArtsListItemBean> mDataList = new ArrayList<>();
        if (mData == null) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        if (mData.getLstWork() == null || mData.getLstWork().size() == 0) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        for (int i = 0; i < mData.getLstWork().size(); i++) {
            ArtGalleryProductBean oneProduct = mData.getLstWork().get(i);
            // The stock check is a string compare, so an entry with a null stock counts as not "1"
            // and is kept. Kept entries are keyed by agProductId.
            if (!"1".equals(oneProduct.getStock())) {//非售出作品不在该列表显示
                HomeArtsListItemBean towarpProduct = new HomeArtsListItemBean();
                towarpProduct.setType("product");
                towarpProduct.setId(oneProduct.getAgProductId());
                mDataList.add(towarpProduct);
            }
        }
        //更新数据
        homeArtListModel.setList(mDataList);
        return homeArtListModel;
    }

    /**
     * 家具列表
     *
     * @param mData
     * @return
     */
    private HomeArtListModel FurnishingBeanFormart(FurnishingBean mData) {
        HomeArtListModel homeArtListModel = new HomeArtListModel();
        //构造数据源
        List<HomeArtsListItemBean> mDataList = new ArrayList<>();
        if (mData == null) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        if (mData.getProductList() == null || mData.getProductList().size() == 0) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        for (int i = 0; i < mData.getProductList().size(); i++) {
            // ProductListBean is nested in FurnishingBean, and its id is used directly as the item
            // id.
            FurnishingBean.ProductListBean oneProduct = mData.getProductList().get(i);

            HomeArtsListItemBean towarpProduct = new HomeArtsListItemBean();
            towarpProduct.setType("product");
            towarpProduct.setId(oneProduct.getId());
            mDataList.add(towarpProduct);
        }
        //更新数据
        homeArtListModel.setList(mDataList);
        return homeArtListModel;
    }

    /**
     * gif列表
     *
     * @param mData
     * @return
     */
    private HomeArtListModel GifBeanFormart(GifBean mData) {
        HomeArtListModel homeArtListModel = new HomeArtListModel();
        //构造数据源
        List<HomeArtsListItemBean> mDataList = new ArrayList<>();
        if (mData == null) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        if (mData.getDataList() == null || mData.getDataList().size() == 0) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        for (int i = 0; i < mData.getDataList().size(); i++) {
            // DataListBean is nested in GifBean; each entry becomes one "product" item regardless
            // of its content.
            GifBean.DataListBean oneProduct = mData.getDataList().get(i);

            HomeArtsListItemBean towarpProduct = new HomeArtsListItemBean();
            towarpProduct.setType("product");
            towarpProduct.setId(oneProduct.getId());
            mDataList.add(towarpProduct);
        }
        //更新数据
        homeArtListModel.setList(mDataList);
        return homeArtListModel;
    }

    /**
     * 同类作品
     *
     * @param mData
     * @return
     */
    private HomeArtListModel WorkDetailGuessVoFormart(WorkDetailGuessVo mData) {
        HomeArtListModel homeArtListModel = new HomeArtListModel();
        //构造数据源
        List<HomeArtsListItemBean> mDataList = new ArrayList<>();
        if (mData == null) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        if (mData.getProductList() == null || mData.getProductList().size() == 0) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        for (int i = 0; i < mData.getProductList().size(); i++) {
            IGalleryGuessBean oneProduct = mData.getProductList().get(i);

            HomeArtsListItemBean towarpProduct = new HomeArtsListItemBean();
            towarpProduct.setType("product");
            // The id comes from getGussPid, the only id field this formatter reads from
            // IGalleryGuessBean.
            towarpProduct.setId(oneProduct.getGussPid());
            mDataList.add(towarpProduct);
        }
        //更新数据
        homeArtListModel.setList(mDataList);
        return homeArtListModel;
    }

    /**
     * 推送作品列表
     *
     * @param mData
     * @return
     */
    private HomeArtListModel WorkDetailsListDataBean2Formart(WorkDetailsListDataBean2 mData) {
        HomeArtListModel homeArtListModel = new HomeArtListModel();
        //构造数据源
        List<HomeArtsListItemBean> mDataList = new ArrayList<>();
        if (mData == null) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        if (mData.getProductList() == null || mData.getProductList().size() == 0) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        for (int i = 0; i < mData.getProductList().size(); i++) {
            // Each DrawingProductDataBean becomes a "product" item keyed by its id, without any
            // filter.
            DrawingProductDataBean oneProduct = mData.getProductList().get(i);

            HomeArtsListItemBean towarpProduct = new HomeArtsListItemBean();
            towarpProduct.setType("product");
            towarpProduct.setId(oneProduct.getId());
            mDataList.add(towarpProduct);
        }
        //更新数据
        homeArtListModel.setList(mDataList);
        return homeArtListModel;
    }

    /**
     * 官方推送历史推送
     *
     * @param mData
     * @return
     */
    private HomeArtListModel RecommendHisBeanFormart(RecommendHisBean mData) {
        HomeArtListModel homeArtListModel = new HomeArtListModel();
        //构造数据源
        List<HomeArtsListItemBean> mDataList = new ArrayList<>();
        // The early return needs both sections to be empty. A bean with an empty groupList but a
        // non-empty appendList still goes on to emit the appended items, and the cursor is left
        // unchanged in that case.
        if (mData == null || (((mData.getGroupList() == null || mData.getGroupList().size() == 0)) && (mData.getAppendList() == null || mData.getAppendList().size() == 0))) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        // Appended items come first in the output, ahead of all grouped items. For example,
        // appendList [a] with groups D1 [b, c] and D2 [d] gives items a, b, c, d, and the cursor
        // ends at D2.
        if (mData.getAppendList() != null) {
            for (int i = 0; i < mData.getAppendList().size(); i++) {
                RecommendHisBean.LstWorkBean oneProduct1 = mData.getAppendList().get(i);

                HomeArtsListItemBean towarpProduct1 = new HomeArtsListItemBean();
                towarpProduct1.setType("product");
                towarpProduct1.setId(oneProduct1.getId());
                mDataList.add(towarpProduct1);
            }
        }

        // A null groupList is iterated as an empty list. The cursor is written for every group,
        // including groups whose inner list is null, so a trailing group with no works still
        // becomes the next page's cursor.
        for (RecommendHisBean.LsGroupBean onegroup : mData.getGroupList() != null ? mData.getGroupList() : new ArrayList<RecommendHisBean.LsGroupBean>()) {
            //记录最后一组的日期，用于下一页请求
            mLastGroupName = onegroup.getDate();
            if (onegroup.getList() != null) {
                for (int j = 0; j < onegroup.getList().size(); j++) {
                    RecommendHisBean.LstWorkBean oneProduct = onegroup.getList().get(j);

                    HomeArtsListItemBean towarpProduct = new HomeArtsListItemBean();
                    towarpProduct.setType("product");
                    towarpProduct.setId(oneProduct.getId());
                    mDataList.add(towarpProduct);
                }
            }

        }
        //更新数据
        homeArtListModel.setList(mDataList);
        return homeArtListModel;
    }

    /**
     * 我创作的画单
     *
     * @param mData
     * @return
     */
    private HomeArtListModel MycreatDrawInfoFormart(MycreatDrawInfo mData) {
        HomeArtListModel homeArtListModel = new HomeArtListModel();
        //构造数据源
        List<HomeArtsListItemBean> mDataList = new ArrayList<>();
        if (mData == null) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        if (mData.getDrawlist() == null || mData.getDrawlist().size() == 0) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        for (int i = 0; i < mData.getDrawlist().size(); i++) {
            // Items from this formatter are tagged "draw" and keyed by drawlistId. The
            // ifPictureBook check is a string compare, so a null flag keeps the entry.
            if (!("1".equals(mData.getDrawlist().get(i).getIfPictureBook()))) {//相册不在画单展示
                HomeArtsListItemBean towarpProduct = new HomeArtsListItemBean();
                towarpProduct.setType("draw");
                towarpProduct.setId(mData.getDrawlist().get(i).getDrawlistId());
                mDataList.add(towarpProduct);
            }

        }
        //更新数据
        homeArtListModel.setList(mDataList);
        return homeArtListModel;
    }

    //我在画单
    private HomeArtListModel MyCollectionDataBeanFormartDraw(MyCollectionDataBean mData) {
        HomeArtListModel homeArtListModel = new HomeArtListModel();
        //构造数据源
        List<HomeArtsListItemBean> mDataList = new ArrayList<>();
        if (mData == null) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        if (mData.getLstDrawlist() == null || mData.getLstDrawlist().size() == 0) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        for (int i = 0; i < mData.getLstDrawlist().size(); i++) {
            // Same picture-book filter, applied to getLstDrawlist of the collection bean.
            if (!("1".equals(mData.getLstDrawlist().get(i).getIfPictureBook()))) {//相册不在画单展示
                HomeArtsListItemBean towarpProduct = new HomeArtsListItemBean();
                towarpProduct.setType("draw");
                towarpProduct.setId(mData.getLstDrawlist().get(i).getDrawlistId());
                mDataList.add(towarpProduct);
            }
        }
        //更新数据
        homeArtListModel.setList(mDataList);
        return homeArtListModel;
    }

    //---我在画单(未上传列表)列表
    private HomeArtListModel UserInfoDrawListVoFormartDraw(UserInfoDrawListVo mData) {
        HomeArtListModel homeArtListModel = new HomeArtListModel();
        //构造数据源
        List<HomeArtsListItemBean> mDataList = new ArrayList<>();
        if (mData == null) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        if (mData.getDrawlist() == null || mData.getDrawlist().size() == 0) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        for (int i = 0; i < mData.getDrawlist().size(); i++) {
            // Same picture-book filter and "draw" tag as the other drawing formatters. This is the
            // formatter shared by the created, in-list and not-in-list loaders.
            if (!("1".equals(mData.getDrawlist().get(i).getIfPictureBook()))) {//相册不在画单展示
                HomeArtsListItemBean towarpProduct = new HomeArtsListItemBean();
                towarpProduct.setType("draw");
                towarpProduct.setId(mData.getDrawlist().get(i).getDrawlistId());
                mDataList.add(towarpProduct);
            }

        }
        //更新数据
        homeArtListModel.setList(mDataList);
        return homeArtListModel;
    }

    //画单筛选列表 (主题配色)、 -----更多画单列表
    private HomeArtListModel DrawingListFunctionBeanFormartDraw(DrawingListFunctionBean mData, boolean filter) {
        HomeArtListModel homeArtListModel = new HomeArtListModel();
        //构造数据源
        List<HomeArtsListItemBean> mDataList = new ArrayList<>();
        // The source list is chosen by filter: true reads getLstDrawlist, false reads
        // getDrawLists. The guard makes the same choice for its null check and its size check, so
        // it protects exactly the list that the loop walks.
        if (mData == null || (filter ? mData.getLstDrawlist() : mData.getDrawLists()) == null || (filter ? mData.getLstDrawlist() : mData.getDrawLists()).size() == 0) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        List<DrawingListBean> result;
        if (filter) {
            result = mData.getLstDrawlist();
        } else {
            result = mData.getDrawLists();
        }
        for (int i = 0; i < result.size(); i++) {
            // Picture books are skipped here as well; each remaining DrawingListBean becomes a
            // "draw" item keyed by drawlistId.
            if (!"1".equals(result.get(i).getIfPictureBook())) {//相册不在画单展示
                HomeArtsListItemBean towarpProduct = new HomeArtsListItemBean();
                towarpProduct.setType("draw");
                towarpProduct.setId(result.get(i).getDrawlistId());
                mDataList.add(towarpProduct);
            }

        }
        //更新数据
        homeArtListModel.setList(mDataList);
        return homeArtListModel;
    }

    //画单筛选 搜索结果
    private HomeArtListModel IGallerySearchDataBeanFormartDraw(IGallerySearchDataBean mData) {
        HomeArtListModel homeArtListModel = new HomeArtListModel();
        //构造数据源
        List<HomeArtsListItemBean> mDataList = new ArrayList<>();
        if (mData == null) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        if (mData.getLstDrawList() == null || mData.getLstDrawList().size() == 0) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        for (int i = 0; i < mData.getLstDrawList().size(); i++) {
            // Reads the drawing section of the search bean, the counterpart of the product section
            // used by IGallerySearchDataBeanFormartProduct.
            if (!("1".equals(mData.getLstDrawList().get(i).getIfPictureBook()))) {//相册不在画单展示
                HomeArtsListItemBean towarpProduct = new HomeArtsListItemBean();
                towarpProduct.setType("draw");
                towarpProduct.setId(mData.getLstDrawList().get(i).getDrawlistId());
                mDataList.add(towarpProduct);
            }

        }
        //更新数据
        homeArtListModel.setList(mDataList);
        return homeArtListModel;
    }

    //猜你喜欢 ----作品、原画

    /**
     * @param type 1图片 6原画
     */
    private HomeArtListModel GuessULikeListModelFormart(GuessULikeListModel model, int type) {

        HomeArtListModel result = new HomeArtListModel();
        List<HomeArtsListItemBean> mDataList = new ArrayList<>();
        if (model == null) {
            result.setList(mDataList);
            return result;
        }
        List<GuessYouLikeBean> item = model.getList();
        if (item == null || item.size() == 0) {
            result.setList(mDataList);
            return result;
        }
        for (int i = 0; i < item.size(); i++) {
            if (!"1".equals(item.get(i).getIfPictureBook())) {//相册不在画单展示
                HomeArtsListItemBean bean = new HomeArtsListItemBean<>();
                // Only type 1 marks items as "product"; 6 and every other value fall through to
                // "draw". Ids come from getRecommendId. The picture-book skip applies to both
                // types.
                if (1 == (type)) {
                    bean.setType("product");
                } else {
                    bean.setType("draw");
                }
                bean.setId(item.get(i).getRecommendId());
                mDataList.add(bean);
            }

        }
        //更新数据
        result.setList(mDataList);
        return result;
    }


    //我收藏的商品
    private HomeArtListModel MyFavouriteListDataBeanFormart(MyFavouriteListDataBean mData) {
        HomeArtListModel homeArtListModel = new HomeArtListModel();
        //构造数据源
        List<HomeArtsListItemBean> mDataList = new ArrayList<>();
        if (mData == null) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        if (mData.getDataList() == null || mData.getDataList().size() == 0) {
            //更新数据
            homeArtListModel.setList(mDataList);
            return homeArtListModel;
        }
        for (int i = 0; i < mData.getDataList().size(); i++) {
            // Same string stock check as MyCollectionDataBeanFormart, so a null stock is kept.
            // Item ids come from getId of each favourite entry.
            if (!"1".equals(mData.getDataList().get(i).getStock())) {//非售出作品不在该列表显示
                HomeArtsListItemBean towarpProduct = new HomeArtsListItemBean();
                towarpProduct.setType("product");
                towarpProduct.setId(mData.getDataList().get(i).getId());
                mDataList.add(towarpProduct);
            }
        }
        //更新数据
        homeArtListModel.setList(mDataList);
        return homeArtListModel;
    }

    /**
     * Observers subscribe here. The same field instance is returned each time, and it receives
     * values from every loader of this ViewModel.
     */
    public BaseLiveData<GalleryMVVMBaseModel<HomeArtListModel>> getmLiveData() {
        return mLiveData;
    }

}
