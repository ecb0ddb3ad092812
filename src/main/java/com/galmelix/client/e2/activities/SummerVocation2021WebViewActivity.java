/*
 * Opens a web page screen built on the shared web view activity, passing the page address and
 * title as the "url" and "title" extras, and restyles its header and status bar in one colour with
 * white title text, a matching back icon and no divider line under the header.
 */
package com.galmelix.client.e2.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.ui.WebViewActivity;

public class SummerVocation2021WebViewActivity extends WebViewActivity {

    public static void launch(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, SummerVocation2021WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        findViewById(R.id.top_layout).setBackgroundColor(android.graphics.Color.parseColor("#1299b7"));
        tvTitle.setTextColor(Color.WHITE);
        btnLeft.setImageResource(R.mipmap.back_arrownw);
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(android.graphics.Color.parseColor("#1299b7"));
        }
        action_bar_line.setVisibility(View.GONE);
    }
}
