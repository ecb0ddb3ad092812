/*
 * Shows a title and caption text passed as extras in a window that spans the full width and wraps
 * its content height, with the shared title bar hidden and swipe-back turned off; the close button
 * finishes it.
 */
package com.galmelix.client.drawinglist.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.view.JustifyTextView;

//字幕预览页面
@Deprecated
public class PreviewCaptionActivity extends IGalleryBaseActivity {
    private String mAudioContent, mTitle;
    private TextView mCaptionTitleTv;
    private JustifyTextView mCaptionContentJtv;
    private Button mCloseCaptionBtn;

    /**
     * Both strings travel as intent extras; null values are run through CommonUtils.getDataNotNull
     * before display.
     */
    public static void launch(Activity activity, String title, String audioContent) {
        Intent intent = new Intent(activity, PreviewCaptionActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("audioContent", audioContent);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_preview_caption;
    }

    @Override
    protected void initContentView() {
        setSwipeBackEnable(false);
        // Resizing the window here makes the page use full width but only as much height as its
        // content needs.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        topTitleView.setVisibility(View.GONE);

        mAudioContent = CommonUtils.getDataNotNull(getIntent().getStringExtra("audioContent"));
        mTitle = CommonUtils.getDataNotNull(getIntent().getStringExtra("title"));
        // initView must run before initData, which sets text and a listener on the views that
        // initView looks up.
        initView();
        initData();
    }

    private void initData() {
        mCaptionTitleTv.setText(mTitle);
        mCaptionContentJtv.setText(mAudioContent);

        mCloseCaptionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mCaptionTitleTv = findViewById(R.id.captionTileTv);
        mCaptionContentJtv = findViewById(R.id.captionDescTv);
        mCloseCaptionBtn = findViewById(R.id.closeCaptionBtn);
    }

    @Override
    protected void setContentListener() {

    }
}
