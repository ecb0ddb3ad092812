/*
 * Lets the user pick one or more bound devices and push either a set of works or a single drawing
 * sheet to them, with an extra picture-book mode. Launch extras set the push type, the works list
 * or sheet detail, and the button layout. Each device fetch rebuilds a list whose position 0 is a
 * select-all header row (view type 2), followed by one row (view type 3) per device. Pre-selection
 * comes from server defaults or from the mac ids saved by the last push. A push call either
 * reports the server message, opens payment and pushes again on return, or hands the mac ids back
 * over EventBus when the screen was opened from an upload.
 */
package com.galmelix.client.mine.mypush.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiPicDevicesPushOldActivity extends IGalleryBaseActivity implements DevicesHolder.OnDeviceItemClick {

    /**
     * Value of the "pushT" extra for a drawing-sheet push; push() also sends drawFlag "1" for this
     * type only.
     */
    public static final String PUSH_TYPE_DRAW = "1";//画单推送
    /**
     * Value of the "pushT" extra for a push of works; it needs a non-empty "list" extra and shows
     * the image grid instead of the sheet header.
     */
    public static final String PUSH_TYPE_PRODUCE = "2";//广场作品推送
    /**
     * Request code for the payment screen; onActivityResult resumes the push only for this code.
     */
    public static final int REQUEST_CODE = 99;
    /**
     * Set in onPause and cleared only in push(), so the "no device" dialog in getServerData is
     * shown only while it is false.
     */
    private boolean isPause = false;
    private TextView pushTv,savaPushTv,nameTv,descTv,pushTwoTv;
    private View divider;
    private NoScrollGridView gridImagesView;
    private MultiPicImageAdapter mCreatePrivateImageAdapter;
    /**
     * Works passed in under "list"; it supplies the grid images and the comma-joined product ids
     * for a works push.
     */
    private ArrayList<DrawingProductDataBean> list;
    private ImageView img;
    private DrawingListDetailsBean drawingListDetailsBean;
    private String pushType,drawListId;//"1"点画单推送，"2"广场作品推送
    private RelativeLayout drawRl;
    private boolean isPicBook;//是否推送绘本
    private RecyclerView recyclerView;
    private MultiPicDevicesPushListAdapter devicesPushListAdapter;
    /**
     * Read from the "fromSource" extra with -1 as default, so only the second launch overload can
     * set upload mode.
     */
    private int fromSource;
    /**
     * In upload mode only pushTv is shown, and push() posts the selected mac ids and closes
     * instead of calling the server.
     */
    public static final int FROM_SOURCE_UPLOAD = 0X01;

    @Override
    protected void initContentView() {
        // Registered here and unregistered in onDestroy, so addGalleryProcess receives refresh
        // events for the whole life of the screen.
        EventBus.getDefault().register(this);
        tvTitle.setText(R.string.igallery_work_push);
        pushType = getIntent().getStringExtra("pushT");
        drawListId = getIntent().getStringExtra("drawListId");
        list = (ArrayList<DrawingProductDataBean>) getIntent().getSerializableExtra("list");
        isPicBook = getIntent().getBooleanExtra("isPicBook",false);
        fromSource = getIntent().getIntExtra("fromSource", -1);

        drawRl = (RelativeLayout) findViewById(R.id.drawRl);
        gridImagesView = (NoScrollGridView) findViewById(R.id.gridview_work_private);
        // A works push with no works cannot proceed, so the screen closes before any view or
        // adapter is set up.
        if (pushType.equals(PUSH_TYPE_PRODUCE)){
            if (list == null || list.size() == 0) {
                showToast(R.string.common_string_data_error);
                finish();
                return;
            }
        }
        nameTv = (TextView) findViewById(R.id.nameTv);
        descTv = (TextView) findViewById(R.id.descTv);
        img = (ImageView) findViewById(R.id.imgIv);

        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        pushTv = (TextView) findViewById(R.id.pushTv);
        savaPushTv = (TextView) findViewById(R.id.savePushTv);
        pushTwoTv = (TextView) findViewById(R.id.pushTwoTv);
        divider = findViewById(R.id.divider);

        // Four columns of device rows, laid out vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);


        // A works push shows the image grid; any other type reads the "deatil" extra and shows the
        // sheet image, title and user name.
        if (PUSH_TYPE_PRODUCE.equals(pushType)){
            drawRl.setVisibility(View.GONE);
            gridImagesView.setVisibility(View.VISIBLE);
            mCreatePrivateImageAdapter = new MultiPicImageAdapter(mActivity, true);
            getImagePath();
            gridImagesView.setAdapter(mCreatePrivateImageAdapter);
        }else {
            drawingListDetailsBean = (DrawingListDetailsBean) getIntent().getSerializableExtra("deatil");
            drawRl.setVisibility(View.VISIBLE);
            gridImagesView.setVisibility(View.GONE);
            CommonImageLoader.getLoader(this).placeholder(R.mipmap.icon_my_drawing_sheet)
                    .load(drawingListDetailsBean.getImage()).display(img);
            nameTv.setText(drawingListDetailsBean.getTitle());
            descTv.setText(drawingListDetailsBean.getUserName());

        }

        recyclerView.setLayoutManager(layoutManager);
        devicesPushListAdapter = new MultiPicDevicesPushListAdapter(this, this);
        recyclerView.setAdapter(devicesPushListAdapter);

        // Upload mode, picture-book mode and normal mode each show a different button set. Normal
        // mode offers both pushTv (method "0") and savePushTv (method "1").
        if (fromSource == FROM_SOURCE_UPLOAD) {
            pushTv.setVisibility(View.VISIBLE);
            pushTv.setOnClickListener(this);
            savaPushTv.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else if (isPicBook) {
            pushTv.setVisibility(View.GONE);
            savaPushTv.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);

            pushTwoTv.setOnClickListener(this);
            pushTwoTv.setVisibility(View.VISIBLE);
        } else {
            pushTv.setVisibility(View.VISIBLE);
            savaPushTv.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);

            pushTv.setOnClickListener(this);
            savaPushTv.setOnClickListener(this);
            pushTwoTv.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //进入重新拉取我的设备列表
        if (devicesPushListAdapter == null || devicesPushListAdapter.getItemCount() == 0) {
            getServerData();
        }

    }

    /**
     * Shown instead of the bind dialog when a picture-book push finds no eligible device.
     */
    private void showPicBookLimit() {
        View view = LayoutInflater.from(this).inflate(R.layout.igallery_push_equment_draw_book_null_view, null);
        PubDialogUtil pubDialogUtil = new PubDialogUtil(this, true);
        pubDialogUtil.showDialog(view);
    }

    /**
     * Maps each work to an image entry with process -1 and hands the whole list to the grid
     * adapter at once.
     */
    private void getImagePath() {

        List<PrivateMutilBean> listImg = new ArrayList<>();
        for (DrawingProductDataBean item : list) {
            PrivateMutilBean bean = new PrivateMutilBean();
            bean.setUrl(item.getImage());
            bean.setProcess(-1);
            listImg.add(bean);
        }

        mCreatePrivateImageAdapter.setDataList(listImg);
        mCreatePrivateImageAdapter.notifyDataSetChanged();

    }

    private void getServerData(){
        // Without an account id nothing is fetched and no dialog is shown.
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            return;
        }
        showDialogNotCanDismiss("");

        // isPicBook is passed through, so the server can return a different device set for
        // picture-book pushes.
        MyEquipmentListRequestApi mApi = new MyEquipmentListRequestApi(UserInfoUtil.getInstance().getAccountid(), "1", "0",isPicBook);
        HttpEngine.getInstance().doHttpRequest(mApi, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> response, String loader) {
                hideDialog();

                // The rows are cleared before rebuilding, so a refetch replaces the list and never
                // appends to it.
                List<IGalleryEquipmentBean> equList = response.getData().getEqus();
                devicesPushListAdapter.getItemList().clear();
                if (equList.size() > 0) {
                    // Caches the bound list in the application; push() checks its size to decide
                    // whether to refetch instead of pushing.
                    IGalleryApplication.getInstance().setEquBindList(equList);
                    // Header row kept at index 0; onItemClick and selectDevices rely on that
                    // position.
                    IGalleryEquipmentBean tipsBean = new IGalleryEquipmentBean();
                    tipsBean.setViewType(2);

                    devicesPushListAdapter.getItemList().add(tipsBean);

                    boolean isSetDefault = false;

                    for (int i = 0; i < equList.size(); i++) {
                        IGalleryEquipmentBean equipmentBean = equList.get(i);
                        // Any device flagged default by the server starts selected.
                        if (equipmentBean.getIsDefault() == 1) {
                            isSetDefault = true;
                            equipmentBean.setSelect(true);
                        }
                        equipmentBean.setViewType(3);
                        devicesPushListAdapter.getItemList().add(equipmentBean);
                    }

                    // With defaults and exactly one device (header plus one row = 2), the header
                    // is also selected, since all devices are then chosen. Without any default,
                    // the saved selection is applied instead.
                    if (isSetDefault) {
                        ArrayList<BaseResponseModel> itemList = devicesPushListAdapter.getItemList();
                        if (itemList.size() == 2) {
                            for (int i = 0; i < itemList.size(); i++) {
                                IGalleryEquipmentBean item = (IGalleryEquipmentBean) itemList.get(i);
                                item.setSelect(true);
                            }
                        }
                    } else {
                        selectDevices();
                    }
                } else {
                    // An empty list prompts the user only when the screen has not been paused
                    // since the flag was last cleared.
                    if (!isPause) {
                        isPause = false;
                        // 如果没有连接判断，用户第一次进入需要提示进行判断
                        if (isPicBook) {
                            showPicBookLimit();
                        } else {
                            showBindDialog("back");
                        }
                    }
                }
                // A single refresh covers every branch, including the empty case where the list
                // was cleared.
                devicesPushListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> response, String loader) {
                hideDialog();
                HandleExceptionUtil.handleException(response.getResHeader(), MultiPicDevicesPushOldActivity.this);
            }
        });
    }

    /**
     * 多图推送跳转
     */
    public static void launch(Context context, ArrayList<DrawingProductDataBean> drawList, String pushType,String drawListId) {
        Intent intent = new Intent();
        intent.setClass(context, MultiPicDevicesPushOldActivity.class);
        intent.putExtra("list", drawList);
        intent.putExtra("pushT", pushType);
        intent.putExtra("drawListId", drawListId);
        context.startActivity(intent);
    }

    /**
     * Same as above, but carries fromSource instead of a sheet id; FROM_SOURCE_UPLOAD makes push()
     * return the selection over EventBus.
     */
    public static void launch(Context context, ArrayList<DrawingProductDataBean> drawList, String pushType,int fromSource) {
        Intent intent = new Intent();
        intent.setClass(context, MultiPicDevicesPushOldActivity.class);
        intent.putExtra("list", drawList);
        intent.putExtra("pushT", pushType);
        intent.putExtra("fromSource", fromSource);
        context.startActivity(intent);
    }

    /**
     * Drawing-sheet launch: carries the detail bean under "deatil", read when the push type is not
     * a works push.
     */
    public static void launch(Context context, DrawingListDetailsBean drawingListDetailsBean, String pushType,String drawListId,boolean isPicBook) {
        Intent intent = new Intent();
        intent.setClass(context, MultiPicDevicesPushOldActivity.class);
        intent.putExtra("deatil",drawingListDetailsBean);
        intent.putExtra("pushT", pushType);
        intent.putExtra("drawListId", drawListId);
        intent.putExtra("isPicBook",isPicBook);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(int position, IGalleryEquipmentBean bean) {
        // The state before the tap decides the new state of every affected row.
        boolean isSelect = bean.isSelect();
        // Tapping the header sets every row, header included, to the opposite of the header's old
        // state. Example: header off with two of three devices on makes all four rows on.
        if (bean.getViewType() == 2){
            for (int i = 0; i < devicesPushListAdapter.getItemList().size(); i++) {
                if (devicesPushListAdapter.getItemList().get(i) instanceof IGalleryEquipmentBean){
                    if (isSelect) {
                        ((IGalleryEquipmentBean)devicesPushListAdapter.getItemList().get(i)).setSelect(false);
                    } else {
                        ((IGalleryEquipmentBean)devicesPushListAdapter.getItemList().get(i)).setSelect(true);
                    }
                }
            }
        }else {
            ((IGalleryEquipmentBean)devicesPushListAdapter.getItemList().get(position)).setSelect(isSelect ? false : true);

            // After toggling one device, the header is on only if every device row (type 3) is
            // selected. Example: three devices with two on; tapping the third turns the header on.
            boolean isAllSelect = true;
            for (int i = 0; i < devicesPushListAdapter.getItemList().size(); i++) {
                if (devicesPushListAdapter.getItemList().get(i) instanceof IGalleryEquipmentBean){
                    if (!((IGalleryEquipmentBean)devicesPushListAdapter.getItemList().get(i)).isSelect() && ((IGalleryEquipmentBean)devicesPushListAdapter.getItemList().get(i)).getViewType() == 3) {
                        isAllSelect = false;
                    }
                }
            }
            if (isAllSelect) {
                ((IGalleryEquipmentBean)devicesPushListAdapter.getItemList().get(0)).setSelect(true);
            } else {
                ((IGalleryEquipmentBean)devicesPushListAdapter.getItemList().get(0)).setSelect(false);
            }
        }
        devicesPushListAdapter.notifyDataSetChanged();
    }


    /**
     * method is "0" from pushTv or pushTwoTv and "1" from savePushTv or after payment. It is
     * passed to PushApi as is.
     */
    private void push(String method){
        if (needLogin())
            return;

        // With no cached bound devices, it refetches instead, clearing isPause first so the bind
        // or picture-book dialog can appear.
        if (IGalleryApplication.getInstance().getEquBindList().size() == 0) {
            isPause = false;
            getServerData();
            return;
        }

        if (PUSH_TYPE_PRODUCE.equals(pushType)){
            if (list == null || list.size() == 0) {
                showToast(getString(R.string.set_cover_alert));
                return;
            }
        }

        // Comma-joined mac ids of the selected device rows; an empty result stops the push with a
        // hint.
        String selectedEqupId = getSelectedEqupIds();
        if (TextUtils.isEmpty(selectedEqupId)) {
            showToast(getString(R.string.push_no_devices_alert));
            return;
        }

        // Upload mode ends here. The ids and push=true go to whoever subscribes to
        // UploadPushMacIdEventBusBean, and no push request is sent.
        if (fromSource == FROM_SOURCE_UPLOAD) {
            UploadPushMacIdEventBusBean uploadPushMacIdEventBusBean = new UploadPushMacIdEventBusBean();
            uploadPushMacIdEventBusBean.setMacIds(selectedEqupId);
            uploadPushMacIdEventBusBean.setPush(true);
            EventBus.getDefault().post(uploadPushMacIdEventBusBean);
            finish();
            return;
        }

        // A works push sends all work ids joined by commas; any other type sends the sheet's
        // drawlist id from the "deatil" extra.
        String productIds = PUSH_TYPE_PRODUCE.equals(pushType) ? getSelectedProductIds() : drawingListDetailsBean.getDrawlistId();
        String drawFlag = PUSH_TYPE_DRAW.equals(pushType) ? "1" : "0";
        showDialogNotCanDismiss("");

        // Saved per account before the request, so selectDevices pre-selects these devices next
        // time even if this push fails.
        LocalDao.getInstance().saveString("pushedDevices","macIds_" + UserInfoUtil.getInstance().getAccountid(),selectedEqupId);

        PushApi pushApi = new PushApi(selectedEqupId, method, productIds, drawFlag,  "0", "", "1");
        HttpEngine.getInstance().doHttpRequest(pushApi, new HttpRequestListener<GalleryBaseModel<MultiPicModel>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MultiPicModel> response, String loader) {
                hideDialog();
                // A non-empty unpurchased id means payment is needed before the push goes through.
                String unPurchasedId = response.getData().getUnPurchasedId();
                if (!TextUtils.isEmpty(unPurchasedId)) {
                    String drawingTypeUnPurchasedId=unPurchasedId;
                    // For a sheet push the payment screen gets the launch's drawListId rather than
                    // the id returned by the server.
                    if ("1".equals(pushType)){
                        drawingTypeUnPurchasedId=drawListId;
                    }
                    //跳转支付
                    MultiWorksPayActivity.startPayWithResult(MultiPicDevicesPushOldActivity.this, pushType, drawingTypeUnPurchasedId, REQUEST_CODE);

                } else {
                    showToast(response.getResHeader().getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                hideDialog();
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<MultiPicModel> response, String loader) {
                hideDialog();
                HandleExceptionUtil.handleException(response.getResHeader(), MultiPicDevicesPushOldActivity.this);
            }
        });
    }

    /**
     * Only selected device rows (type 3) count, so the header's selection never adds an id.
     * Example: devices "A" and "B" selected give "A,B," and then "A,B".
     */
    private String getSelectedEqupIds(){
        StringBuffer equimentSelectId = new StringBuffer();
        for (int i = 0; i < devicesPushListAdapter.getItemList().size(); i++) {
            if (devicesPushListAdapter.getItemList().get(i) instanceof IGalleryEquipmentBean){
                IGalleryEquipmentBean item = (IGalleryEquipmentBean) devicesPushListAdapter.getItemList().get(i);
                if (item.getViewType() == 3){
                    if (item.isSelect()){
                        equimentSelectId.append(item.getMacId()).append(",");
                    }
                }
            }
        }
        // Strips the trailing comma; a buffer of length 1 holds only a comma and yields "".
        if (equimentSelectId.length() > 1){
            return equimentSelectId.substring(0, equimentSelectId.length() - 1);
        }
        return "";
    }

    /**
     * Joins the ids of every work in the list, not a selection, using the same trailing-comma trim
     * as getSelectedEqupIds.
     */
    private String getSelectedProductIds(){
        StringBuffer productId = new StringBuffer();
        for (int j = 0; j < list.size(); j++) {
            DrawingProductDataBean mDrawingProductDataBean = list.get(j);
            String id = mDrawingProductDataBean.getId();
            productId.append(id).append(",");

        }
        if (productId.length() > 1){
            return productId.substring(0, productId.length() - 1);
        }
        return "";
    }


    @Override
    public void onClick(View v) {
        // Calls the base handler first, so its own click handling still runs for every view.
        super.onClick(v);

        switch (v.getId()) {
            // Both buttons push with method "0"; which one is visible depends on the mode chosen
            // in initContentView.
            case R.id.pushTv:
            case R.id.pushTwoTv:
                if (needLogin())
                    return;

                push("0");

                break;
            case R.id.savePushTv:
                if (needLogin())
                    return;

                push("1");

                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code with result code 297 restarts the push, always with method "1",
        // whichever button started it; any other result goes to the base class.
        if (requestCode == REQUEST_CODE && resultCode == 297) {//支付成功继续推送
            push("1");
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Delivered on the main thread, so the rebuild in getServerData can touch the adapter
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addGalleryProcess(MyGalleryListRefreshEventBusBean mMyGalleryListRefreshEventBusBean) {
        getServerData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_multi_pic_devices_push;
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Suppresses the empty-list dialog on later fetches until push() clears the flag.
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initContentView so the bus stops delivering refresh events to
        // a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs only when the server marked no default. It rebuilds the selection from the ids saved by
     * the last push and syncs the header row.
     */
    private void selectDevices(){
        ArrayList<BaseResponseModel> itemList = devicesPushListAdapter.getItemList();

        // Header plus one device: select both and skip the saved ids.
        if (itemList.size() == 2){
            for (int i = 0; i < itemList.size(); i++) {
                ((IGalleryEquipmentBean)itemList.get(i)).setSelect(true);
            }
            return;
        }

        String macids = LocalDao.getInstance().getString("pushedDevices", "macIds_" + UserInfoUtil.getInstance().getAccountid(),"");
        if (TextUtils.isEmpty(macids)) {
            if (devicesPushListAdapter.getItemList().size() == 2) {
                for (int i = 0; i < itemList.size(); i++) {
                    ((IGalleryEquipmentBean)itemList.get(i)).setSelect(true);
                }
            }
        } else {
            // Each saved id selects the row with an equal mac id. Ids of devices no longer bound
            // match nothing and are ignored.
            String[] macIdlist = macids.split(",");
            for (int i = 0; i < macIdlist.length; i++) {
                String macId = macIdlist[i];
                for (int j = 0; j < itemList.size(); j++) {
                    IGalleryEquipmentBean item = (IGalleryEquipmentBean) itemList.get(j);
                    if (macId.equals(item.getMacId())) {
                        item.setSelect(true);
                    }

                }
            }
        }
        // If every row except one is selected, all devices are selected, so the header is turned
        // on. Example: header plus devices A, B, C with saved "A,B,C" gives 3 = 4 - 1; saved "A,C"
        // gives 2 and leaves it off.
        int selectCount = 0;
        for (int i = 0; i < itemList.size(); i++) {
            if (((IGalleryEquipmentBean)itemList.get(i)).isSelect()){
                selectCount++;
            }
        }
        if (selectCount == itemList.size()-1){
            ((IGalleryEquipmentBean)itemList.get(0)).setSelect(true);
        }
    }
}
