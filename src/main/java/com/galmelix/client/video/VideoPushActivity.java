/*
 * Lets the user pick devices to push a video to, then hands their mac ids back to the caller as an
 * activity result. The VideoBean comes in through the intent and fills the header. Each onResume
 * reloads the account's device list into a four-column grid, headed by a select-all entry of view
 * type 2 followed by device entries of view type 3. onItemClick keeps the select-all entry and the
 * device flags consistent with each other. The save button joins the selected device ids and
 * finishes with RESULT_OK.
 */
package com.galmelix.client.video;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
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
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.MyEquipmentListRequestApi;
import com.galmelix.client.mine.mypush.adapter.MultiPicDevicesPushListAdapter;
import com.galmelix.client.mine.mypush.holder.DevicesHolder;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.video.bean.VideoBean;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

import java.util.List;

/**
 * 我的
 * 视频推送--选择推送设备
 */
public class VideoPushActivity extends IGalleryBaseActivity implements DevicesHolder.OnDeviceItemClick {

    private VideoBean videoBean;

    private TextView nameTv, descTv;
    private ImageView img;
    private RecyclerView recyclerView;
    public static final int REQUEST_CODE = 99;
    private MultiPicDevicesPushListAdapter devicesPushListAdapter;
    private TextView savePushTv;

    /**
     * The caller receives the "macIds" extra in its onActivityResult under the requestCode it
     * passes here.
     */
    public static void launchForResult(Activity activity, VideoBean videoBean, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, VideoPushActivity.class);
        intent.putExtra("videoBean", videoBean);
        activity.startActivityForResult(intent, requestCode);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_push;
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.igallery_work_push);

        // Without the extra, the activity shows a toast and finishes before any view is looked up,
        // so initData never runs on a null bean.
        videoBean = (VideoBean) getIntent().getSerializableExtra("videoBean");
        if (videoBean == null) {
            Toast.makeText(mActivity, R.string.common_string_data_error, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        nameTv = findViewById(R.id.nameTv);
        descTv = findViewById(R.id.descTv);
        img = findViewById(R.id.item_iv_img);
        recyclerView = findViewById(R.id.recycleview);
        savePushTv = findViewById(R.id.savePushTv);
        // initData must come after the findViewById calls, because it writes into those views.
        initData();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(gridLayoutManager);
        devicesPushListAdapter = new MultiPicDevicesPushListAdapter(this, this);
        recyclerView.setAdapter(devicesPushListAdapter);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        //图片
        CommonImageLoader.getLoader(this).placeholder(R.mipmap.icon_my_drawing_sheet).load(videoBean.getVideoPath()).display(img);

        nameTv.setText(videoBean.getVideoName());

        descTv.setText(videoBean.getVideoDesc());

    }

    @Override
    protected void setContentListener() {
        savePushTv.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume replaces the grid contents, so devices bound elsewhere appear
        // when the user comes back.
        getServerData();
    }

    /**
     * 请求服务器数据
     */
    private void getServerData() {
        // Without an account id, no request is made and the grid stays as it was.
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            return;
        }

        // The blocking dialog is hidden again in onSuccess and onFailed.
        showDialogNotCanDismiss("");
        MyEquipmentListRequestApi myEquipmentListRequestApi = new MyEquipmentListRequestApi(UserInfoUtil.getInstance().getAccountid(), "1", "1");
        HttpEngine.getInstance().doHttpRequest(myEquipmentListRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> model, String msg) {
                hideDialog();
                List<IGalleryEquipmentBean> list = model.getData().getEqus();
                // Clearing before rebuilding keeps repeated resumes from stacking duplicate
                // entries.
                devicesPushListAdapter.getItemList().clear();
                if (list.size() > 0) {
                    IGalleryApplication.getInstance().setEquBindList(list);
                    //如果有数据，则将其显示出来
                    IGalleryEquipmentBean allDevices = new IGalleryEquipmentBean();
                    // The select-all entry is always at index 0 when devices exist, which
                    // onItemClick relies on when it updates get(0).
                    allDevices.setViewType(2);
                    devicesPushListAdapter.getItemList().add(allDevices);

                    for (int i = 0; i < list.size(); i++) {
                        IGalleryEquipmentBean iGalleryEquipmentBean = list.get(i);
                        // Devices flagged isDefault == 1 start selected, while the select-all
                        // entry starts unselected regardless.
                        if (1 == iGalleryEquipmentBean.getIsDefault()) {
                            //代表默认的设备
                            iGalleryEquipmentBean.setSelect(true); //默认是被选中的
                        }
                        iGalleryEquipmentBean.setViewType(3);
                        devicesPushListAdapter.getItemList().add(iGalleryEquipmentBean);
                    }

                } else {
                    //服务器无数据，弹框显示
                    //展示对话框
                    showBindDialog();
                }
                devicesPushListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable t) {
                handleException(t);

            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> model, String msg) {
                hideDialog();
                HandleExceptionUtil.handleException(model.getResHeader(), VideoPushActivity.this);
            }
        });
    }

    @Override
    public void onItemClick(int position, IGalleryEquipmentBean iGalleryEquipmentBean) {
        boolean isSelect = iGalleryEquipmentBean.isSelect();
        // Clicking select-all flips every bean, itself included, to the opposite of its own
        // previous flag. For example, if it was unselected, all entries become selected.
        if (iGalleryEquipmentBean.getViewType() == 2) {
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
            // 根据是否选择，以及其他参数，修改全选的状态
            ((IGalleryEquipmentBean) devicesPushListAdapter.getItemList().get(position)).setSelect(!isSelect);
            boolean needAllCheck = true;
            for (int i = 0; i < devicesPushListAdapter.getItemList().size(); i++) {
                if (devicesPushListAdapter.getItemList().get(i) instanceof IGalleryEquipmentBean) {
                    if (!((IGalleryEquipmentBean) devicesPushListAdapter.getItemList().get(i)).isSelect()
                            && devicesPushListAdapter.getItemList().get(i).getViewType() == 3) {
                        //需要全选处于未选中状态的子item
                        needAllCheck = false;
                    }
                }
            }
            if (needAllCheck) {
                //如果需要全选的话
                ((IGalleryEquipmentBean) devicesPushListAdapter.getItemList().get(0)).setSelect(true);
            } else {
                ((IGalleryEquipmentBean) devicesPushListAdapter.getItemList().get(0)).setSelect(false);
            }
        }

        // One full refresh redraws every cell, because a single click can change the flags of many
        // items.
        devicesPushListAdapter.notifyDataSetChanged();
    }

    /**
     * 获取已经选择的设备的ids
     */
    private String getSelectedEqupIds() {
        // Ids of selected type 3 devices are appended with a trailing comma and the last comma is
        // cut off. For example, ids a and b build "a,b," and return "a,b"; when nothing is
        // selected, the result is "".
        StringBuffer selectedIds = new StringBuffer();
        for (int i = 0; i < devicesPushListAdapter.getItemList().size(); i++) {
            if (devicesPushListAdapter.getItemList().get(i) instanceof IGalleryEquipmentBean) {
                IGalleryEquipmentBean equipmentBean = (IGalleryEquipmentBean) devicesPushListAdapter.getItemList().get(i);
                if (equipmentBean.getViewType() == 3 && equipmentBean.isSelect()) {
                    selectedIds.append(equipmentBean.getMacId()).append(",");
                }
            }
        }
        if (selectedIds.length() > 1) {
            return selectedIds.substring(0, selectedIds.length() - 1);
        }
        return "";

    }

    @Override
    public void onClick(View v) {
        // The base class handling runs first, then only the save button is handled here.
        super.onClick(v);
        if (v.getId() == R.id.savePushTv) {
            // When needLogin returns true, the push is abandoned without setting a result.
            if (needLogin()) {
                return;
            }

            //获取被选择的设备的ids

            String selectedEqupIds = getSelectedEqupIds();
            // An empty selection keeps the activity open with a toast instead of returning an
            // empty id list.
            if (TextUtils.isEmpty(selectedEqupIds)) {
                showToast(getString(R.string.push_no_devices_alert));
                return;
            }

            Intent intent = new Intent();
            // The caller reads the comma-separated mac ids from the "macIds" extra.
            intent.putExtra("macIds", selectedEqupIds);
            setResult(Activity.RESULT_OK, intent);
            finish();

        }

    }
}
