/*
 * Builds the ordered row list for a mall home screen from one network response and publishes it
 * through LiveData, with request failures published separately as a message. The view sets the
 * page type and the three section titles, then calls getMallItemData. That call starts a request
 * for either the points page or the main page and returns the single list LiveData. The matching
 * format method then rebuilds the shared row list from the response: a banner first, then titled
 * sections of goods, each headed by a title row.
 */
package com.galmelix.client.mvvm_homemall.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.HomeLstBannerAppBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.home.HomeGetMallApi;
import com.galmelix.client.httpApi.home.HomeGetPointHomeMallApi;
import com.galmelix.client.main.model.HomeMallDataBean;
import com.galmelix.client.main.model.HomeMallMenuBean;
import com.galmelix.client.main.model.MallBannerBean;
import com.galmelix.client.main.model.MallBottomBean;
import com.galmelix.client.main.model.MallMenuBean;
import com.galmelix.client.main.model.MallPointsTitleTipsBean;
import com.galmelix.client.main.model.MallTitleTipsBean;
import com.galmelix.client.mvvm_demo.livedata.MessageLiveData;
import com.galmelix.client.mvvm_demo.model.NetMessage;
import com.galmelix.client.ui.market.bean.MarketHomeGoodsBean;
import com.galmelix.client.ui.market.bean.MarketHomePointGoodsBean;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

public class HomeMallViewModel extends ViewModel {
    //请求出错时通过该 LiveData 通知观察者
    private MessageLiveData mMessage;
    /**
     * One NetMessage instance is reused for every error, and each failure overwrites its exception
     * before the instance is posted again.
     */
    private NetMessage mMessageBean;

    /**
     * Read on every getMallItemData call. Only the exact string POINTS_HOME_MALL selects the
     * points request, and any other value, including null, falls through to the main mall request.
     */
    private String pageType;

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * The three section titles are read when a response is formatted, not when the request starts,
     * so they must be set before the reply arrives. If they are never set, the title rows get
     * null.
     */
    private String pointTipsBeanString;
    private String hotTipsBeanString;
    private String newTipsBeanString;

    public void setPointTipsBeanString(String pointTipsBeanString) {
        this.pointTipsBeanString = pointTipsBeanString;
    }

    public void setHotTipsBeanString(String hotTipsBeanString) {
        this.hotTipsBeanString = hotTipsBeanString;
    }

    public void setNewTipsBeanString(String newTipsBeanString) {
        this.newTipsBeanString = newTipsBeanString;
    }

    public HomeMallViewModel() {
        mMessage = new MessageLiveData();
        mMessageBean = new NetMessage();
    }


    /**
     * A single LiveData is handed out by every getMallItemData call, and each successful response
     * posts a new ordering into it.
     */
    private MutableLiveData<List<BaseResponseModel>> mMallItemList = new MutableLiveData<>();

    /**
     * Each call starts a new network request, so calling it again reloads the data. The rows
     * arrive later through the returned LiveData, not in the return value.
     */
    public MutableLiveData<List<BaseResponseModel>> getMallItemData() {
        if("POINTS_HOME_MALL".equals(pageType)){
        getPointsHomeMallData();
    }else{
        getData();
    }
        return mMallItemList;
    }

    public MessageLiveData getmMessage() {
        return mMessage;
    }

    public void getData(){
        HomeGetMallApi mApi = new HomeGetMallApi();
        // Results and errors are delivered with postValue, which may be called from any thread, so
        // these callbacks need not run on the main thread.
        HttpEngine.getInstance().doHttpRequest(mApi, new HttpRequestListener<GalleryBaseModel<HomeMallDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<HomeMallDataBean> models, String message) {
                HomeMallDataBean dataBeans = models.getData();
                formatHomeMallData(dataBeans);

            }

            @Override
            public void onError(Throwable e) {
                mMessageBean.setException(e);
                mMessage.postValue(mMessageBean);
            }

            @Override
            public void onFailed(GalleryBaseModel<HomeMallDataBean> model, String message) {
                // onFailed gives a model and a message but no Throwable, so the message is wrapped
                // in a plain Exception to reuse the same NetMessage path as onError.
                mMessageBean.setException(new Exception(message));
                mMessage.postValue(mMessageBean);
            }

        });
    }

    /**
     * 处理商城首页的数据
     * @param bean
     */
    private void formatHomeMallData(HomeMallDataBean bean){
        // Clearing first stops rows from an earlier response from piling up, because the same list
        // instance is refilled on every load.
        mRecList.clear();
        List<HomeLstBannerAppBean> lstBannerApp = bean.getLstBannerApp();
        //Banner 放在最首位
        if(lstBannerApp!=null && lstBannerApp.size()>0){
            MallBannerBean mHomeListActBanner = new MallBannerBean();
            mHomeListActBanner.setLstBannerApp(lstBannerApp);
            mHomeListActBanner.setHideDivider(true);
            mRecList.add(mHomeListActBanner);
        }
        List<HomeMallMenuBean> lstIcons = bean.getLstIcons();
        // When present, the icon menu becomes one row right after the banner, or the first row if
        // there is no banner.
        if(lstIcons!=null && lstIcons.size()>0){
            MallMenuBean item = new MallMenuBean();
            item.setLstIcons(lstIcons);
            mRecList.add(item);
        }

        //积分商城
        List<MarketHomePointGoodsBean> lstHotPointsGoods = bean.getLstHotPointsGoods();
        // Each non-empty section adds a title row followed by its goods. A null or empty list
        // drops both, so no title appears without items.
        if(lstHotPointsGoods!=null && lstHotPointsGoods.size()>0){
            MallPointsTitleTipsBean hotPointsTitleTipsBean = new MallPointsTitleTipsBean();
            hotPointsTitleTipsBean.setTitle(pointTipsBeanString);
            hotPointsTitleTipsBean.setNeedMore(true);
            mRecList.add(hotPointsTitleTipsBean);
            // Positions restart at 0 in each section, so three hot points goods get 0, 1 and 2,
            // and the next section starts again at 0.
            for (int i = 0; i < lstHotPointsGoods.size(); i++) {
                lstHotPointsGoods.get(i).setPosition(i);
            }
            mRecList.addAll(lstHotPointsGoods);
        }
        List<MarketHomeGoodsBean> lstHotGoods = bean.getLstHotGoods();
        if(lstHotGoods!=null && lstHotGoods.size()>0){
            MallTitleTipsBean hotGoodsTitleTipsBean = new MallTitleTipsBean();
            hotGoodsTitleTipsBean.setTitle(hotTipsBeanString);
            // Only the hot goods header turns the more flag off, while the points and newest
            // headers turn it on.
            hotGoodsTitleTipsBean.setNeedMore(false);
            mRecList.add(hotGoodsTitleTipsBean);
            for (int i = 0; i < lstHotGoods.size(); i++) {
                lstHotGoods.get(i).setPosition(i);
            }
            mRecList.addAll(lstHotGoods);
        }

        List<MarketHomeGoodsBean> lstNewestGoods = bean.getLstNewestGoods();
        if(lstNewestGoods!=null && lstNewestGoods.size()>0){
            MallTitleTipsBean newestGoodsTitleTipsBean = new MallTitleTipsBean();
            newestGoodsTitleTipsBean.setTitle(newTipsBeanString);
            newestGoodsTitleTipsBean.setNeedMore(true);

            mRecList.add(newestGoodsTitleTipsBean);
            for (int i = 0; i < lstNewestGoods.size(); i++) {
                lstNewestGoods.get(i).setPosition(i);
            }
            mRecList.addAll(lstNewestGoods);
        }
        mMallItemList.postValue(mRecList);
    }


    /**
     * Both format methods share this list, and each clears and refills it, so it holds only the
     * rows of the most recent response.
     */
    private List<BaseResponseModel> mRecList = new ArrayList<>();

    public void getPointsHomeMallData(){
        HomeGetPointHomeMallApi mApi = new HomeGetPointHomeMallApi();
        HttpEngine.getInstance().doHttpRequest(mApi, new HttpRequestListener<GalleryBaseModel<HomeMallDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<HomeMallDataBean> models, String message) {
                HomeMallDataBean dataBeans = models.getData();
                formatPointsHomeMallData(dataBeans);

            }

            @Override
            public void onError(Throwable e) {
                mMessageBean.setException(e);
                mMessage.postValue(mMessageBean);
            }

            @Override
            public void onFailed(GalleryBaseModel<HomeMallDataBean> model, String message) {
                mMessageBean.setException(new Exception(message));
                mMessage.postValue(mMessageBean);
            }

        });
    }

    /**
     * 处理积分专区的数据
     * @param bean
     */
    private void formatPointsHomeMallData(HomeMallDataBean bean){
        mRecList.clear();
        // The points page reads its banner from getLstBanner instead of getLstBannerApp, and it
        // has no icon menu or hot points section.
        List<HomeLstBannerAppBean> lstBanner = bean.getLstBanner();
        //Banner 放在最首位
        if(lstBanner!=null && lstBanner.size()>0){
            MallBannerBean mHomeListActBanner = new MallBannerBean();
            mHomeListActBanner.setLstBannerApp(lstBanner);
            mHomeListActBanner.setHideDivider(true);
            mRecList.add(mHomeListActBanner);
        }
        List<MarketHomeGoodsBean> lstHotGoods = bean.getLstHotGoods();
        if(lstHotGoods!=null && lstHotGoods.size()>0){
            MallTitleTipsBean hotGoodsTitleTipsBean = new MallTitleTipsBean();
            hotGoodsTitleTipsBean.setTitle(hotTipsBeanString);
            hotGoodsTitleTipsBean.setNeedMore(false);
            mRecList.add(hotGoodsTitleTipsBean);
            // Ordinary goods are copied into new points goods rows, so both sections render as
            // points items. Only the id, image, point price, point discount, title and the index
            // within the section are carried over.
            for (int i = 0; i < lstHotGoods.size(); i++) {
                MarketHomePointGoodsBean goodsBean = new MarketHomePointGoodsBean();
                goodsBean.setPosition(i);
                goodsBean.setId(lstHotGoods.get(i).getId());
                goodsBean.setImage(lstHotGoods.get(i).getImage());
                goodsBean.setPointPrice(lstHotGoods.get(i).getPointPrice());
                goodsBean.setPointPriceDiscount(lstHotGoods.get(i).getPointPriceDiscount());
                goodsBean.setTitle(lstHotGoods.get(i).getTitle());
                mRecList.add(goodsBean);
            }
        }

        List<MarketHomeGoodsBean> lstNewestGoods = bean.getLstNewestGoods();
        if(lstNewestGoods!=null && lstNewestGoods.size()>0){
            MallTitleTipsBean newestGoodsTitleTipsBean = new MallTitleTipsBean();
            newestGoodsTitleTipsBean.setTitle(newTipsBeanString);
            newestGoodsTitleTipsBean.setNeedMore(true);
            mRecList.add(newestGoodsTitleTipsBean);
            for (int i = 0; i < lstNewestGoods.size(); i++) {
                MarketHomePointGoodsBean goodsBean = new MarketHomePointGoodsBean();
                goodsBean.setPosition(i);
                goodsBean.setId(lstNewestGoods.get(i).getId());
                goodsBean.setImage(lstNewestGoods.get(i).getImage());
                goodsBean.setPointPrice(lstNewestGoods.get(i).getPointPrice());
                goodsBean.setPointPriceDiscount(lstNewestGoods.get(i).getPointPriceDiscount());
                goodsBean.setTitle(lstNewestGoods.get(i).getTitle());
                mRecList.add(goodsBean);
            }
        }
        // A footer row always closes the points page list, even when every section is empty, in
        // which case the list holds just this row.
        mRecList.add(new MallBottomBean());
        mMallItemList.postValue(mRecList);
    }
}
