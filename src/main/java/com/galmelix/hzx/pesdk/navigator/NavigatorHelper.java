/*
 * Holds the shared state behind the public navigators: a soft reference to the host object, the
 * edit and stitch result callbacks, a stitch change callback and the editor options. Navigators
 * store callbacks and options here, then showEditComponent or showStitchComponent start the
 * component from the host when it is an Activity, or else from the SDK's application context.
 * Results come back through notifyResult, which delivers them only while the host is still
 * reachable; the string form then clears everything through release. The single instance is
 * created lazily in getInstance without locking.
 */
package com.galmelix.hzx.pesdk.navigator;

import android.app.Activity;
import android.graphics.Bitmap;

import com.galmelix.hzx.pesdk.bean.PEResultBean;
import com.galmelix.hzx.pesdk.callback.PEEditResultCallback;
import com.galmelix.hzx.pesdk.callback.PEStitchResultCallback;
import com.galmelix.hzx.pesdk.callback.StitchChangeCallback;
import com.galmelix.hzx.pesdk.core.PEHelper;
import com.galmelix.hzx.pesdk.navigator.model.PEOption;

import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

final class NavigatorHelper {
    private static NavigatorHelper mHelper;
    /**
     * A SoftReference does not keep the host strongly reachable, so get() can return null once it
     * is collected; every launch and notify path checks for that.
     */
    private SoftReference<Object> mActivityReference;
    private PEEditResultCallback mEditResultCallback;
    private PEStitchResultCallback mPEStitchResultCallback;
    private StitchChangeCallback mChangeCallback;
    private PEOption mOption;

    private NavigatorHelper() {
    }

    /**
     * Lazy singleton with no synchronization; every navigator and component goes through this one
     * instance.
     */
    public static NavigatorHelper getInstance() {
        if (mHelper == null) {
            mHelper = new NavigatorHelper();
        }
        return mHelper;
    }

    boolean isHostReady (){
        return mActivityReference!=null && mActivityReference.get()!=null;
    }

    /**
     * Keeps only the first host: a reference is made only while the field is null, so a different
     * object passed later is ignored until release sets the field back to null.
     */
    void bindHost(Object object) {
        if (mActivityReference == null) {
            mActivityReference = new SoftReference<>(object);
        }
    }

    /**
     * Acts only when the bound host is still reachable and is the very same object (identity, not
     * equals). It clears the reference's contents and both result callbacks, but the field itself
     * stays non-null, so bindHost will not accept a new host until release runs.
     */
    void unbindHostAndCallbacks(Object object) {
        if (mActivityReference != null && mActivityReference.get() != null) {
            if (mActivityReference.get() == object) {
                mActivityReference.clear();
                mEditResultCallback = null;
                mPEStitchResultCallback = null;
            }
        }
    }

    void holdCallback(PEEditResultCallback callback) {
        mEditResultCallback = callback;
    }

    void holdCallback(PEStitchResultCallback callback) {
        mPEStitchResultCallback = callback;
    }

    void config(PEOption option) {
        mOption = option;
    }

    /**
     * Does nothing when no host is bound or it was collected. An Activity host starts the editor
     * from itself; any other host falls back to the application context, and if that is null
     * nothing starts.
     */
    void showEditComponent(ArrayList<String> paths) {
        if (mActivityReference == null || mActivityReference.get() == null)
            return;
        if (mActivityReference.get() instanceof Activity) {
            PEImageEditComponent.startEdit(((Activity) mActivityReference.get()), paths);
        } else {
            if (PEHelper.getApplicationContext() != null) {
                PEImageEditComponent.startEdit(PEHelper.getApplicationContext(), paths);
            }
        }
    }

    void showStitchComponent() {
        if (mActivityReference == null || mActivityReference.get() == null)
            return;

        if (mActivityReference.get() instanceof Activity) {
            StitchComponent.launchStitch((Activity) mActivityReference.get());
        } else {
            if (PEHelper.getApplicationContext() != null) {
                StitchComponent.launchStitch(PEHelper.getApplicationContext());
            }
        }
    }

    /**
     * Forwards to the callback stored by changePicture; without one the call is dropped.
     */
    void changeStitchPicture(boolean orientationChange, String path) {
        if (mChangeCallback != null) {
            mChangeCallback.onChange(orientationChange, path);
        }
    }


    /**
     * 切图选图
     */
    void changePicture(StitchChangeCallback callback) {
        // The change callback is stored only while a host is reachable, and then the stitch result
        // callback's onChange is invoked.
        if (!checkHostWithResult()) {
            return;
        }
        mChangeCallback = callback;
        if (mPEStitchResultCallback != null)
            mPEStitchResultCallback.onChange();
    }

    void notifyResult(boolean result, PEResultBean[] beans) {
        internalNotify(result, beans);
    }

    void notifyResult(boolean result, String msg) {
        internalNotify(result, msg);
    }

    /**
     * Stitch results are delivered only with a live host, and release then clears the host,
     * callbacks and options, so a stitch session ends with its result.
     */
    private void internalNotify(boolean result, String msg) {
        if (!checkHostWithResult()) {
            return;
        }

        if (mPEStitchResultCallback != null)
            mPEStitchResultCallback.onResult(result, msg);
        release();
    }

    /**
     * Edit results get the same host check, but nothing is released, so the host and edit callback
     * stay bound afterwards.
     */
    private void internalNotify(boolean result, PEResultBean[] beans) {
        if (!checkHostWithResult()) {
            return;
        }
        if (mEditResultCallback != null)
            mEditResultCallback.onResult(result, beans);
    }

    private void callMatchMethod(Method method, Bitmap bmp) {
        if (method != null) {
            try {
                method.invoke(mActivityReference.get(), bmp);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * release the {@link NavigatorHelper#mActivityReference} and zero all relative vars.
     */
    void release() {
        // Clearing and then nulling the field lets bindHost accept a new host afterwards.
        if (mActivityReference!=null) {
            mActivityReference.clear();
            mActivityReference = null;
        }
        mEditResultCallback = null;
        mOption = null;
        mPEStitchResultCallback = null;
        mChangeCallback = null;
    }

    /**
     * release the {@link NavigatorHelper#mActivityReference} and zero all relative vars.
     */
    void doubleCheckRelease() {
        if (mActivityReference!=null) {
            mActivityReference.clear();
            mActivityReference = null;
        }
        mEditResultCallback = null;
        mPEStitchResultCallback = null;
        mOption = null;
        mChangeCallback = null;
    }

    /**
     * True only when a host is bound and still reachable.
     */
    private boolean checkHostWithResult() {
        return !(mActivityReference == null || mActivityReference.get() == null);
    }
}
