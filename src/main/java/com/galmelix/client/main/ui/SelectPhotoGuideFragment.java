/*
 * Fragment that inflates the select-photo guide layout into its container without attaching it,
 * keeping and returning it as its view; its view and data setup hooks do nothing, so the layout is
 * shown as inflated.
 */
package com.galmelix.client.main.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseFragment;

public class SelectPhotoGuideFragment extends BaseFragment {

    public static final String TAG = "SelectPhotoGuideFragment";
    private View mContentView;
    private ImageView mGoOnIV;
    private ImageView mFinishIV;

    @Override
    protected View bindView(LayoutInflater inflater, ViewGroup container) {
        mContentView = inflater.inflate(R.layout.fragment_select_photo_guide, container, false);
        return mContentView;
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void setUpData() {

    }

}
