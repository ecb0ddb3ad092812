/*
 * Holds 32 views of fragment_e2_parent_manager_home as final public fields, and offers static
 * entry points that inflate the layout or wrap an existing root. All entry points pass
 * R.layout.fragment_e2_parent_manager_home to ViewDataBinding and cast the result, so the concrete
 * binding for that layout must extend this class. The constructor takes the views positionally, so
 * the subclass must pass them in exactly the order declared here.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of fragment_e2_parent_manager_home that the code reaches. This layout has no variables.
 */
public abstract class FragmentE2ParentManagerHomeBinding extends ViewDataBinding {
    /**
     * The remaining fields are set once in the constructor. Some are typed only as View, so
     * callers must cast them before using any subtype methods.
     */
    public final android.widget.Button btnPmConfirm;
    /**
     * Declared as plain View, so callers cannot rely on it being any particular container type.
     */
    public final android.view.View clContainerOnline;
    public final android.view.View cvContainerSwitch;
    public final android.view.View cvContainerTimeChart;
    /**
     * Typed as the app's TwinklingRefreshLayout rather than a framework class, so the inflated
     * view must be that class or a subclass of it.
     */
    public final com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout e2ParentTrl;
    public final android.widget.ImageView ivOutOfLine;
    public final android.widget.ImageView ivRefresh;
    public final android.view.View ivRefreshFl;
    public final android.widget.ImageView ivShareScreen;
    public final android.widget.ImageView ivSwitch;
    public final android.view.View llContainerOfflineDevice;
    public final android.widget.LinearLayout llParentHome;
    public final android.view.View llSummerVocation;
    /**
     * The inflated view with id ring_pie_chart must be an E2PercentRingView, or the cast in the
     * subclass constructor fails.
     */
    public final com.galmelix.client.e2.view.E2PercentRingView ringPieChart;
    public final android.view.View statusView;
    public final android.widget.TextView tvAppManager;
    public final android.widget.TextView tvContentManager;
    public final android.view.View tvContentManagerLine;
    public final android.widget.TextView tvDateTime;
    public final android.widget.TextView tvDeviceManager;
    public final android.widget.TextView tvDeviceOfflineTip1;
    public final android.widget.TextView tvEyeSetting;
    public final android.widget.TextView tvHistoryPic;
    public final android.widget.TextView tvOfflineReason;
    public final android.widget.TextView tvOfflineTime;
    public final android.widget.TextView tvOnlineTime;
    public final android.widget.TextView tvRunningAppName;
    public final android.widget.TextView tvShareScreen;
    public final android.widget.TextView tvSummerVocationAward;
    public final android.widget.TextView tvSwitch;
    public final android.widget.TextView tvTurnOffTime;
    public final android.widget.TextView tvUseLog;

    /**
     * Many parameters share the type TextView or View. If two were swapped here or at the call
     * site, the code would still compile but the fields would point at the wrong views, so the
     * order must stay in step with the subclass call.
     */
    protected FragmentE2ParentManagerHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnPmConfirm
        , android.view.View clContainerOnline
        , android.view.View cvContainerSwitch
        , android.view.View cvContainerTimeChart
        , com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout e2ParentTrl
        , android.widget.ImageView ivOutOfLine
        , android.widget.ImageView ivRefresh
        , android.view.View ivRefreshFl
        , android.widget.ImageView ivShareScreen
        , android.widget.ImageView ivSwitch
        , android.view.View llContainerOfflineDevice
        , android.widget.LinearLayout llParentHome
        , android.view.View llSummerVocation
        , com.galmelix.client.e2.view.E2PercentRingView ringPieChart
        , android.view.View statusView
        , android.widget.TextView tvAppManager
        , android.widget.TextView tvContentManager
        , android.view.View tvContentManagerLine
        , android.widget.TextView tvDateTime
        , android.widget.TextView tvDeviceManager
        , android.widget.TextView tvDeviceOfflineTip1
        , android.widget.TextView tvEyeSetting
        , android.widget.TextView tvHistoryPic
        , android.widget.TextView tvOfflineReason
        , android.widget.TextView tvOfflineTime
        , android.widget.TextView tvOnlineTime
        , android.widget.TextView tvRunningAppName
        , android.widget.TextView tvShareScreen
        , android.widget.TextView tvSummerVocationAward
        , android.widget.TextView tvSwitch
        , android.widget.TextView tvTurnOffTime
        , android.widget.TextView tvUseLog
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields to track. The subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPmConfirm = btnPmConfirm;
        this.clContainerOnline = clContainerOnline;
        this.cvContainerSwitch = cvContainerSwitch;
        this.cvContainerTimeChart = cvContainerTimeChart;
        this.e2ParentTrl = e2ParentTrl;
        this.ivOutOfLine = ivOutOfLine;
        this.ivRefresh = ivRefresh;
        this.ivRefreshFl = ivRefreshFl;
        this.ivShareScreen = ivShareScreen;
        this.ivSwitch = ivSwitch;
        this.llContainerOfflineDevice = llContainerOfflineDevice;
        this.llParentHome = llParentHome;
        this.llSummerVocation = llSummerVocation;
        this.ringPieChart = ringPieChart;
        this.statusView = statusView;
        this.tvAppManager = tvAppManager;
        this.tvContentManager = tvContentManager;
        this.tvContentManagerLine = tvContentManagerLine;
        this.tvDateTime = tvDateTime;
        this.tvDeviceManager = tvDeviceManager;
        this.tvDeviceOfflineTip1 = tvDeviceOfflineTip1;
        this.tvEyeSetting = tvEyeSetting;
        this.tvHistoryPic = tvHistoryPic;
        this.tvOfflineReason = tvOfflineReason;
        this.tvOfflineTime = tvOfflineTime;
        this.tvOnlineTime = tvOnlineTime;
        this.tvRunningAppName = tvRunningAppName;
        this.tvShareScreen = tvShareScreen;
        this.tvSummerVocationAward = tvSummerVocationAward;
        this.tvSwitch = tvSwitch;
        this.tvTurnOffTime = tvTurnOffTime;
        this.tvUseLog = tvUseLog;
    }

    /**
     * Uses the default component. When attachToRoot is false, root only decides the layout params
     * of the inflated root.
     */
    public static FragmentE2ParentManagerHomeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates layout fragment_e2_parent_manager_home through the library and casts the result to
     * this type.
     */
    @Deprecated
    public static FragmentE2ParentManagerHomeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentE2ParentManagerHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_e2_parent_manager_home, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent, so the inflated root gets no layout params from a container.
     */
    public static FragmentE2ParentManagerHomeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentE2ParentManagerHomeBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (FragmentE2ParentManagerHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_e2_parent_manager_home, null, false, bindingComponent);
    }
    /**
     * The view must be the root of fragment_e2_parent_manager_home, because the library matches it
     * against that layout id.
     */
    public static FragmentE2ParentManagerHomeBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes the component through to ViewDataBinding.bind and casts the result.
     */
    @Deprecated
    public static FragmentE2ParentManagerHomeBinding bind(android.view.View view, Object bindingComponent) {
        return (FragmentE2ParentManagerHomeBinding)bind(bindingComponent, view, R.layout.fragment_e2_parent_manager_home);
    }
}
