/*
 * Lets the user title and describe a chosen local video, pick S3 push and public visibility, and
 * hand the upload to UploadIntentService. Startup reads the ImageItem, shows its thumbnail and
 * asks the server for the S3 config. If push is on and bound, the S3 row is shown preselected and
 * the device list decides between one device and several. On commit, S3 with several devices first
 * goes to VideoPushActivity and returns through onActivityResult; every other case calls
 * uploadVideo. That method secures an unexpired OSS token, fetching and caching one if needed,
 * then starts the service and finishes.
 */
package com.galmelix.client.ui.works;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.bean.newbean.AliOSSImageTokenBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.MyEquipmentListRequestApi;
import com.galmelix.client.httpApi.third.AliYunOssAuthRequestApi;
import com.galmelix.client.httpApi.video.GetSConfigApi;
import com.galmelix.client.thirdparty.utils.DateUtil;
import com.galmelix.client.ui.authentication.AuthenticationAgreementActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UpLoadCacheUtils;
import com.galmelix.client.util.UploadIntentService;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.video.VideoPushActivity;
import com.galmelix.client.video.bean.VideoBean;
import com.galmelix.client.video.httpbean.GetSConfigBean;
import com.galmelix.client.view.widget.MaxLengthEditText;
import com.google.gson.Gson;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.List;

public class UploadVideoActivity extends IGalleryBaseActivity {

    /**
     * Serves both as the request code in launchForResult and as the result code set in
     * startIntentService.
     */
    public static int START_DOWNLOAD = 10086;

    private MaxLengthEditText titleEt, descEt;
    private ImageItem imageItem;
    /**
     * s3Iv and publicIv keep their on/off state as a Boolean view tag. Both tags must be set
     * before any click handler casts them.
     */
    private ImageView videoIv, s3Iv, publicIv;
    private TextView commitTv;
    private LinearLayout s3Ll, publicLl;
    private int imageWidth, imageHeight;

    private AliOSSImageTokenBean.AliOssImageToken mAliOssImageToken;

    /**
     * Device id sent with the VideoBean. getMyS3List fills it when exactly one device exists, and
     * VideoPushActivity's result fills it otherwise. It stays empty when no device list arrives.
     */
    private String macIds = "";
    //是否是多设备
    private boolean multiDevice;
    private FrameLayout fl;

    /**
     * The caller gets START_DOWNLOAD as the result code once the upload service has been started.
     */
    public static void launchForResult(Activity activity, ImageItem imageItem) {
        Intent intent = new Intent();
        intent.setClass(activity, UploadVideoActivity.class);
        intent.putExtra("imageItem", imageItem);
        activity.startActivityForResult(intent, START_DOWNLOAD);
    }

    @Override
    protected void initContentView() {
        imageWidth = ScreenUtil.getScreenWidth(this) - ScreenUtil.dip2px(this, 30);
        // Integer division rounds down before scaling. A 1080 px screen minus 30 dp (90 px at
        // density 3) gives 990, then 990 / 16 * 9 = 549.
        imageHeight = (imageWidth / 16) * 9;
        initView();
        initIntentData();
        initData();
        getS3Config();
        // Seeds the S3 toggle's tag with false, because onClick, getVideoBean and setS3Statue all
        // cast it to Boolean.
        s3Iv.setTag(false);
    }

    /**
     * Blocks the screen with a dialog while the server reports whether video push is on and S3 is
     * bound.
     */
    private void getS3Config() {
        showDialogNotCanDismiss("");
        GetSConfigApi api = new GetSConfigApi();
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<GetSConfigBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<GetSConfigBean> result, String msg) {
                GetSConfigBean data = result.getData();
                String videoPush = data.getVideoPush();
                String isBundingS3 = data.getIsBundingS3();

                // The row appears only when push is on and S3 is bound. In that case S3 starts
                // selected and the device list is fetched.
                if ("0".equals(videoPush)) {//未开启视频推送
                    s3Ll.setVisibility(View.GONE);
                } else if ("2".equals(isBundingS3)) {//未绑定S3
                    s3Ll.setVisibility(View.GONE);
                } else {
                    s3Ll.setVisibility(View.VISIBLE);
                    setS3Statue(true);
                    getMyS3List();
                }
            }

            @Override
            public void onError(Throwable error) {
                handleException(error);
            }


            @Override
            public void onFailed(GalleryBaseModel<GetSConfigBean> result, String msg) {
                HandleExceptionUtil.handleException(result.getResHeader(), mActivity);
            }

            // Hides the blocking dialog shown at the start of the request.
            @Override
            public void onAfter() {
                hideDialog();
            }
        });
    }

    private void getMyS3List() {
        showDialogNotCanDismiss("");
        MyEquipmentListRequestApi api = new MyEquipmentListRequestApi(UserInfoUtil.getInstance().getAccountid(), "1", "1");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> result, String msg){
                if (result.getData() != null) {
                    // A null or empty list changes nothing, so multiDevice stays false and macIds
                    // stays empty. With exactly one device its id is used directly; with two or
                    // more, ids are chosen later in VideoPushActivity.
                    if (result.getData().getEqus() != null && result.getData().getEqus().size() > 0) {
                        List<IGalleryEquipmentBean> equs = result.getData().getEqus();
                        if (equs.size() == 1) {
                            multiDevice = false;
                            macIds = equs.get(0).getMacId();
                        } else {
                            multiDevice = true;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                handleException(error);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> result, String msg) {
                HandleExceptionUtil.handleException(result.getResHeader(), mActivity);
            }

            @Override
            public void onAfter() {
                hideDialog();
            }
        });
    }

    /**
     * Shows the video thumbnail from imageItem.path, scaled with fitCenter, with a placeholder
     * until it loads.
     */
    private void initData() {
        CommonImageLoader.getLoader(this)
                .placeholder(R.drawable.igallery_bg_default)
                .fitCenter()
                .load(imageItem.path)
                .display(videoIv);
    }

    private void initView() {
        tvTitle.setText(R.string.upload_video);
        titleEt = (MaxLengthEditText) findView(R.id.titleEt);
        descEt = (MaxLengthEditText) findView(R.id.descEt);
        videoIv = (ImageView) findView(R.id.videoIv);
        s3Ll = (LinearLayout) findView(R.id.s3Ll);
        s3Iv = (ImageView) findView(R.id.s3Iv);
        commitTv = (TextView) findView(R.id.commitTv);
        fl = (FrameLayout) findView(R.id.fl);
        // The hints are the cached user's nickname plus a suffix. getVideoBean uses the title hint
        // as the title when the field is left blank.
        titleEt.setHint(UserInfoUtil.getInstance().getCacheUser().getNike() + getStringById(R.string.sVideo));
        descEt.setHint(UserInfoUtil.getInstance().getCacheUser().getNike() + getStringById(R.string.sVideoDesc));
        publicLl = (LinearLayout) findView(R.id.publicLl);
        publicIv = (ImageView) findView(R.id.publicIv);
        // Public starts off. Only setPublicStatue can turn it on.
        publicIv.setTag(false);
    }

    //解析页面跳转过来的数据
    private void initIntentData() {
        //数据容错
        imageItem = (ImageItem) getIntent().getSerializableExtra("imageItem");
        // Without an ImageItem the screen shows an error toast and finishes.
        if (imageItem == null) {
            showToast(R.string.common_string_data_error);
            finish();
        }
    }

    @Override
    protected void setContentListener() {
        commitTv.setOnClickListener(this);
        s3Ll.setOnClickListener(this);
        publicLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // When needLogin returns true, none of the buttons below are handled.
        if (needLogin()) {
            return;
        }
        switch (v.getId()) {
            case R.id.commitTv:
                // Upload starts directly when S3 is off, or when it is on and multiDevice is
                // false. Only S3 on with several devices goes to VideoPushActivity with request
                // code 99.
                if (checkMessage()) {
                    if ((Boolean) s3Iv.getTag()) {//推送到S3
                        if (multiDevice) {//多设备推送

                            VideoPushActivity.launchForResult(mActivity, getVideoBean(), 99);

                        } else {
                            uploadVideo();
                        }
                    } else {
                        uploadVideo();
                    }
                }
                break;
            case R.id.publicLl:
                // Each toggle passes the negated current tag. setPublicStatue may ignore it,
                // depending on the user's authentication state.
                setPublicStatue(!(Boolean) publicIv.getTag());
                break;
            case R.id.s3Ll:
                setS3Statue(!(Boolean) s3Iv.getTag());
                break;
            default:
                break;
        }
    }

    private boolean checkMessage() {
        if (!NetUtil.isNetworkAvailable(this)) {
            showToast("网络未连接");
            return false;
        }
        // Refuses a new upload while UpLoadCacheUtils reports one running or any non-zero
        // progress.
        if (UpLoadCacheUtils.uploading || (UpLoadCacheUtils.uploadProgress != 0)) {
            showToast("已有视频正在上传，请稍后上传");
            return false;
        }
        return true;
    }

    private void uploadVideo() {
        //验证Token是否有效
        if (isValidateToken()) {
            startIntentService();
        } else {
            // Without a usable token a new one is requested. The upload starts only if the
            // response carries data; otherwise the dialog closes and nothing is sent.
            showDialogNotCanDismiss("");
            AliYunOssAuthRequestApi authApi = new AliYunOssAuthRequestApi(UserInfoUtil.getInstance().getAccountid(), "3");
            HttpEngine.getInstance().doHttpRequest(authApi, new HttpRequestListener<GalleryBaseModel<AliOSSImageTokenBean>>() {
                @Override
                public void onSuccess(GalleryBaseModel<AliOSSImageTokenBean> result, String msg) {
                    hideDialog();
                    if(result.getData() != null) {
                        mAliOssImageToken = result.getData().getImageToken();
                        // The token is cached as JSON so that a later isValidateToken call, made
                        // while the field is empty, can reload it.
                        String ossTokenJson = new Gson().toJson(mAliOssImageToken);
                        //保存到本地
                        LocalDao.getInstance().saveString("ossToken", "ossToken", ossTokenJson);
                        startIntentService();
                    }
                }

                @Override
                public void onError(Throwable error) {
                    handleException(error);
                    hideDialog();
                }

                @Override
                public void onFailed(GalleryBaseModel<AliOSSImageTokenBean> result, String msg) {
                    hideDialog();
                    HandleExceptionUtil.handleException(result.getResHeader(), mActivity);
                }
            });
        }
    }

    /**
     * 验证Token是否有效
     *
     * @return true:有效 false：无效
     */
    private boolean isValidateToken() {
        // A token is valid while the current time is before its expiration, parsed with the
        // pattern yyyy-MM-dd HH:mm:ss.
        long systemTime = System.currentTimeMillis();
        if (mAliOssImageToken == null) {
            //读取本地保存
            String ossToken = LocalDao.getInstance().getString("ossToken", "ossToken", "");
            // An empty cache, a null parse result or a missing expiration counts as invalid. An
            // expired cached token is cleared from the field.
            if (TextUtils.isEmpty(ossToken)) {
                return false;
            }
            AliOSSImageTokenBean.AliOssImageToken tokenBean = new Gson().fromJson(ossToken, AliOSSImageTokenBean.AliOssImageToken.class);
            if (tokenBean == null || tokenBean.getExpiration() == null) {
                return false;
            }
            long expiration = DateUtil.dateStrTomillisecond(tokenBean.getExpiration(), "yyyy-MM-dd HH:mm:ss");
            if (systemTime < expiration) {
                mAliOssImageToken = tokenBean;
                return true;
            } else {
                mAliOssImageToken = null;
            }
            return false;
        } else {
            // A token already held in the field is checked again on every call, so one fetched
            // earlier on this screen still expires normally.
            long expiration = DateUtil.dateStrTomillisecond(mAliOssImageToken.getExpiration(), "yyyy-MM-dd HH:mm:ss");
            return systemTime < expiration;
        }
    }

    /**
     * The service gets the current token and a VideoBean built from the form at this moment. The
     * result is set and the screen finishes right away, so the upload runs in the service alone.
     */
    private void startIntentService() {
        Intent intent = new Intent();
        intent.setClass(mActivity, UploadIntentService.class);
        intent.putExtra("mAliOssImageToken", mAliOssImageToken);
        intent.putExtra("videoBean", getVideoBean());
        startService(intent);
        setResult(START_DOWNLOAD);
        finish();
    }

    /**
     * Stores the state in the tag first, then picks the icon from it, so tag and icon stay in
     * step.
     */
    private void setS3Statue(boolean b) {
        s3Iv.setTag(b);
        if ((Boolean) s3Iv.getTag()) {
            s3Iv.setImageResource(R.mipmap.share_style_select);
        } else {
            s3Iv.setImageResource(R.mipmap.share_style_unselect);
        }
    }

    /**
     * Builds the upload description from the current form, toggles and ImageItem. It is used both
     * for the service and for VideoPushActivity.
     */
    private VideoBean getVideoBean() {
        VideoBean bean = new VideoBean();
        bean.setVideoPath(imageItem.path);
        // S3 is 1 when selected and 0 otherwise. macIds is whatever getMyS3List or
        // onActivityResult left, which may be empty.
        bean.setS3(((Boolean) s3Iv.getTag()) ? 1 : 0);
        bean.setMacIds(macIds);
        // A title that is blank after trimming falls back to the hint, which is the nickname plus
        // a suffix. A blank description likewise falls back to the nickname plus its suffix.
        String title = TextUtils.isEmpty(titleEt.getText().toString().trim()) ? titleEt.getHint().toString() : titleEt.getText().toString();
        title = title.trim();
        bean.setVideoName(title);
        // The description rebuilds the nickname text instead of reading the hint, because
        // setPublicStatue replaces descEt's hint.
        String desc = TextUtils.isEmpty(descEt.getText().toString().trim()) ? UserInfoUtil.getInstance().getCacheUser().getNike() + getStringById(R.string.sVideoDesc) : descEt.getText().toString();
        desc = desc.trim();
        bean.setVideoDesc(desc);
        // An empty duration becomes 0. Otherwise duration, width and height must be decimal
        // integer strings for Integer.valueOf.
        bean.setVideoDuration(TextUtils.isEmpty(imageItem.getDuration()) ? Integer.valueOf("0") : Integer.valueOf(imageItem.getDuration()));
        // Plates is 1 for landscape and 2 otherwise. For example, 1920x1080 gives 1, while
        // 1080x1920 and a square 1080x1080 both give 2.
        bean.setPlates((Integer.valueOf(imageItem.getWidth()) > Integer.valueOf(imageItem.getHeight())) ? 1 : 2);
        // Secrecy defaults to 2 and becomes 1 only when the public toggle is on.
        bean.setSecrecy(2);
        bean.setWidth(Integer.valueOf(imageItem.getWidth()));
        bean.setHeight(Integer.valueOf(imageItem.getHeight()));
        if ((Boolean) publicIv.getTag()) {
            bean.setSecrecy(1);
        }
        return bean;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_uploadvideo;
    }

    private void setPublicStatue(boolean selected) {
        // With no cached user nothing changes. "1" or "4" opens the agreement page and "3" shows a
        // toast, both leaving the toggle as it was. Only "2" applies the new state, and any other
        // value is ignored.
        UserBean userBean = UserInfoUtil.getInstance().getCacheUser();
        if (userBean != null) {
            if ("1".equals(userBean.getAuthens()) || "4".equals(userBean.getAuthens())) {//跳转认证协议页
                AuthenticationAgreementActivity.startActivity(this, userBean.getuId(), false);
            } else if ("3".equals(userBean.getAuthens())) {//提示认证
                showToast(R.string.public_video_authentication_txt);
            } else if ("2".equals(userBean.getAuthens())) {//可设置公开
                publicIv.setTag(selected);
                if ((Boolean) publicIv.getTag()) {
                    // Turning public on or off also swaps the description hint.
                    UploadVideoActivity.this.descEt.setHint(R.string.public_video_desc_hint);
                    publicIv.setImageResource(R.mipmap.share_style_select);
                } else {
                    UploadVideoActivity.this.descEt.setHint(R.string.input_desc);
                    publicIv.setImageResource(R.mipmap.share_style_unselect);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the device picker started with request code 99 in onClick. An empty selection
        // shows a toast and cancels the upload; otherwise the chosen ids replace macIds before
        // uploading.
        if (resultCode == Activity.RESULT_OK && requestCode == 99) {
            macIds = data.getStringExtra("macIds");
            if (TextUtils.isEmpty(macIds)) {
                showToast(R.string.no_devices_selected);
                return;
            } else {
                uploadVideo();
            }
        }
    }
}
