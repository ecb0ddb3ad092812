/*
 * Turns taps on a home detail card into follow, like, collect, push, comment, share, music and
 * navigation actions. Each public handler receives the card's display bean, and for most actions
 * it also reads the product model or the draw model that the caller must set first; which one is
 * used depends on whether the bean's type is "product". Network handlers update the bean and the
 * model in place when the request succeeds and post EventBus events so other screens can sync.
 * Collecting changes the card's count before the reply arrives, and the add paths restore it when
 * the reply is not a completed payment. Like and collect taps share one rule: a tap within 500 ms
 * of the previous tap of the same kind is dropped.
 */
package com.galmelix.client.main.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.CommunityEventBusBean;
import com.galmelix.client.bean.eventbean.HomeArtMusicBusBean;
import com.galmelix.client.bean.eventbean.ZanEventBusBean;
import com.galmelix.client.bean.newbean.ArtGalleryDetailsBean;
import com.galmelix.client.bean.newbean.ArtGalleryLibDataBean;
import com.galmelix.client.bean.newbean.IGalleryCollectionOrderBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bean.newbean.IGalleryShareBean;
import com.galmelix.client.bean.newbean.IGalleryWorkUploadBean;
import com.galmelix.client.bean.newbean.IGalleryWorksPushBean;
import com.galmelix.client.community.ui.ExhibitionDetailActivity;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.drawinglist.model.DrawingListDetailsBean;
import com.galmelix.client.drawinglist.model.MultiWorksPayBean;
import com.galmelix.client.drawinglist.ui.MultiWorksPayActivity;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.FavDrawOrProductsApi;
import com.galmelix.client.httpApi.art.art.FollowOrNotArtLibRequestApi;
import com.galmelix.client.httpApi.device.MyEquipmentListRequestApi;
import com.galmelix.client.httpApi.home.record.ArtDelMyCollectedDrawListApi;
import com.galmelix.client.httpApi.pay.GetDrawChoosePicsTryPayApi;
import com.galmelix.client.httpApi.work.GetWorksAddOrderRequestApi;
import com.galmelix.client.httpApi.work.SetDeleteMycollectRequestApi;
import com.galmelix.client.main.logic.AudioHelper;
import com.galmelix.client.main.model.HomeRecommendDrawModel;
import com.galmelix.client.main.model.HomeRecommendProductModel;
import com.galmelix.client.main.ui.bean.HomeArtProductDetailXmlBean;
import com.galmelix.client.mine.mypush.ui.AlbumPushActivity;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.stats.SaveInfoToLocal;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.thirdparty.view.loading.ProgressHUD;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.comment.dialog.CommentsBottomDialogFragment;
import com.galmelix.client.ui.comment.dialog.model.CachedCommentBean;
import com.galmelix.client.ui.comment.model.CommentTopModel;
import com.galmelix.client.ui.findSubUi.SpecialNewActivity;
import com.galmelix.client.ui.homeSubUi.ArtGalleryDetailsActivity;
import com.galmelix.client.ui.igallery.IGalleryWorksPushActivity;
import com.galmelix.client.ui.market.MarketGoodsDetailActivity;
import com.galmelix.client.ui.search.IGallerySearchExceptCommunityActivity;
import com.galmelix.client.ui.thirdShareProcess.ThirdShareActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.ui.works.IGalleryNewWorksCollectPayActivity;
import com.galmelix.client.ui.works.UploadingNewWorksActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.MoneyUtil;
import com.galmelix.client.util.NumberTransformUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.PushHelper;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeClickHandle {
    public static final int ALERT_TYPE_DRAW_UNCOLLECT_FREE = 4;
    public static final int ALERT_TYPE_DRAW_UNCOLLECT_WITH_PRICE = 3;
    public static final int ALERT_TYPE_PRODUCT_UNCOLLECT_FREE = 2;
    public static final int ALERT_TYPE_PRODUCT_UNCOLLECT_WITH_PRICE = 1;
    private Context context;
    private HomeRecommendProductModel productModel;
    private HomeRecommendDrawModel drawModel;
    /**
     * Time of the previous like tap in milliseconds; it starts at 0, so the first tap always
     * passes the 500 ms check.
     */
    private long favLastTime = 0;
    /**
     * Collected state that the card currently shows before the server confirms it; collect() sets
     * it from the bean on every tap, and setCheckCollectSoon/unCheckCollectSoon read it so a count
     * is moved only once per state change.
     */
    private boolean lastSoonCollect = false;
    /**
     * Time of the previous collect tap in milliseconds; it defaults to 0, so the first tap passes.
     */
    private long lastCollectTime;

    /**
     * Must be called before any handler receives a "product" bean, otherwise those handlers
     * dereference a null productModel.
     */
    public void setProductModel(HomeRecommendProductModel productModel) {
        this.productModel = productModel;
    }

    /**
     * Must be called before any handler receives a non-product bean, because every non-"product"
     * branch reads drawModel.
     */
    public void setDrawModel(HomeRecommendDrawModel drawModel) {
        this.drawModel = drawModel;
    }

    /**
     * Push helper created in the constructor; push() gives it the push bean before branching, so
     * homePush and the no-device alert in getDevices work on that bean.
     */
    private PushHelper pushHelper;
    /**
     * Comment draft reported by the last comment dialog; it is passed into the next dialog that
     * comment() opens.
     */
    private CachedCommentBean mCachedComment;
    /**
     * At most one progress HUD is kept; showDialog dismisses any previous one before it shows a
     * new one.
     */
    protected ProgressHUD progress;

    /**
     * Created on the first showCheckResultDialog call and reused afterwards; each call gives it a
     * newly inflated view.
     */
    private PubDialogUtil dialogCheckResult;
    /**
     * The context is also used for casts: back() finishes it only if it is an Activity, and
     * comment() casts it to AppCompatActivity, so that handler needs one.
     */
    public HomeClickHandle(Context context){
        this.context = context;
        pushHelper = new PushHelper(context);
    }

    /**
     * Sends the current follow flag ("1" when isFollow is true) and flips the flag only when the
     * request succeeds. For example, a followed user sends "1"; on success isFollow becomes false,
     * the unfollow icon is set and a "focus_change" event is posted with base tag "0". Errors and
     * failures leave the bean unchanged.
     */
    public void followUser(HomeArtProductDetailXmlBean bean){
        if(needLogin()){
            return;
        }
        FollowOrNotArtLibRequestApi requestApi = new FollowOrNotArtLibRequestApi(bean.getUserId(), UserInfoUtil.getInstance().getAccountid(), bean.isFollow()?"1":"0");
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryDetailsBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryDetailsBean> model, String msg) {
                // The flag is flipped first, so the branch below chooses the icon and the base tag
                // from the new state.
                bean.setFollow(!bean.isFollow());
                CommunityEventBusBean eventBean = new CommunityEventBusBean();
                eventBean.setTagTxt("focus_change");
                if(bean.isFollow()){
                    eventBean.setBaseTag("1");
                    bean.setUserFollowImgResource(R.mipmap.home_user_icon_followed);
                }else{
                    bean.setUserFollowImgResource(R.mipmap.home_user_icon_unfollow);
                    eventBean.setBaseTag("0");
                }
                eventBean.setContentId(bean.getUserId());
                EventBus.getDefault().post(eventBean);
            }

            @Override
            public void onError(Throwable e) {

                HandleExceptionUtil.handleException(e, context);
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryDetailsBean> model, String msg) {
                HandleExceptionUtil.handleException(model.getResHeader(), context);
            }
        });
    }
    /**
     * Takes the user type from productModel for "product" beans and from drawModel for all others.
     * Only the exact literal "艺术馆" opens the gallery details screen; any other value opens the
     * user detail screen with -1 and an empty name.
     */
    public void jumpUserDetail(HomeArtProductDetailXmlBean bean){
        String userType = "";
        if("product".equals(bean.getType())){
            userType = productModel.getUserType();
        }else{
            userType = drawModel.getUserType();
        }
        if ("艺术馆".equals(userType)) {
            ArtGalleryDetailsActivity.launch(context,bean.getUserId());
        } else {
            UserDetailInfoActivity.launch( context , bean.getUserId(), -1, "");
        }
    }
    /**
     * Product beans are routed by nextToPage: "3" searches by the original author name with mode
     * 2, "2" opens the artist's detail screen with mode 2 and that name, and any other value falls
     * back to the user-type check. Non-product beans always open the bean owner's detail screen.
     */
    public void authorClick(HomeArtProductDetailXmlBean bean){
        if("product".equals(bean.getType())){
            String originalAuthor = productModel.getOriginalAuthor();
            if("3".equals(productModel.getNextToPage())){
                IGallerySearchExceptCommunityActivity.launch(context,originalAuthor,2);
            }else if("2".equals(productModel.getNextToPage())){
                UserDetailInfoActivity.launch( context , productModel.getArtistId(), 2, originalAuthor);
            } else {
                if ("艺术馆".equals(productModel.getUserType())) {
                    ArtGalleryDetailsActivity.launch(context, productModel.getArtistId());
                } else {
                    UserDetailInfoActivity.launch( context , productModel.getArtistId(), -1, "");
                }
            }
        }else{
            UserDetailInfoActivity.launch( context , bean.getUserId(), -1, "");
        }
    }
    /**
     * Checks login and content, builds the push bean, then either pushes directly or goes through
     * the device check. With no bound device, getDevices refreshes the list and then opens the
     * push page or shows an alert tagged "home_add" for products or "back" for draws.
     */
    public void push(HomeArtProductDetailXmlBean bean){
        if(needLogin()){
            return;
        }
        if("draw".equals(bean.getType())){
            // A draw with a null or empty product list has nothing to push, so the tap ends with a
            // toast.
            if(drawModel.getProductList()==null || drawModel.getProductList().size()==0){
                ToastUtils.showToast(R.string.see_pic_draw_is_empty_tips);
                return;
            }
        }else if("product".equals(bean.getType())){
            // A product with secrecy "2" can be pushed only by the account whose id equals the
            // artist id.
            if("2".equals(productModel.getSecrecy()) && !UserInfoUtil.getInstance().getAccountid().equals(productModel.getArtistId())){
                ToastUtils.showToast(context.getString(R.string.activity_cannot_push));
                return;
            }
        }
        IGalleryWorksPushBean bean1 = new IGalleryWorksPushBean();
        // Price, and below the crop flag, come from whichever model matches the bean type.
        bean1.setPrice("draw".equals(bean.getType())?drawModel.getPrice() : productModel.getPrice());
        bean1.setType(bean.getType());
        bean1.setWorksId(bean.getId());
        bean1.setCollected(bean.isCollected());
        bean1.setArtistId(bean.getUserId());
        if("product".equals(bean.getType())) {
            bean1.setIfCrop(productModel.getIfCrop());
            // A product that was just removed from the collection is still marked collected on the
            // push bean, and the removal flag is passed along.
            if(bean.isDelCollected()){
                bean1.setCollected(true);
            }
            bean1.setDelCollected(bean.isDelCollected());
        }
        // Bound devices are counted from the application-wide list, which may be stale; when it is
        // empty, getDevices fetches a fresh list rather than failing at once.
        int equCount = IGalleryApplication.getInstance().getEquBindList().size();
        pushHelper.setPushBean(bean1);
        if("product".equals(bean.getType())){
            // When the show-push-page setting is off, products skip the device check and the push
            // page and go straight to homePush.
            if(UserInfoUtil.getInstance().getShowPushPage()){
                if(equCount==0){
                    getDevices(bean, "home_add");
                } else {
                    jumpPushPage(bean.getType());
                }
            }else{
                pushHelper.homePush(bean1,bean.getShowType(),true);
            }
        }else{
            if(equCount==0){
                getDevices(bean, "back");
            } else {
                jumpPushPage(bean.getType());
            }
        }
    }

    /**
     * Toggles a like. It stops early when login is needed, on a rapid repeat tap, or when the
     * content is gated; otherwise it logs the action locally and sends add or cancel based on the
     * current isFav state.
     */
    public void fav(HomeArtProductDetailXmlBean bean, boolean isDoubleClick){
        boolean needReturn = false;
        if(needLogin()){
            return;
        }
        long currentTime = System.currentTimeMillis();
        long value = currentTime - favLastTime;
        // Rapid taps are dropped, but each dropped tap still moves the timestamp forward. With
        // taps at 0, 300 and 700 ms, the tap at 300 is dropped (300 < 500) and the tap at 700 is
        // also dropped, because it is measured from 300.
        if(value<500){
            favLastTime = currentTime;
            return;
        }
        favLastTime = currentTime;
        if("product".equals(bean.getType())){
            // The gates are: a product with secrecy "2" owned by the current account, a product
            // with secrecy "1" whose examine value is "4" or "2", or a draw with secrecy "2". In
            // these cases the tap does nothing and shows no message.
            if("2".equals(productModel.getSecrecy()) && UserInfoUtil.getInstance().getAccountid().equals(productModel.getArtistId())){
                needReturn = true;
            }else if("1".equals(productModel.getSecrecy()) && ( "4".equals(productModel.getExamine())|| "2".equals(productModel.getExamine()))){
                needReturn = true;
            }
        }else{
            if("2".equals(drawModel.getSecrecy())){
                needReturn = true;
            }
        }
        if(needReturn){
            return;
        }
        String type = "add";
        String method = "favorite";
        if(bean.isFav()){
            type = "cancel";
            method = "cancelfavorite";
        }
        // Products use source "1" and fav type "1"; draws use source "2" and keep fav type "2".
        String sourceType = "1";
        String favType = "2";
        if("product".equals(bean.getType())){
            sourceType = "1";
            favType = "1";
        }else{
            sourceType = "2";
        }
        // The local record is written before the request, so it is stored whether or not the
        // request succeeds.
        SaveInfoToLocal.saveInfo(method, bean.getId(), sourceType);//本地存数据
        FavDrawOrProductsApi requestApi = new FavDrawOrProductsApi(type,favType, bean.getId());
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> model, String msg) {
               // The state is flipped first, so the branch below follows the new like state. An
               // empty count is treated as 0.
               bean.setFav(!bean.isFav());
               String zanNumsInt = bean.getZanNumsInt();
               if(TextUtils.isEmpty(zanNumsInt)){
                    zanNumsInt="0";
               }
               ZanEventBusBean eventBean = new ZanEventBusBean();
               eventBean.setType(bean.getType());
               eventBean.setId(bean.getId());
                eventBean.setDoubleClick(isDoubleClick);
               if(bean.isFav()){
                    // Liking adds one: a count of "12" becomes 13, stored as raw text and also as
                    // the formatted text from intChangeToStr.
                    int anInt = Integer.parseInt(zanNumsInt)+1;
                    bean.setZanNums(NumberTransformUtil.intChangeToStr(anInt));
                    bean.setZanNumsInt(String.valueOf(anInt));
                    eventBean.setZan(true);
               }else{
                   int anInt = Integer.parseInt(zanNumsInt);
                   // Unliking subtracts one but never goes below 0; only this branch sets the
                   // unliked icon and clears hasFav.
                   if(anInt>0){
                       anInt -=1;
                   }
                   bean.setZanNums(NumberTransformUtil.intChangeToStr(anInt));
                   bean.setZanNumsInt(String.valueOf(anInt));
                   bean.setFavResource(R.mipmap.home_unfav_icon);
                   eventBean.setZan(false);
                   bean.setHasFav(false);
               }
               EventBus.getDefault().post(eventBean);
            }

            @Override
            public void onError(Throwable e) {
                // hasFav is cleared on error and on failure alike, and the like state is not
                // changed.
                bean.setHasFav(false);
                HandleExceptionUtil.handleException(e, context);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> model, String msg) {
                bean.setHasFav(false);
                HandleExceptionUtil.handleException(model.getResHeader(), context);
            }
        });
    }
    /**
     * Toggles collection. The request is started first, then the card's icon and count are updated
     * at once through set/unCheckCollectSoon. The add paths restore the old text when the reply is
     * not a completed payment.
     */
    public void collect(HomeArtProductDetailXmlBean bean){
        // The displayed state is reset from the bean on every call, even on calls that are then
        // dropped for login or debounce.
        lastSoonCollect = bean.isCollected();
        if(needLogin()){
            return;
        }
        long currentTime = System.currentTimeMillis();
        long value = currentTime - lastCollectTime;
        // Same 500 ms rule as fav(): a dropped tap still moves lastCollectTime forward.
        if(value<500){
            lastCollectTime = currentTime;
            return;
        }
        lastCollectTime = currentTime;
        if(bean.isCollected()){
            if("product".equals(bean.getType())){
                delProductCollect(bean);//此处是在原来的价格上 是再减1
                unCheckCollectSoon(bean);
            }else{
                delDrawCollect(bean);
                unCheckCollectSoon(bean);
            }
        }else{
            if("product".equals(bean.getType())){
                addProductCollect(bean);//立即请求购物车接口 在未同意 路由取消购买时 在原来的价格基础上 再加1
                setCheckCollectSoon(bean);
            }else{
                addDrawCollect(bean);//立即请求购物车接口 在未同意 路由取消购买时 在原来的价格基础上 再加1
                setCheckCollectSoon(bean);
            }
        }
    }
    /**
     * Updates the card at once after an add request. A price containing "￥" is real price text, so
     * nothing changes. Otherwise the text is read as an integer count (empty counts as 0) and
     * raised by one only if the card did not already show the item as collected. Example: "5" with
     * lastSoonCollect false becomes "6"; a second call leaves "6".
     */
    private void setCheckCollectSoon(HomeArtProductDetailXmlBean bean) {
        Logger.BJH().e("set lastSoonCollect  --- "+lastSoonCollect);
        if(!TextUtils.isEmpty(bean.getPrice()) && bean.getPrice().contains("￥")){
            return;
        }
        bean.setCollectedRescource(R.mipmap.home_collected_icon);
        // Integer.parseInt throws on text that is not a plain integer, so this path requires the
        // price field to hold a bare count.
        int collectNum = Integer.parseInt(TextUtils.isEmpty(bean.getPrice())?"0":bean.getPrice());
        if(!lastSoonCollect){
            ++collectNum;
        }
        lastSoonCollect = true;
        bean.setPrice(collectNum+"");
    }

    /**
     * Mirror of setCheckCollectSoon: with lastSoonCollect true, "6" becomes "5"; once cleared,
     * another call does not subtract again. Text containing "￥" is left unchanged.
     */
    private void unCheckCollectSoon(HomeArtProductDetailXmlBean bean) {
        Logger.BJH().e("unSet lastSoonCollect  --- "+lastSoonCollect);
        if(!TextUtils.isEmpty(bean.getPrice()) && bean.getPrice().contains("￥")){
            return;
        }
        bean.setCollectedRescource(R.mipmap.home_uncollect_icon);
        int collectNum = Integer.parseInt(TextUtils.isEmpty(bean.getPrice())?"0":bean.getPrice());
        if(lastSoonCollect){
            --collectNum;
        }
        lastSoonCollect = false;
        bean.setPrice(collectNum+"");
    }

    /**
     * Restores the text captured before the request and the uncollected icon. It is used only by
     * the two add paths, on a non-payment reply, an error or a failure.
     */
    private void revertCollectSoon(HomeArtProductDetailXmlBean bean, String oldPrice) {
        bean.setCollectedRescource(R.mipmap.home_uncollect_icon);
        bean.setPrice(oldPrice);
    }

    /**
     * Records the action locally, then asks the server to create an order for the product. An
     * order id is sent only when ifCollected is "2".
     */
    private void addProductCollect(HomeArtProductDetailXmlBean bean) {
        SaveInfoToLocal.saveInfo("order", bean.getId(), "1");//本地存数据
        // Captured before collect() calls setCheckCollectSoon, so this is the count as it was
        // before the optimistic increment.
        final String oldPrice = bean.getPrice();
        String oid = "";
        if("2".equals(productModel.getIfCollected())){
            oid = productModel.getOrderId();
        }
        GetWorksAddOrderRequestApi requestApi = new GetWorksAddOrderRequestApi(bean.getId(),UserInfoUtil.getInstance().getAccountid(), oid);
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<IGalleryCollectionOrderBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryCollectionOrderBean> model, String msg) {
                IGalleryCollectionOrderBean data = model.getData();
                String collectedNum = "0";
                // "paySuccess" means the collection finished without a payment screen. The count
                // is rebuilt from the model, not from the optimistic text: a collect count of "9"
                // becomes 10 and is written to the bean, the model and the price label.
                if("paySuccess".equals(data.getMethod())){
                    bean.setCollected(true);
                    bean.setIfWordPush("1");//收藏成功 本意不推送 默认为推送
                    productModel.setIfWordPush("1");
                    bean.setCollectedRescource(R.mipmap.home_collected_icon);
                    collectedNum = productModel.getCollectNum();
                    int collect = Integer.parseInt(TextUtils.isEmpty(collectedNum)?"0":collectedNum);
                    ++collect;
                    bean.setCollectNums(String.valueOf(collect));
                    productModel.setIfCollected("1");
                    productModel.setCollectNum(String.valueOf(collect));
                    bean.setPrice(numFormart(String.valueOf(collect)));
                    productModel.setOrderId(data.getoId());
                    // When the card shows a bottom bar, its collect button and divider are hidden
                    // once the item is collected.
                    if(bean.isShowBottom()){
                        bean.setShowBottomCollect(false);
                        bean.setShowBottomDivider(false);
                    }
                }else{
                    // Any other method needs payment, so the card is restored and the pay screen
                    // is opened: with "continue" and an existing order id (taken from the model
                    // when the reply has none) when ifCollected is "2", otherwise with "first".
                    revertCollectSoon(bean, oldPrice);
                    data.setWorksId(bean.getId());
                    if("2".equals(productModel.getIfCollected())){
                        if(TextUtils.isEmpty(data.getoId())){
                            data.setoId(productModel.getOrderId());
                        }
                        IGalleryNewWorksCollectPayActivity.launch(context, data, "continue");
                    }else{
                        IGalleryNewWorksCollectPayActivity.launch(context, data, "first");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                revertCollectSoon(bean, oldPrice);
                HandleExceptionUtil.handleException(e, context);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryCollectionOrderBean> model, String msg) {
                revertCollectSoon(bean, oldPrice);
                HandleExceptionUtil.handleException(model.getResHeader(), context);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

        });
    }


    /**
     * Draw version of addProductCollect. It sends the fixed first argument "1" with the draw id
     * and keeps no order id. A non-payment reply restores the card and opens the multi-works pay
     * screen.
     */
    private void addDrawCollect(HomeArtProductDetailXmlBean bean) {
        SaveInfoToLocal.saveInfo("order", bean.getId(), "2");//本地存数据
        final String oldPrice = bean.getPrice();
        GetDrawChoosePicsTryPayApi requestApi = new GetDrawChoosePicsTryPayApi("1" , bean.getId());
       HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<MultiWorksPayBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MultiWorksPayBean> model, String msg) {
                MultiWorksPayBean data = model.getData();
                String collectedNum = "0";
                if("paySuccess".equals(data.getMethod())){
                    bean.setCollected(true);
                    bean.setIfWordPush("1");//收藏成功 本意不推送 默认为推送
                    bean.setCollectedRescource(R.mipmap.home_collected_icon);
                    // On a completed payment, the draw model's count is raised by one (an empty
                    // count is read as 0) and shown as formatted text in the price label.
                    collectedNum = drawModel.getCollectNum();
                    int collect = Integer.parseInt(TextUtils.isEmpty(collectedNum)?"0":collectedNum);
                    ++collect;
                    bean.setCollectNums(String.valueOf(collect));
                    drawModel.setCollectNum(String.valueOf(collect));
                    bean.setPrice(numFormart(String.valueOf(collect)));
                    drawModel.setIfCollected("1");
                    if(bean.isShowBottom()){
                        bean.setShowBottomCollect(false);
                        bean.setShowBottomDivider(false);
                    }
                }else{
                    revertCollectSoon(bean, oldPrice);
                    MultiWorksPayActivity.startPay(context, "1", bean.getId(),"ArtProductDetailFragment");
                }
            }

            @Override
            public void onError(Throwable e) {
                revertCollectSoon(bean, oldPrice);
                HandleExceptionUtil.handleException(e, context);
            }

            @Override
            public void onFailed(GalleryBaseModel<MultiWorksPayBean> model, String msg) {
                revertCollectSoon(bean, oldPrice);
                HandleExceptionUtil.handleException(model.getResHeader(), context);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

        });
    }

    /**
     * Removes a draw from the collection. On success, the count is lowered but kept at 0 or above.
     * The label shows the count for a free draw or the formatted price otherwise. No text is
     * restored here, so on error or failure the optimistic change made by unCheckCollectSoon
     * stays.
     */
    private void delDrawCollect(HomeArtProductDetailXmlBean bean) {
        SaveInfoToLocal.saveInfo("cancelorder", bean.getId(), "2");//本地存数据
        ArtDelMyCollectedDrawListApi requestApi = new ArtDelMyCollectedDrawListApi(bean.getId());
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryLibDataBean> model, String msg) {
                String collectedNum = "0";
                bean.setCollected(false);
                bean.setIfWordPush("0");//取消收藏成功 本意不推送 默认为不推送
                bean.setCollectedRescource(R.mipmap.home_uncollect_icon);
                collectedNum = drawModel.getCollectNum();
                int collect = Integer.parseInt(TextUtils.isEmpty(collectedNum)?"0":collectedNum);
                --collect;
                if(collect<0){
                    collect = 0;
                }
                bean.setCollectNums(String.valueOf(collect));
                drawModel.setCollectNum(String.valueOf(collect));
                String pirce = drawModel.getPrice();
                pirce = TextUtils.isEmpty(pirce)?"0":pirce;
                // A model price that is empty or parses to 0 counts as free. For example, price
                // "0" with a count going from 3 to 2 shows "2"; a non-zero price shows the price
                // string resource instead.
                if(Float.parseFloat(pirce) == 0){
                    bean.setPrice(numFormart(drawModel.getCollectNum()));
                }else {
                    bean.setPrice(context.getString(R.string.home_product_pirce_string,priceFormart(pirce)));
                }
                drawModel.setIfCollected("0");
            }


            @Override
            public void onError(Throwable e) {
                HandleExceptionUtil.handleException(e, context);
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryLibDataBean> model, String msg) {
                HandleExceptionUtil.handleException(model.getResHeader(), context);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

        });
    }

    /**
     * An empty string is formatted as 0; any other value must parse as a float.
     */
    private String priceFormart(String str){
        return MoneyUtil.getPriceFormat(Float.parseFloat(TextUtils.isEmpty(str)?"0":str));
    }

    /**
     * Product version of delDrawCollect. It also sets delCollected, which push() later reads, and
     * sets ifCollected to "3", which jumpPushPage still treats as collected.
     */
    private void delProductCollect(HomeArtProductDetailXmlBean bean) {
        SaveInfoToLocal.saveInfo("cancelorder", bean.getId(), "1");//本地存数据
        SetDeleteMycollectRequestApi requestApi = new SetDeleteMycollectRequestApi(UserInfoUtil.getInstance().getAccountid(), bean.getId());
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryLibDataBean> model, String msg) {
                String collectedNum = "0";
                bean.setCollected(false);
                bean.setDelCollected(true);
                bean.setIfWordPush("0");//取消收藏成功 本意不推送 默认为不推送
                bean.setCollectedRescource(R.mipmap.home_uncollect_icon);
                collectedNum = productModel.getCollectNum();
                int collect = Integer.parseInt(TextUtils.isEmpty(collectedNum)?"0":collectedNum);
                --collect;
                if(collect<0){
                    collect = 0;
                }
                String pirce = productModel.getPrice();
                bean.setCollectNums(String.valueOf(collect));
                productModel.setCollectNum(String.valueOf(collect));
                pirce = TextUtils.isEmpty(pirce)?"0":pirce;
                if(Float.parseFloat(pirce) == 0){
                    bean.setPrice(numFormart(productModel.getCollectNum()));
                }else {
                    bean.setPrice(context.getString(R.string.home_product_pirce_string,priceFormart(pirce)));
                }
                productModel.setIfCollected("3");
            }


            @Override
            public void onError(Throwable e) {
                HandleExceptionUtil.handleException(e, context);
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryLibDataBean> model, String msg) {
                HandleExceptionUtil.handleException(model.getResHeader(), context);
            }

            @Override
            public void onAfter() {
                // Clears any progress HUD once the request ends, whatever its result.
                super.onAfter();
                hideDialog();
            }

        });
    }

    /**
     * Opens the comment sheet under the same gates as fav(); a gated tap returns silently. Draws
     * use source 2 and everything else source 1. The draft from the previous sheet is passed in,
     * and the listener stores the new one.
     */
    public void comment(HomeArtProductDetailXmlBean bean) {
        if("product".equals(bean.getType())){
            if("2".equals(productModel.getSecrecy()) && UserInfoUtil.getInstance().getAccountid().equals(productModel.getArtistId())){
                return;
            }else if("1".equals(productModel.getSecrecy()) && ( "4".equals(productModel.getExamine())|| "2".equals(productModel.getExamine()))){
                return;
            }
        }else{
            if("2".equals(drawModel.getSecrecy())){
                return;
            }
        }
        CommentTopModel commentTopModel = new CommentTopModel();
        commentTopModel.setId(bean.getId());
        commentTopModel.setSource(bean.getType().equals("draw")?2:1);
        CommentsBottomDialogFragment fragment = CommentsBottomDialogFragment.newInstance(commentTopModel, mCachedComment);
        fragment.setListener(new CommentsBottomDialogFragment.OnCommentsBottomDialogListener() {
            @Override
            public void onCommentCached(CachedCommentBean cachedCommentBean) {
                mCachedComment = cachedCommentBean;
            }
        });
        // The fragment manager comes from casting the context, so this handler needs an
        // AppCompatActivity context.
        fragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "home_comments_dialog");
    }
    /**
     * Marks the bean as shared and stores "1" under "home_share_click" before it builds the share
     * data, so the flag is kept even if the share screen is then closed.
     */
    public void share(HomeArtProductDetailXmlBean bean){
        bean.setShareClick(true);
        LocalDao.getInstance().saveString("","home_share_click","1");
        if("product".equals(bean.getType())) {
            productShare();
        }else{
            drawShare();
        }
    }

    /**
     * Toggles play. The audio helper is told the user paused whenever the new state is not
     * playing, and the posted event is marked as a user click.
     */
    public void music(HomeArtProductDetailXmlBean bean) {
        bean.setPlay(!bean.isPlay());
        AudioHelper.getInstance(context).setUserPause(!bean.isPlay());
        HomeArtMusicBusBean music = new HomeArtMusicBusBean();
        music.setPlay(bean.isPlay());
        music.setShowType(bean.getShowType());
        music.setUserClick(true);
        EventBus.getDefault().post(music);
    }
    public void jumpToSearch(){
        IGallerySearchExceptCommunityActivity.launch(context);
    }

    /**
     * Only an Activity context can be finished; any other context makes this a no-op.
     */
    public void back() {
        if(context instanceof Activity){
            ((Activity)context).finish();
        }
    }

    /**
     * Routes by link type: "1" special page, "2" exhibition, "3" market goods, "4" review result
     * dialog (shown only when the current account owns the content, with the reason from
     * productModel), "5" nothing. Any other value hides the link.
     */
    public void linkClick(HomeArtProductDetailXmlBean bean){
        if("1".equals(bean.getLinkType())){
            SpecialNewActivity.startActivity( context, bean.getLinkId());
        }else if("2".equals(bean.getLinkType())){
            ExhibitionDetailActivity.launch(context, bean.getLinkId());
        }else if("3".equals(bean.getLinkType())){
            MarketGoodsDetailActivity.launch(context, bean.getLinkId());
        }else if("4".equals(bean.getLinkType())){
            if(UserInfoUtil.getInstance().getAccountid().equals(bean.getUserId())){
                showCheckResultDialog(productModel.getReason());
            }
        }else if("5".equals(bean.getLinkType())){
            // link type "5" needs no action here
        }else{
            bean.setLinkShow(false);
        }

    }

    /**
     * Inflates a new view on every call but reuses one dialog. The reason is appended to the
     * shared prefix string. Confirm closes the dialog and then opens the editor through jumpEdit;
     * cancel only closes it.
     */
    public void showCheckResultDialog(String reason){
        View dialogview = LayoutInflater.from(context).inflate(R.layout.igallery_works_check_failed_view, null);
        if (dialogCheckResult == null) {
            dialogCheckResult = new PubDialogUtil(context ,0.7f, false);
        }
        TextView textView = dialogview.findViewById(R.id.reason_edit_tv);
        textView.setText(context.getString(R.string.common_string_reason)+reason);
        TextView cancelTv = dialogview.findViewById(R.id.cancel_edit_tv);
        TextView sureTv = dialogview.findViewById(R.id.sure_edit_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCheckResult.dismiss();
            }
        });
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCheckResult.dismiss();
                jumpEdit();
            }
        });
        dialogCheckResult.showDialog(dialogview);
    }

    /**
     * Copies the product model into an upload bean and opens the upload screen to edit it. Number
     * fields become strings by concatenation with "", and the labels by toString(), so a null
     * label would throw.
     */
    public void jumpEdit(){
        IGalleryWorkUploadBean bean = new IGalleryWorkUploadBean();
        bean.setId(productModel.getId());
        bean.setTitle(productModel.getTitle());
        bean.setContent(productModel.getContent());
        bean.setAthena(productModel.getOriginalAuthor());
        bean.setYears(productModel.getYears());
        bean.setPlates(productModel.getPlates());
        bean.setCollection(productModel.getCollection());
        bean.setCollPrice(productModel.getPrice());
        bean.setCollNums(""+productModel.getCollectNum());
        bean.setClassType(""+productModel.getProductClassId());
        bean.setClassTypeName(productModel.getProductClass());
        bean.setLabels(productModel.getLabel().toString());
        bean.setTheme(productModel.getThemeIds());
        bean.setImage(productModel.getImage());
        bean.setThemeName(productModel.getThemes());
        UploadingNewWorksActivity.startActivity(context, bean);
    }
    /**
     * An empty account id counts as logged out. The login screen is started with source "need" and
     * true is returned, so each calling handler stops.
     */
    private boolean needLogin(){
        if(TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())){
            Intent intent = new Intent(context,LoginActivity.class);
            intent.putExtra("source","need");
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Any existing HUD is dismissed and dropped first, so repeated calls never leave two HUDs on
     * screen.
     */
    public void showDialog() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
        progress = ProgressHUD.show(context, "", true);
    }
    /**
     * Errors from dismiss are caught, and the reference is cleared in every case, so a later call
     * has nothing to dismiss.
     */
    public void hideDialog() {
        if (progress != null && progress.isShowing()) {
            try {
                progress.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        progress = null;
    }

    /**
     * Treats empty text as 0 and formats it through intChangeToStr; the text must otherwise be a
     * plain integer.
     */
    private String numFormart(String str){
        str = TextUtils.isEmpty(str)?"0":str;
        String s = NumberTransformUtil.intChangeToStr(Integer.parseInt(str));
        return s;
    }

    /**
     * Uses the default device's id. If that is empty and at least one device is bound, the first
     * bound device's id is used; with no bound devices the id stays empty. The push helper is then
     * called with "0" and true.
     */
    public void pushWithOutConfirm() {
        int equCount = IGalleryApplication.getInstance().getEquBindList().size();
        String equEx = UserInfoUtil.getInstance().getDefaultMacId();
        if(TextUtils.isEmpty(equEx) && (equCount>=1)){
            equEx = IGalleryApplication.getInstance().getEquBindList().get(0).getMacId();
        }
        pushHelper.collectAndPush("0", equEx, true);
    }

    /**
     * Builds share data of type 1001 from productModel; the options shown depend on ownership,
     * secrecy and review state. Any flag not set here keeps the bean's default.
     */
    private void productShare() {
        SaveInfoToLocal.saveInfo("share", productModel.getId(), "1");//本地存数据
        IGalleryShareBean bean = new IGalleryShareBean();
        bean.setId(productModel.getId());
        bean.setWebUrl(productModel.getShareUrl());
        bean.setImageUrl(productModel.getImage());
        bean.setType(1001);
        bean.setShareCallByType("1");//自有标识 作品
        bean.setTitle(productModel.getTitle());
        bean.setFriendsCircleTitle(String.format(context.getString(R.string.share_product_tips),productModel.getTitle()));
        bean.setContent(productModel.getContent());
        bean.setPlates(productModel.getPlates());
        bean.setUserName(productModel.getTitle());
        bean.setShowDownload("1".equals(productModel.getIfDownload())?true:false);
        bean.setUserId(productModel.getArtistId());
        bean.setWxShareImg(productModel.getImage());
        bean.setDownImageUrl(productModel.getWorksImageWM());
        bean.setImageCrop(productModel.getImageCrop());
        bean.setImageEnhance(productModel.getImageEnhance());
        bean.setProductOriginalTitle(productModel.getTitle());
        bean.setProductOriginalDesc(productModel.getContent());
        bean.setShowReport(productModel.getEnhanceReport() == 1);
        if(UserInfoUtil.getInstance().getAccountid().equals(productModel.getArtistId())){
            // For the owner's product with secrecy "2", the second line, add-to-album, private and
            // editor options are on. With an enhanced image, the first line, circle and score
            // feedback are also on and favorite is off; without one, favorite is on.
            if("2".equals(productModel.getSecrecy())){
                bean.setShowSecondLine(true);
                bean.setShowAddAlbum(true);
                bean.setPrivate(true);
                bean.setShowEditor(true);
                if(!TextUtils.isEmpty(productModel.getImageEnhance())){
                    bean.setShowFirstLine(true);
                    bean.setShowCircle(true);
                    bean.setShowScoreFeedBack(true);
                    bean.setShowFavorite(false);
                }else{
                    bean.setShowFavorite(true);
                }
            }else{//公开作品
                bean.setShowSecondLine(true);
                bean.setShowAddAlbum(true);
                bean.setShowFavorite(true);
                // For the owner's other products, the examine value decides the first line: "2"
                // hides it, "4" hides it but shows the editor, and any other value shows the first
                // line, circle and editor.
                if("2".equals(productModel.getExamine())){
                    bean.setShowFirstLine(false);
                }else if("4".equals(productModel.getExamine())){
                    bean.setShowFirstLine(false);
                    bean.setShowEditor(true);
                }else{
                    bean.setShowFirstLine(true);
                    bean.setShowCircle(true);
                    bean.setShowEditor(true);
                }
            }
        }else{
            // For other users, the first line is always shown. Secrecy "2" hides the second line
            // and shows circle only when an enhanced image exists; otherwise the second line,
            // album, favorite and circle are shown.
            bean.setShowFirstLine(true);
            if("2".equals(productModel.getSecrecy())){
                bean.setShowSecondLine(false);
                if(!TextUtils.isEmpty(productModel.getImageEnhance())){
                    bean.setShowCircle(true);
                }
            }else{
                bean.setShowSecondLine(true);
                bean.setShowAddAlbum(true);
                bean.setShowFavorite(true);
                bean.setShowCircle(true);
            }
        }
        bean.setIfOver(productModel.getIfOver());
        bean.setCircleTitle(productModel.getTitle());
        bean.setCircleDesc(productModel.getOriginalAuthor());

        ThirdShareActivity.launch(context,bean);
    }

    /**
     * Builds share data of type 1006 from drawModel. An empty description falls back to a default
     * string. First line and circle are shown only for secrecy "1", and glance, multiple choice,
     * second line and favorite are always shown.
     */
    private void drawShare() {
        SaveInfoToLocal.saveInfo("share", drawModel.getId(), "2");//本地存数据
        IGalleryShareBean bean = new IGalleryShareBean();
        bean.setId(drawModel.getId());
        bean.setWebUrl(drawModel.getShareUrl());
        bean.setImageUrl(drawModel.getImage());
        bean.setType(1006);
        bean.setShareCallByType("2");//自有标识 作品集
        bean.setTitle(drawModel.getTitle());
        bean.setFriendsCircleTitle(context.getString(R.string.share_draw_title,drawModel.getTitle()));
        bean.setContent(TextUtils.isEmpty(drawModel.getContent())?context.getString(R.string.share_draw_desc):drawModel.getContent());
        bean.setUserName(drawModel.getTitle());
        bean.setCircleTitle(drawModel.getTitle());
        bean.setUserId(drawModel.getuId());
        bean.setCircleDesc(drawModel.getUserName());
        if("1".equals(drawModel.getSecrecy())){//公开作品
            bean.setShowFirstLine(true);
            bean.setShowCircle(true);
        }
        bean.setShowSecondLine(true);
        bean.setShowGlance(true);
        bean.setShowMultipleChoice(true);
        // The editor option is set only for the owner: off when the flag is "1", on otherwise. For
        // other users it keeps the bean's default.
        if(UserInfoUtil.getInstance().getAccountid().equals(drawModel.getuId())) {
            if ("1".equals(drawModel.getFlag())) {
                bean.setShowEditor(false);
            } else {
                bean.setShowEditor(true);
            }
        }
        bean.setShowFavorite(true);
        ThirdShareActivity.launch(context,bean);

    }
    /**
     * Opens the push page with data copied from the matching model. Products count as collected
     * when ifCollected is "1" or "3" (the value set by delProductCollect); draws count only for
     * "1".
     */
    public void jumpPushPage(String type){
        if("product".equals(type)){
            IGalleryWorksPushBean bean = new IGalleryWorksPushBean();
            bean.setWorksUrl(productModel.getImage());
            bean.setCollected("1".equals(productModel.getIfCollected())||"3".equals(productModel.getIfCollected())?true:false);
            bean.setWorksId(productModel.getId());
            bean.setType(type);
            bean.setPrice(productModel.getPrice());
            bean.setIfCrop(productModel.getIfCrop());
            bean.setImageCrop(productModel.getImageCrop());
            bean.setImageUrl(productModel.getImage());//原图
            // The enhanced image replaces the original URL whenever it is not empty.
            if(!TextUtils.isEmpty(productModel.getImageEnhance())){
                bean.setImageUrl(productModel.getImageEnhance());
            }
            bean.setPlate(productModel.getPlates());
            bean.setPlates(productModel.getPlates());
            bean.setIfWordPush(productModel.getIfWordPush());//跳转推送页面 重新设置收藏时是否有语音讲解推送
            bean.setWorkImgSmall(productModel.getImage());//作品详情封面
            bean.setWorksAuthor(productModel.getOriginalAuthor());//作品作者
            bean.setWorksTitle(productModel.getTitle());//作品标题
            // The secrecy field here is set to whether the current account is the artist; it is
            // not copied from the model's secrecy value.
            bean.setSecrecy(productModel.getArtistId().equals(UserInfoUtil.getInstance().getAccountid()));//是否为用户自己
            IGalleryWorksPushActivity.launch(context,bean);
        }else{
            DrawingListDetailsBean bean = new DrawingListDetailsBean();
            bean.setDrawlistId(drawModel.getId());
            bean.setTitle(drawModel.getTitle());
            bean.setUserName(drawModel.getUserName());
            bean.setImage(drawModel.getImage());
            bean.setCollected("1".equals(drawModel.getIfCollected()));
            bean.setPrice(drawModel.getPrice());
            AlbumPushActivity.launch(context,bean);
        }
    }

    /**
     * Fetches the account's devices with mode "2" and rebuilds the application-wide bound list.
     * Devices with status 2 or 3 are left out; for example, statuses 1, 2 and 3 leave one device.
     * The push page opens whenever the server returned any devices, even if none remain after
     * filtering. An empty or missing list shows the no-device alert tagged with from.
     */
    private void getDevices(HomeArtProductDetailXmlBean bean,String from) {
        MyEquipmentListRequestApi requestApi = new MyEquipmentListRequestApi(UserInfoUtil.getInstance().getAccountid(), "2");
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> model, String msg) {
                hideDialog();
                if (model.getData()!=null&&model.getData().getEqus() != null && model.getData().getEqus().size() > 0) {
                    List<IGalleryEquipmentBean> equipmentBeanList = new ArrayList<>();
                    for ( IGalleryEquipmentBean equ : model.getData().getEqus() ) {
                        if(equ.getStatus()==2||equ.getStatus()==3)continue;
                        equipmentBeanList.add( equ );
                    }
                    IGalleryApplication.getInstance().setEquBindList( equipmentBeanList );
                    jumpPushPage(bean.getType());
                }else{
                    pushHelper.showNoDeviceAlert( bean.getShowType(),bean.getId(),from);
                }
            }

            // Errors and failures are reported to the user, with no alert and no jump.
            @Override
            public void onError(Throwable e) {
                HandleExceptionUtil.handleException(e, context);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> model, String msg) {
                HandleExceptionUtil.handleException(model.getResHeader(), context);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

        });
    }
}
