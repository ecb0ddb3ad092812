/*
 * Serves as the application base: onCreate only sets up the environment, and the rest of startup
 * waits until a subclass calls parentInit with its debug flag. parentInit stores the singleton,
 * picks log levels, builds the console and file log printers through initLog, calls
 * NetUtil.getInstance() and then runs the onSubCreate hook. Network monitoring is opt-in:
 * registerNetStatus wires a NetBus back to this class, so onNetChanged turns status changes into
 * the onConnectNetwork and onDisconnectNetwork hooks. exit cancels HTTP work and closes the shared
 * file printer kept in a static field.
 */
package com.task.force.commonacc.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.task.force.commonacc.sdk.http.HttpEngine;
import com.task.force.commonacc.sdk.log.TaskForceLog;
import com.task.force.commonacc.sdk.log.core.LogConfiguration;
import com.task.force.commonacc.sdk.log.core.LogCore;
import com.task.force.commonacc.sdk.log.core.flattener.ClassicFlattener;
import com.task.force.commonacc.sdk.log.core.printer.AndroidPrinter;
import com.task.force.commonacc.sdk.log.core.printer.ILifecyclePrinter;
import com.task.force.commonacc.sdk.log.core.printer.Printer;
import com.task.force.commonacc.sdk.log.core.printer.file.FilePrinter;
import com.task.force.commonacc.sdk.log.core.printer.file.naming.DateFileNameGenerator;
import com.task.force.commonacc.sdk.network.ConnectionStatus;
import com.task.force.commonacc.sdk.network.NetBus;
import com.task.force.commonacc.sdk.network.NetworkHelper;
import com.task.force.commonacc.sdk.utils.EnvironmentManager;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.StorageUtil;

import java.io.File;

/**
 * @des 程序入口
 */
public class BaseApplication extends Application implements NetBus.OnNetChangedListener {
    /**
     * Set only in parentInit, so getApplication returns null before that call.
     */
    private static BaseApplication app;
    public static boolean SHOW_TOAST;
    /**
     * Shared file printer built by initLog; exit closes it and getGlobalPrinter returns it.
     */
    public static ILifecyclePrinter globalFilePrinter;
    private NetBus netBus;
    private NetworkHelper networkHelper;

    public static BaseApplication getApplication() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //仅用来设置开关配置环境
        EnvironmentManager.initEnvironment();

    }

    //初始化
    public void parentInit(boolean isDebug) {
        // Assigned first so code run later from onSubCreate can reach the instance through
        // getApplication.
        app = this;
        TaskForceLog.isDebugging = isDebug;
        // Debug builds log to file from level 0, others from 2; initLog reads both flags, so they
        // must be set before it runs.
        TaskForceLog.FILE_LOG_LEVEL = TaskForceLog.isDebugging ? 0 : 2;
        initLog();
        NetUtil.getInstance();
        // Subclass hook, called last so logging and NetUtil are ready when it runs.
        onSubCreate();

    }

    protected void onSubCreate() {

    }

    public void setToastShow(boolean show) {
        SHOW_TOAST = show;
    }

    /**
     * 注册监听网络变化
     */
    public void registerNetStatus() {
        // The null check makes repeated calls do nothing until unRegisterNetStatus clears netBus.
        if (netBus == null) {
            netBus = new NetBus(this);
            // Passes getApplication(), which is null unless parentInit has already run.
            networkHelper = new NetworkHelper(BaseApplication.getApplication(), netBus);
            networkHelper.register();
            netBus.register();
        }
    }

    public void initLog() {
        // Console level is 0 when debugging and otherwise FILE_LOG_LEVEL, so outside debug both
        // printers share one threshold.
        LogConfiguration config = new LogConfiguration.Builder()// 日志配置信息
                .logLevel(TaskForceLog.isDebugging ?
                        0 : TaskForceLog.FILE_LOG_LEVEL)
                .tag("TaskForce")
                .mode(1)
                .build();

        Printer androidPrinter = new AndroidPrinter();

        ILifecyclePrinter filePrinter = new FilePrinter // 日志记录在文件中的打印器
                .Builder(new java.io.File(StorageUtil.getCacheDir(), "logs").getPath()) // 指定保存日志文件的路径
                .fileNameGenerator(new DateFileNameGenerator()) // 指定日志文件名生成器
                .logFlattener(new ClassicFlattener()) // 平铺流，文件存储样式
                .lowestLogLevel(TaskForceLog.FILE_LOG_LEVEL) // 指定日志级别，低于该级别的日志将不会被打印
                .build();

        LogCore.init(config, new Printer[]{androidPrinter, filePrinter});
        globalFilePrinter = filePrinter;
        if (filePrinter != null) {
            filePrinter.initIfNeed();
        }
    }

    private int count = 0;
    private boolean isInBackground = false;

    public boolean isInBackground() {
        return isInBackground;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached and before onCreate, so classes in
        // secondary dex files can load during startup.
        MultiDex.install(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * 释放内存
     */
    public void freeMemory() {
        System.gc();
    }

    public ILifecyclePrinter getGlobalPrinter() {
        return globalFilePrinter;
    }

    /**
     * 退出
     */
    protected void exit() {
        // HTTP calls are cancelled first, then the file log is closed; the null check covers exit
        // before initLog has run.
        HttpEngine.cancelAll();
        if (globalFilePrinter != null) {
            globalFilePrinter.close();
        }
    }

    /**
     * 注销监听网络变化
     */
    public void unRegisterNetStatus() {
        if (netBus != null) {
            netBus.unregister();

        }
        if (networkHelper != null) {
            networkHelper.unregister();
        }
        // Both fields are cleared so a later registerNetStatus builds fresh instances instead of
        // being skipped by its null check.
        netBus = null;
        networkHelper = null;
    }

    @Override
    public void onNetChanged(ConnectionStatus status) {
        // OFFLINE maps to onDisconnectNetwork, UNKNOWN is ignored, and every other status maps to
        // onConnectNetwork.
        if (status == ConnectionStatus.OFFLINE) {
            onDisconnectNetwork();
        } else if (status != ConnectionStatus.UNKNOWN) {
            onConnectNetwork();
        }
    }


    public Activity getCurAct() {
        return null;
    }

    protected void onConnectNetwork() {

    }

    protected void onDisconnectNetwork() {

    }
}
