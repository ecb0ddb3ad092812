/*
 * Collects photos of the front and back of an identity document, plus a license photo when the
 * auth type is 机构, and submits them as an authentication request. Tapping an image checks the
 * camera permission and opens TakePhotoActivity. onActivityResult then stores the returned local
 * path and clears that image's server name. On commit, updataImageall uploads the missing images
 * one at a time, and each success stores the returned image name and calls it again. Once every
 * required image has a server name, mCommitInfor sends the auth info, marks the cached user's
 * authens as "3" and finishes with RESULT_OK.
 */
package com.galmelix.client.ui.authentication;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.PermissionChecker;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.UserAuthInfor;
import com.galmelix.client.bean.newbean.AthenInfo;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.user.GetAuthImageDateRequestApi;
import com.galmelix.client.httpApi.user.SetAuthInfoDateRequestApi;
import com.galmelix.client.ui.TakePhotoActivity;
import com.galmelix.client.util.ActivityReleaseUtil;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.io.File;

public class UserAuthImageActivity extends IGalleryBaseActivity {

    private String auttype;
    private String num;
    private String phone;
    private String type;
    private String a_Id = null;
    private ImageView igvNegative;
    private ImageView igvPositive;
    private View layoutNegative;
    private View layoutPositive;
    /**
     * Local file paths from TakePhotoActivity; an image is uploaded only while its matching *Net
     * field is empty.
     */
    private String pathPositive;
    private String pathNegative;
    /**
     * Server image names, either returned by the upload request or split from
     * userAuthInfor.order_image; an empty value means the image still needs uploading.
     */
    private String pathPositiveNet;
    private String pathNegativeNet;
    private String name;
    private AthenInfo mAthenInfo;
    private RelativeLayout license_Rel;
    private ImageView license_pic;
    /**
     * Request codes for the photo screen; onActivityResult and the upload callback both switch on
     * them to pick the image slot.
     */
    final private int REQUESTCODE_SELECT_PHOTO_POSITIVE = 1;
    final private int REQUESTCODE_SELECT_PHOTO_NEGATIVE = 2;
    final private int REQUESTCODE_SELECT_PHOTO_LICENSE = 3;
    private String pathLicense;
    private String pathLicenseNet;
    private View layout_license;

    private String papers_type;
    private String papers_type_text;
    private UserAuthInfor userAuthInfor;

    /**
     * Kept apart from the photo codes 1 to 3 so a permission result is never mistaken for a photo
     * result.
     */
    private static final int REQUEST_CODE_ASK_PREMISSIONS = 7;

    private String originPath = "http://images.example/img/user/origin/";
    private String thumb = "http://images.example/img/user/thumb/";

    private String TEMpPath;

    /**
     * Starts without a result and without extras, so initData leaves name, num, phone, type and
     * userAuthInfor null and keeps the default auttype and papers_type_text.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, UserAuthImageActivity.class));
    }

    /**
     * The extra keys written by these overloads must match the keys initData reads; a key that is
     * left out simply reads back as null.
     */
    public static void startActivity(Activity activity, String name, String num, String phone, String type, int requestCode) {
        Intent intent = new Intent(activity, UserAuthImageActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("num", num);
        intent.putExtra("phone", phone);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Activity activity, String name, String num, String phone, String type, String authenId, UserAuthInfor userAuthInfor, int requestCode) {
        Intent intent = new Intent(activity, UserAuthImageActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("num", num);
        intent.putExtra("phone", phone);
        intent.putExtra("type", type);
        intent.putExtra("authen_id", authenId);
        intent.putExtra("userAuthInfor", userAuthInfor);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Activity activity, String auttype, String name, String num, String phone, String type, String papers_type, int requestCode) {
        Intent intent = new Intent(activity, UserAuthImageActivity.class);
        intent.putExtra("auttype", auttype);
        intent.putExtra("name", name);
        intent.putExtra("num", num);
        intent.putExtra("phone", phone);
        intent.putExtra("type", type);
        intent.putExtra("papers_type", papers_type);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Activity activity, String auttype, String name, String num, String phone, String type, String papers_type, String authenId, UserAuthInfor userAuthInfor, int requestCode) {
        Intent intent = new Intent(activity, UserAuthImageActivity.class);
        intent.putExtra("auttype", auttype);
        intent.putExtra("name", name);
        intent.putExtra("num", num);
        intent.putExtra("phone", phone);
        intent.putExtra("type", type);
        intent.putExtra("authen_id", authenId);
        intent.putExtra("userAuthInfor", userAuthInfor);
        intent.putExtra("papers_type", papers_type);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Activity activity, UserAuthInfor userAuthInfor, int requestCode) {
        Intent intent = new Intent(activity, UserAuthImageActivity.class);
        intent.putExtra("userAuthInfor", userAuthInfor);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void initContentView() {
        // Defaults are set before initData runs, so initData can replace them only when the caller
        // supplied the matching extras.
        auttype = getStringById(R.string.auth_personal_string);
        papers_type_text = getStringById(R.string.identitycard_string);
        initViews();
        initData();
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * View lookups must finish before initData, because initData changes the visibility and
     * clickability of these views.
     */
    protected void initViews() {
        tvTitle.setText(R.string.label_user_auth);
        license_Rel = (RelativeLayout) findView(R.id.license_Rel);
        license_pic =  findViewById(R.id.license_pic);
        layout_license =  findViewById(R.id.layout_license);
        igvPositive =  findViewById(R.id.igv_positive);
        layoutPositive =  findViewById(R.id.layout_positive);
        igvPositive =  findViewById(R.id.igv_positive);
        layoutPositive =  findViewById(R.id.layout_positive);
        igvNegative =  findViewById(R.id.igv_negative);
        layoutNegative =  findViewById(R.id.layout_negative);
        // The argument is not a request code: 1 selects the negative slot (code 2), and 2 selects
        // the positive slot (code 1).
        igvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertDummyContactWrapper(1);
            }
        });
        igvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertDummyContactWrapper(2);
            }
        });
        license_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertDummyContactWrapper(3);
            }
        });
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommit();
            }
        });
    }

    /**
     * On API 23 and above without camera permission, this only shows the settings dialog or
     * requests the permission and then returns, so the camera opens on a later tap after the
     * permission is granted. Below API 23 it opens the camera directly. DICKS values 1, 2 and 3
     * map to the negative, positive and license request codes, and any other value does nothing.
     */
    private void insertDummyContactWrapper(int DICKS) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断权限
            int hasWriteCallContactsPermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (hasWriteCallContactsPermission != PackageManager.PERMISSION_GRANTED) {
                // True after an earlier denial; the dialog's positive button opens this app's
                // system settings page so the permission can be granted there.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.check_carmer_permission_failed_txt)
                            .setPositiveButton(R.string.jpush_ok_txt, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent i2 = new Intent();
                                    i2.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    i2.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(i2);
                                }
                            })
                            .setNegativeButton(R.string.jpush_cancel_txt, null).create().show();

                    return;
                }
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PREMISSIONS);
                return;
            } else {
                // 有访问相机的权限
                switch (DICKS) {
                    case 1:
                        startActivityForResult(new Intent(mActivity, TakePhotoActivity.class), REQUESTCODE_SELECT_PHOTO_NEGATIVE);
                        break;
                    case 2:
                        startActivityForResult(new Intent(mActivity, TakePhotoActivity.class), REQUESTCODE_SELECT_PHOTO_POSITIVE);
                        break;
                    case 3:
                        startActivityForResult(new Intent(mActivity, TakePhotoActivity.class), REQUESTCODE_SELECT_PHOTO_LICENSE);
                        break;
                }
            }
        } else {
            switch (DICKS) {
                case 1:
                    startActivityForResult(new Intent(mActivity, TakePhotoActivity.class), REQUESTCODE_SELECT_PHOTO_NEGATIVE);
                    break;
                case 2:
                    startActivityForResult(new Intent(mActivity, TakePhotoActivity.class), REQUESTCODE_SELECT_PHOTO_POSITIVE);
                    break;
                case 3:
                    startActivityForResult(new Intent(mActivity, TakePhotoActivity.class), REQUESTCODE_SELECT_PHOTO_LICENSE);
                    break;
            }
        }

    }

    /**
     * Shows a notice only when the first permission in the result was denied; a grant does not
     * open the camera by itself.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_ASK_PREMISSIONS && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.check_carmer_permission_failed_txt)
                    .setPositiveButton(R.string.jpush_ok_txt, null)
                    .setNegativeButton(R.string.jpush_cancel_txt, null).create().show();
        }
    }

    protected void setActionBarDetail() {
    }

    /**
     * Reads the launch extras, chooses the document type text and license visibility, and preloads
     * images from a previous submission.
     */
    protected void initData() {
        name = getIntent().getStringExtra("name");
        num = getIntent().getStringExtra("num");
        phone = getIntent().getStringExtra("phone");
        type = getIntent().getStringExtra("type");
        a_Id = getIntent().getStringExtra("authen_id");
        // This overwrites the default set in initContentView only when the caller passed
        // "auttype".
        String extraAuttype = getIntent().getStringExtra("auttype");
        if (extraAuttype != null) {
            auttype = extraAuttype;
        }
        papers_type = getIntent().getStringExtra("papers_type");
        // papers_type "1" selects the identity card text and "2" the passport text; any other
        // value keeps the identity card default from initContentView.
        if ("1".equals(papers_type)) {
            papers_type_text = getStringById(R.string.identitycard_string);
        } else if ("2".equals(papers_type)) {
            papers_type_text = getStringById(R.string.passport_string);
        }

        userAuthInfor = (UserAuthInfor) getIntent().getSerializableExtra("userAuthInfor");
        // License row visibility: null, 个人 or 艺术馆 hide it, 机构 shows it, and any other value leaves
        // the layout's own visibility.
        if (auttype == null || auttype.equals("个人") || auttype.equals("艺术馆")) {
            license_Rel.setVisibility(View.GONE);
        } else if (auttype.equals("机构")) {
            license_Rel.setVisibility(View.VISIBLE);
        }

        if (userAuthInfor != null && !TextUtils.isEmpty(userAuthInfor.order_image)) {
            try {
                // order_image holds both server names joined by "-": for example "a-b" gives
                // positive "a" and negative "b". Without a "-", split[1] throws and is caught
                // here, leaving pathPositiveNet set to the whole string and neither image
                // displayed.
                String[] split = userAuthInfor.order_image.split("-");
                pathPositiveNet = split[0];
                pathNegativeNet = split[1];


                Log.d(TAG, "initData: pathPositiveNet===" + pathPositiveNet);
                Log.d(TAG, "initData: pathNegativeNet====" + pathNegativeNet);
                ImageLoader.getInstance().displayImage(pathPositiveNet, igvPositive);
                ImageLoader.getInstance().displayImage(pathNegativeNet, igvNegative);
                // The placeholder layouts are hidden because both slots now show loaded images.
                layoutNegative.setVisibility(View.GONE);
                layoutPositive.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // State "2" locks the two document images so they cannot be retaken; the license image
        // stays clickable.
        if (userAuthInfor != null && "2".equals(userAuthInfor.state)) {
            igvPositive.setClickable(false);
            igvNegative.setClickable(false);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_auth_image;
    }

    /**
     * Checks that each required slot has either a server name or a local photo before starting the
     * upload chain; the loading dialog shown here is hidden by the first request callback.
     */
    private void mCommit() {
        if (userAuthInfor != null && "2".equals(userAuthInfor.state)) {
            showToast(getString(R.string.auth_edit_pass_tips));
            ActivityReleaseUtil.release(null);
        }
        if (TextUtils.isEmpty(pathPositiveNet) && TextUtils.isEmpty(pathPositive)) {
            showToast(getString(R.string.auth_idcard_positive_img_empty_tips));
            return;
        }
        if (TextUtils.isEmpty(pathNegativeNet) && TextUtils.isEmpty(pathNegative)) {
            showToast(getString(R.string.auth_idcard_negative_img_empty_tips));
            return;
        }
        // auttype is the resource default unless replaced by a non-null extra, which is why equals
        // is called on it directly.
        if (auttype.equals("机构") && (TextUtils.isEmpty(pathLicenseNet) && TextUtils.isEmpty(pathLicense))) {
            showToast(getString(R.string.auth_org_img_empty_tips));
            return;
        }


        showDialog(getString(R.string.auth_uploading_tips));
        updataImageall();
    }

    /**
     * Uploads the first slot that has a local photo but no server name, checking positive, then
     * negative, then license (license only for 机构). Each successful upload calls this method
     * again, so only one request is in flight at a time. Example for a personal auth with two new
     * photos: first call uploads the positive photo, second call uploads the negative, third call
     * reaches mCommitInfor.
     */
    public void updataImageall() {
        if (TextUtils.isEmpty(pathPositiveNet) && !TextUtils.isEmpty(pathPositive)) {//先获取地址
            getImageNetname(pathPositive, REQUESTCODE_SELECT_PHOTO_POSITIVE);
        } else if (TextUtils.isEmpty(pathNegativeNet) && !TextUtils.isEmpty(pathNegative)) {
            getImageNetname(pathNegative, REQUESTCODE_SELECT_PHOTO_NEGATIVE);
        } else if (auttype.equals("机构") && (TextUtils.isEmpty(pathLicenseNet) && !TextUtils.isEmpty(pathLicense))) {
            getImageNetname(pathLicense, REQUESTCODE_SELECT_PHOTO_LICENSE);
        }
        else {
            mCommitInfor();
        }
    }

    /**
     * Sends the file at path and stores the returned image name in the slot chosen by type, which
     * then lets updataImageall move on to the next slot.
     */
    private void getImageNetname(String path, int type) {

        File file = new File(path);
        GetAuthImageDateRequestApi httpApi = new GetAuthImageDateRequestApi(file);
        HttpEngine.getInstance().doHttpRequest(httpApi, new HttpRequestListener<GalleryBaseModel<AthenInfo>>() {

            @Override
            public void onSuccess(GalleryBaseModel<AthenInfo> model, String responseBody) {

                hideDialog();
                mAthenInfo = model.getData();
                // A success with null data stores nothing and does not call updataImageall, so the
                // chain stops here and no commit follows.
                if (mAthenInfo != null) {
                    if (type == REQUESTCODE_SELECT_PHOTO_NEGATIVE) {
                        pathNegativeNet = mAthenInfo.getImageName();
                        updataImageall();
                    } else if (type == REQUESTCODE_SELECT_PHOTO_POSITIVE) {
                        pathPositiveNet = mAthenInfo.getImageName();
                        updataImageall();
                    } else if (type == REQUESTCODE_SELECT_PHOTO_LICENSE) {
                        pathLicenseNet = mAthenInfo.getImageName();
                        updataImageall();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            // A failure hides the dialog and ends the chain; the slot keeps its empty server name,
            // so the next commit retries that upload.
            @Override
            public void onFailed(GalleryBaseModel<AthenInfo> model, String message) {
                hideDialog();
                HandleExceptionUtil.handleException(model.getResHeader(), mActivity);
            }
        });
    }

    /**
     * These guards repeat the upload conditions so the request is sent only once every required
     * server name is present; for types other than 机构, pathLicenseNet may be null or empty when it
     * is passed along.
     */
    private void mCommitInfor() {


        if (TextUtils.isEmpty(pathPositiveNet)) {//先获取地址
            return;
        }

        if (TextUtils.isEmpty(pathNegativeNet)) {
            return;
        }
        if (TextUtils.isEmpty(pathLicenseNet) && auttype.equals("机构")) {
            return;
        }

        SetAuthInfoDateRequestApi httpApi = new SetAuthInfoDateRequestApi(auttype, name, num, pathPositiveNet, pathNegativeNet, pathLicenseNet, papers_type_text);
        HttpEngine.getInstance().doHttpRequest(httpApi, new HttpRequestListener<GalleryBaseModel<AthenInfo>>() {

            @Override
            public void onSuccess(GalleryBaseModel<AthenInfo> mSetAuthen, String responseBody) {
                hideDialog();
                mAthenInfo = mSetAuthen.getData();
                // Only non-null data counts as success: the cached user's authens is set to "3"
                // and saved, and the caller receives RESULT_OK.
                if (mAthenInfo != null) {
                    UserBean cacheUser = UserInfoUtil.getInstance().getCacheUser();
                    if (cacheUser != null) {
                        cacheUser.setAuthens("3");

                        UserInfoUtil.getInstance().saveUser(cacheUser);
                    }
                    showToast(R.string.application_submit_success);
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<AthenInfo> model, String message) {
                hideDialog();
                HandleExceptionUtil.handleException(model.getResHeader(), mActivity);
            }
        });
    }

    /**
     * Runs whenever data is non-null, whatever the resultCode. Each branch stores the new local
     * path and clears the server name to "" so the next commit uploads the new photo instead of
     * reusing the old name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTCODE_SELECT_PHOTO_POSITIVE:
                if (data != null) {
                    String dataPath = TakePhotoActivity.getDataPath(data);
                    pathPositive = dataPath;
                    pathPositiveNet = "";
                    layoutPositive.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(dataPath)) {
                        if (dataPath.startsWith("http://")) {
                            ImageLoader.getInstance().displayImage(dataPath, igvPositive);
                        } else {
                            ImageLoader.getInstance().displayImage(Uri.fromFile(new File(dataPath)).toString(), igvPositive);
                        }
                    }
                }
                break;
            case REQUESTCODE_SELECT_PHOTO_NEGATIVE:
                if (data != null) {
                    String dataPath = TakePhotoActivity.getDataPath(data);
                    pathNegative = dataPath;
                    pathNegativeNet = "";
                    layoutNegative.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(dataPath)) {
                        if (dataPath.startsWith("http://")) {
                            ImageLoader.getInstance().displayImage(dataPath, igvNegative);
                        } else {
                            ImageLoader.getInstance().displayImage(Uri.fromFile(new File(dataPath)).toString(), igvNegative);
                        }
                    }
                }
                break;
            case REQUESTCODE_SELECT_PHOTO_LICENSE:
                if (data != null) {
                    String dataPath = TakePhotoActivity.getDataPath(data);
                    pathLicense = dataPath;
                    pathLicenseNet = "";
                    // Hiding the placeholder happens before the path check, so an empty path still
                    // hides it and leaves the image unchanged.
                    layout_license.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(dataPath)) {
                        if (dataPath.startsWith("http://")) {
                            ImageLoader.getInstance().displayImage(dataPath, license_pic);
                        } else {
                            ImageLoader.getInstance().displayImage(Uri.fromFile(new File(dataPath)).toString(), license_pic);
                        }
                    }
                }
                break;
        }
    }
}
