/*
 * Renames one device. It is started for a result with the "e_id" and "pushType" extras, and the
 * title bar's confirm button reads the name, rejects it if empty, and sends updateEquipment with
 * the id, the name, three extra strings and pushType. The screen returns RESULT_OK and closes only
 * when the response succeeds and its description equals the exact success text. Any other response
 * leaves the screen open with no message.
 */
package com.galmelix.client.ui.equipment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.util.KeyboardHelper;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.ui.EditTextClearAble;

public class UpdateEquimentNameActivity extends BaseActivity {
    private EditTextClearAble nameInput;
    private String equipmentId;
    private String pushType;

    /**
     * These three values are sent to updateEquipment as empty strings; nothing in this class
     * assigns them.
     */
    private String extraInfo1 = "";
    private String extraInfo2 = "";
    private String extraInfo3 = "";

    public static void startForResult(Activity activity, String e_id, String pushType, int requestCode) {
        Intent intent = new Intent(activity, UpdateEquimentNameActivity.class);
        intent.putExtra("e_id", e_id);
        intent.putExtra("pushType", pushType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_update_equimentname,
                null);
    }

    @Override
    protected void initViews() {
        nameInput = (EditTextClearAble) findViewById(R.id.tv_equipment_name);
        KeyboardHelper.bind(nameInput, activity, null);
    }

    @Override
    protected void initData() {

        equipmentId = getIntent().getStringExtra("e_id");
        pushType = getIntent().getStringExtra("pushType");
    }

    @Override
    protected void onInitFinished() {
        // rightTextButton is inherited from BaseActivity; here it becomes the confirm button.
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText("确定");
        rightTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveName();
            }
        });

    }

    private void saveName() {
        String name = nameInput.getText().toString();
        // Only empty input is rejected, so a name of only spaces is still sent.
        if (TextUtils.isEmpty(name)) {
            showMessage("请输入设备名称");
        } else {
            serverDao.updateEquipment(equipmentId, name, extraInfo1, extraInfo2,
                    extraInfo3, pushType, new RequestCallBack<String>() {
                        @Override
                        public void start() {

                        }

                        @Override
                        public void finish(NetResponse<String> response) {
                            if (response.netMsg.success) {
                                // The description is compared exactly, so a success with any other
                                // text leaves the screen open without a result.
                                if (response.netMsg.desc.equals("修改成功")) {
                                    // The caller's onActivityResult receives RESULT_OK with no
                                    // data intent.
                                    setResult(Activity.RESULT_OK);
                                    // The qualifier is needed because inside this callback, a
                                    // plain finish() would resolve to the callback's own
                                    // finish(NetResponse) and fail to compile.
                                    UpdateEquimentNameActivity.this.finish();
                                }
                            }
                        }
                    });
        }
    }

}
