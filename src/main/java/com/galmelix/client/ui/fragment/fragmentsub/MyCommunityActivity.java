/*
 * Shows the "my community" screen by placing a CommunityFragment, created with MyCommunityTag,
 * into this activity's container. launch stores a pageType extra, using "e2" when the given value
 * is null or empty. initContentView reads that value back into pageType.
 */
package com.galmelix.client.ui.fragment.fragmentsub;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.ui.fragment.CommunityFragment;

/**
 * 我的社区
 */
public class MyCommunityActivity extends IGalleryBaseActivity {

    /**
     * 跳转到我的社区
     */
    public static void launch(Context context, String pageType) {
        Intent intent = new Intent();
        intent.setClass(context, MyCommunityActivity.class);
        // TextUtils.isEmpty treats null and "" the same, so the stored extra is never empty.
        intent.putExtra("pageType", TextUtils.isEmpty(pageType) ? "e2" : pageType);
        context.startActivity(intent);

    }

    /**
     * 是否是从我的社区页面跳转
     */
    public static final String MyCommunityTag = "FromMyCommunityActivity";

    /**
     * 设置当前事件pageType的值
     */
    private String pageType;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_community;
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected void initContentView() {
        setStatusLightMode();
        Intent intent = getIntent();
        pageType = intent.getStringExtra("pageType");
        tvTitle.setText(getResources().getString(R.string.my_community));
        FragmentManager mFragmentManager = getSupportFragmentManager();
        CommunityFragment mCommunityFragment = CommunityFragment.newInstance(MyCommunityTag);
        // replace swaps out any fragment already in the container instead of stacking another one
        // on top.
        mFragmentManager.beginTransaction().replace(R.id.container, mCommunityFragment).commit();
    }

    @Override
    public void onClick(View view) {
        // Only forwards to the base class handler.
        super.onClick(view);
    }
}
