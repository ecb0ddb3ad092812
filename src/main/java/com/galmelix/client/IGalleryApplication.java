/*
 * Keeps app-wide state: a static instance, the device-binding data used by parent mode, and a
 * record of live activities built from lifecycle callbacks. onSubCreate fills the global Constant
 * values and sets up image loading, the PE SDK, tracking and network monitoring. It also
 * subscribes to the logout event on RxBus, which clears the account and opens the sign-in screen
 * from the current activity. Network changes in either direction are rebroadcast on EventBus. The
 * tracking SDK reads the server address and base info through the ITrackingApplication methods.
 */
package com.galmelix.client;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.common.core.utils.AppUtils;
import com.galmelix.client.bean.eventbean.NetWorkChangeBusBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.e2.bean.EquipmentUserBean;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.config.CacheManager;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.hzx.pesdk.core.PESdk;
import com.galmelix.trackingsdk.beans.track.BaseTrackingBean;
import com.galmelix.trackingsdk.trackcore.BoeTracking;
import com.galmelix.trackingsdk.trackinginterface.ITrackingApplication;
import com.task.force.commonacc.sdk.BaseApplication;
import com.task.force.commonacc.sdk.bus.EventValues;
import com.task.force.commonacc.sdk.bus.RxBus;
import com.task.force.commonacc.sdk.bus.RxEvent;
import com.task.force.commonacc.sdk.utils.EnvironmentManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 程序入口：设备状态、当前界面、登录失效处理
 */
public class IGalleryApplication extends BaseApplication implements ITrackingApplication {
    /**
     * Set at the start of onCreate; null before that.
     */
    private static IGalleryApplication instance;

    /**
     * 默认设备为 E2 时进入家长模式
     */
    private boolean e2Envir;
    private List<IGalleryEquipmentBean> equBindList = new ArrayList<>();
    private EquipmentUserBean equipmentUserBean;
    private int bindE2Num;

    /**
     * Activities created and not yet destroyed, in creation order; onActivityDestroyed relies on
     * that order to choose the next current one.
     */
    private final List<Activity> activities = new ArrayList<>();
    private Activity curAct;
    /**
     * Started activities minus stopped ones.
     */
    private int activityAount;

    public static IGalleryApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        parentInit(com.task.force.commonacc.sdk.BuildConfig.DEBUG);
    }

    @Override
    protected void onSubCreate() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // If the package lookup fails, V_CODE falls back to "0" while PRODUCT_VERSION keeps
            // its earlier value.
            Constant.PRODUCT_VERSION = info.versionName;
            Constant.V_CODE = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Constant.V_CODE = "0";
        }
        Constant.PRODUCT_CODE = getPackageName();
        // Every gallery request carries it (IGalleryHeaderInterceptor), sign-in included.
        Constant.DEVICEID = AppUtils.generateDeviceId(this);
        // Must run before any ImageLoader display call.
        CacheManager.initImageLoader(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // A new activity becomes current at once, before it is resumed.
                activities.add(activity);
                curAct = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityAount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                curAct = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The count returns to 0 once every activity is stopped, which getActivityAount
                // treats as being in the background.
                activityAount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                if (curAct == activity) {
                    // When the current activity is destroyed, the last surviving one in creation
                    // order takes its place. For example, with A, B and C created and C destroyed,
                    // B becomes current; with none left, it is null.
                    curAct = activities.isEmpty() ? null : activities.get(activities.size() - 1);
                }
            }
        });
        // The SDK gets the same overridden host that serverUrl returns, so the SDK and tracking
        // use one environment.
        PESdk.init(this, EnvironmentManager.overrideHost(Constant.SERVER_IP_WEBSITE), "");
        BoeTracking.init(this);
        registerNetStatus();
        // 100101/100102：登录失效，清除账号后重新登录
        RxBus.get().toObservable(RxEvent.class)
                .filter(event -> EventValues.TAG_LOGOUT.equals(event.getTag()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // The account is cleared before the sign-in screen opens; if no activity is
                    // current, the application itself is used as the context.
                    UserInfoUtil.getInstance().clearAccountId();
                    LoginActivity.startActivity(curAct != null ? curAct : this, EventValues.TAG_LOGOUT);
                });
    }

    @Override
    protected void onConnectNetwork() {
        // Connect and disconnect post the same kind of event, built the same way.
        EventBus.getDefault().post(new NetWorkChangeBusBean());
    }

    @Override
    protected void onDisconnectNetwork() {
        EventBus.getDefault().post(new NetWorkChangeBusBean());
    }

    @Override
    public Activity getCurAct() {
        return curAct;
    }

    /**
     * @return 已启动未停止的界面数，大于 0 表示在前台
     */
    public int getActivityAount() {
        return activityAount;
    }

    public void exitApp() {
        // The loop walks a copy, so removals made in onActivityDestroyed cannot change the list
        // while it is being walked.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // After every recorded screen has been told to finish, the base class's exit runs.
        exit();
    }

    public boolean isE2Envir() {
        return e2Envir;
    }

    public void setE2Envir(boolean e2Envir) {
        this.e2Envir = e2Envir;
    }

    public List<IGalleryEquipmentBean> getEquBindList() {
        return equBindList;
    }

    public void setEquBindList(List<IGalleryEquipmentBean> equBindList) {
        // A null list is stored as an empty one, so neither getter returns null.
        this.equBindList = equBindList == null ? new ArrayList<>() : equBindList;
    }

    /**
     * Returns the same list as getEquBindList.
     */
    public List<IGalleryEquipmentBean> getEquipmentList() {
        return equBindList;
    }

    public EquipmentUserBean getEquipmentUserBean() {
        return equipmentUserBean;
    }

    public void setEquipmentUserBean(EquipmentUserBean equipmentUserBean) {
        this.equipmentUserBean = equipmentUserBean;
    }

    /**
     * @return 家长模式默认设备（E2）的 mac
     */
    public String getDefaultMacId() {
        // Empty string while no parent-mode user is set.
        return equipmentUserBean == null ? "" : equipmentUserBean.mac;
    }

    public int getBindE2Num() {
        return bindE2Num;
    }

    public void setBindE2Num(int bindE2Num) {
        this.bindE2Num = bindE2Num;
    }

    @Override
    public String serverUrl() {
        return EnvironmentManager.overrideHost(Constant.SERVER_IP_WEBSITE);
    }

    @Override
    public BaseTrackingBean getBaseInfo() {
        BaseTrackingBean bean = new BaseTrackingBean();
        // A new bean is built on each call, so it carries the account id current at that moment.
        bean.setaUid(UserInfoUtil.getInstance().getAccountid());
        bean.setaAppVersion(Constant.PRODUCT_VERSION);
        bean.setaDeviceVersion(Build.MODEL);
        bean.setaOsType("android");
        return bean;
    }
}
