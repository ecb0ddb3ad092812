/*
 * Collects free-text feedback and submits it together with the signed-in account id. Callers open
 * it with startActivity, or with startActivityForResult when they pass a request code.
 * initContentView sets up the title, the confirm text button and the input field, and a tap on
 * that button runs commic. commic rejects empty text with a toast and disables the button while
 * the request is in flight. The button is re-enabled only on error or failure so the user can
 * retry, and on success the screen shows a confirmation and closes.
 */
package com.galmelix.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.SettingUser;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.user.SetSubmitFeedbackRequestApi;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class FeedBackActivity extends IGalleryBaseActivity {

    public static void startActivityForResult(Activity activity, int requestCode){
        Intent i = new Intent(activity, FeedBackActivity.class);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * 去设置中的反馈
     * @param activity
     */
    public static void startActivity(Activity activity){
        Intent i = new Intent(activity, FeedBackActivity.class);
        activity.startActivity(i);
    }
    @Override
    protected int getContentViewId() {
        return R.layout.pub_activity_feedback;
    }

    @Override
    protected void initContentView() {
        // etSuggest is assigned in initViews, so commic depends on this call having already run.
        initViews();
        initData();
    }

    protected void initViews() {
        tvTitle.setText(R.string.setting_contact_us);
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText(R.string.jpush_ok_txt);
        btnRightText.setOnClickListener(this);
        etSuggest = (EditText) findViewById(R.id.etSuggest);
    }

    protected void initData() {

    }

    @Override
    protected void setContentListener() {

    }

    protected void setActionBarDetail() {

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.action_bar_right_btn_text://提交
                commic();
                break;
        }
    }

    private EditText etSuggest;
    private void commic() {
        String feedbackContent = etSuggest.getText().toString();
        // Only null or zero-length text is rejected, so input made only of spaces is still sent.
        if (TextUtils.isEmpty(feedbackContent)) {
            showToast(getString(R.string.feedback_empty_tips));
            return;
        }
        SetSubmitFeedbackRequestApi feedBackRequestApi = new SetSubmitFeedbackRequestApi(UserInfoUtil.getInstance().getAccountid(), feedbackContent);
        // The button is disabled before sending so that repeated taps cannot send duplicate
        // submissions.
        btnRightText.setEnabled(false);
        HttpEngine.getInstance().doHttpRequest(feedBackRequestApi, new HttpRequestListener<GalleryBaseModel<SettingUser>>() {
            @Override
            public void onSuccess(GalleryBaseModel<SettingUser> response, String netUUID) {
                // The button stays disabled on success because the screen is about to finish.
                btnRightText.setEnabled(false);
                showToast(getString(R.string.feedback_submit_tips));
                finish();
            }

            @Override
            public void onError(Throwable throwable) {
                btnRightText.setEnabled(true);
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<SettingUser> baseModel, String netUUID) {
                btnRightText.setEnabled(true);
                // For a failure reported by the server, the button is re-enabled and the response
                // header goes to the shared handler for display.
                HandleExceptionUtil.handleException(baseModel.getResHeader(), mActivity);
            }
        });
    }

}
