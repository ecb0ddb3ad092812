/*
 * Full-width save/cancel popup, opened for a result through open. Save sets the static isSave flag
 * and RESULT_OK; Cancel or a tap on pop_layout just finishes without setting a result.
 */
package com.galmelix.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galmelix.client.R;

/**
 * 保存大图弹框
 */

public class SavePhotoPupuActivity extends Activity {
    /**
     * Static flag read by callers; it is reset to false each time the popup is created, so it
     * reflects only the latest popup.
     */
    public static boolean isSave;

    public static void open(Activity activity, int requestCode){
        activity.startActivityForResult(new Intent(activity,SavePhotoPupuActivity.class),requestCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_item_popu_save_photo);
        // Applied after setContentView so the window spans the full width but is only as tall as
        // its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        isSave = false;
        findViewById(R.id.pop_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSave = true;
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
