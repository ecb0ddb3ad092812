/*
 * Lets the user switch the app between Chinese and English. The stored value under "app_language"
 * (default "CH") sets the initial radio icons. Tapping a row only changes newLanguage and the
 * icons. The title bar confirm button applies newLanguage through LocaleUtil, refreshes the app
 * task and updates the push alias. Any stored value other than "CH" is shown as English.
 */
package com.galmelix.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.util.LocaleUtil;
import com.galmelix.client.util.UserInfoUtil;

public class LanguageSettingActivity extends IGalleryBaseActivity {
    private LinearLayout chineseBtn, englishBtn;
    private TextView chineseState, englishState;
    /**
     * language is the applied value and newLanguage the pending choice. Both start equal, so
     * confirming without tapping a row reapplies the current language.
     */
    private String language, newLanguage;



    public static void lanuch(Activity activity) {
        Intent intent = new Intent(activity, LanguageSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(getString(R.string.lanauage_setting_string));
        btnRightText.setVisibility(View.VISIBLE);
        initView();
        initData();
    }

    private void initData() {
        chineseBtn.setOnClickListener(this);
        englishBtn.setOnClickListener(this);
        btnRightText.setOnClickListener(this);
        btnRightText.setText(R.string.sure);
        btnRightText.setTextColor(getResources().getColor(R.color.blue_018da7));
    }

    private void initView() {
        chineseBtn = (LinearLayout) findViewById(R.id.chinese_btn);
        englishBtn = (LinearLayout) findViewById(R.id.english_btn);
        chineseState = (TextView) findViewById(R.id.chinese_state);
        englishState = (TextView) findViewById(R.id.english_state);
        // Stored in the "sp" group. "CH" is the fallback when nothing has been saved yet.
        language = LocalDao.getInstance().getString("sp", "app_language", "CH");
        newLanguage = language;
        if ("CH".equals(language)) {
            chineseState.setBackgroundResource(R.mipmap.rbtn_select_true);
            englishState.setBackgroundResource(R.mipmap.btn_unselect_state);
        } else {
            englishState.setBackgroundResource(R.mipmap.rbtn_select_true);
            chineseState.setBackgroundResource(R.mipmap.btn_unselect_state);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.action_bar_right_btn_text:
                // Confirming applies the pending choice. Row taps alone change nothing stored.
                if (!TextUtils.isEmpty(newLanguage)) {
                    // Each confirm clears the stored "show" flag in the "big_pic" group before the
                    // language is switched.
                    LocalDao.getInstance().saveBoolean("big_pic", "show", false);
                    changeAppLanguage(newLanguage);
                    //更新jpush的别名设置
                    UserInfoUtil.getInstance().setJpushAlias();
                }
                break;
            case R.id.chinese_btn:
                newLanguage = "CH";
                chineseState.setBackgroundResource(R.mipmap.rbtn_select_true);
                englishState.setBackgroundResource(R.mipmap.btn_unselect_state);
                break;
            case R.id.english_btn:
                newLanguage = "EN";
                englishState.setBackgroundResource(R.mipmap.rbtn_select_true);
                chineseState.setBackgroundResource(R.mipmap.btn_unselect_state);
                break;
        }
    }

    /**
     * 更改APP语言并刷新任务栈
     */
    private void changeAppLanguage(String newLanguage) {
        language = newLanguage;
        // Only "CH" counts as Chinese; every other value is applied as English.
        boolean language2Chinese = newLanguage.equals("CH");//是否转为中文
        // The locale is changed on the application context before refreshAppTask runs, so the
        // refreshed screens load their strings in the new language.
        LocaleUtil.changeAppLanguage(getApplicationContext(), language2Chinese);
        LocaleUtil.refreshAppTask(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_language_setting;
    }

    @Override
    protected void setContentListener() {

    }
}
