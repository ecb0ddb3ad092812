package com.galmelix.client.view.bottompopupwindow;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galmelix.client.R;

/**
 * Describe: 公共的底部小弹窗
 */
public class CommonBottomWindow
{
    /**
     * 弹窗父布局
     */
    private View     mParent;
    /**
     * 创建弹窗的根布局
     */
    private View     mRootView;
    /**
     * 弹窗
     */
    private PopupWindow mWindow;

    /**
     * @param parent 弹窗父布局
     * @param rootView 弹窗的根布局
     * @param isOutsideDismiss true:点击弹窗外的任何位置弹窗都会消失  false:仅点击返回键弹窗消失
     */
    public CommonBottomWindow(View parent,View rootView,boolean isOutsideDismiss) {
        this.mParent = parent;
        this.mRootView = rootView;
        // Full width and content height by default; setWindowWidth and setWindowHeight can change
        // both later.
        mWindow = new PopupWindow(mRootView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置弹窗允许点击
        mWindow.setFocusable(true);
        if (isOutsideDismiss)
        {
            // PopupWindow needs a background drawable for outside touches to dismiss it, so this
            // is set only on the outside-dismiss path.
            mWindow.setBackgroundDrawable(new BitmapDrawable());
            //设置点击外部关闭弹窗
            mWindow.setOutsideTouchable(true);
        }
        else {
            // No background is set on this path, so outside taps do not close the window.
            mWindow.setOutsideTouchable(false);
        }
        mWindow.setTouchable(true);

        //添加动画效果
         mWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    /**
     * 设置弹窗的高度
     * @param height  可以为MATCH_PARENT、WRAP_CONTENT,也可以指定具体像素值
     */
    public void setWindowHeight(int height)
    {
        if (mWindow != null) {
            mWindow.setHeight(height);
        }
    }

    /**
     * 设置弹窗的宽度
     * @param width 可以为MATCH_PARENT、WRAP_CONTENT,也可以指定具体像素值
     */
    public void setWindowWidth(int width)
    {
        if (mWindow != null) {
            mWindow.setWidth(width);
        }
    }

    /**
     * 显示弹窗
     * @param gravity position that the popup should be displayed, if negative it will be displayed at BOTTOM
     *                LEFT, otherwise it will display at 0,0. Valid values are Gravity.LEFT, Gravity.TOP,
     *                Gravity.RIGHT, Gravity.BOTTOM, Gravity.CENTER_VERTICAL, Gravity.FILL_VERTICAL,
     *                Gravity.CENTER_HORIZONTAL, Gravity.FILL_HORIZONTAL, Gravity.CENTER, Gravity.FILL,
     *                Gravity.CLIP_VERTICAL, Gravity.CLIP_HORIZONTAL, the most common values are
     *                Gravity.LEFT|Gravity.TOP, Gravity.CENTER,Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM.
     * @param x popup's x location offset with gravity
     * @param y popup's y location offset with gravity
     */
    public void show(int gravity,int x,int y)
    {
        // A second show while already showing is skipped. After release() mWindow is null, so this
        // does nothing.
        if (mWindow != null && !mWindow.isShowing() && mParent != null) {
            mWindow.showAtLocation(mParent, gravity, x, y);
        }
    }

    /**
     * 关闭弹窗
     */
    public void close()
    {
        // Can be called repeatedly, or after release(), without effect.
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }

    /**
     * 释放资源
     */
    public void release()
    {
        // Close first, while mWindow is still set, so an open window is dismissed. Afterwards
        // show, close and the size setters do nothing.
        close();
        mRootView = null;
        mWindow = null;
    }

}
