/*
 * Base for screens that set up their layout in bindLayout: once BaseActivity's onCreate returns,
 * it calls bindLayout, then initView, then initData, so views exist before they are set up and
 * filled.
 */
package com.galmelix.client.base;

import android.os.Bundle;

import com.task.force.commonacc.sdk.log.Logger;

public abstract class BaseDataBindingActivity extends BaseActivity {

    public abstract void initView();

    public abstract void initData();

    public abstract void bindLayout();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
        Logger.YMM().e("TAG", "TAG =" + TAG);
        bindLayout();
        initView();
        initData();
    }
}
