/*
 * Fragment that inflates the me-guide layout into its container without attaching it and returns
 * it as its view; its view and data setup hooks do nothing.
 */
package com.galmelix.client.main.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseFragment;

public class MeGuideFragment extends BaseFragment {

    public static final String TAG = "MeGuideFragment";
    private View mContentView;

    @Override
    protected View bindView(LayoutInflater inflater, ViewGroup container) {
        mContentView = inflater.inflate(R.layout.fragment_me_guide, container, false);
        return mContentView;
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void setUpData() {

    }

}
