/*
 * Builds a tracking record for a network request and either sends it at once or holds it by
 * message ID. The activity lifecycle callbacks keep a static reference to the latest created or
 * resumed activity, and that activity's simple name is the default page. track then walks the call
 * stack for a more specific page, which is an activity, a fragment or a data-binding class, and
 * merges the two. Records are built only on the thread named main.
 */
package com.galmelix.trackingsdk.trackcore.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.galmelix.trackingsdk.beans.track.UrlRequestTrackingBean;
import com.galmelix.trackingsdk.trackcore.BeoNetTrackInterceptor;
import com.galmelix.trackingsdk.trackcore.BoeTracking;

import java.util.Hashtable;
import java.util.Map;

/**
 * 请求接口数据埋点
 */

public class BoeBoeBaseNetTracking extends BoeBaseActivityCallBack {

    /**
     * Static and overwritten on each create or resume, so it holds the last activity brought
     * forward and is shared by every instance.
     */
    protected static Activity mCurActivity;//当前页面的activity

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        mCurActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        mCurActivity = activity;
    }

    protected void track(String url, String sData, String aMsgId) {
        if ("main".equals(Thread.currentThread().getName())) {
            try {
                UrlRequestTrackingBean netLog = new UrlRequestTrackingBean();
                netLog.setaActionDate(System.currentTimeMillis());
                netLog.setaRequestUrl(url);
                netLog.setaRequestParameter(sData);
                String className = null;
                Class aClass = null;
                if (mCurActivity != null) {
                    aClass = mCurActivity.getClass();
                    className = aClass.getSimpleName();
                }
                netLog.setaCurrentPage(className);
                PageBean pageBean = getPageWay1();
                // If nothing matches on the stack, the activity's simple name stays. A fragment
                // match gives activity$fragment, e.g. MainActivity$HomeFragment, and an activity
                // match replaces the name outright.
                if (!TextUtils.isEmpty(pageBean.path)) {
                    if (pageBean.isAct) {
                        netLog.setaCurrentPage(pageBean.path);
                    } else {
                        if (pageBean.aClass != null) {
                            netLog.setaCurrentPage(className + "$" + pageBean.aClass.getSimpleName());
                        } else {
                            // A binding match on LoginActivityBindingImpl.java gives the path
                            // LoginActivity. If the current activity is LoginActivity the page
                            // stays as it is; otherwise it becomes e.g.
                            // MainActivity$LoginActivity.
                            if (aClass != null && aClass.getSimpleName().equals(pageBean.path)) {
                                netLog.setaCurrentPage(className);
                            } else {
                                netLog.setaCurrentPage(className + "$" + pageBean.path);
                            }
                        }
                    }
                }
                // When the interceptor is initialised and a message ID is present, the record
                // waits in requestTrackingBeanMap under that ID instead of being sent now.
                if (BeoNetTrackInterceptor.init && !TextUtils.isEmpty(aMsgId)) {
                    requestTrackingBeanMap.put(aMsgId, netLog);
                } else
                    BoeTracking.trackEvent(netLog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Result of the stack walk. isAct marks an activity match, and aClass is set only for an
     * activity or fragment match, not for a binding file.
     */
    private class PageBean {
        String path;
        boolean isAct;
        Class aClass;
    }

    /**
     * Index of the first frame whose class name contains HttpEngine, found once and reused. If no
     * such frame is found it stays 0, so the search repeats on each call and the scan starts at
     * the top of the stack.
     */
    private int skipIndex = 0;

    /**
     * Scans from skipIndex toward outer callers and stops at the first frame that comes from a
     * file ending in BindingImpl.java or whose class extends Activity or Fragment. Any exception,
     * such as a frame with no file name or a class that fails to load, ends the scan and returns
     * the bean as filled so far.
     */
    private PageBean getPageWay1() {
        PageBean pageBean = new PageBean();
        try {
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            if (skipIndex == 0) {
                int i = 0;
                for (StackTraceElement s : trace) {
                    if (s.getClassName().contains("HttpEngine")) {
                        skipIndex = i;
                        break;
                    }
                    i++;
                }
            }
            if (trace.length > skipIndex) {
                for (int i = skipIndex; i < trace.length; i++) {
                    String fileName = trace[i].getFileName();
                    if (fileName.contains("BindingImpl.java")) {//DataBinding的方式
                        pageBean.path = fileName.replace("BindingImpl.java", "");
                        break;
                    }
                    Class<?> clsActivity = Activity.class;
                    Class<?> objClass = Class.forName(trace[i].getClassName());
                    if (clsActivity.isAssignableFrom(objClass)
                            || Fragment.class.isAssignableFrom(objClass)) {
                        pageBean.isAct = Activity.class.isAssignableFrom(objClass);
                        pageBean.path = objClass.getSimpleName();
                        pageBean.aClass = objClass;
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        return pageBean;
    }

    /**
     * 按消息ID暂存的请求埋点数据
     */
    public static Map<String, UrlRequestTrackingBean> requestTrackingBeanMap =
            new Hashtable<>();

}
