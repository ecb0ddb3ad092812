/*
 * Shows the upload agreement and, when the user taps agree, records acceptance in the launcher's
 * shared preferences, opens the picture-crop picker with the start type it was given, and closes
 * itself.
 */
package com.galmelix.client.ui.works;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.ui.LauncherActivity;
import com.galmelix.client.ui.photo.SelectPictureCropActivity;

/**
 * 个人创作 阅读协议页面
 */
public class WorksUploadingAgreementActivity extends BaseActivity{
    private Button agreeButton;
    private SharedPreferences preferences;

    private String startType;

    /**
     * The action is stored as startType and handed unchanged to SelectPictureCropActivity.
     */
    public static void start(Fragment fragment, String action) {
        Intent i = new Intent(fragment.getActivity(), WorksUploadingAgreementActivity.class);
        i.putExtra("startType", action);
        fragment.startActivity(i);
    }

    @Override
    protected View getContentView() {
        return getLayoutInflater().inflate(R.layout.activity_uploading_argement,null);
    }

    @Override
    protected void initViews() {
        agreeButton = (Button) findViewById(R.id.btn_ok_agreed);
    }

    @Override
    protected void initData() throws Exception {
        startType = getIntent().getStringExtra("startType");
        preferences = activity.getSharedPreferences(LauncherActivity.SP_NAME, Context.MODE_PRIVATE);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes 1 under the agreement key synchronously, before the picker starts.
                preferences.edit().putInt(LauncherActivity.UPLOAD_AGREEMENT_KEY, 1).commit();
                SelectPictureCropActivity.startActivity(activity, startType);
                // Finishing removes this page from the back stack, so leaving the picker does not
                // return here.
                finish();
            }
        });
    }

    @Override
    protected void initTitleBar() {

    }
}
