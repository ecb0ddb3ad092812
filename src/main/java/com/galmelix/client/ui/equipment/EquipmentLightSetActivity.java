/*
 * Lets the user pick a brightness level and an auto or manual mode for one device, then sends both
 * to the server. initViews reads the mode, device id and starting level from the extras written by
 * launch. It shows two switches that are never on together and maps the level onto the seek bar.
 * The seek bar keeps levelTemp current. The right title button calls setLightControlRequest, which
 * sends levelTemp and the mode taken from autoFlag; on success it posts an IGalleryEquipmentBean
 * tagged "light" on the default EventBus.
 */
package com.galmelix.client.ui.equipment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.SetScreenLightApi;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 亮度设置
 */

public class EquipmentLightSetActivity extends IGalleryBaseActivity{

    /**
     * Mode codes read from the "type" extra and sent to the server: TYPE_AUTO when autoFlag is
     * set, TYPE_MANU otherwise.
     */
    public static final String TYPE_AUTO = "0";
    public static final String TYPE_MANU = "1";

    private SeekBar seekBar;
    private ImageView autoImg;
    /**
     * autoFlag and autoPaintFlag back the two switch images; setAutoImg and setAutoPaintImg keep
     * at most one of them true.
     */
    private boolean autoFlag;
    private boolean autoPaintFlag;

    private String type,macId;
    private int typePaint;

    private ImageView autoPaintImg;
    /**
     * Level that will be sent; it starts from the "level" extra and then follows the seek bar.
     */
    private int levelTemp = 0;
    private String lineLevel;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_equipment_light_set;
    }

    @Override
    protected void initContentView() {
        initViews();
    }

    @Override
    protected void setContentListener() {

    }

    private void initViews() {
        if(getIntent()!=null){
            // These extras are written by launch; a missing "type" is treated as manual by the
            // check below.
            type = getIntent().getStringExtra("type");
            typePaint = getIntent().getIntExtra("typePaint",0);
            macId = getIntent().getStringExtra("mId");
            lineLevel = getIntent().getStringExtra("level");
        }
        tvTitle.setText(R.string.set_light);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        autoImg = (ImageView) findViewById(R.id.autoTv);
        autoPaintImg = (ImageView) findViewById(R.id.autoPaintIv);
        btnRightText.setText(R.string.jpush_ok_txt);
        btnRightText.setOnClickListener(this);
        btnRightText.setVisibility(View.VISIBLE);
        autoImg.setOnClickListener(this);
        autoPaintImg.setOnClickListener(this);
        // Only the exact string TYPE_AUTO turns the auto switch on; null or any other value shows
        // it off.
        if(TYPE_AUTO.equals(type)){
            autoFlag = true;
            autoImg.setImageResource(R.mipmap.igallery_setting_push_open);
        }
        else{
            autoFlag = false;
            autoImg.setImageResource(R.mipmap.igallery_setting_push_close);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
              // one brightness level per 10 steps of progress
              if(fromUser){
                  // Integer division, e.g. progress 37 gives level 3, and progress 30 to 39 all
                  // give the same level.
                  int le = progress/10;
                  if(le!=levelTemp) {
                      levelTemp = le;
                  }
              }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // An absent level falls back to 0 so that parseInt gets a number; a non-numeric string
        // makes Integer.parseInt throw NumberFormatException.
        if(TextUtils.isEmpty(lineLevel)){
            lineLevel = "0";
        }
        // Maps the level back onto the bar, e.g. level 4 sets progress 40. levelTemp is set
        // directly because a setProgress call from code reports fromUser as false, and the
        // listener ignores that case.
        seekBar.setProgress(Integer.parseInt(lineLevel) * 10);
        levelTemp = Integer.parseInt(lineLevel);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The right title button submits; the two switch images only change local state until
        // then.
        if(v==btnRightText){
            setLightControlRequest();
        }
        else if(v == autoImg){
            autoFlag = !autoFlag;
            setAutoImg();
        }
        else if(v == autoPaintImg){
            autoPaintFlag = !autoPaintFlag;
            setAutoPaintImg();
        }
    }

    /**
     * Turning this switch on draws the other one as off and clears autoFlag to match.
     */
    private void setAutoPaintImg() {
        if(autoPaintFlag) {
            autoFlag = false;
            autoPaintImg.setImageResource(R.mipmap.igallery_setting_push_open);
            autoImg.setImageResource(R.mipmap.igallery_setting_push_close);
        }else {
            autoPaintImg.setImageResource(R.mipmap.igallery_setting_push_close);
        }
    }

    /**
     * Turning this switch on draws the paint switch as off and clears autoPaintFlag to match.
     */
    private void setAutoImg() {
        if(autoFlag) {
            autoPaintFlag = false;
            autoImg.setImageResource(R.mipmap.igallery_setting_push_open);
            autoPaintImg.setImageResource(R.mipmap.igallery_setting_push_close);
        } else{
            autoImg.setImageResource(R.mipmap.igallery_setting_push_close);
        }

    }

    private void setLightControlRequest(){
        showDialog();
        String type;
        // The mode is taken from autoFlag alone: on gives TYPE_AUTO, off gives TYPE_MANU.
        if(autoFlag){
            type = TYPE_AUTO;
        }
        else{
            type = TYPE_MANU;
        }
      boolean  autoPaintFlags  = autoPaintFlag;
        showDialogNotCanDismiss("");
        // The level is sent as the decimal string of levelTemp, e.g. "3".
        SetScreenLightApi api = new SetScreenLightApi(macId,String.valueOf(levelTemp),type);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> objectBaseModel, String responseUrl) {
                showToast(R.string.setting_success_tips);
                // The event carries the mode and level held on this screen, not values from the
                // response; subscribers tell it apart by the "light" base tag.
                IGalleryEquipmentBean equipmentBean = new IGalleryEquipmentBean();
                equipmentBean.setBaseTag("light");
                equipmentBean.setLightOn(type);
                equipmentBean.setLight(String.valueOf(levelTemp));
                EventBus.getDefault().post(equipmentBean);

                hideDialog();
            }

            @Override
            public void onError(Throwable t) {
                handleException(t);
                hideDialog();
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> objectBaseModel, String responseUrl) {
                // onFailed handles a response the server rejected by passing its header to the
                // shared handler; onError handles a request that threw.
                HandleExceptionUtil.handleException(objectBaseModel.getResHeader(),EquipmentLightSetActivity.this);
                hideDialog();
            }
        });

    }

    /**
     * Starts the screen with the current mode t, a paint type p, device id mid and the level as a
     * string; a null or empty level is shown as 0.
     */
    public static void launch(Activity activity,String t,int p,String mid,String level ){
        Intent intent = new Intent(activity,EquipmentLightSetActivity.class);
        intent.putExtra("type",t);
        intent.putExtra("typePaint",p);
        intent.putExtra("level",level);
        intent.putExtra("mId",mid);
        activity.startActivity(intent);
    }
}
