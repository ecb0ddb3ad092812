/*
 * Callback that IHeaderView.onFinish receives, run when its animation ends.
 */
package com.common.core.refresh;

public interface OnAnimEndListener {
    /**
     * 动画结束回调实现
     */
    void onAnimEnd();
}
