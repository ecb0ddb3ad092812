package com.galmelix.client.discovery.view;

import androidx.fragment.app.FragmentTransaction;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.ui.circle.fragment.ActiveListFragment;

public class ActivityFragment extends IGalleryBaseFragment {

    @Override
    protected void initContentView() {
        // Shows ActiveListFragment in R.id.container. It uses this fragment's child fragment
        // manager, so it must run while the fragment is attached.
        ActiveListFragment activeListFragment = ActiveListFragment.newInstance("");
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.container, activeListFragment).commit();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_activity_list;
    }
}
