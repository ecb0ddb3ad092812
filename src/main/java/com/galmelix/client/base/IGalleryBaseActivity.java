/*
 * Shared base for the app's screens: it builds a common frame of status bar strip, title bar and a
 * state-managed content area, inflates each subclass's layout into that area, and then runs the
 * subclass hooks in a fixed order inside onCreate. While a screen is between onResume and onStop
 * it listens for in-app broadcasts that carry binding requests, text messages or refresh requests.
 * It answers binding requests with dialogs whose choices call the agree or refuse HTTP APIs. It
 * picks how to push a work from the count of bound devices kept in IGalleryApplication. It also
 * runs camera and storage permission checks before opening the scanner or the picture picker, and
 * drops repeated touch-downs that come too fast and too close together.
 */
package com.galmelix.client.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.BandMsglistbean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bean.newbean.IGalleryWorksPushBean;
import com.galmelix.client.cms.ui.custom.CmsDialog;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.MyEquipmentListRequestApi;
import com.galmelix.client.httpApi.device.SetBandMsgRequestAgreeApi;
import com.galmelix.client.httpApi.device.SetBandMsgRequestDisagreeApi;
import com.galmelix.client.httpApi.work.PushWorkActionRequestApi;
import com.galmelix.client.scan.ScanActivity;
import com.galmelix.client.thirdparty.activitymanager.CommonActivityManager;
import com.galmelix.client.thirdparty.view.UICommon;
import com.galmelix.client.thirdparty.view.dialog.ActionSheetDialog;
import com.galmelix.client.ui.IndexActivity;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.igallery.IGalleryWorksPushActivity;
import com.galmelix.client.ui.igallery.MyIGalleryListActivity;
import com.galmelix.client.ui.igallery.PushWithTipsActivity;
import com.galmelix.client.ui.photo.SelectPictureNewCropActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.HideSoftKeyboardUtil;
import com.galmelix.client.util.LocaleUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.statusbar.StatusBarHelper;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.galmelix.trackingsdk.trackinginterface.ITrackingActivity;
import com.common.update.UpdateHelper;
import com.task.force.commonacc.sdk.ErrorHandler;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply getContentViewId, initContentView and setContentListener. The ErrorHandler
 * methods below route the error and loaded states to mPublicLayout, and getTrackingTitle serves
 * ITrackingActivity.
 */
public abstract class IGalleryBaseActivity extends CommonBaseActivity implements ErrorHandler, ITrackingActivity {

    /**
     * Request code for the storage permission asked in checkSdcardPermission and handled in
     * onRequestPermissionsResult.
     */
    protected static final int REQUEST_CODE_ASK_PREMISSIONS = 7;
    /**
     * Request code for the camera permission asked from insertDummyContactWrapper; a grant leads
     * to cameraPermissionJump.
     */
    private static final int REQUEST_CODE_ASK_CAMARE_PREMISSIONS = 8;

    /**
     * Request code whose granted permission result makes helper run installApk.
     */
    protected static final int INSTALL_PACKAGES_REQUESTCODE = 10003;
    /**
     * Used as the request code when the app details or unknown-sources settings screens are opened
     * for result.
     */
    protected static final int GET_UNKNOWN_APP_SOURCES = 10004;

    /**
     * Picker start type kept by checkSdcardPermission, so the picker can still open with it after
     * the asynchronous permission result arrives.
     */
    protected String startType = "uploadingPhoto";
    /**
     * Evaluated per instance, so it holds the concrete subclass name rather than this base class
     * name.
     */
    protected String TAG = getClass().getSimpleName();
    protected boolean mNeedReleaseVideo = true;

    /**
     * Starts the login screen, then asks CommonActivityManager to destroy the activities other
     * than the one tagged with LoginActivity's simple name.
     */
    public void openLogin() {
        Intent intent = new Intent(mActivity, LoginActivity.class);
        startActivity(intent);
        CommonActivityManager.destoryActivityExceptTag(LoginActivity.class.getSimpleName());
    }

    /**
     * 检查登录
     *
     * @return 未登录时返回true
     */
    public boolean needLogin() {
        // A null or empty account id counts as logged out. The login screen gets source "need",
        // and unlike openLogin no other activity is destroyed.
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            Intent intent = new Intent(mActivity, LoginActivity.class);
            intent.putExtra("source", "need");
            startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    protected EditText etSearch;
    protected TextView tvTitle;
    protected ImageView btnLeft;
    protected Button btnLeftText;
    protected ImageView btnRight;
    protected Button btnRightText;
    protected ImageView ivRightBtnIcon;
    protected View action_bar_line;
    protected View statusView;
    protected ViewGroup rootView;

    /**
     * 内容容器
     */
    protected LinearLayout contentContainer;
    protected EditText searchInput;


    protected ViewGroup topTitleView;

    /**
     * 是否显示错误页，子类可重写
     */
    @Override
    public boolean shouldShowError() {
        // Returning true lets errors show the error page; a subclass overrides this to return
        // false.
        return true;
    }

    protected IGalleryPublicLoadLayout mPublicLayout;

    /**
     * Order matters here: initConfigBeforeSetContent runs before any layout exists, the locale
     * call comes before inflation, and initWindowTitle reads topTitleView, which is only assigned
     * once setContentView has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initConfigBeforeSetContent();
        LocaleUtil.judgeAppLocaleWithSystem(IGalleryBaseActivity.this);
        setContentView(R.layout.activity_base_igallery_layout);
        initTopTitleView();

        initWindowTitle();

        Log.i("currentClass ", this.getClass().getName());
    }
    /**
     * Only valid after onCreate, since statusView is found in initTopTitleView. colorId is a color
     * resource id, not a color value.
     */
    protected void setStatusColor(int colorId) {
        statusView.setBackgroundColor(ContextCompat.getColor(this, colorId));
    }
    /**
     * Sets the strip's height to the status bar height reported by ScreenUtil. Hiding it uses
     * GONE, so it takes no space.
     */
    protected void setStatusView(int statusColorResId, boolean isShow) {
        statusView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        statusView.setBackgroundColor(ContextCompat.getColor(this, statusColorResId));
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        params.height = ScreenUtil.getStatusBarHeight(this);
        statusView.setLayoutParams(params);
    }
    /**
     * Makes the window immersive, switches the status bar to light mode and fills the strip with
     * white; setStatusDarkMode below does the same with dark mode and black.
     */
    protected void setStatusLightMode() {
        StatusBarHelper.setImmersible(this);
        StatusBarHelper.setStatusBarLightMode(this);
        setStatusView(R.color.white, true);
    }
    protected void setStatusDarkMode() {
        StatusBarHelper.setImmersible(this);
        StatusBarHelper.setStatusBarDarkMode(this);
        setStatusView(R.color.black, true);
    }

    /**
     * 初始化头部标题
     */
    private void initTopTitleView() {
        // These lookups need activity_base_igallery_layout to be set, which onCreate does just
        // before calling this method.
        statusView = findView(R.id.statusView);

        topTitleView = (ViewGroup) findView(R.id.top_layout);
        rootView = (ViewGroup) findView(R.id.root_view);
        contentContainer = (LinearLayout) findView(R.id.content_layout);
        action_bar_line = topTitleView.findViewById(R.id.action_bar_line);
        // The title id comes from the com.galmelix.e2 R class, not this module's R. The text
        // starts out as the activity title.
        tvTitle = (TextView) topTitleView.findViewById(com.galmelix.e2.R.id.action_bar_title);
        tvTitle.setText(getTitle());

        btnLeft = (ImageView) topTitleView.findViewById(R.id.action_bar_left_btn);
        // Registers the back button with the base click handling, so onClick can finish the
        // screen.
        setOnclick(btnLeft);
        btnLeftText = (Button) topTitleView.findViewById(R.id.action_bar_left_btn_text);
        btnRight = (ImageView) topTitleView.findViewById(R.id.right_btn);
        btnRightText = (Button) topTitleView.findViewById(R.id.action_bar_right_btn_text);
        etSearch = (EditText) topTitleView.findViewById(R.id.action_bar_et_search);
        ivRightBtnIcon = (ImageView) topTitleView.findViewById(R.id.iv_right_btn_icon);

        //初始化页面内容摆放的结构，主要是为了对页面进行状态管理，包括：正在显示、异常、加载完成、没有数据、加载框等展示状态
        //内容父布局IGalleryPublicLoadLayout，再添加子内容的View。
        mPublicLayout = new IGalleryPublicLoadLayout(this);
        // mPublicLayout fills the content container and holds the subclass layout, so it can
        // switch between the content, error and loading states.
        contentContainer.addView(mPublicLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Subclass hook called from within onCreate, so it must not depend on fields the subclass
        // sets later.
        int contentViewId = getContentViewId();
        mPublicLayout.addContent(contentViewId, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Assigned before the hooks below run, so they can already look views up in contentView.
        contentView = contentContainer;

        // Runs after the subclass layout is inflated but before initContentView, so its settings
        // are in place before views are bound.
        initConfigAfterSetContent();

        //子类实现
        initContentView();
        // Listeners are attached last, after initContentView has found the views they go on.
        setContentListener();
    }
    /**
     * setContentView之前的配置
     */
    protected void initConfigBeforeSetContent() {

    }
    /**
     * 添加内容布局之后的配置
     */
    protected void initConfigAfterSetContent() {

    }
    /**
     * Called once, from onCreate, after initContentView.
     */
    protected abstract void setContentListener();

    /**
     * Empty by default; runs when a refresh broadcast arrives while the receiver is registered.
     */
    protected void refreshData() {
    }

    /**
     *  初始化界面
     *  getWindowColorRes()大于0时设置状态栏颜色
     */
    public void initWindowTitle() {
        // Nothing happens below KitKat or when the title bar is not visible.
        // initConfigAfterSetContent and initContentView run before this method, so a subclass that
        // hides topTitleView there also gives up the status bar color.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (topTitleView.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view of title bar height, pinned to the top, is added to the window's decor view.
        // Because it is GONE it takes up no space.
        View v = new View(mActivity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UICommon.getTitleBarHeight(mActivity));
        lp.gravity = Gravity.TOP;
        v.setVisibility(View.GONE);

        // The status bar color changes only when getWindowColorRes returns a positive id and the
        // device is on Lollipop or later. Any exception, such as an id that is not a color, is
        // printed and ignored.
        if (getWindowColorRes() > 0) {
            try {
                //选择支持沉浸式状态栏的系统版本
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    //添加Flag让窗口绘制系统栏背景
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    //设置状态栏颜色
                    window.setStatusBarColor(getResources().getColor(getWindowColorRes()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        v.setLayoutParams(lp);
        ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        decorView.addView(v);
    }

    /**
     * 状态栏颜色资源，大于0时才会设置
     *
     * @return 颜色资源id
     */
    protected int getWindowColorRes() {
        // Zero means no status bar color is set; a subclass returns a color resource id to turn it
        // on.
        return 0;
    }


    /**
     * The receiver is registered on each resume and removed in onStop, so broadcasts reach a
     * screen only between those two points.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // NoClassDefFoundError is caught so that a missing logging class cannot stop the
            // screen from resuming.
            Logger.YMM().e(TAG, getTitle() + ":" + getClass().getName());
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
        //注册推送广播接收器
        registerActionS();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Hides the soft keyboard so it does not stay open over the next screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //隐藏软键盘
        HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(this);
    }

    /**
     * The null check stops a second registration when onResume runs again before onStop has
     * cleared receiverS. Any failure is printed, and the screen goes on without the receiver.
     */
    private void registerActionS() {
        Logger.YMM().e(" baseactivity  registerActionS  ", "");
        try {
            if (receiverS == null) {
                receiverS = new MyReceiverS();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ACTIONS);
                intentFilter.addAction(ACTIONS_MESSAGE);
                intentFilter.addAction(ACTION_REFRESH);
                // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. The senders below
                // set this app's package, so their intents are still delivered.
                mActivity.registerReceiver(receiverS, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulling receiverS after unregistering lets the next onResume register a new receiver.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (receiverS != null) {
            try {
                mActivity.unregisterReceiver(receiverS);
                receiverS = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Non-null only while a receiver is registered.
     */
    private MyReceiverS receiverS;
    /**
     * Action of the binding broadcasts built by the seven-argument sendBroadCastS.
     */
    private static final String ACTIONS = "com.galmelix.client.bind.message";
    /**
     * Action that makes the receiver call refreshData.
     */
    private static final String ACTION_REFRESH = "com.galmelix.client.base.IGalleryBaseActivity.refresh";
    // 收到推送消息
    private static final String ACTIONS_MESSAGE = "com.galmelix.client.base.IGalleryBaseActivity.message";
    /**
     * Dispatches on the intent action. Binding broadcasts go to dealJPushInfo and refresh
     * broadcasts go to refreshData. Message broadcasts show their "contexts" text as a toast, but
     * only when the isJPush extra is true.
     */
    class MyReceiverS extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTIONS)) {
                // 绑定消息
                dealJPushInfo(context, intent);
            } else if (action.equals(ACTION_REFRESH)) {
                refreshData();
            } else if (action.equals(ACTIONS_MESSAGE)) {
                String contexts = intent.getStringExtra("contexts");
                // Overwrites the shared isJPush field, which dealJPushInfo also writes. A missing
                // extra reads as false, so no toast is shown.
                isJPush = intent.getBooleanExtra("isJPush", false);
                if (isJPush) {
                    showToast(contexts);
                }
            }

        }
    }
    //接收推送消息


    public static void sendBroadCastS(Context mContext, boolean isJPush, String typeS, String nameS, String u_idS, String mac_idS,String uidS,String fromWhere) {
        // Packs the binding request under the keys that dealJPushInfo reads back. fromWhere
        // travels as "type", which later picks the typeMode sent to the agree and refuse APIs.
        Intent intent = new Intent(ACTIONS);
        intent.putExtra("isJPush", isJPush);
        intent.putExtra("typeS", typeS);
        intent.putExtra("nameS", nameS);
        intent.putExtra("u_idS", u_idS);
        intent.putExtra("mac_idS", mac_idS);
        intent.putExtra("uidS", uidS);
        intent.putExtra("type", fromWhere);
        // Limiting the intent to this package lets the non-exported receiver get it.
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    /**
     * Sends a plain message; a registered screen shows contexts as a toast only when isJPush is
     * true.
     */
    public static void sendBroadCastS(Context mContext, boolean isJPush, String contexts) {

        Intent intent = new Intent(ACTIONS_MESSAGE);
        intent.putExtra("isJPush", isJPush);
        intent.putExtra("contexts", contexts);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    /**
     * Shared by the receiver's message branch and dealJPushInfo; each incoming broadcast
     * overwrites it.
     */
    private boolean isJPush;

    /**
     * Reads the extras written by sendBroadCastS and, when isJPush is true, shows one of two
     * dialogs unless the sheet is already showing. typeS "0" gives the agree and refuse dialog;
     * any other value, null included, gives the one-button result dialog. nameS is the title in
     * both. Subclasses may override this.
     */
    protected void dealJPushInfo(Context context, Intent intent) {
        isJPush = intent.getBooleanExtra("isJPush", false);
        //类型，"0"时弹出同意/拒绝弹窗，其他弹出结果弹窗
        String typeS = intent.getStringExtra("typeS");
        //弹窗标题
        String nameS = intent.getStringExtra("nameS");
        String u_idS = intent.getStringExtra("u_idS");
        String uidS = intent.getStringExtra("uidS");
        String mac_idS = intent.getStringExtra("mac_idS");
        String mactype = intent.getStringExtra("type");
        Logger.HT().e("dealJPushInfo: typeS=" + typeS);
        Logger.HT().e("dealJPushInfo: nameS=" + nameS);
        Logger.HT().e("dealJPushInfo: u_idS=" + u_idS);
        Logger.HT().e("dealJPushInfo: uidS=" + uidS);
        Logger.HT().e("dealJPushInfo: mac_idS=" + mac_idS);
        if (isJPush) {
            // One ActionSheetDialog is built on first use and kept for the screen, so its
            // isShowing check stops a second broadcast from stacking another sheet on top.
            if (actionSheetDialog == null) {
                actionSheetDialog = new ActionSheetDialog(mActivity).builder();
            }
            //弹窗
            if ("0".equals(typeS)) {
                if (!actionSheetDialog.dialog.isShowing()) {
                    showAgreeAndDisagreeDialog(context, nameS, mac_idS, u_idS, uidS, actionSheetDialog, mactype);
                }
            } else {
                if (!actionSheetDialog.dialog.isShowing()) {
                    showResultDialog(context, nameS, actionSheetDialog);
                }
            }
        }
    }


    /**
     * A negative id returns null without calling getString; zero and positive ids go to getString.
     */
    protected String getStringById(int id) {
        String content = null;
        if (id >= 0) {
            content = getString(id);
        }
        return content;
    }

    /**
     * 显示同意和不同意的弹窗
     */
    public void showAgreeAndDisagreeDialog(Context context, final String need_margin, final String mac_id, final String u_id, final String uidS, final ActionSheetDialog actionSheetDialog, String type) {
        // need_margin is the sheet title. The agree item calls agreeRequest and the refuse item
        // calls shareDel, both with the request's mac id, user id and type. No cancel row is
        // shown.
        actionSheetDialog.setTitle(need_margin).addSheetItem(getStringById(R.string.jpush_agree_txt), ActionSheetDialog.SheetItemColor.Blue,"",
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        agreeRequest("1", mac_id, u_id, "2", uidS, need_margin, type);
                    }
                }).addSheetItem(getStringById(R.string.jpush_refuse_txt), ActionSheetDialog.SheetItemColor.Blue,"",
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        shareDel("2", mac_id, u_id, "2", uidS, need_margin, type);
                    }
                }).setShowCancel(false).show();
    }

    /**
     * 显示结果弹窗
     */
    public void showResultDialog(Context context, final String need_margin, final ActionSheetDialog actionSheetDialog) {
        // Shows need_margin with one OK item whose click handler does nothing.
        actionSheetDialog.setTitle(need_margin).addSheetItem(getStringById(R.string.jpush_ok_txt), ActionSheetDialog.SheetItemColor.Blue,"",
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                    }
                }).setShowCancel(false).show();

    }


    /**
     * Sends u_id, mac_id and the derived typeMode to the agree API. On success the agree_apply
     * text is shown; a failure response passes its result header to HandleExceptionUtil.
     */
    private void agreeRequest(String type, String mac_id, String u_id, String type_status, String uidS, String need_margin, String mInType) {
        String typeMode = "";
        // mInType "11" gives typeMode "1"; any other value, null included, gives "2". For example,
        // a broadcast sent with fromWhere "11" sends "1".
        if ("11".equals(mInType)) {
            typeMode="1";
        }else {
            typeMode="2";
        }

        //同意
        SetBandMsgRequestAgreeApi setBandMsgRequestAgreeApi = new SetBandMsgRequestAgreeApi(u_id, mac_id, typeMode);
        HttpEngine.getInstance().doHttpRequest(setBandMsgRequestAgreeApi, new HttpRequestListener<GalleryBaseModel<BandMsglistbean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<BandMsglistbean> galleryBaseModel, String s) {
                showToast(R.string.agree_apply);
            }

            @Override
            public void onError(Throwable t) {
                handleException(t);
            }

            @Override
            public void onFailed(GalleryBaseModel<BandMsglistbean> galleryBaseModel, String s) {
                // Server failures carry a result header that HandleExceptionUtil reads, while
                // transport errors reach handleException through onError.
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), mActivity);

            }
        });
    }

    /**
     * Same as agreeRequest but for the refuse choice, with the same "11" to "1", else "2" mapping;
     * reject_apply is shown on success.
     */
    private void shareDel(String type, String mac_id, String u_id, String type_status, String uidS, String need_margin, String mInType) {
        String typeMode = "";
        if ("11".equals(mInType)) {
            typeMode="1";
        }else {
            typeMode="2";
        }

        //拒绝
        SetBandMsgRequestDisagreeApi setBandMsgRequestDisagreeApi = new SetBandMsgRequestDisagreeApi(u_id, mac_id, typeMode);
        HttpEngine.getInstance().doHttpRequest(setBandMsgRequestDisagreeApi, new HttpRequestListener<GalleryBaseModel<BandMsglistbean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<BandMsglistbean> galleryBaseModel, String s) {
                showToast(getString(R.string.reject_apply));
            }

            @Override
            public void onError(Throwable t) {
                handleException(t);
            }

            @Override
            public void onFailed(GalleryBaseModel<BandMsglistbean> galleryBaseModel, String s) {
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), mActivity);

            }
        });
    }


    //============== JPush 弹窗

    private ActionSheetDialog actionSheetDialog;

    /**
     * 跳转向主页
     */
    public void openMain() {
        // Opens the home screen, then destroys the activities other than the one tagged with
        // IndexActivity's simple name. openMainSingle below opens it without destroying anything.
        Intent intent = new Intent(mActivity, IndexActivity.class);
        startActivity(intent);
        CommonActivityManager.destoryActivityExceptTag(IndexActivity.class.getSimpleName());
    }
    public void openMainSingle() {
        Intent intent = new Intent(mActivity, IndexActivity.class);
        startActivity(intent);

    }
    /**
     * Picks a path from the bound-device list in IGalleryApplication. More than one device opens
     * the device picker screen, and exactly one pushes right away. With none, isBindList true
     * fetches the list from the server first, and otherwise the bind prompt is shown.
     */
    public void showQrCodeDialog(Activity activity, IGalleryWorksPushBean mDetail, boolean isBindList) {
        if (IGalleryApplication.getInstance().getEquBindList().size() > 1) {
            IGalleryWorksPushActivity.launch(activity, mDetail);
        } else if (IGalleryApplication.getInstance().getEquBindList().size() == 1) {
            // Lists go to the server as bracketed strings; mac id A1 and works id 42 give "[A1]"
            // and "[42]".
            String macList = "[" + IGalleryApplication.getInstance().getEquBindList().get(0).getMacId() + "]";
            String workList = "[" + mDetail.getWorksId() + "]";
            // A loading dialog that cannot be dismissed covers the request, and onAfter hides it.
            showDialogNotCanDismiss("");
            PushWorkActionRequestApi workActionRequestApi = new PushWorkActionRequestApi(UserInfoUtil.getInstance().getAccountid(), macList, workList, "", "0");
            HttpEngine.getInstance().doHttpRequest(workActionRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
                @Override
                public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> galleryEquipmentDataBeanGalleryBaseModel, String s) {
                    // On success the server's own message text is shown as a toast.
                    showToast(galleryEquipmentDataBeanGalleryBaseModel.getResHeader().getMessage());
                }

                @Override
                public void onError(Throwable t) {
                    handleException(t);
                }

                @Override
                public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> galleryEquipmentDataBeanGalleryBaseModel, String s) {
                    HandleExceptionUtil.handleException(galleryEquipmentDataBeanGalleryBaseModel.getResHeader(), IGalleryBaseActivity.this);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    hideDialog();
                }
            });

        } else if (isBindList){
            // getDevices comes back to this method with isBindList false, so the server fetch
            // happens at most once per call chain.
            getDevices(mDetail);
        } else {
            // The no-device prompt reuses one PubDialogUtil. Its bind button opens the device list
            // with "now" and the work, so the push can go on after binding.
            View dialogView = activity.getLayoutInflater().inflate(R.layout.igallery_push_equment_null_view, null);

            if (dialog == null) {
                dialog = new PubDialogUtil(activity);
            }
            TextView btnBind = dialogView.findViewById(R.id.push_to_bind_equ_tv);
            btnBind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    MyIGalleryListActivity.launch(activity, "now", mDetail);
                }
            });
            dialog.showDialog(dialogView);
        }
    }

    /**
     * Fetches the account's devices with the "2" argument and stores the usable ones as the bound
     * list.
     */
    private void getDevices(IGalleryWorksPushBean mDetail) {
        MyEquipmentListRequestApi api = new MyEquipmentListRequestApi(UserInfoUtil.getInstance().getAccountid(), "2");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> galleryEquipmentDataBeanGalleryBaseModel, String s) {
                // hideDialog runs first. When the data or its list is null or empty, the stored
                // list is left as it was.
                hideDialog();
                if (galleryEquipmentDataBeanGalleryBaseModel.getData() != null && galleryEquipmentDataBeanGalleryBaseModel.getData().getEqus() != null && galleryEquipmentDataBeanGalleryBaseModel.getData().getEqus().size() > 0) {
                    List<IGalleryEquipmentBean> equBindList = new ArrayList<>();
                    //过滤掉状态为2或3的设备
                    for (IGalleryEquipmentBean bean : galleryEquipmentDataBeanGalleryBaseModel.getData().getEqus()) {
                        // Devices with status 2 or 3 are dropped; for statuses 1, 2, 3 and 4, only
                        // the devices with 1 and 4 stay.
                        if (bean.getStatus() == 2 || bean.getStatus() == 3) {
                        } else {
                            equBindList.add(bean);
                        }
                    }
                    // Replaces the app-wide list that showQrCodeDialog and showQrCodeTipsDialog
                    // read.
                    IGalleryApplication.getInstance().setEquBindList(equBindList);
                }
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> galleryEquipmentDataBeanGalleryBaseModel, String s) {

            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Re-enters showQrCodeDialog with isBindList false. If the list is still empty,
                // that call falls through to the bind prompt instead of fetching again.
                showQrCodeDialog(IGalleryBaseActivity.this, mDetail, false);
            }
        });
    }


    /**
     * Shared bind prompt dialog. It is created on first use and reused by showQrCodeDialog and
     * both showBindDialog overloads.
     */
    private PubDialogUtil dialog;

    /**
     * Bind prompt whose button starts the scan flow through insertDummyContactWrapper with
     * "discovery_add"; the overload below passes the caller's type instead.
     */
    public void showBindDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.igallery_push_equment_null_view, null);

        if (dialog == null) {
            dialog = new PubDialogUtil(this);
        }
        TextView btnBind = dialogView.findViewById(R.id.push_to_bind_equ_tv);
        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The scan flow starts only when mActivity is an IGalleryBaseActivity.
                if (mActivity instanceof IGalleryBaseActivity) {
                    insertDummyContactWrapper("discovery_add");
                }

            }
        });
        dialog.showDialog(dialogView);
    }
    public void showBindDialog(String type) {
        View dialogView = getLayoutInflater().inflate(R.layout.igallery_push_equment_null_view, null);

        if (dialog == null) {
            dialog = new PubDialogUtil(this);
        }
        TextView btnBind = dialogView.findViewById(R.id.push_to_bind_equ_tv);
        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mActivity instanceof IGalleryBaseActivity) {
                    insertDummyContactWrapper(type);
                }

            }
        });
        dialog.showDialog(dialogView);
    }


    /**
     * Kept apart from dialog, so the tips flow has its own prompt instance.
     */
    private PubDialogUtil tipsDialog;

    /**
     * With at least one bound device, the push-with-tips screen opens with the work, its plate and
     * its small image. With none, tipsDialog shows the bind prompt, and its button opens the
     * device list with "tips".
     */
    public void showQrCodeTipsDialog(Activity activity, IGalleryWorksPushBean mDetail) {
        if (IGalleryApplication.getInstance().getEquBindList().size() > 0) {
            PushWithTipsActivity.launch(activity, mDetail, mDetail.getPlate(), mDetail.getWorkImgSmall());
        } else {
            View dialogView = activity.getLayoutInflater().inflate(R.layout.igallery_push_equment_null_view, null);

            if (tipsDialog == null) {
                tipsDialog = new PubDialogUtil(activity);
            }
            TextView btnBind = dialogView.findViewById(R.id.push_to_bind_equ_tv);
            btnBind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                    MyIGalleryListActivity.launch(activity, "tips", mDetail);
                }
            });
            tipsDialog.showDialog(dialogView);
        }
    }


    /**
     * 清除账号后重新登录
     */
    public void jumpLogin() {
        // The account id is cleared first, so needLogin reports logged out from here on. Login
        // then starts for result with request code 0, and other activities are destroyed.
        UserInfoUtil.getInstance().clearAccountId();
        LoginActivity.startActivityForResult(this, 0);
        CommonActivityManager.destoryActivityExceptTag(LoginActivity.class.getSimpleName());

    }


    /**
     * super handles the shared clicks first; the back button registered in initTopTitleView
     * finishes the screen.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnLeft) {
            finish();
        }
    }

    /**
     * 设置主内容
     *
     * @return 内容布局资源id
     */
    protected abstract int getContentViewId();

    /**
     * Runs inside onCreate after the content layout is in mPublicLayout, so views from
     * getContentViewId can be found here.
     */
    protected abstract void initContentView();


    @Override
    public void showError(View.OnClickListener retryHandler) {
        // Shows the error state. The layout's refresh callback then calls retryHandler with a null
        // view, so a handler must not use its View argument.
        mPublicLayout.dataError(false);
        //注册refresh事件
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                retryHandler.onClick(null);
            }
        });
    }

    /**
     * On a mobile connection a not-on-wifi toast is shown first. The content is made visible in
     * every case, even with no network.
     */
    @Override
    public void showLoadData() {
        if (NetUtil.isNetworkAvailable(this)) {
            if (NetUtil.isMobile(this)) {
                showToast(getString(R.string.unwifi_tips));
            }
        }
        mPublicLayout.setContentVisible();
    }

    /**
     * Delegates to mPublicLayout, so the answer reflects the state set by showError and
     * showLoadData.
     */
    @Override
    public boolean isShowError() {
        return mPublicLayout.isShowError();
    }

    // 防止快速点击
    private long lastClickTime;

    /**
     * Prefers the title bar text, since a subclass may change it from the activity title, then
     * falls back to the activity title, then to "".
     */
    @Override
    public String getTrackingTitle() {
        if (tvTitle != null) {
            return tvTitle.getText().toString();
        }
        if (getTitle() != null) {
            return getTitle().toString();
        }
        return "";
    }

    /**
     * Y of the last touch-down that was let through; dispatchTouchEvent compares each new
     * touch-down with it.
     */
    private float lastY = 0;

    /**
     * Drops a touch-down that isFastDoubleClick reports as fast and that lands within 100 pixels,
     * vertically, of the last accepted one. For example, after an accepted tap at y 300, a tap 200
     * ms later at y 350 is swallowed, while one at y 500 passes and becomes the new lastY. Other
     * actions pass unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 判断是否快速点击
            if (isFastDoubleClick()) {
                if (Math.abs(ev.getY() - lastY) < 100) {
                    // Returning true marks the event as handled without passing it to any view.
                    return true;
                }

            }
            lastY = ev.getY();

        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否快速点击
     *
     * @return 两次点击间隔小于500毫秒时返回true
     */
    public boolean isFastDoubleClick() {
        // Returns true when 1 to 499 ms have passed since the last recorded call. A fast call does
        // not update lastClickTime, so the window counts from the last accepted call. Calls at
        // 1000, 1300 and 1600 ms give false, true and false, because 1600 is 600 ms after 1000. A
        // zero gap counts as not fast.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    /**
     * ============Android 6.0 +权限设置============
     */
    public void checkSdcardPermission(String startType) {
        // Kept in the field so the permission result handler opens the picker with the same type.
        this.startType = startType;
        // Below Android 6.0 the picker opens directly. On 6.0 and later it opens only if
        // READ_EXTERNAL_STORAGE is already granted; otherwise the request's result decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //如果没有读sd卡权限
            boolean isPermission = PackageManager.PERMISSION_GRANTED != PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (isPermission) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PREMISSIONS);
            } else {
                SelectPictureNewCropActivity.startActivity(mActivity, startType);
            }
        } else {
            SelectPictureNewCropActivity.startActivity(mActivity, startType);
        }
    }

    /**
     * Scan source kept across the notice dialog and the permission request, and read by
     * cameraPermissionJump.
     */
    private String cameraPermissionType;

    /**
     * 打开相机扫描二维码
     */
    public void insertDummyContactWrapper(String type) {
        // Stored before any dialog, so the later asynchronous paths open the scanner for this
        // source.
        cameraPermissionType = type;
        Logger.YMM().e("Build.VERSION.SDK_INT=", "" + Build.VERSION.SDK_INT);

        // On 6.0 and later a notice dialog comes first, and the camera check runs only after the
        // user confirms it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View view = LayoutInflater.from(this).inflate(R.layout.cms_dialog_notice, null);
            TextView waitText = view.findViewById(R.id.tv_notice);
            waitText.setText("为了扫码，需要获取您的存储空间和相机权限");
            CmsDialog cmsDialog = new CmsDialog(this);
            cmsDialog.chooseDialog(view, R.style.DialogTheme, true, null, null, "开启权限", "取消", "同意", null,
                    noticeDialog -> {
                        if (noticeDialog != null && noticeDialog.isShowing()) {
                            noticeDialog.dismiss();
                        }
                        // If the camera is already granted, the scanner opens at once; otherwise
                        // the rationale check picks between a settings prompt and a system
                        // request.
                        int checkResult = PermissionChecker.checkSelfPermission(IGalleryBaseActivity.this, Manifest.permission.CAMERA);
                        boolean b = PackageManager.PERMISSION_GRANTED != checkResult;
                        Logger.YMM().e("i =" + checkResult, " 授权返回值为： " + PackageManager.PERMISSION_GRANTED);
                        if (b) {
                            boolean b1 = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                            Logger.YMM().e("b1 ", " " + b1);
                            // When the rationale check is true, the user gets a dialog whose OK
                            // button opens this app's details settings instead of a new request.
                            if (b1) {
                                new AlertDialog.Builder(IGalleryBaseActivity.this).setMessage(R.string.check_carmer_permission_failed_txt)
                                        .setPositiveButton(R.string.jpush_ok_txt, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                Uri uri = Uri.parse("package:" + getPackageName());
                                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                                                startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);
                                            }
                                        }).setNegativeButton(R.string.jpush_cancel_txt, null).create().show();
                                return null;
                            }
                            // The result comes back in onRequestPermissionsResult under
                            // REQUEST_CODE_ASK_CAMARE_PREMISSIONS.
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_CAMARE_PREMISSIONS);
                            return null;
                        }
                        cameraPermissionJump();
                        return null;
                    });
        } else {
            cameraPermissionJump();
        }
    }

    //根据扫码来源跳转扫码页
    private void cameraPermissionJump() {
        // Maps the stored source to scanner arguments. "discovery_add" and any unknown or null
        // source use 18 with "". "home_add" and "pic" both use 19 with "". "back" uses 21 with
        // "back", and "cms_bing" uses the two-argument launch with 3.
        if ("discovery_add".equals(cameraPermissionType)) {
            ScanActivity.launch(this, 18, "");
        } else if ("home_add".equals(cameraPermissionType)) {
            ScanActivity.launch(this, 19, "");
        } else if ("pic".equals(cameraPermissionType)) {
            ScanActivity.launch(this, 19, "");
        } else if ("back".equals(cameraPermissionType)) {
            ScanActivity.launch(this, 21, "back");
        } else if ("cms_bing".equals(cameraPermissionType)) {
            ScanActivity.launch(this, 3);
        } else {
            ScanActivity.launch(this, 18, "");
        }
    }

    /**
     * Handles three request codes. For storage and camera, a grant resumes the pending action and
     * a denial shows a failure dialog. For the install code, a grant runs installApk and a denial
     * offers the unknown-sources settings screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_ASK_PREMISSIONS: // If request is cancelled, the result arrays are empty.
                // An empty result array means the request was cancelled, so nothing is shown.
                if (grantResults.length == 0) {
                    return;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectPictureNewCropActivity.startActivity(mActivity, startType);
                } else {
                    new AlertDialog.Builder(mActivity).setMessage(R.string.check_sdcard_permission_failed_txt)
                            .setPositiveButton(R.string.jpush_ok_txt, null)
                            .setNegativeButton(R.string.jpush_cancel_txt, null)
                            .create().show();
                }
                break;
            case REQUEST_CODE_ASK_CAMARE_PREMISSIONS: // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 0) {
                    return;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraPermissionJump();
                } else {
                    new AlertDialog.Builder(this).setMessage(R.string.check_carmer_permission_failed_txt)
                            .setPositiveButton(R.string.jpush_ok_txt, null)
                            .setNegativeButton(R.string.jpush_cancel_txt, null)
                            .create().show();
                }
                break;
            case INSTALL_PACKAGES_REQUESTCODE:
                // Here an empty result array falls to the denial branch and shows the settings
                // prompt.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // installApk runs only when helper has been set.
                    if (helper != null){
                        helper.installApk();
                    }
                } else {
                    //未授予安装权限，引导用户去设置页开启
                    new AlertDialog.Builder(mActivity).setMessage(R.string.install_permission_tips)
                            .setPositiveButton(R.string.jpush_ok_txt, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The unknown-sources settings screen for this package is
                                    // opened for result with GET_UNKNOWN_APP_SOURCES.
                                    Uri packageURI2 = Uri.parse("package:" + getPackageName());
                                    Intent intent2 = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI2);
                                    startActivityForResult(intent2, GET_UNKNOWN_APP_SOURCES);
                                }
                            })
                            .setNegativeButton(R.string.jpush_cancel_txt, null)
                            .create().show();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Update helper used by the install permission result; while it is null, a grant does nothing.
     */
    private UpdateHelper helper;

    // Old base member: the container the screen's content layout is in (legacy screens look their views up in it).
    protected View contentView;
    /** Old base member: a reference a screen drops in onDestroy. */
    protected Object retainedReference;
}
