/*
 * Lets a user ask for a refund on one order, optionally with photos attached. The order is loaded
 * by id first and shown, and two popups set the goods-state and reason codes. Pressing submit
 * validates both choices. It then uploads any attached images to OSS using a cached or freshly
 * fetched STS token, and finally posts the refund request with the image URLs. Uploads run in
 * parallel, and their callbacks share maps and counters under the activity's monitor. They report
 * back through a main-thread Handler whose message codes decide between submitting the request and
 * showing an error.
 */
package com.galmelix.client.ui.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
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
import com.galmelix.client.adapter.newadapter.CreateImageTopicAdapter;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.bean.eventbean.CreateTopicEventBusBean;
import com.galmelix.client.bean.newbean.AliOSSImageTokenBean;
import com.galmelix.client.bean.newbean.IGalleryTopicsBean;
import com.galmelix.client.bean.newbean.OrderInfoBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.pay.ApplyCancelMoneyApi;
import com.galmelix.client.httpApi.pay.GetMyOrderDetailRequestApi;
import com.galmelix.client.httpApi.third.AliYunOssAuthRequestApi;
import com.galmelix.client.mine.myorder.service.model.MyOrderListBean;
import com.galmelix.client.thirdparty.utils.DateUtil;
import com.galmelix.client.thirdparty.view.NoScrollGridView;
import com.galmelix.client.thirdparty.view.dialog.CustomPopWindow;
import com.galmelix.client.util.ActivityManager;
import com.galmelix.client.ui.photo.SelectPictureNewCropActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.google.gson.Gson;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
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
 * 申请退款
 */
public class ApplyToCancleMoney extends IGalleryBaseActivity {

    /**
     * 返回码
     */
    private static final int PAY_ORDER_SUCC_CODE = 1;
    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult matches it
     * through the literal case 7, so the two must stay equal.
     */
    private static final int REQUEST_CODE_ASK_PREMISSIONS = 7;

    private RelativeLayout layoutWorks;

    private TextView selsctGoodsState, selsctCancleOrder_reason, edt_moneynum;// 选择货物状态,选择退款原因
    private Button btn_submit; // 退款按钮
    private EditText edt_reason; // 退款说明

    /**
     * Order loaded by getOrderInfo; it stays null until that request succeeds, and applyCancle and
     * the product-detail click read it.
     */
    private OrderInfoBean mOrderInfoBean;
    private ImageView order_img;
    private TextView order_name, order_type, order_money, order_num;

    private String edtPricenum;
    private String edtReason, orderId;
    /**
     * Codes sent to the refund API: state is "1" or "2" for the goods-state choice, content is "1"
     * to "4" for the reason; the popups also read them to preselect a radio button.
     */
    private String state, content;
    /**
     * Parsed from the order's type in bindData; the value 4 disables opening the product detail
     * page.
     */
    private int orderClass;

    //后边为图片上传处理
    private static final String SELECT_CANCLE_ORDER_TYPE = "uploadcancleimg";
    /**
     * Adapter data for the grid: one path per entry of imageList, followed by the marker
     * "addImageViewBg" while fewer than six images are attached.
     */
    ArrayList<String> imagePathList;
    /**
     * Images attached to the refund, in display order; applyCancle joins their uploaded URLs in
     * this same order.
     */
    private List<ImageItem> imageList = new ArrayList<>();
    private NoScrollGridView img_gridview;

    private CreateImageTopicAdapter mCreatePrivateImageAdapter;
    private ImageView ivAdd;
    /**
     * Paths whose upload failed in the first round; being non-null is what marks every later round
     * as a retry.
     */
    private Map<String, String> failImagList;
    /**
     * Maps each local image path to its uploaded URL, so images already uploaded are skipped on a
     * resubmit.
     */
    private Map<String, String> bucketImagList;

    /**
     * False during the first upload round and true in every later one; count uses it to choose
     * which failure map it adds to the successes.
     */
    private boolean retryFlag = false;
    private ArrayList<String> imglist = new ArrayList<>();
    /**
     * STS credentials for OSS; cleared when the service rejects the key so the next submit fetches
     * new ones.
     */
    private AliOSSImageTokenBean.AliOssImageToken mAliOssImageToken;
	private TextView skuTitleTv;
    /**
     * Paths that failed in the current retry round; cleared at the start of each round so only
     * that round's failures are counted.
     */
    private Map<String, String> refailImagList;

    /**
     * Created on the main thread, so upload callbacks can send messages here to get back onto the
     * UI thread.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 1 submits the refund. Codes 2, 3, 6 and 7 hide the progress dialog and show the
            // matching error toast, and 4 only hides the dialog.
            switch (msg.what) {
                case 1: {
                    hideDialog();
                    applyCancle();
                    break;
                }
                case 2: {
                    hideDialog();
                    showToast(R.string.public_loading_net_errtxt);
                    break;
                }
                case 3: {
                    hideDialog();
                    showToast(R.string.upload_video_server_error);
                    break;
                }
                case 4: {
                    hideDialog();
                    break;
                }
                case 6: {
                    hideDialog();
                    showToast(getString(R.string.img_uplod_fail_type_two));
                    break;
                }
                case 7: {
                    hideDialog();
                    showToast(R.string.invalid_ali_token_tips);
                    break;
                }
            }
        }
    };

    /**
     * Starts this screen for a result with the order id under the extra key "id", which initViews
     * reads back.
     */
    public static void startActivityForResult(Activity activity, String id, int requestCode) {
        Intent intent = new Intent(activity, ApplyToCancleMoney.class);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initContentView() {
        initViews();
        initData();
    }

    @Override
    protected void setContentListener() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_applyto_canclemoney;
    }

    protected void initViews() {

        tvTitle.setText(R.string.btn_applyto_cancle_money_txt);
        // Registered here and unregistered in onDestroy; it receives the picked-image events
        // handled by uploadAllEventProcess.
        EventBus.getDefault().register(this);

        layoutWorks = findViewById(R.id.layout_work_canclemoney);
        selsctGoodsState = findViewById(R.id.tv_cancle_money_selsct_goodstate);
        selsctCancleOrder_reason = findViewById(R.id.tv_cancle_money_selsct_reason);
        edt_moneynum = findViewById(R.id.edt_cancle_order_moneynum);
        edt_reason = findViewById(R.id.edt_reason_cancle_order);
        btn_submit = findViewById(R.id.btn_applyto_cancle_money);

        order_img = findViewById(R.id.iv_work_photo);
        order_name = findViewById(R.id.tv_work_name);
        order_type = findViewById(R.id.tv_work_type);
        order_money = findViewById(R.id.tv_work_money_1);
        order_num = findViewById(R.id.tv_work_number_1);

        //后边图片处理
        ivAdd = findViewById(R.id.iv_cancle_order_add);
        img_gridview = findViewById(R.id.gridview_cancle_order);
		skuTitleTv = findViewById(R.id.skuTitleTv);

        // Must be read before getOrderInfo, which needs it to fetch the order.
        orderId = getIntent().getStringExtra("id");

        getOrderInfo();

    }

    /**
     * Wires every listener; initContentView calls it after initViews, so all views it uses are
     * already bound.
     */
    protected void initData() {

        mCreatePrivateImageAdapter = new CreateImageTopicAdapter(mActivity);
        img_gridview.setAdapter(mCreatePrivateImageAdapter);
        img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing add tile opens the picker; tapping an attached image does
                // nothing here.
                if (imagePathList.get(position).equals("addImageViewBg")) {
                    insertDummyContactWrapperSdcard();
                }

            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertDummyContactWrapperSdcard();
            }
        });

        //跳转作品详情页面
        layoutWorks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mOrderInfoBean is read here, so this click relies on the order having loaded.
                if (orderClass != 4) {
                    ArtBaseDetailActivity.launchSingleProduct(mActivity, mOrderInfoBean.getpId());
                }
            }
        });

        selsctCancleOrder_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleOrderReasonPop();
            }
        });

        selsctGoodsState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderStatePop();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit runs only once both popups have been answered; with no images
                // uploadingImages goes straight to applyCancle.
                if (checkEdtit()) {
                    int imgCount = imageList.size();
                    uploadingImages(imgCount);
                }

            }
        });

    }

    /**
     * With images, uploads them using a still-valid token, or fetches and caches a new token
     * first; with none, submits the refund at once.
     */
    private void uploadingImages(int imgCount) {
        if (imgCount > 0) {
            // isValidateToken may load mAliOssImageToken from local storage as a side effect,
            // which the upload below then uses.
            if (isValidateToken()) {
                showDialog();
                upLoadImages(mAliOssImageToken);
            } else {
                showDialog(getString(R.string.upload_showDialog_txt));
                AliYunOssAuthRequestApi aliYunOssAuthRequestApi = new AliYunOssAuthRequestApi(UserInfoUtil.getInstance().getAccountid(), "8");
                HttpEngine.getInstance().doHttpRequest(aliYunOssAuthRequestApi, new HttpRequestListener<GalleryBaseModel<AliOSSImageTokenBean>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<AliOSSImageTokenBean> data, String apiKey) {
                        hideDialog();
                        if (data.getData() != null) {
                            mAliOssImageToken = data.getData().getImageToken();

                            String syfString = new Gson().toJson(mAliOssImageToken);
                            // Caches the token as JSON under "ossToken", where isValidateToken
                            // looks for it on later submits.
                            LocalDao.getInstance().saveString("ossToken", "ossToken", syfString);
                            upLoadImages(mAliOssImageToken);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleException(e);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<AliOSSImageTokenBean> data, String apiKey) {
                        hideDialog();
                        HandleExceptionUtil.handleException(data.getResHeader(), ApplyToCancleMoney.this);
                    }
                });
            }
        } else {
            // No images, so applyCancle sees no URLs and sends imgurls as null.
            applyCancle();
        }
    }

    /**
     * 申请退款
     */
    private void applyCancle() {
        // Builds a comma-separated URL list in imageList order; for URLs u1 and u2 the builder
        // holds ",u1,u2", and substring(1) drops the leading comma to give "u1,u2". With no images
        // or no uploads it stays null.
        String imgurls = null;
        StringBuilder sb = null;
        if (bucketImagList != null && bucketImagList.size() > 0 && imageList != null && imageList.size() > 0) {
            sb = new StringBuilder();
            for (ImageItem imageItem:imageList) {
                sb.append("," + bucketImagList.get(imageItem.path));
            }
        }
        if (sb != null) {
            imgurls = sb.substring(1);
        }

        // Fills an empty amount box with the order total for display; the amount actually sent is
        // taken from mOrderInfoBean below, not read from this box.
        if (TextUtils.isEmpty(edt_moneynum.getText().toString())) {
            edt_moneynum.setText(mOrderInfoBean.getTotal());
        }

        // Maps the displayed text back to a code: the "no" label gives "1", and any other text
        // gives "2". checkEdtit has already rejected the placeholder.
        if (selsctGoodsState.getText().equals(getString(R.string.select_goods_state_no))) {
            state = "1";
        } else {
            state = "2";
        }

        // If the text matches none of the four reasons, content keeps whatever value the popup
        // last set.
        if (selsctCancleOrder_reason.getText().equals(getString(R.string.select_cancle_order_reason1))) {
            content = "1";
        } else if (selsctCancleOrder_reason.getText().equals(getString(R.string.select_cancle_order_reason2))) {
            content = "2";
        } else if (selsctCancleOrder_reason.getText().equals(getString(R.string.select_cancle_order_reason3))) {
            content = "3";
        } else if (selsctCancleOrder_reason.getText().equals(getString(R.string.select_cancle_order_reason4))) {
            content = "4";
        }

        if (edt_reason.getText().toString() == null) {
            edtReason = " ";
        } else {
            edtReason = edt_reason.getText().toString();
        }

        showDialog(getString(R.string.application_of_refund));

        String money = "";
        // Pay type "8" is the points-exchange case handled in bindData, so the points total is
        // sent instead of the cash total.
        if ("8".equals(mOrderInfoBean.getPayType())){
            money = mOrderInfoBean.getPoints();
        }else {
            money = mOrderInfoBean.getTotal();
        }
        // The account id comes from the logged-in user, and the order id from the launching
        // intent.
        ApplyCancelMoneyApi applyCancelMoneyApi = new ApplyCancelMoneyApi(UserInfoUtil.getInstance().getAccountid(), imgurls, state, money, edtReason, content, orderId);
        HttpEngine.getInstance().doHttpRequest(applyCancelMoneyApi, new HttpRequestListener<GalleryBaseModel<IGalleryTopicsBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryTopicsBean> data, String apiKey) {
                hideDialog();
                // RESULT_OK tells the caller that the refund was filed before this screen closes.
                setResult(Activity.RESULT_OK);
                showToast(getString(R.string.application_success_string));
                finish();
            }

            @Override
            public void onError(Throwable e) {
                showToast(getString(R.string.common_string_img_upload_fail));
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryTopicsBean> data, String apiKey) {
                showToast(getString(R.string.common_string_img_upload_fail));
                hideDialog();
                HandleExceptionUtil.handleException(data.getResHeader(), mActivity);
            }
        });
    }

    /**
     * 上传图片到OSS
     */
    private void upLoadImages(final AliOSSImageTokenBean.AliOssImageToken imagetoken) {

        // Created lazily so URLs uploaded in an earlier round survive a resubmit and those images
        // are skipped.
        if (bucketImagList == null) {
            bucketImagList = new HashMap<>();
        }

        // Entries for images removed since an earlier round are dropped so the counts match
        // imageList. If every image already has a URL, the refund is submitted directly.
        List<String> paths = new ArrayList<>();
        for (ImageItem imageItem : imageList) {
            paths.add(imageItem.path);
        }
        bucketImagList.keySet().retainAll(paths);
        if (bucketImagList.size() == imageList.size()) {
            hander.sendEmptyMessage(1);
            return;
        }

        // A non-null failure map means an earlier round ran, so this round counts as a retry.
        if (failImagList == null) {
            retryFlag = false;
            failImagList = new HashMap<>();
        } else {
            retryFlag = true;
        }

        // Reset each round so count compares only this round's failures against the total.
        if (refailImagList == null) {
            refailImagList = new HashMap<>();
        } else {
            refailImagList.clear();
        }
        // Position of each image among the ones uploaded this round; skipped images are not
        // counted. It is sent as arg1 of the progress message.
        int i = 1;
        for (ImageItem imageItem :imageList) {
            final String path = imageItem.path;
            if (bucketImagList.get(path) != null) {
                continue;
            }
            // Keeps the extension with its dot: for "/sd/a.photo.jpg" lastIndexOf finds the last
            // dot and yields ".jpg", which is appended to a dashless random UUID. A path with no
            // dot makes substring throw.
            final String oldName = path.substring(path.lastIndexOf("."), path.length());
            final String newName = UUID.randomUUID().toString().trim().replaceAll("-", "") + oldName;
            String endpoint = imagetoken.getEndpoint();
            File file = new File(path);
            String accessKeyId = imagetoken.getAccessKeyId();
            String accessKeySecret = imagetoken.getAccessKeySecret();
            String securityToken = imagetoken.getSecurityToken();

            final int finalI = i;
            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
            ClientConfiguration conf = new ClientConfiguration();
            // 连接超时，默认15秒
            conf.setConnectionTimeout(15 * 1000);
            // socket超时，默认15秒
            conf.setSocketTimeout(15 * 1000);
            // 最大并发请求数，默认5个
            conf.setMaxConcurrentRequest(5);
            // 失败后最大重试次数，默认2次
            conf.setMaxErrorRetry(2);

            // A separate client is built per image from the same STS credentials, and
            // asyncPutObject starts each upload without waiting for the others.
            OSS oss = new OSSClient(mActivity, endpoint, credentialProvider, conf);
            ObjectMetadata metadata = new ObjectMetadata();
            metadata.setServerSideEncryption("AES256");
            // Objects go under the "refund/" prefix with server-side AES256 encryption requested
            // in the metadata.
            final PutObjectRequest put = new PutObjectRequest(imagetoken.getBucketName(), "refund/" + newName, file.getAbsolutePath(), metadata);
            // 设置进度回调
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                }
            });

            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The public URL joins the token's CDN host with the object key, for example
                    // cdn + "/refund/<uuid>.jpg".
                    String imageUrl = imagetoken.getCdn() + "/" + request.getObjectKey();
                    Logger.YMM().e("haitian", "imageUrl=" + imageUrl);
                    // Upload callbacks can run concurrently off the main thread, so the shared
                    // maps are updated under the same monitor that count uses.
                    synchronized (ApplyToCancleMoney.this) {
                    bucketImagList.put(path, imageUrl);
                    bucketImagList.put(path, imageUrl);
                    failImagList.remove(path);
                    refailImagList.remove(path);
                    Message msg = hander.obtainMessage();
                    msg.what = 5;
                    msg.arg1 = finalI;
                    msg.arg2 = 100;
                    hander.sendMessage(msg);

                    // When every image has a URL, code 1 submits the refund. Otherwise count(6)
                    // reports a partial failure, but only once every upload of this round has
                    // finished.
                    if (imageList.size() == bucketImagList.size()) {
                        Message msg2 = hander.obtainMessage();
                        msg2.what = 1;
                        hander.sendMessage(msg2);
                    } else {
                        count(6);
                    }
                    }

                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    synchronized (ApplyToCancleMoney.this) {
                        // Recorded in the first-round map, and also in the retry map during
                        // retries, so the matching count check sees it.
                        failImagList.put(path, "");
                        if (retryFlag) {
                            refailImagList.put(path, "");
                        }
                    }
                    Message msg = hander.obtainMessage();
                    msg.what = 5;
                    msg.arg1 = finalI;
                    msg.arg2 = -1;
                    int i = 3;
                    // A rejected access key clears both the cached and the in-memory token, so the
                    // next submit fetches a fresh one; the outcome code becomes 7.
                    if (serviceException != null && "InvalidAccessKeyId".equals(serviceException.getErrorCode())) {
                        //非法的accesskeyid-重新获取token
                        LocalDao.getInstance().saveString("ossToken", "ossToken", "");
                        mAliOssImageToken = null;
                        i = 7;
                        msg.what = 7;
                    } else {
                        // Local errors such as network failures give code 2; a service exception
                        // then overrides it with 3, so if both are present the result is 3.
                        if (clientException != null) {
                            // 本地异常如网络异常等
                            clientException.printStackTrace();
                            i = 2;
                        }

                        if (serviceException != null) {
                            // 服务异常
                            Logger.YMM().e("ErrorCode", serviceException.getErrorCode());
                            Logger.YMM().e("RequestId", serviceException.getRequestId());
                            Logger.YMM().e("HostId", serviceException.getHostId());
                            Logger.YMM().e("RawMessage", serviceException.getRawMessage());

                            i = 3;
                        }
                    }
                    // Emits the outcome code only when this failure was the last upload of the
                    // round to finish.
                    count(i);
                }
            });

            i++;
        }

    }


    /**
     * Decides whether a round has finished: successes plus this round's failures must equal the
     * image count. For example, with 3 images, 2 successes and 1 first-round failure give 1 + 2 =
     * 3, and the code is sent. On a retry only refailImagList is added.
     */
    private synchronized void count(int weight) {
        if (retryFlag) {
            if (refailImagList.size() + bucketImagList.size() == imageList.size()) {
                hander.sendEmptyMessage(weight);
            }
        } else {
            if (failImagList.size() + bucketImagList.size() == imageList.size()) {
                hander.sendEmptyMessage(weight);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 7:
                // If granted, the picker opens straight away; if refused, a dialog explains that
                // storage access is needed.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startSelectPictureNewCropActivity(imagePathList);

                } else {
                    new AlertDialog.Builder(mActivity).setMessage(getString(R.string.check_sdcard_permission_failed_txt))
                            .setPositiveButton(R.string.jpush_ok_txt, null)
                            .setNegativeButton(R.string.jpush_cancel_txt, null).create().show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检验OSSToken
     */
    private boolean isValidateToken() {
        // Returns true only for a token whose expiration, parsed as "yyyy-MM-dd HH:mm:ss", is
        // later than now. The in-memory token is checked first, then the locally saved JSON copy.
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        if (mAliOssImageToken != null) {
            long timeStamp = DateUtil.dateStrTomillisecond(mAliOssImageToken.getExpiration(), "yyyy-MM-dd HH:mm:ss");
            if (timeStamp <= currentTime) {
                //过期
                flag = false;
            }
        } else {
            // An empty stored string means no token was ever saved or it was cleared after a key
            // rejection.
            String syfString = LocalDao.getInstance().getString("ossToken", "ossToken", "");
            if (TextUtils.isEmpty(syfString)) {
                return false;
            } else {
                AliOSSImageTokenBean.AliOssImageToken mAliOssImageTokens = new Gson().fromJson(syfString, AliOSSImageTokenBean.AliOssImageToken.class);
                if (mAliOssImageTokens == null) {
                    return false;
                }
                long localTime = DateUtil.dateStrTomillisecond(mAliOssImageTokens.getExpiration(), "yyyy-MM-dd HH:mm:ss");
                // A valid stored token is adopted as the in-memory token; an expired one leaves
                // the field null, so a new token is fetched.
                if (currentTime < localTime) {
                    mAliOssImageToken = mAliOssImageTokens;
                    return true;
                } else {
                    mAliOssImageToken = null;
                    return false;
                }
            }
        }
        return flag;
    }

    /**
     * Both selectors start out showing the select_tips placeholder; each must have been changed by
     * its popup before submitting.
     */
    private boolean checkEdtit() {

        if (selsctGoodsState.getText().equals(getString(R.string.select_tips))) {
            showToast(getString(R.string.select_state_of_goods));
            return false;
        }
        if (selsctCancleOrder_reason.getText().equals(getString(R.string.select_tips))) {
            showToast(getString(R.string.select_goods_refund_reason));
            return false;
        }
        return true;
    }

    /**
     * Shows the four refund reasons as radio buttons in a bottom popup; confirming writes both the
     * label and the content code.
     */
    private void cancleOrderReasonPop() {

        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.cancle_order_reason_pop_window_layout, null);

        final RadioButton cancle_order_reason1 = contentView.findViewById(R.id.tv_cancle_order_reason1);
        final RadioButton cancle_order_reason2 = contentView.findViewById(R.id.tv_cancle_order_reason2);
        final RadioButton cancle_order_reason3 = contentView.findViewById(R.id.tv_cancle_order_reason3);
        final RadioButton cancle_order_reason4 = contentView.findViewById(R.id.tv_cancle_order_reason4);
        Button btn = contentView.findViewById(R.id.btn_cancle_order_reason_ok);

        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)  //表示此弹框本身不接收点击事件，会自动向下传递点击事件
                .enableBackgroundDark(true)    //弹出popWindow时使背景变暗
                .setBgDarkAlpha(0.4f)   //控制亮度
                .sizeType(3)
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        // All four buttons are cleared first, then the one matching the current content code is
        // checked, so reopening shows the earlier choice.
        cancle_order_reason1.setChecked(false);
        cancle_order_reason2.setChecked(false);
        cancle_order_reason3.setChecked(false);
        cancle_order_reason4.setChecked(false);
        if ("1".equals(content)) {
            cancle_order_reason1.setChecked(true);
        } else if ("2".equals(content)) {
            cancle_order_reason2.setChecked(true);
        } else if ("3".equals(content)) {
            cancle_order_reason3.setChecked(true);
        } else if ("4".equals(content)) {
            cancle_order_reason4.setChecked(true);
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming with nothing checked keeps the popup open and shows a toast instead.
                if (cancle_order_reason1.isChecked()) {
                    cancle_order_reason1.setTextColor(getResources().getColor(R.color.blue_text));
                    selsctCancleOrder_reason.setText(R.string.select_cancle_order_reason1);
                    content = "1";
                    popWindow.dissmiss();

                } else if (cancle_order_reason2.isChecked()) {
                    cancle_order_reason2.setTextColor(getResources().getColor(R.color.blue_text));
                    selsctCancleOrder_reason.setText(R.string.select_cancle_order_reason2);
                    content = "2";
                    popWindow.dissmiss();

                } else if (cancle_order_reason3.isChecked()) {
                    cancle_order_reason3.setTextColor(getResources().getColor(R.color.blue_text));
                    selsctCancleOrder_reason.setText(R.string.select_cancle_order_reason3);
                    content = "3";
                    popWindow.dissmiss();
                } else if (cancle_order_reason4.isChecked()) {
                    cancle_order_reason4.setTextColor(getResources().getColor(R.color.blue_text));
                    selsctCancleOrder_reason.setText(R.string.select_cancle_order_reason4);
                    content = "4";
                    popWindow.dissmiss();
                } else {
                    showToast(getString(R.string.select_reason_refund));
                }
            }
        });

    }

    /**
     * Shows the yes/no goods-state choice in a bottom popup as wide as the screen; confirming
     * writes the label and the state code.
     */
    private void orderStatePop() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.cancle_order_state_pop_window_layout, null);

        final RadioButton goods_state_yes = contentView.findViewById(R.id.tv_goods_state_yes);
        final RadioButton goods_state_no = contentView.findViewById(R.id.tv_goods_state_no);
        Button btn = contentView.findViewById(R.id.btn_cancle_order_goodstate_ok);

        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)  //表示此弹框本身不接收点击事件，会自动向下传递点击事件
                .enableBackgroundDark(true)   //弹出popWindow时使背景变暗
                .setBgDarkAlpha(0.4f)   //控制亮度
                .size(getWindowManager().getDefaultDisplay().getWidth(), (int) getResources().getDimension(R.dimen.space440))
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        // Preselects from state: "1" checks "no" and "2" checks "yes"; an empty or null state
        // leaves both unchecked.
        goods_state_no.setChecked(false);
        goods_state_yes.setChecked(false);
        if ("1".equals(state)) {
            goods_state_no.setChecked(true);
        } else if ("2".equals(state)) {
            goods_state_yes.setChecked(true);
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "no" choice maps to "1" and "yes" to "2", the same codes applyCancle derives
                // from the label text.
                if (goods_state_no.isChecked()) {
                    goods_state_yes.setTextColor(getResources().getColor(R.color.black));
                    goods_state_no.setTextColor(getResources().getColor(R.color.blue_text));
                    selsctGoodsState.setText(R.string.select_goods_state_no);
                    state = "1";
                    popWindow.dissmiss();

                } else if (goods_state_yes.isChecked()) {
                    goods_state_no.setTextColor(getResources().getColor(R.color.black));
                    goods_state_yes.setTextColor(getResources().getColor(R.color.blue_text));
                    selsctGoodsState.setText(R.string.select_goods_state_yes);
                    state = "2";
                    popWindow.dissmiss();

                } else {
                    // Confirming with nothing checked clears state and keeps the popup open.
                    state = "";
                    showToast(getString(R.string.select_state_of_goods));
                }
            }
        });

    }

    /**
     * 根据ID 获取商品的详情
     */
    private void getOrderInfo() {
        // Fetches the order by orderId and fills the summary card; until it succeeds,
        // mOrderInfoBean stays null.
        GetMyOrderDetailRequestApi listRequest = new GetMyOrderDetailRequestApi(orderId);
        HttpEngine.getInstance().doHttpRequest(listRequest, new HttpRequestListener<GalleryBaseModel<MyOrderListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyOrderListBean> model, String apiKey) {
                hideDialog();
                // Stored before bindData runs, because bindData reads some fields through
                // mOrderInfoBean rather than its parameter.
                mOrderInfoBean = model.getData().getOrder();
                bindData(mOrderInfoBean);

            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<MyOrderListBean> data, String apiKey) {
                hideDialog();
                HandleExceptionUtil.handleException(data.getResHeader(), mActivity);
            }
        });
    }

    /**
     * 绑定数据
     */
    private void bindData(OrderInfoBean orderInfo) {
        // Each field is set only when present, so the layout's default text stays for missing
        // values.
        if (orderInfo.getImage() != null) {
            CommonImageLoader.getLoader(this)
                    .placeholder(R.drawable.default_bg_cdb3dd)
                    .load(orderInfo.getImage())
                    .display(order_img);
        }

        if (orderInfo.getTitle() != null) {
            order_name.setText(orderInfo.getTitle());
        }
        if (orderInfo.getType() != null) {
            // Integer.parseInt throws on a type that is not numeric.
            orderClass = Integer.parseInt(orderInfo.getType());
        }

        order_type.setText(orderInfo.getTypeTitle());

        String payType = orderInfo.getPayType();
        // 积分兑换
        if ("8".equals(payType)) {
            //隐藏人民币字样
            findView(R.id.tv_work_money_rmb).setVisibility(View.GONE);
            findView(R.id.tv_cancle_money_num).setVisibility(View.GONE);
            // Shows the points per unit to two decimals; for example, 300 points over a quantity
            // of 4 gives 75.00.
            double points = Double.valueOf(mOrderInfoBean.getPoints()) / Double.valueOf(mOrderInfoBean.getNum());
            order_money.setText(String.format("%.2f",points) + getResources().getString(R.string.points));
            edt_moneynum.setText(mOrderInfoBean.getPoints() + getResources().getString(R.string.points));
        } else{
            if (orderInfo.getPrice() != null) {
                order_money.setText(orderInfo.getPrice());
            }
            // In the cash case the amount box starts with the order total; in the points case it
            // shows the points total followed by the points label.
            edt_moneynum.setText(orderInfo.getTotal());
        }

        if (orderInfo.getNum() != null) {
            order_num.setText(orderInfo.getNum());
        }
        // The SKU subtitle row is shown only when the order has one.
        if (!TextUtils.isEmpty(mOrderInfoBean.getSkuSubTitle())){
            skuTitleTv.setVisibility(View.VISIBLE);
            skuTitleTv.setText(mOrderInfoBean.getSkuSubTitle());
        }else{
            skuTitleTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Closes this screen and passes RESULT_OK back when the child screen launched with
        // PAY_ORDER_SUCC_CODE reports success.
        if (resultCode == RESULT_OK && requestCode == PAY_ORDER_SUCC_CODE) {
            finish();
            setResult(RESULT_OK);
        }

    }

    /**
     * Syncs imageList with a gallery selection. Camera shots (tempPos not -1) are always kept,
     * gallery items missing from the new list are removed, and new paths not already present are
     * appended. Example: old [a, b, cam], new [b, c] gives [b, cam, c].
     */
    private void filterImg(List<ImageItem> list) {
        List<ImageItem> result1 = new ArrayList<ImageItem>();
        List<ImageItem> result2 = new ArrayList<ImageItem>();
        for (int i = 0; i < imageList.size(); i++) {
            ImageItem oldItem = imageList.get(i);
            // Items taken with the camera are tagged with tempPos 1 in uploadAllEventProcess, so a
            // gallery selection never drops them.
            if (oldItem.getTempPos() != -1) {
                continue;
            }
            boolean isHave = false;
            for (int j = 0; j < list.size(); j++) {
                ImageItem newItem = list.get(j);
                if (oldItem.path.equals(newItem.path)) {
                    isHave = true;
                }
            }
            if (!isHave) {
                // 不存在的图片，需要移除
                result1.add(oldItem);
            }
        }
        // Removal happens before the add pass, so the add pass compares against the pruned list.
        imageList.removeAll(result1);

        for (int i = 0; i < list.size(); i++) {
            ImageItem newItem = list.get(i);
            boolean isHave = false;
            for (int j = 0; j < imageList.size(); j++) {
                ImageItem oldItem = imageList.get(j);
                if (oldItem.path.equals(newItem.path)) {
                    isHave = true;

                }
            }
            if (!isHave) {
                // 不存在的图片，需要添加
                result2.add(newItem);
            }
        }

        imageList.addAll(result2);
    }

    private void insertDummyContactWrapperSdcard() {
        // From API 23 storage access has to be granted at runtime; older versions open the picker
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteStoragePermission = PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasWriteStoragePermission != PermissionChecker.PERMISSION_GRANTED) {
                // Both branches make the same request; the answer arrives in
                // onRequestPermissionsResult with request code 7.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PREMISSIONS);
                    return;
                }
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PREMISSIONS);
                return;
            } else {
                startSelectPictureNewCropActivity(imagePathList);
            }
        } else {
            startSelectPictureNewCropActivity(imagePathList);
        }
    }

    /**
     * Passes the picker every entry except the last one. For ["a.jpg", "b.jpg", "addImageViewBg"]
     * it sends ["a.jpg", "b.jpg"]; a null list or a one-entry list sends an empty list.
     */
    private void startSelectPictureNewCropActivity(ArrayList<String> imagePathList) {
        ArrayList<String> sentImagePathList = new ArrayList<>();
        if (imagePathList != null && imagePathList.size() > 1) {
            for (int i = 0; i < imagePathList.size() - 1; i++) {
                sentImagePathList.add(imagePathList.get(i));
            }
        }
        SelectPictureNewCropActivity.startActivityForResult(mActivity, sentImagePathList, SELECT_CANCLE_ORDER_TYPE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initViews so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        ActivityManager.getInstance().removeActivity(null);
    }

    /**
     * Delivered on the main thread, so it can update views and imageList without locking.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadAllEventProcess(CreateTopicEventBusBean createTopicEventBusBean) {
        // After the first pick the standalone add button is hidden, and the grid's trailing tile
        // takes over adding images.
        ivAdd.setVisibility(View.GONE);
        img_gridview.setVisibility(View.VISIBLE);

        if (createTopicEventBusBean != null) {
            if (imagePathList == null) {
                imagePathList = new ArrayList<>();
            }
            imagePathList.clear();
            // A gallery pick replaces the gallery images through filterImg; otherwise a single new
            // camera image is appended.
            if (createTopicEventBusBean.getTypeStatus().equals("selectPicFromGallery")) {
                if (imageList == null) {
                    imageList = new ArrayList<>();

                }
                //从相册选择
                List<ImageItem> imageListTemp = createTopicEventBusBean.getImageList();
                filterImg(imageListTemp);
            } else {
                //从新拍摄
                ImageItem imageItem = new ImageItem(createTopicEventBusBean.getImagePath());
                // The tag tells filterImg to keep this image when a later gallery selection
                // arrives.
                imageItem.setTempPos(1);
                imageList.add(imageItem);
            }
            for (ImageItem eachPicture:imageList) {
                imagePathList.add(eachPicture.path);
            }
            // The add tile is appended only while there is room, so at most six images can be
            // attached.
            if (imageList.size() < 6) {
                imagePathList.add("addImageViewBg");
            }
            mCreatePrivateImageAdapter.setDataList(imagePathList);
        }
    }
}
