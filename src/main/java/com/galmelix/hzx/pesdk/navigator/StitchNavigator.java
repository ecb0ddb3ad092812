/*
 * Offers a chained entry point to the stitch screen. The caller takes the singleton, registers a
 * result callback, loads a non-empty path list into StitchMemory, optionally sets options, then
 * calls navigate, which asks NavigatorHelper to show the stitch component.
 */
package com.galmelix.hzx.pesdk.navigator;

import com.galmelix.hzx.pesdk.callback.PEStitchResultCallback;
import com.galmelix.hzx.pesdk.core.PESdk;
import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.core.utils.PELog;
import com.galmelix.hzx.pesdk.navigator.model.PEOption;

import java.util.ArrayList;

public class StitchNavigator {
    private static StitchNavigator mNavigator;
    /**
     * Set by load and cleared by navigate, so each navigate needs a fresh load first.
     */
    private boolean isLoadSrc = false;

    private StitchNavigator() {

    }

    /**
     * Unlike getInstance, it creates the singleton without checking SDK init or host binding.
     */
    public static StitchNavigator get() {
        if (mNavigator == null) {
            mNavigator = new StitchNavigator();
        }
        return mNavigator;
    }

    public StitchNavigator listen(PEStitchResultCallback callback) {
        NavigatorHelper.getInstance().holdCallback(callback);
        return mNavigator;
    }

    public StitchNavigator load(ArrayList<String> paths) {
        // Rejects a null or empty list before anything is stored.
        if (paths == null || paths.isEmpty()) {
            throw new IllegalArgumentException("paths is null or path size == 0");
        }

        PELog.e("传入图片资源数量为：" + paths.size());
        StitchMemory.saveBitmapPaths(paths);
        isLoadSrc = true;
        return mNavigator;
    }

    public StitchNavigator config(PEOption peConfig) {
        NavigatorHelper.getInstance().config(peConfig);
        return mNavigator;
    }


    public void navigate() {

        // Throws unless load has run since the last navigate.
        if(!isLoadSrc) {
            throw new RuntimeException("You should call #load method to input source path list");
        }

        NavigatorHelper.getInstance().showStitchComponent();
        isLoadSrc = false;
    }

    public void changePicture(boolean change, String path) {

        NavigatorHelper.getInstance().changeStitchPicture(change, path);
    }


    /**
     * 这里做参数检测，非标准的将做相关提示。
     */
    public static StitchNavigator getInstance() {

        // Checks that the SDK is initialised and a host activity is bound, in that order, before
        // returning or creating the singleton.
        if (!PESdk.isInit()) {
            throw new RuntimeException("Call Error : Before use StitchNavigator , you must init StitchSdk in your application");
        }

        if (!NavigatorHelper.getInstance().isHostReady()) {
            throw new IllegalArgumentException("You must bind Activity first.");
        }

        if (mNavigator == null) {
            mNavigator = new StitchNavigator();
        }
        return mNavigator;
    }
}
