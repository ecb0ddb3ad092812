/*
 * A pull-to-refresh header that shows an arrow image while idle or dragging and swaps it for a
 * frame-animated loading image while refreshing. Its IHeaderView callbacks switch between the two:
 * startAnim shows the loader, while onPullReleasing and reset bring the arrow back.
 */
package com.common.core.refresh.header;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import androidx.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.core.R;
import com.common.core.refresh.IHeaderView;
import com.common.core.refresh.OnAnimEndListener;

public class DefaultRefreshView extends FrameLayout implements IHeaderView {
    private ImageView refreshLoadView;
    private ImageView loadingView;
    public DefaultRefreshView(Context context) {
        this(context, null);
    }

    public DefaultRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DefaultRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init(){
        // Inflated without a parent, then added as the only child, so both image lookups come from
        // this inflated tree.
        View view = View.inflate(getContext(), R.layout.view_defaultheader,null);
        refreshLoadView= view.findViewById(R.id.iv_load_refresh);
        loadingView= view.findViewById(R.id.iv_loading);
        addView(view);
    }

    public void setArrowResource(@DrawableRes int resId) {
        refreshLoadView.setImageResource(resId);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadDragHeight, float headHeight) {

    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadDragHeight, float headHeight) {
        // A fraction below 1 means the header is back under full height; the GONE check makes the
        // swap happen once, only after startAnim hid the arrow.
        if (fraction<1&&refreshLoadView.getVisibility()==View.GONE){
            refreshLoadView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void startAnim(float maxHeadDragHeight, float headHeight) {
        refreshLoadView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        ((AnimationDrawable)loadingView.getDrawable()).start();
    }

    @Override
    public void onFinish(final OnAnimEndListener animEndListener) {
        // The listener is called at once, so the caller continues with no closing animation.
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        refreshLoadView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }


}
