/*
 * Shows a fixed purchase description screen from its layout. start opens it from any activity, and
 * the bind, data and setup hooks do nothing.
 */
package com.galmelix.client.ui.works;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;

public class PurchaseDescActivity extends BaseActivity {
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PurchaseDescActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_purchase_desc, null);
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void initData() throws Exception {

    }

    @Override
    protected void setupViews() {

    }
}
