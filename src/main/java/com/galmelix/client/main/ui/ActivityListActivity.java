/*
 * Shows a list of activities by placing an ActiveListFragment in the base activity's container.
 * Callers start it through launch, which puts the channel and title into the intent.
 * initContentView reads both back, sets the title bar and builds the fragment for that channel.
 */
package com.galmelix.client.main.ui;

import android.content.Context;
import android.content.Intent;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.ui.circle.fragment.ActiveListFragment;

/**
 * 功能描述：显示所有活动
 */
public class ActivityListActivity extends IGalleryBaseActivity {
    private String channel;

    public static void launch(Context context, String channel, String title) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityListActivity.class);
        intent.putExtra("channel", channel);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.active_txt);
        String title = getIntent().getStringExtra("title");
        // The title from the intent replaces the string resource set just above. If the extra is
        // absent, the title bar ends up with no text.
        tvTitle.setText(title);
        channel = getIntent().getStringExtra("channel");
        ActiveListFragment articleFragment = ActiveListFragment.newInstance(channel);

        // Using replace rather than add keeps a single list fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, articleFragment).commit();
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_activity_list;
    }
}
