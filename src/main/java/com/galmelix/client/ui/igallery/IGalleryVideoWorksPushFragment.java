/*
 * Lets the user choose which devices should receive one or more videos, then sends the push
 * request. The device and video lists arrive in the fragment arguments. The devices are copied, a
 * "select all" entry is put at index 0, and an initial selection is applied before they fill a
 * two-column grid. One video is shown as a single card, and several are shown as a grid of
 * snapshots. Pushing joins the selected mac ids and the video ids into comma-separated lists,
 * saves the mac list per account so a later visit preselects the same devices, and closes the host
 * activity after the request returns.
 */
package com.galmelix.client.ui.igallery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.IGalleryPushWorkAdapter;
import com.galmelix.client.adapter.newadapter.MultiPicImageAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bean.newbean.IGalleryWorkBean;
import com.galmelix.client.bean.newbean.PrivateMutilBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.work.PushVideoRequestApi;
import com.galmelix.client.main.model.VideoBean;
import com.galmelix.client.thirdparty.view.NoScrollGridView;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IGalleryVideoWorksPushFragment extends IGalleryBaseFragment {
    /**
     * Host activity, cast in initData. It is used as a context and for the dialog and finish
     * calls.
     */
    private IGalleryBaseActivity mActivity;
    private TextView mTvPushTitle;
    private TextView mTvPushMsg;
    private View mClPushVideo;
    private ImageView mImageView;
    private NoScrollGridView mNsPushVideo;
    private MultiPicImageAdapter mSnapImgAdapter;

    private TextView pushFuncTv;
    private RecyclerView mEquipmentRv;
    private IGalleryPushWorkAdapter mIGalleryPushWorkAdapter;
    /**
     * Index 0 holds the select-all entry added in initContentView; the remaining entries come from
     * the devices passed in.
     */
    private ArrayList<IGalleryEquipmentBean> mGalleryEquipmentBeans = new ArrayList<>();
    /**
     * Videos to push, read from the "pushVideoBeans" argument.
     */
    private ArrayList<VideoBean> pushVideoBeans;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_igallery_push_video_layout;
    }

    @Override
    protected void initContentView() {
        // Has to come first: it sets mActivity and fills both lists, which every step below relies
        // on.
        initData();
        mTvPushTitle = rootView.findViewById(R.id.tv_push_title);
        mTvPushMsg = rootView.findViewById(R.id.tv_push_msg);
        mClPushVideo = rootView.findViewById(R.id.cl_push_video);
        mNsPushVideo = rootView.findViewById(R.id.ns_push_video_snaps);
        pushFuncTv = rootView.findViewById(R.id.pushFuncTv);
        pushFuncTv.setOnClickListener(this);
        mEquipmentRv = rootView.findViewById(R.id.rv_equipment);
        mEquipmentRv.setLayoutManager(new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false));
        mEquipmentRv.addItemDecoration(new RecycleViewDivider(mActivity, GridLayoutManager.VERTICAL,
                ScreenUtil.dip2px(mActivity, 1), getResources().getColor(R.color.c2)));
        mImageView = rootView.findViewById(R.id.iv_video_snap);
        mIGalleryPushWorkAdapter = new IGalleryPushWorkAdapter(mActivity);
        // The select-all entry counts toward the list size, so one real device gives a size of 2
        // in selectDevices.
        IGalleryEquipmentBean bean = new IGalleryEquipmentBean();
        bean.setTitle(getString(R.string.select_all));
        mGalleryEquipmentBeans.add(0, bean);
        selectDevices();
        mIGalleryPushWorkAdapter.setItemList(mGalleryEquipmentBeans);
        mEquipmentRv.setAdapter(mIGalleryPushWorkAdapter);
        showImg();
    }

    /**
     * Chooses the initial selection. A size of 2 means one real device plus the select-all entry,
     * and then both are selected. When no device has isDefault equal to 1 and there are several
     * devices, the mac ids saved by the last push for this account are matched and selected. For
     * example, with devices A, B and C the size is 4. Saved "A,B,C" selects three, which equals 4
     * - 1, so select-all is marked too. Saved "A,C" leaves select-all unmarked.
     */
    private void selectDevices() {
        boolean isDefault = false;
        for (IGalleryEquipmentBean item : mGalleryEquipmentBeans) {
            if (item.getIsDefault() == 1) {
                isDefault = true;
                break;
            }
        }

        // When some device is marked default and there is more than one device, nothing is
        // preselected here.
        if (isDefault) {
            if (mGalleryEquipmentBeans.size() == 2) {
                for (IGalleryEquipmentBean item : mGalleryEquipmentBeans) {
                    item.setSelect(true);
                }
            }
        } else {
            if (mGalleryEquipmentBeans.size() == 2) {
                for (IGalleryEquipmentBean item : mGalleryEquipmentBeans) {
                    item.setSelect(true);
                }
            } else {
                // Same store and key that setPushAction writes to. The key is built per account
                // id, so each account keeps its own list.
                String macIds = LocalDao.getInstance().getString("pushedDevices",
                        "macIds_" + UserInfoUtil.getInstance().getAccountid(), "");
                if (TextUtils.isEmpty(macIds)) {
                    if (mGalleryEquipmentBeans.size() == 2) {
                        for (IGalleryEquipmentBean item : mGalleryEquipmentBeans) {
                            item.setSelect(true);
                        }
                    }
                } else {
                    String[] deviceMacIds = macIds.split(",");
                    // Saved ids that match no current device are ignored.
                    for (String macId : deviceMacIds) {
                        for (IGalleryEquipmentBean selectBean : mGalleryEquipmentBeans) {
                            if (macId.equals(selectBean.getMacId())) {
                                selectBean.setSelect(true);
                            }
                        }
                    }

                    int number = 0;
                    for (IGalleryEquipmentBean item : mGalleryEquipmentBeans) {
                        if (item.isSelect()) {
                            number += 1;
                        }
                    }

                    if (number == mGalleryEquipmentBeans.size() - 1) {
                        mGalleryEquipmentBeans.get(0).setSelect(true);
                    }
                }
            }
        }
    }

    private void initData() {
        mActivity = (IGalleryBaseActivity) getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The list works on the results of item.clone(), not on the beans that were passed in.
            ArrayList<IGalleryEquipmentBean> galleryEquipmentBeans = (ArrayList<IGalleryEquipmentBean>) bundle.getSerializable("mEquipmentList");
            for (IGalleryEquipmentBean item : galleryEquipmentBeans) {
                IGalleryEquipmentBean bean = item.clone();
                mGalleryEquipmentBeans.add(bean);
            }

            pushVideoBeans = (ArrayList<VideoBean>) bundle.getSerializable("pushVideoBeans");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.pushFuncTv) {
            // When nothing is selected, a toast is shown and no request is sent.
            if (mIGalleryPushWorkAdapter.getSelectItems().size() <= 0) {
                Toast.makeText(mActivity, R.string.no_devices_selected, Toast.LENGTH_LONG).show();
            } else {
                setPushAction(mIGalleryPushWorkAdapter.getSelectItems());
            }
        }
    }

    private void showImg() {
        // Exactly one video gets the card with its title, description and snapshot; any other
        // count uses the snapshot grid.
        if (pushVideoBeans.size() == 1) {
            mClPushVideo.setVisibility(View.VISIBLE);
            mNsPushVideo.setVisibility(View.GONE);
            mTvPushTitle.setText(pushVideoBeans.get(0).getVideoName());
            mTvPushMsg.setText(pushVideoBeans.get(0).getVideoDesc());
            CommonImageLoader.getLoader(mActivity).load(pushVideoBeans.get(0).getImage()).display(mImageView);
        } else {
            mClPushVideo.setVisibility(View.GONE);
            mNsPushVideo.setVisibility(View.VISIBLE);
            mSnapImgAdapter = new MultiPicImageAdapter(mActivity, true);
            mNsPushVideo.setAdapter(mSnapImgAdapter);
            // Only the image url of each video is carried into the grid items.
            List<PrivateMutilBean> images = new ArrayList<>();
            for (VideoBean bean : pushVideoBeans) {
                PrivateMutilBean bean1 = new PrivateMutilBean();
                bean1.setUrl(bean.getImage());
                images.add(bean1);
            }
            mSnapImgAdapter.setDataList(images);
        }
    }


    /**
     * Joins the selected devices' mac ids, stores that list, joins the video ids, and sends both
     * lists to the push API.
     */
    private void setPushAction(ArrayList<IGalleryEquipmentBean> deviceBeans) {
        if (deviceBeans != null && deviceBeans.size() > 0) {
            StringBuilder macStringBuilder = new StringBuilder();
            for (IGalleryEquipmentBean item : deviceBeans) {
                // Devices with a null mac id are left out of the joined list.
                if (item.getMacId() == null) {
                    continue;
                }
                macStringBuilder.append(item.getMacId());
                macStringBuilder.append(",");
            }

            // Drops the trailing comma: devices A and B give "A,B," and then "A,B".
            macStringBuilder.deleteCharAt(macStringBuilder.length() - 1);

            // selectDevices reads this stored list on a later visit to preselect the same devices.
            LocalDao.getInstance().saveString("pushedDevices",
                    "macIds_" + UserInfoUtil.getInstance().getAccountid(), macStringBuilder.toString());

            StringBuilder worksIdStringBuilder = new StringBuilder();
            for (VideoBean bean : pushVideoBeans) {
                worksIdStringBuilder.append(bean.getId());
                worksIdStringBuilder.append(",");
            }

            // Trims the trailing comma from the video id list in the same way.
            worksIdStringBuilder.deleteCharAt(worksIdStringBuilder.length() - 1);

            PushVideoRequestApi api = new PushVideoRequestApi(macStringBuilder.toString(), worksIdStringBuilder.toString());
            HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
                @Override
                public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> response, String msg) {
                    mActivity.hideDialog();
                    showToast(response.getResHeader().getMessage());
                    IGalleryWorkBean bean = new IGalleryWorkBean();
                    bean.setBaseTag("push_nums");
                    bean.setWorksId(pushVideoBeans.get(0).getId());
                    EventBus.getDefault().post(bean);
                    mActivity.finish();
                }

                @Override
                public void onError(Throwable error) {
                    // The host activity also closes after errors and failures, once the error has
                    // been handled.
                    handleException(error);
                    mActivity.finish();
                }

                @Override
                public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> response, String errorMsg) {
                    mActivity.hideDialog();
                    HandleExceptionUtil.handleException(response.getResHeader(), mActivity);
                    mActivity.finish();
                }
            });

        }

    }
}
