/*
 * Shows a red packet screen from its layout with the base navigation bar hidden. start passes an
 * order id extra, which initData stores in orderId.
 */
package com.galmelix.client.ui.works;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;

public class RedPacketActivity extends BaseActivity {

    private String orderId;


    public static void start(Activity activity, String orderId) {
        Intent intent = new Intent(activity, RedPacketActivity.class);
        intent.putExtra("orderId", orderId);
        activity.startActivity(intent);
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_red_packet, null);
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void initData() {
        // Null when the screen was started without the "orderId" extra.
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void setupViews() {
        // Hides the base class navigation bar; only the inflated layout is visible.
        navigationBar.setVisibility(View.GONE);
    }
}
