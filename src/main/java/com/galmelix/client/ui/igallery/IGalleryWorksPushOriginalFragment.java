/*
 * Lets the user push one work's image, plus a short message, to devices picked from a two-column
 * grid. initContentView first calls initData to read the arguments, then builds the views, adds a
 * "select all" entry at index 0, preselects devices, loads the image and its blurred backdrop,
 * registers with EventBus and normalizes the price. Tapping push needs at least one selected
 * device. Secret or already collected works push at once; other works open a dialog that either
 * collects the work (paying through another activity if needed, then pushing when it returns) or
 * pushes with "0" as the fullWork argument. setPushAction stores the chosen device ids per
 * account, sends the request and finishes the host activity whatever the outcome.
 */
package com.galmelix.client.ui.igallery;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.IGalleryPushWorkAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.PushBean;
import com.galmelix.client.bean.newbean.IGalleryCollectionOrderBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bean.newbean.IGalleryWorksPushBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.work.GetWorksAddOrderRequestApi;
import com.galmelix.client.httpApi.work.PushWorkActionRequestApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.ui.works.IGalleryNewWorksCollectPayActivity;
import com.galmelix.client.util.GlideManager;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.ScrollTextView;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import jp.wasabeef.blurry.Blurry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作品推送 原作
 */
public class IGalleryWorksPushOriginalFragment extends IGalleryBaseFragment {
    private TextView pushFuncTv;
    private EditText pushMsgEt;
    private ScrollTextView scrollTextView;
    private ImageView pushIv;
    private ImageView pushBgIv;
    /**
     * Request code for the pay activity started by addProductCollect; onActivityResult matches it
     * to resume the push.
     */
    public static final int REQUEST_PAY = 98;
    /**
     * Result code set on the host activity after a successful push, but only for the three sources
     * below.
     */
    private static final int RESULT_DONE = 199;
    private int screenWidth;
    //来源
    private String fromSource;
    /**
     * Only these fromSource values make a successful push report RESULT_DONE to the caller.
     */
    private static final String FROM_FAV = "fav";
    private static final String FROM_MY_PIC_GALLERY = "my_pic_gallery";
    private static final String FROM_UP_PHOTO = "up_photo";

    private IGalleryBaseActivity mActivity;

    private IGalleryPushWorkAdapter mIGalleryPushWorkAdapter;
    private RecyclerView equipmentRv;
    /**
     * Deserialized argument list; tempList is filled from clone() of each entry, and all selection
     * changes in this class go through tempList.
     */
    private ArrayList<IGalleryEquipmentBean> mEquipmentList;
    /**
     * Read from the arguments; formatData rewrites its price, and addProductCollect marks it
     * collected when no payment is needed.
     */
    private IGalleryWorksPushBean mDetailBean;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_igallery_push_equ_list_layout2;
    }

    /**
     * Sizes the load to pushIv's layout params. It then gets the same URL as a bitmap and blurs it
     * into pushBgIv. The isFinishing check skips the blur when the bitmap arrives after the
     * activity has begun closing.
     */
    private void showImg() {
        android.view.ViewGroup.LayoutParams params = pushIv.getLayoutParams();
        int w = params.width;
        int h = params.height;
        CommonImageLoader.getLoader(mActivity).placeholder(R.drawable.default_bg_cdb3dd).size(w, h).load(mDetailBean.getImageUrl()).display(pushIv);
        GlideManager.setOnBitmapObtainFromUrlListener(mActivity, mDetailBean.getImageUrl(), R.drawable.bg_default_home_header_image, new GlideManager.BitmapListener() {
            @Override
            public void onObtain(Bitmap resource) {
                if (mActivity.isFinishing())
                    return;
                Blurry.with(mActivity).radius(90).sampling(2).async().from(resource).into(pushBgIv);
            }
        });
    }

    @Override
    protected void initContentView() {

        // Must come first: mActivity, mDetailBean and tempList, used throughout the rest of this
        // method, are only set there.
        initData();

        pushFuncTv = rootView.findViewById(R.id.pushFuncTv);
        pushFuncTv.setOnClickListener(this);
        TextView msgCountTv = rootView.findViewById(R.id.msgCountTv);
        pushIv = rootView.findViewById(R.id.pushIv);
        pushBgIv = rootView.findViewById(R.id.pushBgIv);
        scrollTextView = (ScrollTextView) rootView.findViewById(R.id.scrollTextView);
        scrollTextView.setSpeed(2);

        pushMsgEt = rootView.findViewById(R.id.pushMsgEt);
        pushMsgEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String text = pushMsgEt.getText().toString();
                // Shows the current length against 20, e.g. "hello" gives "5/20", and mirrors the
                // text into the scrolling preview.
                msgCountTv.setText(text.length() + "/20");
                scrollTextView.setText(String.valueOf(charSequence));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // A tip typed on PushWithTipsActivity travels on the bean; it fills the field (and the
        // counter and preview through the watcher) so it is sent with the push.
        if (!TextUtils.isEmpty(mDetailBean.getTips())) {
            pushMsgEt.setText(mDetailBean.getTips());
        }

        equipmentRv = (RecyclerView) rootView.findViewById(R.id.equipmentRv);
        equipmentRv.setLayoutManager(new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false));
        equipmentRv.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(mActivity, 1), getResources().getColor(R.color.c2)));
        mIGalleryPushWorkAdapter = new IGalleryPushWorkAdapter(mActivity);

        // Synthetic "select all" entry. Only its title is set here. Being at index 0, it is what
        // selectDevices reaches through tempList.get(0), and it counts in tempList.size(), so a
        // size of 2 means exactly one real device.
        IGalleryEquipmentBean pushAllBean = new IGalleryEquipmentBean();
        pushAllBean.setTitle(getString(R.string.select_all));
        tempList.add(0, pushAllBean);
        // Selection flags are set before the list goes to the adapter, so the grid first shows
        // them already applied.
        selectDevices();
        mIGalleryPushWorkAdapter.setItemList(tempList);
        equipmentRv.setAdapter(mIGalleryPushWorkAdapter);

        showImg();
        EventBus.getDefault().register(this);
        // Runs before any push dialog can open, so showDialog sees the normalized price.
        formatData();
    }

    /**
     * After initContentView, index 0 is the "select all" entry and the rest are the cloned
     * devices.
     */
    private ArrayList<IGalleryEquipmentBean> tempList = new ArrayList<>();

    /**
     * Chooses the initial selection. If any entry is a default device, it selects everything only
     * when there is a single real device, and otherwise leaves all unselected. With no default and
     * a single real device, both entries are selected. Otherwise it selects the devices whose
     * macId appears in the saved list. For example, with three devices (size 4) and saved "a,b,c"
     * matching all three, count is 3 == 4 - 1, so "select all" is ticked too.
     */
    private void selectDevices() {
        boolean isDefaultOne = false;
        for (IGalleryEquipmentBean bean : tempList) {
            if (bean.getIsDefault() == 1) {
                isDefaultOne = true;
                break;
            }
        }
        if (isDefaultOne) {
            if (tempList.size() == 2) {
                for (IGalleryEquipmentBean bean : tempList) {
                    bean.setSelect(true);
                }
            }
            return;
        }
        if (tempList.size() == 2) {
            for (IGalleryEquipmentBean bean : tempList) {
                bean.setSelect(true);
            }
            return;
        }
        // Same store and per-account key that setPushAction writes after each push, so the last
        // pushed devices are preselected next time.
        String ids = LocalDao.getInstance().getString("pushedDevices", "macIds_" + UserInfoUtil.getInstance().getAccountid(), "");
        if (TextUtils.isEmpty(ids)) {
            //没有保存过推送的设备
            if (tempList.size() == 2) {
                for (IGalleryEquipmentBean bean : tempList) {
                    bean.setSelect(true);
                }
            }
        } else {

            String[] strings = ids.split(",");
            for (String deviceId : strings
            ) {
                for (IGalleryEquipmentBean bean : tempList) {
                    if (deviceId.equals(bean.getMacId())) {
                        bean.setSelect(true);
                    }
                }
            }

            int count = 0;
            for (IGalleryEquipmentBean bean : tempList) {
                if (bean.isSelect()) {
                    count++;
                }
            }
            // Ticks "select all" only when every real device was matched; a partial match leaves
            // it off.
            if (count == tempList.size() - 1) {
                tempList.get(0).setSelect(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of initContentView.
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        mActivity = (IGalleryBaseActivity) getActivity();
        screenWidth = ScreenUtil.getScreenWidth(mActivity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Expects the keys mEquipmentList, mDetailBean and fromSource. Without arguments these
            // fields stay null and tempList stays empty.
            mEquipmentList = (ArrayList<IGalleryEquipmentBean>) bundle.getSerializable("mEquipmentList");
            for (IGalleryEquipmentBean bean : mEquipmentList) {
                IGalleryEquipmentBean newBean = bean.clone();
                tempList.add(newBean);
            }
            mDetailBean = (IGalleryWorksPushBean) bundle.getSerializable("mDetailBean");
            fromSource = bundle.getString("fromSource");
        }
    }

    /**
     * Null, "", "0" and "0.0" become "", which showDialog treats as free. Any other value is
     * parsed as a BigDecimal and written with two decimals, e.g. "12.5" gives "12.50" and "3"
     * gives "3.00". Text that BigDecimal cannot parse throws NumberFormatException.
     */
    private void formatData() {
        if (mDetailBean.getPrice() == null || "".equals(mDetailBean.getPrice()) || "0".equals(mDetailBean.getPrice()) || "0.0".equals(mDetailBean.getPrice())) {
            mDetailBean.setPrice("");
        } else {
            DecimalFormat dr = new DecimalFormat("0.00");
            BigDecimal prc = new BigDecimal(mDetailBean.getPrice());
            String price = dr.format(prc);
            mDetailBean.setPrice(price);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.pushFuncTv) {
            if (mIGalleryPushWorkAdapter.getSelectItems().size() <= 0) {
                Toast.makeText(mActivity, R.string.no_devices_selected, Toast.LENGTH_LONG).show();
                return;
            }

            // Secret works and collected works take the same direct push with "1"; only
            // uncollected public works go through the dialog.
            if (mDetailBean.isSecrecy()) {
                //私密的直接推送
                setPushAction("1", mIGalleryPushWorkAdapter.getSelectItems());
            } else {
                //非私密的，如果没有收藏，走收藏流程
                if (!mDetailBean.isCollected()) {
                    showDialog();
                } else {
                    setPushAction("1", mIGalleryPushWorkAdapter.getSelectItems());
                }
            }
        }
    }

    /**
     * Joins the macIds of the chosen entries, skipping empty ones. Each id is prefixed with a
     * comma and substring(1) drops the first comma, so A1 and B2 give ",A1,B2", then "A1,B2". That
     * string is saved per account, then sent as "[A1,B2]" together with the work id in brackets
     * and the typed message.
     */
    private void setPushAction(String fullWork, ArrayList<IGalleryEquipmentBean> devicesList) {
        if (devicesList == null || devicesList.size() <= 0)
            return;
        StringBuilder devicesId = new StringBuilder();
        for (IGalleryEquipmentBean bean
                : devicesList) {
            if (!TextUtils.isEmpty(bean.getMacId())) {
                devicesId.append("," + bean.getMacId());
            }
        }
        String devicesIds = devicesId.substring(1);
        LocalDao.getInstance().saveString("pushedDevices", "macIds_" + UserInfoUtil.getInstance().getAccountid(), devicesIds);
        String deviceIds = "[" + devicesIds + "]";
        String workId = "[" + mDetailBean.getWorksId() + "]";
        // Blocking progress dialog, hidden in onSuccess and onFailed before the activity finishes.
        mActivity.showDialogNotCanDismiss("");
        PushWorkActionRequestApi api = new PushWorkActionRequestApi(UserInfoUtil.getInstance().getAccountid(), deviceIds, workId, pushMsgEt.getText().toString(), fullWork, "2");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> response, String requestType) {
                mActivity.hideDialog();
                showToast(response.getResHeader().getMessage());
                // For other sources the activity finishes with whatever result it already had.
                if (FROM_FAV.equals(fromSource) || FROM_MY_PIC_GALLERY.equals(fromSource) || FROM_UP_PHOTO.equals(fromSource)) {
                    mActivity.setResult(RESULT_DONE, mActivity.getIntent());
                }
                mActivity.finish();
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
                mActivity.finish();
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> response, String requestType) {
                mActivity.hideDialog();
                HandleExceptionUtil.handleException(response.getResHeader(), mActivity);
                mActivity.finish();
            }
        });
    }

    /**
     * Shows a dialog at 80% of the screen width with a transparent background. Confirm collects
     * the work through addProductCollect; the other button pushes at once with "0". Both dismiss
     * the dialog after starting their action, and a touch outside cancels it without pushing.
     */
    private void showDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = View.inflate(mActivity, R.layout.dialog_push_action, null);
        builder.setView(view);
        final AlertDialog dlg = builder.show();
        dlg.setCanceledOnTouchOutside(true);
        //获取对话框所在的窗体
        Window dialogWindow = dlg.getWindow();
        if (null != dialogWindow) {
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            //获取屏幕尺寸
            Display d = getActivity().getWindowManager().getDefaultDisplay();
            //获取对话框当前的参数值
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            //宽度为屏幕宽度的0.8
            p.width = (int) (d.getWidth() * 0.8);
            //将属性设置给窗体
            dialogWindow.setAttributes(p);
        }

        TextView title = dlg.findViewById(R.id.tv_title);
        title.setText(R.string.push_dialog_title_product);
        TextView msg = dlg.findViewById(R.id.tv_msg);
        msg.setText(R.string.push_dialog_msg);
        Button confirm = dlg.findViewById(R.id.btn_confirm);
        // Since formatData already turned "0" and "0.0" into "", a free work shows the free label.
        // A price of "12.50" shows "12.50" followed by the confirm suffix string.
        String btnMsg = mDetailBean.getPrice() == null || "".equals(mDetailBean.getPrice()) || "0".equals(mDetailBean.getPrice()) || "0.0".equals(mDetailBean.getPrice()) ? getString(R.string.push_dialog_confirmbtn_free) : mDetailBean.getPrice() + getString(R.string.push_dialog_confirmbtn);
        confirm.setText(btnMsg);
        Button experience = dlg.findViewById(R.id.btn_experience);
        experience.setText(R.string.experience120sec);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProductCollect();
                dlg.dismiss();
            }
        });
        experience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPushAction("0", mIGalleryPushWorkAdapter.getSelectItems());
                dlg.dismiss();
            }
        });
    }

    /**
     * 添加收藏
     */
    protected void addProductCollect() {
        // Creates a collection order for the work. If the returned method is "paySuccess", no
        // payment is required, so the bean is marked collected and the push goes ahead with "1".
        // Otherwise the order bean, carrying the work id, goes to the pay activity.
        GetWorksAddOrderRequestApi addOrderRequestApi = new GetWorksAddOrderRequestApi(
                mDetailBean.getWorksId(), UserInfoUtil.getInstance().getAccountid(), "");
        HttpEngine.getInstance().doHttpRequest(addOrderRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryCollectionOrderBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryCollectionOrderBean> beanGalleryBaseModel, String s) {
                IGalleryCollectionOrderBean bean = beanGalleryBaseModel.getData();
                if ("paySuccess".equals(bean.getMethod())) {
                    //无需支付的
                    mDetailBean.setCollected(true);
                    mDetailBean.setIfWordPush("1");
                    setPushAction("1", mIGalleryPushWorkAdapter.getSelectItems());
                } else {
                    bean.setWorksId(mDetailBean.getWorksId());
                    bean.setWorksId(mDetailBean.getWorksId());
                    //有需要支付的
                    Intent intent = new Intent(mActivity, IGalleryNewWorksCollectPayActivity.class);
                    intent.putExtra("IGalleryCollectionOrderBean", bean);
                    intent.putExtra("from", "first");
                    intent.putExtra("detail", true);
                    intent.putExtra("no", 2);
                    // Started from the fragment, so the result comes back to this fragment's
                    // onActivityResult with REQUEST_PAY.
                    startActivityForResult(intent, REQUEST_PAY);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors and failed replies only report; no push happens and the screen stays open
                // for another try.
                HandleExceptionUtil.handleException(throwable, mActivity);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryCollectionOrderBean> beanGalleryBaseModel, String s) {
                HandleExceptionUtil.handleException(beanGalleryBaseModel.getResHeader(), mActivity);
            }
        });

    }

    /**
     * Only a return from the pay screen with result 197 pushes, using the current grid selection;
     * every other result goes to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 197: payment completed
        if (requestCode == REQUEST_PAY && resultCode == 197) {
            setPushAction("1", mIGalleryPushWorkAdapter.getSelectItems());
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPayResult(PushBean pushBean) {
    }
}
