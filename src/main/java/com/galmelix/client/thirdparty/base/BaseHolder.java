package com.galmelix.client.thirdparty.base;

import android.view.View;

/**
 * 封装baseAdapter的Holder
 */
public abstract class BaseHolder<T> {

    /**
     * 绑定View
     */
    public abstract void bindViews(View view);

    /**
     * 绑定数据
     */
    public abstract void bindData(T t, int position);
}
