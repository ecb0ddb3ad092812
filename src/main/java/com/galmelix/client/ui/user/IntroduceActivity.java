/*
 * Lets the user view and edit their self-introduction. On start it fetches the stored text for the
 * uid extra, strips emoji from it and fills the field, or shows a hint when there is none. The
 * top-right button hides the keyboard and posts the edited text with the account id. Empty text
 * and text containing emoji are refused, and a successful post sets RESULT_OK and closes the
 * screen. Emoji are also blocked while typing, through the input-style helper.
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
import com.galmelix.client.httpApi.user.GetModifyContentRequestApi;
import com.galmelix.client.httpApi.user.GetUserDescriptionRequestApi;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.util.EditTextInputStyleUtil;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.HideSoftKeyboardUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.vdurmont.emoji.EmojiParser;

import java.util.List;

public class IntroduceActivity extends IGalleryBaseActivity {
    private LinearLayout layoutParent;
    private EditText etIntrodece;
    private String mContent;
    private String uid;

    /**
     * The content argument is stored as the "uid" extra, and that value selects whose introduction
     * is loaded.
     */
    public static void startActivityForResult(Activity activity, String content,int request_code) {
        Intent intent = new Intent(activity, IntroduceActivity.class);
        intent.putExtra("uid", content);
        activity.startActivityForResult(intent, request_code);
    }

    /**
     * With no extra, getStringExtra yields null, so the introduction request is built with a null
     * uid.
     */
    public static void startActivityForResult(Activity activity, int request_code) {
        Intent intent = new Intent(activity, IntroduceActivity.class);
        activity.startActivityForResult(intent, request_code);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting_user_introduce;
    }

    @Override
    protected void initContentView() {
        // Views must be found before initData, because it attaches the watcher and may fill the
        // field from the network reply.
        initViews();
        initData();
        setActionBarDetail();
        // The back arrow hides the keyboard and finishes without saving or setting a result.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(mActivity);
                finish();
            }
        });
    }

    protected void initViews() {
        tvTitle.setText(R.string.tv_mine_ZiLiao_introduce_txt);
        layoutParent = (LinearLayout) findViewById(R.id.layout_parent);
        etIntrodece = (EditText) findViewById(R.id.et_introdece);
    }

    protected void initData() {
        uid = getIntent().getStringExtra("uid");
        getServerData();
        etIntrodece.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the limit toast on every edit once the text reaches 1500 characters, for
                // example at 1500 and again at 1501; the text itself is not trimmed here.
                if (s.length() >= 1500) {
                    showToast(getString(R.string.user_desc_limit_tips));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Blocks emoji while typing; containsEmoji adds a second check at save time for text that
        // still holds any.
        EditTextInputStyleUtil.setEditTextNotInputEmoji(etIntrodece, this, null);

    }



    /**
     * 包含asull码表中没有的emoji表情 即 返回true
     */
    public static boolean containsEmoji(String source) {
        // Any emoji the parser finds counts: text with one smiley returns true, while plain
        // letters return false.
        List<String> lists = EmojiParser.extractEmojis(source);
        if (lists.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the content with every emoji the parser recognizes removed; getServerData uses it to
     * clean the stored text before display.
     */
    public String isEmoji(String content) {
        String str = EmojiParser.removeAllEmojis(content);
        return str;
    }

    //更新用户介绍信息
    private void updateContent() {
        String content = etIntrodece.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.user_desc_empty_tips);
            return;
        }
        // Emoji are rejected, not stripped, so the user must remove them before saving.
        if (containsEmoji(content)) {
            showToast(getString(R.string.user_desc_error_tips));
            return;
        }

        // The update is keyed by the signed-in account id, not by the uid extra used for loading.
        String userid = UserInfoUtil.getInstance().getAccountid();
        GetModifyContentRequestApi getModifyRequestApi = new GetModifyContentRequestApi(userid, content);
        //开启网络请求
        HttpEngine.getInstance().doHttpRequest(getModifyRequestApi, new HttpRequestListener<GalleryBaseModel<Modyuserinfo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<Modyuserinfo> dataBean, String msg) {
                // The caller receives RESULT_OK as soon as the request succeeds, before the
                // reply's data is read.
                IntroduceActivity.this.setResult(RESULT_OK);
                finish();
                Modyuserinfo data = dataBean.getData();
                // A non-null server message in the reply is also shown as a toast.
                if (data.getMsg() != null) {
                    showToast(data.getMsg());
                    IntroduceActivity.this.setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<Modyuserinfo> dataBean, String msg) {
                HandleExceptionUtil.handleException(dataBean.getResHeader(), mActivity);
            }
        });

    }

    /**
     * Requests the stored introduction for uid; the field is filled only from the success
     * callback.
     */
    private void getServerData() {
        //创建请求实体
        GetUserDescriptionRequestApi getUserDescriptionRequestApi = new GetUserDescriptionRequestApi(-1, uid);
        //开启网络请求
        HttpEngine.getInstance().doHttpRequest(getUserDescriptionRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> dataBean, String msg) {
                IGalleryPublicDataBean data = dataBean.getData();
                if (data == null || TextUtils.isEmpty(dataBean.getData().getContent())) {
                    // The placeholder is set as a hint, not real text, so it is never saved.
                    etIntrodece.setHint(R.string.user_no_desc_tips);
                } else {
                    // Emoji are stripped before display, and the cursor goes to the end of the
                    // cleaned text; a cleaned length of 12 places it after the twelfth character.
                    mContent = dataBean.getData().getContent();
                    if (!TextUtils.isEmpty(mContent)) {
                        mContent = isEmoji(mContent);
                    }
                    etIntrodece.setText(mContent);
                    etIntrodece.setSelection(mContent.length());
                }
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                // After the shared error handling, a network error also shows the
                // empty-description tip.
                showToast(getString(R.string.user_desc_empty_tips));
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> dataBean, String msg) {
                HandleExceptionUtil.handleException(dataBean.getResHeader(), mActivity);
            }
        });
    }


    //设置右上角的完成
    protected void setActionBarDetail() {
        // Turns the right-hand title text into the confirm button that saves the introduction.
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setTextColor(getResources().getColor(R.color.text_blue_gray_selector));
        btnRightText.setText(R.string.jpush_ok_txt);
        btnRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before validation, so it is already closed when any toast
                // appears.
                HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(IntroduceActivity.this);
                updateContent();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // The keyboard is hidden as the screen closes, whichever path closed it.
        super.onDestroy();
        //关闭软键盘
        HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(IntroduceActivity.this);
    }

    /**
     * Left empty because initData attaches the only text watcher.
     */
    @Override
    protected void setContentListener() {

    }
}
