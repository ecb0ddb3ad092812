/*
 * Shows who a device, identified by the mac id passed at launch, is shared with: the owner's
 * avatar and nickname, a switch for whether sharing is on, and a two-column grid of member users.
 * The member list is fetched from the server when the screen is built. It is fetched again
 * whenever an event bus message arrives that is not a removal request. A removal request opens a
 * confirmation dialog, then deletes that member on the server and from the local list. The switch
 * state lives in the share layout's tag and is sent to the server on each tap. Leaving by the back
 * key or the title back button posts the current member count before closing.
 */
package com.galmelix.client.ui.igallery;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.IGalleryShareMembersListAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.IGalleryEquipmentDetailsEventBean;
import com.galmelix.client.bean.newbean.IGalleryEquShareInfoBean;
import com.galmelix.client.bean.newbean.IGallerySlaveBean;
import com.galmelix.client.bean.newbean.IGallerySlaveUser;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.account.GetShareEquMemRequestApi;
import com.galmelix.client.httpApi.user.RemoveSlaveUserRequestApi;
import com.galmelix.client.httpApi.user.SetEquShareAccessRequestApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IGalleryShareMembersListActivity extends IGalleryBaseActivity {

    private LinearLayout igalleryDeviceIdLayout;
    private ImageView igalleryMasterUserIcon;
    private TextView igalleryMasterUserNameTv;
    private LinearLayout igalleryDeviceShareLayout;
    private ImageView igalleryDeviceShareIv;
    private LinearLayout igalleryDeviceShareAddLayout;
    private ImageView igalleryAddIcon;
    private RecyclerView mRecyclerView;
    private IGalleryShareMembersListAdapter mIGalleryShareMembersListAdapter;
    /**
     * Members currently shown. The list is replaced on each server load and shrunk on each
     * successful removal, and its size is the count posted on exit.
     */
    private ArrayList<IGallerySlaveBean> mEquipmentList = new ArrayList<>();

    /**
     * Confirmation dialog for removals, created on the first removal request and reused for later
     * ones.
     */
    private PubDialogUtil dialog;

    /**
     * Mac id of the device, read from the launch intent in initView and sent with every request
     * this screen makes.
     */
    private String macId;

    /**
     * Stores the mac id under the "macId" extra, the same key initView reads back.
     */
    public static void launch(Activity activity, String macId) {
        Intent intent = new Intent(activity, IGalleryShareMembersListActivity.class);
        intent.putExtra("macId", macId);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_igallery_share_equ_info_layout;
    }

    /**
     * Has to run before getServerData, because it reads the mac id the request needs and binds the
     * views that updateUi writes to.
     */
    private void initView(View v) {
        tvTitle.setText(R.string.share_equ_lable);
        macId = getIntent().getStringExtra("macId");

        igalleryDeviceIdLayout = v.findViewById(R.id.igallery_device_id_layout);
        igalleryMasterUserIcon = v.findViewById(R.id.igallery_master_user_icon);
        igalleryMasterUserNameTv = v.findViewById(R.id.igallery_master_user_name_tv);
        igalleryDeviceShareLayout = v.findViewById(R.id.igallery_device_share_layout);
        igalleryDeviceShareIv = v.findViewById(R.id.igallery_device_share_iv);
        igalleryDeviceShareAddLayout = v.findViewById(R.id.igallery_device_share_add_layout);
        igalleryAddIcon = v.findViewById(R.id.igallery_add_icon);
        mRecyclerView = v.findViewById(R.id.gallery_share_equ_device_rv);
        // Two columns in a vertical grid, separated by a 1dp divider drawn in the c2 color.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, GridLayoutManager.VERTICAL, ScreenUtil.dip2px(this, 1), getResources().getColor(R.color.c2)));
        mIGalleryShareMembersListAdapter = new IGalleryShareMembersListAdapter(mActivity);
        mRecyclerView.setAdapter(mIGalleryShareMembersListAdapter);
        igalleryDeviceShareLayout.setOnClickListener(this);
        igalleryDeviceShareAddLayout.setOnClickListener(this);
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    public void onClick(View v) {
        if (v == igalleryDeviceShareLayout) {
            // Tag "2" means sharing is on and "1" means off, the same mapping updateUi uses for
            // the server's value. A tap flips the tag and swaps the icon to match.
            if ("1".equals(igalleryDeviceShareLayout.getTag())) {
                igalleryDeviceShareLayout.setTag("2");
                igalleryDeviceShareIv.setImageResource(R.mipmap.igallery_setting_push_open);
            } else {
                igalleryDeviceShareIv.setImageResource(R.mipmap.igallery_setting_push_close);
                igalleryDeviceShareLayout.setTag("1");
            }
            // The value sent is the tag just set, so "2" asks the server to turn sharing on and
            // "1" asks it to turn sharing off.
            changeShareEquAccess((String) igalleryDeviceShareLayout.getTag());
        } else if (v == igalleryDeviceShareAddLayout) {
            IGalleryShareMemberAddActivity.launch(mActivity, macId);
        }else if(v == btnLeft) {
            finishEventBus();
        }
    }

    /**
     * Posts an event tagged "updateSlaveNum" carrying the member count, so a listener can refresh
     * its number, then closes the screen.
     */
    private void finishEventBus() {
        IGalleryEquipmentDetailsEventBean bean = new IGalleryEquipmentDetailsEventBean();
        bean.setSlaveNum(mEquipmentList.size());
        bean.setBaseTag("updateSlaveNum");
        EventBus.getDefault().post(bean);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the title back button, so the count is posted either
        // way. Returning true stops the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishEventBus();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the main thread for each IGallerySlaveBean posted while this activity is registered.
     * A bean tagged "removeShareUser" asks for confirmation before that member is removed. Any
     * other tag, including a null one, triggers a full reload of the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addShareMembersProcess(IGallerySlaveBean mIGallerySlaveBean) {
        if (mIGallerySlaveBean != null) {
            if ("removeShareUser".equals(mIGallerySlaveBean.getBaseTag())) {
                if (dialog == null) {
                    dialog = new PubDialogUtil(mActivity);
                }
                View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_prompt, null);
                TextView mTextView = view.findViewById(R.id.tv_dialog_text);
                mTextView.setText(R.string.del_share_user_confirm_tips);
                // Only a confirm listener is supplied; confirming starts the removal and closes
                // the dialog.
                dialog.showDialog(view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeShareUser(mIGallerySlaveBean);
                        dialog.dismiss();
                    }
                }, false, null);
            } else {
                getServerData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initContentView, so the activity stops receiving events
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initContentView() {
        // Registers before the first load, so events posted while the screen is open reach
        // addShareMembersProcess.
        EventBus.getDefault().register(this);
        initView(rootView);
        getServerData();
    }

    /**
     * Sends the switch value to the server. On success only the loading dialog is hidden; the icon
     * and tag were already changed in onClick.
     */
    private void changeShareEquAccess(String isShare) {
        showDialog("");
        SetEquShareAccessRequestApi api = new SetEquShareAccessRequestApi(macId, isShare);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGallerySlaveUser>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGallerySlaveUser> response, String msg) {
                hideDialog();
            }

            @Override
            public void onError(Throwable error) {
                handleException(error);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGallerySlaveUser> response, String errorMsg) {
                hideDialog();
                HandleExceptionUtil.handleException(response.getResHeader(), IGalleryShareMembersListActivity.this);
            }
        });
    }

    /**
     * Deletes the member on the server. The local list changes only after success, and remove
     * drops the first element equal to the bean that came with the event.
     */
    private void removeShareUser(IGallerySlaveBean mIGallerySlaveBean) {
        showDialog("");
        RemoveSlaveUserRequestApi api = new RemoveSlaveUserRequestApi(macId, mIGallerySlaveBean.getuId());
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGallerySlaveUser>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGallerySlaveUser> response, String msg) {
                hideDialog();
                mEquipmentList.remove(mIGallerySlaveBean);
                // A list that is now empty clears the adapter instead of being handed to it.
                if (mEquipmentList.size() > 0) {
                    mIGalleryShareMembersListAdapter.setItemList(mEquipmentList);
                } else {
                    mIGalleryShareMembersListAdapter.clearList();
                }
            }

            @Override
            public void onError(Throwable error) {
                hideDialog();
                handleException(error);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGallerySlaveUser> response, String errorMsg) {
                hideDialog();
                HandleExceptionUtil.handleException(response.getResHeader(), IGalleryShareMembersListActivity.this);
            }
        });
    }

    private void getServerData() {
        // The loading dialog cannot be dismissed while the members are being fetched.
        showDialogNotCanDismiss("");
        GetShareEquMemRequestApi api = new GetShareEquMemRequestApi(macId);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryEquShareInfoBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquShareInfoBean> response, String msg) {
                hideDialog();
                // getData may be null, in which case updateUi leaves the screen as it was.
                updateUi(response.getData());
            }

            @Override
            public void onError(Throwable error) {
                handleException(error);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquShareInfoBean> response, String errorMsg) {
                hideDialog();
                HandleExceptionUtil.handleException(response.getResHeader(), IGalleryShareMembersListActivity.this);
            }
        });
    }

    /**
     * Rebuilds the screen from one server response. The list is cleared first so that repeated
     * loads do not duplicate members.
     */
    private void updateUi(IGalleryEquShareInfoBean bean) {
        if (bean != null) {
            mEquipmentList.clear();
            CommonImageLoader.getLoader(this)
                    .placeholder(R.mipmap.default_user_img)
                    .load(bean.getMasterUrl())
                    .displayCircleImage(igalleryMasterUserIcon);
            igalleryMasterUserNameTv.setText(bean.getNike());
            // Sets the tag together with the icon, so the next tap in onClick flips from the
            // server's state.
            if (bean.isShare()) {
                igalleryDeviceShareIv.setImageResource(R.mipmap.igallery_setting_push_open);
                igalleryDeviceShareLayout.setTag("2");
            } else {
                igalleryDeviceShareIv.setImageResource(R.mipmap.igallery_setting_push_close);
                igalleryDeviceShareLayout.setTag("1");
            }
            // A null or empty slave list leaves mEquipmentList empty, and the adapter is still
            // given that emptied list.
            if (bean.getSlavers() != null && bean.getSlavers().size() > 0) {
                mEquipmentList.addAll(bean.getSlavers());
            }
            mIGalleryShareMembersListAdapter.setItemList(mEquipmentList);
        }
    }
}
