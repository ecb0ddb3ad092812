/*
 * Shows the content-manager screen and lets the sort label toggle the sort options panel
 * (llSpinner) between shown and hidden. The layout comes from getContentViewId and is bound
 * through its llParentContainer view. Callers open the screen with launchActivity, so the result
 * comes back under their request code.
 */
package com.galmelix.client.e2.contentmanage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galmelix.client.R;

import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.databinding.ActivityE2ContentManagerBinding;

@Deprecated
public class E2ParentContentManagerActivity extends IGalleryBaseActivity {

    private ActivityE2ContentManagerBinding binding;

    private int currentSortType = 1;

    /**
     * Starts the screen for a result, so the caller's onActivityResult receives the requestCode
     * passed here.
     */
    public static void launchActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, E2ParentContentManagerActivity.class), requestCode);
    }

    @Override
    protected void initContentView() {
        // binding is assigned only here, so setContentListener and onClick need this to have run
        // first.
        binding = ActivityE2ContentManagerBinding.bind(contentContainer.findViewById(R.id.llParentContainer));

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_e2_content_manager;
    }

    private void initData() {

    }

    @Override
    protected void setContentListener() {
        binding.tvSort.setOnClickListener(this);
        binding.tvSelectAll.setOnClickListener(this);
        binding.tvSortTimeView.setOnClickListener(this);
        binding.tvSortFileTypeView.setOnClickListener(this);
        binding.tvSortPusherView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == binding.tvSort) {
            tvSortClickProcess();
        } else if (view == binding.tvSelectAll) {

        }
    }

    private void tvSortClickProcess() {
        // Each tap flips the panel: any state other than VISIBLE, whether INVISIBLE or GONE,
        // becomes VISIBLE, and VISIBLE becomes GONE.
        if (binding.llSpinner.getVisibility() != View.VISIBLE) {
            binding.llSpinner.setVisibility(View.VISIBLE);
        } else {
            binding.llSpinner.setVisibility(View.GONE);
        }
    }
}
