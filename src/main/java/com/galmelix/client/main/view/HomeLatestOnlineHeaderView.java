/*
 * Header for the latest-online section. It inflates its layout without attaching it and binds the
 * check-more image with ButterKnife. That image's clicks are routed to toCheckMore through the
 * binding class. No data is bound here.
 */
package com.galmelix.client.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmelix.client.R;

public class HomeLatestOnlineHeaderView extends PriorityHeaderView {

    private Context mContext;
    @BindView(R.id.home_latest_header_check_more)
    ImageView mCheckMoreIV;


    public HomeLatestOnlineHeaderView(Context context) {
        this.mContext = context;
        // Fixed priority of 6. release drops mContext, so onCreateView must come before release.
        setPriority(6);
    }


    @Override
    public void release() {
        this.mContext = null;
    }

    @Override
    public void clear() {

    }

    @Override
    public View onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_latest_online_header, parent, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onBindView(View headerView) {

    }

    @OnClick(R.id.home_latest_header_check_more)
    void toCheckMore() {
    }
}
