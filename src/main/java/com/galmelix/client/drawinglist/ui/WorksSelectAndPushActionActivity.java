/*
 * Shows a two-column grid of works, either passed in through the intent or fetched by draw-list
 * id, and lets the user select some and act on the selection. The actions are adding to a drawing
 * sheet, deleting from the draw list, or pushing to bound devices. All clicks go through onClick,
 * which reads the current selection from WorksSelectAndPushAdapter. The adapter's callback,
 * onRecall, keeps the select-all icon and the counter text in step with that selection. Pushing
 * first makes sure the application-wide bound-device cache is filled, leaving out devices with
 * status 2 or 3, before the multi-device push screen opens. Deleting changes the adapter only
 * after the server confirms, then sets RESULT_DELETE_CODE for a caller that used
 * startActivityForResult.
 */
package com.galmelix.client.drawinglist.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bean.newbean.IGalleryPaymentOrderBean;
import com.galmelix.client.drawinglist.adapter.ItemDecoration.DetailsDecoration;
import com.galmelix.client.drawinglist.adapter.WorksSelectAndPushAdapter;
import com.galmelix.client.drawinglist.callback.ActionMoreCallBack;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.draw.DeleteProductsFromDrawApi;
import com.galmelix.client.httpApi.device.MyEquipmentListRequestApi;
import com.galmelix.client.httpApi.device.PushApi;
import com.galmelix.client.httpApi.home.GetAlbumDetailApi;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.main.model.HomeRecommendDrawModel;
import com.galmelix.client.main.model.HomeRecommendProductModel;
import com.galmelix.client.main.viewmodel.ArtProductsDetailViewModel;
import com.galmelix.client.mine.myattentionmvvm.view.callback.BaseObserver;
import com.galmelix.client.mine.mypush.model.MultiPicModel;
import com.galmelix.client.mine.mypush.ui.MultiPicDevicesPushActivity;
import com.galmelix.client.thirdparty.view.dialog.ActionSheetDialog;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择作品
 */
public class WorksSelectAndPushActionActivity extends IGalleryBaseActivity implements ActionMoreCallBack {
    public static final int REQUEST_CODE = 0x0063;
    /**
     * Request code that startActivityForResult uses, so the caller's onActivityResult can tell
     * this screen's result apart and check it against RESULT_DELETE_CODE.
     */
    public static final int REQUEST_DELETE_CODE = 0x2711;
    /**
     * Result code set by deleteWorks after a successful server delete, telling the caller that the
     * draw list has changed.
     */
    public static final int RESULT_DELETE_CODE = 0x2712;
    private RecyclerView mRecyclerView;
    private LinearLayout pushBtn;
    private TextView selectAllbtn;
    private boolean isSelectAll = false;
    private WorksSelectAndPushAdapter mSelectAdapter;
    private TextView selectNumTv;
    private TextView cancelBtn;
    private LinearLayout addToBtn;
    private LinearLayout deleteBtn;

    /**
     * Works shown in the grid. It starts as the intent's "list" extra, which may be null, and is
     * replaced by a new list when the draw detail is fetched.
     */
    private ArrayList<HomeRecommendProductModel> list;
    private PubDialogUtil dialog;
    /**
     * Read from the "del" extra. It decides whether the delete button is visible at all.
     */
    private boolean isDel = false;
    /**
     * Draw list id from the intent. It is used to fetch the works when none were passed, and as
     * the target list when deleting.
     */
    private String drawListId;
    private ArtProductsDetailViewModel viewModel;
    private boolean needRefresh;

    /**
     * Plain launch with no result, so the caller never sees RESULT_DELETE_CODE. The extra keys
     * "drawListId", "list" and "del" must match the ones read in initContentView, and the list
     * travels as a Serializable ArrayList.
     */
    public static void startActivity(Context from, ArrayList<HomeRecommendProductModel> list, boolean isDel,String id) {
        Intent intent = new Intent(from, WorksSelectAndPushActionActivity.class);
        intent.putExtra("drawListId",id);
        intent.putExtra("list", list);
        intent.putExtra("del", isDel);
        from.startActivity(intent);
    }
    /**
     * Same extras as startActivity, but started with REQUEST_DELETE_CODE so the caller can react
     * to a deletion through onActivityResult.
     */
    public static void startActivityForResult(Activity from, ArrayList<HomeRecommendProductModel> list, boolean isDel,String drawListId) {
        Intent intent = new Intent(from, WorksSelectAndPushActionActivity.class);
        intent.putExtra("drawListId",drawListId);
        intent.putExtra("list", list);
        intent.putExtra("del", isDel);
        from.startActivityForResult(intent,REQUEST_DELETE_CODE);
    }
    @Override
    protected int getContentViewId() {
        return R.layout.activity_works_select_and_push_action;
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected void initContentView() {
        // Hides the base activity's title view, since this screen uses only the buttons found
        // below.
        topTitleView.setVisibility(View.GONE);

        // The cast matches the ArrayList put in by both launch methods. If the extra is missing,
        // list is null, and initData then decides whether to fetch.
        list = (ArrayList<HomeRecommendProductModel>) getIntent().getSerializableExtra("list");
        isDel = getIntent().getBooleanExtra("del",false);
        drawListId = getIntent().getStringExtra("drawListId");

        selectAllbtn = findViewById(R.id.select_all);
        selectNumTv = findViewById(R.id.select_num);
        cancelBtn = findViewById(R.id.cancelLl);
        addToBtn = findViewById(R.id.add);
        deleteBtn = findViewById(R.id.deleteLl);
        pushBtn = findViewById(R.id.push);

        // This id comes from the com.galmelix.hzx.pesdk R class, so the layout must declare the view
        // under that id.
        mRecyclerView = findViewById(com.galmelix.hzx.pesdk.R.id.recyclerView);

        // All five buttons share this activity as their listener and are told apart by view id in
        // onClick.
        selectAllbtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        addToBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        pushBtn.setOnClickListener(this);

        mSelectAdapter = new WorksSelectAndPushAdapter(this, false,
                this, null);

        // Two-column vertical staggered grid, spaced by the space10 dimension through
        // DetailsDecoration.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(new DetailsDecoration(getResources()
                .getDimensionPixelSize(R.dimen.space10)));
        mRecyclerView.setAdapter(mSelectAdapter);
        // Tells RecyclerView that changes to the adapter's content do not change the
        // RecyclerView's own size, so item updates do not relayout the whole view.
        mRecyclerView.setHasFixedSize(true);
        // The delete action is offered only when the launcher passed isDel as true. Otherwise the
        // button is removed from layout entirely.
        if (isDel){
            deleteBtn.setVisibility(View.VISIBLE);
        }else{
            deleteBtn.setVisibility(View.GONE);
        }
        initData();
    }

    private void initData() {
        // Fetches only when no works came with the intent and an id is present. For example, a
        // null list with id "abc" triggers a fetch, while a list of three works is shown directly
        // with no network call.
        if ((list == null || list.size()==0)&& !TextUtils.isEmpty(drawListId)){
            // The ViewModel is created only on the fetch path, and its observer is registered
            // before the request is started.
            viewModel = ViewModelProviders.of(this).get(ArtProductsDetailViewModel.class);
            observeDrawData();
            viewModel.getDrawDetail(drawListId);
        }
        // The adapter always receives the intent's list first, even if it is null or empty. A
        // successful fetch later replaces it in OnSuccessWithData.
        mSelectAdapter.setItemList(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            GetAlbumDetailApi api = new GetAlbumDetailApi(drawListId);
            HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<List<HomeRecommendDrawModel>>>() {
                @Override
                public void onSuccess(GalleryBaseModel<List<HomeRecommendDrawModel>> responseModel, String baseUrl) {
                    List<HomeRecommendDrawModel> responseData = responseModel.getData();
                    HomeRecommendDrawModel resultDrawModel = responseData.get(0);
                    if (resultDrawModel != null && resultDrawModel.getProductList() != null) {
                        if (resultDrawModel.getProductList().size() > 0) {
                            List<HomeRecommendProductModel> productList = resultDrawModel.getProductList();
                            for (int i = 0; i < list.size(); i++) {
                                productList.get(i).setSelect(list.get(i).isSelect());
                            }
                            list.clear();
                            list.addAll(productList);
                            mSelectAdapter.setItemList(list);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onFailed(GalleryBaseModel<List<HomeRecommendDrawModel>> resultBaseModel, String baseUrl) {

                }

                @Override
                public void onAfter() {
                    super.onAfter();
                }
            });
        }
    }
    /**
     * Observes draw detail for this activity's lifecycle. A non-empty product list replaces list
     * and the adapter's items, an empty or null result leaves the grid unchanged, and errors or
     * failure headers go to HandleExceptionUtil.
     */
    private void observeDrawData() {
        viewModel.getDrawDetailDataObserve().observe(this,new BaseObserver<HomeRecommendDrawModel>() {
            @Override
            public void onError(Throwable e) {
                HandleExceptionUtil.handleException(e,WorksSelectAndPushActionActivity.this);
            }

            @Override
            public void OnSuccessWithData(HomeRecommendDrawModel bean) {
                if (bean != null) {
                    if (bean.getProductList() != null) {
                        if (bean.getProductList().size() > 0) {
                            // A fresh list is built here because list may still be null when the
                            // intent carried no works.
                            list =new ArrayList<>();
                            list.addAll(bean.getProductList());
                            mSelectAdapter.setItemList(list);
                        }
                    }
                }

            }

            @Override
            public void OnSuccessNoData() {

            }

            @Override
            public void OnFail(HomeRecommendDrawModel message) {
                HandleExceptionUtil.handleException(message.getHeader(),WorksSelectAndPushActionActivity.this);
            }

            @Override
            public void onBefore() {

            }

            @Override
            public void onAfter() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Lets the base activity handle the click first, then dispatches this screen's buttons by
        // view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.select_all: {
                setAllSelectMode();
            }
            break;
            case R.id.add: {
                // Each selection action returns early when needLogin() reports true, before any
                // selection check or request.
                if (needLogin()) {
                    return;
                }
                // An empty id string from the adapter means nothing is selected. Add, delete and
                // push all show the same set_cover_alert toast in that case.
                if (TextUtils.isEmpty(getSelectedIds())) {
                    showToast(R.string.set_cover_alert);
                    return;
                }
                // The selection is read again from the adapter here, rather than reusing the value
                // from the check above.
                AddToDrawingSheetActivity.launch(this,getSelectedIds(),false);
            }
            break;
            case R.id.cancelLl: {
                WorksSelectAndPushActionActivity.this.finish();
            }
            break;

            case R.id.deleteLl:
                if (needLogin()) {
                    return;
                }
                // ids is captured here and used by the confirm item's listener, so the request
                // deletes exactly the works selected when delete was tapped.
                String ids = getSelectedIds();
                if (TextUtils.isEmpty(ids)) {
                    showToast(R.string.set_cover_alert);
                    return;
                }
                // Deletion starts only from the confirm item. Cancelling or touching outside the
                // sheet closes it without any request.
                new ActionSheetDialog(this).builder()
                        .setTitle(getString(R.string.del_tips))
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(getString(R.string.confirm_to_delete), ActionSheetDialog.SheetItemColor.Blue,
                                "#037BFF", new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        deleteWorks(ids);
                                    }
                                })
                        .show();
                break;

            case R.id.push: {
                if (needLogin()) {
                    return;
                }
                // Push needs the full models rather than ids, because the push screen is given
                // image, id, price and collection state for each work.
                ArrayList<HomeRecommendProductModel> selectedBeans = getSelectedBeans();
                if (selectedBeans.size()==0) {
                    showToast(R.string.set_cover_alert);
                    return;
                }
                // Each selected model becomes one DrawingProductDataBean in the same order, with
                // its price copied into both collPrice and openPrice. For example, two selected
                // works priced 10 and 20 give two beans whose collPrice and openPrice are 10 and
                // 20.
                ArrayList<DrawingProductDataBean> mDrawingList = new ArrayList<>();
                for (int i = 0; i < selectedBeans.size(); i++) {
                    DrawingProductDataBean dataBean = new DrawingProductDataBean();
                    HomeRecommendProductModel home = selectedBeans.get(i);
                    dataBean.setImage(home.getImage());
                    dataBean.setId(home.getId());
                    dataBean.setCollPrice(home.getPrice());
                    dataBean.setOpenPrice(home.getPrice());
                    dataBean.setCollection(home.getIfCollected());
                    mDrawingList.add(dataBean);
                }
                // Hands the beans to getDevices, which opens the push screen now or after loading
                // devices.
                getDevices(mDrawingList);
                break;
            }
            default:
                break;
        }
    }

    // 已有缓存设备时直接进入推送页，否则先获取设备列表
    private void getDevices(ArrayList<DrawingProductDataBean> mDrawingList) {
        // A non-empty application-wide device cache skips the network and opens the push screen at
        // once. Otherwise the account's device list is fetched first.
        if (IGalleryApplication.getInstance().getEquBindList().size() > 0) {
            MultiPicDevicesPushActivity.launchForResult(this, mDrawingList,
                    "2","");
        } else {
            // Requests the logged-in account's equipment list, using the same "2" value that the
            // push screen launch receives.
            MyEquipmentListRequestApi api = new MyEquipmentListRequestApi(UserInfoUtil.getInstance().getAccountid(),"2");
            HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
                @Override
                public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> responseModel, String url) {
                    hideDialog();
                    if (responseModel.getData() != null) {
                        // 获取设备列表成功
                        if (responseModel.getData().getEqus() != null && responseModel.getData().getEqus().size() > 0) {
                            // 有绑定设备
                            // 将过滤后的设备放入缓存
                            List<IGalleryEquipmentBean> list = new ArrayList<>();
                            // Devices with status 2 or 3 are dropped before caching. For example,
                            // statuses 1, 2, 3 and 4 leave devices 1 and 4 in the cache. If the
                            // response has no devices, the cache is not touched and stays empty.
                            for (IGalleryEquipmentBean bean : responseModel.getData().getEqus()) {
                                if (bean.getStatus() == 2 || bean.getStatus() == 3) {
                                    // 过滤状态为 2、3 的设备
                                } else {
                                    list.add(bean);
                                }
                            }
                            IGalleryApplication.getInstance().setEquBindList(list);
                        }
                    }
                    // When the refreshed cache is non-empty the push page is opened with type "2".
                    if (IGalleryApplication.getInstance().getEquBindList() == null ||
                            IGalleryApplication.getInstance().getEquBindList().size() == 0) {
                        // No usable device after the refresh, so the user is offered the bind
                        // prompt instead of the push screen.
                        showNoDeviceAlert();
                    } else {
                        MultiPicDevicesPushActivity.launchForResult(WorksSelectAndPushActionActivity.this, mDrawingList,
                                "2","");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    hideDialog();
                    handleException(e);
                }

                @Override
                public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> resultBaseModel, String baseUrl) {
                    hideDialog();
                    // Server-side failures are reported from the response header rather than from
                    // an exception.
                    HandleExceptionUtil.handleException(resultBaseModel.getResHeader(), mActivity);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                }
            });
        }
    }
    /**
     * Inflates a new prompt view on each call but reuses one PubDialogUtil created the first time.
     * The bind button closes the dialog and hands off to insertDummyContactWrapper with "back".
     */
    public void showNoDeviceAlert() {
        View view = LayoutInflater.from(this).inflate(R.layout.igallery_push_equment_null_view, null);
        if (dialog == null) {
            dialog = new PubDialogUtil(this, true);
        }
        view.findViewById(R.id.push_to_bind_equ_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                insertDummyContactWrapper("back");
            }
        });
        dialog.showDialog(view);

    }
    /**
     * 推送
     */
    private void push(String ids, ArrayList<DrawingProductDataBean> mDrawingList) {
        if (needLogin()) {
            return;
        }
        if (IGalleryApplication.getInstance().getEquBindList().size() == 0) {
            //没绑定设备
            showBindDialog();
        } else if (mDrawingList == null || mDrawingList.size() == 0) {
            showToast(getString(R.string.set_cover_alert));
        } else if (IGalleryApplication.getInstance().getEquBindList().size() == 0) {
            Toast.makeText(mActivity, R.string.device_not_binded, Toast.LENGTH_SHORT).show();
        } else {
            int showArtist = 0;
            int deviceSize = IGalleryApplication.getInstance().getEquBindList().size();
            String macId = UserInfoUtil.getInstance().getDefaultMacId();
            if (TextUtils.isEmpty(macId) && deviceSize >= 1) {
                macId = IGalleryApplication.getInstance().getEquBindList().get(0).getMacId();
            }
            if (TextUtils.isEmpty(macId)) {
                //没有可用的设备
                showToast(getString(R.string.push_no_devices_alert));
                return;
            }
            String ids1 = getSelectedProductIds(mDrawingList);
            showDialogNotCanDismiss("");
            PushApi api = new PushApi(macId, ids, ids1, showArtist + "", "0", "", "1");
            HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MultiPicModel>>() {
                @Override
                public void onSuccess(GalleryBaseModel<MultiPicModel> responseModel, String url) {
                    hideDialog();
                    String unPurchasedId = responseModel.getData().getUnPurchasedId();
                    if (!TextUtils.isEmpty(unPurchasedId)) {
                        MultiWorksPayActivity.startPayWithResult(mActivity, "2", unPurchasedId, REQUEST_CODE);
                    } else {
                        showToast(responseModel.getResHeader().getMessage());
                        finish();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    hideDialog();
                    handleException(e);
                }

                @Override
                public void onFailed(GalleryBaseModel<MultiPicModel> resultBaseModel, String baseUrl) {
                    hideDialog();
                    HandleExceptionUtil.handleException(resultBaseModel.getResHeader(), mActivity);
                }
            });
        }
    }

    private String getSelectedProductIds(ArrayList<DrawingProductDataBean> mDrawingList) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mDrawingList.size(); i++) {
            sb.append(mDrawingList.get(i).getId());
            sb.append(",");
        }
        return sb.length() > 1 ? sb.substring(0, sb.length() - 1) : "";
    }

    private void deleteWorks(String id) {
        // Sends the draw list id together with the adapter's selected-id string. A non-cancelable
        // dialog covers the screen until a callback hides it.
        DeleteProductsFromDrawApi api = new DeleteProductsFromDrawApi(drawListId,id);
        showDialogNotCanDismiss("");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryPaymentOrderBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPaymentOrderBean> responseModel, String url) {
                hideDialog();
                // The selected works are removed from the adapter only after the server
                // confirms, and the counter is reset to 0.
                mSelectAdapter.deleteSelectWorks();
                // When every work has been deleted, the select-all icon is reset, since no items
                // remain to be selected.
                if (mSelectAdapter.getItemList().size() == 0) {
                    selectAllbtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.select_no, 0, 0, 0);
                    isSelectAll = false;
                }
                selectNumTv.setText("0");
                showToast(getString(R.string.del_tips_works));
                // Returns the launching intent with RESULT_DELETE_CODE. The screen stays open, so
                // the caller receives this only when the user leaves, and only if it used
                // startActivityForResult.
                Intent intent = getIntent();
                setResult(RESULT_DELETE_CODE,intent);
            }

            @Override
            public void onError(Throwable e) {
                hideDialog();
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPaymentOrderBean> resultBaseModel, String baseUrl) {
                hideDialog();
                // Deletion failures leave the grid and counter untouched, and only the server
                // header is reported.
                HandleExceptionUtil.handleException(resultBaseModel.getResHeader(),WorksSelectAndPushActionActivity.this);
            }
        });
    }

    /**
     * 设置全选状态
     */
    private void setAllSelectMode() {
        // With no items, select-all does nothing, and the icon and counter keep their values.
        if (mSelectAdapter.getItemList().size() == 0) {
            return;
        }
        // The adapter toggles select-all and returns the resulting count. The icon is then set by
        // comparing that count with the item total: for five items, a count of 5 shows select_yes
        // and a count of 0 shows select_no.
        int selectedCount = mSelectAdapter.changeSelectAllMode();
        selectNumTv.setText(""+selectedCount);
        if (mSelectAdapter.getItemList() != null && selectedCount == mSelectAdapter.getItemList().size()) {
            selectAllbtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.select_yes, 0, 0, 0);
            isSelectAll = true;
        } else {
            selectAllbtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.select_no, 0, 0, 0);
            isSelectAll = false;
        }
    }

    @Override
    public void onRecall(String id, String status) {
        // Recomputes both the icon and the counter from the adapter's own count instead of
        // adjusting by one, so they match the adapter after any single-item toggle.
        if (mSelectAdapter.getItemList() != null && mSelectAdapter.getSelectedCount() == mSelectAdapter.getItemList().size()) {
            selectAllbtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.select_yes, 0, 0, 0);
            isSelectAll = true;
        } else {
            selectAllbtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.select_no, 0, 0, 0);
            isSelectAll = false;
        }
        selectNumTv.setText(""+mSelectAdapter.getSelectedCount());
    }

    public void resetNums(boolean isSelect){
        // Parses the counter text and moves it by one. For example, "3" with isSelect true becomes
        // "4", and with false becomes "2". It depends on the text always holding an integer, which
        // every setter in this activity writes.
        int num = Integer.parseInt(selectNumTv.getText().toString());
        if (isSelect){
            num++;
        }else {
            num--;
        }
        selectNumTv.setText(String.valueOf(num));
    }

    /**
     * Selected ids come from the adapter in whatever string form it builds. An empty string is
     * treated as no selection.
     */
    private String getSelectedIds() {
        return mSelectAdapter.getSelectIds();
    }
    /**
     * Selected models come straight from the adapter. Push checks only their count before
     * converting them.
     */
    private ArrayList<HomeRecommendProductModel> getSelectedBeans() {
        return mSelectAdapter.getSelectBeans();
    }
}
