/*
 * Uploads a video to Aliyun OSS with temporary STS credentials and then registers the resulting
 * CDN URL with the app's backend. onHandleIntent takes a VideoBean and a token from the intent's
 * extras. It renews the token through AliYunUtils if needed, then starts an asynchronous put whose
 * task is kept in resumableTask. Upload state goes out through EventBus as UploadEventBean values,
 * whose constructor codes are 1 for start, 7 for progress, 3 for done, 6 for failure and 4 for
 * cancel. The static instance lets other code reach cancelUpload on the running service.
 */
package com.galmelix.client.util;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.UploadEventBean;
import com.galmelix.client.bean.eventbean.VideoListEventBean;
import com.galmelix.client.bean.newbean.AliOSSImageTokenBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.video.UploadVideoApi;
import com.galmelix.client.util.aliyun.AliYunUtils;
import com.galmelix.client.video.bean.VideoBean;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;

import java.io.File;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class UploadIntentService extends IntentService {

    private int progress;
    private OSSAsyncTask resumableTask;
    private AliOSSImageTokenBean.AliOssImageToken mAliOssImageToken;
    private VideoBean videoBean;
    /**
     * Overwritten by each constructed service; getInstance returns null until one has been
     * created.
     */
    public static UploadIntentService instance;

    public UploadIntentService() {
        super("UploadIntentService");
        instance = this;
    }
    public static UploadIntentService getInstance(){
        return instance;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Both extras must be present; if either is missing, the intent is ignored and the service
        // finishes.
        videoBean = (VideoBean) intent.getSerializableExtra("videoBean");
        mAliOssImageToken = (AliOSSImageTokenBean.AliOssImageToken) intent.getSerializableExtra("mAliOssImageToken");
        if(null != videoBean && null != mAliOssImageToken){
            // uploadVideoToAliYun is reached either directly or from the token refresh callback,
            // and that call sets resumableTask.
            checkToken();
            // The put runs on the OSS client's threads; waiting for its end here keeps the
            // service, which stops itself once this method returns, until the video is up.
            if (resumableTask != null) {
                resumableTask.waitUntilFinished();
            }
        }
    }

    private void checkToken() {
        if (!AliYunUtils.getInstance().isValidateToken(mAliOssImageToken)) {
            AliYunUtils.getInstance().getAliYunToken(new AliYunUtils.AliYunTokenListener() {
                @Override
                public void onSuccess(AliOSSImageTokenBean.AliOssImageToken token) {
                    mAliOssImageToken = token;
                    uploadVideoToAliYun();
                }
                @Override
                public void onFailed(String msg) {
                    noticeUploadFail(new Exception(msg));
                }
            });
        } else {
            uploadVideoToAliYun();
        }
    }

    /**
     * 上传视频
     */
    public void uploadVideoToAliYun() {

        /**文件名首次生成，后面再用的时候从videobean取值*/
        String tempFileName;
        // The object name is generated once and stored in the bean, so a later upload of the same
        // bean reuses the same key. Example: "/sdcard/a.mp4" gives a 32-character hex UUID
        // followed by ".mp4".
        if (TextUtils.isEmpty(videoBean.getTempFileName())) {
            String suffix = videoBean.getVideoPath().substring(videoBean.getVideoPath().lastIndexOf("."));
            tempFileName = UUID.randomUUID().toString().trim().replaceAll("-", "") + suffix;
            videoBean.setTempFileName(tempFileName);
        }else {
            tempFileName = videoBean.getTempFileName();
        }

        // The static cache holds the bean and token for the duration of the upload; it is cleared
        // only after a successful put.
        UpLoadCacheUtils.videoBean = videoBean;
        UpLoadCacheUtils.mAliOssImageToken = mAliOssImageToken;

        String fileName = tempFileName;
        File uploadFile = new File(videoBean.getVideoPath());
        //server 方式
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mAliOssImageToken.getAccessKeyId(),
                mAliOssImageToken.getAccessKeySecret(), mAliOssImageToken.getSecurityToken());

        ClientConfiguration conf = new ClientConfiguration();
        // 15-second connect and socket timeouts, at most five concurrent requests and two retries
        // after a failure.
        conf.setConnectionTimeout(15000*1); // 连接超时
        conf.setSocketTimeout(15000*1); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        OSS oss = new OSSClient(this, mAliOssImageToken.getEndpoint(), credentialProvider, conf);
        // 记录文件所在的目录
        String recordDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/oss_record/";
        File recordDir = new File(recordDirectory);
        // 要保证目录存在，如果不存在则主动创建
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }
        ObjectMetadata objectMetadata = new ObjectMetadata();
        noticeUploadStart(videoBean.getVideoPath());

        // One event object is reused by every progress callback and posted without sticky, so only
        // current subscribers see progress.
        final UploadEventBean uploadEventBean = new UploadEventBean(7);
        //视频目录固定product
        PutObjectRequest put = new PutObjectRequest(mAliOssImageToken.getBucketName(), "product/"+fileName, uploadFile.getAbsolutePath());
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Whole percent, for example 5,242,880 of 20,971,520 bytes gives 25. The value is
                // also kept in the field so that a failure event can report it.
                progress = (int)(currentSize * 100 / totalSize);
                uploadEventBean.setText(getResources().getString(R.string.uploading));
                uploadEventBean.setProgress(progress);
                EventBus.getDefault().post(uploadEventBean);

            }
        });

        resumableTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public URL is the token's CDN prefix joined directly to the object key, for
                // example the prefix followed by "product/<uuid>.mp4".
                String objectUrl =mAliOssImageToken.getCdn() +request.getObjectKey() ;
                UploadEventBean bean = new UploadEventBean(3);
                bean.setText(getResources().getString(R.string.videoUploadCompleted));
                // All state events here are UploadEventBean values posted sticky, so EventBus
                // keeps only the latest one for subscribers that register later.
                EventBus.getDefault().postSticky(bean);
                uploadVideoToBoe(videoBean,objectUrl);
                UpLoadCacheUtils.clearCache();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 客户端异常，例如网络异常等
                    clientException.printStackTrace();
                    noticeUploadFail(clientException);
                }
                if (serviceException != null) {
                    // 服务端异常
                    serviceException.printStackTrace();
                    Logger.YMM().e("ErrorCode", serviceException.getErrorCode());
                    Logger.YMM().e("RequestId", serviceException.getRequestId());
                    Logger.YMM().e("HostId", serviceException.getHostId());
                    Logger.YMM().e("RawMessage", serviceException.getRawMessage());
                    noticeUploadFail(serviceException);
                }
                // Progress is saved to the cache only for client failures that were not
                // cancellations; service errors and cancels leave it unchanged.
                if (clientException != null && !clientException.isCanceledException()) {
                    UpLoadCacheUtils.uploadProgress = progress;
                }
            }
        });
    }

    /**取消上传*/
    public void cancelUpload(boolean isShowToast) {
        if (resumableTask != null) {
            resumableTask.cancel();
            UploadEventBean bean = new UploadEventBean(4);
            EventBus.getDefault().postSticky(bean);
            if(isShowToast){
                Toast.makeText(UploadIntentService.this, "取消成功", Toast.LENGTH_SHORT).show();
            }
        }else {
            if(isShowToast) {
                Toast.makeText(this, "取消失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 调用新增视频接口
     */
    private void uploadVideoToBoe(VideoBean videoBean, String cdn) {
        // Combines the CDN URL built after the put with the bean's metadata, passing the duration
        // divided by 1000.
        UploadVideoApi api = new UploadVideoApi(videoBean.getS3(), videoBean.getMacIds(), videoBean.getPlates()
                , cdn, videoBean.getVideoDesc(), videoBean.getVideoDuration() / 1000, videoBean.getVideoName()
                , videoBean.getSecrecy(),videoBean.getWidth(),videoBean.getHeight());

        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel>() {
            @Override
            public void onSuccess(GalleryBaseModel response, String userData) {
                // The server's message is shown when present; otherwise the completion string is
                // used, and subscribers get a VideoListEventBean tagged "my_VideoList_change".
                String msg = response.getResHeader().getMessage();
                if (TextUtils.isEmpty(msg)) {
                    msg = getResources().getString(R.string.videoUploadCompleted);
                }
                Toast.makeText(UploadIntentService.this, msg, Toast.LENGTH_SHORT).show();

                VideoListEventBean bean = new VideoListEventBean();
                bean.setBaseTag("my_VideoList_change");
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onError(Throwable exception) {
                // A thrown error and a failed response both go to HandleExceptionUtil and show the
                // same upload-failure toast; only the object passed to it differs.
                HandleExceptionUtil.handleException(exception, UploadIntentService.this);
                Toast.makeText(UploadIntentService.this, R.string.common_string_img_upload_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(GalleryBaseModel response, String userData) {
                HandleExceptionUtil.handleException(response.getResHeader(), UploadIntentService.this);

                Toast.makeText(UploadIntentService.this, R.string.common_string_img_upload_fail, Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void noticeUploadStart( String videoPath ){
        // Sticky start event carrying the video path, which replaces any earlier cached
        // UploadEventBean.
        UploadEventBean bean = new UploadEventBean(1);
        bean.setVideoPath(videoPath);
        EventBus.getDefault().postSticky(bean);
    }

    private void noticeUploadFail(Exception e){
        // Failure event carrying the last recorded percentage and the exception message, which may
        // be null.
        UploadEventBean bean = new UploadEventBean(6);
        bean.setProgress(progress);
        bean.setMsg(e.getMessage());
        EventBus.getDefault().postSticky(bean);
    }


}
