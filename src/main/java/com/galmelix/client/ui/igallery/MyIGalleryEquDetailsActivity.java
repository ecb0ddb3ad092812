/*
 * Shows one device's details screen and lets the user change its settings or leave it. launch puts
 * the device bean and an owner role into the Intent. initContentView registers with EventBus, then
 * initView reads those extras, wires clicks, picks visible rows from the bean's flags and the
 * role, and calls setData to paint text and toggle icons. onClick sends each row to another screen
 * or to a request method: under a progress dialog, a success either flips a toggle's tag and icon
 * or posts the bean on EventBus and finishes. Toggle views keep their shown state in string tags
 * that setData seeds, onClick reads and the callbacks flip.
 */
package com.galmelix.client.ui.igallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.IGalleryEquipmentDetailsEventBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bluetooth.ui.BluetoothRemoteControlActivity;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.GetPushWorkListApi;
import com.galmelix.client.httpApi.device.SettingChildrenOnOffApi;
import com.galmelix.client.httpApi.device.SettingIsDefaultApi;
import com.galmelix.client.httpApi.user.DeleteSlaveDeniedEquRequestApi;
import com.galmelix.client.httpApi.user.RemoteControlEquRequestApi;
import com.galmelix.client.httpApi.user.UnBindEquRequestApi;
import com.galmelix.client.mine.mypush.model.FolderDataBean;
import com.galmelix.client.mine.mypush.ui.DeviceWorkListActivity;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.ui.equipment.ContorlEquimentActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * iGallery设备信息界面功能 我的界面
 */
public class MyIGalleryEquDetailsActivity extends IGalleryBaseActivity {

    /**
     * Rows are matched by identity in onClick to choose an action; the TextViews and ImageViews
     * beside them show values written by setData.
     */
    private LinearLayout igalleryDeviceIdLayout, igalleryDeviceNameLayout, igalleryDeviceShareLayout, igalleryDevicePushLayout;
    /**
     * igalleryDeviceUnbindLayout is a TextView; initView relabels it for every role except master.
     */
    private TextView igalleryDeviceIdTv, igalleryDeviceNameTv, igalleryDeviceShareTv, igalleryDeviceUnbindLayout;
    private ImageView igalleryDevicePushIv;
    private LinearLayout igalleryDeviceRemoteLayout, igalleryControllerLayout, igalleryPushWorksLayout, igallery_device_default_layout;
    private LinearLayout igallery_children_layout;
    /**
     * Tag is "1" when shown as the default device and "0" otherwise; onClick and
     * setIsDefaultDevice read and flip it.
     */
    private ImageView igallery_device_default_iv;
    private View mBluetoothLine;
    /**
     * Tag is "1" or "0" for the kid-mode toggle; initView hides its row, so clicks reach it only
     * if the row is made visible.
     */
    private ImageView igallery_children_iv;
    // 传入的设备数据
    private IGalleryEquipmentBean mIGalleryEquipmentBean;

    /**
     * Created on the first QR request and reused for every later one.
     */
    private PubDialogUtil dialog;
    //生成的二维码的大小
    private int QRCodeWidth = 380;


    /**
     * Role values passed to launch as ownerType; onClick uses them to choose between unbinding and
     * deleting and which type string to send.
     */
    public static final int THE_GALLERY_EQUMENT_IS_MASTER = 0x02;// 管理员
    public static final int THE_GALLERY_EQUMENT_IS_SLAVE = 0x03;// 接收方
    public static final int THE_GALLERY_EQUMENT_IS_PROCESS = 0x04;// 审核中
    public static final int THE_GALLERY_EQUMENT_IS_REFUSED = 0x05;// 审核被拒绝
    /**
     * Also the fallback when the Intent has no "ownerType" extra.
     */
    private int ownerType = THE_GALLERY_EQUMENT_IS_MASTER;

    /**
     * The keys must match the ones initView reads, and the bean travels as a Serializable extra,
     * which initView reads back with getSerializableExtra.
     */
    public static void launch(Activity activity, IGalleryEquipmentBean data, int ownerType) {
        Intent intent = new Intent(activity, MyIGalleryEquDetailsActivity.class);
        intent.putExtra("ownerType", ownerType);
        intent.putExtra("IGalleryEquipmentBean", data);
        activity.startActivity(intent);
    }

    /**
     * 更新设备的标题和分享人数
     *
     * @param eventBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void galleryDetailsProcess(IGalleryEquipmentDetailsEventBean eventBean) {
        // The tag "equTitle" replaces the title and "updateSlaveNum" replaces the share count; any
        // other tag changes nothing but still re-renders. The event must carry a non-null base
        // tag, since equals is called on it.
        if (eventBean != null) {
            if (eventBean.getBaseTag().equals("equTitle")) {
                mIGalleryEquipmentBean.setTitle(eventBean.getTitle());
            } else if (eventBean.getBaseTag().equals("updateSlaveNum")) {
                mIGalleryEquipmentBean.setSlaveNum(eventBean.getSlaveNum());
            }
            // Re-rendering every row makes the new title or count visible at once.
            setData(mIGalleryEquipmentBean);
        }

    }

    /**
     * 接收通知过来的设备数据
     *
     * @param newIGalleryBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void communityAllEventProcess(IGalleryEquipmentBean newIGalleryBean) {
        // Copies state fields from the pushed bean into the held one but does not call setData, so
        // the views reflect them only on the next render. Posts from unBindEqu and
        // deleteSlaveDeniedEqu carry this same type and also reach this subscriber while it is
        // registered.
        if (newIGalleryBean != null) {
            /**
             * 更新所有的状态
             */
            mIGalleryEquipmentBean.setCarousel(newIGalleryBean.getCarousel());
            mIGalleryEquipmentBean.setOfficial(newIGalleryBean.getOfficial());
            mIGalleryEquipmentBean.setPersonal(newIGalleryBean.getPersonal());
            mIGalleryEquipmentBean.setShare(newIGalleryBean.getShare());
            mIGalleryEquipmentBean.setReceivePush(newIGalleryBean.getReceivePush());
            // Plates are taken only from a "screen" update, and light fields only from a "light"
            // update, so other updates leave them as they were.
            if ("screen".equals(newIGalleryBean.getBaseTag())) {
                mIGalleryEquipmentBean.setPlates(newIGalleryBean.getPlates());
            }
            if ("light".equals(newIGalleryBean.getBaseTag())) {
                mIGalleryEquipmentBean.setLight(newIGalleryBean.getLight());
                mIGalleryEquipmentBean.setLightOn(newIGalleryBean.getLightOn());
            }

        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_igallery_details_layout;
    }

    /**
     * Listeners are attached in initView instead.
     */
    @Override
    protected void setContentListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initContentView; without it EventBus would keep a
        // reference to the destroyed activity and deliver events to it.
        EventBus.getDefault().unregister(MyIGalleryEquDetailsActivity.this);
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.igallery_et_equipment_details_txt);
        // Registered before initView runs, so even when initView finishes the activity for missing
        // data, onDestroy still has a registration to remove.
        EventBus.getDefault().register(MyIGalleryEquDetailsActivity.this);
        initView(rootView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the master role sees the QR code. The code encodes getCodeMacId(), while the
        // caption shows getMacId().
        if (v == igalleryDeviceIdLayout) {
            if (ownerType == THE_GALLERY_EQUMENT_IS_MASTER) {
                showQrCodeDialog(mIGalleryEquipmentBean.getCodeMacId(), "ID:" + mIGalleryEquipmentBean.getMacId());
            } else {
                showToast(getString(R.string.share_see_code_error_tips));
            }
        } else if (v == igalleryDeviceNameLayout) {
            // 设备名称
            IGallerySettingEquNameActivity.launch(mActivity, mIGalleryEquipmentBean);
        } else if (v == igalleryDeviceShareLayout) {
            //分享设备
            IGalleryShareMembersListActivity.launch(mActivity, mIGalleryEquipmentBean.getMacId());//传递macId
        } else if (v == igalleryDevicePushLayout) {
            //设置开关推送
            //1为开启，2为关闭
            if ("1".equals(igalleryDevicePushLayout.getTag())) {
                igalleryDevicePushLayout.setTag("2");
            } else {
                igalleryDevicePushLayout.setTag("1");
            }
            setPushFunction((String) igalleryDevicePushLayout.getTag());
        } else if (v == igalleryDeviceRemoteLayout) {
            // 遥控器设置
            ContorlEquimentActivity.launch(mActivity, mIGalleryEquipmentBean);
        } else if (v == igalleryDeviceUnbindLayout) {
            // 解绑设备/申请删除
            if (ownerType == THE_GALLERY_EQUMENT_IS_MASTER) {//管理员应走解绑
                unBindEqu("1");
            } else if (ownerType == THE_GALLERY_EQUMENT_IS_SLAVE) {//接收方应走解绑
                unBindEqu("2");
            } else if (ownerType == THE_GALLERY_EQUMENT_IS_PROCESS) {//审核中应走删除
                deleteSlaveDeniedEqu("2");
            } else if (ownerType == THE_GALLERY_EQUMENT_IS_REFUSED) {//被拒绝应走删除
                deleteSlaveDeniedEqu("1");
            }
        } else if (v == igalleryControllerLayout) {
            /**
             * 蓝牙连接
             */
            String sign = mIGalleryEquipmentBean.getMacId();
            // A value longer than 12 characters that contains a space keeps only the trimmed text
            // after the first space. For example, "X1 0123456789AB" (15 characters) becomes
            // "0123456789AB". Shorter values, or values without a space, pass unchanged.
            if (!TextUtils.isEmpty(sign) && sign.length() > 12) {
                if (sign.contains(" ")) {
                    int length = sign.length();
                    int index = sign.indexOf(" ") + 1;
                    String newSting = sign.substring(index, length);
                    // A trailing space leaves nothing after the cut, so the sign becomes empty.
                    if (TextUtils.isEmpty(newSting)) {
                        newSting = "";
                    }
                    sign = newSting.trim();
                }
            }
            BluetoothRemoteControlActivity.launch(this, mIGalleryEquipmentBean.getTitle(), sign);
        } else if (v == igalleryPushWorksLayout) {
            /**
             * 推送作品
             */
            if (mIGalleryEquipmentBean.getType() == 1) {
                /**
                 * 管理员身份 才能推送作品
                 */
                hasPushHistory(mIGalleryEquipmentBean);
            } else if (mIGalleryEquipmentBean.getType() == 2) {
                // The toast is built with null text and filled by setText afterwards.
                Toast toast = Toast.makeText(this, null, Toast.LENGTH_SHORT);
                toast.setText(getString(R.string.not_main_bind_tips));
                toast.show();
            }
        } else if (v == igallery_device_default_layout) {
            // Asks for the opposite of the shown state: tag "0" sends "1", and any other tag,
            // including "1", sends "0". The icon changes only when the server reports success.
            String isDefault = "1";
            if ("0".equals(igallery_device_default_iv.getTag())) {
                isDefault = "1";
            } else {
                isDefault = "0";
            }
            setIsDefaultDevice(isDefault);

        } else if (v == igallery_children_layout) {
            // Same inversion as the default toggle, read from the kid-mode tag.
            String isDefault = "1";
            if ("0".equals(igallery_children_iv.getTag())) {
                isDefault = "1";
            } else {
                isDefault = "0";
            }
            setChildOnOff(isDefault);

        }
    }

    /**
     * Shows a progress dialog that cannot be dismissed, then sends the request. On a "success"
     * code the icon is flipped by its current tag rather than by isDefault; both agree because
     * onClick derived isDefault as the inverse of that tag. Any other code shows the server's
     * message.
     */
    private void setChildOnOff(String isDefault) {
        showDialogNotCanDismiss("");
        SettingChildrenOnOffApi onOffApi = new SettingChildrenOnOffApi(isDefault, mIGalleryEquipmentBean.getMacId());
        HttpEngine.getInstance().doHttpRequest(onOffApi, new HttpRequestListener<GalleryBaseModel>() {
            @Override
            public void onSuccess(GalleryBaseModel model, String result) {
                hideDialog();
                // Success is judged by the header code even inside onSuccess, compared
                // case-insensitively.
                if ("success".equalsIgnoreCase(model.getResHeader().getCode())) {
                    if ("1".equals(igallery_children_iv.getTag())) {
                        igallery_children_iv.setTag("0");
                        igallery_children_iv.setImageResource(R.mipmap.igallery_setting_push_close);
                    } else {
                        igallery_children_iv.setTag("1");
                        igallery_children_iv.setImageResource(R.mipmap.igallery_setting_push_open);
                    }
                } else {
                    String tips = model.getResHeader().getMessage();
                    showToast(tips);
                }
            }

            @Override
            public void onError(Throwable error) {
                handleException(error);
            }

            @Override
            public void onFailed(GalleryBaseModel data, String result) {
                hideDialog();
                // HandleExceptionUtil reports the response header's failure.
                HandleExceptionUtil.handleException(data.getResHeader(), MyIGalleryEquDetailsActivity.this);
            }
        });
    }

    /**
     * Same flow as setChildOnOff, aimed at the default-device flag and its toggle.
     */
    private void setIsDefaultDevice(String isDefault) {
        showDialogNotCanDismiss("");
        SettingIsDefaultApi defaultApi = new SettingIsDefaultApi(isDefault, mIGalleryEquipmentBean.getMacId());
        HttpEngine.getInstance().doHttpRequest(defaultApi, new HttpRequestListener<GalleryBaseModel>() {
            @Override
            public void onSuccess(GalleryBaseModel model, String result) {
                hideDialog();
                if ("success".equalsIgnoreCase(model.getResHeader().getCode())) {
                    if ("1".equals(igallery_device_default_iv.getTag())) {
                        igallery_device_default_iv.setTag("0");
                        igallery_device_default_iv.setImageResource(R.mipmap.igallery_setting_push_close);
                    } else {
                        igallery_device_default_iv.setTag("1");
                        igallery_device_default_iv.setImageResource(R.mipmap.igallery_setting_push_open);
                    }
                } else {
                    String tips = model.getResHeader().getMessage();
                    showToast(tips);
                }
            }

            @Override
            public void onError(Throwable error) {
                handleException(error);
            }

            @Override
            public void onFailed(GalleryBaseModel data, String result) {
                hideDialog();
                HandleExceptionUtil.handleException(data.getResHeader(), MyIGalleryEquDetailsActivity.this);
            }
        });
    }

    /**
     * Reads the role and bean from the Intent. A missing bean shows a toast and finishes before
     * any view lookup, so the view fields stay null. The visibility blocks that follow run in
     * order, and later blocks override earlier ones.
     */
    private void initView(View rootView) {
        ownerType = getIntent().getIntExtra("ownerType", THE_GALLERY_EQUMENT_IS_MASTER);
        mIGalleryEquipmentBean = (IGalleryEquipmentBean) getIntent().getSerializableExtra("IGalleryEquipmentBean");

        if (mIGalleryEquipmentBean == null) {
            showToast(R.string.common_string_data_error);
            finish();
            return;
        }

        igalleryDeviceIdLayout = (LinearLayout) rootView.findViewById(R.id.igallery_device_id_layout);
        igalleryDeviceIdTv = (TextView) rootView.findViewById(R.id.igallery_device_id_tv);
        igalleryDeviceNameLayout = (LinearLayout) rootView.findViewById(R.id.igallery_device_name_layout);
        igalleryDeviceNameTv = (TextView) rootView.findViewById(R.id.igallery_device_name_tv);
        igalleryDeviceShareLayout = (LinearLayout) rootView.findViewById(R.id.igallery_device_share_layout);
        igalleryDeviceShareTv = (TextView) rootView.findViewById(R.id.igallery_device_share_tv);
        igalleryDevicePushLayout = (LinearLayout) rootView.findViewById(R.id.igallery_device_push_layout);
        igalleryDevicePushIv = (ImageView) rootView.findViewById(R.id.igallery_device_push_iv);
        igalleryDeviceRemoteLayout = (LinearLayout) rootView.findViewById(R.id.igallery_device_remote_layout);
        igalleryDeviceUnbindLayout = (TextView) rootView.findViewById(R.id.igallery_device_unbind_layout);
        igalleryControllerLayout = (LinearLayout) rootView.findViewById(R.id.igallery_blue_controller);
        igalleryPushWorksLayout = (LinearLayout) rootView.findViewById(R.id.my_push_works); // 推送作品
        mBluetoothLine = rootView.findViewById(R.id.bluetoothLine);

        igallery_device_default_iv = (ImageView) rootView.findViewById(R.id.igallery_device_default_iv);
        igallery_children_iv = (ImageView) rootView.findViewById(R.id.igallery_children_iv);
        igallery_device_default_layout = (LinearLayout) rootView.findViewById(R.id.igallery_device_default_layout);
        igallery_children_layout = (LinearLayout) rootView.findViewById(R.id.igallery_children_layout);

        // The listener is attached, but the next line hides the row.
        igallery_children_layout.setOnClickListener(this);

        igallery_children_layout.setVisibility(View.GONE);

        igallery_device_default_layout.setOnClickListener(this);
        igalleryDeviceIdLayout.setOnClickListener(this);
        igalleryDeviceNameLayout.setOnClickListener(this);
        igalleryDeviceShareLayout.setOnClickListener(this);
        igalleryDevicePushLayout.setOnClickListener(this);
        igalleryDeviceRemoteLayout.setOnClickListener(this);
        igalleryDeviceUnbindLayout.setOnClickListener(this);
        igalleryControllerLayout.setOnClickListener(this);
        igalleryPushWorksLayout.setOnClickListener(this);

        // 是否显示蓝牙
        if ("1".equals(mIGalleryEquipmentBean.getBluetooth())) {
            if ((mIGalleryEquipmentBean.getStatus() == 1 && mIGalleryEquipmentBean.getType() == 2) || (mIGalleryEquipmentBean.getType() == 1)) {
                igalleryControllerLayout.setVisibility(View.VISIBLE); // 蓝牙
                igallery_device_default_layout.setVisibility(View.VISIBLE);
                igalleryDevicePushLayout.setVisibility(View.VISIBLE);
                mBluetoothLine.setVisibility(View.VISIBLE);
            } else {
                igalleryControllerLayout.setVisibility(View.GONE); // 蓝牙
                igallery_device_default_layout.setVisibility(View.GONE);
                igalleryDevicePushLayout.setVisibility(View.GONE);
                mBluetoothLine.setVisibility(View.GONE);
            }
        } else {
            // The default and push rows are left as they are here; the type check below decides
            // them.
            igalleryControllerLayout.setVisibility(View.GONE); // 蓝牙
            mBluetoothLine.setVisibility(View.GONE);
        }
        // 是否显示推送，type取值，1为管理员；2为接收者
        if (mIGalleryEquipmentBean.getType() == 1) {
            igalleryPushWorksLayout.setVisibility(View.VISIBLE); // 推送作品
            igallery_device_default_layout.setVisibility(View.VISIBLE);
            igalleryDevicePushLayout.setVisibility(View.VISIBLE);
        } else {
            igalleryPushWorksLayout.setVisibility(View.GONE); // 推送作品
            igallery_device_default_layout.setVisibility(View.GONE);
            igalleryDevicePushLayout.setVisibility(View.GONE);
        }
        // For the master role, the push row shows unless getM2() returns 1, and the share and
        // remote rows are forced visible. Other roles only relabel the unbind text.
        if (ownerType == THE_GALLERY_EQUMENT_IS_MASTER) {
            if (mIGalleryEquipmentBean.getM2() == 1) {
                igalleryDevicePushLayout.setVisibility(View.GONE);
            } else {
                igalleryDevicePushLayout.setVisibility(View.VISIBLE);
            }
            igalleryDeviceShareLayout.setVisibility(View.VISIBLE);  //默认显示
            igalleryDeviceRemoteLayout.setVisibility(View.VISIBLE); //默认显示
        } else if (ownerType == THE_GALLERY_EQUMENT_IS_SLAVE) {
            igalleryDeviceUnbindLayout.setText(R.string.unbind_equ_tips);
        } else if (ownerType == THE_GALLERY_EQUMENT_IS_PROCESS) {
            igalleryDeviceUnbindLayout.setText(R.string.del_apply);
        } else if (ownerType == THE_GALLERY_EQUMENT_IS_REFUSED) {
            igalleryDeviceUnbindLayout.setText(R.string.delete);
        }
        //S3为1时不显示推送和遥控器
        if (mIGalleryEquipmentBean.getS3() == 1) {
            igalleryDevicePushLayout.setVisibility(View.GONE);
            igalleryDeviceRemoteLayout.setVisibility(View.GONE);
        }
        //A0系列不显示遥控器一栏
        if ("A0".equals(mIGalleryEquipmentBean.getSeries())) {
            igalleryDeviceRemoteLayout.setVisibility(View.GONE);
        }
        // Runs last, so the tags and icons match the bean before the user can click a toggle.
        setData(mIGalleryEquipmentBean);
    }

    /**
     * 设置数据
     */
    private void setData(IGalleryEquipmentBean equipmentBean) {
        // A null bean leaves the views untouched. Otherwise the bean is logged as JSON through
        // Gson at error level.
        if (equipmentBean != null) {
            Logger.YMM().e("MyIGalleryEquDetailsActivity setData  ==== " + new Gson().toJson(equipmentBean));
            igalleryDeviceIdTv.setText(equipmentBean.getMacId());
            igalleryDeviceNameTv.setText(equipmentBean.getTitle());
            // Both branches give the count followed by the share_user_nums string; for example, 3
            // yields "3" plus that suffix.
            if (equipmentBean.getSlaveNum() == 0) {
                igalleryDeviceShareTv.setText("0" + getString(R.string.share_user_nums));
            } else {
                igalleryDeviceShareTv.setText(equipmentBean.getSlaveNum() + getString(R.string.share_user_nums));
            }
            //显示推送情况
            if (1 == equipmentBean.getReceivePush()) {
                igalleryDevicePushIv.setImageResource(R.mipmap.igallery_setting_push_open);
                igalleryDevicePushLayout.setTag("1");
            } else {
                igalleryDevicePushLayout.setTag("2");
                igalleryDevicePushIv.setImageResource(R.mipmap.igallery_setting_push_close);
            }
            // 是否是默认设备
            if (1 == equipmentBean.getIsDefault()) {
                igallery_device_default_iv.setImageResource(R.mipmap.igallery_setting_push_open);
                igallery_device_default_iv.setTag("1");
            } else {
                igallery_device_default_iv.setTag("0");
                igallery_device_default_iv.setImageResource(R.mipmap.igallery_setting_push_close);
            }
            // 是否是儿童模式
            if ("1".equals(equipmentBean.getIsKidMode())) {
                igallery_children_iv.setImageResource(R.mipmap.igallery_setting_push_open);
                igallery_children_iv.setTag("1");
            } else {
                igallery_children_iv.setTag("0");
                igallery_children_iv.setImageResource(R.mipmap.igallery_setting_push_close);
            }
        }
    }

    /**
     * 显示二维码弹出框
     *
     * @param content
     * @param txt
     */
    private void showQrCodeDialog(String content, String txt) {
        // A fresh view is inflated on each call while the dialog object is reused. If the bitmap
        // is null, for example for empty content, the image view keeps its layout default.
        View view = getLayoutInflater().inflate(R.layout.igallery_equment_details_view, null);
        if (dialog == null) {
            dialog = new PubDialogUtil(mActivity);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_dialog_icon);

        // A square 380-pixel code using UTF-8 and error correction level H, drawn black on white.
        Bitmap bitmap = createQRCodeBitmap(content, QRCodeWidth, QRCodeWidth, "UTF-8", ErrorCorrectionLevel.H,
                Color.BLACK, Color.WHITE);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        TextView txtTv = (TextView) view.findViewById(R.id.tv_dialog_text);
        txtTv.setText(txt);
        dialog.showDialog(view);
    }


    /**
     * 生成二维码图片
     *
     * @param content               二维码的内容
     * @param widthPix              二维码的宽度
     * @param heightPix             二维码的高度
     * @param character_set         字符集
     * @param error_correction_leve 二维码的纠错级别
     * @param onColor               二维码的颜色值
     * @param offColor              二维码的背景颜色值
     * @return
     */
    public Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix, String character_set, ErrorCorrectionLevel error_correction_leve, int onColor, int offColor) {
        //首先对传进来的值进行判断是否为空和正负值
        if (TextUtils.isEmpty(content)) {
            // Returns null for empty content, a negative width or height, or a WriterException;
            // otherwise it returns a new bitmap of widthPix by heightPix.
            return null;
        }
        if (widthPix < 0 || heightPix < 0) {
            return null;
        } else {
            //字符转码处理
            try {
                // Hints are added only when a charset or level is supplied, so the encoder
                // defaults apply otherwise.
                Hashtable<EncodeHintType, Object> hst = new Hashtable<>();

                if (!TextUtils.isEmpty(character_set)) {
                    hst.put(EncodeHintType.CHARACTER_SET, character_set);
                }

                if (error_correction_leve != null) {
                    hst.put(EncodeHintType.ERROR_CORRECTION, error_correction_leve);
                }

                // Each matrix cell read below becomes exactly one pixel of the bitmap.
                BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);

                // Pixels are stored row-major at y * widthPix + x. At 380 wide, pixel (5, 2) lands
                // at index 765, and the array holds 144400 ints.
                int[] pixelArray = new int[widthPix * heightPix];


                for (int y = 0; y < heightPix; y++) {
                    for (int x = 0; x < widthPix; x++) {
                        if (bitMatrix.get(x, y)) {
                            pixelArray[y * widthPix + x] = onColor;
                        } else {
                            pixelArray[y * widthPix + x] = offColor;
                        }
                    }
                }
                // ARGB_8888 keeps the given colors exactly; the stride passed to setPixels equals
                // the width, matching the row-major layout.
                Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixelArray, 0, widthPix, 0, 0, widthPix, heightPix);
                return bitmap;
            } catch (WriterException e) {
                // After logging, the method falls through to return null.
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 当前设备是否开启推送
     *
     * @param status 1为开启  2为关闭
     */
    private void setPushFunction(String status) {
        // Sends receivePush with the status from the tag, "1" for on and "2" for off. On success,
        // the bean and icon follow the tag; onSuccess treats the change as applied without reading
        // a header code.
        Map<String, String> params = new HashMap<>();
        params.put("receivePush", status);
        showDialogNotCanDismiss("");
        RemoteControlEquRequestApi api = new RemoteControlEquRequestApi(mIGalleryEquipmentBean.getMacId(), UserInfoUtil.getInstance().getAccountid(), "2", params);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> model, String result) {
                hideDialog();
                showToast(R.string.setting_success_tips);
                if ("2".equals(igalleryDevicePushLayout.getTag())) {
                    mIGalleryEquipmentBean.setReceivePush(2);
                    igalleryDevicePushIv.setImageResource(R.mipmap.igallery_setting_push_close);
                } else {
                    mIGalleryEquipmentBean.setReceivePush(1);
                    igalleryDevicePushIv.setImageResource(R.mipmap.igallery_setting_push_open);
                }

            }

            @Override
            public void onError(Throwable error) {
                // Restores the tag from the bean so the next click toggles from the real state.
                // For example, if the bean holds 1 and the click set the tag to "2", a failed
                // request sets it back to "1".
                igalleryDevicePushLayout.setTag(1 == mIGalleryEquipmentBean.getReceivePush() ? "1" : "2");
                handleException(error);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> model, String result) {
                igalleryDevicePushLayout.setTag(1 == mIGalleryEquipmentBean.getReceivePush() ? "1" : "2");
                hideDialog();
                HandleExceptionUtil.handleException(model.getResHeader(), MyIGalleryEquDetailsActivity.this);
            }
        });
    }

    /**
     * 解绑设备
     */
    private void unBindEqu(String type) {
        // On success, an "E2" series first clears the parent-manager page flag for this macId. The
        // bean is then posted so subscribers can react to the removal, and the screen finishes.
        showDialog("");
        UnBindEquRequestApi api = new UnBindEquRequestApi(mIGalleryEquipmentBean.getMacId(), UserInfoUtil.getInstance().getAccountid(), type);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> model, String result) {
                hideDialog();
                if (!TextUtils.isEmpty(mIGalleryEquipmentBean.getSeries())
                        && mIGalleryEquipmentBean.getSeries().contains("E2")) {
                    UserInfoUtil.getInstance().setParentManagerPageShow(false, mIGalleryEquipmentBean.getMacId());
                }
                EventBus.getDefault().post(mIGalleryEquipmentBean);
                finish();
            }

            @Override
            public void onError(Throwable error) {
                handleException(error);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> model, String result) {
                hideDialog();
                HandleExceptionUtil.handleException(model.getResHeader(), MyIGalleryEquDetailsActivity.this);
            }
        });
    }

    /**
     * 删除设备
     */
    private void deleteSlaveDeniedEqu(String type) {
        // Same flow as unBindEqu for pending or refused shares, without the series-specific step.
        showDialog("");
        DeleteSlaveDeniedEquRequestApi api = new DeleteSlaveDeniedEquRequestApi(mIGalleryEquipmentBean.getMacId(), UserInfoUtil.getInstance().getAccountid(), type);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> model, String result) {
                hideDialog();
                EventBus.getDefault().post(mIGalleryEquipmentBean);
                finish();
            }

            @Override
            public void onError(Throwable error) {
                handleException(error);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> model, String result) {
                hideDialog();
                HandleExceptionUtil.handleException(model.getResHeader(), MyIGalleryEquDetailsActivity.this);
            }
        });
    }

    /**
     * Set true once a push history with at least one folder is found.
     */
    private boolean isHasWorksPushed = false;

    /**
     * No progress dialog is shown here. The work list opens only when the response has a non-null,
     * non-empty folder list; null data, a null list or an empty list shows the no-history toast
     * instead.
     */
    private void hasPushHistory(IGalleryEquipmentBean iGalleryEquipmentBean) {
        GetPushWorkListApi api = new GetPushWorkListApi(iGalleryEquipmentBean.getMacId());
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<FolderDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<FolderDataBean> model, String result) {
                FolderDataBean response = model.getData();
                if (response != null && response.getFolderList() != null && response.getFolderList().size() > 0) {
                    isHasWorksPushed = true;
                    DeviceWorkListActivity.launch(MyIGalleryEquDetailsActivity.this, iGalleryEquipmentBean.getTitle(), iGalleryEquipmentBean.getMacId());
                } else {
                    showToast(R.string.no_push_history_tips);
                }
            }

            @Override
            public void onError(Throwable error) {
                HandleExceptionUtil.handleException(error, MyIGalleryEquDetailsActivity.this);
            }

            @Override
            public void onFailed(GalleryBaseModel<FolderDataBean> model, String result) {
                HandleExceptionUtil.handleException(model.getResHeader(), MyIGalleryEquDetailsActivity.this);
            }
        });
    }

}
