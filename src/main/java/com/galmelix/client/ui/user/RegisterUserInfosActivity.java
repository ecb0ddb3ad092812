/*
 * Lets a newly registered user choose a nickname and an avatar, either one of six bundled default
 * pictures browsed in a cover-flow carousel or a photo picked and cropped on another screen and
 * delivered back over EventBus. Saving checks the nickname and then chains three asynchronous
 * steps: fetch temporary STS credentials from the server, put the image file into an OSS bucket
 * under a random name, and send the resulting CDN URL with the nickname to the user-update API
 * before moving on to the introduction screen. The isDefaultIv flag is shared by the carousel
 * listeners, the event handler and the save click, and it decides which image gets uploaded. On
 * open the screen also fetches home recommendations, shows the first cover image and caches the
 * list as JSON.
 */
package com.galmelix.client.ui.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.PermissionChecker;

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
import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.RegisterUserInfoEventBusBean;
import com.galmelix.client.bean.newbean.AliOSSImageTokenBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.cms.ui.custom.CmsDialog;
import com.galmelix.client.config.CacheManager;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.home.HomeGetRecommendApi;
import com.galmelix.client.httpApi.login.UpDateUserInfoRequestApi;
import com.galmelix.client.httpApi.third.AliYunOssAuthRequestApi;
import com.galmelix.client.main.model.HomeRecommendListModel;
import com.galmelix.client.main.model.HomeRecommendModel;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.thirdparty.utils.BitmapUtil;
import com.galmelix.client.thirdparty.utils.StringUtil;
import com.galmelix.client.thirdparty.view.EditTextClearAble;
import com.galmelix.client.thirdparty.view.imagecoverflow.CoverFlowAdapter;
import com.galmelix.client.thirdparty.view.imagecoverflow.CoverFlowView;
import com.galmelix.client.ui.igallery.AddIgalleryIntroductionActivity;
import com.galmelix.client.ui.photo.SelectPictureNewCropActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.google.gson.Gson;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterUserInfosActivity extends IGalleryBaseActivity {
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so both places
     * must use this same value.
     */
    private static final int REQUEST_CODE_ASK_PREMISSIONS = 7;
    private TextView uploadTv;
    private Button btnSave;
    private EditTextClearAble edNikeName;
    private CoverFlowView<MyCoverFlowAdapter> mCoverFlowView;
    private ArrayList<Bitmap> imgList;
    /**
     * Carousel drawables; index i is paired with the asset user_default_icon_(i+1).png at save
     * time, so the order and count here must match those asset files.
     */
    private int[] images = {
            R.mipmap.user_default_icon_1,
            R.mipmap.user_default_icon_2,
            R.mipmap.user_default_icon_3,
            R.mipmap.user_default_icon_4,
            R.mipmap.user_default_icon_5,
            R.mipmap.user_default_icon_6
    };


    private ImageView selectView;
    /**
     * Image uploaded on save; set by the picked-photo event, or overwritten on the worker thread
     * with the cached copy of a default avatar.
     */
    private String imagePath = "";
    //判断图片是默认图片还是自己选择的图片
    private boolean isDefaultIv = true;
    private UserBean user = null;
    /**
     * Any touch on the carousel switches back to default-avatar mode, so a previously picked photo
     * is no longer used on the next save; the action switch itself does nothing.
     */
    private CoverFlowView.TouchScrollListener mTouchScrollListener = new CoverFlowView.TouchScrollListener() {
        @Override
        public void onTouch(MotionEvent ev) {
            //点击中间的覆盖图或者滑动
            isDefaultIv = true;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * No extras are needed because the screen reads the account and nickname from UserInfoUtil's
     * cache.
     */
    public static void launch(Activity context) {
        Intent intent = new Intent(context, RegisterUserInfosActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_infos_user_register_layout;
    }

    @Override
    protected void setContentListener() {
    }

    @Override
    protected void initContentView() {
        // initViews must run first because initData uses mCoverFlowView and selectView, which are
        // looked up there.
        initViews();
        initData();
    }

    protected void initViews() {


        tvTitle.setText(R.string.register_user_info_txt);
        // May be null, in which case the nickname field starts empty below.
        user = UserInfoUtil.getInstance().getCacheUser();
        // Paired with the unregister in onDestroy; while registered, uploadAllEventProcess
        // receives the path of the picked photo.
        EventBus.getDefault().register(this);
        topTitleView.setVisibility(View.VISIBLE);
        btnRightText.setVisibility(View.VISIBLE);
        // The back arrow is hidden; a system back press goes through onBackPressed to the main
        // screen instead.
        btnLeft.setVisibility(View.GONE);
        btnRightText.setText(R.string.skip_over_to_next_page_txt);
        btnRightText.setOnClickListener(this);

        btnSave = (Button) findView(R.id.btnSave);
        selectView = (ImageView) findView(R.id.user_gallery_iv);
        edNikeName = (EditTextClearAble) findView(R.id.et_nickname);
        uploadTv = (TextView) findView(R.id.user_head_icon_upload_tv);
        uploadTv.setOnClickListener(this);
        mCoverFlowView = (CoverFlowView) findView(R.id.coverflow);
        btnSave.setOnClickListener(this);


        // Caps the nickname at 15 characters by removing one character per pass; setText re-enters
        // this watcher, so an 18-character paste shrinks 18 to 17 to 16 to 15, with a toast on
        // each pass, and then the cursor is left at the end.
        edNikeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Editable editable = edNikeName.getText();
                String str = editable.toString();
                int len = editable.length();

                if (TextUtils.isEmpty(str)) {
                    return;
                }

                if (len > 15) {
                    len--;
                    String str2 = str.substring(0, len);
                    edNikeName.setText(str2);
                    editable = edNikeName.getText();
                    edNikeName.setSelection(editable.length());
                    showToast(getString(R.string.nick_length_check_tips));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (user == null) {
            edNikeName.setText("");
        } else {
            edNikeName.setText(user.getNike());
        }

        // Runs independently of the save flow; its result only fills the temporary image view and
        // the local home cache.
        getHomeInfo();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; an empty path hides the preview, while a real path switches to
     * custom mode and shows the photo cropped to a circle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadAllEventProcess(RegisterUserInfoEventBusBean resultBean) {
        if (resultBean != null) {
            if (TextUtils.isEmpty(resultBean.getImagePath())) {
                selectView.setVisibility(View.GONE);
            } else {
                isDefaultIv = false;
                selectView.setVisibility(View.VISIBLE);
                imagePath = resultBean.getImagePath();
                Logger.YMM().e("", imagePath);
                CommonImageLoader.getLoader(this)
                        .placeholder(R.mipmap.default_user_img)
                        .load(resultBean.getImagePath())
                        .displayCircleImage(selectView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Skip saves neither nickname nor avatar: with an account id it goes straight to the
        // introduction screen, otherwise to login.
        if (v == btnRightText) {
            if (!TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                AddIgalleryIntroductionActivity.launch(mActivity, "Register");
                finish();
            } else {
                openLogin();
            }
        } else if (v == btnSave) {
            String nickname = edNikeName.getEditableText().toString();
            // Checked in order: an empty name shows the empty tip, a name rejected by
            // StringUtil.isTrueNike shows the format tip, and only a valid name starts an upload.
            if (!TextUtils.isEmpty(nickname)) {
                boolean isOkAvatar = StringUtil.isTrueNike(nickname);
                if (isOkAvatar) {
                    if (isDefaultIv) {
                        // The default avatar is read from assets and written to the cache
                        // directory on a background thread, then the upload starts back on the UI
                        // thread because it shows a dialog and makes UI calls.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //从assets取出默认图片上传
                                String defaultImage = "user_default_icon_" + (mCoverFlowView.getTopImageIndex() + 1) + ".png";
                                imagePath = CacheManager.getImgDir(mActivity) + defaultImage;
                                Bitmap bitmap = BitmapUtil.getImageFromAssetsFile(mActivity, defaultImage);
                                BitmapUtil.saveJPGE_After(bitmap, imagePath);
                                Logger.YMM().e("jdoe", "imagePath=" + imagePath);
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadingImages(imagePath);
                                    }
                                });

                            }
                        }).start();
                    } else {
                        // Uses the path from the picker event; if that path is empty,
                        // uploadingImages returns without doing anything.
                        uploadingImages(imagePath);
                    }
                } else {
                    //  输入错误，提示用户
                    showToast(getString(R.string.set_nick_error_tips));
                }
            } else {
                //  输入错误，提示用户
                showToast(getString(R.string.regitser_name_empty));
            }
        } else if (v == uploadTv) {
            // A notice dialog is shown first; only its agree action goes on to check the
            // permission or open the picker.
            View tipsView = LayoutInflater.from(this).inflate(R.layout.cms_dialog_notice, null);
            TextView  tvNotice = (TextView) tipsView.findViewById(R.id.tv_notice);
            String notice="为了完成修改头像的操作，需要获取您的存储空间权限和相机权限";
            tvNotice.setText(notice);
            CmsDialog cmsDialog = new CmsDialog(this);
            cmsDialog.chooseDialog(tipsView, R.style.DialogTheme, true,
                    null,null,"开启权限","取消","同意",null, dialog -> {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Below API 23 permissions are granted at install time, so the picker
                        // opens directly; the comparison with 0 tests for PERMISSION_GRANTED.
                        boolean needApply = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != 0;
                        if (needApply) {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PREMISSIONS);
                        } else {
                            //选取图片
                            SelectPictureNewCropActivity.startActivity(mActivity, "upate_user_photo");
                        }
                        return null;
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_ASK_PREMISSIONS:
                // Only one permission is requested, so only the first result is read; an empty
                // array, as from a cancelled request, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectPictureNewCropActivity.startActivity(mActivity, "upate_user_photo");
                } else {
                    //  禁止存储设备的读取权限不允许拍照
                    new AlertDialog.Builder(mActivity)
                            .setMessage(R.string.check_sdcard_permission_failed_txt)
                            .setPositiveButton(R.string.jpush_ok_txt, null)
                            .setNegativeButton(R.string.jpush_cancel_txt, null)
                            .create().show();
                }

                break;

            default:
                break;
        }
    }

    protected void initData() {
        // All six drawables are decoded once, and the adapter reads from this list.
        imgList = new ArrayList<>();
//        画廊
        for (int i = 0; i < images.length; i++) {
            imgList.add(BitmapFactory.decodeResource(getResources(), images[i]));
        }
        final MyCoverFlowAdapter coverFlowAdpter = new MyCoverFlowAdapter();
        mCoverFlowView.setTouchScrollListener(mTouchScrollListener);
        mCoverFlowView.setCoverFlowListener(new CoverFlowView.CoverFlowListener<MyCoverFlowAdapter>() {
            @Override
            public void imageOnTop(CoverFlowView<MyCoverFlowAdapter> view, int position, float left, float right, float widthScaleFactor, float heightScaleFactor) {
                // Keeps the preview in step with the top carousel item, but only in default mode,
                // so a picked photo is not replaced while scrolling.
                if (selectView.getVisibility() != View.VISIBLE) {
                    selectView.setVisibility(View.VISIBLE);
                }
                if (isDefaultIv) {
                    selectView.setImageResource(images[position]);
                }
            }
            @Override
            public void invalidationCompleted() {

            }
            @Override
            public void topImageClicked(CoverFlowView<MyCoverFlowAdapter> view, int position) {
            }
        });
        mCoverFlowView.setAdapter(coverFlowAdpter);
    }

    /**
     * 上传照片
     */
    private void uploadingImages(String imagePath) {

        // With an empty path no request is made and no dialog appears.
        if (!TextUtils.isEmpty(imagePath)) {
            showDialog(getString(R.string.upload_showDialog_txt));
            // First step: request temporary OSS credentials for this account; on success the file
            // goes on to upLoadImages.
            final AliYunOssAuthRequestApi ossAuthRequestApi = new AliYunOssAuthRequestApi(UserInfoUtil.getInstance().getAccountid(), "3");
            HttpEngine.getInstance().doHttpRequest(ossAuthRequestApi, new HttpRequestListener<GalleryBaseModel<AliOSSImageTokenBean>>() {
                @Override
                public void onSuccess(GalleryBaseModel<AliOSSImageTokenBean> response, String msg) {
                    hideDialog();
                    // If the data is null, the flow stops here with the dialog already hidden and
                    // no message.
                    if (response.getData() != null) {
                        AliOSSImageTokenBean.AliOssImageToken mAliOssImageToken = response.getData().getImageToken();
                        upLoadImages(imagePath, mAliOssImageToken);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    handleException(e);
                }

                @Override
                public void onFailed(GalleryBaseModel<AliOSSImageTokenBean> response, String msg) {
                    hideDialog();
                    HandleExceptionUtil.handleException(response.getResHeader(), RegisterUserInfosActivity.this);
                }
            });


        }

    }

    /**
     * 上传照片到服务器
     */
    private void upLoadImages(String imagePath, AliOSSImageTokenBean.AliOssImageToken mAliOssImageToken) {


        // The path must contain a dot; for example ".../user_default_icon_3.png" gives ".png", and
        // the new name becomes 32 hex characters from a dash-free UUID plus that extension.
        String endfixName = imagePath.substring(imagePath.lastIndexOf("."), imagePath.length());
        String fileame = UUID.randomUUID().toString().trim().replaceAll("-", "") + endfixName;
        File f = new File(imagePath);
        // A new client is built for each upload from the temporary token the server just returned.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                mAliOssImageToken.getAccessKeyId(), mAliOssImageToken.getAccessKeySecret(), mAliOssImageToken.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        // Each upload allows 15 s to connect, 15 s per socket read or write, and two retries after
        // a failure.
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次

        OSS oss = new OSSClient(mActivity, mAliOssImageToken.getEndpoint(), credentialProvider, conf);
        Logger.YMM().e("jdoe", "fileame=" + fileame + "---f.getAbsolutePath()=" + f.getAbsolutePath());
        ObjectMetadata metadata = new ObjectMetadata();
        //设置元数据
        metadata.setServerSideEncryption("AES256");
        // The object key "user/<random name>" is also used below to build the public URL.
        final PutObjectRequest put = new PutObjectRequest(mAliOssImageToken.getBucketName(),
                "user/" + fileame, f.getAbsolutePath(), metadata);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long bytesDone, long bytesTotal) {

            }
        });
        // The OSS SDK runs these callbacks off the UI thread, hence the runOnUiThread in
        // both callbacks.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public URL is the CDN host, a slash and the object key, for example cdn +
                // "/user/3f2a...png".
                final String imageUrl = mAliOssImageToken.getCdn()
                        + "/" + request.getObjectKey();
                Logger.YMM().e("jdoe", "imageUrl=" + imageUrl);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        updateUserHeadImg(imageUrl);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        // Either exception may be set, or both; each one that is set is logged and
                        // shows the network error toast.
                        if (clientException != null) {
                            clientException.printStackTrace();
                            showToast(R.string.public_loading_net_errtxt);
                        }
                        if (serviceException != null) {
                            serviceException.printStackTrace();
                            Logger.YMM().e("ErrorCode", serviceException.getErrorCode());
                            Logger.YMM().e("RequestId", serviceException.getRequestId());
                            Logger.YMM().e("HostId", serviceException.getHostId());
                            Logger.YMM().e("RawMessage", serviceException.getRawMessage());
                            showToast(R.string.public_loading_net_errtxt);
                        }
                    }
                });
            }
        });

    }


    /**
     * Last step: saves the current nickname and the new avatar URL; on success it opens the
     * introduction screen and closes this one, and on failure the user stays here to retry.
     */
    private void updateUserHeadImg(String url) {
        showDialog("");
        UpDateUserInfoRequestApi api = new UpDateUserInfoRequestApi(
                UserInfoUtil.getInstance().getAccountid(),
                edNikeName.getEditableText().toString(),
                url, "");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> response, String msg) {
                hideDialog();
                AddIgalleryIntroductionActivity.launch(mActivity, "Register");
                finish();
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> response, String msg) {
                hideDialog();
                HandleExceptionUtil.handleException(response.getResHeader(), RegisterUserInfosActivity.this);
            }
        });
    }

    /**
     * Back leaves registration for the main screen instead of returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        openMain();
    }

    public class MyCoverFlowAdapter extends CoverFlowAdapter {
        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public Bitmap getImage(int position) {
            // The modulo wraps any position into the list, so with six images position 8 shows
            // image 2; the list must not be empty, and initData fills it before the adapter is
            // set.
            return imgList.get(position % imgList.size());
        }
    }
    private void getHomeInfo() {
        ImageView tempImg= (ImageView) findViewById(R.id.tempImg);
        HomeGetRecommendApi api = new HomeGetRecommendApi(1, 10);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<List<HomeRecommendModel>>>() {
            @Override
            public void onSuccess(GalleryBaseModel<List<HomeRecommendModel>> response, String msg) {
                HomeRecommendListModel homeRecommendListModel = new HomeRecommendListModel();
                homeRecommendListModel.setData(response.getData());
                try {
                    // Only the first item is used: type "1" takes its product image, and any other
                    // type takes the first product image of its album, if the album has one.
                    if (response.getData() != null && response.getData().size() > 0) {
                        String type = response.getData().get(0).getType();
                        String coverImage = "";
                        if ("1".equals(type)) {
                            coverImage = response.getData().get(0).getProductResponseBean().getImage();
                        } else {
                            if (response.getData().get(0).getAlbumResponseBean().getProductList() != null && response.getData().get(0).getAlbumResponseBean().getProductList().size() > 0) {
                                coverImage = response.getData().get(0).getAlbumResponseBean().getProductList().get(0).getImage();
                            }
                        }
                        if (!TextUtils.isEmpty(coverImage)) {
                            CommonImageLoader.getLoader(RegisterUserInfosActivity.this).load(coverImage).display(tempImg);

                        }
                    }

                    // The whole response list is stored as JSON under a key chosen by whether an
                    // account id is present.
                    Gson gson = new Gson();
                    String json = gson.toJson(homeRecommendListModel);
                    if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                        LocalDao.getInstance().saveString("home_temp", "home_temp_logout", json);
                    } else {
                        LocalDao.getInstance().saveString("home_temp", "home_temp_login", json);
                    }
                } catch (Exception e) {
                    Logger.YMM().e(e);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();

            }

            // Errors and failures are ignored on purpose here, because this request does not
            // affect registration.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onFailed(GalleryBaseModel<List<HomeRecommendModel>> response, String msg) {

            }
        });
    }


}
