/*
 * Shows a set of drawing products and the user's bound devices, and pushes the products to the
 * devices the user selects. The launch helpers put the product list, push type and options into
 * Intent extras; initContentView reads them, builds the price label and image grid, and sets up
 * the device list, which is filled from the server in onResume and again on refresh events. Device
 * rows are a header at index 0 (view type 2) followed by one row per device (view type 3). The
 * header shows whether every device is selected. On save, push either returns the chosen mac ids
 * over EventBus or calls the push API, which may open the pay screen and push again once payment
 * returns. The chosen mac ids are stored per account in LocalDao, and selectDevices reads them
 * back to restore the selection.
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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.MultiPicImageAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.MyGalleryListRefreshEventBusBean;
import com.galmelix.client.bean.eventbean.UploadPushMacIdEventBusBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bean.newbean.PrivateMutilBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.drawinglist.model.DrawingListDetailsBean;
import com.galmelix.client.drawinglist.ui.MultiWorksPayActivity;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.MyEquipmentListRequestApi;
import com.galmelix.client.httpApi.device.PushApi;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.mine.mypush.adapter.MultiPicDevicesPushListAdapter;
import com.galmelix.client.mine.mypush.holder.DevicesHolder;
import com.galmelix.client.mine.mypush.model.MultiPicModel;
import com.galmelix.client.thirdparty.view.NoScrollGridView;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements DevicesHolder.OnDeviceItemClick so that taps on rows in the adapter's holders reach
 * onItemClick, which keeps the header row in step with the device rows.
 */
public class MultiPicDevicesPushActivity extends IGalleryBaseActivity implements DevicesHolder.OnDeviceItemClick {
    //私有图片列表
    private NoScrollGridView gridImagesView;
    /**
     * Feeds the product image grid; it is created only for the produce push type and stays null
     * for every other type.
     */
    private MultiPicImageAdapter mCreatePrivateImageAdapter;

    /**
     * For this push type the product list must not be empty, the image grid is shown, and the type
     * is passed on to the pay screen.
     */
    public static final String PUSH_TYPE_PRODUCE = "2";
    private boolean isPicBook;
    //上传接收过来的设备
    public static final int FROM_SOURCE_UPLOAD = 1;

    private MultiPicDevicesPushListAdapter devicesPushListAdapter;
    private RecyclerView recyclerView;
    private TextView savePushTv;
    /**
     * pushType comes from the "pushT" extra; priceSum is the two-decimal total that formatData
     * builds.
     */
    private String pushType, drawListId, priceSum;
    /**
     * Products to push; getImagePath uses their images, and getSelectedProductIds joins the ids of
     * every item for the push API.
     */
    private ArrayList<DrawingProductDataBean> list;

    /**
     * -1 when the "fromSource" extra is absent, which every launch helper except the upload one
     * leaves out.
     */
    private int fromSource;
    /**
     * Starts true; formatData clears it as soon as any product's collection value is not "1".
     */
    private boolean isCollected = true;
    /**
     * Used both as the request code in launchForResult and as the result code set after a push
     * that needs no payment.
     */
    public static final int shouldFinish = 10086;
    /**
     * Set on every pause and never cleared by onResume; getServerData reads it before showing the
     * bind dialog.
     */
    private boolean isPause = false;
    /**
     * Request code for the pay screen, matched in onActivityResult.
     */
    public static final int REQUEST_CODE = 99;

    /**
     * Launch with a drawing list id; fromSource is absent and so reads -1, which makes
     * initContentView run formatData.
     */
    public static void launch(Context context, ArrayList<DrawingProductDataBean> list, String pushType, String drawListId) {
        Intent intent = new Intent();
        intent.setClass(context, MultiPicDevicesPushActivity.class);
        intent.putExtra("list", list);
        intent.putExtra("pushT", pushType);
        intent.putExtra("drawListId", drawListId);
        context.startActivity(intent);
    }

    /**
     * Launch used by the upload flow: passing FROM_SOURCE_UPLOAD skips the price label and makes
     * push post the mac ids back instead of calling the API.
     */
    public static void launch(Context context, ArrayList<DrawingProductDataBean> list, String pushType, int fromSource) {
        Intent intent = new Intent();
        intent.setClass(context, MultiPicDevicesPushActivity.class);
        intent.putExtra("list", list);

        intent.putExtra("pushT", pushType);
        intent.putExtra("fromSource", fromSource);
        context.startActivity(intent);
    }

    public static void launch(Context context, DrawingListDetailsBean bean, String pushType, String drawListId, boolean isPicBook) {
        Intent intent = new Intent();
        intent.setClass(context, MultiPicDevicesPushActivity.class);
        intent.putExtra("deatil", bean);
        // The cast needs getProductList() to be an ArrayList at runtime, or a ClassCastException
        // is thrown here.
        intent.putExtra("list", (ArrayList<DrawingProductDataBean>) bean.getProductList());
        intent.putExtra("pushT", pushType);
        intent.putExtra("drawListId", drawListId);
        intent.putExtra("isPicBook", isPicBook);
        context.startActivity(intent);
    }

    /**
     * The caller receives resultCode shouldFinish once a push succeeds without payment, since push
     * calls setResult(shouldFinish).
     */
    public static void launchForResult(Activity activity, ArrayList<DrawingProductDataBean> list, String pushType, String drawListId) {
        Intent intent = new Intent();
        intent.setClass(activity, MultiPicDevicesPushActivity.class);
        intent.putExtra("list", list);
        intent.putExtra("pushT", pushType);
        intent.putExtra("drawListId", drawListId);
        activity.startActivityForResult(intent, shouldFinish);
    }

    @Override
    protected void initContentView() {
        // Registered first so that refresh events arrive; onDestroy unregisters it, including when
        // the early finish below is taken.
        EventBus.getDefault().register(this);
        tvTitle.setText(R.string.igallery_work_push);

        pushType = getIntent().getStringExtra("pushT");
        drawListId = getIntent().getStringExtra("drawListId");
        list = (ArrayList<DrawingProductDataBean>) getIntent().getSerializableExtra("list");
        isPicBook = getIntent().getBooleanExtra("isPicBook", false);
        fromSource = getIntent().getIntExtra("fromSource", -1);
        gridImagesView = findViewById(R.id.gridview_work_private);


        // Only the produce type demands products; other types go on with whatever list was passed.
        if (pushType.equals(PUSH_TYPE_PRODUCE)) {
            //生产推送，没有查询到作品详情
            if (list == null || list.size() == 0) {
                showToast(R.string.common_string_data_error);
                // finish() only schedules closing, so the method returns here to skip the rest.
                finish();
                return;
            }
        }

        recyclerView = findViewById(R.id.recycleview);
        savePushTv = findViewById(R.id.savePushTv);
        savePushTv.setOnClickListener(this);
        // The upload source skips formatData, so savePushTv keeps its layout text and priceSum
        // stays null.
        if (fromSource != FROM_SOURCE_UPLOAD) {
            formatData();
        }

        // Device rows are laid out in four columns, filled row by row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        if (PUSH_TYPE_PRODUCE.equals(pushType)) {
            gridImagesView.setVisibility(View.VISIBLE);
            mCreatePrivateImageAdapter = new MultiPicImageAdapter(mActivity, true);
            // Must run after the adapter is created; list is non-null here because the produce
            // check above returned when it was empty.
            getImagePath();
            gridImagesView.setAdapter(mCreatePrivateImageAdapter);
        }
        recyclerView.setLayoutManager(layoutManager);
        // The activity serves both as the context and as the row click listener.
        devicesPushListAdapter = new MultiPicDevicesPushListAdapter(this, this);
        recyclerView.setAdapter(devicesPushListAdapter);
    }

    /**
     * Adds up collPrice over products whose collection is not "1" and picks the label text.
     * Example: two uncollected items priced "1.5" and "2" plus one collected item give 3.5, so
     * priceSum is "3.50" and the label becomes the tips text plus "(¥3.50)". list must be non-null
     * here.
     */
    private void formatData() {
        // BigDecimal keeps decimal price strings exact; summing them as doubles would bring binary
        // rounding errors.
        BigDecimal sum = new BigDecimal(0);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        for (DrawingProductDataBean mode : list) {
            if (!"1".equals(mode.getCollection())) {
                String price = mode.getCollPrice();
                // Null, empty, "0" and "0.0" are skipped; any other text goes to BigDecimal, and a
                // non-numeric string throws NumberFormatException.
                if (price != null && !"".equals(price) && !"0".equals(price) && !"0.0".equals(price)) {
                    sum = sum.add(new BigDecimal(price));
                }
                // Cleared even when the price was skipped, so an uncollected free item still shows
                // the save-and-push text instead of the plain push text.
                isCollected = false;
            }
        }
        // The "0.00" pattern always gives two decimals and at least one integer digit, so a zero
        // sum becomes exactly "0.00", which the check below compares against.
        priceSum = decimalFormat.format(sum);
        if (isCollected) {
            savePushTv.setText(R.string.home_igallery_push_txt);
        } else if ("0.00".equals(priceSum)) {
            savePushTv.setText(R.string.save_and_push_tips);
        } else {
            String format = getString(R.string.save_and_push_tips);
            format = format + "(" + "¥" + priceSum + ")";
            SpannableString stringSpan = new SpannableString(format);
            // The span starts where the tips text ends, so only "(¥…)" is drawn at 13; true means
            // the size is in dip.
            stringSpan.setSpan(new AbsoluteSizeSpan(13, true), getString(R.string.save_and_push_tips).length(), format.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            savePushTv.setText(stringSpan);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only fetches when there are no rows yet. Coming back from the pay screen therefore
        // keeps the current rows and selection.
        if (devicesPushListAdapter == null || devicesPushListAdapter.getItemCount() == 0) {
            getServerData();
        }
    }

    /**
     * Wraps each product image URL in a PrivateMutilBean with process -1, keeping the order of
     * list, and refreshes the grid.
     */
    private void getImagePath() {
        List<PrivateMutilBean> listData = new ArrayList<>();
        for (DrawingProductDataBean bean : list) {
            PrivateMutilBean dataBean = new PrivateMutilBean();
            dataBean.setUrl(bean.getImage());
            dataBean.setProcess(-1);
            listData.add(dataBean);
        }
        mCreatePrivateImageAdapter.setDataList(listData);
        mCreatePrivateImageAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_multi_pic_devices_push1;
    }

    @Override
    protected void setContentListener() {

    }


    /**
     * Returns without a request when no account id is stored. Otherwise it shows a dialog that
     * can't be dismissed and rebuilds the adapter rows from the equipment list response.
     */
    private void getServerData() {
        String userId = UserInfoUtil.getInstance().getAccountid();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        showDialogNotCanDismiss("");
        MyEquipmentListRequestApi api = new MyEquipmentListRequestApi(UserInfoUtil.getInstance().getAccountid(), "1");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> responseModel, String resultStr) {
                hideDialog();
                // Cleared first so that repeated calls from onResume and refresh events don't add
                // rows twice.
                devicesPushListAdapter.getItemList().clear();
                List<IGalleryEquipmentBean> equList = responseModel.getData().getEqus();
                if (equList.size() > 0) {
                    // Cached in the application; push checks the size of this list to decide
                    // whether to fetch again instead of pushing.
                    IGalleryApplication.getInstance().setEquBindList(equList);

                    //所有设备推送头view
                    IGalleryEquipmentBean titleBean = new IGalleryEquipmentBean();
                    // The header row always goes in at index 0; onItemClick and selectDevices
                    // address it by that index.
                    titleBean.setViewType(2);
                    devicesPushListAdapter.getItemList().add(titleBean);


                    boolean is = false;
                    for (int i = 0; i < equList.size(); i++) {
                        IGalleryEquipmentBean bean = equList.get(i);
                        // Each device flagged as default is preselected, and if any is, the saved
                        // selection is not consulted.
                        if (1 == bean.getIsDefault()) {
                            bean.setSelect(true);
                            is = true;
                        }
                        bean.setViewType(3);
                        devicesPushListAdapter.getItemList().add(bean);
                    }
                    if (is) {
                        List<BaseResponseModel> allList = devicesPushListAdapter.getItemList();
                        // A size of 2 means the header plus one device, so selecting that device
                        // also selects the header.
                        if (allList.size() == 2) {
                            for (int i = 0; i < allList.size(); i++) {
                                IGalleryEquipmentBean allBean = (IGalleryEquipmentBean) allList.get(i);
                                allBean.setSelect(true);
                            }
                        }
                    } else {
                        selectDevices();
                    }
                } else if (!isPause) {
                    isPause = false;
                    showBindDialog("pic");
                }
                // One notify after the whole rebuild, in every success branch.
                devicesPushListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> responseModel, String failMsg) {
                hideDialog();
                // Failure details come from the response header, not from failMsg.
                HandleExceptionUtil.handleException(responseModel.getResHeader(), MultiPicDevicesPushActivity.this);
            }
        });
    }

    /**
     * 列表点击事件
     */
    @Override
    public void onItemClick(int pos, IGalleryEquipmentBean bean) {
        // Read before any change, so the header branch sets every row to the opposite of the
        // header's previous state.
        boolean isSelect = bean.isSelect();
        if (bean.getViewType() == 2) {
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
            ((IGalleryEquipmentBean) devicesPushListAdapter.getItemList().get(pos)).setSelect(!isSelect);
            // The header is then selected only if every type-3 row is selected. Example: three
            // devices with two selected; tapping the third makes isAll true and the header
            // selected.
            boolean isAll = true;
            for (int i = 0; i < devicesPushListAdapter.getItemList().size(); i++) {
                if (devicesPushListAdapter.getItemList().get(i) instanceof IGalleryEquipmentBean) {
                    if (((IGalleryEquipmentBean) devicesPushListAdapter.getItemList().get(i)).isSelect() == false && devicesPushListAdapter.getItemList().get(i).getViewType() == 3) {
                        isAll = false;
                    }
                }
            }
            if (isAll) {
                ((IGalleryEquipmentBean) devicesPushListAdapter.getItemList().get(0)).setSelect(true);
            } else {
                ((IGalleryEquipmentBean) devicesPushListAdapter.getItemList().get(0)).setSelect(false);
            }
        }
        devicesPushListAdapter.notifyDataSetChanged();
    }

    /**
     * Checks run in order: login, cached devices, non-empty products for the produce type, then at
     * least one selected device.
     */
    private void push(String printFlag) {
        if (needLogin())
            return;
        //是否有设备信息
        if (IGalleryApplication.getInstance().getEquBindList().size() == 0) {
            isPause = false;
            getServerData();
            return;
        }
        if (PUSH_TYPE_PRODUCE.equals(pushType) && (list == null || list.size() == 0)) {
            showToast(getString(R.string.set_cover_alert));
            return;
        }
        //拿到选中的所有设备号和产品id
        String selectMacIds = getSelectedEqupIds();
        if (TextUtils.isEmpty(selectMacIds)) {
            showToast(getString(R.string.push_no_devices_alert));
            return;
        }
        // Upload source: no network call; the mac ids are saved, posted to the waiting screen, and
        // this screen closes.
        if (fromSource == FROM_SOURCE_UPLOAD) {
            //从编辑跳设备推送页面，点击之后
            UploadPushMacIdEventBusBean uploadPushMacIdEventBusBean = new UploadPushMacIdEventBusBean();
            uploadPushMacIdEventBusBean.setMacIds(selectMacIds);
            uploadPushMacIdEventBusBean.setPush(true);
            // Same preference key that selectDevices reads, so the next visit preselects these
            // devices for this account.
            LocalDao.getInstance().saveString("pushedDevices", "macIds_" + UserInfoUtil.getInstance().getAccountid(), selectMacIds);
            EventBus.getDefault().post(uploadPushMacIdEventBusBean);
            finish();
        } else {
            // Ids come from every product in list, not from a selection.
            String productId = getSelectedProductIds();
            //显示loading
            showDialogNotCanDismiss("");
            // Saved before the request, so the selection is kept even if the push fails.
            LocalDao.getInstance().saveString("pushedDevices", "macIds_" + UserInfoUtil.getInstance().getAccountid(), selectMacIds);
            PushApi freedPushApi = new PushApi(selectMacIds, printFlag,
                    productId, "0", "0", "", "1");

            HttpEngine.getInstance().doHttpRequest(freedPushApi, new HttpRequestListener<GalleryBaseModel<MultiPicModel>>() {
                @Override
                public void onSuccess(GalleryBaseModel<MultiPicModel> model, String message) {
                    hideDialog();
                    String unPurchasedId = model.getData().getUnPurchasedId();
                    // A non-empty unpurchased id opens the pay screen; a result of 297 in
                    // onActivityResult makes the push run again.
                    if (!TextUtils.isEmpty(unPurchasedId)) {
                        MultiWorksPayActivity.startPayWithResult(MultiPicDevicesPushActivity.this, pushType, unPurchasedId, REQUEST_CODE);
                    } else {
                        showToast(model.getResHeader().getMessage());
                        setResult(shouldFinish);
                        finish();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    hideDialog();
                    handleException(e);
                }

                @Override
                public void onFailed(GalleryBaseModel<MultiPicModel> model, String message) {
                    hideDialog();
                    HandleExceptionUtil.handleException(model.getResHeader(), MultiPicDevicesPushActivity.this);
                    // After the error is shown the screen closes, so the user has to open it again
                    // to retry.
                    finish();
                }
            });
        }
    }


    /**
     * 拿到选中的所有设备号
     */
    private String getSelectedEqupIds() {
        // Joins the mac ids of selected type-3 rows, leaving out the header. Example: A and B
        // selected gives "A,B," and the trim below returns "A,B"; nothing selected gives "".
        StringBuffer selectedIds = new StringBuffer();
        for (int i = 0; i < devicesPushListAdapter.getItemList().size(); i++) {
            if (devicesPushListAdapter.getItemList().get(i) instanceof IGalleryEquipmentBean) {
                IGalleryEquipmentBean bean = (IGalleryEquipmentBean) devicesPushListAdapter.getItemList().get(i);
                if (bean.getViewType() == 3 && bean.isSelect()) {
                    selectedIds.append(bean.getMacId());
                    selectedIds.append(",");
                }
            }
        }
        if (selectedIds.length() > 1) {
            return selectedIds.substring(0, selectedIds.length() - 1);
        }
        return "";
    }

    /**
     * 拿到所有作品的产品ID
     */
    private String getSelectedProductIds() {
        // Joins every product id with commas, e.g. ids 7 and 9 give "7,9"; an empty list gives "".
        StringBuffer selectedIds = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            selectedIds.append(list.get(i).getId());
            selectedIds.append(",");
        }
        if (selectedIds.length() > 1) {
            return selectedIds.substring(0, selectedIds.length() - 1);
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.savePushTv) {
            // Login is checked here and again inside push.
            if (needLogin())
                return;
            push("1");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 297 is the pay screen's result; the label goes back to the plain push text before the
        // push runs again with the same selection.
        if (requestCode == REQUEST_CODE && resultCode == 297) { //监听用户支付返回结果
            savePushTv.setText(R.string.home_igallery_push_txt);//恢复默认文案
            push("1");
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 处理EventBus发来的消息
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addGalleryProcess(MyGalleryListRefreshEventBusBean test) {
        // Any list refresh event reloads the devices, which rebuilds the rows and selection from
        // scratch.
        getServerData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initContentView, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs when no device is flagged default. It restores the last pushed mac ids for this
     * account, then selects the header if every device ended up selected.
     */
    private void selectDevices() {
        List<BaseResponseModel> listDataTemp = devicesPushListAdapter.getItemList();
        // Header plus a single device: both rows are selected without looking at saved ids.
        if (listDataTemp.size() == 2) {
            for (int i = 0; i < listDataTemp.size(); i++) {
                IGalleryEquipmentBean allBean = (IGalleryEquipmentBean) listDataTemp.get(i);
                allBean.setSelect(true);
            }
        } else {
            String pushedDevices = LocalDao.getInstance().getString("pushedDevices", "macIds_" + UserInfoUtil.getInstance().getAccountid(), "");
            if (TextUtils.isEmpty(pushedDevices)) {
                if (devicesPushListAdapter.getItemList().size() == 2) {
                    for (int i = 0; i < listDataTemp.size(); i++) {
                        ((IGalleryEquipmentBean) listDataTemp.get(i)).setSelect(true);
                    }
                }
            } else {
                // Saved ids are compared with the mac id of every row, the header included.
                // Example: saved "A,C" with devices A, B and C selects A and C only.
                String[] ids = pushedDevices.split(",");
                for (String s : ids) {
                    for (int j = 0; j < listDataTemp.size(); j++) {
                        IGalleryEquipmentBean infoBean = (IGalleryEquipmentBean) listDataTemp.get(j);
                        if (s.equals(infoBean.getMacId())) {
                            infoBean.setSelect(true);
                        }
                    }
                }
            }
            int selectedCount = 0;
            for (int m = 0; m < listDataTemp.size(); m++) {
                if (((IGalleryEquipmentBean) listDataTemp.get(m)).isSelect()) {
                    selectedCount++;
                }
            }
            // size minus one is the number of device rows, so the header is selected only when the
            // count reaches it. In the A, C example above the count is 2 against 3, and the header
            // stays unselected.
            if (selectedCount == (listDataTemp.size() - 1)) {
                ((IGalleryEquipmentBean) listDataTemp.get(0)).setSelect(true);
            }
        }
    }
}
