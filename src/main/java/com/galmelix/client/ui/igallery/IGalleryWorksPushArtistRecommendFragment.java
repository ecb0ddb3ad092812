/*
 * Lets the user pick display devices and push one artwork to them with a short message of up to
 * twenty characters, shown as a scrolling preview. initContentView reads the arguments, builds a
 * two-column device grid headed by a select-all entry, restores the last pushed selection and
 * loads the artwork image with a blurred copy behind it. Tapping the push button either sends the
 * push at once (secret or already collected work) or opens a dialog offering a paid or free
 * collection or a trial push. A collection that needs payment goes through a pay screen whose
 * result code 197 starts the push. Each push request sent, whether it succeeds or fails, finishes
 * the host activity.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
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

import jp.wasabeef.blurry.Blurry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 艺术推荐
 */
public class IGalleryWorksPushArtistRecommendFragment extends IGalleryBaseFragment {


    /**
     * 发布完成状态码
     */
    private static final int RESULT_DONE = 199;
    /**
     * Compared with fromSource after a successful push; only these three sources get RESULT_DONE
     * set on the host activity.
     */
    private static final String FROM_FAV = "fav";
    private static final String FROM_MY_PIC_GALLERY = "my_pic_gallery";//我的图库
    private static final String FROM_UP_PHOTO = "up_photo";//上传图片+选择设备成功

    private IGalleryBaseActivity mActivity;
    private IGalleryWorksPushBean mDetailBean;
    private TextView pushFuncTv;
    private ImageView pushIv;
    private ImageView pushBgIv;
    private int screenWidth;
    private EditText pushMsgEt;
    private RecyclerView equipmentRv;
    private IGalleryPushWorkAdapter mIGalleryPushWorkAdapter;
    /**
     * Holds the result of clone() on each argument device, with a select-all entry inserted at
     * index 0; this is the list the adapter shows and whose select flags selectDevices sets.
     */
    private ArrayList<IGalleryEquipmentBean> tempList = new ArrayList<>();
    private ArrayList<IGalleryEquipmentBean> mEquipmentList;
    private ScrollTextView scrollTextView;


    /**
     * initData must run first, because mDetailBean and tempList filled there are read by every
     * later step; formatData must run before showDialog, whose button text relies on the
     * reformatted price.
     */
    @Override
    protected void initContentView() {
        initData();
        pushFuncTv = rootView.findViewById(R.id.pushFuncTv);
        pushFuncTv.setOnClickListener(this);
        final TextView msgCountTv = rootView.findViewById(R.id.msgCountTv);
        pushIv = rootView.findViewById(R.id.pushIv);
        pushBgIv = rootView.findViewById(R.id.pushBgIv);
        scrollTextView = rootView.findViewById(R.id.scrollTextView);
        scrollTextView.setSpeed(2);
        pushMsgEt = rootView.findViewById(R.id.pushMsgEt);
        pushMsgEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updates the counter and mirrors the text into the scrolling preview, e.g. typing
                // "hello" shows 5/20 and scrolls "hello".
                String content = pushMsgEt.getText().toString();
                int length = content.length();
                msgCountTv.setText(length + "/20");
                scrollTextView.setText(String.valueOf(s));
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // A tip typed on PushWithTipsActivity travels on the bean; it fills the field (and the
        // counter and preview through the watcher) so it is sent with the push.
        if (!TextUtils.isEmpty(mDetailBean.getTips())) {
            pushMsgEt.setText(mDetailBean.getTips());
        }

        equipmentRv = rootView.findViewById(R.id.equipmentRv);
        // Two columns, vertical, separated by a 1dp divider in color c2.
        equipmentRv.setLayoutManager(new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false));
        equipmentRv.addItemDecoration(new RecycleViewDivider(mActivity, 1, ScreenUtil.dip2px(mActivity, 1.0F), getResources().getColor(R.color.c2)));
        mIGalleryPushWorkAdapter = new IGalleryPushWorkAdapter(mActivity);
        // This bare entry becomes the select-all item; selectDevices reads it through index 0 and
        // counts real devices as size minus one.
        IGalleryEquipmentBean equipmentBean = new IGalleryEquipmentBean();
        equipmentBean.setTitle(getString(R.string.select_all));
        tempList.add(0, equipmentBean);
        //勾选已经选择过得设备，如果没有，就选择所有
        selectDevices();
        mIGalleryPushWorkAdapter.setItemList(tempList);
        equipmentRv.setAdapter(mIGalleryPushWorkAdapter);

        showImg();

        EventBus.getDefault().register(this);
        formatData();
    }

    /**
     * Chooses the initial selection in this order: a default device keeps its own flags, a single
     * device is always fully selected, otherwise the mac ids cached by the last push are
     * re-selected. Example: items [all, A, B, C] with cache "A,C" select A and C only; cache
     * "A,B,C" selects all three and then the select-all entry too.
     */
    private void selectDevices() {
        boolean select = false;
        for (IGalleryEquipmentBean item : tempList) {
            if (item.getIsDefault() == 1) {
                select = true;
                break;
            }
        }
        //默认设备
        if (select) {
            // A size of 2 means the select-all entry plus exactly one real device.
            if (tempList.size() == 2) {
                //只有一个勾选设备默认也要全选
                for (IGalleryEquipmentBean item : tempList) {
                    item.setSelect(true);
                }
            }
            return;
        }
        //没有默认设备
        if (tempList.size() == 2) {
            //只有一个勾选设备默认也要全选
            for (IGalleryEquipmentBean item : tempList) {
                item.setSelect(true);
            }
            return;
        }
        //有缓存设备
        String selectItemStr = LocalDao.getInstance().getString("pushedDevices", "macIds_" + UserInfoUtil.getInstance().getAccountid(), "");
        if (TextUtils.isEmpty(selectItemStr)) {
            if (tempList.size() == 2) {
                //只有一个勾选设备默认也要全选
                for (IGalleryEquipmentBean item : tempList) {
                    item.setSelect(true);
                }
            }
            return;
        } else {
            String[] idArray = selectItemStr.split(",");
            for (String id : idArray) {
                for (IGalleryEquipmentBean item : tempList) {
                    // Cached ids that match no current device are ignored, so devices removed
                    // since the last push drop out silently.
                    if (id.equals(item.getMacId())) {
                        item.setSelect(true);
                    }
                }
            }
            //默认模块可能没有做全选选择，这里要重新计算一遍
            int selectSum = 0;
            for (IGalleryEquipmentBean item : tempList) {
                if (item.isSelect()) {
                    selectSum++;
                }
            }
            // Selection count equal to the real device count means every device is ticked, so the
            // select-all entry is ticked to match.
            if (selectSum == tempList.size() - 1) {
                //去掉了【全选】选项
                tempList.get(0).setSelect(true);
            }
        }
    }


    /**
     * Normalizes the price for display: null, "", "0" and "0.0" become "", and any other value is
     * rounded to two decimals, e.g. "12.5" becomes "12.50". A value that is not numeric text makes
     * the BigDecimal constructor throw NumberFormatException.
     */
    private void formatData() {
        if (mDetailBean.getPrice() == null || "".equals(mDetailBean.getPrice()) || "0".equals(mDetailBean.getPrice()) || "0.0".equals(mDetailBean.getPrice())) {
            mDetailBean.setPrice("");
        } else {
            DecimalFormat format = new DecimalFormat("0.00");
            String value = format.format(new BigDecimal(mDetailBean.getPrice()));
            mDetailBean.setPrice(value);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initContentView so the bus keeps no reference to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the device list, the artwork bean and the caller's source tag from the arguments; with
     * no arguments all three stay unset.
     */
    private void initData() {
        mActivity = (IGalleryBaseActivity) getActivity();
        screenWidth = ScreenUtil.getScreenWidth(mActivity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mEquipmentList = (ArrayList<IGalleryEquipmentBean>) bundle.getSerializable("mEquipmentList");
            for (IGalleryEquipmentBean bean : mEquipmentList) {
                IGalleryEquipmentBean newBean = bean.clone();
                tempList.add(newBean);
            }
            mDetailBean = (IGalleryWorksPushBean) bundle.getSerializable("mDetailBean");
            // fromSource decides later whether a successful push reports RESULT_DONE to the
            // caller.
            fromSource = bundle.getString("fromSource");
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_igallery_push_equ_list_layout1;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.pushFuncTv) {
            // The push button does nothing but warn when the adapter reports no selected items.
            if (mIGalleryPushWorkAdapter.getSelectItems().size() <= 0) {
                Toast.makeText(mActivity, R.string.no_devices_selected, Toast.LENGTH_LONG).show();
                return;
            }
            // Secret works and works already collected push with flag "1" straight away; any other
            // work first goes through the collect dialog.
            if (mDetailBean.isSecrecy()) {
                setPushAction("1", mIGalleryPushWorkAdapter.getSelectItems());
            } else {
                if (mDetailBean.isCollected()) {
                    //收藏过，直接是发布推送
                    setPushAction("1", mIGalleryPushWorkAdapter.getSelectItems());
                } else {
                    //弹出付费框
                    showDialog();
                }
            }
        }
    }

    /**
     * The cropped image fills the foreground at the view's layout size, while the full image is
     * fetched as a bitmap, blurred with radius 90 at half sampling and drawn into the background
     * view.
     */
    private void showImg() {
        ViewGroup.LayoutParams layoutParams = pushIv.getLayoutParams();
        int width = layoutParams.width;
        int height = layoutParams.height;

        CommonImageLoader.getLoader(mActivity).load(mDetailBean.getImageCrop())
                .placeholder(R.drawable.default_bg_cdb3dd)
                .size(width, height).fitCenter().display(pushIv);
        GlideManager.setOnBitmapObtainFromUrlListener(mActivity, mDetailBean.getImageUrl(), R.drawable.bg_default_home_header_image, new GlideManager.BitmapListener() {
            @Override
            public void onObtain(Bitmap bitmap) {
                // The bitmap arrives asynchronously, so a finishing activity is skipped before
                // Blurry is started on it.
                if (mActivity.isFinishing()) {
                    return;
                }
                Blurry.with(mActivity).radius(90).sampling(2).async().from(bitmap).into(pushBgIv);
            }
        });
    }

    /**
     * 发布推送
     *
     * @param renewFlag 是否支付
     */
    private void setPushAction(String renewFlag, ArrayList<IGalleryEquipmentBean> selectItems) {

        // Guards against an empty selection so no request or cache write happens without devices.
        if (selectItems == null || selectItems.size() <= 0) {
            return;
        }

        StringBuilder devices = new StringBuilder();
        //获取mac地址
        for (IGalleryEquipmentBean bean : selectItems) {
            // Items with an empty mac id are left out of the request and the cache.
            if (!TextUtils.isEmpty(bean.getMacId())) {
                devices.append("," + bean.getMacId());
            }
        }
        // Each id is written with a leading comma, so dropping the first character yields the
        // list, e.g. A and B give ",A,B" and then "A,B".
        String macIds = devices.substring(1);
        //缓存设备
        LocalDao.getInstance().saveString("pushedDevices", "macIds_" + UserInfoUtil.getInstance().getAccountid(), macIds);

        // The request takes both id lists in bracketed form, e.g. "[A,B]" and "[works id]".
        macIds = "[" + macIds + "]";
        String worksIds = "[" + mDetailBean.getWorksId() + "]";

        // A progress dialog that the user cannot dismiss stays up until a callback hides it or the
        // activity finishes.
        mActivity.showDialogNotCanDismiss("");

        // The message field text goes with the request as typed, possibly empty.
        PushWorkActionRequestApi pushWorkAction = new PushWorkActionRequestApi(UserInfoUtil.getInstance().getAccountid(), macIds, worksIds, pushMsgEt.getText().toString(), renewFlag, "1");
        HttpEngine.getInstance().doHttpRequest(pushWorkAction, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> equipmentModel, String message) {
                mActivity.hideDialog();
                showToast(equipmentModel.getResHeader().getMessage());
                // Callers that opened this screen from favorites, the picture gallery or a
                // finished upload are told the push completed.
                if (FROM_FAV.equals(fromSource) || FROM_MY_PIC_GALLERY.equals(fromSource) ||
                        FROM_UP_PHOTO.equals(fromSource)) {
                    mActivity.setResult(RESULT_DONE, mActivity.getIntent());
                }

                //成功之后 退出
                mActivity.finish();
            }

            // The activity finishes on a network error as well, so the user never stays on this
            // screen after a push attempt.
            @Override
            public void onError(Throwable e) {
                handleException(e);
                //不成功 也退出
                mActivity.finish();
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> equipmentModel, String message) {
                mActivity.hideDialog();
                HandleExceptionUtil.handleException(equipmentModel.getResHeader(), mActivity);
                //不成功 也退出
                mActivity.finish();
            }
        });
    }


    /**
     * Shows the collect dialog at 80 percent of the display width, e.g. 864 pixels on a 1080 pixel
     * display.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = View.inflate(mActivity, R.layout.dialog_push_action, null);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
        final Window window = dialog.getWindow();
        // 设置window背景
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // 设置窗口宽度
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (display.getWidth() * 0.8);
            window.setAttributes(params);
        }

        TextView tv_title = dialog.findViewById(R.id.tv_title);
        tv_title.setText(R.string.push_dialog_title_product);

        TextView tv_msg = dialog.findViewById(R.id.tv_msg);
        tv_msg.setText(R.string.push_dialog_msg);

        // 添加【确定】按钮
        Button btn_confirm = dialog.findViewById(R.id.btn_confirm);
        // Relies on formatData having turned zero prices into "", so a zero-priced work shows the
        // free label and any other shows e.g. "12.50" followed by the confirm text.
        if (mDetailBean.getPrice() == null || "".equals(mDetailBean.getPrice()) || "0".equals(mDetailBean.getPrice()) || "0.0".equals(mDetailBean.getPrice())) {
            btn_confirm.setText(getString(R.string.push_dialog_confirmbtn_free));
        } else {
            btn_confirm.setText(mDetailBean.getPrice() + getString(R.string.push_dialog_confirmbtn));
        }


        Button btn_experience = dialog.findViewById(R.id.btn_experience);
        btn_experience.setText(R.string.experience120sec);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm starts the collection order; the push only follows from its result.
                addProductCollect();
                dialog.dismiss();
            }
        });
        btn_experience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trial button pushes without collecting, passing renewFlag "0" instead of
                // "1".
                setPushAction("0", mIGalleryPushWorkAdapter.getSelectItems());
                dialog.dismiss();

            }
        });
    }

    /**
     * 添加艺术品订单
     */
    protected void addProductCollect() {

        // Creates an order for this work for the current account, with an empty third argument.
        GetWorksAddOrderRequestApi addProductCollectRequestApi = new GetWorksAddOrderRequestApi(mDetailBean.getWorksId(),
                UserInfoUtil.getInstance().getAccountid(), "");

        HttpEngine.getInstance().doHttpRequest(addProductCollectRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryCollectionOrderBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryCollectionOrderBean> collectionOrderModel, String message) {

                IGalleryCollectionOrderBean collectionOrderBean = collectionOrderModel.getData();
                // A method of "paySuccess" means no payment is needed, so the bean is marked
                // collected and the push goes out at once with flag "1".
                if ("paySuccess".equals(collectionOrderBean.getMethod())) {
                    //不用支付
                    mDetailBean.setCollected(true);
                    mDetailBean.setIfWordPush("1");

                    setPushAction("1", mIGalleryPushWorkAdapter.getSelectItems());
                } else {
                    // The order bean is given the works id before it is handed to the pay screen
                    // in the intent.
                    collectionOrderBean.setWorksId(mDetailBean.getWorksId());
                    Intent intent = new Intent(mActivity, IGalleryNewWorksCollectPayActivity.class);
                    intent.putExtra("IGalleryCollectionOrderBean", collectionOrderBean);
                    intent.putExtra("from", "first");
                    intent.putExtra("detail", true);
                    intent.putExtra("no", 1);
                    // The pay screen answers through onActivityResult under REQUEST_PAY.
                    startActivityForResult(intent, REQUEST_PAY);
                }

            }

            @Override
            public void onError(Throwable e) {
                HandleExceptionUtil.handleException(e, mActivity);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryCollectionOrderBean> collectionOrderModel, String message) {
                HandleExceptionUtil.handleException(collectionOrderModel.getResHeader(), mActivity);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_PAY with result code 197 starts the push; every other result goes to the
        // base class.
        if (requestCode == REQUEST_PAY && resultCode == 197) {
            setPushAction("1", mIGalleryPushWorkAdapter.getSelectItems());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPayResult(PushBean pushBean) {
    }


    /**
     * Request code for the pay screen started in addProductCollect and checked in
     * onActivityResult.
     */
    public static final int REQUEST_PAY = 97;
    private String fromSource;

}
