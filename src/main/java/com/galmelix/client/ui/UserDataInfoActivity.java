/*
 * Shows and edits the signed-in user's profile. It loads the profile from the server, binds the
 * avatar, nickname, ID, invite code, login type, verification state, gender and birthday to rows,
 * and sends taps on each row to an editor screen, the birthday picker or a permission flow. An
 * image change passes through several steps in order: a permission prompt, the crop picker (result
 * code 7), JPEG compression, an OSS token request, an asynchronous OSS put, and a profile API call
 * with the resulting CDN URL. The shared startType field decides along that whole path whether the
 * image is the avatar or the background. isAuthFlag tells the permission callback whether the
 * request came from the identity row. Edited values reach the caller as extras stored on the
 * launch intent together with RESULT_OK.
 */
package com.galmelix.client.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.AliOSSImageTokenBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.bean.newbean.UserNewInfo;
import com.galmelix.client.cms.ui.custom.CmsDialog;
import com.galmelix.client.config.CacheManager;
import com.galmelix.client.drawinglist.ui.FavouriteLableSelectActivity;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.login.UpDateUserInfoRequestApi;
import com.galmelix.client.httpApi.third.AliYunOssAuthRequestApi;
import com.galmelix.client.httpApi.user.GetModifyHeadImageRequestApi;
import com.galmelix.client.httpApi.user.GetUserInfoRequestApi;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.ui.authentication.AuthenticationAgreementActivity;
import com.galmelix.client.ui.authentication.UserAuthActivity;
import com.galmelix.client.ui.photo.SelectPictureCropActivity;
import com.galmelix.client.ui.user.IntroduceActivity;
import com.galmelix.client.ui.user.SettingNameActivity;
import com.galmelix.client.ui.user.TakeGoodsAddressActivity;
import com.galmelix.client.util.ActivityReleaseUtil;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.LocaleUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.log.Logger;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * 个人资料详情
 */

public class UserDataInfoActivity extends IGalleryBaseActivity {

    /**
     * Avatar view. bindData fills it from the profile, updataUserHead fills it from the uploaded
     * URL, and the broadcast receiver fills it from a local file.
     */
    private ImageView mImgUserHeader;
    /**
     * 绑定手机活动ID
     */
    private static final int BIND_PGONE_REQUESTCODE = 6;
    /**
     * Request code 7 is used both for the storage permission request and for starting the crop
     * picker. Because it equals UPDATA_USER_PHOTO, the picker's result is handled by the
     * UPDATA_USER_PHOTO case in onActivityResult.
     */
    private static final int REQUEST_CODE_ASK_PREMISSIONS = 7;
    private static final int REQUEST_CODE_ASK_PREMISSIONS_IDENTITY = 8;
    private String icon;
    private String mContent;
    private TextView etMyDataName;
    private TextView etMyDataIntrocuce;

    private TextView tvUserId;
    private TextView tvUserIndentityState;

    private TextView tvLoginType;
    private TextView tvIntegral;

    /**
     * Value 7, the same as REQUEST_CODE_ASK_PREMISSIONS, which is the code this class actually
     * starts the picker with.
     */
    public static final int UPDATA_USER_PHOTO = 7;
    /**
     * onActivityResult expects a result under this code to carry a ready-made display string in
     * the "gender" extra.
     */
    public static final int UPDATA_USER_GENDER = 10;
    private static final int UPDATA_USER_NAME = 8;
    /**
     * Passed to the description editor. onActivityResult has no case for this value, so that
     * editor's result falls through to default.
     */
    private static final int UPDATA_USER_DESC = 9;
    /**
     * Broadcast action the receiver listens for. The intent must carry a local file path under
     * "userPhoto".
     */
    public static final String ACTION_UPDATE_USER_PHOTO = "com.galmelix.client.ui.update.user.photo";
    /**
     * Path of the last picked image, read from the picker result. For avatar changes it is also
     * returned to the caller as "imgPath".
     */
    private String imgPath;
    /**
     * Set to true once an avatar or background update succeeds on the server.
     */
    private boolean flag = false;
    private TextView tv_invitation_code;
    String strAddress;
    private RelativeLayout relativeIdentity;
    private View ivUserIdentity;
    private RelativeLayout interestLl;
    private RelativeLayout invitation_code;
    private ImageView iv_invitation_code_right;
    /**
     * Member record the click handlers read. Both the server fetch and the cached user in onResume
     * replace it, so whichever ran last wins.
     */
    private UserBean myinfo;
    private RelativeLayout relativeAddress;
    /**
     * Code the caller launched with, read from the "requestCode" extra. It is -1 when that extra
     * is absent, as with startActivity or the Fragment overload, neither of which adds it.
     */
    private int requestCode = -1;
    /**
     * Marks which image the picker and upload chain is producing: "upate_user_photo" for the
     * avatar or "upate_user_bg" for the background. It is set before the picker opens and read
     * again after the asynchronous upload completes, so its value at completion time decides which
     * API receives the URL.
     */
    private String startType = "upate_user_photo";
    private View mRlMineZiLiaoBg; //背景
    /**
     * Kept so that registreActions registers at most one receiver.
     */
    private updateReceiver receivers;

    private final int AUTHENTICATION_SUCC = 1;
    private String authen_id;
    /**
     * True only between a tap on the identity row and the matching permission result. It stops a
     * storage grant from opening the image picker.
     */
    private boolean isAuthFlag = false;
    private String photoUploadingType = "2";

    private RelativeLayout sexRl;
    private TextView sexTv;
    private RelativeLayout birthdayRl;
    private TextView birthdayTv;

    /**
     * Last full profile response. getServerData refreshes it, and a successful avatar update
     * replaces it with that response's data.
     */
    private UserNewInfo mUserMyInfo;

    /**
     * Raw gender code from the server ("1", "2" or "3"), passed to the gender screen. It is not
     * updated when that screen returns.
     */
    private String cuurentGender;

    /**
     * Fragment variant. The result returns to the fragment, and no "requestCode" extra is
     * attached, so requestCode stays -1.
     */
    public static void startActivityForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), UserDataInfoActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The context must be an IGalleryBaseActivity, otherwise the cast throws ClassCastException.
     * The request code is also sent as an extra so the screen can read it back.
     */
    public static void startActivityForResult(Context context, int requestCode) {
        Intent intent = new Intent(context, UserDataInfoActivity.class);
        intent.putExtra("requestCode", requestCode);
        ((IGalleryBaseActivity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Plain launch with no result expected; requestCode stays -1.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UserDataInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        // initViews must run first, because it finds the views that initData attaches listeners
        // to.
        initViews();
        initData();
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.mine_ziliao_info;
    }

    /**
     * Looks up every row and sets this activity as their click listener. The invitation rows stay
     * unclickable until bindData finds the user has no invite code yet.
     */
    protected void initViews() {
        tvTitle.setText(R.string.user_info_txt);
        action_bar_line.setVisibility(View.GONE);
        requestCode = getIntent().getIntExtra("requestCode", -1);
        tvUserId = (TextView) findViewById(R.id.tv_mine_ZiLiao_id);
        tvIntegral = (TextView) findViewById(R.id.tv_mine_ZiLiao_integral);
        tvLoginType = (TextView) findViewById(R.id.tv_mine_ZiLiao_login_type);
        tv_invitation_code = (TextView) findViewById(R.id.tv_invitation_code_id);
        iv_invitation_code_right = (ImageView) findViewById(R.id.iv_invitation_code_right);
        mImgUserHeader = (ImageView) findViewById(R.id.icon_user);
        etMyDataName = (TextView) findViewById(R.id.et_mine_ZiLiao_Name);
        etMyDataIntrocuce = (TextView) findViewById(R.id.et_mine_ZiLiao_introcuce);
        tvUserIndentityState = (TextView) findViewById(R.id.tv_user_identity_state);
        relativeIdentity = (RelativeLayout) findViewById(R.id.relative_Mine_identity);
        ivUserIdentity = findViewById(R.id.iv_user_identity);
        invitation_code = (RelativeLayout) findViewById(R.id.tv_invitation_code);
        relativeAddress = (RelativeLayout) findViewById(R.id.relative_address);
        interestLl = (RelativeLayout) findViewById(R.id.tv_interest_pass);
        mRlMineZiLiaoBg = findViewById(R.id.rl_mine_ZiLiao_bg);
        sexRl = (RelativeLayout) findViewById(R.id.sexRl);
        sexTv = (TextView) findViewById(R.id.sexTv);
        birthdayRl = (RelativeLayout) findViewById(R.id.birthdayRl);
        birthdayTv = (TextView) findViewById(R.id.birthdayTv);
        mRlMineZiLiaoBg.setOnClickListener(this);
        sexRl.setOnClickListener(this);
        birthdayRl.setOnClickListener(this);
        // The address and interest-tag rows are made visible only for a Chinese locale. For other
        // locales their visibility stays as the layout defines it.
        if (LocaleUtil.isChinese(this)) {
            relativeAddress.setVisibility(View.VISIBLE);
            interestLl.setVisibility(View.VISIBLE);
        }
        relativeAddress.setOnClickListener(this);
        interestLl.setOnClickListener(this);
        relativeIdentity.setOnClickListener(this);
        invitation_code.setOnClickListener(this);
        tv_invitation_code.setOnClickListener(this);
        // Listeners are attached, but clicks stay disabled until the profile shows an empty invite
        // code.
        invitation_code.setClickable(false);
        tv_invitation_code.setClickable(false);
        findViewById(R.id.tv_mine_ZiLiao_Photo).setOnClickListener(this);
    }

    protected void initData() {
        etMyDataName.setOnClickListener(this);
        etMyDataIntrocuce.setOnClickListener(this);
        // The cursor shows only while the description field holds focus.
        etMyDataIntrocuce.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etMyDataIntrocuce.setCursorVisible(true);
                } else {
                    etMyDataIntrocuce.setCursorVisible(false);
                }

            }
        });
        // First profile load. onStart also calls getServerData, so the profile is fetched again
        // whenever the screen returns to the foreground, for example after an editor screen
        // finishes.
        getServerData();
    }


    private void getServerData() {

        // Fetches the profile for the current account id. The response's member also becomes
        // myinfo, which the click handlers depend on.
        GetUserInfoRequestApi mQuestionDetailRequestApi = new GetUserInfoRequestApi(UserInfoUtil.getInstance().getAccountid());
        HttpEngine.getInstance().doHttpRequest(mQuestionDetailRequestApi, new HttpRequestListener<GalleryBaseModel<UserNewInfo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<UserNewInfo> result, String response) {
                mUserMyInfo = result.getData();
                if (mUserMyInfo != null) {
                    myinfo = mUserMyInfo.getMember();
                }

                // Any exception thrown while binding, such as from a null member, is swallowed.
                // Rows already set keep their new values and the rest stay unchanged.
                try {
                    bindData(mUserMyInfo);
                } catch (Exception e) {

                }
            }


            @Override
            public void onError(Throwable e) {
                // Network or parsing error; false is passed to the base handler as given.
                handleException(e, false);
            }

            @Override
            public void onFailed(GalleryBaseModel<UserNewInfo> resultField1GalleryBaseModel, String response) {
                // The server answered with a failure. The response header goes to the shared
                // handler, which decides what the user sees.
                HandleExceptionUtil.handleException(resultField1GalleryBaseModel.getResHeader(), mActivity);
            }

        });
    }


    /**
     * Copies the member's fields into the rows. Most fields are applied only when non-null, so a
     * missing value keeps the previous text; the birthday is set unconditionally. Once mUserMyInfo
     * is non-null, getMember() must be non-null too, since it is dereferenced directly.
     */
    private void bindData(UserNewInfo mUserMyInfo) {
        if (mUserMyInfo != null) {
            myinfo = mUserMyInfo.getMember();
            if (mUserMyInfo.getMember().getImage() != null) {
                CommonImageLoader.getLoader(this).placeholder(R.mipmap.default_user_img).load(mUserMyInfo.getMember().getImage()).displayCircleImage(mImgUserHeader);
            }
            if (mUserMyInfo.getMember().getuId() != null) {
                tvUserId.setText(mUserMyInfo.getMember().getuId());
            }
            if (mUserMyInfo.getMember().getNike() != null) {
                etMyDataName.setText(mUserMyInfo.getMember().getNike());
            }

            // No invite code yet: the row is enabled and the arrow shown so the user can enter
            // one. Once a code exists, the row becomes read-only and displays the code.
            if (TextUtils.isEmpty(mUserMyInfo.getMember().getInviteCode())) {
                invitation_code.setClickable(true);
                tv_invitation_code.setClickable(true);
                tv_invitation_code.setOnClickListener(this);
                tv_invitation_code.setText("");
                iv_invitation_code_right.setVisibility(View.VISIBLE);
            } else {
                tv_invitation_code.setOnClickListener(null);
                invitation_code.setClickable(false);
                tv_invitation_code.setClickable(false);
                tv_invitation_code.setText(mUserMyInfo.getMember().getInviteCode());
                iv_invitation_code_right.setVisibility(View.GONE);
            }
            if (mUserMyInfo.getMember() != null) {

            }
            // Login type code to label: "1" and "3" map to string resources, "2" to the literal
            // QQ, and "0" or an empty value to the phone label. Any other code leaves the previous
            // text.
            if (!TextUtils.isEmpty(mUserMyInfo.getMember().getType())) {
                if ("1".equals(mUserMyInfo.getMember().getType())) {
                    tvLoginType.setText(R.string.weixin_txt);
                } else if ("2".equals(mUserMyInfo.getMember().getType())) {
                    tvLoginType.setText("QQ");
                } else if ("3".equals(mUserMyInfo.getMember().getType())) {
                    tvLoginType.setText(R.string.sina_txt);
                } else if ("0".equals(mUserMyInfo.getMember().getType())) {
                    tvLoginType.setText(R.string.login_type_phone);
                }
            } else {
                tvLoginType.setText(R.string.login_type_phone);
            }
            // Verification state code. "1" (not verified) and "4" (failed) keep the row tappable.
            // "3" (pending) and "2" (verified) disable it, and "2" also hides the row's indicator.
            // A null or unknown code changes nothing.
            if (mUserMyInfo.getMember().getAuthens() != null) {
                if ("1".equals(mUserMyInfo.getMember().getAuthens())) {
                    tvUserIndentityState.setText(R.string.user_identity_state_null_txt);
                    relativeIdentity.setEnabled(true);
                } else if ("3".equals(mUserMyInfo.getMember().getAuthens())) {
                    tvUserIndentityState.setText(R.string.waitfor_authentication_txt);
                    relativeIdentity.setEnabled(false);
                } else if ("2".equals(mUserMyInfo.getMember().getAuthens())) {
                    tvUserIndentityState.setText(R.string.user_identity_state_ok_txt);
                    ivUserIdentity.setVisibility(View.INVISIBLE);
                    relativeIdentity.setEnabled(false);
                } else if ("4".equals(mUserMyInfo.getMember().getAuthens())) {
                    tvUserIndentityState.setText(R.string.user_identity_state_fail_txt);
                    relativeIdentity.setEnabled(true);
                }
            }

            // Gender codes "1", "2" and "3" map to the man, woman and keep-secret labels. Other
            // values keep the previous label.
            if ("1".equals(mUserMyInfo.getMember().getSex())) {
                sexTv.setText(R.string.man);
            } else if ("2".equals(mUserMyInfo.getMember().getSex())) {
                sexTv.setText(R.string.woman);
            } else if ("3".equals(mUserMyInfo.getMember().getSex())) {
                sexTv.setText(R.string.keep_secret);
            }

            cuurentGender = mUserMyInfo.getMember().getSex();

            // A null birthday clears the label.
            birthdayTv.setText(mUserMyInfo.getMember().getBirthday());
        }
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    public void onClick(View v) {
        // Cleared on every tap, so only a tap on the identity row leaves it true for the
        // permission callback.
        isAuthFlag = false;
        switch (v.getId()) {
            case R.id.sexRl:
                UserGenderActivity.launchForResult(this, getResources().getString(R.string.sex), cuurentGender);
                break;
            case R.id.birthdayRl:
                showBirthDayDialog();
                break;
            case R.id.tv_mine_ZiLiao_Photo:
            case R.id.icon_user:// 用户头像
                // Both the avatar and its label start the avatar flow. startType must be set
                // before selectPicFromSdcard, because the picker and the later upload both read
                // it.
                startType = "upate_user_photo";
                selectPicFromSdcard();
                break;
            case R.id.rl_mine_ZiLiao_bg:
                // The background uses the same picker and upload chain; only startType differs.
                startType = "upate_user_bg";
                selectPicFromSdcard();
                break;
            case R.id.tv_invitation_code:
            case R.id.tv_invitation_code_id:
                InvitationActivity.launch(this);
                break;
            case R.id.et_mine_ZiLiao_introcuce:
                // Reads myinfo, which getServerData or onResume sets. The editor opens only when
                // the user id is non-empty.
                if (!TextUtils.isEmpty(myinfo.getuId())) {
                    IntroduceActivity.startActivityForResult(this, myinfo.getuId(), UPDATA_USER_DESC);
                }
                break;
            case R.id.et_mine_ZiLiao_Name:// 修改昵称
                // The current nickname is passed as the starting text. The edited name comes back
                // under UPDATA_USER_NAME.
                SettingNameActivity.startActivityForResult(this, etMyDataName.getText().toString(), UPDATA_USER_NAME);
                break;
            case R.id.relative_Mine_identity:
                // The identity row needs storage read permission on API 23 and above. Without it,
                // a toast is shown and permission is requested under code 7. Because isAuthFlag is
                // true, a grant only clears the flag, and the user has to tap again to continue.
                isAuthFlag = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    final boolean permissionDenied = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
                    if (permissionDenied) {
                        // Both rationale branches do the same thing: show the toast and request
                        // permission.
                        if (this.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            showToast(R.string.check_sdcard_permission_failed_txt);
                            this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PREMISSIONS);
                        } else {
                            showToast(R.string.check_sdcard_permission_failed_txt);
                            this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PREMISSIONS);
                        }
                    } else {
                        System.gc();
                        // With permission held, the next screen depends on the verification code.
                        // "1" opens the agreement, "4" reopens verification, and "3" (pending)
                        // returns at once. "2" and other codes fall through to break.
                        if (!TextUtils.isEmpty(myinfo.getAuthens())) {
                            if (("1").equals(myinfo.getAuthens())) {
                                AuthenticationAgreementActivity.startActivity(this, myinfo.getuId(), false);
                            } else if (("4").equals(myinfo.getAuthens())) {
                                UserAuthActivity.startActivity(mActivity, authen_id, 1);
                            } else if (("3").equals(myinfo.getAuthens())) {
                                return;
                            }
                        }
                    }
                } else {
                    // Below API 23, storage permission is granted at install time, so the same
                    // routing runs directly. Here a null check replaces isEmpty; an empty code
                    // matches none of the cases either way.
                    System.gc();
                    if (myinfo.getAuthens() != null) {
                        if (("1").equals(myinfo.getAuthens())) {
                            AuthenticationAgreementActivity.startActivity(this, myinfo.getuId(), false);
                        } else if (("4").equals(myinfo.getAuthens())) {
                            UserAuthActivity.startActivity(mActivity, authen_id, 1);
                        } else if (("3").equals(myinfo.getAuthens())) {
                            return;
                        }
                    }
                }
                break;

            case R.id.relative_address://地址管理
                TakeGoodsAddressActivity.startActivity(this);
                break;

            case R.id.tv_interest_pass://个人兴趣标签
                FavouriteLableSelectActivity.launch(this, 2);
                break;

            default:
                break;
        }
    }

    /**
     * Birthday picker, built on first use and reused afterwards, so its settings are applied only
     * once.
     */
    private TimePickerView pvTime;

    /**
     * Formats the chosen date with the pattern yyyy-MM-dd, using the device's default locale and
     * time zone: a four-digit year, then a zero-padded month and day, joined by hyphens. The log
     * records the raw millisecond value.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void showBirthDayDialog() {

        // Later taps reopen the same picker, which keeps the last selected position.
        if (pvTime != null) {
            pvTime.show();
            return;
        }
        // Confirming a date sends it to the server. The label changes only after
        // updateUserBirthday succeeds.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = getTime(date);
                updateUserBirthday(time);
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)//是否显示为对话框样式
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // The dialog style yields a Dialog. Its container is stretched to full width and pinned to
        // the bottom, and the window gets a slide animation, bottom gravity and a 30% dim.
        Dialog mDialog = pvTime.getDialog();

        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        pvTime.show();
    }

    /**
     * On API 23 and above, an explanation dialog is shown first. The whole flow sits inside the
     * API 23 check, so on older releases a tap starts no picker.
     */
    private void selectPicFromSdcard() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Dialog 类给用户提示并获取权限
            View contentView = LayoutInflater.from(this).inflate(R.layout.cms_dialog_notice, null);
            TextView tvNotice = contentView.findViewById(R.id.tv_notice);
            tvNotice.setText("为了上传图片，需要获取您的存储空间和相机权限");
            new CmsDialog(this).chooseDialog(contentView, R.style.DialogTheme, true, null, null,
                    "开启权限", "取消", "同意", null, dialog -> {
                        // The callback dismisses the dialog itself if it is still showing, then
                        // checks permission. Its null return value is required by the callback's
                        // signature.
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();

                        final boolean permissionDenied = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
                        if (!permissionDenied) {
                            // Started with code 7 and the current startType, so the crop result
                            // returns to the UPDATA_USER_PHOTO case.
                            SelectPictureCropActivity.startActivityForResult(this, REQUEST_CODE_ASK_PREMISSIONS, startType);
                        } else {
                            // If read permission is missing, it is requested under code 7.
                            // onRequestPermissionsResult then opens the picker, since isAuthFlag
                            // is false on this path.
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PREMISSIONS);
                        }
                        return null;
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reacts only to code 7 whose first permission is storage read. Other codes and empty
        // arrays, which a cancelled request can deliver, are ignored.
        if (requestCode == REQUEST_CODE_ASK_PREMISSIONS && permissions.length > 0 && grantResults.length > 0
                && Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[0].toString())) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A grant opens the picker unless the request came from the identity row. In that
                // case the flag is cleared and nothing opens.
                if (!isAuthFlag) {
                    SelectPictureCropActivity.startActivityForResult(UserDataInfoActivity.this, REQUEST_CODE_ASK_PREMISSIONS, startType);
                }else {
                    isAuthFlag = false;
                }
            } else {
                // On denial, an explanation dialog is shown whose two buttons only close it.
                new AlertDialog.Builder(this).setMessage(R.string.check_sdcard_permission_failed_txt).setPositiveButton(R.string.jpush_ok_txt, null)
                        .setNegativeButton(R.string.jpush_cancel_txt, null).create().show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker or editor changes nothing here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case UPDATA_USER_PHOTO:
                    if (data != null) {
                        imgPath = data.getStringExtra("userPhoto");
                        // For the avatar, the path is also stored on the launch intent as
                        // "imgPath" with RESULT_OK, so the caller learns of the change. The
                        // background branch only uploads.
                        if (startType.equals("upate_user_photo")) {
                            uploadingImages(imgPath);
                            Intent dataIntent = getIntent();
                            if (dataIntent == null) {
                                dataIntent = new Intent();
                            }
                            dataIntent.putExtra("imgPath", imgPath);
                            setResult(RESULT_OK, dataIntent);
                        } else {
                            uploadingImages(imgPath);
                        }
                    }
                    break;

                case UPDATA_USER_NAME:
                    if (data != null) {
                        String mEtMyDataName = data.getStringExtra("name");
                        etMyDataName.setText(mEtMyDataName);

                        // The extras are added to the launch intent itself, so they pile up there,
                        // and onDestroy returns that same intent.
                        Intent dataIntent = getIntent();
                        if (dataIntent == null) {
                            dataIntent = new Intent();
                        }
                        dataIntent.putExtra("name", mEtMyDataName);
                        setResult(RESULT_OK, dataIntent);
                    }
                    break;

                /***
                 * 修改性别
                 */
                case UPDATA_USER_GENDER:
                    // Shows the label returned by the gender screen. cuurentGender keeps the old
                    // code until the next profile fetch.
                    sexTv.setText(data.getStringExtra("gender"));
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * 图片上传到阿里云
     *
     * @param filePath
     */
    private void uploadingImages(String filePath) {
        // With an empty or null path, no compression, dialog or upload happens.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
       File f = new File(filePath);
        try {
           // Compresses to JPEG at quality 75 into the public Pictures directory, capping width at
           // 200 px for the avatar and 1080 px otherwise. The == test matches because startType
           // only ever holds the same string literals, and Java interns those. If compression
           // throws IOException, f still points to the original file, so the uncompressed image is
           // used.
           f = new Compressor(this).setMaxWidth(startType == "upate_user_photo"? 200:1080).setQuality(75).setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).getAbsolutePath())
                    .compressToFile(new File(filePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        final String finalPath = f.getAbsolutePath();

        // The non-dismissable dialog covers the token request. It is hidden when the token arrives
        // or the request fails, and hidden again when the OSS upload ends.
        showDialogNotCanDismiss(getString(R.string.upload_showDialog_txt));
        // Requests temporary OSS credentials for this account. The second argument is passed
        // exactly as given.
        AliYunOssAuthRequestApi api = new AliYunOssAuthRequestApi(UserInfoUtil.getInstance().getAccountid(), "5");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<AliOSSImageTokenBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<AliOSSImageTokenBean> result, String response) {
                hideDialog();
                // If the response carries no data, no upload starts, and the dialog is already
                // hidden.
                if (result.getData() != null) {
                    AliOSSImageTokenBean.AliOssImageToken mAliOssImageToken = result.getData().getImageToken();
                    upLoadImages(finalPath, mAliOssImageToken);
                }
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<AliOSSImageTokenBean> resultField1GalleryBaseModel, String response) {
                hideDialog();
                HandleExceptionUtil.handleException(resultField1GalleryBaseModel.getResHeader(), UserDataInfoActivity.this);
            }

        });
    }

    /**
     * Builds the object key from "user/", a UUID with hyphens removed (32 hex characters) and the
     * file's extension. For example, a path ending in "a.jpg" becomes user/<32 hex>.jpg. The
     * extension runs from the last dot in the whole path, and a path with no dot makes substring
     * throw.
     */
    private void upLoadImages(String filePath, AliOSSImageTokenBean.AliOssImageToken mAliOssImageToken) {
        String TAG = "upLoadImages";
        String mRegetmentName = UUID.randomUUID().toString().trim().replaceAll("-", "");
        String preName = filePath.substring(filePath.lastIndexOf("."), filePath.length());
        final String fileame = mRegetmentName + preName;
        File f = new File(filePath);

        // STS credentials from the token response sign the request. The client allows 15-second
        // connection and socket timeouts, 5 concurrent requests and 2 retries after a failure.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mAliOssImageToken.getAccessKeyId(), mAliOssImageToken.getAccessKeySecret(), mAliOssImageToken.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSS oss = new OSSClient(mActivity, mAliOssImageToken.getEndpoint(), credentialProvider, conf);
        Logger.YMM().e(TAG, "fileame=" + fileame + "---f.getAbsolutePath()=" + f.getAbsolutePath());
        /**服务端加密*/
        ObjectMetadata metadata = new ObjectMetadata();
        // Asks OSS to encrypt the stored object on the server with AES256.
        metadata.setServerSideEncryption("AES256");
        PutObjectRequest put = new PutObjectRequest(mAliOssImageToken.getBucketName(), "user/" + fileame, f.getAbsolutePath(), metadata);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize,
                                   long totalSize) {
            }
        });

        // The completion callbacks post every UI change through runOnUiThread before touching
        // views or dialogs.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                // The public URL is the CDN base plus "/" plus the object key, giving
                // <cdn>/user/<name>.jpg. This URL, not the local path, is saved to the profile.
                final String imageUrl = mAliOssImageToken.getCdn() + "/" + request.getObjectKey();
                Logger.YMM().e(TAG, "imageUrl=" + imageUrl);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        // startType is read here, after the upload has finished, so its value at
                        // this moment picks the avatar or background API.
                        if (startType == "upate_user_photo") {
                            updataUserHead(imageUrl);
                        } else if (startType == "upate_user_bg") {
                            updataUserBg(imageUrl);
                        }
                    }
                });

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        showToast(R.string.upload_fail_txt);
                    }
                });
                // A client exception, such as a network error, adds a second toast after the
                // failure toast. A service exception is only logged with its error code, request
                // id, host id and raw message.
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(R.string.public_loading_net_errtxt);
                        }
                    });
                }
                if (serviceException != null) {
                    // 服务异常
                    serviceException.printStackTrace();
                    Logger.YMM().e("ErrorCode", serviceException.getErrorCode());
                    Logger.YMM().e("RequestId", serviceException.getRequestId());
                    Logger.YMM().e("HostId", serviceException.getHostId());
                    Logger.YMM().e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * 上传头像。修改资料后调用接口
     *
     * @param imgPath
     */
    private void updataUserHead(final String imgPath) {
        // Saves the new avatar URL on the profile. On success, it stores the returned profile,
        // sets flag and loads the remote image into the avatar. A failure response goes only to
        // the shared handler, without the failure toast that onError shows.
        GetModifyHeadImageRequestApi api = new GetModifyHeadImageRequestApi(UserInfoUtil.getInstance().getAccountid(), imgPath);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<UserNewInfo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<UserNewInfo> result, String response) {
                mUserMyInfo = result.getData();
                showToast(R.string.upload_success_txt);
                flag = true;
                Log.d("result", imgPath);
                CommonImageLoader.getLoader(UserDataInfoActivity.this).placeholder(R.mipmap.default_user_img).load(imgPath).displayCircleImage(mImgUserHeader);

            }

            @Override
            public void onError(Throwable e) {
                showToast(R.string.upload_fail_txt);
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<UserNewInfo> resultField1GalleryBaseModel, String response) {
                HandleExceptionUtil.handleException(resultField1GalleryBaseModel.getResHeader(), mActivity);
            }

        });
    }


    /**
     * 修改资料后调用接口
     *
     * @param imgPath
     */
    private void updataUserBg(final String imgPath) {

        // Among the fields after the account id, only the uploaded image URL is non-null.
        UpDateUserInfoRequestApi mUpDateUserInfoRequestApi = new UpDateUserInfoRequestApi(UserInfoUtil.getInstance().getAccountid(), null, null, imgPath);
        HttpEngine.getInstance().doHttpRequest(mUpDateUserInfoRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {


            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> result, String response) {

                // Success only shows a toast and sets flag; no view on this screen is redrawn.
                showToast(R.string.upload_bg_success_txt);
                flag = true;


            }

            @Override
            public void onError(Throwable e) {
                showToast(R.string.upload_bg_fail_txt);
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> resultField1GalleryBaseModel, String response) {
                HandleExceptionUtil.handleException(resultField1GalleryBaseModel.getResHeader(), mActivity);
            }

        });
    }


    /**
     * Registers the photo broadcast receiver at most once. The null check stops repeated calls
     * from adding duplicates, and any registration exception is printed and ignored.
     */
    private void registreActions() {
        try {
            if (receivers == null) {
                receivers = new updateReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ACTION_UPDATE_USER_PHOTO);
                registerReceiver(receivers, intentFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    class updateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_UPDATE_USER_PHOTO)) {
                String mUserPhoto = intent.getStringExtra("userPhoto");
                ImageLoader.getInstance().displayImage("file://" + mUserPhoto, mImgUserHeader, CacheManager.getLocalDisplayerOptions4Upload());

            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes myinfo and the verification label from the cached user, so a verification
        // started here shows its new state on return without waiting for the network. Unlike
        // bindData, it does not hide the indicator for state "2".
        UserBean user = UserInfoUtil.getInstance().getCacheUser();
        if (user != null && tvUserIndentityState != null) {
            myinfo = user;
            if ("1".equals(user.getAuthens())) {
                user.getTotalEquNum();
                tvUserIndentityState.setText(R.string.user_identity_state_null_txt);
                relativeIdentity.setEnabled(true);
            } else if ("3".equals(user.getAuthens())) {

                tvUserIndentityState.setText(R.string.waitfor_authentication_txt);
                relativeIdentity.setEnabled(false);
            } else if ("2".equals(user.getAuthens())) {
                tvUserIndentityState.setText(R.string.user_identity_state_ok_txt);
                relativeIdentity.setEnabled(false);
            } else if ("4".equals(user.getAuthens())) {

                tvUserIndentityState.setText(R.string.user_identity_state_fail_txt);
                relativeIdentity.setEnabled(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the view references, then returns the launch intent with RESULT_OK, carrying any
        // "imgPath" or "name" extras stored earlier.
        super.onDestroy();
        mImgUserHeader = null;
        etMyDataName = null;
        etMyDataIntrocuce = null;
        tvLoginType = null;
        tvIntegral = null;
        tvUserId = null;
        ActivityReleaseUtil.release(null);
        setResult(RESULT_OK, getIntent());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the profile each time the screen becomes visible, including the first start.
        getServerData();
    }

    /**
     * 修改生日
     *
     * @param birthday
     */
    private void updateUserBirthday(final String birthday) {
        // Sends the yyyy-MM-dd string using the two-argument request. The label updates only on
        // success, so a failed save leaves the old birthday on screen.
        Logger.BJH().e("updateUserBirthday --- " + birthday);
        UpDateUserInfoRequestApi mUpDateUserInfoRequestApi = new UpDateUserInfoRequestApi(UserInfoUtil.getInstance().getAccountid(), birthday);
        HttpEngine.getInstance().doHttpRequest(mUpDateUserInfoRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> result, String response) {
                birthdayTv.setText(birthday);
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> resultField1GalleryBaseModel, String response) {
                HandleExceptionUtil.handleException(resultField1GalleryBaseModel.getResHeader(), mActivity);
            }

        });
    }


}
