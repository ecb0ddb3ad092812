/*
 * Base AppCompatActivity that fixes the startup order in onCreate: initView, then setListener,
 * then processLogic, all after the superclass has created the window. It also provides a TAG, an
 * empty onClick for subclasses to override, and helpers for looking up views and showing toasts.
 */
package com.galmelix.client.base.refrefragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * activity基类
 */
public abstract class BaseBGArefreshActivity extends AppCompatActivity
        implements View.OnClickListener {

    protected String TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TAG is the runtime subclass name, e.g. "MainActivity", not this base class's name.
        TAG = getClass().getSimpleName();
        // Views must exist before listeners are bound to them, and the data logic runs last, once
        // both are ready.
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
    }


    /** 初始化View */
    protected abstract void initView(Bundle savedInstanceState);

    /** 设置监听器 */
    protected abstract void setListener();

    /** 逻辑代码 */
    protected abstract void processLogic(Bundle savedInstanceState);

    @Override
    public void onClick(View v) {

    }

    /** 根据id获取View，只是与findViewById()等价，有时简化了类型转换写法 */
    protected  <VT extends View> VT getViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (VT) findViewById(id);
    }

    /** 显示提示信息 */
    protected void showToast(String msg) {
        Toast.makeText(this,msg, Toast.LENGTH_SHORT).show();
    }
}
