/*
 * Lets the user change their nickname and hands the saved name back to the screen that opened it.
 * The caller passes the current name under the "name" extra, and it is shown in the edit box. A
 * text watcher keeps the entry at no more than 15 characters. The confirm button checks the text
 * locally, then sends it with the account id to the server. On a successful reply that carries a
 * message, the activity returns RESULT_OK with the same "name" extra and closes.
 */
package com.galmelix.client.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.Modyuserinfo;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.account.GetModifynameRequestApi;
import com.galmelix.client.thirdparty.utils.StringUtil;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.HideSoftKeyboardUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

/**
 * 修改昵称
 */

public class SettingNameActivity extends IGalleryBaseActivity {

    private LinearLayout layoutParent;
    private EditText etName;
    private String userName;
    private Modyuserinfo mModyuserinfo;

    /**
     * The "name" key must match the key read in initData and the key written into the result
     * intent in updataUserName.
     */
    public static void startActivityForResult(Activity activity, String name, int requestCode) {
        Intent intent = new Intent(activity, SettingNameActivity.class);
        intent.putExtra("name", name);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.change_nickname_txt);
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText(R.string.sure);
        btnRightText.setOnClickListener(this);
        btnRightText.setTextColor(getResources().getColor(R.color.text_blue_gray_selector));
        // Replaces the listener set two lines above, because a view keeps only one click listener.
        // A tap validates and sends the new name, then hides the keyboard.
        btnRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updataUserName();
                HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(SettingNameActivity.this);
            }
        });
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(SettingNameActivity.this);
                finish();
            }
        });
        // initViews must run before initData, because initData writes into etName, which initViews
        // looks up.
        initViews();
        initData();
    }


    protected void initViews() {
        layoutParent = (LinearLayout) findViewById(R.id.user_name_parent_layout);
        etName = (EditText) findViewById(R.id.tv_user_name);
        etName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence start, int offset, int earlyOffset, int beforeCharNum) {
                Editable editable = etName.getText();
                String contentStr = editable.toString();
                int nameLength = editable.length();
                if (TextUtils.isEmpty(contentStr)) {
                    return;
                }
                if (nameLength > 15) {
                    nameLength = nameLength - 1;
                    String tempStr = contentStr.substring(0, nameLength);
                    etName.setText(tempStr);
                    editable = etName.getText();
                    int selectNum = editable.length();
                    // setText puts the cursor back at the start, so it is moved to the end of the
                    // shortened text.
                    etName.setSelection(selectNum);
                    showToast(getString(R.string.nick_length_check_tips));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
    }

    protected void initData() {
        // A missing extra gives null, and setText shows that as an empty field.
        userName = getIntent().getStringExtra("name");
        etName.setText(userName);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting_user_name;
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * 用户昵称
     */
    private void updataUserName() {
        // Empty text and text rejected by StringUtil.isTrueNike each stop here with a toast,
        // before any request is sent.
        final String stringName = etName.getText().toString();

        if (TextUtils.isEmpty(stringName)) {
            showToast(getString(R.string.set_nick_empty_tips));
            return;
        }

        if (!StringUtil.isTrueNike(stringName)) {
            showToast(getString(R.string.set_nick_error_tips));
            return;
        }

        GetModifynameRequestApi getModifynameRequestApi = new GetModifynameRequestApi(UserInfoUtil.getInstance().getAccountid(), stringName);
        HttpEngine.getInstance().doHttpRequest(getModifynameRequestApi, new HttpRequestListener<GalleryBaseModel<Modyuserinfo>>() {

            @Override
            public void onSuccess(GalleryBaseModel<Modyuserinfo> updateVO, String o) {
                HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(SettingNameActivity.this);
                Intent intent = new Intent();
                intent.putExtra("name", stringName);
                // The result is set and the screen closed only when the reply's message is
                // non-null; otherwise the screen stays open and returns no result.
                mModyuserinfo = updateVO.getData();
                if (mModyuserinfo.getMsg() != null) {
                    showToast(mModyuserinfo.getMsg());
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<Modyuserinfo> galleryErrorModel, String s) {
                // A server-side failure is handed to the shared handler with the response header;
                // the screen stays open.
                HandleExceptionUtil.handleException(galleryErrorModel.getResHeader(), SettingNameActivity.this);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen loses focus, not only when it is closed by a
        // button.
        HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(SettingNameActivity.this);
    }


}
