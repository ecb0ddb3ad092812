package com.galmelix.hzx.pesdk.core.permission;

/**
 * activity 的生命周期监听器
 */
public interface PELifecycleListener {

    /**
     * 生命周期函数 - 响应activity的onCreate回调
     */
    void onCreate(int activityCode);

    /**
     * 生命周期函数 - 响应activity的onResume回调
     */
    void onResume(int activityCode);

    /**
     * 生命周期函数 - 响应activity的onDestroy回调
     */
    void onDestroy(int activityCode);

    /**
     * 生命周期函数 - 响应activity的onPause回调
     */
    void onPause(int activityCode);

}
