/*
 * Collects a width and a height for an uploaded work from two text fields. When the right-hand
 * title button is pressed, it posts them on the default EventBus as an UploadWorksEventBusBean
 * tagged "workSize" and closes the screen. Both values are passed on as the raw strings typed. The
 * only check is that neither is empty.
 */
package com.galmelix.client.ui.works;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.eventbean.UploadWorksEventBusBean;

import org.greenrobot.eventbus.EventBus;

public class WorksUploadSizeActivity extends IGalleryBaseActivity {

    private TextView worksWidthTv;
    private EditText worksWidthEt;
    private TextView worksHightTv;
    private EditText worksHightEt;


    public static void launch(Activity mActivity) {
        Intent calendar = new Intent(mActivity, WorksUploadSizeActivity.class);
        mActivity.startActivity(calendar);
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.label_size);
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText(R.string.sure);
        btnRightText.setOnClickListener(this);
        worksWidthTv =findViewById(R.id.works_width_tv);
        worksWidthEt =findViewById(R.id.works_width_et);
        worksHightTv =findViewById(R.id.works_hight_tv);
        worksHightEt =findViewById(R.id.works_hight_et);
    }

    @Override
    protected void setContentListener() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == btnRightText){
            String worksWidth = worksWidthEt.getEditableText().toString();
            String worksHight = worksHightEt.getEditableText().toString();
            // Width is checked before height, so with both fields empty only the width message
            // appears. The early returns mean no event is posted until both fields have text.
            if(TextUtils.isEmpty(worksWidth)){
                showToast(getString(R.string.width_empty));
                return;
            }
            if(TextUtils.isEmpty(worksHight)){
                showToast(getString(R.string.height_empty));
                return;
            }
            // Subscribers tell this payload apart from the other upload pickers by the "workSize"
            // type status set on the shared bean class.
            UploadWorksEventBusBean bean = new UploadWorksEventBusBean();
            bean.setTypeStatus("workSize");
            bean.setWidthValue(worksWidth);
            bean.setHeightValue(worksHight);
            EventBus.getDefault().post(bean);
            // finish() runs only after the post, so the screen closes only once a complete width
            // and height pair has been sent.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both fields are passed to hideSoftKeyBoard after the base teardown, since either one may
        // hold the input focus when the screen closes.
        hideSoftKeyBoard(worksWidthEt);
        hideSoftKeyBoard(worksHightEt);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_size_upload_works_layout;
    }

}
