/*
 * Shows a post-binding screen with two buttons: one passes the device identifiers and flags from
 * the launch intent on to BluetoothConnectActivity, and the other skips ahead to a destination
 * chosen by the jumpTo code. When the content view is set up, the intent extras are copied into
 * fields and a request for the user's default E2 device is sent at once. The response updates the
 * application-wide E2 state, may overwrite jumpTo with 22, and posts a GoIndexEvent on the
 * EventBus. The request is asynchronous, so a button tapped before it returns still uses the
 * jumpTo value from the intent.
 */
package com.galmelix.client.bluetooth.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.GoIndexEvent;
import com.galmelix.client.e2.bean.EquipmentUserBean;
import com.galmelix.client.e2.http.E2GetDefaultE2EquApi;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.ui.igallery.MyIGalleryListActivity;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import org.greenrobot.eventbus.EventBus;

public class JumpOverActivity extends IGalleryBaseActivity {

    @BindView(R.id.configBtn)
    Button mConfigBtn;
    @BindView(R.id.skipBtn)
    Button mSkipBtn;

    private String mMacId;
    private String mBluetoothMac;
    private boolean isAi;
    /**
     * Starts at 2, the same fallback that initContentView uses when the "device_m2" extra is
     * absent.
     */
    private int deviceM2 = 2;
    private String mAddress;
    private boolean isE2;
    private int jumpTo;

    /**
     * The extra keys here must match those read in initContentView; convertedPhoneBind is stored
     * under "voice" and read back into isAi.
     */
    public static void launch(Activity activity, String id, String bluetoothId, boolean convertedPhoneBind, int deviceM2, int jumpTo, boolean e2) {
        Intent intent = new Intent(activity, JumpOverActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("bluetoothId", bluetoothId);
        intent.putExtra("voice", convertedPhoneBind);
        intent.putExtra("device_m2", deviceM2);
        intent.putExtra("jump_to", jumpTo);
        intent.putExtra("is_e2", e2);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_jump_over;
    }

    @Override
    protected void initContentView() {
        // The buttons and the click handler are looked up inside mPublicLayout, not the window
        // decor view.
        ButterKnife.bind(this, mPublicLayout);
        tvTitle.setText(getString(R.string.bind_ok_string));
        Intent intent = getIntent();
        if (intent != null) {
            mMacId = intent.getStringExtra("id");
            mBluetoothMac = intent.getStringExtra("bluetoothId");
            isAi = intent.getBooleanExtra("voice", false);
            mAddress = intent.getStringExtra("address");
            deviceM2 = intent.getIntExtra("device_m2", 2);
            isE2 = intent.getBooleanExtra("is_e2", false);
            // jumpTo falls back to 16 when the extra is missing; with a null intent no fields are
            // read and no request is sent.
            jumpTo = intent.getIntExtra("jump_to", 16);
            myE2DefaultEquRequest();
        }
    }

    @Override
    protected void setContentListener() {

    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.configBtn, R.id.skipBtn})
    public void change(View view) {
        switch (view.getId()) {
            case R.id.configBtn:
                BluetoothConnectActivity.launch(this, mMacId, mBluetoothMac, isAi, deviceM2, jumpTo, isE2);
                finish();
                break;
            case R.id.skipBtn:
                // For 18 or 19, the list screen is reopened with the same code and this screen
                // closes. For 21, the screen only closes. Any other value, such as the default 16
                // or the 22 set by the response, calls openMain.
                if (jumpTo == 18 || jumpTo == 19) {
                    MyIGalleryListActivity.launch(mActivity, jumpTo);
                    finish();
                } else if (jumpTo == 21) {
                    finish();
                } else {
                    openMain();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handled by goBack; every other key returns false, so it is reported
        // as unhandled.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;
    }

    private void goBack() {
        // Unlike the skip button, values other than 18 and 19 only finish the screen and never
        // call openMain.
        if (jumpTo == 18 || jumpTo == 19) {
            MyIGalleryListActivity.launch(mActivity, jumpTo);
        }
        finish();
    }

    /***
     * 获取默认设备
     */
    private void myE2DefaultEquRequest() {
        E2GetDefaultE2EquApi mE2DefaultApi = new E2GetDefaultE2EquApi();
        HttpEngine.getInstance().doHttpRequest(mE2DefaultApi, new HttpRequestListener<GalleryBaseModel<EquipmentUserBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<EquipmentUserBean> bean, String msg) {
                // A device counts as existing only when the response carries data with a non-empty
                // mac.
                boolean isExist = false;
                GoIndexEvent mGoIndexEvent = new GoIndexEvent();
                if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().mac)) {
                    isExist = true;
                    EquipmentUserBean equipmentUserBean = bean.getData();
                    // This checks the E2 flag before setE2Envir below changes it. changeE2Device
                    // is false only when the app was already in E2 mode and the returned mac
                    // equals the stored default mac.
                    if (IGalleryApplication.getInstance().isE2Envir() && equipmentUserBean.mac.equals(IGalleryApplication.getInstance().getDefaultMacId())) {
                        mGoIndexEvent.changeE2Device = false;
                    } else {
                        mGoIndexEvent.changeE2Device = true;
                    }
                    IGalleryApplication.getInstance().setEquipmentUserBean(equipmentUserBean);
                }
                // When jumpTo becomes 22, a later tap on the config button forwards 22, and a tap
                // on skip falls through to openMain.
                if (mGoIndexEvent.changeE2Device) {
                    jumpTo = 22;
                }
                IGalleryApplication.getInstance().setE2Envir(isExist);
                // The tag is "PARENT" when a device exists and "COMMUNITY" otherwise; the flag set
                // just above follows the same test.
                mGoIndexEvent.tag = isExist ? "PARENT" : "COMMUNITY";
                EventBus.getDefault().post(mGoIndexEvent);
            }

            @Override
            public void onError(Throwable e) {
                // On an error the E2 flag is cleared; no event is posted and jumpTo is left
                // unchanged.
                IGalleryApplication.getInstance().setE2Envir(false);
            }

            @Override
            public void onFailed(GalleryBaseModel<EquipmentUserBean> bean, String msg) {
                // A failed response is handled the same way as an error.
                IGalleryApplication.getInstance().setE2Envir(false);
            }
        });
    }
}
