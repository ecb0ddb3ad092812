/*
 * Shows one work (image, title, author) above a two-column grid of the account's devices, so the
 * user can choose devices to push the work to. initContentView binds views and reads the work bean
 * and source tag from the intent, then initData fills the header and requests the device list. On
 * success the list goes to the adapter, and selectDevices preselects the devices remembered from
 * the last push. The select-all state lives in the select view's tag (0 or 1) and is kept in step
 * by the click handler, selectDevices and the adapter's onSelect callback. Pushing joins the
 * chosen MAC ids, stores them per account for next time, sends the request, and finishes on
 * success.
 */
package com.galmelix.client.ui.igallery;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;

import com.galmelix.client.adapter.newadapter.IGalleryPushWorkOldAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bean.newbean.IGalleryWorksPushBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.MyEquipmentListRequestApi;
import com.galmelix.client.httpApi.work.PushWorkActionRequestApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

public class IGalleryWorksPushOldActivity extends IGalleryBaseActivity {
    /**
     * Source tags the caller passes in; only these three make a successful push report
     * RESULT_DONE.
     */
    public static final String FROM_FAV = "fav";
    public static final String FROM_MY_PIC_GALLERY = "my_pic_gallery";
    public static final String FROM_UP_PHOTO = "up_photo";
    /**
     * Result code set on success so a caller that started this screen for a result can tell a push
     * happened.
     */
    public static final int RESULT_DONE = 199;
    private RecyclerView mRecyclerView;
    private ImageView igalleryPushBgIv;
    private LinearLayout igalleryPushContentLayout;
    private TextView igalleryPushTitle;
    private TextView igalleryPushAuthor;
    private LinearLayout igalleryPushProcessView;
    private LinearLayout igalleryPushSelectView;
    private ImageView igalleryPushSelectAllIv;
    private TextView igalleryPushSelectTv;
    private TextView igalleryPushFuncTv;
    private IGalleryPushWorkOldAdapter mIGalleryPushWorkAdapter;
    private IGalleryWorksPushBean mDetailBean;
    /**
     * One list instance, cleared and refilled on each load, then handed to the adapter and to the
     * application.
     */
    private ArrayList<IGalleryEquipmentBean> mEquipmentList = new ArrayList<IGalleryEquipmentBean>();
    /**
     * Null when started through the two-argument launch; the constant-first equals checks in the
     * push callback accept null.
     */
    private String fromSource;

    public static void launch(Activity activity, IGalleryWorksPushBean mWorksPushBean, String fromSource, int requestCode) {
        Intent intent = new Intent(activity, IGalleryWorksPushOldActivity.class);
        intent.putExtra("IGalleryWorksPushBean", mWorksPushBean);
        intent.putExtra("fromSource", fromSource);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes no source tag and no request code, so no result is set or delivered.
     */
    public static void launch(Activity activity, IGalleryWorksPushBean mWorksPushBean) {
        Intent intent = new Intent(activity, IGalleryWorksPushOldActivity.class);
        intent.putExtra("IGalleryWorksPushBean", mWorksPushBean);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_igallery_push_equ_list_layout;
    }

    @Override
    protected void initContentView() {
        initView(rootView);
        initData();
    }

    private void initView(View v) {
        tvTitle.setText(R.string.igallery_work_push);
        // initData calls methods on this bean without a null check, so the extra must be present.
        mDetailBean = (IGalleryWorksPushBean) getIntent().getSerializableExtra("IGalleryWorksPushBean");
        fromSource = getIntent().getStringExtra("fromSource");
        igalleryPushBgIv = v.findViewById(R.id.igallery_push_bg_iv);
        igalleryPushContentLayout = v.findViewById(R.id.igallery_push_content_layout);
        igalleryPushTitle = v.findViewById(R.id.igallery_push_title);
        igalleryPushAuthor = v.findViewById(R.id.igallery_push_author);
        igalleryPushProcessView = v.findViewById(R.id.igallery_push_process_view);
        igalleryPushSelectView = v.findViewById(R.id.igallery_push_select_view);
        igalleryPushSelectAllIv = v.findViewById(R.id.igallery_push_select_all_iv);
        igalleryPushSelectTv = v.findViewById(R.id.igallery_push_select_tv);
        // Tag 1 means all devices selected and 0 means not all; onClick casts it to int, so it
        // must always hold an Integer.
        igalleryPushSelectView.setTag(0);
        igalleryPushSelectView.setOnClickListener(this);
        igalleryPushFuncTv = (TextView) v.findViewById(R.id.igallery_push_func_tv);
        igalleryPushFuncTv.setOnClickListener(this);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.igallery_push_equ_list_rv);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(this, 1), getResources().getColor(R.color.c2)));
        mIGalleryPushWorkAdapter = new IGalleryPushWorkOldAdapter(mActivity);
        mIGalleryPushWorkAdapter.setIGalleryPushWorkAdapterCallBack(mIGalleryPushWorkAdapterCallBack);
        mRecyclerView.setAdapter(mIGalleryPushWorkAdapter);
    }

    @Override
    protected void setContentListener() {
    }

    /**
     * Called by the adapter when selection changes; it compares the selected count with the item
     * count. For example, 3 of 3 selected sets tag 1 and the checked icon, while 2 of 3 sets tag
     * 0.
     */
    private IGalleryPushWorkOldAdapter.IGalleryPushWorkAdapterCallBack mIGalleryPushWorkAdapterCallBack = new IGalleryPushWorkOldAdapter.IGalleryPushWorkAdapterCallBack() {
        @Override
        public void onSelect() {
            if (mIGalleryPushWorkAdapter.getSelectItems().size() == mIGalleryPushWorkAdapter.getItemCount()) {
                igalleryPushSelectView.setTag(1);
                igalleryPushSelectAllIv.setImageResource(R.mipmap.rbtn_select_true);
            } else {
                igalleryPushSelectView.setTag(0);
                igalleryPushSelectAllIv.setImageResource(R.mipmap.rbtn_select_false);
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == igalleryPushSelectView) {
            //1 全选 0 不全选
            if (mEquipmentList != null && mEquipmentList.size() > 0) {
                int isAll = (int) igalleryPushSelectView.getTag();
                if (isAll == 0) {
                    igalleryPushSelectView.setTag(1);
                    igalleryPushSelectAllIv.setImageResource(R.mipmap.rbtn_select_true);
                    isAll = 1;
                } else {
                    igalleryPushSelectView.setTag(0);
                    igalleryPushSelectAllIv.setImageResource(R.mipmap.rbtn_select_false);
                    isAll = 0;
                }

                // Every device gets the same new state, so a partial selection becomes all or
                // none: from tag 0 all become selected, and from tag 1 all become deselected.
                for (IGalleryEquipmentBean bean : mEquipmentList) {
                    bean.setIsDefault(0);
                    bean.setSelect(isAll == 0 ? false : true);
                }

                // Re-sets the same list so the adapter shows the changed flags.
                mIGalleryPushWorkAdapter.setItemList(mEquipmentList);
            }

        } else if (v == igalleryPushFuncTv) {
            //推送时判空
            if (mIGalleryPushWorkAdapter.getSelectItems() == null || mIGalleryPushWorkAdapter.getSelectItems().size() == 0) {
                showToast(R.string.push_no_devices_alert);
                return;
            }
            // The adapter's selected items are the only input to the push.
            setPushAction(mIGalleryPushWorkAdapter.getSelectItems());
        }
    }

    /**
     * Preselects devices after a load: a lone device is always selected; otherwise, devices whose
     * MAC id was saved by the last push are selected.
     */
    private void selectDevices() {
        ArrayList<IGalleryEquipmentBean> mArrayList = mIGalleryPushWorkAdapter.getItemList();
        if (mArrayList.size() == 1) {
            for (int i = 0; i < mArrayList.size(); i++) {
                mArrayList.get(i).setSelect(true);
            }
            // This early return skips the select-all icon update and notifyDataSetChanged below.
            return;
        }
        // Reads the comma-joined MAC ids that setPushAction saved under this account's key; an
        // empty default means nothing was pushed before.
        String ids = LocalDao.getInstance().getString("pushedDevices", "macIds_" + UserInfoUtil.getInstance().getAccountid(), "");
        if (TextUtils.isEmpty(ids)) {
            if (mIGalleryPushWorkAdapter.getItemList().size() == 1) {
                for (int i = 0; i < mArrayList.size(); i++) {
                    mArrayList.get(i).setSelect(true);
                }
            }
        } else {
            // For example, a saved value "A,B" selects the devices with MAC id A or B. Saved ids
            // that match no current device are ignored.
            String[] strings = ids.split(",");
            for (String st : strings) {
                for (int i = 0; i < mArrayList.size(); i++) {
                    IGalleryEquipmentBean bean = mArrayList.get(i);
                    if (st.equals(bean.getMacId())) {
                        bean.setSelect(true);
                    }
                }
            }
        }

        // Counts the selected devices. If all of them are selected, for example 2 of 2, the
        // select-all toggle is shown as checked; otherwise the tag is left as it is.
        int size = 0;
        for (int i = 0; i < mArrayList.size(); i++) {
            if (mArrayList.get(i).isSelect()) {
                size++;
            }
        }

        if (size == mArrayList.size()) {
            igalleryPushSelectView.setTag(1);
            igalleryPushSelectAllIv.setImageResource(R.mipmap.rbtn_select_true);
        }

        mIGalleryPushWorkAdapter.notifyDataSetChanged();
    }

    private void initData() {
        // A default background shows while the work image loads.
        CommonImageLoader.getLoader(this).placeholder(R.drawable.igallery_bg_default).load(mDetailBean.getWorksUrl()).display(igalleryPushBgIv);
        igalleryPushTitle.setText(mDetailBean.getWorksTitle());
        igalleryPushAuthor.setText(mDetailBean.getWorksAuthor());
        // The device list is fetched only after the header is filled from mDetailBean.
        getServerData();
    }

    private void setPushAction(ArrayList<IGalleryEquipmentBean> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        // Each id is prefixed with a comma, and substring(1) drops the first one. For example, ids
        // A and B give ",A,B", saved as "A,B" and sent as "[A,B]".
        StringBuilder builder = new StringBuilder();
        for (IGalleryEquipmentBean bean : list) {
            builder.append("," + bean.getMacId());
        }
        // Saved before the request is sent, so the selection is remembered even if the push then
        // fails.
        LocalDao.getInstance().saveString("pushedDevices", "macIds_" + UserInfoUtil.getInstance().getAccountid(), builder.substring(1));
        String macIds = "[" + builder.substring(1) + "]";
        // Only the single work id is sent, wrapped in brackets like the MAC id list.
        String pIds = "[" +  mDetailBean.getWorksId() + "]";

        Logger.YMM().e("devlog","macIds=" + macIds + "---pIds=" + pIds );

        // Blocking dialog; onSuccess and onFailed hide it, while onError only calls
        // handleException.
        showDialogNotCanDismiss("");
        PushWorkActionRequestApi api = new PushWorkActionRequestApi(UserInfoUtil.getInstance().getAccountid(), macIds, pIds, mDetailBean.getTips(), "1");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> homePageDataBeanGalleryBaseModel, String url) {
                hideDialog();
                // Shows the server's message from the response header.
                showToast(homePageDataBeanGalleryBaseModel.getResHeader().getMessage());
                if (FROM_FAV.equals(fromSource) || FROM_MY_PIC_GALLERY.equals(fromSource)||FROM_UP_PHOTO.equals(fromSource)) {
                    // Must run before finish() so the caller receives RESULT_DONE; other sources
                    // leave the result unset.
                    setResult(RESULT_DONE, getIntent());
                }
                finish();
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> iGalleryEquipmentBeanGalleryBaseModel, String url) {
                hideDialog();
                // A failed response's header is passed to the shared handler with this activity as
                // context.
                HandleExceptionUtil.handleException(iGalleryEquipmentBeanGalleryBaseModel.getResHeader(), IGalleryWorksPushOldActivity.this);
            }
        });
    }

    private void getServerData() {
        // Blocks input until the device list request returns.
        showDialogNotCanDismiss("");
        MyEquipmentListRequestApi api = new MyEquipmentListRequestApi(UserInfoUtil.getInstance().getAccountid(), "1");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> iGalleryEquipmentBeanGalleryBaseModel, String url) {
                hideDialog();
                // Clearing first makes a reload replace the list rather than append to it.
                mEquipmentList.clear();
                // Dereferences the data and its device list without null checks.
                mEquipmentList.addAll(iGalleryEquipmentBeanGalleryBaseModel.getData().getEqus());
                if (mEquipmentList.size() > 0) {
                    mPublicLayout.setContentVisible();

                    // The adapter must hold the list before selectDevices, which reads it back
                    // through getItemList.
                    mIGalleryPushWorkAdapter.setItemList(mEquipmentList);

                    // The application receives the same list instance, so later selection changes
                    // to these beans are visible there too.
                    IGalleryApplication.getInstance().setEquBindList(mEquipmentList);
                    //查找已经推送过的设备
                    selectDevices();
                } else {
                    // An empty device list shows the no-data state instead of the grid.
                    mPublicLayout.dataNull(true);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideDialog();
                // Shows the exception message in the no-data layout before the shared exception
                // handling.
                mPublicLayout.dataNull(throwable.getMessage());
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> iGalleryEquipmentBeanGalleryBaseModel, String url) {
                hideDialog();
                // The failed response's header is passed to the shared handler, and the grid stays
                // as it was.
                HandleExceptionUtil.handleException(iGalleryEquipmentBeanGalleryBaseModel.getResHeader(), IGalleryWorksPushOldActivity.this);
            }
        });
    }
}
