/*
 * Header that only inflates the activity-recommend layout, without attaching it to the parent, and
 * runs ButterKnife.bind on it. It sets no priority of its own and binds no data. Its release and
 * clear change nothing, so the context is kept.
 */
package com.galmelix.client.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.galmelix.client.R;

public class HomeActivityHeaderView extends PriorityHeaderView {
    private Context mContext;

    public HomeActivityHeaderView(Context context) {
        this.mContext = context;
    }

    @Override
    public void release() {

    }

    @Override
    public void clear() {

    }

    @Override
    public View onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_activity_recommend_header, parent, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onBindView(View headerView) {

    }
}
