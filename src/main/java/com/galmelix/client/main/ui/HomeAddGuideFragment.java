/*
 * Inflates the add-button guide layout in bindView. setUpView then looks up three image views in
 * that stored view and attaches click listeners to them, so bindView must run before setUpView.
 */
package com.galmelix.client.main.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseFragment;

public class HomeAddGuideFragment extends BaseFragment {
    public static final String TAG = "HomeAddGuideFragment";
    private View mContentView;

    private ImageView mGoOnIV;
    private ImageView mFinishIV;
    private ImageView mAddButtonIV;


    @Override
    protected View bindView(LayoutInflater inflater, ViewGroup container) {
        // Passing false means inflate does not attach the view to container; the returned view is
        // also kept for the lookups in setUpView.
        mContentView = inflater.inflate(R.layout.fragment_home_add_guide, container, false);
        return mContentView;
    }

    @Override
    protected void setUpView() {

        mGoOnIV = mContentView.findViewById(R.id.novice_guidance_add_go_on);
        mFinishIV = mContentView.findViewById(R.id.novice_guidance_add_finish);
        mAddButtonIV = mContentView.findViewById(R.id.novice_guidance_add_button);
        // Setting a listener makes each image clickable, so taps on it are taken by that view.
        mGoOnIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mFinishIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mAddButtonIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void setUpData() {

    }


}
