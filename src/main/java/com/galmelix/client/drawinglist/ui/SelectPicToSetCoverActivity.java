/*
 * Lets the user pick one artwork of a drawing list as that list's cover. initContentView fetches
 * the list's products by drawId into a two-column grid and preselects the product whose id equals
 * the list's current cover id. OnImageClick keeps at most one item selected and keeps selectedPos
 * in step with it. Confirming downloads the selected original image on an AsyncTask and opens the
 * square crop screen. When the crop screen returns OK, its data is sent back with the chosen
 * product id under RESULT_CODE. getKeys and upLoadImage reuse or fetch an OSS STS token, upload
 * the file at path, and return its CDN URL, reporting failures through hander message codes.
 */
package com.galmelix.client.drawinglist.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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
import com.galmelix.client.adapter.newadapter.ArtGalleryLibsAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.ItemArtGalleryHolder;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.AliOSSImageTokenBean;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.drawinglist.model.DrawingListDetailsBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.draw.GetDrawDetailApi;
import com.galmelix.client.httpApi.third.AliYunOssAuthRequestApi;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.thirdparty.utils.DateUtil;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.photo.squarecrop.UserPhotoCropActivity;
import com.galmelix.client.util.FileUtil;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.GridSpacingItemDecoration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SelectPicToSetCoverActivity extends IGalleryBaseActivity implements ItemArtGalleryHolder.OnCoverSetClick {

    /**
     * REQUEST_CODE is the request code sent to the crop screen. RESULT_CODE is what this activity
     * reports to its caller on both of its return paths.
     */
    public static final int REQUEST_CODE = 99;
    public static final int RESULT_CODE = 199;
    private RecyclerView mRecyclerView;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private ArtGalleryLibsAdapter mArtGalleryLibsAdapter;
    /**
     * -1 means nothing is selected, and the confirm button refuses to proceed in that state.
     */
    private int selectedPos = -1;
    private String drawId;
    private AliOSSImageTokenBean.AliOssImageToken mAliOssImageToken;
    /**
     * Holds the local file that upLoadImage uploads. It needs a "." because the upload takes the
     * file extension from the last dot.
     */
    private String path = "";
    /**
     * Created on the main thread, so handleMessage runs there. Codes: 1 only hides the dialog; 2
     * reports a network error; 3 reports a server error; 7 reports an invalid token; 8 starts the
     * upload with the token just stored in mAliOssImageToken.
     */
    Handler hander = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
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
                case 7:
                    hideDialog();
                    showToast(R.string.invalid_ali_token_tips);
                    break;
                case 8:
                    upLoadImage(mAliOssImageToken);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initContentView() {
        drawId = getIntent().getStringExtra("drawId");
        mTwinklingRefreshLayout = findViewById(R.id.progressRefreshLayout);
        mRecyclerView = findViewById(R.id.rlv_art_galleries);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.space10), true));
        // The adapter runs in "cover" mode with this activity as its OnCoverSetClick, so taps on
        // grid items come back to OnImageClick.
        mArtGalleryLibsAdapter = new ArtGalleryLibsAdapter(mActivity,"cover",this);
        mRecyclerView.setAdapter(mArtGalleryLibsAdapter);
        // Refresh and load-more are disabled because the whole product list arrives in one
        // request.
        mTwinklingRefreshLayout.setEnableLoadmore(false);
        mTwinklingRefreshLayout.setEnableRefresh(false);
        tvTitle.setText(R.string.select_cover_tips);
        // The left text button acts as confirm and the right one as cancel. Both send their clicks
        // to onClick.
        btnLeftText.setText(R.string.jpush_ok_txt);
        btnLeftText.setVisibility(View.VISIBLE);
        btnLeftText.setOnClickListener(this);
        btnLeft.setVisibility(View.GONE);
        btnRightText.setText(R.string.jpush_cancel_txt);
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setOnClickListener(this);
        btnLeftText.setTextColor(getResources().getColor(R.color.c4));
        btnRightText.setTextColor(getResources().getColor(R.color.c4));
        getDrawingListDetailsData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == btnLeftText){//确定按钮
            if(selectedPos==-1){
                showToast(getString(R.string.set_cover_alert));
                return;
            }else {
                // Downloads the original-resolution image of the selected item, not the thumbnail
                // shown in the grid.
                String url = mArtGalleryLibsAdapter.getItem(selectedPos).getOriginalImg();
                new GetPicPath().execute(url);
            }
        }else if(v == btnRightText){
            finish();
        }
    }

    /**
     * Maps each DrawingProductDataBean to an ArtGalleryProductBean and appends the result to the
     * adapter. onFailed and onError do nothing, so the grid stays empty after a failed request.
     */
    private void getDrawingListDetailsData(){
        GetDrawDetailApi getDrawDetailApi = new GetDrawDetailApi(drawId);
        HttpEngine.getInstance().doHttpRequest(getDrawDetailApi, new HttpRequestListener<GalleryBaseModel<DrawingListDetailsBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<DrawingListDetailsBean> drawingListDetailsBeanGalleryBaseModel, String s) {
                DrawingListDetailsBean data = drawingListDetailsBeanGalleryBaseModel.getData();
                if(data!=null){
                    ArrayList<DrawingProductDataBean> productList = (ArrayList<DrawingProductDataBean>) data.getProductList();
                    ArrayList<ArtGalleryProductBean> products = new ArrayList<>();
                    for(DrawingProductDataBean drawingProductDataBean:productList){
                        ArtGalleryProductBean artGalleryProductBean = new ArtGalleryProductBean();
                        artGalleryProductBean.setSelect(false);
                        artGalleryProductBean.setPlates(drawingProductDataBean.getPlates());
                        artGalleryProductBean.setAgProductId(drawingProductDataBean.getId());
                        artGalleryProductBean.setAgProductName(drawingProductDataBean.getTitle());
                        artGalleryProductBean.setAgProductUrl(drawingProductDataBean.getImage());
                        artGalleryProductBean.setOriginalImg(drawingProductDataBean.getImageOriginal());
                        // selectedPos takes the index the item is about to occupy. For example, if
                        // the third product matches imagePid, products.size() is 2 at that moment,
                        // so selectedPos becomes 2.
                        if(drawingProductDataBean.getId().equals(data.getImagePid())){
                            selectedPos=products.size();
                            artGalleryProductBean.setSelect(true);
                        }
                        products.add(artGalleryProductBean);
                    }
                    mArtGalleryLibsAdapter.addItems(products);
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<DrawingListDetailsBean> drawingListDetailsBeanGalleryBaseModel, String s) {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    @Override
    public void OnImageClick(int pos,boolean deselect) {
        for(ArtGalleryProductBean artGalleryProductBean:mArtGalleryLibsAdapter.getItemList()){
            artGalleryProductBean.setSelect(false);
        }
        if(!deselect){
            mArtGalleryLibsAdapter.getItemList().get(pos).setSelect(true);
            selectedPos=pos;
        }else{
            selectedPos=-1;
        }
        mArtGalleryLibsAdapter.notifyDataSetChanged();
    }

    /**
     * context is cast to Activity, so the caller must be an Activity. The caller receives the
     * outcome in its own onActivityResult under requestCode.
     */
    public static void launch(Context context, String drawId, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, SelectPicToSetCoverActivity.class);
        intent.putExtra("drawId", drawId);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    /**
     * onPreExecute shows the dialog on the UI thread. doInBackground blocks on the download off
     * the UI thread. onPostExecute treats a null file as a failure and shows the network error
     * toast.
     */
    class GetPicPath extends AsyncTask<String, Void, File> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected void onPostExecute(File result) {
            if (result == null) {
                hideDialog();
                showToast(R.string.public_loading_net_errtxt);
                return;
            }

            String path = result.getPath();
            // Opens the crop screen with REQUEST_CODE, so onActivityResult can recognise its
            // answer. The last argument, 1, is passed through unchanged.
            UserPhotoCropActivity.startActivityForResult(SelectPicToSetCoverActivity.this, path, REQUEST_CODE, 1);
            hideDialog();
        }

        @Override
        protected File doInBackground(String... params) {
            String url = params[0];
            try {
                // downloadOnly at SIZE_ORIGINAL fetches the full image into Glide's disk cache,
                // and get() blocks until the cached File is ready. Any exception returns null.
                return Glide.with(SelectPicToSetCoverActivity.this)
                        .load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
            } catch (Exception e) {
            return null;
        }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK answer that carries data from the crop request is forwarded. The selected
        // product's id is added to the crop data as "pId", and selectedPos still holds the item
        // that was confirmed.
        if(requestCode == REQUEST_CODE && resultCode == RESULT_OK && data!=null) {
            data.putExtra("pId",mArtGalleryLibsAdapter.getItem(selectedPos).getAgProductId());
            setResult(RESULT_CODE,data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_pic_to_set_cover;
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * A valid token is used straight away. Otherwise a new one is requested with the account id
     * and "3", cached as JSON under "ossToken", and message 8 is posted so the upload runs with
     * it. The blocking dialog is shown on both paths.
     */
    private void getKeys() {
        if (isValidateToken()) {
            showDialogNotCanDismiss(getString(R.string.upload_showDialog_txt));
            upLoadImage(mAliOssImageToken);
        } else {
            showDialogNotCanDismiss(getString(R.string.upload_showDialog_txt));
            AliYunOssAuthRequestApi aliYunOssAuthRequestApi = new AliYunOssAuthRequestApi(UserInfoUtil.getInstance().getAccountid(), "3");
            HttpEngine.getInstance().doHttpRequest(aliYunOssAuthRequestApi, new HttpRequestListener<GalleryBaseModel<AliOSSImageTokenBean>>() {
                @Override
                public void onSuccess(GalleryBaseModel<AliOSSImageTokenBean> rootModel, String msg) {
                    hideDialog();
                    // If data is null, no token is stored and no upload starts. The dialog has
                    // already been hidden.
                    if(rootModel.getData() != null) {
                            mAliOssImageToken = rootModel.getData().getImageToken();
                            Gson gson = new Gson();
                            String json = gson.toJson(mAliOssImageToken);
                            LocalDao.getInstance().saveString("ossToken", "ossToken", json);
                            hander.sendEmptyMessage(8);
                    }
                }

                @Override
                public void onFailed(GalleryBaseModel<AliOSSImageTokenBean> rootModel, String msg) {
                    hideDialog();
                    HandleExceptionUtil.handleException(rootModel.getResHeader(), SelectPicToSetCoverActivity.this);
                }

                @Override
                public void onError(Throwable throwable) {
                    handleException(throwable);
                }
            });
        }

    }

    /**
     * Checks the in-memory token first and treats it as valid only if its expiration, parsed as
     * "yyyy-MM-dd HH:mm:ss", is later than now. Otherwise it reads the cached JSON: an expired
     * cached token clears the field, and a live one is adopted. An empty cache returns false.
     */
    private boolean isValidateToken() {
        long currentTime = System.currentTimeMillis();
        if (mAliOssImageToken != null) {
            long xmTime = DateUtil.dateStrTomillisecond(mAliOssImageToken.getExpiration(), "yyyy-MM-dd HH:mm:ss");
            if (xmTime <= currentTime) {
                return false;
            } else {
                return true;
            }
        } else {
            String ossTokenJson = LocalDao.getInstance().getString("ossToken", "ossToken", "");
            if (!TextUtils.isEmpty(ossTokenJson)) {
                //已获取过OSDToken
                AliOSSImageTokenBean.AliOssImageToken ossToken = new Gson().fromJson(ossTokenJson, AliOSSImageTokenBean.AliOssImageToken.class);
                if (ossToken != null) {
                    long xmTime = DateUtil.dateStrTomillisecond(ossToken.getExpiration(), "yyyy-MM-dd HH:mm:ss");
                    if (currentTime >= xmTime) {
                        mAliOssImageToken = null;
                        return false;
                    } else {
                        mAliOssImageToken = ossToken;
                        return true;
                    }
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * The parameter shadows the field of the same name. The object key is "drawList/" followed by
     * a dash-free UUID of 32 hex characters and the file extension. For example, a path ending in
     * "a.jpg" gives a key ending in ".jpg".
     */
    private void upLoadImage(final AliOSSImageTokenBean.AliOssImageToken mAliOssImageToken) {
        // 构造OSSClient实例
        String type = path.substring(path.lastIndexOf("."), path.length());
        // 在移动端建议使用STS的方式初始化OSSClient
        // 其中accessKeyId，accessKeySecret，SecurityToken值需要通过app端请求传入
        final String fileame = UUID.randomUUID().toString().trim().replaceAll("-", "") + type;
        final File f = new File(path);
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mAliOssImageToken.getAccessKeyId(), mAliOssImageToken.getAccessKeySecret(), mAliOssImageToken.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSS oss = new OSSClient(mActivity, mAliOssImageToken.getEndpoint(), credentialProvider, conf);
        ObjectMetadata metadata = new ObjectMetadata();
        // Asks the storage service to encrypt the stored object with AES256 on the server side.
        metadata.setServerSideEncryption("AES256");
        Logger.YMM().e("haitian", "fileame=" + fileame + "---f.getAbsolutePath()=" + f.getAbsolutePath());
        PutObjectRequest put = new PutObjectRequest(mAliOssImageToken.getBucketName(), "drawList/" + fileame, f.getAbsolutePath(), metadata);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // 本地文件上传进度回调
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public URL is the token's CDN base plus "/" plus the object key. The local
                // file is then deleted, and the URL is returned on this activity's own intent
                // under RESULT_CODE.
                String imageUrl = mAliOssImageToken.getCdn() + "/" + request.getObjectKey();
                Logger.YMM().e("haitian", "imageUrl=" + imageUrl);
                FileUtil.deleteFile(path);
                Intent dataIntent = getIntent();
                dataIntent.putExtra("url", imageUrl);
                setResult(RESULT_CODE, dataIntent);
                finish();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {

                hideDialog();
                // Clears the cached token JSON, so the next isValidateToken call finds an empty
                // cache. Message 7 then shows the invalid-token toast.
                if (serviceException != null && "InvalidAccessKeyId".equals(serviceException.getErrorCode())) {
                    //AccessKeyId 不存在需要重新获取一次
                    LocalDao.getInstance().saveString("ossToken", "ossToken", "");
                    hander.sendEmptyMessage(7);
                } else {
                    // Both exceptions can be present at once. Each one sends its own message, so
                    // both the network and the server toasts may appear.
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        hander.sendEmptyMessage(2);
                        clientException.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        hander.sendEmptyMessage(3);
                        serviceException.printStackTrace();
                        Logger.YMM().e("ErrorCode", serviceException.getErrorCode());
                        Logger.YMM().e("RequestId", serviceException.getRequestId());
                        Logger.YMM().e("HostId", serviceException.getHostId());
                        Logger.YMM().e("RawMessage", serviceException.getRawMessage());
                    }
                }
            }
        });
    }
}
