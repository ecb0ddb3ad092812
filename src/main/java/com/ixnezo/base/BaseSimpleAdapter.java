package com.ixnezo.base;

import android.content.Context;

/**
 * The list adapter of {@link com.galmelix.client.thirdparty.base.BaseSimpleAdapter}, with its
 * holder type under this package's name.
 */
public abstract class BaseSimpleAdapter<T> extends com.galmelix.client.thirdparty.base.BaseSimpleAdapter<T> {

    public abstract static class BaseHolder<T> extends com.galmelix.client.thirdparty.base.BaseHolder<T> {
    }

    public BaseSimpleAdapter(Context context) {
        super(context);
    }

    @Override
    protected abstract BaseHolder<T> getHolder();
}
