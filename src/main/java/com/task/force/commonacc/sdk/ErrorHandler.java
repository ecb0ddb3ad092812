/*
 * Contract for showing an error state with a click listener, or a loading state.
 */
package com.task.force.commonacc.sdk;

import android.view.View;

/**
 *
 * @des 处理错误状态
 *
 */
public interface ErrorHandler {

    boolean shouldShowError();

    boolean isShowError();

    void showError(View.OnClickListener listener);

    void showLoadData();
}
