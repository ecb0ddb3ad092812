/*
 * Lets the user switch one device's screen between the two codes H_SCREEN and V_SCREEN, and sends
 * each choice to the server at once. initViews reads the current code and device id from the
 * extras written by launch, and setHVVIew marks the matching row. Tapping a row calls
 * setScreenControlRequest. Only after the server accepts does it store the new code, redraw the
 * marks and post an IGalleryEquipmentBean tagged "screen" on the default EventBus.
 */
package com.galmelix.client.ui.equipment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.jpush.SetScreenApi;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 画屏模式设置
 */

public class EquipmentScreenTypeSetActivity extends IGalleryBaseActivity {

    private String type;
    /**
     * Screen codes read from the "type" extra and sent to the server.
     */
    public static final String H_SCREEN = "0";
    public static final String V_SCREEN = "1";

    private ImageView hImg,vImg;
    private String macId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_equipment_screen_set;
    }

    @Override
    protected void initContentView() {
        initViews();
    }

    @Override
    protected void setContentListener() {

    }

    private void initViews(){
        type = getIntent().getStringExtra("type");
        macId = getIntent().getStringExtra("mId");
        tvTitle.setText(R.string.frame_model);
        findViewById(R.id.hLl).setOnClickListener(this);
        findViewById(R.id.vLl).setOnClickListener(this);
        hImg = (ImageView) findViewById(R.id.hImg);
        vImg = (ImageView) findViewById(R.id.vImg);
        setHVVIew();
    }

    private void setHVVIew(){
        // Only H_SCREEN marks the first row; null or any other code marks the second.
        if(H_SCREEN.equals(type)){
            hImg.setVisibility(View.VISIBLE);
            vImg.setVisibility(View.GONE);
        }
        else
        {
            hImg.setVisibility(View.GONE);
            vImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.hLl:
                // A tap on the row that is already selected still sends a request.
                setScreenControlRequest(H_SCREEN);
                break;
            case R.id.vLl:
                setScreenControlRequest(V_SCREEN);
                break;
        }
    }

    private void setScreenControlRequest(final String screenType){
        showDialogNotCanDismiss("");
        SetScreenApi api = new SetScreenApi(macId,screenType);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> objectBaseModel, String responseUrl) {
                hideDialog();
                // type changes only on success, so a failed request leaves the old mark showing;
                // setHVVIew then redraws the marks from type.
                type = screenType;
                showToast(R.string.setting_success_tips);
                setHVVIew();
                IGalleryEquipmentBean equipmentBean = new IGalleryEquipmentBean();
                equipmentBean.setBaseTag("screen");
                // The event carries the new code as plates; subscribers tell it apart by the
                // "screen" base tag.
                equipmentBean.setPlates(type);
                EventBus.getDefault().post(equipmentBean);

            }

            @Override
            public void onError(Throwable t) {
                handleException(t);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> objectBaseModel, String responseUrl) {
                hideDialog();
                // Passes the header of a response the server rejected to the shared error handler.
                HandleExceptionUtil.handleException(objectBaseModel.getResHeader(),mActivity);
            }
        });
    }


    /**
     * Starts the screen with the current code t and device id mid.
     */
    public static void launch(Activity activity, String t, String mid) {
        Intent intent = new Intent(activity, EquipmentScreenTypeSetActivity.class);
        intent.putExtra("type", t);
        intent.putExtra("mId", mid);
        activity.startActivity(intent);
    }
}
