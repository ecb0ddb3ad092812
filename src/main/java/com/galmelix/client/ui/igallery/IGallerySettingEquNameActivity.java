/*
 * Renames a device. The screen receives the device bean as a serialized extra and shows its
 * current title in an editable field. On the confirm button it validates the text and sends it to
 * the server with the device's mac id, the account id and the device type. On success it posts an
 * IGalleryEquipmentDetailsEventBean tagged "equTitle" that carries the new title, then closes.
 */
package com.galmelix.client.ui.igallery;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.IGalleryEquipmentDetailsEventBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.ModifiedEquNameRequestApi;
import com.galmelix.client.thirdparty.utils.StringUtil;
import com.galmelix.client.thirdparty.view.EditTextClearAble;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import org.greenrobot.eventbus.EventBus;

/*

  物格名称设置

 */
public class IGallerySettingEquNameActivity extends IGalleryBaseActivity {

    //物格名称
    private EditTextClearAble tvEquName;
    private IGalleryEquipmentBean mIGalleryEquipmentBean;

    /**
     * Does nothing for a null bean, so the screen is only started with data; initContentView still
     * checks the extra in case it cannot be read back.
     */
    public static void launch(Activity context, IGalleryEquipmentBean iGalleryEquipmentBean) {
        if (iGalleryEquipmentBean != null) {
            Intent it = new Intent(context, IGallerySettingEquNameActivity.class);
            it.putExtra("IGalleryEquipmentBean", iGalleryEquipmentBean);
            context.startActivity(it);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnRightText) {
            updataEquName();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_igallery_setting_equ_name;
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.gallery_name);
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText(R.string.sure);
        // The confirm listener is bound only when the bean is present, so updataEquName can rely
        // on both mIGalleryEquipmentBean and tvEquName being set.
        mIGalleryEquipmentBean = (IGalleryEquipmentBean) getIntent().getSerializableExtra("IGalleryEquipmentBean");
        if (mIGalleryEquipmentBean == null) {
            showToast(R.string.common_string_data_error);
            finish();
        } else {
            tvEquName = (EditTextClearAble) findViewById(R.id.tv_equ_name);
            tvEquName.setText(mIGalleryEquipmentBean.getTitle());
            btnRightText.setOnClickListener(this);
        }

    }

    @Override
    protected void setContentListener() {

    }

    /**
     * The checks run in order, and the first failure shows its toast and stops: first an empty
     * field, then a trimmed name that StringUtil.isTrueNikeName rejects. The emptiness test uses
     * the untrimmed text, so input of only spaces passes it and reaches the format check as an
     * empty string. For input "  Hall  ", "Hall" is checked and sent.
     */
    private void updataEquName() {
        final String stringName = tvEquName.getText().toString();
        if (TextUtils.isEmpty(stringName)) {
            showToast(getString(R.string.equ_set_name_empty_tips));
            return;
        }
        //昵称规范化校验

        if (!StringUtil.isTrueNikeName(stringName.trim())) {
            showToast(getString(R.string.equ_set_name_error_tips));
            return;
        }

        showDialog("");
        // The server receives the trimmed name, and the device type goes as a string. The event
        // posted on success carries the same trimmed name.
        ModifiedEquNameRequestApi modifiedEquNameRequestApi = new ModifiedEquNameRequestApi(mIGalleryEquipmentBean.getMacId(), UserInfoUtil.getInstance().getAccountid(), stringName.trim(), mIGalleryEquipmentBean.getType() + "");
        HttpEngine.getInstance().doHttpRequest(modifiedEquNameRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> iGalleryEquipmentBeanIGalleryBaseModel, String s) {
                hideDialog();
                IGalleryEquipmentDetailsEventBean iGalleryEquipmentDetailsEventBean = new IGalleryEquipmentDetailsEventBean();
                // Marks the event as a title change; the title is the only other field filled in.
                iGalleryEquipmentDetailsEventBean.setBaseTag("equTitle");
                iGalleryEquipmentDetailsEventBean.setTitle(stringName.trim());
                EventBus.getDefault().post(iGalleryEquipmentDetailsEventBean);
                finish();
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> iGalleryBaseModel, String s) {
                hideDialog();
                // A failure response is passed by its response header to HandleExceptionUtil, and
                // the screen stays open so the user can edit the name and retry.
                HandleExceptionUtil.handleException(iGalleryBaseModel.getResHeader(), IGallerySettingEquNameActivity.this);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideSoftKeyBoard(tvEquName);
    }
}
