/*
 * Collects a device ID typed by the user and passes it to EquipmentAddActivity, which performs the
 * add. When that screen comes back with RESULT_OK under REQUEST_EQUIPMENT, this screen reports
 * RESULT_OK to its own caller and closes. Any other outcome leaves the result at RESULT_CANCELED,
 * which each button tap sets before anything is launched.
 */
package com.galmelix.client.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.ui.equipment.EquipmentAddActivity;

@SuppressLint("InflateParams")
public class HandAddActivity extends BaseActivity {
    /**
     * Request code for the EquipmentAddActivity launch; onActivityResult reacts to this code only.
     */
    private static final int REQUEST_EQUIPMENT = 1;

    private EditText equipmentIdInput;

    /**
     * Started for a result so the caller learns whether a device was added; requestCode is handed
     * through unchanged.
     */
    public static void start(Activity activity, int requestCode) {
        Intent i = new Intent(activity, HandAddActivity.class);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected View inflateLayout() {
        return getLayoutInflater().inflate(R.layout.activity_hand_add, null);
    }

    @Override
    protected void initViews() {
        equipmentIdInput = (EditText) findViewById(R.id.et_equipment_id);

    }

    @Override
    protected void initTitleBar() {
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.btn_equipment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String equipmentId = equipmentIdInput.getText().toString();
                // Reset on every tap so an empty ID or an abandoned add never reports success;
                // only onActivityResult raises it to RESULT_OK.
                setResult(RESULT_CANCELED);
                // TextUtils.isEmpty catches only "", so a whitespace-only ID still goes on to the
                // add screen.
                if(TextUtils.isEmpty(equipmentId)){
                    showToast("设备ID为空");
                }else {
                    EquipmentAddActivity.startForResult(activity, equipmentId, REQUEST_EQUIPMENT,"");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored and this screen stays open for another try.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_EQUIPMENT:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
