/*
 * Runs a form that creates a circle or edits one, depending on whether a CircleRead extra is
 * supplied at launch. startFromActivity passes a CircleRead, and initData copies its id, type and
 * texts into the fields; startFromFragment passes none, so the form starts empty and private. The
 * radio listeners keep circleType and the password block in step. submitCircle validates the input
 * and sends everything, including circleId, through api.circleAdd. On the two known success
 * messages it sets RESULT_OK and finishes, so the launching screen sees the result for its request
 * code.
 */
package com.galmelix.client.ui.circle;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.CircleRead;
import com.galmelix.client.util.KeyboardHelper;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.util.LogOut;

/**
 * 创建或者修改圈子界面
 *
 */
public class CreateNewCircleActivity extends BaseActivity {
    private LinearLayout passLayout;
    private EditText circleNameEdit, passEdit, passConfirmEdit, descEdit;
    private Button submitButton;
    private RadioButton publicRadio, privateRadio;
    /**
     * Stays empty unless a CircleRead extra supplies c_id, and submitCircle passes it unchanged to
     * circleAdd.
     */
    private String circleId = "";
    /**
     * "1" hides the password block and sends no password, while "2" shows it and requires a
     * matching pair. The default "2" makes a fresh form start as private.
     */
    private String circleType = "2";
    private CircleRead circleRead;
    private String startState;

    /**
     * The CircleRead extra is what makes initData prefill the form, and the result comes back to
     * the activity under requestCode.
     */
    public static void startFromActivity(Activity activity, String startState, CircleRead circleRead, int requestCode) {
        Intent intent = new Intent(activity, CreateNewCircleActivity.class);
        intent.putExtra("startState", startState);
        intent.putExtra("circleRead", circleRead);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * No CircleRead extra is put, so circleRead stays null and the form keeps its empty, private
     * defaults.
     */
    public static void startFromFragment(Fragment fragment, String startState, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), CreateNewCircleActivity.class);
        intent.putExtra("startState", startState);
        fragment.startActivityForResult(intent, requestCode);
    }


    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_create_circle, null);
    }

    @Override
    protected void findViews() {
        publicRadio = (RadioButton) findViewById(R.id.rBtn_create_circle_public);
        privateRadio = (RadioButton) findViewById(R.id.rBtn_create_circle_private);
        passLayout = (LinearLayout) findViewById(R.id.layout_cirlce_pass);
        circleNameEdit = (EditText) findViewById(R.id.et_create_circle_name);
        passEdit = (EditText) findViewById(R.id.et_create_circle_pass);
        passConfirmEdit = (EditText) findViewById(R.id.et_create_circle_pass_ok);
        descEdit = (EditText) findViewById(R.id.et_create_circle_desc);
        submitButton = (Button) findViewById(R.id.btn_create_circle_submit);
    }

    @Override
    protected void initData() {
        KeyboardHelper.bindEditText(circleNameEdit, activity, null);
        circleRead = (CircleRead) getIntent().getSerializableExtra("circleRead");
        LogOut.d("circleRead ", "" + circleRead);
        // With no CircleRead, circleId stays "" and circleType keeps its default.
        if (circleRead != null) {
            circleType = circleRead.attributes;
            circleId = circleRead.c_id;
            circleNameEdit.setText(circleRead.title);
            passEdit.setText(circleRead.pass);
            passConfirmEdit.setText(circleRead.pass);
            descEdit.setText(circleRead.content);
        }
        // The radio state and the password block are set from circleType before the listeners
        // exist. With any type other than "1" or "2", neither branch runs and neither radio is
        // checked.
        if (circleType.equals("1")) {
            passLayout.setVisibility(View.GONE);
            publicRadio.setChecked(true);
        } else if (circleType.equals("2")) {
            passLayout.setVisibility(View.VISIBLE);
            privateRadio.setChecked(true);
        }
        // Switching to public only hides the block, so the typed passwords stay. submitCircle
        // ignores them while the type is "1".
        publicRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                circleType = "1";
                passLayout.setVisibility(View.GONE);
            }
        });
        privateRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                circleType = "2";
                passLayout.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.btn_create_circle_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitCircle();
            }
        });
    }

    /*创建或修改圈子*/
    private void submitCircle() {
        // Checks run in a fixed order: name, then (private only) password, confirmation and
        // equality. The first failure shows a toast and returns before any request is made.
        String cName = circleNameEdit.getText().toString();
        if (TextUtils.isEmpty(cName)) {
            showToast("圈子昵称不能为空");
            return;
        }
        // A public circle sends an empty password.
        String password = "";
        if (circleType.equals("2")) {
            password = passEdit.getText().toString();
            String confirmPass = passConfirmEdit.getText().toString();
            if (TextUtils.isEmpty(password)) {
                showToast("圈密码不能为空");
                return;
            }
            if (TextUtils.isEmpty(confirmPass)) {
                showToast("密码不能为空");
                return;
            }
            if (!password.equals(confirmPass)) {
                showToast("两次密码输入不一致");
                return;
            }
        }
        String desc = descEdit.getText().toString();
        // The cached user's image URL is sent as the circle image.
        String imageUrl = api.getCacheUser().getImage();
        api.circleAdd(circleId, cName, circleType, password, imageUrl, desc, new RequestCallBack<String>() {

            @Override
            public void start() {

            }

            @Override
            public void finish(NetResponse<String> result) {
                // Only these exact descriptions close the screen. Any other successful description
                // leaves it open with no result set.
                if (result.netMsg.success) {
                    if (result.netMsg.desc.equals("发布成功")) {
                        CreateNewCircleActivity.this.setResult(Activity.RESULT_OK);
                        CreateNewCircleActivity.this.finish();
                    }
                    if ("修改成功".equals(result.netMsg.desc)) {
                        CreateNewCircleActivity.this.setResult(Activity.RESULT_OK);
                        CreateNewCircleActivity.this.finish();
                    }
                }
            }
        });
    }

    @Override
    protected void initTitle() {
        // The caller's startState becomes the title, and a null one leaves the layout's default
        // title.
        startState = getIntent().getStringExtra("startState");
        if (startState != null)
            titleText.setText(startState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
