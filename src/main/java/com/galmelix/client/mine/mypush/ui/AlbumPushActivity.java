/*
 * Lets the user push an album to one or more bound devices, collecting or paying for it first when
 * needed. The album arrives as a DrawingListDetailsBean extra; initContentView and initData render
 * it, and every onResume reloads the devices into a grid whose item 0 is a select-all header (view
 * type 2) followed by device rows (view type 3). A tap on the action label runs onClick, which
 * either pushes at once or calls addDrawCollect first. push may hand over to
 * MultiWorksPayActivity, whose result comes back through onActivityResult to push again. Selected
 * MAC ids are stored per account in LocalDao so the next visit can check them again.
 */
package com.galmelix.client.mine.mypush.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;

import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.drawinglist.model.DrawingListDetailsBean;
import com.galmelix.client.drawinglist.model.MultiWorksPayBean;
import com.galmelix.client.drawinglist.ui.MultiWorksPayActivity;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.MyEquipmentListRequestApi;
import com.galmelix.client.httpApi.device.PushApi;
import com.galmelix.client.httpApi.pay.GetDrawChoosePicsTryPayApi;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.mine.mypush.adapter.MultiPicDevicesPushListAdapter;
import com.galmelix.client.mine.mypush.holder.DevicesHolder;
import com.galmelix.client.mine.mypush.model.MultiPicModel;
import com.galmelix.client.stats.SaveInfoToLocal;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * desc: 相册列表推送。
 */
public class AlbumPushActivity extends IGalleryBaseActivity implements DevicesHolder.OnDeviceItemClick {

    /**
     * Album being pushed; its drawlistId, price and collected flag drive the label text and every
     * request below. initData rewrites its price, and addDrawCollect and onActivityResult set its
     * collected flag.
     */
    private DrawingListDetailsBean drawingListDetailsBean;

    private TextView nameTv;
    private TextView descTv;
    private ImageView img;
    private RecyclerView recyclerView;
    private MultiPicDevicesPushListAdapter devicesPushListAdapter;
    /**
     * Single action label: it shows push text once the album is collected, otherwise save-and-push
     * text with an optional price suffix. Its clicks reach onClick.
     */
    private TextView savePushTv;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_album_push;
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.igallery_work_push);

        Intent intent = getIntent();
        Object extra = intent.getSerializableExtra("drawingListDetailsBean");
        // A missing extra, or anything other than a DrawingListDetailsBean under this key, becomes
        // null. The screen then closes below before any view is looked up.
        drawingListDetailsBean = extra instanceof DrawingListDetailsBean ? (DrawingListDetailsBean) extra : null;

        if (drawingListDetailsBean == null) {
            Toast.makeText(mActivity, R.string.common_string_data_error, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        nameTv = findViewById(R.id.nameTv);
        descTv = findViewById(R.id.descTv);
        img = findViewById(R.id.pushDiaImg);
        recyclerView = findViewById(R.id.recycleview);
        savePushTv = findViewById(R.id.savePushTv);


        // initData writes into the views just found, so it has to follow the findViewById calls.
        initData();

        // Four-column vertical grid; the header and the device rows go through the same adapter.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The activity is passed as the click callback, so taps land in onItemClick.
        // getServerData, selectDevices and getSelectedEqupIds all read and rewrite this adapter's
        // item list.
        devicesPushListAdapter = new MultiPicDevicesPushListAdapter(this, this);
        recyclerView.setAdapter(devicesPushListAdapter);
    }



    private void initData() {
        CommonImageLoader.getLoader(this).placeholder(R.mipmap.icon_my_drawing_sheet).
                load(drawingListDetailsBean.getImage()).display(img);
        nameTv.setText(drawingListDetailsBean.getTitle());
        descTv.setText(drawingListDetailsBean.getUserName());

        // A collected album needs no purchase, so the label switches to plain push text and the
        // price is left untouched.
        if (drawingListDetailsBean.isCollected()) {
            savePushTv.setText(R.string.home_igallery_push_txt);
            return;
        }

        // The price counts as payable only when it is non-null, non-empty and not the literal "0"
        // or "0.0".
        if (drawingListDetailsBean.getPrice() != null && !"".equals(drawingListDetailsBean.getPrice()) && !"0".equals(drawingListDetailsBean.getPrice()) && !"0.0".equals(drawingListDetailsBean.getPrice())) {
            DecimalFormat df = new DecimalFormat("0.00");
            // BigDecimal keeps the string's exact value before the two-decimal format is applied;
            // for example, "12.5" becomes "12.50".
            String price = df.format(new BigDecimal(drawingListDetailsBean.getPrice()));

            // The formatted string is written back onto the bean, and the free branch below stores
            // an empty string. Later readers of getPrice therefore see one of these two forms.
            drawingListDetailsBean.setPrice(price);

            String temp = getString(R.string.save_and_push_tips);
            String tip = temp + "(¥" + price + ")";

            SpannableString spannableString = new SpannableString(tip);
            // The second argument true makes 13 a dip size. The span runs from temp.length() to
            // the end, so only the appended "(¥12.50)" part is resized and the tip text keeps its
            // own size.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(13, true);
            spannableString.setSpan(sizeSpan, temp.length(), tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            savePushTv.setText(spannableString);

        } else {
            drawingListDetailsBean.setPrice("");
            savePushTv.setText(R.string.save_and_push_tips);
        }
    }

    @Override
    protected void setContentListener() {
        savePushTv.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The device list is reloaded on every resume, so bindings changed elsewhere appear on
        // return. The reload also resets every checkmark.
        getServerData();
    }

    /**
     * 获取服务器设备数据
     */
    private void getServerData() {
        // Without an account id nothing is requested and the grid keeps its current items.
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            return;
        }
        // This blocking dialog stays up until onSuccess or onFailed hides it.
        showDialogNotCanDismiss("");
        MyEquipmentListRequestApi requestApi = new MyEquipmentListRequestApi(UserInfoUtil.getInstance().getAccountid(), "1");

        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }

            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> response, String message) {
                hideDialog();

                List<IGalleryEquipmentBean> peripherals = response.getData().getEqus();

                // Old items are dropped first so that repeated resumes don't duplicate rows.
                devicesPushListAdapter.getItemList().clear();

                if (peripherals.size() > 0) {
                    // onClick checks this application-wide copy to decide whether any device is
                    // bound.
                    IGalleryApplication.getInstance().setEquBindList(peripherals);


                    // The header goes in first, at index 0; onItemClick and selectDevices rely on
                    // finding it there.
                    IGalleryEquipmentBean deviceTitle = new IGalleryEquipmentBean();
                    deviceTitle.setViewType(2);
                    devicesPushListAdapter.getItemList().add(deviceTitle);

                    boolean hasDefault = false;
                    for (int i = 0; i < peripherals.size(); i++) {
                        IGalleryEquipmentBean iGalleryPushDevicesListBean = peripherals.get(i);

                        // Devices the server marks as default start out checked.
                        if (1 == iGalleryPushDevicesListBean.getIsDefault()) {
                            iGalleryPushDevicesListBean.setSelect(true);
                            hasDefault = true;
                        }
                        iGalleryPushDevicesListBean.setViewType(3);
                        devicesPushListAdapter.getItemList().add(iGalleryPushDevicesListBean);
                    }

                    if (hasDefault) {
                        final ArrayList list = devicesPushListAdapter.getItemList();
                        // A size of 2 means the header plus exactly one device, so both are
                        // checked.
                        if (list.size() == 2) {
                            for (int i = 0; i < list.size(); i++) {
                                IGalleryEquipmentBean iGalleryPushDevicesListBean = (IGalleryEquipmentBean) list.get(i);
                                iGalleryPushDevicesListBean.setSelect(true);
                            }
                        }
                    } else {
                        // When there is no default device, the selection saved by the previous
                        // push is restored instead.
                        selectDevices();
                    }

                } else {
                    // With no bound devices, the grid is left empty and only the bind prompt is
                    // shown.
                    showBindDialog();
                }

                devicesPushListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> response, String message) {
                hideDialog();
                HandleExceptionUtil.handleException(response.getResHeader(), AlbumPushActivity.this);
            }
        });
    }

    /**
     * 推送上次勾选的设备
     */
    private void selectDevices() {
        // This is the same list object the adapter shows, so flags set here appear after the
        // caller's notifyDataSetChanged.
        final ArrayList list = devicesPushListAdapter.getItemList();

        //只有一台设备的话，直接勾选上
        if (list.size() == 2) {
            for (int i = 0; i < list.size(); i++) {
                IGalleryEquipmentBean iGalleryPushDevicesListBean = (IGalleryEquipmentBean) list.get(i);
                iGalleryPushDevicesListBean.setSelect(true);
            }
            return;
        }


        //上次勾选的设备
        String macIds = LocalDao.getInstance().getString("pushedDevices", "macIds_" + UserInfoUtil.getInstance().getAccountid(), "");
        // The saved value is the comma-joined MAC list that getSelectedEqupIds wrote to file
        // pushedDevices, under the key macIds_ plus the account id.
        if (TextUtils.isEmpty(macIds)) {
            if (devicesPushListAdapter.getItemList().size() == 2) {
                for (int i = 0; i < list.size(); i++) {
                    IGalleryEquipmentBean iGalleryPushDevicesListBean = (IGalleryEquipmentBean) list.get(i);
                    iGalleryPushDevicesListBean.setSelect(true);
                }
            }
        } else {
            // Each saved MAC checks every item whose macId equals it; MACs of devices no longer
            // bound match nothing. For example, saved "A,C" with devices A, B and C checks A and
            // C.
            String[] ids = macIds.split(",");
            for (String id : ids) {
                for (int i = 0; i < list.size(); i++) {
                    IGalleryEquipmentBean iGalleryPushDevicesListBean = (IGalleryEquipmentBean) list.get(i);
                    if (id.equals(iGalleryPushDevicesListBean.getMacId())) {
                        iGalleryPushDevicesListBean.setSelect(true);
                    }
                }
            }
        }


        // Counts checked items across the whole list, the header included.
        int selectCount = 0;
        for (int i = 0; i < list.size(); i++) {
            IGalleryEquipmentBean iGalleryPushDevicesListBean = (IGalleryEquipmentBean) list.get(i);
            if (iGalleryPushDevicesListBean.isSelect()) {
                selectCount++;
            }
        }

        //已选个数等于 总数-1 全选设备也勾选上
        if (selectCount == (list.size() - 1)) {
            // Example: a header plus 3 devices with A, B and C restored gives selectCount 3, which
            // equals size 4 minus 1, so the header at index 0 is checked too. With only A and C
            // restored, the header stays unchecked.
            IGalleryEquipmentBean iGalleryPushDevicesListBean = (IGalleryEquipmentBean) list.get(0);
            iGalleryPushDevicesListBean.setSelect(true);
        }

    }

    /**
     * A tap on the header toggles every item; a tap on a device toggles that device and then
     * brings the header in line with the devices.
     */
    @Override
    public void onItemClick(int position, IGalleryEquipmentBean iGalleryPushDevicesListBean) {
        /**
         * 设备
         */
        boolean isSelect = iGalleryPushDevicesListBean.isSelect();

        // isSelect holds the tapped item's state before the tap, and for the header it sets the
        // direction. A checked header unchecks everything and an unchecked header checks
        // everything, including itself.
        if (iGalleryPushDevicesListBean.getViewType() == 2) {

            for (int i = 0; i < devicesPushListAdapter.getItemList().size(); i++) {
                if (devicesPushListAdapter.getItemList().get(i) instanceof IGalleryEquipmentBean) {
                    if (isSelect) {
                        ((IGalleryEquipmentBean) devicesPushListAdapter.getItemList().get(i)).setSelect(false);
                    } else {
                        ((IGalleryEquipmentBean) devicesPushListAdapter.getItemList().get(i)).setSelect(true);
                    }
                }
            }
        } else {
            ((IGalleryEquipmentBean) devicesPushListAdapter.getItemList().get(position)).setSelect(!isSelect);


            // After the toggle, the header is checked only if every type 3 row is checked;
            // unchecking one of three devices, for example, clears it. Index 0 is taken to be the
            // header, as getServerData builds it.
            boolean isAllSelect = true;
            for (int i = 0; i < devicesPushListAdapter.getItemList().size(); i++) {
                if (devicesPushListAdapter.getItemList().get(i) instanceof IGalleryEquipmentBean) {
                    if (!((IGalleryEquipmentBean) devicesPushListAdapter.getItemList().get(i)).isSelect() && devicesPushListAdapter.getItemList().get(i).getViewType() == 3) {
                        isAllSelect = false;
                    }
                }
            }
            if (isAllSelect) {
                ((IGalleryEquipmentBean) devicesPushListAdapter.getItemList().get(0)).setSelect(true);
            } else {
                ((IGalleryEquipmentBean) devicesPushListAdapter.getItemList().get(0)).setSelect(false);
            }
        }
        // Flags changed on the beans only show after this full refresh.
        devicesPushListAdapter.notifyDataSetChanged();
    }

    /**
     * Used both as the push payKey and as the type passed to the payment screen.
     */
    public static final String PUSH_TYPE_DRAW = "1";
    /**
     * Request code for MultiWorksPayActivity; onActivityResult matches it to resume the push.
     */
    public static final int REQUEST_CODE = 99;

    /**
     * 真正的推送动作
     *
     * @param payKey
     */
    private void push(final String payKey) {
        showDialogNotCanDismiss("");
        // Reading the selected MACs also saves them for the next visit, as getSelectedEqupIds
        // stores them.
        String macIds = getSelectedEqupIds();

        // The push is recorded locally before the request is sent, so the record exists even if
        // the request fails.
        SaveInfoToLocal.savePushInfo("push", drawingListDetailsBean.getDrawlistId(), macIds, "2");

        PushApi pushApi = new PushApi(macIds, payKey, drawingListDetailsBean.getDrawlistId(), "1", "0", "", "");

        HttpEngine.getInstance().doHttpRequest(pushApi, new HttpRequestListener<GalleryBaseModel<MultiPicModel>>() {
            @Override
            public void onError(Throwable throwable) {
                hideDialog();
                handleException(throwable);
            }

            @Override
            public void onSuccess(GalleryBaseModel<MultiPicModel> response, String message) {
                hideDialog();

                // A non-empty unPurchasedId means the album still has to be paid for. The payment
                // screen opens with REQUEST_CODE, this screen stays open, and a paid result comes
                // back through onActivityResult.
                if (!TextUtils.isEmpty(response.getData().getUnPurchasedId())) {
                    MultiWorksPayActivity.startPayWithResult(mActivity, PUSH_TYPE_DRAW, drawingListDetailsBean.getDrawlistId(), REQUEST_CODE);
                    return;
                }

                showToast(response.getResHeader().getMessage()); //推送成功

                // Setting shouldFinish as the result code tells the launching screen that a push
                // went through.
                setResult(shouldFinish);
                finish();
            }

            @Override
            public void onFailed(GalleryBaseModel<MultiPicModel> response, String message) {
                hideDialog();

                // A failure response whose message contains the push-success text is still treated
                // as success and closes the screen. Its header is then passed to
                // HandleExceptionUtil as well.
                if (!TextUtils.isEmpty(response.getResHeader().getMessage()) && response.getResHeader().getMessage().contains("推送成功")) {
                    setResult(shouldFinish);
                    finish();
                }

                HandleExceptionUtil.handleException(response.getResHeader(), AlbumPushActivity.this);
            }
        });
    }

    /**
     * 拼接要推送的设备
     *
     * @return
     */
    private String getSelectedEqupIds() {
        // Only checked type 3 rows are collected, so the header's own flag never adds a MAC.
        // Example: with A and B checked this builds "A,B," and returns "A,B" after trimming.
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < devicesPushListAdapter.getItemList().size(); i++) {
            if (devicesPushListAdapter.getItemList().get(i) instanceof IGalleryEquipmentBean) {
                IGalleryEquipmentBean iGalleryPushDevicesListBean = (IGalleryEquipmentBean) devicesPushListAdapter.getItemList().get(i);
                if (iGalleryPushDevicesListBean.getViewType() == 3) {
                    if (iGalleryPushDevicesListBean.isSelect()) {
                        ids.append(iGalleryPushDevicesListBean.getMacId());
                        ids.append(",");
                    }
                }
            }
        }

        // The raw string, trailing comma included, is saved first. When nothing is checked, this
        // empty string is what stays stored, which clears the remembered selection.
        LocalDao.getInstance().saveString("pushedDevices", "macIds_" + UserInfoUtil.getInstance().getAccountid(), ids.toString());
        // Any non-empty result ends in a comma, so the last character is cut and the trimmed list
        // replaces the saved value.
        if (ids.length() > 1) {
            String selectDevicesMacIds = ids.substring(0, ids.length() - 1);
            LocalDao.getInstance().saveString("pushedDevices", "macIds_" + UserInfoUtil.getInstance().getAccountid(), selectDevicesMacIds);

            return selectDevicesMacIds;
        }

        return "";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.savePushTv) {
            // A true result from needLogin stops the push here.
            if (needLogin()) {
                return;
            }

            // Checks the list cached by the last getServerData that found devices, not the
            // adapter's items.
            List<IGalleryEquipmentBean> equipmentListBeans = IGalleryApplication.getInstance().getEquBindList();
            if (equipmentListBeans.size() == 0) {
                //没有绑定设备，弹绑定提示框
                showBindDialog();
                return;
            }

            // This call also saves the current selection, and it runs before either push path.
            if (TextUtils.isEmpty(getSelectedEqupIds())) {
                //没有选择设备
                showToast(getString(R.string.push_no_devices_alert));
                return;
            }

            // A collected album goes straight to push. Otherwise addDrawCollect runs first and
            // calls push itself when its request succeeds.
            if (drawingListDetailsBean.isCollected()) {
                push(PUSH_TYPE_DRAW);
            } else {
                addDrawCollect();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 297 under REQUEST_CODE counts as paid: the album is marked collected,
        // relabelled and pushed again. Every other result goes to the base class.
        if (requestCode == REQUEST_CODE && resultCode == 297) {
            drawingListDetailsBean.setCollected(true);
            savePushTv.setText(R.string.home_igallery_push_txt);
            push(PUSH_TYPE_DRAW);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 加入相册
     */
    private void addDrawCollect() {
        // Sent with type "1" and the album id. No progress dialog is shown here, since push shows
        // its own.
        GetDrawChoosePicsTryPayApi getDrawChoosePicsTryPayApi = new GetDrawChoosePicsTryPayApi("1", drawingListDetailsBean.getDrawlistId());

        HttpEngine.getInstance().doHttpRequest(getDrawChoosePicsTryPayApi, new HttpRequestListener<GalleryBaseModel<MultiWorksPayBean>>() {
            @Override
            public void onError(Throwable throwable) {
                HandleExceptionUtil.handleException(throwable, mActivity);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onSuccess(GalleryBaseModel<MultiWorksPayBean> response, String message) {
                // push runs whatever method the server returns. Only "paySuccess" also marks the
                // album collected here, and any payment still owed then shows up through push's
                // unPurchasedId check.
                String method = response.getData().getMethod();

                //支付成功，加入相册
                if ("paySuccess".equals(method)) {
                    drawingListDetailsBean.setCollected(true);
                    savePushTv.setText(R.string.home_igallery_push_txt);
                }

                //调用推送
                push(PUSH_TYPE_DRAW);
            }

            @Override
            public void onFailed(GalleryBaseModel<MultiWorksPayBean> response, String message) {
                HandleExceptionUtil.handleException(response.getResHeader(), mActivity);
            }
        });
    }


    /**
     * Used both as the request code in launchForResult and as the result code that push sets
     * before finishing, so a caller can match both.
     */
    public static final int shouldFinish = 10086;
    /**
     * Starts this screen for a result under request code shouldFinish.
     */
    public static void launchForResult(Activity context, ArrayList<DrawingProductDataBean> bean) {
        Intent intent = new Intent();
        intent.setClass(context, AlbumPushActivity.class);
        intent.putExtra("drawingListDetailsBean", bean);
        context.startActivityForResult(intent, shouldFinish);
    }

    /**
     * Starts the screen without expecting a result; initContentView reads the bean back under the
     * same extra key.
     */
    public static void launch(Context context, DrawingListDetailsBean bean) {
        Intent intent = new Intent();
        intent.setClass(context, AlbumPushActivity.class);

        intent.putExtra("drawingListDetailsBean", bean);
        context.startActivity(intent);
    }

}
