/*
 * Entry screen for sharing a device: it keeps the device id from the "e_id" extra, and on a button
 * tap forwards the typed text with that id to SearchShareEquipmentActivity. Empty input shows a
 * prompt instead.
 */
package com.galmelix.client.ui.equipment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;
import com.ixnezo.ui.EditTextClearAble;

/**
 * 分享设备页
 */
public class SearchResultShareActivity extends BaseActivity {
    private EditTextClearAble searchInput;
    private Button searchButton;
    /**
     * Read from the "e_id" extra in initData and passed on unchanged. It is null if the screen was
     * started without the extra.
     */
    private String shareEquipmentId;

    public static void start(Context context, String e_id) {
        Intent intent = new Intent(context, SearchResultShareActivity.class);
        intent.putExtra("e_id", e_id);
        context.startActivity(intent);
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_share_equipment,
                null);
    }

    @Override
    protected void initViews() {
        searchButton = (Button) findViewById(R.id.btn_search_ok);
        searchInput = (EditTextClearAble) findViewById(R.id.ed_share_login_num);
    }

    @Override
    protected void initData() {
        shareEquipmentId = getIntent().getStringExtra("e_id");
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = searchInput.getText().toString();
                // TextUtils.isEmpty rejects only empty text, so whitespace-only input is still
                // forwarded as the search text.
                if (!TextUtils.isEmpty(text)) {
                    SearchShareEquipmentActivity.start(activity, text,
                            shareEquipmentId);
                } else {
                    showMessage("请输入搜索信息");
                }
            }
        });
    }

    @Override
    protected void onInitFinished() {

    }
}
