/*
 * Collects an invitation code and sends it to the server. The title bar's right text button acts
 * as submit: setContentListener routes its click into onClick, which matches it by id and calls
 * submit. After local checks, submit sends UserInviteCodeUpdateApi; on success it shows the
 * server's message and closes the screen.
 */
package com.galmelix.client.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.BandMsglistbean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.user.UserInviteCodeUpdateApi;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class InvitationActivity extends IGalleryBaseActivity  {
    private EditText invitationEt;
    public static void launch(Context context) {
        context.startActivity(new Intent(context, InvitationActivity.class));
    }


    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.input_invitation_title);
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText(R.string.jpush_ok_txt);
        // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
        // scaling it twice.
        btnLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font32));
        invitationEt= (EditText) rootView.findViewById(R.id.invitationEt);


    }

    @Override
    protected void setContentListener() {
        btnRightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.action_bar_right_btn_text) {
            submit();
        }
    }

    /**
     * Works on the trimmed text, so surrounding spaces neither count toward the length nor get
     * sent. Empty input and input shorter than 12 characters each get their own toast. For
     * example, "ABC123" has six characters and is rejected, while any 12 or more characters are
     * sent.
     */
    private void submit(){
        String invitationString  = invitationEt.getText().toString().trim();
        if (TextUtils.isEmpty(invitationString)){
            Toast.makeText(mActivity, R.string.input_invitation,Toast.LENGTH_SHORT).show();
        }else if (invitationString.length()<12){
            Toast.makeText(mActivity, R.string.input_invitation_error,Toast.LENGTH_SHORT).show();
        }else {
            // The progress dialog cannot be dismissed by the user while the request runs. It is
            // closed in onAfter rather than in each result callback.
            showDialogNotCanDismiss("");
            UserInviteCodeUpdateApi api = new UserInviteCodeUpdateApi(invitationString);
            HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<BandMsglistbean>>() {
                @Override
                public void onSuccess(GalleryBaseModel<BandMsglistbean> model, String headStr) {
                    // The toast text comes from the response data, not from a local string
                    // resource.
                    Toast.makeText(mActivity, model.getData().getMsg(),Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void onError(Throwable throwable) {
                    HandleExceptionUtil.handleException(throwable, mActivity);
                }

                @Override
                public void onFailed(GalleryBaseModel<BandMsglistbean> result, String message) {
                    HandleExceptionUtil.handleException(result.getResHeader(), mActivity);
                }

                @Override
                public void onAfter() {
                    hideDialog();
                }
            });
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_invitation;
    }
}
