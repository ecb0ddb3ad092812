/*
 * Hosts the mall page in one of two modes, regular mall or points mall, chosen by the pageType
 * extra. launch builds the intent. initContentView sets the title and share button and places a
 * HomeMallFragmentV in the container, passing it the mode and the name of the launching screen.
 * onClick shares the page that matches the mode.
 */
package com.galmelix.client.mvvm_homemall;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.newbean.IGalleryShareBean;
import com.galmelix.client.ui.thirdShareProcess.ThirdShareActivity;
import com.galmelix.client.util.Constant;

/**
 * Container :Fragment
 */
public class HomeMallActivity extends IGalleryBaseActivity {
    public static final String HOME_MALL = "HOME_MALL";
    public static final String POINTS_HOME_MALL = "POINTS_HOME_MALL";
    private String pageType = HOME_MALL;
    private String preAct ="";
    /**
     * launch
     */
    public static void launch(Context context) {
        launch(context,HOME_MALL);
    }

    /**
     * preAct records the simple class name of the starting context; the fragment later hands it to
     * the bottom item view.
     */
    public static void launch(Context context, String pageType) {
        Intent intent = new Intent();
        intent.setClass(context, HomeMallActivity.class);
        intent.putExtra("pageType",pageType);
        intent.putExtra("preAct",context.getClass().getSimpleName());
        context.startActivity(intent);
    }
    @Override
    protected int getContentViewId() {
        return R.layout.activity_mall;
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected void initContentView() {
        // Any pageType other than HOME_MALL, including a missing extra that yields null, gets the
        // points shop title and share data.
        pageType = getIntent().getStringExtra("pageType");
        preAct = getIntent().getStringExtra("preAct");
        if (HOME_MALL.equals(pageType)) {
            tvTitle.setText(getResources().getString(R.string.market_title_string));
        } else {
            tvTitle.setText(getResources().getString(R.string.point_shop));
        }

        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.mipmap.shop_share);
        btnRight.setOnClickListener(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        HomeMallFragmentV fgt = HomeMallFragmentV.newInstance(HomeMallFragmentV.class.getSimpleName(),
                pageType,preAct);
        // replace removes whatever fragment the container already holds before adding this one.
        fragmentManager.beginTransaction().replace(R.id.container, fgt).commit();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; only the right title button starts a share.
        super.onClick(v);
        if (v == btnRight) {
            IGalleryShareBean shareBean = new IGalleryShareBean();
            if (HOME_MALL.equals(pageType)) {
                shareBean.setWebUrl(Constant.MARKET);
                shareBean.setTitle(getString(R.string.market_share_title));
                shareBean.setContent(getString(R.string.market_share_desc));
                // Both modes use share type 1015 and differ only in URL, texts and the share call
                // type string.
                shareBean.setType(1015);
                shareBean.setShareCallByType("15");
            } else {
                shareBean.setWebUrl(Constant.POINTS_MARKET);
                shareBean.setTitle(getString(R.string.points_market_share_title));
                shareBean.setContent(getString(R.string.points_market_share_desc));
                shareBean.setType(1015);
                shareBean.setShareCallByType("14");
            }
            shareBean.setShowFirstLine(true);
            ThirdShareActivity.launch(this, shareBean);

        }
    }
}
