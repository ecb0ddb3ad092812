/*
 * Supplies a pull-to-refresh header from its own layout resource and otherwise behaves like
 * DefaultRefreshCreator: the label follows the pull status and the icon spins while a refresh
 * runs. getRefreshView must run before the callbacks, since they use the icon and label views it
 * caches.
 */
package com.galmelix.client.view.listwidget.multitype.multirecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.galmelix.client.R;

public class MyAlbumRefreshCreator extends RefreshViewCreator {


    private View mRefreshIv;
    private TextView tv;


    @Override
    public View getRefreshView(Context context, ViewGroup viewGroup) {
        View refreshView = LayoutInflater.from(context).inflate(R.layout.layout_my_album_refresh_header_view, viewGroup, false);
        mRefreshIv = refreshView.findViewById(R.id.refresh_header);
        tv = refreshView.findViewById(R.id.refresh_tv);
        return refreshView;
    }

    /**
     *
     * 刷新View状态的改变回调接口
     *
     * @param height        HeaderView 显示高度
     * @param maxHeight     HeaderView 最大高度
     * @param currentStatus 当前状态
     */
    @Override
    public void onPull(int height, int maxHeight, int currentStatus) {
        // 注意： currentStatus =REFRESH_STATUS_PULL_DOWN_REFRESH  与   currentStatus = REFRESH_STATUS_LOOSEN_REFRESHING
        // 只用其中一个条件也可以

        if (currentStatus == REFRESH_STATUS_PULL_DOWN_REFRESH) {
            tv.setText("向下拉进行刷新");
        }
        // Because of the else, the pull-down branch above has no lasting effect; the release hint
        // shows only for the loosen status.
        if (currentStatus == REFRESH_STATUS_LOOSEN_REFRESHING) {
            tv.setText("松开手指进行刷新");
        } else {
            tv.setText("向下拉进行刷新");
        }
    }


    @Override
    public void onRefreshing() {
        // Turns a full turn about the centre every 1000 ms and repeats without end until the
        // animation is cleared.
        RotateAnimation animation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(ValueAnimator.INFINITE);
        animation.setDuration(1000);
        tv.setText("刷新中...");
        mRefreshIv.startAnimation(animation);
    }

    @Override
    public void onStopRefresh() {
        // Both steps are needed: clearAnimation stops the spin, and setRotation resets the view's
        // own rotation to zero.
        mRefreshIv.setRotation(0);
        tv.setText("刷新完成");
        mRefreshIv.clearAnimation();
    }


}
