/*
 * Inflates the direct-guide layout and looks up two image views, the go-on and finish buttons,
 * attaching a click listener to each in setUpView. bindView must run before setUpView, because
 * setUpView finds both views inside the root stored in mContentView. setUpData loads nothing.
 */
package com.galmelix.client.main.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseFragment;

public class HomeDirectGuideFragment extends BaseFragment {

    public static final String TAG = "HomeDirectGuideFragment";
    private ImageView mGoOnIV;
    private ImageView mFinishIV;
    private View mContentView;

    @Override
    protected View bindView(LayoutInflater inflater, ViewGroup container) {
        // The root is inflated with attachToRoot false and returned, so the fragment framework
        // adds it to the container.
        mContentView = inflater.inflate(R.layout.fragment_home_direct_guide,container,false);
        return mContentView;
    }

    @Override
    protected void setUpView() {
        mGoOnIV = mContentView.findViewById(R.id.novice_guidance_go_on_iv);
        mFinishIV = mContentView.findViewById(R.id.novice_guidance_finish_iv);
        mGoOnIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mFinishIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    protected void setUpData() {

    }
}
