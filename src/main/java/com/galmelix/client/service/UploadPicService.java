/*
 * Uploads a batch of images to OSS object storage, then submits their URLs, sizes, crop strings
 * and plate codes to the server, reporting progress through EventBus. startPush stamps the batch
 * with a taskId, adds it to the static uploadPicReadyBeans list and starts the service.
 * onHandleIntent waits until no batch is active and requests an STS token; a separate thread then
 * spreads the images over a three-thread pool, collecting results in maps keyed by originPath.
 * Progress (what 1) and finish (what 2) messages go to mainHandler, which updates the matching
 * bean and posts events. On finish it also removes the bean, clears isHandelLast and may shut the
 * pool down.
 */
package com.galmelix.client.service;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.bean.UploadPicEventBean;
import com.galmelix.client.bean.UploadPicReadyBean;
import com.galmelix.client.bean.newbean.AliOSSImageTokenBean;
import com.galmelix.client.config.CacheManager;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.third.AliYunOssAuthRequestApi;
import com.galmelix.client.httpApi.work.PrivateWorksUploadRequestApi;
import com.galmelix.client.mine.over4k.eventbean.Over4kEventBean;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.util.FileUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;

public class UploadPicService extends IntentService {


    private AliOSSImageTokenBean.AliOssImageToken mCurAliOssImageToken;

    private UploadPicReadyBean mCurUploadPicReadyBean;
    /**
     * True from when a batch is accepted until mainHandler handles its finish message. It is
     * volatile because the worker thread spins on it while the main thread clears it.
     */
    private volatile boolean isHandelLast = false;

    /**
     * Static, so the queued batches and their progress are held at class level, not per service
     * instance. startPush appends to it, and the finish branch of mainHandler removes from it.
     */
    private static List<UploadPicReadyBean> uploadPicReadyBeans = new ArrayList<>();

    // 由上传线程池并发写入
    private Map<String, String> urlMap = new ConcurrentHashMap<>();
    private Map<String, Integer> widthMap = new ConcurrentHashMap<>();
    private Map<String, Integer> heightMap = new ConcurrentHashMap<>();

    private ExecutorService threadPool = Executors.newFixedThreadPool(3);

    /**
     * Set on the main thread in onDestroy. The pool is shut down once no task is running.
     */
    private boolean isDestroyed = false;

    public UploadPicService() {
        super("UploadPicService");
    }

    @Override
    public void onDestroy() {
        // IntentService stops once onHandleIntent has returned for the last queued intent. That
        // return happens right after getToken issues its request, so uploads may still be running
        // at this point; the finish branch of mainHandler then shuts the pool down instead.
        isDestroyed = true;
        if (!isHandelLast) {
            threadPool.shutdown();
        }
        super.onDestroy();
    }


    public static void startPush(Activity activity,UploadPicReadyBean uploadPicReadyBean){
        // The taskId, a millisecond timestamp, is the key mainHandler uses to find this bean among
        // uploadPicReadyBeans; lookup is by taskId, not by reference.
        uploadPicReadyBean.setTaskId(System.currentTimeMillis());
        uploadPicReadyBeans.add(uploadPicReadyBean);
        Intent intent = new Intent(activity, UploadPicService.class);
        intent.putExtra("UploadReadyBean", uploadPicReadyBean);
        activity.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // 等待上一个任务结束
        while (isHandelLast);
        // The spin above holds this worker until the previous batch has finished, so clearing the
        // shared maps here cannot disturb uploads still in flight.
        urlMap.clear();
        widthMap.clear();
        heightMap.clear();
        // Set before the token request, because this method returns as soon as getToken has issued
        // it, and the next intent must still wait.
        isHandelLast = true;
        mCurUploadPicReadyBean = (UploadPicReadyBean) intent.getSerializableExtra("UploadReadyBean");
        getToken();

    }

    private void getToken(){
        AliYunOssAuthRequestApi api = new AliYunOssAuthRequestApi(UserInfoUtil.getInstance().getAccountid(),"3");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<AliOSSImageTokenBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<AliOSSImageTokenBean> entity, String stringContent) {
                if (entity.getData() != null) {
                    mCurAliOssImageToken = entity.getData().getImageToken();
                    // uploadImgs blocks on each Future in turn, so it runs on its own thread
                    // rather than inside this callback.
                    new Thread(new Runnable(){
                        public void run() {
                            uploadImgs();
                        }
                    }).start();
                } else {
                    // Without a token nothing is uploaded. The finish message still carries the
                    // full item count, the same value a successful batch reports.
                    sendFinishMsg(mCurUploadPicReadyBean.getImageItems().size());
                }
            }

            @Override
            public void onError(Throwable e) {
                sendFinishMsg(mCurUploadPicReadyBean.getImageItems().size());
            }

            @Override
            public void onFailed(GalleryBaseModel<AliOSSImageTokenBean> entity, String stringContent) {
                sendFinishMsg(mCurUploadPicReadyBean.getImageItems().size());
            }
        });
    }


    public void uploadImgs(){
        // Every image is submitted at once, and the pool runs at most three at a time. Futures are
        // awaited in submission order, and before waiting on the i-th one a progress message with
        // index i is sent. For three images the UI sees 0, 1 and 2, then the finish message with
        // 3.
        List<Future<?>> futureList = new ArrayList<>();
        for (ImageItem item : mCurUploadPicReadyBean.getImageItems()) {
            futureList.add(threadPool.submit(() -> {
                uploadImg(item, 0);
            }));
        }
        int i = 0;
        for (Future<?> future: futureList) {
            try {
                if (i < futureList.size()){
                    sendMsg(i);
                }
                // A task's exception is only logged. The failed image just leaves no entry in
                // urlMap, which the size check below detects.
                future.get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            i++;
        }
        // The server call happens only if every item produced a URL. The maps are keyed by
        // originPath, so a batch listing the same originPath twice has fewer keys than items and
        // ends with a finish message instead.
        if (urlMap.size() == mCurUploadPicReadyBean.getImageItems().size()){
            upload2Server();
        }else{
            sendFinishMsg(mCurUploadPicReadyBean.getImageItems().size());
        }
    }


    /**
     * Uploads one image and records its CDN URL and display size. It retries by recursion: calls
     * with time 0 to 4 give five attempts, each with the client's own retries as well. Any
     * exception from the put or the steps after it starts the next attempt. After the last attempt
     * the image stays out of urlMap.
     */
    public void uploadImg(ImageItem imageItem, int time) {
        if (time > 4) {
            return;
        }
        // Skips an image that already has a URL, for example after an earlier attempt failed only
        // once its URL was stored.
        if (urlMap.containsKey(imageItem.originPath)){
            return;
        }
        // Keeps the extension, dot included, on a random 32-hex-character name. If the path has no
        // dot, substring throws here, outside the try, so that image gets no retry.
        String suffix = imageItem.originPath.substring(imageItem.originPath.lastIndexOf("."));
        String fileName = UUID.randomUUID().toString().trim().replaceAll("-", "") + suffix;
        File file = new File(imageItem.originPath);
        // A fresh client is built for every attempt from the batch's token, and the settings below
        // apply only to that client.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mCurAliOssImageToken.getAccessKeyId(),
                mCurAliOssImageToken.getAccessKeySecret(),
                mCurAliOssImageToken.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSS oss = new OSSClient(this, mCurAliOssImageToken.getEndpoint(), credentialProvider,conf);
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setServerSideEncryption("AES256"); // 指定该Object被存储在OSS中的加密属性。
        // The object key is "product/" plus the random name. The stored URL is the token's CDN
        // prefix joined directly to this key.
        PutObjectRequest putObjectRequest = new PutObjectRequest(mCurAliOssImageToken.getBucketName(), "product/" + fileName, file.getAbsolutePath(), metadata);
        try {

            oss.putObject(putObjectRequest);
            String url = mCurAliOssImageToken.getCdn() + putObjectRequest.getObjectKey();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageItem.originPath, options);
            int width = options.outWidth;
            int height = options.outHeight;
            int exifOrientation = getExifOrientation(imageItem.originPath);
            // A 90 or 270 degree EXIF rotation swaps the stored size to match the displayed image.
            // For example, a 4000x3000 file tagged 90 is recorded as 3000 wide and 4000 high.
            if (exifOrientation == 90 || exifOrientation == 270) {
                widthMap.put(imageItem.originPath,height);
                heightMap.put(imageItem.originPath, width);
            }else{
                widthMap.put(imageItem.originPath, width);
                heightMap.put(imageItem.originPath, height);
            }
            // The URL is stored after the sizes, so upload2Server finds width and height for every
            // key in urlMap.
            urlMap.put(imageItem.originPath,url);
            String picCacheDir = CacheManager.getImgDir(this);
            String scannerUploadDir = ".scanner" + File.separator
                    + "upload";
            // Local files are deleted only after a successful put, and only when the path contains
            // the app's image cache dir or ".scanner/upload".
            if (imageItem.originPath.contains(picCacheDir)
                    || imageItem.originPath.contains(scannerUploadDir)) {
                FileUtil.deleteFile(imageItem.originPath);
            }
            if (imageItem.path.contains(picCacheDir)
                    || imageItem.path.contains(scannerUploadDir)) {
                FileUtil.deleteFile(imageItem.path);
            }
        } catch (Exception ex) {
            uploadImg(imageItem, time+1);
        }
    }


    /**
     * Joins the per-image values in the order of getImageItems, so the n-th entry of every string
     * describes the same image. Width and height also fill the original width and height fields.
     */
    private void upload2Server() {
        Calendar calendar = Calendar.getInstance();

        StringBuffer widthBuffer = new StringBuffer();
        StringBuffer heightBuffer = new StringBuffer();
        StringBuffer urlBuffer = new StringBuffer();
        StringBuffer platesBuffer = new StringBuffer();
        StringBuffer cropBuffer = new StringBuffer();
        StringBuffer yearBuffer = new StringBuffer();

        for (ImageItem item : mCurUploadPicReadyBean.getImageItems()) {
            widthBuffer.append(widthMap.get(item.originPath));
            widthBuffer.append(",");
            heightBuffer.append(heightMap.get(item.originPath));
            heightBuffer.append(",");
            urlBuffer.append(urlMap.get(item.originPath));
            urlBuffer.append(",");
            yearBuffer.append(calendar.get(Calendar.YEAR)+"");
            yearBuffer.append(",");
            // The plate code is 1 when width is strictly greater than height and 2 otherwise, so a
            // square gives 2. The crop box decides when there is a crop; otherwise the
            // EXIF-adjusted size decides. Example: a 300x200 crop at (10,20), followed by an
            // uncropped portrait image, gives cropUrl "crop,x_10,y_20,w_300,h_200; " and plates
            // "1,2".
            if(item.getCropWidth() > 0 && item.getCorpHeight() > 0){
                cropBuffer.append("crop,x_");
                cropBuffer.append(item.getCropX());
                cropBuffer.append(",y_");
                cropBuffer.append(item.getCorpY());
                cropBuffer.append(",w_");
                cropBuffer.append(item.getCropWidth());
                cropBuffer.append(",h_");
                cropBuffer.append(item.getCorpHeight());
                if(item.getCropWidth() > item.getCorpHeight()){
                    platesBuffer.append("1");
                }else{
                    platesBuffer.append("2");
                }
                platesBuffer.append(",");
            }else{
                cropBuffer.append(" ");
                if(widthMap.get(item.originPath) > heightMap.get(item.originPath)){
                    platesBuffer.append("1");
                }else{
                    platesBuffer.append("2");
                }
                platesBuffer.append(",");
            }
            cropBuffer.append(";");

        }
        // Each buffer ends with one separator too many, which these substrings drop.
        String widths = widthBuffer.substring(0, widthBuffer.length() - 1);
        String height = heightBuffer.substring(0, heightBuffer.length() - 1);
        String urls = urlBuffer.substring(0, urlBuffer.length() - 1);
        String plates = platesBuffer.substring(0, platesBuffer.length() - 1);
        String cropUrl = cropBuffer.substring(0, cropBuffer.length() - 1);
        String years = yearBuffer.substring(0, yearBuffer.length() - 1);
        mCurUploadPicReadyBean.getiGalleryWorkUploadBean().setYears(years);
        mCurUploadPicReadyBean.getiGalleryWorkUploadBean().setWidth(widths);
        mCurUploadPicReadyBean.getiGalleryWorkUploadBean().setHeight(height);
        mCurUploadPicReadyBean.getiGalleryWorkUploadBean().setOriginalHeight(height);
        mCurUploadPicReadyBean.getiGalleryWorkUploadBean().setOriginalWidth(widths);
        mCurUploadPicReadyBean.getiGalleryWorkUploadBean().setPlates(plates);
        mCurUploadPicReadyBean.getiGalleryWorkUploadBean().setImage(urls);
        mCurUploadPicReadyBean.getiGalleryWorkUploadBean().setCropUrl(cropUrl);
        PrivateWorksUploadRequestApi requestApi = new PrivateWorksUploadRequestApi(mCurUploadPicReadyBean.getiGalleryWorkUploadBean());
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> entity, String stringContent) {
                // The event is sticky, so a subscriber that registers later still receives the
                // empty list, zero count and true status.
                if ("1".equals(mCurUploadPicReadyBean.getiGalleryWorkUploadBean().getIfOver())) {
                    Over4kEventBean eventBean = new Over4kEventBean();
                    eventBean.setList(new ArrayList<ImageItem>());
                    eventBean.setPicNums(0);
                    eventBean.setStatus(true);
                    EventBus.getDefault().postSticky(eventBean);
                }
                sendFinishMsg(mCurUploadPicReadyBean.getImageItems().size());
            }

            @Override
            public void onError(Throwable throwable) {
                sendFinishMsg(mCurUploadPicReadyBean.getImageItems().size());
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> entity, String stringContent) {
                sendFinishMsg(mCurUploadPicReadyBean.getImageItems().size());
            }
        });
    }


    /**
     * Runs on the main looper. A message affects only the bean whose taskId matches the current
     * batch, and each event carries a copy of the whole list so subscribers see every queued
     * batch.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                for (UploadPicReadyBean uploadBean: uploadPicReadyBeans){
                    if (uploadBean.getTaskId() == mCurUploadPicReadyBean.getTaskId()){
                        UploadPicEventBean eventBean = new UploadPicEventBean();
                        eventBean.setmCurrentBitmap((Bitmap) msg.obj);
                        // The copy holds the same bean objects, so the progress set on the next
                        // line still shows in the posted event.
                        eventBean.setUploadPicReadyBeans(new ArrayList<>(uploadPicReadyBeans));
                        uploadBean.setProgress(msg.arg1);
                        EventBus.getDefault().post(eventBean);
                        break;
                    }
                }
            } else if (msg.what == 2) {
                for (Iterator<UploadPicReadyBean> it = uploadPicReadyBeans.iterator();it.hasNext();){
                    UploadPicReadyBean uploadBean = it.next();
                    if (uploadBean.getTaskId() == mCurUploadPicReadyBean.getTaskId()){
                        UploadPicEventBean eventBean = new UploadPicEventBean();
                        eventBean.setUploadPicReadyBeans(new ArrayList<>(uploadPicReadyBeans));
                        uploadBean.setProgress(msg.arg1);
                        // The event's list is copied before it.remove(), so the finished bean
                        // still appears in it. Clearing isHandelLast then releases the worker
                        // spinning in onHandleIntent.
                        uploadBean.setFinish(true);
                        EventBus.getDefault().post(eventBean);
                        it.remove();
                        isHandelLast = false;
                        if (isDestroyed) {
                            threadPool.shutdown();
                        }
                        break;
                    }
                }
            }
        }
    };

    /**
     * The thumbnail comes from path, not originPath, and is decoded on the upload thread with a
     * power-of-two sample aimed at 60x60.
     */
    private void sendMsg(int progress) {
        Message msg = mainHandler.obtainMessage();
        msg.what = 1;
        msg.arg1 = progress;
        if(progress < mCurUploadPicReadyBean.getImageItems().size()){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mCurUploadPicReadyBean.getImageItems().get(progress).path, options);
            // 计算缩放比
            options.inSampleSize =calculateInSampleSize(options, 60, 60);

            options.inJustDecodeBounds = false;
            Bitmap big_bitmap = BitmapFactory.decodeFile(mCurUploadPicReadyBean.getImageItems().get(progress).path, options);
            msg.obj = big_bitmap;
        }
        msg.sendToTarget();
    }

    private void sendFinishMsg(int progress) {
        Message msg = mainHandler.obtainMessage();
        msg.what = 2;
        msg.arg1 = progress;
        msg.sendToTarget();
    }

    /**
     * Returns the largest power of two that keeps both decoded sides at or above the requested
     * size. Example: 4000x3000 with 60x60 gives halves 2000 and 1500, and the loop doubles until
     * 1500/32 = 46 falls below 60. It returns 32, which decodes to about 125x93. An image no
     * larger than the request in either side returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原始图片的宽高
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // 如果需要缩放
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                // 每次都缩小一半
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Returns 90, 180 or 270 for the matching rotate tags. An unreadable file, a missing tag or
     * any other tag value gives 0.
     */
    public static int getExifOrientation(String path) {
        int degree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException ex) {
        }
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {

                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        // 顺时针旋转90度
                        degree = 90;

                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        // 顺时针旋转180度
                        degree = 180;

                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        // 顺时针旋转270度
                        degree = 270;

                        break;
                }
            }
        }

        return degree;
    }

}
