/*
 * Lets the cached user set a surname, nickname and sex, prefilled from that user's stored values.
 * initData copies the cached user's fields into the inputs. The submit button runs
 * validateAndSubmit, which shows a toast when the surname or nickname is empty. The title bar's
 * left "返回" and right "跳过" texts both just finish the screen. Callers start the screen through
 * either startForResult overload.
 */
package com.galmelix.client.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.User;

/**
 * 设置昵称
 */
@SuppressLint("InflateParams")
public class RegistNameInfoActivity extends BaseActivity {
    /**
     * Sex choice: "1" means male and "2" means female, both when reading the cached user and when
     * building the submit values.
     */
    private RadioButton maleRadio, femaleRadio;
    private EditText surnameEdit, nicknameEdit;
    private Button submitButton;

    /**
     * Inflated with a null parent, which is why the class suppresses the InflateParams lint;
     * BaseActivity receives the returned view through this hook.
     */
    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.user_activity_regist_srtting_name, null);
    }

    /**
     * The request code is passed through unchanged so the caller can match the result in its
     * onActivityResult.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RegistNameInfoActivity.class), requestCode);
    }


    /**
     * Started from the fragment rather than its activity, so the result is delivered to the
     * fragment's own onActivityResult.
     */
    public static void startForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(),
                RegistNameInfoActivity.class), requestCode);
    }

    /**
     * initData writes to these fields, so they have to be bound before it runs.
     */
    @Override
    protected void bindViews() {
        maleRadio = (RadioButton) findViewById(R.id.rb_sex_male);
        femaleRadio = (RadioButton) findViewById(R.id.rb_sex_female);
        surnameEdit = (EditText) findViewById(R.id.ed_surname);
        nicknameEdit = (EditText) findViewById(R.id.ed_nickname);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });
    }

    /**
     * Does nothing without a cached user. Surname is checked before nickname, so with both empty
     * only the surname toast appears.
     */
    private void validateAndSubmit() {
        User user = dao.getCacheUser();
        if (user != null) {
            String tel = user.getTel();
            // Anything other than a checked male button, including neither being checked, yields
            // "2".
            String sex = maleRadio.isChecked() ? "1" : "2";
            String nickname = nicknameEdit.getText().toString();
            String surname = surnameEdit.getText().toString();
            if (TextUtils.isEmpty(surname)) {
                showToast("姓氏不能为空");
                return;
            }
            if (TextUtils.isEmpty(nickname)) {
                showToast("昵称不能为空");
                return;
            }
            String see = surname + nickname;
        }
    }

    @Override
    protected void initData() {
        // Null or empty stored values become "" in the inputs. Sex "2" checks female; any other
        // value, null included, checks male, so one button is always selected once a cached user
        // exists.
        User user = dao.getCacheUser();
        if (user != null) {
            nicknameEdit.setText(TextUtils.isEmpty(user.getNike()) ? "" : user.getNike());
            surnameEdit.setText(TextUtils.isEmpty(user.getSurname()) ? "" : user.getSurname());
            if ("2".equals(user.getSex())) {
                femaleRadio.setChecked(true);
            } else {
                maleRadio.setChecked(true);
            }
        }
    }

    @Override
    protected void initTitleBar() {
        // The title text stays white on the theme colour, and the left image is swapped for a text
        // label.
        titleBar.setBackgroundResource(R.color.main_theme);
        titleLeftImage.setVisibility(View.GONE);
        titleLeftText.setVisibility(View.VISIBLE);
        titleLeftText.setTextColor(Color.WHITE);
        titleLeftText.setText("返回");
        // Closing through the left text passes no data back.
        titleLeftText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText.setTextColor(Color.WHITE);
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setTextColor(Color.WHITE);
        titleRightText.setText("跳过");
        // Skipping also only finishes, so it ends the screen the same way as going back.
        titleRightText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
