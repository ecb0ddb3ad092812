/*
 * Shows remote-control settings for one device and sends commands to it. The bean passed in by
 * launch supplies the device's macId and type. Each onResume refetches the device by macId,
 * replaces the held bean, and redraws the name, carousel interval, screen orientation and power
 * state through initData. Clicks either open a settings screen, seeded with values from the held
 * bean, or send a RemoteControlEquRequestApi request: a power toggle, or a cache clear after a
 * confirm dialog. The settings screens report back through IGalleryEquipmentBean EventBus events,
 * which are merged into the held bean while the activity is registered, between initContentView
 * and onDestroy.
 */
package com.galmelix.client.ui.equipment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.user.GetDeviceInfoByIdApi;
import com.galmelix.client.httpApi.user.RemoteControlEquRequestApi;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.widget.DeleteConfirmDialog;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContorlEquimentActivity extends IGalleryBaseActivity {

    private RelativeLayout equipment_loop_set;
    private RelativeLayout mScreenModeLayout;
    private View equipment_clear;
    private TextView tv_equipment_min;
    private TextView tv_equipment_name;
    private Button add_deice;
    private ImageView iv_power_control;
    private ViewGroup openSetRl;
    private ViewGroup lightSetRl;
    private TextView screenTv;
    /**
     * The default is overwritten in initViews by the launch bean's getM2 value.
     */
    private int deviceType = 2;
    private String macId;
    /**
     * Device state held by this screen. Each successful getServerData replaces it wholesale, so
     * values merged from events or from a power toggle last only until the next resume refetch.
     */
    private IGalleryEquipmentBean mIGalleryEquipmentBean;
    /**
     * Carousel interval labels in minutes, indexed by carousel value minus one: carousel 1 shows
     * "0.5 min", 4 shows "5 min" and 8 shows "120 min". Values above 8 leave the label unchanged,
     * and 0 or below shows the unset text.
     */
    private String[] timers ={"0.5","1","2","5","10","30","60","120"};
    /**
     * The bean travels as a Serializable extra under the key that initViews reads back. initViews
     * calls methods on it without a null check, so data must not be null.
     */
    public static void launch(Activity mActivity, IGalleryEquipmentBean data) {
        Intent intent = new Intent(mActivity, ContorlEquimentActivity.class);
        intent.putExtra("IGalleryEquipmentBean", data);
        mActivity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_contorl_equiment;
    }

    @Override
    protected void initContentView() {
        // The matching unregister in onDestroy stops EventBus delivering to this instance after it
        // is destroyed.
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setContentListener() {


    }

    protected void initViews() {
        tvTitle.setText(R.string.label_control);
        // The launch bean is used until the first refetch completes. Its macId is kept separately
        // so getServerData can request by id and restore it on the returned bean.
        mIGalleryEquipmentBean = (IGalleryEquipmentBean) getIntent().getSerializableExtra("IGalleryEquipmentBean");
        deviceType = mIGalleryEquipmentBean.getM2();
        macId = mIGalleryEquipmentBean.getMacId();
        tv_equipment_name = (TextView) findViewById(R.id.tv_equipment_name);
        tv_equipment_min = (TextView) findViewById(R.id.tv_equipment_min);
        add_deice = (Button) findViewById(R.id.add_deice);
        iv_power_control = (ImageView) findViewById(R.id.iv_power_control);
        equipment_loop_set = (RelativeLayout) findViewById(R.id.equipment_loop_set);
        mScreenModeLayout = (RelativeLayout) findViewById(R.id.screenSetRl);
        equipment_clear = findViewById(R.id.equipment_clear);
        openSetRl = (ViewGroup) findViewById(R.id.openSetRl);
        lightSetRl = (ViewGroup) findViewById(R.id.lightSetRl);
        // All rows route to this activity's onClick, which tells them apart by reference or by
        // view id.
        openSetRl.setOnClickListener(this);
        lightSetRl.setOnClickListener(this);
        mScreenModeLayout.setOnClickListener(this);
        screenTv = (TextView) findViewById(R.id.screenTv);
        add_deice.setOnClickListener(this);
        equipment_clear.setOnClickListener(this);
        equipment_loop_set.setOnClickListener(this);
        // Only type 1 hides the screen-mode row; any other value shows it.
        if (deviceType== 1){
            mScreenModeLayout.setVisibility(View.GONE);
        }else {
            mScreenModeLayout.setVisibility(View.VISIBLE);
        }

        openSetRl.setVisibility(View.VISIBLE);
        lightSetRl.setVisibility(View.VISIBLE);
    }
    /**
     * Receives state from the settings screens on the main thread. baseTag "screen" updates plates
     * and the orientation label, and "light" copies both light fields. Any other tag, including
     * null, copies the carousel and sharing fields and redraws the interval label by the same
     * timers rule as initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void communityAllEventProcess(IGalleryEquipmentBean data) {
        if (data != null){
            if ("screen".equals(data.getBaseTag())){
                // Plates "1" shows the vertical label; anything else, including null, shows
                // horizontal.
                if ("1".equals(data.getPlates())) {
                    screenTv.setText(R.string.frame_v);
                } else {
                    screenTv.setText(R.string.frame_h);
                }
                mIGalleryEquipmentBean.setPlates(data.getPlates());
            }else if ("light".equals(data.getBaseTag())){
                mIGalleryEquipmentBean.setLight(data.getLight());
                mIGalleryEquipmentBean.setLightOn(data.getLightOn());

            }else {
                mIGalleryEquipmentBean.setCarousel(data.getCarousel());
                mIGalleryEquipmentBean.setOfficial(data.getOfficial());
                mIGalleryEquipmentBean.setPersonal(data.getPersonal());
                mIGalleryEquipmentBean.setShare(data.getShare());
                mIGalleryEquipmentBean.setReceivePush(data.getReceivePush());
                // A carousel of 9 or more fails this check and leaves the label as it was, e.g. 9
                // > 8 skips both branches.
                if (timers.length>=data.getCarousel()){
                    if (data.getCarousel()<=0){
                        tv_equipment_min.setText(R.string.unsetting_tips);
                    }else {
                        tv_equipment_min.setText(timers[data.getCarousel()-1] + " min");
                    }
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The first three rows are matched by reference and the last three by view id; both refer
        // to the views bound in initViews.
        if (v == equipment_loop_set) {
            //轮播次数
            IGalleryCarouselControlActivity.launch(mActivity,mIGalleryEquipmentBean);
        } else if (v == add_deice) {
            //电源控制
            setPowerControlRequest(mIGalleryEquipmentBean.getSleep());
        } else if (v == equipment_clear) {
            //清空缓冲
            deleteAlert();
        }else if (v.getId() ==R.id.screenSetRl){
            // Each settings screen is seeded from the held bean, so it starts from the latest
            // refetch or merged event.
            EquipmentScreenTypeSetActivity.launch(this,mIGalleryEquipmentBean.getPlates(),mIGalleryEquipmentBean.getMacId());
        }else if (v.getId() ==R.id.lightSetRl){
            EquipmentLightSetActivity.launch(this,mIGalleryEquipmentBean.getLightOn(),0,mIGalleryEquipmentBean.getMacId(),mIGalleryEquipmentBean.getLight());
        }else if (v.getId() ==R.id.openSetRl){
            EquipmentOpenTimeListActivity.launch(this,mIGalleryEquipmentBean.getMacId());
        }
    }

    /**
     * 通知用户是否清空缓冲的弹窗
     * 是否清空缓冲
     */
    private void deleteAlert() {
        // The cache-clear request is sent only from the confirm button; cancel only dismisses the
        // dialog.
        final DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(this, getString(R.string.clean_cash_confirm_tips), getString(R.string.clean_ok));
        deleteConfirmDialog.setCancleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteConfirmDialog.dismissDialog();
            }
        });
        deleteConfirmDialog.setConfimBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteConfirmDialog.dismissDialog();
                setCacheControlRequest();
            }
        });
        deleteConfirmDialog.showDialog();
    }

    /**
     * 远程控制设备清空缓冲
     */
    private void setCacheControlRequest() {
        // Sends a single clear=1 setting for this macId under the current account, with the same
        // fixed "2" argument the power request uses.
        Map<String,String> requestSetting = new HashMap<>();
        requestSetting.put("clear","1");
        // onSuccess and onFailed hide this blocking dialog; onError hands the throwable to the
        // base handleException.
        showDialogNotCanDismiss("");
        RemoteControlEquRequestApi mRemoteControlEquRequestApi = new RemoteControlEquRequestApi(
                mIGalleryEquipmentBean.getMacId(),
                UserInfoUtil.getInstance().getAccountid(),
                "2",
                requestSetting);

        HttpEngine.getInstance().doHttpRequest(mRemoteControlEquRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> baseModelGalleryBaseModel, String msg) {
                hideDialog();
                showToast(getString(R.string.clean_success_tips));
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> baseModelGalleryBaseModel, String msg) {
                hideDialog();
                HandleExceptionUtil.handleException(baseModelGalleryBaseModel.getResHeader(), ContorlEquimentActivity.this);
            }
        });
    }

    /**
     * Sends the opposite of the current sleep value: sleep 0 sends "1", and any other value, such
     * as 1, sends "0".
     */
    private void setPowerControlRequest(final int sleep) {
        Map<String,String> requestSetting = new HashMap<>();
        if (sleep == 0){
            //当前是开机状态，需要执行关机指令
            requestSetting.put("sleep","1");
        }else {
            requestSetting.put("sleep","0");
        }
        showDialogNotCanDismiss("");
        RemoteControlEquRequestApi mRemoteControlEquRequestApi = new RemoteControlEquRequestApi(
                mIGalleryEquipmentBean.getMacId(),
                UserInfoUtil.getInstance().getAccountid(),
                "2",
                requestSetting);

        HttpEngine.getInstance().doHttpRequest(mRemoteControlEquRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> baseModelGalleryBaseModel, String msg) {
                hideDialog();
                showToast(getString(R.string.setting_success_tips));
                // The local sleep value is flipped only after the server accepts, mirroring what
                // was sent, and then the button and image are redrawn. On failure the displayed
                // state stays as it was.
                if (sleep == 0){
                    //当前是开机状态，需要执行关机指令
                    mIGalleryEquipmentBean.setSleep(1);
                }else {
                    mIGalleryEquipmentBean.setSleep(0);
                }
                setPowerControl();
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> baseModelGalleryBaseModel, String msg) {
                hideDialog();
                HandleExceptionUtil.handleException(baseModelGalleryBaseModel.getResHeader(), ContorlEquimentActivity.this);
            }
        });
    }

    /**
     * Redraws the power button text, its left icon and the device image from the held bean. Sleep
     * 0 shows the sleep action with the on image; any other value shows the awake action with the
     * off image.
     */
    private void setPowerControl() {
        if (mIGalleryEquipmentBean.getSleep() == 0){
            //当前是开机状态，需要执行关机指令
            add_deice.setText(R.string.common_string_sleep);
            Drawable drawable= getResources().getDrawable(R.mipmap.sleep_on);
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its minimum size first; without them the icon would have empty bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            add_deice.setCompoundDrawables(drawable,null, null, null);
            iv_power_control.setImageResource(R.mipmap.igallery_introduction_bg);
        }else {
            add_deice.setText(R.string.common_string_awake);
            Drawable drawable= getResources().getDrawable(R.mipmap.sleep_off);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            add_deice.setCompoundDrawables(drawable,null, null, null);
            iv_power_control.setImageResource(R.mipmap.igallery_off_bg);
        }
    }

    /**
     * Fills the name, interval, orientation and power labels from the held bean. In this class it
     * is called only after getServerData succeeds, so it draws the refetched state.
     */
    protected void initData() {

        setPowerControl();
        tv_equipment_name.setText(mIGalleryEquipmentBean.getTitle());
        // Same interval rule as the event handler, e.g. carousel 2 reads timers[1] and shows "1
        // min".
        if (timers.length>=mIGalleryEquipmentBean.getCarousel()){
            if (mIGalleryEquipmentBean.getCarousel()<=0){
                tv_equipment_min.setText(R.string.unsetting_tips);
            }else {
                tv_equipment_min.setText(timers[mIGalleryEquipmentBean.getCarousel()-1] + " min");
            }
        }
        if ("1".equals(mIGalleryEquipmentBean.getPlates())) {
            screenTv.setText(R.string.frame_v);
        } else {
            screenTv.setText(R.string.frame_h);
        }
    }


    @Override
    protected void onStop() {
       super.onStop();
    }

    /**
     * Runs on every onResume, so returning from a settings screen reloads the device from the
     * server.
     */
    private void getServerData() {
        showDialogNotCanDismiss("");
        GetDeviceInfoByIdApi mGetDeviceInfoApi = new GetDeviceInfoByIdApi(macId);
        HttpEngine.getInstance().doHttpRequest(mGetDeviceInfoApi, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentBean> data, String msg) {
                hideDialog();
                // The fetched bean replaces the held one. macId is copied back so later requests
                // and launched screens keep the id this screen was opened with.
                mIGalleryEquipmentBean = data.getData();
                mIGalleryEquipmentBean.setMacId(macId);
                initData();
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentBean> baseModelGalleryBaseModel, String msg) {
                hideDialog();
                // A failed fetch closes the screen, and then the response header goes to the
                // shared error handler.
                finish();
                HandleExceptionUtil.handleException(baseModelGalleryBaseModel.getResHeader(),ContorlEquimentActivity.this );
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        getServerData();
    }

}
