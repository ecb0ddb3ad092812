/*
 * Scanner screen that treats a decoded QR text as a device code and sends the user to the matching
 * device setup screen. handleDecode stores the text, and judgeBluetoothVersion URL-decodes it and
 * asks the server for the device type. Based on the isNew and bluetooth flags, it opens
 * EquipmentNoteActivity, OldBluetoothConnectActivity or EquipmentAddActivity, passing fromCode and
 * pushFlag along. initData saves a "gallery_finish_home_add" flag in LocalDao when the caller is
 * the home add entry and clears it otherwise. onDestroy clears it again unless a lookup returned
 * device data. The screen also closes on back, on any MessageEventBusBean event, or on RESULT_OK
 * for requestCodeSucc.
 */
package com.galmelix.client.ui.igallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bluetooth.bean.MessageEventBusBean;
import com.galmelix.client.bluetooth.model.BluetoothVersionBean;
import com.galmelix.client.bluetooth.ui.EquipmentNoteActivity;
import com.galmelix.client.bluetooth.ui.compatibility.OldBluetoothConnectActivity;
import com.galmelix.client.bluetooth.utils.BluetoothModel;
import com.galmelix.client.channeluser.ui.WebHelpActivity;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.GetDeviceTypeApi;
import com.galmelix.client.thirdparty.qrcode.BaseCaptureActivity;
import com.galmelix.client.ui.equipment.EquipmentAddActivity;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.statusbar.StatusBarHelper;
import com.google.zxing.Result;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QrcodeNewActivity extends BaseCaptureActivity {

    /**
     * Values for the "from" extra. This one is the default when the extra is missing.
     */
    public static final int FROME_CODE_MYIGALLERYLISTACTIVITY = 16;
    public static final int FROME_CODE_ADDIGALLERYINTRODUCTIONACTIVITY = 17;
    /**
     * When "from" equals this value, initData saves the home add flag.
     */
    public static final int FROM_HOME_ADD = 0x13;//从首页添加入口
    public static final int JUMP_TO_MY_DEVICES_LIST = 0x12;
    public static final int JUMP_TO_MY_PIC_LIST = 0x13;

    /**
     * When a child started with this request code returns RESULT_OK, this screen passes RESULT_OK
     * up and closes.
     */
    private final int requestCodeSucc = 1;

    /**
     * Stays true until a device lookup returns data. While true, onDestroy removes the home add
     * flag and its params.
     */
    private boolean needRemoveHomeFlag = true;

    /**
     * Holds the raw scanned text at first, then its URL-decoded form if decoding succeeds.
     */
    private String message;
    private int fromCode;
    private String macAddress;
    /**
     * Only the value "upload" is forwarded to the two bluetooth screens, as-is.
     * EquipmentAddActivity gets the raw value, which may be null.
     */
    private String pushFlag;

    /**
     * Starts the scanner without a push flag, so pushFlag stays null.
     */
    public static void startActivity(Activity context, int fromCode) {
        Intent intent = new Intent(context, QrcodeNewActivity.class);
        intent.putExtra("from", fromCode);
        context.startActivity(intent);
    }

    public static void startActivity(Activity context, int fromCode, String pushFlag) {
        Intent intent = new Intent(context, QrcodeNewActivity.class);
        intent.putExtra("from", fromCode);
        intent.putExtra("pushFlag", pushFlag);
        context.startActivity(intent);
    }


    @Override
    public void handleDecode(Result rawResult, Bundle bundle) {
        if (rawResult != null) {
            Logger.YMM().e(TAG, " 扫描结果 :\n" + rawResult.toString());
            Intent resultIntent = new Intent();
            resultIntent.putExtra("result", rawResult.getText());
            message = rawResult.getText();
            judgeBluetoothVersion();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        /**
         * 释放其他地方连接的可能性
         */
        BluetoothModel.getInstance().reset();
    }

    /**
     * Decodes the scanned text, asks the server for the device type, and routes on the answer.
     * Every path that gets an answer finishes this screen, except a success whose data is null.
     */
    private void judgeBluetoothVersion() {
        macAddress = message;
        TextUtils.isEmpty(macAddress);
        try {
            // UTF-8 is a charset Java must support. Text that cannot be decoded is looked up as
            // scanned.
            message = URLDecoder.decode(message, "UTF-8");
            Logger.YMM().e("QrcodeNewActivity", message);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        GetDeviceTypeApi typeApi = new GetDeviceTypeApi(message);
        HttpEngine.getInstance().doHttpRequest(typeApi, new HttpRequestListener<GalleryBaseModel<BluetoothVersionBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<BluetoothVersionBean> bluetoothVersionBeanGalleryBaseModel, String e) {
                BluetoothVersionBean bluetoothVersionBean = bluetoothVersionBeanGalleryBaseModel.getData();
                // When the data is null, nothing is launched, the screen stays open and the home
                // flag is still marked for removal.
                if (bluetoothVersionBean != null) {
                    // Cleared before routing, so onDestroy leaves the home add flag for the next
                    // screen.
                    needRemoveHomeFlag = false;
                    int commandVersion = bluetoothVersionBean.getM2();
                    boolean isBluetoothVerion = "1".equals(bluetoothVersionBean.getBluetooth());
                    boolean isVoice = "1".equals(bluetoothVersionBean.getVoice());
                    int isNewBoard = bluetoothVersionBean.getIsNew();
                    // isNew == 1 with bluetooth "1" opens EquipmentNoteActivity. Any other isNew
                    // with bluetooth "1" opens OldBluetoothConnectActivity. Without bluetooth "1",
                    // EquipmentAddActivity opens in both cases.
                    if (isNewBoard == 1) {
                        if (isBluetoothVerion) {
                            String flag = "upload".equals(pushFlag) ? pushFlag : "";
                            EquipmentNoteActivity.startActivity(QrcodeNewActivity.this, bluetoothVersionBean.getMacId(), message, fromCode, flag, isVoice, commandVersion);

                        } else {
                            EquipmentAddActivity.startActivity(QrcodeNewActivity.this, message, fromCode,pushFlag);
                        }
                    } else {
                        if (isBluetoothVerion) {
                            String flag = "upload".equals(pushFlag) ? pushFlag : "";
                            OldBluetoothConnectActivity.launch(QrcodeNewActivity.this, message, bluetoothVersionBean.getMacId(), isVoice, commandVersion, flag, fromCode);
                        } else {
                            EquipmentAddActivity.startActivity(QrcodeNewActivity.this, message, fromCode,pushFlag);
                        }
                    }
                    // The scanner closes once the next screen has been started.
                    finish();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                HandleExceptionUtil.handleException(throwable, QrcodeNewActivity.this);
                // On error the flag is left true, so onDestroy also removes the home add entries.
                finish();
            }

            @Override
            public void onFailed(GalleryBaseModel<BluetoothVersionBean> bluetoothVersionBeanGalleryBaseModel, String e) {
                HandleExceptionUtil.handleException(bluetoothVersionBeanGalleryBaseModel.getResHeader(), QrcodeNewActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void initData() {

        StatusBarHelper.setImmersible(this);
        StatusBarHelper.setStatusBarDarkMode(this);
        // Because the status bar is immersive, this view is sized to the status bar height so the
        // content starts below it.
        View statusView = findViewById(R.id.status_view);
        ViewGroup.LayoutParams statusParams = statusView.getLayoutParams();
        statusParams.height = ScreenUtil.getStatusBarHeight(this);
        statusView.setLayoutParams(statusParams);
        // Registered here and unregistered in onDestroy; closeActivityView receives the events.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        fromCode = intent.getIntExtra("from", FROME_CODE_MYIGALLERYLISTACTIVITY);
        if (fromCode == FROM_HOME_ADD) {
            //记录首页添加按钮入口进来的扫码标识
            LocalDao.getInstance().saveString("upload_push", "gallery_finish_home_add", "1");
        } else {
            // Any other entry point clears both the flag and its params, so stale values from an
            // earlier home entry do not carry over.
            LocalDao.getInstance().remove("upload_push", "gallery_finish_home_add");
            LocalDao.getInstance().remove("upload_push", "gallery_finish_home_add_params");
        }
        // Read after fromCode; judgeBluetoothVersion uses it only when a scan is decoded.
        pushFlag = getIntent().getStringExtra("pushFlag");

        ImageView helpIv = findViewById(R.id.helpIv);
        helpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebHelpActivity.launch(QrcodeNewActivity.this, Constant.SCAN_ONE_SCAN, true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match, or the result is ignored.
        if (resultCode == RESULT_OK && requestCode == requestCodeSucc) {
            setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the scanner directly and reports the key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivityView(MessageEventBusBean event) {
        if (event != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A lookup that returned data cleared this flag, and in that case the stored entries are
        // kept.
        if (needRemoveHomeFlag) {
            LocalDao.getInstance().remove("upload_push", "gallery_finish_home_add");
            LocalDao.getInstance().remove("upload_push", "gallery_finish_home_add_params");
        }
        EventBus.getDefault().unregister(this);
    }
}
