/*
 * Settings screen for the gallery client. It shows the app version, cache size and identity state,
 * lets the user change server-backed and local switches, check for and install an app update, and
 * clear caches, and it opens the account, notice, block, feedback, agreement, logout and language
 * screens. initContentView runs initViews and then initData, registers with EventBus and sets up
 * pull-to-refresh, which reloads the music and tips switches from the cached user. Server-backed
 * switches go through HttpEngine, and each success flips the switch and saves the new value. The
 * update check builds an UpdateHelper with this activity as its install-permission callback, so
 * the permission prompt and the unknown-sources settings screen both lead back to
 * helper.installApk().
 */
package com.galmelix.client.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.SettingUser;
import com.galmelix.client.bean.eventbean.NewbieGuideEventBusBean;
import com.galmelix.client.bean.newbean.AppUpdate;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.config.CacheManager;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.e2.bean.E2ParentManagerPageEvent;
import com.galmelix.client.e2.bean.EquipmentUserBean;
import com.galmelix.client.e2.http.E2GetParentAssistantSwitchApi;
import com.galmelix.client.e2.http.E2UpdateParentAssistantSwitchApi;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.CloseConfirmEquipApi;
import com.galmelix.client.httpApi.device.GetUsersetRequestApi;
import com.galmelix.client.httpApi.setting.SwitchControlRequestApi;
import com.galmelix.client.httpApi.user.LogoutApi;
import com.galmelix.client.httpApi.util.UpdateApkApi;
import com.galmelix.client.recommendhis.ui.RecommendHisActivity;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.authentication.AboutMeActivity;
import com.galmelix.client.ui.authentication.AgreementActivity;
import com.galmelix.client.ui.communitySubUi.IGalleryCommunityBlockActivity;
import com.galmelix.client.ui.user.UserLogoutAct;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.DataCleanUtil;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.common.update.UpdateHelper;
import com.common.update.pojo.FinishBean;
import com.common.update.pojo.RetryUpdateBean;
import com.common.update.pojo.UpdateInfo;
import com.google.gson.Gson;
import com.task.force.commonacc.sdk.http.BaseModel;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.NetUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsActivity extends IGalleryBaseActivity implements UpdateHelper.AndroidOInstall {
    /**
     * Plain launch with no extras, so isAutoUpdate reads as false and no update check runs on
     * open.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK, which Android requires when the calling context is not an
     * Activity. Passing isAutoUpdate as true makes initContentView run getAppVersion right after
     * the screen is built.
     */
    public static void startActivity(Context context, boolean isAutoUpdate) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isAutoUpdate", isAutoUpdate);
        context.startActivity(intent);
    }

    /**
     * Update-check row. It is disabled while a version request is in flight, and every
     * getAppVersion callback enables it again.
     */
    private RelativeLayout tvSoftwareUpdate;
    /**
     * Container for the E2 parent-helper switch. It stays hidden unless setParentHelperStatus
     * decides to show it.
     */
    private View e2ParentHelperView;

    private Switch defaultPlayMusicSwitch;
    private FrameLayout defaultPlayMusicFl;

    private Switch defaultShowGoodsTipsSwitch;
    private FrameLayout defaultShowGoodsTipsFl;

    /**
     * Loaded from the value UserInfoUtil saved by initShowPushPageSwitch. It is changed only after
     * switchShowPushConfirmation gets a server answer.
     */
    private Switch mShowPushPageSwitch;
    /**
     * Its state is saved per default device id, both locally and on the server.
     */
    private Switch mShowParentHelperPage;

    private LinearLayout languageSetting;

    private PopupWindow window;
    private PubDialogUtil dialog;
    /**
     * True when the cached user has a non-empty phone number. It is set by getSetting and by
     * getServerDatas.
     */
    private boolean bindStype = false;
    private TextView verson_tips;
    /**
     * Request codes checked in onActivityResult; a RESULT_OK for either one reloads getSetting.
     * USER_DATA_UPDATE_SUCC_OR_FILL and the feedback launch also use 1, so their RESULT_OK reloads
     * it too.
     */
    private static final int USER_BIND_PHONE = 1;
    private static final int USER_BIND_EMAIL = 2;

    private String language;

    private UserBean mUserset;
    private LinearLayout mLayoutUserInfo;
    private TextView blockSettingTv, noticeSettingTv;
    private TextView tvVersionCode, tv_cache;
    private TextView mTvIdentityState;
    // 个人信息修改成功刷新界面或者填入信息刷新界面
    private static final int USER_DATA_UPDATE_SUCC_OR_FILL = 1;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    /**
     * Built in the same success branch that sets updateInfo. The install callbacks skip installing
     * while it is still null.
     */
    private UpdateHelper helper;
    /**
     * Installed version code, read in initData. It is sent to the update API, so it must be set
     * before getAppVersion runs, and it stays 0 if the package lookup fails.
     */
    private int versionCode;
    /**
     * Last update offered by the server. retryUpdate reuses it to restart a download without
     * asking the server again.
     */
    private UpdateInfo updateInfo;

    /**
     * Request code for the REQUEST_INSTALL_PACKAGES prompt, matched in onRequestPermissionsResult.
     */
    private static final int INSTALL_PACKAGES_REQUESTCODE = 10003;
    /**
     * Request code for the system unknown-app-sources screen. onActivityResult tries the install
     * on return, whatever the result code.
     */
    private static final int GET_UNKNOWN_APP_SOURCES = 10004;

    /**
     * Recommendation push switch. It is stored only in LocalDao and never sent to the server.
     */
    private Switch swRecommend;

    private boolean isAutoUpdate;
    private TextView mTvAccountAndBind;

    @Override
    protected int getContentViewId() {
        return R.layout.user_activity_settings;
    }

    @Override
    protected void initContentView() {
        // initViews must run first, because initData uses views it finds, such as
        // e2ParentHelperView and tvVersionCode. initData also sets versionCode before the optional
        // getAppVersion call below.
        initViews();
        initData();
        //注册EventBus
        EventBus.getDefault().register(this);
        //刷新控件
        mTwinklingRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Pull-up loading is turned off, so gestures only reach onRefresh; onLoadMore is kept with
        // its own network check.
        mTwinklingRefreshLayout.setEnableLoadmore(false);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // getServerData(true) only closes both loading states, so a refresh reloads
                // nothing but the music and tips switches, through getMyInfo.
                mTwinklingRefreshLayout.finishLoadmore();
                getServerData(true);
                getMyInfo();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // Without a network the load-more state is closed here; with one,
                // getServerData(false) closes it.
                if (NetUtil.isNetworkAvailable(SettingsActivity.this)) {
                    getServerData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        mTwinklingRefreshLayout.startRefresh();
        // A caller asking for an automatic update check gets the same check as the update row.
        isAutoUpdate = getIntent().getBooleanExtra("isAutoUpdate", false);
        if (isAutoUpdate) {
            // By this point initData has set versionCode, so the request carries the installed
            // version. No checking dialog is shown on this path.
            getAppVersion();
        }
    }

    /**
     * @param isLoadmore 是否上拉加载
     */
    private void getServerData(boolean isLoadmore) {
        // Closes both loading states immediately and sends no request.
        mTwinklingRefreshLayout.finishLoadmore();
        mTwinklingRefreshLayout.finishRefreshing();
    }

    @Override
    protected void setContentListener() {

    }

    protected void initViews() {
        tvTitle.setText(R.string.setting_txt);
        mLayoutUserInfo = findViewById(R.id.layout_user_info);
        mTvIdentityState = findViewById(R.id.tv_user_identity_state);
        mShowPushPageSwitch = findViewById(R.id.switch_show_push_confirmation_page);

        e2ParentHelperView = findViewById(R.id.e2_parent_helper_view);
        mShowParentHelperPage = findViewById(R.id.switch_show_parent_helper_page);
        // The switch first shows the last value saved for the default device id.
        // requestParentHelper replaces it with the server value when the E2 row is shown.
        boolean isShow = UserInfoUtil.getInstance().getParentManagerPageShow(IGalleryApplication.getInstance().getDefaultMacId());
        mShowParentHelperPage.setChecked(isShow);

        tvVersionCode = findViewById(R.id.tv_version_code_text);
        mTvAccountAndBind = findViewById(R.id.tv_account_and_bind);
        tvSoftwareUpdate = findViewById(R.id.tv_software_superior);
        verson_tips = findViewById(R.id.verson_tips);
        noticeSettingTv = findViewById(R.id.noticeSettingTv);
        blockSettingTv = findViewById(R.id.blockSettingTv);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        mTvAccountAndBind.setOnClickListener(this);
        swRecommend = findView(R.id.sw_recommend);
        // Defaults to true when nothing is saved under SP_SETTINGS/RECOMMEND_PUSH. Each toggle is
        // saved at once.
        boolean isOpen = LocalDao.getInstance().getBoolean("SP_SETTINGS", "RECOMMEND_PUSH", true);
        swRecommend.setChecked(isOpen);
        swRecommend.setOnCheckedChangeListener((buttonView, isChecked) -> {
            LocalDao.getInstance().saveBoolean("SP_SETTINGS", "RECOMMEND_PUSH", isChecked);
            swRecommend.setChecked(isChecked);
        });

        TextView tvTest = findViewById(R.id.tv_test);
        tvTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens RecommendHisActivity directly.
                RecommendHisActivity.launch(mActivity);
            }
        });

        languageSetting = findViewById(R.id.language_setting);

        defaultPlayMusicFl = findViewById(R.id.defaultPlayMusicFl);
        defaultPlayMusicSwitch = findViewById(R.id.defaultPlayMusicSwitch);
        defaultShowGoodsTipsFl = findViewById(R.id.defaultShowGoodsTipsFl);
        defaultShowGoodsTipsSwitch = findViewById(R.id.defaultShowGoodsTipsSwitch);

        // Local values default to true. getMyInfo overrides them from the cached user on refresh,
        // and upDateSwitch writes them back after a server change.
        boolean isOpenMusic = LocalDao.getInstance().getBoolean("SettingActivity", "defaultPlayMusicSwitch", true);
        defaultPlayMusicSwitch.setChecked(isOpenMusic);
        boolean isOpenProduct = LocalDao.getInstance().getBoolean("SettingActivity", "defaultShowGoodsTipsSwitch", true);
        defaultShowGoodsTipsSwitch.setChecked(isOpenProduct);

        // Clicks go to the surrounding frame, not the switch. onClick passes the switch's current
        // state to upDateSwitch, which flips it only after the server accepts.
        defaultPlayMusicFl.setOnClickListener(this);
        defaultShowGoodsTipsFl.setOnClickListener(this);

        mLayoutUserInfo.setOnClickListener(this);
        tvSoftwareUpdate.setOnClickListener(this);
        noticeSettingTv.setOnClickListener(this);
        blockSettingTv.setOnClickListener(this);
        findView(R.id.fl_show_parent_helper_page).setOnClickListener(this);
        findView(R.id.fl_show_push_confirmation_page).setOnClickListener(this);
        findViewById(R.id.tv_newbie_guide).setOnClickListener(this);
        findViewById(R.id.tv_clear_cache).setOnClickListener(this);
        findViewById(R.id.tv_about_us).setOnClickListener(this);
        findViewById(R.id.agreement).setOnClickListener(this);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        tv_cache = findViewById(R.id.tv_cache);
        // 在这里获取是否绑定手机和邮箱的信息
        getSetting();
        // Shows the current cache size. showClearCacheDialog recomputes it after clearing.
        tv_cache.setText(DataCleanUtil.getCacheData(this));
    }

    /**
     * Hides the row first, then shows it only in the E2 environment when an equipment user bean
     * exists and its bindType is not 2. When shown, it fetches the switch state from the server
     * and labels the row with the device title.
     */
    private void setParentHelperStatus() {
        e2ParentHelperView.setVisibility(View.GONE);
        if (IGalleryApplication.getInstance().isE2Envir()) {
            EquipmentUserBean bean = IGalleryApplication.getInstance().getEquipmentUserBean();
            if (bean != null) {
                boolean show = bean.bindType != 2;
                e2ParentHelperView.setVisibility(show ? View.VISIBLE : View.GONE);
                if (show) {
                    requestParentHelper();
                    TextView tvShowParentHelper = findViewById(R.id.tv_show_parent_helper);
                    // Titles longer than 8 characters are cut. For example, the 12-character
                    // "LivingRoomTV" becomes "LivingRo", giving the label E2(LivingRo)家长管理;
                    // shorter titles are used whole.
                    int maxLength = 8;
                    int titleLenth = bean.title.length();
                    String title = bean.title;
                    if (titleLenth > maxLength) {
                        title = title.substring(0, maxLength);
                    }
                    tvShowParentHelper.setText("E2(" + title + ")家长管理");
                }
            }
        }
    }

    /**
     * Fills the version label ("V " plus versionName) and versionCode from the package info. If
     * the lookup throws NameNotFoundException, the label keeps its layout text and versionCode
     * stays 0.
     */
    protected void initData() {
        setParentHelperStatus();
        PackageManager pm = getBaseContext().getPackageManager();//context为当前Activity上下文
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(getBaseContext().getPackageName(), 0);
            String versionName = pi.versionName;
            tvVersionCode.setText("V " + versionName);
            ApplicationInfo ai = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            String myApiKey = bundle.getString("JPUSH_APPKEY");
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The language row opens LanguageSettingActivity.
        languageSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LanguageSettingActivity.lanuch(SettingsActivity.this);
            }
        });
    }

    /**
     * A logged-out user always sees both switches on. A logged-in user sees the cached user's
     * isAutoPlay and isAutoPop, where only "1" means on, so null or any other value shows off.
     */
    private void getMyInfo() {
        if (UserInfoUtil.getInstance().needLogin(this)) {
            defaultPlayMusicSwitch.setChecked(true);
            defaultShowGoodsTipsSwitch.setChecked(true);
        } else {
            defaultPlayMusicSwitch.setChecked("1".equals(UserInfoUtil.getInstance().getCacheUser().getIsAutoPlay()));
            defaultShowGoodsTipsSwitch.setChecked("1".equals(UserInfoUtil.getInstance().getCacheUser().getIsAutoPop()));
        }
    }

    /**
     * Asks the server whether a newer build exists for platform "android" and the current
     * versionCode. A null payload or an empty url shows the up-to-date toast. Otherwise the fields
     * are copied into a fresh AppUpdate, wrapped in updateInfo and passed to a new UpdateHelper.
     * Every callback re-enables the update row and hides the dialog.
     */
    private void getAppVersion() {
        UpdateApkApi updateApkApi = new UpdateApkApi("android", String.valueOf(versionCode));
        HttpEngine.getInstance().doHttpRequest(updateApkApi, new HttpRequestListener<GalleryBaseModel<AppUpdate>>() {
            @Override
            public void onSuccess(GalleryBaseModel<AppUpdate> galleryBaseModel, String msg) {
                tvSoftwareUpdate.setEnabled(true);
                hideDialog();
                AppUpdate appUpdate = galleryBaseModel.getData();
                if (appUpdate == null || TextUtils.isEmpty(appUpdate.getUrl())) {
                    showToast(getString(R.string.newest_veresion));
                } else {
                    AppUpdate update = new AppUpdate();
                    update.setUrl(appUpdate.getUrl());
                    update.setVersion(appUpdate.getVersion());
                    update.setTitle(appUpdate.getTitle());
                    update.setForce(appUpdate.getForce());
                    update.setContent(appUpdate.getContent());
                    update.setBackgroundImage(appUpdate.getBackgroundImage());
                    update.setButtonBackgroundImage(appUpdate.getButtonBackgroundImage());
                    update.setPattern(appUpdate.getPattern());
                    updateInfo = new UpdateInfo(update);
                    // Passing this activity as the AndroidOInstall implementation routes the
                    // install-permission request through androidOInstallPermission below.
                    UpdateHelper.Builder builder = new UpdateHelper.Builder(SettingsActivity.this).withOInstall(SettingsActivity.this);
                    helper = builder.build();
                    // This path runs only from the update row click, a retry event or the
                    // caller's automatic check, so the update is flagged manual.
                    updateInfo.setManual(true);
                    helper.updateInfoToUpdate(updateInfo);
                }
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                // Errors and failures also close both refresh states, which onSuccess leaves
                // alone.
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                tvSoftwareUpdate.setEnabled(true);
                hideDialog();
            }

            @Override
            public void onFailed(GalleryBaseModel<AppUpdate> result, String msg) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                tvSoftwareUpdate.setEnabled(true);
                hideDialog();
                HandleExceptionUtil.handleException(result.getResHeader(), mActivity);
            }
        });
    }

    /**
     * 登出
     */
    private void logOut() {
        // On success it clears the stored account id, leaves the E2 environment and drops the
        // bound-equipment list. On error or failure local state is left as it was.
        final LogoutApi logoutApi = new LogoutApi();
        HttpEngine.getInstance().doHttpRequest(logoutApi, new HttpRequestListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel galleryBaseModel, String msg) {
                // 登出清楚账号信息
                UserInfoUtil.getInstance().clearAccountId();
                // 清楚E2BindList
                IGalleryApplication.getInstance().setE2Envir(false);
                IGalleryApplication.getInstance().setEquBindList(null);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onFailed(BaseModel result, String msg) {
            }
        });
    }


    /**
     * Requests the user's settings for the current account id. Success recomputes bindStype from
     * mUserset, the cached user set by getSetting, and nothing changes when mUserset is null.
     */
    private void getServerDatas(boolean isLoadMore) {
        GetUsersetRequestApi getUserInfoRequestApi = new GetUsersetRequestApi(UserInfoUtil.getInstance().getAccountid());
        HttpEngine.getInstance().doHttpRequest(getUserInfoRequestApi, new HttpRequestListener<GalleryBaseModel<SettingUser>>() {
            @Override
            public void onSuccess(GalleryBaseModel<SettingUser> galleryBaseModel, String msg) {
                // 手机邮箱绑定情况
                if (null != mUserset) {
                    if ("".equals(mUserset.getPhoneNo())) {
                        bindStype = false;
                    } else {
                        bindStype = true;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<SettingUser> result, String msg) {
                HandleExceptionUtil.handleException(result.getResHeader(), mActivity);
            }
        });
    }

    /**
     * Reloads the identity label, bindStype and the push-confirmation switch from the cached user.
     * It runs at startup and after a RESULT_OK for request code 1 or 2.
     */
    public void getSetting() {
        UserBean userBean = UserInfoUtil.getInstance().getCacheUser();
        Logger.BJH().e("s设置 11--- " + new Gson().toJson(userBean));
        mUserset = userBean;
        // Each of "1", "3", "2" and "4" picks its own string resource. Any other authens value, or
        // a missing user, leaves the text as it was.
        if (null != userBean && null != mTvIdentityState) {
            if ("1".equals(userBean.getAuthens())) {
                mTvIdentityState.setText(R.string.user_identity_state_null_txt);
            } else if ("3".equals(mUserset.getAuthens())) {
                mTvIdentityState.setText(R.string.waitfor_authentication_txt);
            } else if ("2".equals(mUserset.getAuthens())) {
                mTvIdentityState.setText(R.string.user_identity_state_ok_txt);
            } else if ("4".equals(mUserset.getAuthens())) {
                mTvIdentityState.setText(R.string.user_identity_state_fail_txt);
            }
        }
        // 手机邮箱绑定情况
        if (null == userBean || "".equals(userBean.getPhoneNo()) || TextUtils.isEmpty(userBean.getPhoneNo())) {
            bindStype = false;
        } else {
            Logger.BJH().e("s设置 22--- " + userBean.getPhoneCode());
            String extraPhone = TextUtils.isEmpty(userBean.getPhoneCode()) ? "" : "+" + userBean.getPhoneCode();
            extraPhone += userBean.getPhoneNo();
            bindStype = true;
        }
        initShowPushPageSwitch();
    }

    /**
     * Shows the bind-phone-first prompt in a PubDialogUtil that is created once and then reused.
     * Its button only dismisses it.
     */
    private void showWindows() {
        if (null == dialog) {
            dialog = new PubDialogUtil(mActivity);
        }
        @SuppressLint("InflateParams") View v = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        TextView tv = v.findViewById(R.id.tv_dialog_text);
        tv.setText(R.string.bind_phone_first);
        dialog.showDialog(v, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, false, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case USER_BIND_PHONE:
                    getSetting();
                    break;
                case USER_BIND_EMAIL:
                    getSetting();
                    break;
            }
        }
        // This sits outside the RESULT_OK check, so the install is tried on any return from the
        // unknown-sources screen. When no update was found, helper is null and nothing happens.
        if (requestCode == GET_UNKNOWN_APP_SOURCES) {
            if (helper != null) {
                helper.installApk();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initContentView, so retryUpdate and the FinishBean
        // handler stop receiving events after destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void androidOInstallPermission() {
        // Called through the AndroidOInstall interface. The answer arrives in
        // onRequestPermissionsResult under INSTALL_PACKAGES_REQUESTCODE.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_PACKAGES_REQUESTCODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE) {
            // An empty grant array, which Android delivers when the prompt is interrupted, is
            // treated as a denial.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {//有权限
                if (helper != null) {
                    helper.installApk();
                }
            } else {
                // On denial the user is offered the system unknown-app-sources page for this
                // package. Returning from it reaches onActivityResult with
                // GET_UNKNOWN_APP_SOURCES, which tries the install again; Cancel only closes the
                // dialog.
                @SuppressLint("InlinedApi") AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                        .setMessage(R.string.install_permission_tips)
                        .setPositiveButton(R.string.jpush_ok_txt, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri packageUri = Uri.parse("package:" + getPackageName());
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                                startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);
                            }
                        })
                        .setNegativeButton(R.string.jpush_cancel_txt, null)
                        .create();
                alertDialog.show();
            }
        }
    }

    /**
     * Sends the current state as 1 when checked and 0 when unchecked. Success saves and shows the
     * opposite, while an error or failure puts the switch back. For example, checked sends 1,
     * success saves false and unchecks, and an error checks it again.
     */
    private void switchShowPushConfirmation() {
        final boolean isChecked = mShowPushPageSwitch.isChecked();
        final int switchNumber = isChecked ? 1 : 0;
        CloseConfirmEquipApi api = new CloseConfirmEquipApi(switchNumber);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<BaseResponseModel>>() {
            @Override
            public void onSuccess(GalleryBaseModel<BaseResponseModel> galleryBaseModel, String msg) {
                UserInfoUtil.getInstance().setShowPushPage(switchNumber == 0 ? true : false);
                mShowPushPageSwitch.setChecked(switchNumber == 0 ? true : false);
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                mShowPushPageSwitch.setChecked(switchNumber == 0 ? false : true);
            }

            @Override
            public void onFailed(GalleryBaseModel<BaseResponseModel> result, String msg) {
                HandleExceptionUtil.handleException(result.getResHeader(), mActivity);
                mShowPushPageSwitch.setChecked(switchNumber == 0 ? false : true);
            }
        });
    }

    /**
     * Unlike the push switch, this request carries the new state: checked (1) sends 0 and
     * unchecked (0) sends 1. Success saves the new state for the default device id, posts an
     * E2ParentManagerPageEvent with parentType 2 to subscribers and flips the switch, while errors
     * restore it. The blocking dialog shown first is hidden in onAfter.
     */
    private void switchShowParentHelper() {
        showDialogNotCanDismiss("");

        final boolean isChecked = mShowParentHelperPage.isChecked();
        final int switchNumber = isChecked ? 1 : 0;
        E2UpdateParentAssistantSwitchApi api = new E2UpdateParentAssistantSwitchApi(switchNumber != 1 ? 1 : 0);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<Boolean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<Boolean> galleryBaseModel, String msg) {
                UserInfoUtil.getInstance().setParentManagerPageShow(switchNumber == 0 ? true : false, IGalleryApplication.getInstance().getDefaultMacId());

                E2ParentManagerPageEvent event = new E2ParentManagerPageEvent();
                event.parentType = 2;//监听开关
                event.isShow = switchNumber == 0 ? true : false;
                EventBus.getDefault().post(event);

                mShowParentHelperPage.setChecked(switchNumber == 0 ? true : false);
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                mShowParentHelperPage.setChecked(switchNumber == 0 ? false : true);
            }

            @Override
            public void onFailed(GalleryBaseModel<Boolean> result, String msg) {
                HandleExceptionUtil.handleException(result.getResHeader(), mActivity);
                mShowParentHelperPage.setChecked(switchNumber == 0 ? false : true);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                hideDialog();
            }
        });
    }

    /**
     * Only a server value of exactly 1 turns the switch on, and that result is saved for the
     * default device id. Null or any other value saves and shows off. An error or failure shows
     * off without changing the saved value.
     */
    private void requestParentHelper() {
        E2GetParentAssistantSwitchApi api = new E2GetParentAssistantSwitchApi();
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<Integer>>() {
            @Override
            public void onSuccess(GalleryBaseModel<Integer> galleryBaseModel, String msg) {
                Integer value = galleryBaseModel.getData();
                boolean showParentManagerPage = value != null && value == 1;
                UserInfoUtil.getInstance().setParentManagerPageShow(showParentManagerPage, IGalleryApplication.getInstance().getDefaultMacId());
                mShowParentHelperPage.setChecked(showParentManagerPage);
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                mShowParentHelperPage.setChecked(false);
            }

            @Override
            public void onFailed(GalleryBaseModel<Integer> result, String msg) {
                HandleExceptionUtil.handleException(result.getResHeader(), mActivity);
                mShowParentHelperPage.setChecked(false);
            }
        });
    }

    /**
     * switchType 1 drives the music switch and isAutoPlay, and 2 drives the goods-tips switch and
     * isAutoPop. Other types send the request but change nothing locally. The value sent is 0 when
     * isChecked is true and 1 when it is false. On success the new state goes to the switch, the
     * cached user ("1" on, "0" off) and the LocalDao copy. For example, music on sends 0, then the
     * switch turns off, isAutoPlay becomes "0" and false is saved. Errors leave the switch
     * untouched.
     */
    private void upDateSwitch(int switchType, boolean isChecked) {
        showDialogNotCanDismiss("");
        final SwitchControlRequestApi switchControlRequestApi = new SwitchControlRequestApi(switchType, isChecked ? 0 : 1);
        HttpEngine.getInstance().doHttpRequest(switchControlRequestApi, new HttpRequestListener<GalleryBaseModel>() {
            @Override
            public void onSuccess(GalleryBaseModel galleryBaseModel, String msg) {
                switch (switchType) {
                    case 1:
                        defaultPlayMusicSwitch.setChecked(!isChecked);
                        UserBean userBean = UserInfoUtil.getInstance().getCacheUser();
                        userBean.setIsAutoPlay(isChecked ? "0" : "1");
                        UserInfoUtil.getInstance().saveUser(userBean);
                        LocalDao.getInstance().saveBoolean("SettingActivity", "defaultPlayMusicSwitch", !isChecked);
                        break;

                    case 2:
                        defaultShowGoodsTipsSwitch.setChecked(!isChecked);
                        userBean = UserInfoUtil.getInstance().getCacheUser();
                        userBean.setIsAutoPop(isChecked ? "0" : "1");
                        UserInfoUtil.getInstance().saveUser(userBean);
                        LocalDao.getInstance().saveBoolean("SettingActivity", "defaultShowGoodsTipsSwitch", !isChecked);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel result, String msg) {
                HandleExceptionUtil.handleException(result.getResHeader(), mActivity);
            }

            @Override
            public void onAfter() {
                hideDialog();
            }
        });
    }

    private void initShowPushPageSwitch() {
        // Reflects the value saved by the last successful switchShowPushConfirmation.
        boolean isShowPushPage = UserInfoUtil.getInstance().getShowPushPage();
        mShowPushPageSwitch.setChecked(isShowPushPage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_user_info:
                String id = UserInfoUtil.getInstance().getAccountid();
                // No account id means not logged in, so login opens and the method returns before
                // super.onClick. Otherwise the profile screen opens with
                // USER_DATA_UPDATE_SUCC_OR_FILL.
                if (TextUtils.isEmpty(id)) {
                    LoginActivity.startActivity(this, "");//跳去账号登录
                    return;
                } else {
                    UserDataInfoActivity.startActivityForResult(this, USER_DATA_UPDATE_SUCC_OR_FILL);
                }
                break;
            case R.id.defaultPlayMusicFl:
                upDateSwitch(1, defaultPlayMusicSwitch.isChecked());
                break;
            case R.id.defaultShowGoodsTipsFl:
                upDateSwitch(2, defaultShowGoodsTipsSwitch.isChecked());
                break;
            case R.id.fl_show_push_confirmation_page:
                switchShowPushConfirmation();
                break;
            case R.id.fl_show_parent_helper_page:
                switchShowParentHelper();
                break;
            case R.id.tv_software_superior:
                // The row stays disabled and the checking dialog stays up until a getAppVersion
                // callback undoes both, so repeated taps cannot start parallel checks.
                tvSoftwareUpdate.setEnabled(false);
                showDialog(getString(R.string.checking_tips));
                getAppVersion();
                break;
            case R.id.tv_feedback:
                FeedBackActivity.startActivityForResult(this, 1);
                break;
            case R.id.tv_about_us:
                AboutMeActivity.startActivity(this);
                break;
            case R.id.agreement:
                AgreementActivity.startActivity(this, Constant.HELP_URL, false);
                break;
            case R.id.tv_logout:
                UserLogoutAct.Companion.startActivity(mActivity);
                break;
            case R.id.tv_account_and_bind:
                AccountAndBindSettings.launch(this);
                break;
            case R.id.noticeSettingTv:
                NoticeSettingActivity.launch(mActivity);
                break;
            case R.id.blockSettingTv:
                IGalleryCommunityBlockActivity.launch(mActivity);
                break;

            case R.id.tv_clear_cache:
                showClearCacheDialog();
                break;

            case R.id.tv_newbie_guide:
                // Marks the novice guide to be shown again and as manually triggered, then posts a
                // NewbieGuideEventBusBean with tag "manual" and tab 0 and closes this screen. This
                // case has no break and ends through default.
                LocalDao.getInstance().saveBoolean("preference_first_novice_guidance", "preference_first_novice_guidance", true);
                LocalDao.getInstance().saveBoolean("preference_first_novice_guidance", "guide_manul", true);

                NewbieGuideEventBusBean eventBusBean = new NewbieGuideEventBusBean();
                eventBusBean.setBaseTag("manual");
                eventBusBean.setTab(0);
                EventBus.getDefault().post(eventBusBean);
                finish();
            default:
                break;
        }

        super.onClick(v);
    }

    /**
     * Confirm clears every cache through CacheManager, shows a toast and recomputes the size
     * label; cancel only dismisses.
     */
    private void showClearCacheDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
        builder.setTitle("确认");
        builder.setMessage("是否清除缓存?");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CacheManager.clearAllCaches(SettingsActivity.this);
                showToast(R.string.settings_clear_caches_success);
                tv_cache.setText(DataCleanUtil.getCacheData(SettingsActivity.this));
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(FinishBean bean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void retryUpdate(RetryUpdateBean bean) {
        Logger.YMM().e("retry");
        if (NetUtil.isNetworkAvailable(this)) {
            if (UpdateHelper.downloadStatus == -1 && updateInfo != null) {
                helper.downLoadVideo(updateInfo);
            } else {
                getAppVersion();
            }
        } else {
            showToast(R.string.home_time_out_desc_tips);
        }
    }

}
