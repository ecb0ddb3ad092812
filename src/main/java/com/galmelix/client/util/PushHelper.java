/*
 * Pushes a work, or a list of videos, to one of the user's bound devices. homePush picks a device
 * mac id from the application's cached bound-device list and decides whether the user must first
 * collect the work. The collect paths run an order or try-pay request: on "paySuccess" they
 * continue into collectAndPush, and on any other method they open a payment screen. collectAndPush
 * sends the push, sends unpurchased items to payment, and posts an IGalleryWorkBean on EventBus.
 * pushBean must be set, by a first homePush call or by setPushBean, before the collect dialog or
 * collectAndPush run. All requests share the single progress HUD through showDialog and
 * hideDialog.
 */
package com.galmelix.client.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.BaseDataBindingActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryCollectionOrderBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bean.newbean.IGalleryWorkBean;
import com.galmelix.client.bean.newbean.IGalleryWorksPushBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.drawinglist.model.MultiWorksPayBean;
import com.galmelix.client.drawinglist.ui.MultiWorksPayActivity;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.MyEquipmentListRequestApi;
import com.galmelix.client.httpApi.device.PushApi;
import com.galmelix.client.httpApi.pay.GetDrawChoosePicsTryPayApi;
import com.galmelix.client.httpApi.work.GetWorksAddOrderRequestApi;
import com.galmelix.client.main.model.VideoBean;
import com.galmelix.client.mine.mypush.model.MultiPicModel;
import com.galmelix.client.stats.SaveInfoToLocal;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.thirdparty.view.loading.ProgressHUD;
import com.galmelix.client.ui.IndexActivity;
import com.galmelix.client.ui.igallery.IGalleryWorksPushActivity;
import com.galmelix.client.ui.market.MarketGoodsDetailActivity;
import com.galmelix.client.ui.works.IGalleryNewWorksCollectPayActivity;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PushHelper {
    /**
     * Read by showCollectAlertDialog, collectAndPush and addDrawCollect; collectAndPush returns
     * without doing anything while it is still null.
     */
    private IGalleryWorksPushBean pushBean; /*需要缓存的数据，丛首页的未完成的数据拉过来*/
    /**
     * The showType saved on a first homePush call and reused for the no-device alert on the retry
     * call, when no showType is passed in.
     */
    private String source;
    /**
     * Recreated on each showCollectAlertDialog call, whereas dialog below is created once and then
     * reused.
     */
    private PubDialogUtil collectDialog;
    private PubDialogUtil videoPushConfirmDialog;
    private PubDialogUtil dialog;
    private Context context;
    /**
     * The one loading HUD this helper holds; showDialog replaces it and hideDialog always leaves
     * it null.
     */
    protected ProgressHUD progress;

    public PushHelper(Context context) {
        this.context = context;
    }

    /**
     * Fetches the device list with an extra "1" argument and drops devices with status 2 or 3. If
     * none remain it offers to bind or buy a device, otherwise it opens the push screen with the
     * videos. goodsId is only used by the buy option.
     */
    public void pushVideos(final ArrayList<VideoBean> list, final String goodsId) {
        showDialog();
        MyEquipmentListRequestApi api = new MyEquipmentListRequestApi(UserInfoUtil.getInstance().getAccountid(), "2", "1");

        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> resultModel, String desc) {
                hideDialog();
                // Kept local: unlike getDevices, this filtered list is not stored back into the
                // application's bound list.
                List<IGalleryEquipmentBean> rebindList = new ArrayList<>();
                //过滤掉状态为2和3的设备
                if (resultModel.getData() != null && resultModel.getData().getEqus() != null && resultModel.getData().getEqus().size() > 0) {
                    for (IGalleryEquipmentBean equipmentBean : resultModel.getData().getEqus()) {
                        if (equipmentBean.getStatus() != 2 && equipmentBean.getStatus() != 3) {
                            rebindList.add(equipmentBean);
                        }
                    }
                }
                // Example: devices with statuses 2, 3 and 2 are all filtered out, so the size is 0
                // and the confirm dialog appears instead of the push screen.
                if (rebindList.size() == 0) {
                    showVideoPushConfirmDialog(goodsId);
                } else {

                    IGalleryWorksPushActivity.launchForPushVideos(context, list);
                }

            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Throwable error) {
                hideDialog();
                // Each failure path hides the HUD before handing the error to HandleExceptionUtil.
                HandleExceptionUtil.handleException(error, context);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> errorModel, String desc) {
                hideDialog();
                HandleExceptionUtil.handleException(errorModel.getResHeader(), context);
            }
        });
    }

    /**
     * Builds a new dialog on every call. The buy option is hidden when goodsId is null or empty,
     * so only the bind option remains.
     */
    private void showVideoPushConfirmDialog(final String goodsId) {
        View sureView = LayoutInflater.from(context).inflate(R.layout.igallery_push_equment_video_null_view, null);
        videoPushConfirmDialog = new PubDialogUtil(context, true);

        TextView pushToBindEquTv = sureView.findViewById(R.id.push_to_bind_equ_tv);
        TextView pushToBuyEquTv = sureView.findViewById(R.id.push_to_buy_equ_tv);

        if (TextUtils.isEmpty(goodsId)) {
            pushToBuyEquTv.setVisibility(View.GONE);
        }

        pushToBindEquTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPushConfirmDialog.dismiss();
                // If the context is neither activity type, the click only dismisses the dialog.
                if (context instanceof BaseDataBindingActivity) {
                    ((BaseDataBindingActivity) context).insertDummyContactWrapper("home_add");
                } else if (context instanceof IGalleryBaseActivity) {
                    ((IGalleryBaseActivity) context).insertDummyContactWrapper("home_add");
                }
            }
        });
        pushToBuyEquTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPushConfirmDialog.dismiss();
                MarketGoodsDetailActivity.launch(context, goodsId);
            }
        });
        videoPushConfirmDialog.showDialog(sureView);

    }


    /**
     * Lets a caller set the bean that collectAndPush and the collect dialog read, without going
     * through homePush.
     */
    public void setPushBean(IGalleryWorksPushBean bean) {
        this.pushBean = bean;
    }

    /**
     * 1.有设备则选择设备后推送
     * 2.没有设备，则跳转绑定设备
     */
    public void homePush(IGalleryWorksPushBean bean, String showType, boolean isFirst) {
        // Only a first call caches the bean and showType. A later call with isFirst false reuses
        // the cached source but still takes its bean from the argument.
        if (isFirst) {//从首页过来的数据缓存
            this.pushBean = bean;
            this.source = showType;
        }

        // The count comes from the application's cached bound-device list, which getDevices
        // refreshes.
        int list = IGalleryApplication.getInstance().getEquBindList().size();
        String selectMacId = UserInfoUtil.getInstance().getDefaultMacId();
        // With no devices, a first call fetches the list, and getDevices then calls back in with
        // isFirst false. That second call shows the no-device alert if the list is still empty, so
        // each user action triggers at most one refetch.
        if (list == 0) {//0个设备
            if (isFirst) {
                getDevices(bean, showType);
            } else {
                showNoDeviceAlert(source, bean.getWorksId(), "home_add");
            }
        } else {
            // Device order of preference: the default mac id, then the last single mac id, then
            // the first bound device.
            if (TextUtils.isEmpty(selectMacId)) {
                selectMacId = UserInfoUtil.getInstance().getSingleMacId();//找到上一次选过的设备物理序列
                if (TextUtils.isEmpty(selectMacId) && list >= 1) {
                    selectMacId = IGalleryApplication.getInstance().getEquBindList().get(0).getMacId();
                }
            }
            //如果已经收藏过此作品或者此次是作者分享此作品的推送 直接推送
            if (!bean.isCollected() && !UserInfoUtil.getInstance().getAccountid().equals(bean.getArtistId())) {
                // Reached when the work is not collected and the user is not its artist. A
                // "product" work maps to dialog type 1 if priced or 2 if free; any other type maps
                // to 3 if priced or 4 if free.
                String price = bean.getPrice();
                price = TextUtils.isEmpty(price) ? "0" : price;
                String priceStr = priceFormart(price);
                // Example: an empty price becomes "0", is formatted by MoneyUtil and parsed back;
                // the result is 0, so a "product" work gets type 2. A formatted string that comes
                // back empty is also read as "0".
                float floatPrice = Float.parseFloat(!TextUtils.isEmpty(priceStr) ? priceStr : "0");
                if (floatPrice == 0) {
                    //价格为0，走免费提示
                    if ("product".equals(bean.getType())) {
                        showCollectAlertDialog(2, selectMacId);
                    } else {
                        showCollectAlertDialog(4, selectMacId);
                    }
                } else {
                    if ("product".equals(bean.getType())) {
                        showCollectAlertDialog(1, selectMacId);
                    } else {
                        showCollectAlertDialog(3, selectMacId);
                    }
                }
            } else {
                // Already collected, or the user is the artist: push straight away with type "0",
                // passing the collected flag through to the event.
                collectAndPush("0", selectMacId, bean.isCollected());
            }
        }
    }

    /**
     * Unlike pushVideos, this request passes no third argument. The application's bound list is
     * replaced only when the response has a non-empty device list.
     */
    private void getDevices(final IGalleryWorksPushBean pushBean, final String showType) {
        MyEquipmentListRequestApi api = new MyEquipmentListRequestApi(UserInfoUtil.getInstance().getAccountid(), "2");

        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> resultModel, String desc) {
                // The HUD may not be showing here; hideDialog tolerates a null or hidden HUD.
                hideDialog();
                //过滤掉状态为2和3的设备
                if (resultModel.getData() != null && resultModel.getData().getEqus() != null && resultModel.getData().getEqus().size() > 0) {
                    List<IGalleryEquipmentBean> rebindList = new ArrayList<>();
                    for (IGalleryEquipmentBean equipmentBean : resultModel.getData().getEqus()) {
                        if (equipmentBean.getStatus() != 2 && equipmentBean.getStatus() != 3) {
                            rebindList.add(equipmentBean);
                        }
                    }
                    // When the response has no devices, the old cached list is left as it is, so
                    // the retry counts that list.
                    IGalleryApplication.getInstance().setEquBindList(rebindList);
                }

            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The retry sits in onAfter rather than onSuccess. Passing isFirst false stops the
                // retry from fetching again.
                homePush(pushBean, showType, false);
            }

            @Override
            public void onError(Throwable error) {
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> errorModel, String desc) {
            }
        });
    }

    /**
     * 没有设备时提示去绑定设备
     */
    public void showNoDeviceAlert(final String showType, final String id, final String tag) {
        // The layout and click listener are rebuilt on every call, but the dialog object is
        // created only once. On bind, "1_<showType>_<id>" is saved (for example showType "home"
        // and id "42" give "1_home_42"). Then IndexActivity or ArtBaseDetailActivity runs
        // insertDummyContactWrapper with tag.
        View sureView = LayoutInflater.from(context).inflate(R.layout.igallery_push_equment_null_view, null);
        if (dialog == null) {
            dialog = new PubDialogUtil(context, true);
        }
        ((TextView) sureView.findViewById(R.id.tipsTv)).setText(R.string.igallery_push_equment_video_null_view_tips);
        TextView pushToBindEquTv = sureView.findViewById(R.id.push_to_bind_equ_tv);
        pushToBindEquTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LocalDao.getInstance().saveString("upload_push", "gallery_finish_home_add_params", "1_" + showType + "_" + id);
                if (context instanceof IndexActivity) {
                    ((IndexActivity) context).insertDummyContactWrapper(tag);
                } else if (context instanceof ArtBaseDetailActivity) {
                    ((ArtBaseDetailActivity) context).insertDummyContactWrapper(tag);
                }
            }
        });
        dialog.showDialog(sureView);
    }


    /**
     * 缓存了推送数据的弹出框
     */
    private void showCollectAlertDialog(final int type, final String macId) {
        // Types come from homePush. Types 1 and 2 show the try button, while 3 and 4 hide it.
        // Types 1 and 3 put the formatted price in the collect button text. Collect sends types 1
        // and 2 to addProductCollect and types 3 and 4 to addDrawCollect.
        View sureView = LayoutInflater.from(context).inflate(R.layout.igallery_push_equment_null_view, null);
        collectDialog = new PubDialogUtil(context, true);

        TextView contentTv = sureView.findViewById(R.id.title_content_tv);
        TextView tipsTv = sureView.findViewById(R.id.tipsTv);
        TextView tryTv = sureView.findViewById(R.id.tryTv);
        TextView collectTv = sureView.findViewById(R.id.push_to_bind_equ_tv);
        if (type == 1) {
            contentTv.setText(R.string.home_push_product_with_price_title);
            tipsTv.setText(R.string.home_push_product_with_price_tips);
            tryTv.setText(R.string.home_push_try_btn_tips);
            // Reads pushBean's price, so pushBean must already be set; priceFormart turns an empty
            // price into "0".
            collectTv.setText(context.getString(R.string.home_push_collect_btn_tips, priceFormart(pushBean.getPrice())));
            tryTv.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            contentTv.setText(R.string.home_push_product_with_price_title);
            tipsTv.setText(R.string.home_push_product_with_price_tips);
            tryTv.setText(R.string.home_push_try_btn_tips);
            collectTv.setText(R.string.home_push_collect_free_btn_tips);
            tryTv.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            contentTv.setText(R.string.home_push_draw_with_price_title);
            tipsTv.setText(R.string.home_push_product_with_price_tips);
            collectTv.setText(context.getString(R.string.home_push_collect_btn_tips, priceFormart(pushBean.getPrice())));
            tryTv.setVisibility(View.GONE);
        } else if (type == 4) {
            contentTv.setText(R.string.home_push_draw_with_price_title);
            tipsTv.setText(R.string.home_push_product_with_price_tips);
            collectTv.setText(R.string.home_push_collect_free_btn_tips);
            tryTv.setVisibility(View.GONE);
        }
        collectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectDialog.dismiss();
                if (type == 2 || type == 1) {
                    addProductCollect(pushBean.getWorksId(), macId);
                } else if (type == 3 || type == 4) {
                    addDrawCollect(pushBean.getWorksId(), macId);
                }
            }
        });
        tryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectDialog.dismiss();
                // Trying pushes without collecting, so isCollected is false and the posted event
                // reports the work as not collected.
                collectAndPush("0", macId, false);
            }
        });
        collectDialog.showDialog(sureView);
    }

    /**
     * 上传数据
     */
    public void collectAndPush(String type, String macId, boolean isCollected) {
        if (pushBean == null) {
            return;
        }
        final String worksId = pushBean.getWorksId();
        // Only a work of type "draw" sends "1"; every other type sends "0".
        String distinguishType = "0";//出图判断
        if ("draw".equals(pushBean.getType())) {
            distinguishType = "1";
        }
        // A new HUD is shown unless one is already showing; a HUD already showing from a collect
        // call stays up.
        if (progress == null || !progress.isShowing()) {
            showDialog();
        }
        // The push is recorded locally before the request is sent, whatever its result.
        SaveInfoToLocal.savePushInfo("push", worksId, macId, "1");
        PushApi pushApi = new PushApi(macId, type, worksId, distinguishType, "0", "", pushBean.getIfCrop());
        HttpEngine.getInstance().doHttpRequest(pushApi, new HttpRequestListener<GalleryBaseModel<MultiPicModel>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MultiPicModel> resultModel, String desc) {
                // A non-empty unpurchased id means payment is needed. A "draw" work pays for the
                // whole work with type "1"; any other work pays for the returned id with type "2".
                String notPurchasedWorkId = resultModel.getData().getUnPurchasedId();
                if (!TextUtils.isEmpty(notPurchasedWorkId)) {
                    String workId = "draw".equals(pushBean.getType()) ? pushBean.getWorksId() : notPurchasedWorkId;
                    String notPurchasedType = "draw".equals(pushBean.getType()) ? "1" : "2";
                    MultiWorksPayActivity.startPay(context, notPurchasedType, workId, "ArtProductDetailFragment");
                } else {
                    // On a plain success, an event tagged "push_nums" is posted. ifCollected is
                    // "1" only if the work was collected and pushBean is not marked delCollected.
                    // The server message is then shown as a toast.
                    IGalleryWorkBean baseBean = new IGalleryWorkBean();
                    baseBean.setBaseTag("push_nums");
                    if (isCollected && !pushBean.isDelCollected()) {
                        baseBean.setIfCollected("1");
                    } else {
                        baseBean.setIfCollected("0");
                    }
                    baseBean.setWorksId(pushBean.getWorksId());
                    EventBus.getDefault().post(baseBean);
                    ToastUtils.showToast(resultModel.getResHeader().getMessage());
                }
            }

            @Override
            public void onError(Throwable error) {
                HandleExceptionUtil.handleException(error, context);
            }

            @Override
            public void onFailed(GalleryBaseModel<MultiPicModel> errorModel, String desc) {
                // A failure whose header message contains "推送成功" is still counted as pushed and
                // posts the same event. The header is then passed to the exception handler as
                // well.
                if (!TextUtils.isEmpty(errorModel.getResHeader().getMessage()) && errorModel.getResHeader().getMessage().contains("推送成功")) {
                    IGalleryWorkBean baseBean = new IGalleryWorkBean();
                    baseBean.setBaseTag("push_nums");
                    if (isCollected && !pushBean.isDelCollected()) {
                        baseBean.setIfCollected("1");
                    } else {
                        baseBean.setIfCollected("0");
                    }
                    baseBean.setWorksId(pushBean.getWorksId());
                    EventBus.getDefault().post(baseBean);
                }
                HandleExceptionUtil.handleException(errorModel.getResHeader(), context);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Hiding the HUD in onAfter also removes a HUD left up by addProductCollect or
                // addDrawCollect.
                hideDialog();
            }
        });
    }

    /**
     * Dismisses any existing HUD before showing a new one, so the field never holds more than one.
     */
    public void showDialog() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
        progress = ProgressHUD.show(context, "", true);
    }

    public void hideDialog() {
        // A failing dismiss is only printed, and progress is cleared to null either way.
        if (progress != null && progress.isShowing()) {
            try {
                progress.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        progress = null;
    }

    private String priceFormart(String price) {
        // An empty price is read as "0"; a non-numeric price makes Float.parseFloat throw
        // NumberFormatException.
        price = TextUtils.isEmpty(price) ? "0" : price;
        Float floatPrice = Float.parseFloat(price);
        return MoneyUtil.getPriceFormat(floatPrice);
    }

    /**
     * 收藏作品
     */
    private void addProductCollect(final String id, final String macId) {
        // On "paySuccess" the HUD is left showing. collectAndPush finds it showing, keeps it, and
        // hides it in its own onAfter.
        showDialog();
        SaveInfoToLocal.saveInfo("order", id, "1");
        GetWorksAddOrderRequestApi api = new GetWorksAddOrderRequestApi(id, UserInfoUtil.getInstance().getAccountid(), "");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryCollectionOrderBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryCollectionOrderBean> model, String desc) {
                IGalleryCollectionOrderBean resultModel = model.getData();
                String payMethod = resultModel.getMethod();
                if ("paySuccess".equals(payMethod)) {//免费获取成功
                    collectAndPush("0", macId, true);
                } else {//跳转支付
                    hideDialog();
                    resultModel.setWorksId(id);
                    // The worksId is written into the order result before the pay screen opens,
                    // and the screen is launched with "first" and true.
                    IGalleryNewWorksCollectPayActivity.launch(context, resultModel, "first", true);
                }
            }

            @Override
            public void onError(Throwable error) {
                hideDialog();
                HandleExceptionUtil.handleException(error, context);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryCollectionOrderBean> errorModel, String desc) {
                hideDialog();
                HandleExceptionUtil.handleException(errorModel.getResHeader(), context);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    /**
     * 绘本收藏
     */
    private void addDrawCollect(final String id, final String macId) {
        // Same flow as addProductCollect, recorded locally with "2" and using the try-pay request
        // with "1". The pay screen takes pushBean's works id, which is the id the collect dialog
        // passes in.
        showDialog();
        SaveInfoToLocal.saveInfo("order", id, "2");
        GetDrawChoosePicsTryPayApi api = new GetDrawChoosePicsTryPayApi("1", id);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MultiWorksPayBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<MultiWorksPayBean> model, String desc) {
                MultiWorksPayBean resultModel = model.getData();
                String payMethod = resultModel.getMethod();
                if ("paySuccess".equals(payMethod)) {//免费获取成功
                    collectAndPush("0", macId, true);
                } else {
                    hideDialog();
                    MultiWorksPayActivity.startPay(context, "1", pushBean.getWorksId(), "ArtProductDetailFragment");
                }
            }

            @Override
            public void onError(Throwable error) {
                hideDialog();
                HandleExceptionUtil.handleException(error, context);
            }

            @Override
            public void onFailed(GalleryBaseModel<MultiWorksPayBean> errorModel, String desc) {
                hideDialog();
                HandleExceptionUtil.handleException(errorModel.getResHeader(), context);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }
}
