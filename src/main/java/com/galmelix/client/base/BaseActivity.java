/*
 * Base activity that the app's screens extend, giving them shared setup, loading and error views,
 * push-driven dialogs and permission flows. On create it registers the screen with
 * CommonActivityManager under its simple class name. Only when a subclass returns a content view
 * from one of the content hooks does it place that view inside the shared action bar layout and
 * run the setup hooks in a fixed order. On start the root content view is moved once into an
 * IGalleryPublicLoadLayout, which the ErrorHandler methods then drive. From onResume to onStop a
 * receiver takes the in-package broadcasts sent by the static helpers and turns them into an
 * agree/refuse sheet that calls the server, a result sheet or a toast. Storage and camera requests
 * store what to open next, and their results arrive in onRequestPermissionsResult, which also
 * handles call and install results, keyed by request code.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.BandMsglistbean;
import com.galmelix.client.cms.ui.custom.CmsDialog;
import com.galmelix.client.dao.ServerDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.SetBandMsgRequestAgreeApi;
import com.galmelix.client.httpApi.device.SetBandMsgRequestDisagreeApi;
import com.galmelix.client.scan.ScanActivity;
import com.galmelix.client.thirdparty.activitymanager.CommonActivityManager;
import com.galmelix.client.thirdparty.swipeback.app.SwipeBackActivity;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.thirdparty.view.dialog.ActionSheetDialog;
import com.galmelix.client.thirdparty.view.loading.ProgressHUD;
import com.galmelix.client.ui.IndexActivity;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.photo.SelectPictureNewCropActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.HideSoftKeyboardUtil;
import com.galmelix.client.util.LocaleUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.SystemUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.galmelix.e2.R;
import com.galmelix.trackingsdk.trackinginterface.ITrackingActivity;
import com.common.update.UpdateHelper;
import com.task.force.commonacc.sdk.ErrorHandler;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类
 */
public class BaseActivity extends SwipeBackActivity implements ErrorHandler, ITrackingActivity, View.OnClickListener {
    /**
     * Request code for the unknown-app-sources settings screen; a granted install permission is
     * also handed to onActivityResult under this code.
     */
    protected static final int GET_UNKNOWN_APP_SOURCES = 10004;
    /**
     * Request code whose permission result onRequestPermissionsResult handles: a grant goes on as
     * GET_UNKNOWN_APP_SOURCES, and a refusal offers the settings screen.
     */
    protected static final int INSTALL_PACKAGES_REQUESTCODE = 10003;
    /**
     * Request code that needLogin opens LoginActivity with, so the login result comes back to the
     * subclass's onActivityResult under it.
     */
    public static final int BASE_ACTIVITY_REQ = 0x101;
    /**
     * Simple class name set in onCreate, and the key the screen is added to and removed from
     * CommonActivityManager under, so two open screens of one class share a key.
     */
    protected String TAG;
    protected boolean mNeedReleaseVideo = true;
    /**
     * Request code whose result onRequestPermissionsResult handles by placing a phone call on
     * grant, or showing a toast on refusal.
     */
    public static final int REQUEST_CODE_ASK_CALL_PHONE_PREMISSIONS = 0x0b;
    /**
     * Null until the first onStart wraps the content, and showError, showLoadData and isShowError
     * dereference it, so they must not run before onStart.
     */
    protected IGalleryPublicLoadLayout mPublicLayout;
    private PubDialogUtil tipsDialog;
    /**
     * Action for device-share messages read by dealJPushInfo; ACTIONS_MESSAGE carries text for a
     * toast, and both are sent with the app's package set.
     */
    private static final String ACTIONS = "com.galmelix.client.bind.message";
    private static final String ACTIONS_MESSAGE = "com.galmelix.client.base.IGalleryBaseActivity.message";
    /**
     * Sheet kept between messages so that one still on screen is not replaced by a newer message.
     */
    private ActionSheetDialog actionSheetDialog;
    /**
     * Last isJPush extra received, from either action.
     */
    private boolean isJPush;

    /**
     * The one progress HUD: each show method dismisses the previous one first, and hideDialog and
     * onDestroy set it back to null.
     */
    protected ProgressHUD progress;

    /**
     * The old API (ServerDao), under each name the legacy screens call it by.
     */
    protected ServerDao serverDao = new ServerDao(this);
    /**
     * All these names refer to one ServerDao instance, as does queryHandler further down, so state
     * set through one is seen through the others.
     */
    protected ServerDao api = serverDao, dao = serverDao, dataManager = serverDao, serverApi = serverDao,
            addressApi = serverDao;

    /**
     * Picture-selection type kept across the storage permission request and passed to
     * SelectPictureNewCropActivity once it is granted.
     */
    private String startType = "uploadingPhoto";


    /**
     * Prefers the shared action bar's title text, falls back to the activity title, then to an
     * empty string; a failing lookup is ignored so the fallback still applies.
     */
    @Override
    public String getTrackingTitle() {

        try {
            TextView tv_title = findViewById(R.id.action_bar_title);
            if (null != tv_title) {
                return ((TextView) findViewById(R.id.action_bar_title)).getText().toString();
            }
        } catch (Exception e) {
        }
        if (getTitle() != null) return getTitle().toString();
        return "";
    }

    /**
     * TAG is set before registration and before buildContentScreen, so both the manager entry and
     * the subclass hooks see it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
        Logger.YMM().e("TAG", "TAG =" + TAG);
        LocaleUtil.judgeAppLocaleWithSystem(this);

        // openMain and openLogin close other screens through this registry, so a screen takes part
        // only once it has been added here.
        CommonActivityManager.addActicity(TAG, this);

        buildContentScreen();
    }

    // The shared action bar's views and the content of screens built through buildContentScreen.
    protected Activity activity;
    /**
     * Both are set to this activity by buildContentScreen and stay null when no content view is
     * supplied.
     */
    protected Activity context;
    protected View contentView;
    /**
     * navigationBar, titleBar and headerView all hold the action bar view; the groups below
     * likewise hold one view each under several names.
     */
    protected View navigationBar, titleBar;
    protected TextView titleView, titleText, titleBarText;
    protected ImageView titleLeftImage, titleBack, rightButton, titleRightImage;
    /**
     * After buildContentScreen every name here refers to the right text button, except
     * titleLeftText, which holds the left text button.
     */
    protected Button titleLeftText, titleRightText, rightText, rightTextButton, rightView, rightTextView, titleRight;

    /**
     * Screens that give their content through createContentView (or one of its other names) get it
     * inside the shared action bar (pub_action_bar), then their hooks run in order: title, views,
     * listeners, data. Screens that set their own content view return null there and skip all this.
     */
    private void buildContentScreen() {
        // The first hook to return a non-null view wins and the later ones are not called; with
        // createContentView and getContentView returning null and inflateLayout returning a view,
        // createView and inflateContentView never run.
        View content = createContentView();
        if (content == null) content = getContentView();
        if (content == null) content = inflateLayout();
        if (content == null) content = createView();
        if (content == null) content = inflateContentView();
        // Without a view none of the bar fields are set and none of the setup hooks run; the
        // subclass then sets its own content.
        if (content == null) return;
        activity = this;
        context = this;
        contentView = content;
        // The shared layout replaces any earlier content; the supplied view is added to its
        // frame_layout further down.
        setContentView(com.galmelix.client.R.layout.pub_action_bar);
        navigationBar = titleBar = headerView = findViewById(R.id.action_bar);
        footerView = findViewById(R.id.footerView);
        titleView = titleText = titleBarText = findViewById(R.id.action_bar_title);
        // Starts with the activity's label; initTitle and setTitleFromIntent, which run after, can
        // replace it.
        titleView.setText(getTitle());
        titleLeftImage = titleBack = findViewById(R.id.action_bar_left_btn);
        // The left image button closes the screen unless a later hook sets another listener.
        titleLeftImage.setOnClickListener(v -> finish());
        titleLeftText = findViewById(R.id.action_bar_left_btn_text);
        titleExtraView = titleLeftText;
        rightButton = titleRightImage = findViewById(R.id.right_btn);
        titleRightText = rightText = rightTextButton = rightView = rightTextView = titleRight = findViewById(R.id.action_bar_right_btn_text);
        // Assigned after rightButton is found, so every image alias here points at the right_btn
        // view.
        rightImage = titleRightIcon = helpButton = rightImageButton = rightButton;
        rootView = content;
        titleRightButton = rightButton;
        titleRightText = rightText = rightTextButton = rightView = rightTextView = findViewById(R.id.action_bar_right_btn_text);
        ((ViewGroup) findViewById(R.id.frame_layout)).addView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The hooks run only after the content is inside frame_layout, so findViewById in them
        // finds the content's views as well as the bar's.
        initTitle();
        setTitleFromIntent();
        initTitleBar();
        setupTitleBar();
        initRightButton();
        initHelpButton();
        findViews();
        bindViews();
        initView();
        initViews();
        setupViews();
        initListeners();
        setupContent();
        // An exception from bindListeners is printed and swallowed so the remaining hooks and
        // initData still run.
        try {
            bindListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideHeader();
        hideFooter();
        initEvents();
        // A failing initData is printed in the same way, and onSetup and onInitFinished still run.
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        onSetup();
        onInitFinished();
    }

    /**
     * Override one of these five content hooks to opt into the shared action bar; each returns
     * null by default.
     */
    protected View createContentView() {
        return null;
    }

    protected View getContentView() {
        return null;
    }

    protected View inflateLayout() {
        return null;
    }

    protected View createView() {
        return null;
    }

    protected View inflateContentView() {
        return null;
    }

    /**
     * Empty by default; buildContentScreen runs these hooks in its fixed order, and only when a
     * content view was supplied.
     */
    protected void initTitle() {
    }

    protected void initTitleBar() {
    }

    protected void setupTitleBar() {
    }

    protected void initRightButton() {
    }

    protected void findViews() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void bindViews() {
    }

    protected void setupViews() {
    }

    protected void initListeners() {
    }

    /**
     * May throw; buildContentScreen prints the exception and carries on.
     */
    protected void initData() throws Exception {
    }

    protected void onSetup() {
    }

    protected void onInitFinished() {
    }

    /**
     * Hides the soft keyboard opened for this view.
     */
    public void hideSoftInput(View editView) {
        // The token comes from the given view's window, so the view has to be attached for the
        // keyboard to be hidden.
        InputMethodManager inputManager = (InputMethodManager) editView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editView.getApplicationWindowToken(), 0);
    }

    protected void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // First child of the system content frame, which is whatever setContentView installed,
        // pub_action_bar included.
        View view = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        // After the first wrap the child is mPublicLayout itself, so later onStart calls leave the
        // hierarchy as it is.
        if (view == mPublicLayout) {
            return;
        }

        mPublicLayout = new IGalleryPublicLoadLayout(this);


        ((ViewGroup) findViewById(android.R.id.content)).removeView(view);

        // The original content is moved into the load layout at full size, and the load layout
        // then takes its place under the content frame.
        mPublicLayout.addContent(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) findViewById(android.R.id.content)).addView(mPublicLayout);
    }


    @Override
    protected void onDestroy() {
        // Dismisses a HUD still held, drops the screen from CommonActivityManager, then runs the
        // releaseResources hook.
        super.onDestroy();
        if (progress != null) {
            progress.dismiss();
        }
        progress = null;
        CommonActivityManager.removeActicity(TAG);
        releaseResources();
    }

    /**
     * 显示吐司
     *
     * @param msg Toast内容
     */
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * 显示吐司
     *
     * @param msgId Toast资源id
     */
    public void showToast(int msgId) {
        ToastUtils.showToast(msgId);
    }

    /**
     * 显示吐司
     *
     * @param msg 内容
     */
    protected void showToast(String msg, Boolean isLeft) {
        if (isLeft) {
            ToastUtils.showToast(msg);
        } else {
            ToastUtils.showToast(msg);
        }
    }


    /**
     * 显示进度提示框
     *
     * @param msg 提示框内容
     */
    public void showDialog(String msg) {
        // Dismisses any previous HUD first, so only one is ever held.
        if (null != progress) {
            progress.dismiss();
            progress = null;
        }
        progress = ProgressHUD.show(this, msg, true);
    }

    /**
     * 显示进度提示框
     */
    public void showDialog() {
        if (null != progress) {
            progress.dismiss();
            progress = null;
        }
        // Same as showDialog(String) but with an empty message.
        progress = ProgressHUD.show(this, "", true);
    }

    /**
     * 关闭提示框
     */
    /** The legacy screens' names for showDialog() / hideDialog(). */
    protected void showLoading() {
        // Aliases: showLoading shows the HUD, while dismissLoading and hideLoading close it.
        showDialog();
    }

    protected void dismissLoading() {
        hideDialog();
    }

    protected void hideLoading() {
        hideDialog();
    }

    public void hideDialog() {
        // Dismisses only a HUD that is still showing; an exception from dismiss is printed and
        // ignored, and the field is cleared in every case so the next show starts fresh.
        if (null != progress && progress.isShowing()) {
            try {
                progress.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        progress = null;
    }

    /**
     * 显示进度提示框
     *
     * @param msg 提示框内容
     */
    public void showDialogNotCanDismiss(String msg) {
        if (null != progress) {
            progress.dismiss();
            progress = null;
        }
        // Replaces the HUD as showDialog does, but passes false where showDialog passes true to
        // ProgressHUD.show.
        progress = ProgressHUD.show(this, msg, false);
    }

    public boolean isDialogShow() {
        // False when there is no HUD or while the activity is finishing, whatever the HUD reports.
        if (progress != null && !isFinishing()) {
            return progress.isShowing();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
        // The page name must match the one passed to onPageStart in onResume. For example, title
        // "Home" in com.galmelix.client.ui.IndexActivity gives "Home:com.galmelix.client.ui.IndexActivity".
        MobclickAgent.onPageEnd(getTitle() + ":" + getClass().getName());

        // The soft keyboard is hidden whenever the screen leaves the foreground.
        HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(this);
    }


    /**
     * Non-null only while registered: registerActionS sets it and onStop clears it after a
     * successful unregister.
     */
    private MyReceiverS receiverS;
    /**
     * 注册
     */
    private void registerActionS() {
        // Runs on every onResume; the null check stops a second registration while one is still in
        // place.
        Logger.YMM().e(" baseactivity  registerActionS  ", "");
        try {
            if (null == receiverS) { //保证只有一个
                receiverS = new MyReceiverS();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ACTIONS); // 只有持有相同的action的接受者才能接收此广播
                intentFilter.addAction(ACTIONS_MESSAGE); // 只有持有相同的action的接受者才能接收此广播

                // From Android O on, the receiver is registered as not exported, so broadcasts
                // from other apps do not reach it; older versions register without flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    registerReceiver(receiverS, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    registerReceiver(receiverS, intentFilter);
                }
            }
        } catch (Exception e) {
            // A registration failure is printed and leaves receiverS as it was.
            e.printStackTrace();
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the onResume registration, so only screens between onResume and onStop react
        // to the broadcasts.
        if (null != receiverS) {
            try {
                unregisterReceiver(receiverS);
                receiverS = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 定义广播接收器
     */
    class  MyReceiverS extends BroadcastReceiver {
        /**
         * Device-share intents go to dealJPushInfo, which a subclass may override; message intents
         * only show their text, and only when isJPush is true.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(ACTIONS)) {

                dealJPushInfo(context, intent);
            }else if (action.equals(ACTIONS_MESSAGE)) {

                String contexts = intent.getStringExtra("contexts");
                isJPush = intent.getBooleanExtra("isJPush", false);
                if (isJPush) {
                    showToast(contexts);
                }
            }
        }

    }


    /**
     * 处理消息
     *
     * @param context
     * @param intent
     */
    protected void dealJPushInfo(Context context, Intent intent) {
        // Nothing is shown unless the isJPush extra is true, and it defaults to false when absent.
        isJPush = intent.getBooleanExtra("isJPush", false);
        final String typeS = intent.getStringExtra("typeS");//0 是 1 否
        final String nameS = intent.getStringExtra("nameS");
        final String u_idS = intent.getStringExtra("u_idS");
        final String uidS = intent.getStringExtra("uidS");
        final String mac_idS = intent.getStringExtra("mac_idS");
        final String type = intent.getStringExtra("type");
        if (isJPush) {
            // A new sheet is built for each message unless one is still showing, so the items
            // of earlier messages are not shown again.
            if (null == actionSheetDialog || !actionSheetDialog.dialog.isShowing()) {
                actionSheetDialog = new ActionSheetDialog(this).builder();
            }

            // typeS "0" asks the user to agree or refuse; any other value, null included, only
            // shows the name with an OK item.
            if ("0".equals(typeS)) {//是
                // If the kept sheet is still showing, this message is not shown.
                if (!actionSheetDialog.dialog.isShowing()) {
                    showAgreeAndDisagreeDialog(context, nameS, mac_idS, u_idS,
                            uidS,actionSheetDialog,type);

                }
            } else { // 显示结果
                // Same rule as above: a sheet still on screen means this result is not shown.
                if (!actionSheetDialog.dialog.isShowing()) {

                    showResultDialog(context, nameS,actionSheetDialog);
                }
            }
        }
    }

    /**
     * Adds two items to the given sheet and shows it without a cancel item: agree calls
     * agreeRequest and refuse calls shareDel. Of the values passed on, those requests send only
     * u_id, mac_id and the value mapped from type.
     */
    public void showAgreeAndDisagreeDialog(final Context context, final String title,
                                           final String mac_id, final String u_id,
                                           final String uidS, ActionSheetDialog actionSheetDialog,final String type) {
        actionSheetDialog
                .setTitle(title)
                .addSheetItem(getString(com.galmelix.client.R.string.jpush_agree_txt),
                        ActionSheetDialog.SheetItemColor.Blue, "",
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                BaseActivity.this.agreeRequest("1", mac_id,
                                        u_id, "2", uidS,title,type);
                            }
                        })
                .addSheetItem(getString(com.galmelix.client.R.string.jpush_refuse_txt),
                        ActionSheetDialog.SheetItemColor.Blue, "",
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                BaseActivity.this
                                        .shareDel("2", mac_id, u_id, "2",
                                                uidS,title,type);
                            }
                        }).setShowCancel(false).show();
    }

    /**
     * Shows the title with a single OK item whose listener does nothing.
     */
    public void showResultDialog(final Context context, final String title,ActionSheetDialog actionSheetDialog) {
        actionSheetDialog.setTitle(title)
                .addSheetItem(getString(com.galmelix.client.R.string.jpush_ok_txt),
                        ActionSheetDialog.SheetItemColor.Blue, "",
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                            }
                        }).setShowCancel(false).show();
    }

    /**
     * 同意
     */
    private void agreeRequest(String flag, String mac_id, String u_id,
                              String status, String uid, String title,String type) {
        // A type of "11" is sent as "1", and every other value, null included, as "2";
        // showShareDialog and handlePush pass no type, so their requests send "2".
        String typeS = "11".equals(type) ? "1" : "2";
        SetBandMsgRequestAgreeApi setAgreeAuthorityAPI = new SetBandMsgRequestAgreeApi(u_id,mac_id,typeS);

        // Runs asynchronously: success shows the agree_apply toast, while a thrown error and a
        // failed response both go to HandleExceptionUtil, the failed one with its response header.
        HttpEngine.getInstance().doHttpRequest(setAgreeAuthorityAPI,
                new HttpRequestListener<GalleryBaseModel<BandMsglistbean>>() {

                    @Override
                    public void onSuccess(GalleryBaseModel<BandMsglistbean> response, String method) {
                        BaseActivity.this.showToast(com.galmelix.client.R.string.agree_apply);

                    }

                    @Override
                    public void onError(Throwable error) {
                        HandleExceptionUtil.handleException(error, BaseActivity.this);

                    }

                    @Override
                    public void onFailed(GalleryBaseModel<BandMsglistbean> response, String method) {

                        HandleExceptionUtil.handleException(response.getResHeader(), BaseActivity.this);
                    }

                });
    }

    /**
     * 拒绝
     */
    private void shareDel(String flag, String mac_id, String u_id,
                          String status, String uid, String title,String type) {
        // Same mapping of type as in agreeRequest.
        String typeS = "11".equals(type) ? "1" : "2";
        SetBandMsgRequestDisagreeApi setAuthorityAPI = new SetBandMsgRequestDisagreeApi(u_id,mac_id,typeS);


        // Same listener shape as agreeRequest, but success shows the reject_apply toast.
        HttpEngine.getInstance().doHttpRequest(setAuthorityAPI,
                new HttpRequestListener<GalleryBaseModel<BandMsglistbean>>() {

                    @Override
                    public void onSuccess(GalleryBaseModel<BandMsglistbean> response, String method) {
                        BaseActivity.this.showToast(BaseActivity.this.getString(com.galmelix.client.R.string.reject_apply));


                    }

                    @Override
                    public void onError(Throwable error) {
                        HandleExceptionUtil.handleException(error, BaseActivity.this);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<BandMsglistbean> response, String method) {

                        HandleExceptionUtil.handleException(response.getResHeader(), BaseActivity.this);

                    }

                });
    }

    /**
     * Starts the index screen, then asks CommonActivityManager to close the registered screens
     * whose tag is not IndexActivity's simple name.
     */
    public void openMain() {
        Intent intentSuccess = new Intent(this, IndexActivity.class);
        startActivity(intentSuccess);
        CommonActivityManager.destoryActivityExceptTag(IndexActivity.class.getSimpleName());
    }

    /**
     * Same as openMain, but for the login screen's tag.
     */
    public void openLogin() {
        Intent intentSuccess = new Intent(this, LoginActivity.class);
        startActivity(intentSuccess);
        CommonActivityManager.destoryActivityExceptTag(LoginActivity.class.getSimpleName());
    }

    /**
     * 判断登录
     */
    public boolean needLogin() {
        // An empty or null account id counts as signed out: LoginActivity opens for a result with
        // source "need", and returning true tells the caller to stop.
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("source", "need");
            startActivityForResult(intent, BASE_ACTIVITY_REQ);
            return true;
        }
        return false;
    }

    /**
     * Request codes for the storage and camera requests made below.
     */
    private static final int REQUEST_CODE_ASK_PREMISSIONS = 7;
    private static final int REQUEST_CODE_ASK_CAMARE_PREMISSIONS = 8;

    public void checkSdcardPermission(String type) {
        // Stored before the check because a grant arrives later in onRequestPermissionsResult,
        // which reads startType.
        this.startType = type;
        // Below Android M permissions are granted at install, so the picker opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int i = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (i != PackageManager.PERMISSION_GRANTED) {

                // A notice dialog comes first; its callback dismisses it and makes the system
                // request, whose result is handled under REQUEST_CODE_ASK_PREMISSIONS.
                View inflate = LayoutInflater.from(this).inflate(com.galmelix.client.R.layout.cms_dialog_notice, null);
                TextView tvNotice = inflate.findViewById(com.galmelix.client.R.id.tv_notice);
                tvNotice.setText("为了完成您的作品上传，需要获取您的存储空间权限");
                new CmsDialog(this).chooseDialog(inflate, com.galmelix.client.R.style.DialogTheme,
                        true, null, null, "开启权限", "取消", "同意", null, dialog -> {
                            if (null != dialog && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            BaseActivity.this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PREMISSIONS);
                            return null;
                        });
            } else {
                SelectPictureNewCropActivity.startActivity(this, type);
            }
        } else {
            SelectPictureNewCropActivity.startActivity(this, type);

        }
    }

    private String cameraPermissionType;

    public void insertDummyContactWrapper(String type) {
        // Kept for cameraPermissionJump, which may run later from onRequestPermissionsResult.
        this.cameraPermissionType = type;
        Logger.YMM().e("Build.VERSION.SDK_INT=", "" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int i = PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA);
            Logger.YMM().e("i =" + i, " 授权返回值为： " + PackageManager.PERMISSION_GRANTED);

            if (!(i == PackageManager.PERMISSION_GRANTED)) {
                // True when the user has refused before without blocking further prompts; in that
                // case the user is sent to the app's details page in system settings instead of
                // being asked again.
                boolean b1 = this.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                Logger.YMM().e("b1 ", " " + b1);
                if (b1) {
                    new AlertDialog.Builder(this)
                            .setMessage(com.galmelix.client.R.string.check_carmer_permission_failed_txt)
                            .setPositiveButton(com.galmelix.client.R.string.jpush_ok_txt,
                                    new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent();
                                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri
                                                    .fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                        }
                                    })
                            .setNegativeButton(com.galmelix.client.R.string.jpush_cancel_txt, null)
                            .create()
                            .show();
                } else {

                    // Otherwise a notice is shown, and its callback asks for CAMERA under
                    // REQUEST_CODE_ASK_CAMARE_PREMISSIONS.
                    View inflate = LayoutInflater.from(this).inflate(com.galmelix.client.R.layout.cms_dialog_notice, null);
                    TextView tvNotice = inflate.findViewById(com.galmelix.client.R.id.tv_notice);
                    tvNotice.setText("为了使用扫一扫功能，需要获取您的相机权限");
                    new CmsDialog(this).chooseDialog(inflate, com.galmelix.client.R.style.DialogTheme,
                            true, null, null, "开启权限", "取消", "同意", null, dialog -> {
                                if (null != dialog && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                BaseActivity.this.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_CAMARE_PREMISSIONS);
                                return null;
                            });

                }
            } else {
                cameraPermissionJump();
            }
        } else {
            cameraPermissionJump();
        }
    }

    private void cameraPermissionJump() {
        // Picks ScanActivity's request code and extras from the stored type: "home_add" and "pic"
        // launch alike, "back" passes "back", "discovery_add" adds a fourth argument, and any
        // other value, null included, uses the default launch.
        if ("discovery_add".equals(cameraPermissionType)) {
            ScanActivity.launch(this, 0x12, "", 2);

        } else if ("home_add".equals(cameraPermissionType)) {
            ScanActivity.launch(this, 0x13, "");

        } else if ("pic".equals(cameraPermissionType)) {
            ScanActivity.launch(this, 0x13, "");

        } else if ("back".equals(cameraPermissionType)) {
            ScanActivity.launch(this, 0x15, "back");
        } else {
            ScanActivity.launch(this, 0x12, "");

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // In every case an empty grantResults, as from an interrupted request, counts as a
        // refusal.
        switch (requestCode) {
            case REQUEST_CODE_ASK_PREMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Opens the picker with the type stored by checkSdcardPermission.
                    SelectPictureNewCropActivity.startActivity(this, startType);
                } else {
                    // Permission Denied
                    new AlertDialog.Builder(this)
                            .setMessage(com.galmelix.client.R.string.check_sdcard_permission_failed_txt)
                            .setPositiveButton(com.galmelix.client.R.string.jpush_ok_txt, null)
                            .setNegativeButton(com.galmelix.client.R.string.jpush_cancel_txt, null)
                            .create().show();
                }

                break;

            case REQUEST_CODE_ASK_CAMARE_PREMISSIONS:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraPermissionJump();
                } else {
                    // Permission Denied
                    new AlertDialog.Builder(this)
                            .setMessage(com.galmelix.client.R.string.check_carmer_permission_failed_txt)
                            .setPositiveButton(com.galmelix.client.R.string.jpush_ok_txt, null)
                            .setNegativeButton(com.galmelix.client.R.string.jpush_cancel_txt, null)
                            .create().show();
                }

                break;
            case REQUEST_CODE_ASK_CALL_PHONE_PREMISSIONS: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // CALL_PHONE is checked again before the call is placed, and if it is missing
                    // a toast is shown instead.
                    if (ActivityCompat.checkSelfPermission(BaseActivity.this,
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        showToast("拨打电话权限未开启！");
                        return;
                    }
                    SystemUtil.openCall(BaseActivity.this , "4001234567");
                } else {
                    showToast(getString(com.galmelix.client.R.string.phone_call_reject));
                }
            }
            break;

            case INSTALL_PACKAGES_REQUESTCODE:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    // The grant goes on as a return from the unknown-sources setting does: the
                    // screen that asked installs with its own UpdateHelper.
                    onActivityResult(GET_UNKNOWN_APP_SOURCES, RESULT_OK, null);
                }else{
                    // A refusal offers this package's unknown-app-sources settings screen, opened
                    // for a result under GET_UNKNOWN_APP_SOURCES.
                    new AlertDialog.Builder(this)
                            .setMessage(com.galmelix.client.R.string.install_permission_tips)
                            .setPositiveButton(com.galmelix.client.R.string.jpush_ok_txt,
                                    new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //开启手机设置中的允许安装应用开关
                                            Uri packageURI = Uri.parse("package:" + getPackageName());
                                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,packageURI);
                                            startActivityForResult(intent,GET_UNKNOWN_APP_SOURCES);
                                        }
                                    })
                            .setNegativeButton(com.galmelix.client.R.string.jpush_cancel_txt, null)
                            .create()
                            .show();

                }

                break;
        }

    }
    private UpdateHelper helper;
    /**
     * 发送广播
     *
     * @param context
     * @param isJPush
     *            是否是推送消息
     */
    public static void sendBroadCastS(Context context, boolean isJPush,
                                      String typeS, String nameS, String u_idS, String mac_idS,
                                      String uidS, String type) {
        // The extra names must match those dealJPushInfo reads. setPackage keeps the broadcast
        // inside this app, and only screens between onResume and onStop receive it, so with none
        // open it is lost.
        final Intent intent = new Intent(ACTIONS);
        intent.putExtra("isJPush", isJPush);
        intent.putExtra("typeS", typeS);
        intent.putExtra("nameS", nameS);
        intent.putExtra("u_idS", u_idS);
        intent.putExtra("mac_idS", mac_idS);
        intent.putExtra("uidS", uidS);
        intent.putExtra("type", type);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 发送提示信息的广播
     *
     * @param context
     * @param isJPush
     *            是否是推送消息
     * @param contexts
     *            显示的内容
     */
    public static void sendBroadCastS(Context context, boolean isJPush,
                                      String contexts) {
        // MyReceiverS reads this and shows contexts as a toast only when isJPush is true.
        final Intent intent = new Intent(ACTIONS_MESSAGE);
        intent.putExtra("isJPush", isJPush);
        intent.putExtra("contexts", contexts);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        try {
            // A missing analytics class (NoClassDefFoundError) is caught so the screen still
            // resumes; the page name matches the one onPause ends.
            MobclickAgent.onResume(this);
            MobclickAgent.onPageStart(getTitle() + ":" + getClass().getName());
            Logger.YMM().e(TAG, getTitle() + ":" + getClass().getName());
        } catch (java.lang.NoClassDefFoundError e) {
            e.printStackTrace();
        }
        // Receiving starts again each time the screen is resumed.
        registerActionS();

    }

    @Override
    public void showError(View.OnClickListener retryHandler) {
        // Shows the error state and routes a retry to retryHandler, which is called with a null
        // view.
        mPublicLayout.dataError(false);
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                retryHandler.onClick(null);
            }
        });

    }

    @Override
    public void showLoadData() {
        // Switches the load layout back to the content.
        mPublicLayout.setContentVisible();
    }

    @Override
    public boolean shouldShowError() {
        // Always returns true; on an available mobile network it first shows the unwifi_tips
        // toast.
        boolean netWorkState = NetUtil.isNetworkAvailable(this);
        //判断当前网络状况
        if (netWorkState) {
            //如果是移动
            if (NetUtil.isMobile(this)) {
                showToast(getString(com.galmelix.client.R.string.unwifi_tips));
            }
        }
        return true;
    }

    @Override
    public boolean isShowError() {
        // Answers from the load layout, so onStart must have run.
        return mPublicLayout.isShowError();
    }

    /**
     * 隐藏输入法
     *
     * @param v
     */
    protected void hideSoftKeyBoard(View v) {
        // The view is only null-checked; the keyboard is hidden for the whole activity.
        if (v != null) {
            HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(this);
        }
    }

    // Old base members the legacy chat screens and the JPush receiver (MyOlderReceiver) use.
    protected String tag = getClass().getSimpleName();
    /**
     * Second hook in buildContentScreen, run right after initTitle.
     */
    protected void setTitleFromIntent() {}
    /**
     * buildContentScreen calls this inside a try, so a thrown exception is printed and the later
     * hooks still run.
     */
    protected void bindListeners() throws Exception {}
    protected void reloadMessages() {}
    protected void refreshOnShow() {}
    /**
     * Aliases of showDialog and hideDialog.
     */
    protected void showProgress() { showDialog(); }
    protected void hideProgress() { hideDialog(); }
    /** A private letter came in: the app's new-message notice ("sys_news"), as the push receivers send it. */
    public static void notifyNewMessage(Context context) { androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(com.galmelix.client.config.Constants.Action_Notify)); }
    /** A device-share push, shown by the open screen (dealJPushInfo): an invitation (types "1") asks agree/refuse, a reply (types "2") is shown. */
    public static void showShareDialog(Context context, boolean isJPush, String types, String name, String u_id, String mac_id, String uid) { sendBroadCastS(context, isJPush, "1".equals(types) ? "0" : types, name, u_id, mac_id, uid, null); }
    /** A device message, shown by the open screen as a toast. */
    public static void showDeviceMessage(Context context, boolean isJPush, String content) { sendBroadCastS(context, isJPush, content); }
    // Old base members of the legacy screens (ServerDao alias, bar views, hooks run by buildContentScreen).
    protected ServerDao queryHandler = serverDao;
    /**
     * Once buildContentScreen has run, headerView holds the action bar and footerView the
     * footerView view of pub_action_bar.
     */
    protected View headerView, footerView;
    /**
     * setupContent, hideHeader and hideFooter run in that order near the end of
     * buildContentScreen.
     */
    protected void setupContent() {}
    protected void hideHeader() {}
    protected void hideFooter() {}
    protected void initCommonViews() {}
    protected void onContentLoaded() {}
    protected void refreshLoginState() {}
    // Old base members of the old index screen (IndexOldActivity): the bar's extra view, the click hook, a push handed over.
    protected View titleExtraView;
    /**
     * Empty handler for View.OnClickListener; subclasses override it to handle the views they
     * register this activity on.
     */
    @Override public void onClick(View v) {}
    /** A push the screen was opened from, shown as dealJPushInfo shows one that arrives while it is open. */
    protected void handlePush(Activity activity, boolean isJPush, String typeS, String nameS, String u_idS, String mac_idS, String uidS) { dealJPushInfo(activity, new Intent(ACTIONS).putExtra("isJPush", isJPush).putExtra("typeS", typeS).putExtra("nameS", nameS).putExtra("u_idS", u_idS).putExtra("mac_idS", mac_idS).putExtra("uidS", uidS)); }
    // Old base member of the legacy search screen: the log tag.
    protected String logTag = getClass().getSimpleName();
    // Old base members of the pay/order/equipment screens: right-button aliases, root view, log tag, hooks.
    protected ImageView rightImage, titleRightIcon, helpButton, rightImageButton;
    /**
     * Set to the supplied content view by buildContentScreen.
     */
    protected View rootView;
    /**
     * initHelpButton runs right after initRightButton, initEvents after hideFooter, and
     * releaseResources from onDestroy.
     */
    protected void initHelpButton() {}
    protected void initEvents() {}
    protected void releaseResources() {}
    protected void onExtraSetup() {}
    // Old base members of the old login and circle screens: titleRightButton (the bar's right button) and hooks they call.
    protected ImageView titleRightButton;
    protected void reloadData() { }
    /** The sign-in screen that reports back (LoginActivity) has already told the app (LoginEventBus). */
    public static void onLoginSuccess() { }
}
