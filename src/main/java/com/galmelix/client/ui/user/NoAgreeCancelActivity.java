/*
 * Collects a written reason and optional images, uploads the images to OSS object storage, then
 * sends the reason, the image URLs and the order id through NoagreeApplyCancelMoneyApi. Picked
 * images arrive as EventBus events that rebuild imageList and the grid's path list, which ends in
 * a placeholder cell that opens the picker. On submit, uploadingImages reuses a cached STS token
 * from memory or LocalDao, or fetches a new one, and upLoadImages then starts one asynchronous put
 * for each image that has no URL yet. Upload callbacks record results in three shared maps under
 * the activity's lock. The Handler turns the final outcome into a toast or into the submission
 * request, and a later submit re-uploads only the images that still lack a URL.
 */
package com.galmelix.client.ui.user;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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

import com.galmelix.client.adapter.newadapter.CreateImageTopicAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.bean.eventbean.CreateTopicEventBusBean;
import com.galmelix.client.bean.newbean.AliOSSImageTokenBean;
import com.galmelix.client.bean.newbean.IGalleryTopicsBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.pay.NoagreeApplyCancelMoneyApi;
import com.galmelix.client.httpApi.third.AliYunOssAuthRequestApi;
import com.galmelix.client.thirdparty.utils.DateUtil;
import com.galmelix.client.thirdparty.view.NoScrollGridView;
import com.galmelix.client.util.ActivityManager;
import com.galmelix.client.ui.photo.SelectPictureNewCropActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.google.gson.Gson;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 不同意取消订单
 */
public class NoAgreeCancelActivity extends IGalleryBaseActivity {
    /**
     * Request code for the storage read permission that insertDummyContactWrapperSdcard asks for
     * before it opens the picker.
     */
    private static final int REQUEST_CODE_ASK_PREMISSIONS = 7;

    private EditText edt_noagree_reason;
    private Button btn_submit;
    /**
     * Set only by checkEdtit once the text is non-empty, and sent as the reason in
     * publishTopicRequest.
     */
    private String edtReason;
    /**
     * Selected images in display and submission order; uploadAllEventProcess and filterImg are the
     * only code that changes it.
     */
    private List<ImageItem> imageList = new ArrayList<>();
    private ImageView ivAdd;
    private NoScrollGridView img_gridview;
    private String orderId;
    /**
     * Maps each local image path to its uploaded URL. It is null until the first upload and is
     * kept across attempts, so a retry skips images that already have a URL.
     */
    private Map<String, String> bucketImagList;
    /**
     * Paths whose upload failed; values are empty strings and only keys matter. Once this map
     * exists, every later call to upLoadImages counts as a retry.
     */
    private Map<String, String> failImagList;
    /**
     * Failures within the current retry attempt only; upLoadImages clears it at the start of each
     * attempt.
     */
    private Map<String, String> refailImagList;
    private CreateImageTopicAdapter mCreatePrivateImageAdapter;
    private ArrayList<String> imglist = new ArrayList<>();
    /**
     * Chooses which failure map count adds to bucketImagList.size() when it checks whether every
     * image has been accounted for.
     */
    private boolean retryFlag = false;
    /**
     * STS credentials for uploads; null means uploadingImages must restore one from LocalDao or
     * fetch a new one.
     */
    private AliOSSImageTokenBean.AliOssImageToken mAliOssImageToken;
    /**
     * Grid data: the image paths followed by "addImageViewBg" while fewer than six images are
     * chosen; null until the first selection event.
     */
    ArrayList<String> imagePathList;
    private static final String SELECT_CANCLE_ORDER_TYPE = "uploadcancleimg";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_no_agree_cancel;
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * 申请退款
     *
     * @param mActivity
     * @param orderId
     * @param typeCode
     */
    public static void startActivityForResult(Activity mActivity, String orderId, int typeCode) {
        // The order id travels in the "id" extra that initViews reads. Callers on this path
        // receive RESULT_OK after a successful submission.
        Intent intent = new Intent(mActivity, NoAgreeCancelActivity.class);
        intent.putExtra("id", orderId);
        mActivity.startActivityForResult(intent, typeCode);
    }

    /**
     * 申请退款
     *
     * @param mContext
     * @param orderId
     */
    public static void startActivity(Context mContext, String orderId) {
        Intent intent = new Intent(mContext, NoAgreeCancelActivity.class);
        // NEW_TASK lets a non-Activity context start this screen; no result comes back on this
        // path.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", orderId);
        mContext.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        // initViews must run first: it registers with EventBus and finds the views that initData
        // attaches listeners to.
        initViews();
        initData();
    }


    protected void initViews() {
        // Needed to receive picker results as CreateTopicEventBusBean events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        edt_noagree_reason = (EditText) findViewById(R.id.edt_reason_noagree_cancle_order);
        btn_submit = (Button) findViewById(R.id.btn_noagree_cancel_money);
        ivAdd = (ImageView) findViewById(R.id.iv_noagree_cancle_order_add);
        img_gridview = (NoScrollGridView) findViewById(R.id.gridview_noagree_cancle_order);

        tvTitle.setText(R.string.cancel_money_do_title);
        orderId = getIntent().getStringExtra("id");


    }

    protected void initData() {
        //创建相册适配器
        mCreatePrivateImageAdapter = new CreateImageTopicAdapter(mActivity);
        img_gridview.setAdapter(mCreatePrivateImageAdapter);
        img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the placeholder cell opens the picker; tapping an image cell does nothing.
                // The grid becomes visible only after an event has filled imagePathList.
                if (imagePathList.get(position).equals("addImageViewBg")) {
                    insertDummyContactWrapperSdcard();
                }
            }
        });

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The add icon is shown before any selection; uploadAllEventProcess hides it
                    // and shows the grid instead.
                    insertDummyContactWrapperSdcard();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkEdtit()) {
                    // With 0 images the reason is submitted straight away with no image value;
                    // with 3 images the token is checked and 3 uploads start.
                    int size = imageList.size();    //图片个数判断 0提交文字 >0 提交图片
                    uploadingImages(size);
                }
            }
        });
    }

    /**
     * Upload callbacks post here so the dialog and toasts run on the main thread. Code 1 triggers
     * submission, 2 is a client or network failure, 3 a service failure, 6 means some images
     * failed, 7 means the key was rejected, and 4 only hides the dialog. Codes not listed, such as
     * the 5 progress messages, fall through with no action.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //图片上传成功
                case 1:
                    hideDialog();
                    publishTopicRequest();
                    break;
                case 4:
                    hideDialog();
                    break;
                case 3:
                    hideDialog();
                    showToast(R.string.upload_video_server_error);
                    break;
                case 2:
                    hideDialog();
                    showToast(R.string.public_loading_net_errtxt);
                    break;
                case 6:
                    hideDialog();
                    showToast(getString(R.string.img_uplod_fail_type_two));
                    break;
                case 7:
                    hideDialog();
                    showToast(R.string.invalid_ali_token_tips);
                    break;
            }
        }
    };

    /*
     * 当操作完成时的统一回调
     */
    private synchronized void count(int flag) {
        // Fires only once every image is either uploaded or failed. For example, 3 images with 2
        // uploaded and 1 failed gives 2 + 1 == 3. During a retry, failImagList still holds
        // failures from earlier attempts for images now in flight, so the per-attempt
        // refailImagList is compared instead. The method is synchronized on the same lock as the
        // upload callbacks.
        if (retryFlag) {
            if (refailImagList.size() + bucketImagList.size() == imageList.size())
                hander.sendEmptyMessage(flag);
        } else {
            if (failImagList.size() + bucketImagList.size() == imageList.size())
                hander.sendEmptyMessage(flag);
        }
    }

    /**
     * 图片上传
     *
     * @param imgSize
     */
    private void uploadingImages(int imgSize) {
        if (imgSize > 0) {
            // True when the in-memory token, or one restored from LocalDao, has not yet expired.
            if (isValidateToken()) {

                showDialog();
                upLoadImages(mAliOssImageToken);
            } else {
                // 请求阿里token
                showDialog(getString(R.string.upload_showDialog_txt));
                // Asks the server for fresh STS credentials for this account.
                AliYunOssAuthRequestApi requestApi = new AliYunOssAuthRequestApi(UserInfoUtil.getInstance().getAccountid(), "8");
                HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<AliOSSImageTokenBean>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<AliOSSImageTokenBean> aliOSSImageTokenBeanGalleryBaseModel, String tag) {
                        hideDialog();
                        if (aliOSSImageTokenBeanGalleryBaseModel.getData() != null && aliOSSImageTokenBeanGalleryBaseModel.getData() != null) {
                            // The token is kept in memory and saved as JSON under "ossToken" so
                            // isValidateToken can restore it later. If the response has no data,
                            // the dialog is hidden and nothing is uploaded.
                            mAliOssImageToken = aliOSSImageTokenBeanGalleryBaseModel.getData().getImageToken();
                            String jsonString = new Gson().toJson(mAliOssImageToken);
                            LocalDao.getInstance().saveString("ossToken", "ossToken", jsonString);
                            upLoadImages(mAliOssImageToken);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        handleException(t);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<AliOSSImageTokenBean> aliOSSImageTokenBeanGalleryBaseModel, String tag) {
                        hideDialog();
                        HandleExceptionUtil.handleException(aliOSSImageTokenBeanGalleryBaseModel.getResHeader(), NoAgreeCancelActivity.this);
                    }
                });
            }
        } else {
            // No images: only the reason is submitted.
            publishTopicRequest();
        }
    }

    /**
     * 发布话题
     */
    private void publishTopicRequest() {
        String imageValue = null;
        StringBuilder imageUrl = null;
        // Joins the URLs in imageList order. Paths a and b mapped to u1 and u2 build ",u1,u2", and
        // substring(1) gives "u1,u2". With no images or no map, imageValue stays null.
        if (bucketImagList != null && bucketImagList.size() > 0 && imageList != null && imageList.size() > 0) {
            imageUrl = new StringBuilder();
            for (ImageItem imageItem : imageList) {
                imageUrl.append("," + bucketImagList.get(imageItem.path));
            }
        }
        if (imageUrl != null) {
            imageValue = imageUrl.substring(1);
        }
        NoagreeApplyCancelMoneyApi requestApi = new NoagreeApplyCancelMoneyApi(UserInfoUtil.getInstance().getAccountid(), edtReason, imageValue, orderId);
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<IGalleryTopicsBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryTopicsBean> iGalleryTopicsBeanGalleryBaseModel, String tag) {
                // Hands RESULT_OK back to a caller that used startActivityForResult, then closes
                // the screen.
                setResult(Activity.RESULT_OK);
                showToast(getString(R.string.done_success_tips));
                finish();
            }

            @Override
            public void onError(Throwable t) {
                // Both failure paths show the same upload-failure text before the shared exception
                // handling.
                showToast(getString(R.string.common_string_img_upload_fail));
                handleException(t);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryTopicsBean> iGalleryTopicsBeanGalleryBaseModel, String tag) {
                showToast(getString(R.string.common_string_img_upload_fail));
                HandleExceptionUtil.handleException(iGalleryTopicsBeanGalleryBaseModel.getResHeader(), mActivity);
            }
        });
    }


    /**
     * 上传图片相关操作
     *
     * @param mAliOssImageToken
     */
    private void upLoadImages(AliOSSImageTokenBean.AliOssImageToken mAliOssImageToken) {
        // Created on the first upload only, so URLs from earlier attempts are reused.
        if (bucketImagList == null) {
            bucketImagList = new HashMap<String, String>();
        }
        // Entries for images removed since an earlier attempt are dropped so the counts match
        // imageList. If every image already has a URL, the form is submitted directly.
        List<String> paths = new ArrayList<>();
        for (ImageItem imageItem : imageList) {
            paths.add(imageItem.path);
        }
        bucketImagList.keySet().retainAll(paths);
        if (bucketImagList.size() == imageList.size()) {
            hander.sendEmptyMessage(1);
            return;
        }
        // The first call creates the failure map with retryFlag false; any later call marks the
        // attempt as a retry.
        if (failImagList == null) {
            retryFlag = false;
            failImagList = new HashMap<String, String>();
        } else {
            retryFlag = true;
        }
        if (refailImagList == null) {
            refailImagList = new HashMap<>();
        } else {
            // Per-attempt failures start empty so count compares only this attempt's results.
            refailImagList.clear();
        }
        // Numbers only the images uploaded in this pass, starting at 1, and is sent as arg1 of
        // progress messages.
        int i = 1;
        for (ImageItem meItem : imageList) {
            final String imagePath = meItem.path;
            String imagePrivateUrl = bucketImagList.get(imagePath);
            if (imagePrivateUrl != null) {
                continue;
            }
            // Keeps the extension with its dot, so "/x/a.jpg" gives ".jpg".
            String big_path_sub = imagePath.substring(imagePath.lastIndexOf("."), imagePath.length());
            // A random UUID with its dashes removed keeps object names unique; the key becomes
            // "refund/" plus this name.
            final String fileName = UUID.randomUUID().toString().trim().replaceAll("-", "") + big_path_sub;
            final File file = new File(imagePath);
            // Each image gets its own client built from the token's key id, secret and security
            // token.
            OSSStsTokenCredentialProvider credetialProvider = new OSSStsTokenCredentialProvider(mAliOssImageToken.getAccessKeyId(), mAliOssImageToken.getAccessKeySecret(), mAliOssImageToken.getSecurityToken());
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // connection timeout, 15s
            conf.setSocketTimeout(15 * 1000); // socket timeout, 15s
            conf.setMaxConcurrentRequest(5); // max concurrent requests
            conf.setMaxErrorRetry(2); // max retries on error
            OSS oss = new OSSClient(mActivity, mAliOssImageToken.getEndpoint(), credetialProvider, conf);
            ObjectMetadata metadata = new ObjectMetadata();
            // Asks the storage service to encrypt the stored object with AES256.
            metadata.setServerSideEncryption("AES256");
            // 构造上传请求
            PutObjectRequest request = new PutObjectRequest(mAliOssImageToken.getBucketName(), "refund/" + fileName, file.getAbsolutePath(), metadata);
            //异步上传时可以设置进度回调
            request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                }
            });
            // Captured as final so the callback reports the number this image had when it was
            // queued.
            final int index = i;
            i++;
            // The SDK calls back on its own worker threads, so shared maps are touched under the
            // activity's lock and UI work goes through the Handler.
            oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                    // The URL is the token's CDN base, then "/", then the object key, for example
                    // "<cdn>/refund/<name>.jpg".
                    String imagePrivateUrl = mAliOssImageToken.getCdn() + "/" + request.getObjectKey();
                    Logger.YMM().e("oss_upload", "imageUrl=" + imagePrivateUrl);
                    synchronized (NoAgreeCancelActivity.this) {
                        bucketImagList.put(imagePath, imagePrivateUrl);
                        bucketImagList.put(imagePath, imagePrivateUrl);
                        // The path leaves both failure maps so the totals in count stay equal to
                        // imageList.size() across retries.
                        failImagList.remove(imagePath);
                        refailImagList.remove(imagePath);

                        Message message = hander.obtainMessage();
                        message.what = 5;
                        message.arg1 = index;
                        message.arg2 = 100;
                        hander.sendMessage(message);
                        // When every image has a URL, code 1 starts submission. Otherwise count(6)
                        // reports partial failure once the rest are resolved: with 3 images and 1
                        // earlier failure, this second success makes 2 + 1 == 3.
                        if (imageList.size() == bucketImagList.size()) {
                            Message messageSuccess = hander.obtainMessage();
                            messageSuccess.what = 1;
                            hander.sendMessage(messageSuccess);
                        } else {
                            count(6);
                        }
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    synchronized (NoAgreeCancelActivity.this) {
                        // Every failure is kept in failImagList; only retries also fill the
                        // per-attempt map.
                        failImagList.put(imagePath, "");
                        if (retryFlag) {
                            refailImagList.put(imagePath, "");
                        }
                    }

                    // Service failure is the default outcome when neither branch below changes it.
                    int flag = 3;
                    Message message = hander.obtainMessage();
                    message.what = 5;
                    message.arg1 = index;
                    message.arg2 = -1;
                    // A rejected key drops both the stored token and the in-memory token, so the
                    // next submit fetches a fresh one. Code 7 is sent by count once every image
                    // is accounted for.
                    if (serviceException != null && "InvalidAccessKeyId".equals(serviceException.getErrorCode())) {
                        LocalDao.getInstance().saveString("ossToken", "ossToken", "");
                        NoAgreeCancelActivity.this.mAliOssImageToken = null;
                        message.what = 7;
                        flag = 7;
                    } else {
                        // If both exceptions are present, the flag passed to count ends up as 3.
                        if (clientException != null) {
                            clientException.printStackTrace();
                            flag = 2;
                        }
                        if (serviceException != null) {
                            flag = 3;
                            Logger.YMM().e("ErrorCode", serviceException.getErrorCode());
                            Logger.YMM().e("RequestId", serviceException.getRequestId());
                            Logger.YMM().e("HostId", serviceException.getHostId());
                            Logger.YMM().e("RawMessage", serviceException.getRawMessage());
                        }
                    }
                    // Called outside the lock block, but count itself is synchronized.
                    count(flag);
                }
            });
        }
    }

    //token是否有效
    private boolean isValidateToken() {
        boolean isValidateToken = true;
        // Expiration strings are parsed as "yyyy-MM-dd HH:mm:ss"; an expiration equal to the
        // current time counts as expired.
        long currentTime = System.currentTimeMillis();
        // An expired in-memory token is left in place; uploadingImages then fetches a new one that
        // replaces it.
        if (mAliOssImageToken != null) {
            long expiration = DateUtil.dateStrTomillisecond(mAliOssImageToken.getExpiration(), "yyyy-MM-dd HH:mm:ss");
            if (expiration <= currentTime) {
                isValidateToken = false;
            }
        } else {
            String jsonStr = LocalDao.getInstance().getString("ossToken", "ossToken", "");
            // An empty stored value means there is no token, which is also what a rejected key
            // writes.
            if (TextUtils.isEmpty(jsonStr)) {
                return false;
            } else {
                AliOSSImageTokenBean.AliOssImageToken tokenBean = new Gson().fromJson(jsonStr, AliOSSImageTokenBean.AliOssImageToken.class);
                if (tokenBean == null) {
                    return false;
                }
                long expiration = DateUtil.dateStrTomillisecond(tokenBean.getExpiration(), "yyyy-MM-dd HH:mm:ss");
                if (currentTime < expiration) {
                    // A restored token is cached in memory so later checks skip reading and
                    // parsing it again.
                    mAliOssImageToken = tokenBean;
                    isValidateToken = true;
                } else {
                    mAliOssImageToken = null;
                    isValidateToken = false;
                }
            }
        }
        return isValidateToken;
    }

    /**
     * 检查编辑框是否输入内容
     *
     * @return
     */
    private boolean checkEdtit() {
        // Only an exactly empty string is rejected; whitespace-only text passes.
        if (edt_noagree_reason.getText().toString().equals("")) {
            showToast(getString(R.string.no_agree_cancel_tips));
            return false;
        }
        edtReason = edt_noagree_reason.getText().toString();
        return true;
    }


    /**
     * Runs on the main thread because it updates the grid and its adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadAllEventProcess(CreateTopicEventBusBean CreateTopicEventBusBean) {
        ivAdd.setVisibility(View.GONE);
        img_gridview.setVisibility(View.VISIBLE);
        if (CreateTopicEventBusBean != null) {
            if (imagePathList == null) {
                imagePathList = new ArrayList<>();
            }
            // The grid list is rebuilt from imageList on each event.
            imagePathList.clear();
            // A gallery selection is merged by filterImg; any other event appends one path with
            // tempPos 1, which filterImg never removes.
            if (CreateTopicEventBusBean.getTypeStatus().equals("selectPicFromGallery")) {
                if (imageList == null) {
                    imageList = new ArrayList<>();
                }
                filterImg(CreateTopicEventBusBean.getImageList());
            } else {
                ImageItem item = new ImageItem(CreateTopicEventBusBean.getImagePath());
                item.setTempPos(1);
                imageList.add(item);
            }

            for (ImageItem imageItem : imageList) {
                imagePathList.add(imageItem.path);
            }
            // Adds the placeholder while there are fewer than six images: 5 images show 6 cells, 6
            // images show no placeholder.
            if (imageList.size() < 6 || imageList.size() == 0) {
                imagePathList.add("addImageViewBg");
            }
            mCreatePrivateImageAdapter.setDataList(imagePathList);
        }
    }

    /**
     * Only items with tempPos -1 that are missing from the new list are removed; other items stay.
     * New paths not yet present are appended in order. Current [a(-1), b(1)] and new [a, c] give
     * [a, b, c]; current [a(-1)] and new [c] give [c].
     */
    private void filterImg(List<ImageItem> imageList2) {
        List<ImageItem> deletes = new ArrayList<>();
        List<ImageItem> adds = new ArrayList<>();
        //如果是从相册添加，则先检测是否需要删除图片
        for (int i = 0; i < imageList.size(); i++) {
            // Becomes true when the item's path is found in the new list, which keeps the item.
            boolean notIn = false;
            ImageItem item = imageList.get(i);
            if (item.getTempPos() == -1) {
                for (int j = 0; j < imageList2.size(); j++) {
                    if (item.path.equals(imageList2.get(j).path)) {
                        notIn = true;
                    }
                }
                if (!notIn) {
                    deletes.add(item);
                }
            }
        }
        imageList.removeAll(deletes);
        //检测需要添加的图片
        for (int i = 0; i < imageList2.size(); i++) {
            ImageItem item = imageList2.get(i);
            boolean isAdd = true;
            for (int j = 0; j < imageList.size(); j++) {
                if (item.path.equals(imageList.get(j).path)) {
                    isAdd = false;
                }
            }
            if (isAdd) {
                adds.add(item);
            }
        }
        imageList.addAll(adds);
    }

    private void insertDummyContactWrapperSdcard() {
        // On API 23 and later, a missing storage permission leads to a permission request instead
        // of the picker; the picker opens only when the permission is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean needPermission = false;
            if (PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED) {
                needPermission = true;
            }
            if (needPermission) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PREMISSIONS);
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PREMISSIONS);
                }
            } else {
                startSelectPictureNewCropActivity(imagePathList);
            }
        } else {
            startSelectPictureNewCropActivity(imagePathList);
        }
    }

    /**
     * Passes every entry except the last, which is the placeholder while fewer than six images are
     * shown. A null list or a single entry gives an empty list.
     */
    private void startSelectPictureNewCropActivity(ArrayList<String> imagesList) {
        ArrayList<String> newCameraImgList = new ArrayList<>();
        if (imagesList != null && imagesList.size() > 1) {
            for (int i = 0; i < imagesList.size() - 1; i++) {
                newCameraImgList.add(imagesList.get(i));
            }
        }
        SelectPictureNewCropActivity.startActivityForResult(mActivity, newCameraImgList, SELECT_CANCLE_ORDER_TYPE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViews so no further events reach this finished screen.
        EventBus.getDefault().unregister(this);
        ActivityManager.getInstance().removeActivity(null);
    }


}
