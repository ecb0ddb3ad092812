/*
 * Edits an existing drawing list: it loads the list's detail through the view model, fills in the
 * name, description, cover and label chips, and on confirm validates the form and sends an edit
 * request. If a new local cover was picked, the image is first uploaded to Alibaba Cloud OSS with
 * a temporary STS token, and the CDN URL replaces the cover URL before submit. That token is
 * reused from memory or local storage while unexpired, and fetched from the server otherwise.
 * Upload and token results reach the UI through messages to hander. Labels are picked in a
 * fragment hosted inside a drawer.
 */
package com.galmelix.client.drawinglist.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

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
import com.galmelix.client.base.CommonBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.AliOSSImageTokenBean;
import com.galmelix.client.bean.newbean.IGalleryFilterFragmentBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.drawinglist.model.DrawingListBean;
import com.galmelix.client.drawinglist.model.LabelBean;
import com.galmelix.client.drawinglist.ui.fragment.DrawingListLabelFragment;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.draw.CreateOrEditDrawApi;
import com.galmelix.client.httpApi.third.AliYunOssAuthRequestApi;
import com.galmelix.client.main.model.HomeRecommendDrawModel;
import com.galmelix.client.main.viewmodel.ArtProductsDetailViewModel;
import com.galmelix.client.mine.myattentionmvvm.view.callback.BaseObserver;
import com.galmelix.client.response.IGalleryAddDrawDataBean;
import com.galmelix.client.thirdparty.utils.DateUtil;
import com.galmelix.client.util.FileUtil;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.HideSoftKeyboardUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.flowView.FlowLayout;
import com.galmelix.client.view.flowView.TagAdapter;
import com.galmelix.client.view.flowView.TagFlowLayout;
import com.google.gson.Gson;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class EditDrawingActivity extends CommonBaseActivity {
    protected ImageView btnLeft;

    protected TextView tvTitle;

    /**
     * Request code for the cover picker; onActivityResult acts only when this code comes back
     * together with RESULT_CODE.
     */
    public static final int REQUEST_COVER_SET_CODE = 98;

    /**
     * Serves two roles: the result code expected back from the cover picker, and the result code
     * this screen sets after a successful edit.
     */
    public static final int RESULT_CODE = 199;
    protected TextView btnRightTv;
    /**
     * Message codes handled by hander; upload callbacks post them so the dialog and toasts are
     * handled in handleMessage.
     */
    private final static int UPLOADSUCCESS = 1;//上传成功或修改数据成功
    private final static int UPLOADERROR = 2;//上传失败（本地或网络异常）
    private final static int UPLOADTOKENERROR = 3;//服务器错误
    private final static int UPLOAD_VIDEO_SERVER_ERROR = 7;//token 失效
    private final static int UPLOAD_VIDEO_ALI_TOKEN = 8;//token 成功
    /**
     * Current STS token. It is set from the server response or adopted from local storage by
     * isValidateToken, and cleared there when the stored copy has expired.
     */
    private AliOSSImageTokenBean.AliOssImageToken mAliOssImageToken;
    /**
     * Id of the drawing list being edited; it is replaced by the "id" intent extra in initViews
     * and used for the detail load, the cover picker and submit.
     */
    private String drawId="";
    /**
     * Local file of a newly picked cover. A non-empty value makes createDraw upload before
     * submitting; it is reset to "" after a successful upload.
     */
    private String path = "";
    /**
     * "pId" extra returned by the cover picker and sent unchanged with the edit request; it stays
     * empty until a cover is picked.
     */
    private String coverPid="";
    private ImageView coverImg;
    private EditText nameEdt;
    private ImageView arrowImg;
    private RelativeLayout lableRl;
    private TagFlowLayout flowLayout;
    /**
     * Selected labels; null until resetLabels first runs. createDraw refuses to submit while it is
     * null or empty.
     */
    private ArrayList<IGalleryFilterFragmentBean> labelList;
    private EditText descEdt;
    private TextView inputNumsTv;
    /**
     * Loaded detail; null until the observer succeeds, and the cover click and createDraw stop
     * with a toast while it is null.
     */
    private HomeRecommendDrawModel drawModel;
    private ArtProductsDetailViewModel viewModel;
    private View divider;
    private RelativeLayout labelLl;

    //Fragment
    private FrameLayout mDrawerContent;
    private DrawerLayout mDrawerLayout;
    private DrawingListLabelFragment filterFragment;
    private View topView;
    /**
     * Form values captured by createDraw and read later by submit, which may run only after an
     * async upload finishes.
     */
    private String sName;
    private String sSecrecy;
    private String sLIds;
    private String sDesc;
    /**
     * Cover URL to send. createDraw fills it from the loaded detail when empty, and a finished
     * upload overwrites it with the CDN URL.
     */
    private String imgUrl;

    /**
     * Created as a field during activity construction, so it uses that thread's looper. Network
     * and OSS callbacks post codes here to hide the dialog, show toasts or start an upload.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOADSUCCESS:
                    hideDialog();
                    break;
                case UPLOADERROR:
                    hideDialog();
                    showToast(R.string.public_loading_net_errtxt);
                    break;
                case UPLOAD_VIDEO_SERVER_ERROR:
                    hideDialog();
                    showToast(R.string.invalid_ali_token_tips);
                    break;
                case UPLOAD_VIDEO_ALI_TOKEN:
                    // A fresh token was stored by getKeys, so the upload starts with it.
                    upLoadImage(mAliOssImageToken);
                    break;
                case UPLOADTOKENERROR:
                    hideDialog();
                    showToast(R.string.upload_video_server_error);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before getDrawDetail because it reads drawId from the intent. The
        // observer is attached first so the detail result lands in setUpDrawData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_drawing);
        viewModel = ViewModelProviders.of(this).get(ArtProductsDetailViewModel.class);
        initViews();
        observeDrawData();
        viewModel.getDrawDetail(drawId);
        initFragment();
    }

    private void initFragment() {
        filterFragment = new DrawingListLabelFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle args = new Bundle();
        // Marks the fragment's source as "edit" through its arguments.
        args.putString("source", "edit");
        filterFragment.setArguments(args);
        // The fragment lives in drawer_content, the same view that openDrawer and closeDrawer
        // target.
        fragmentManager.beginTransaction().replace(R.id.drawer_content, filterFragment).commit();
    }

    private void initViews() {
        // getStringExtra returns null when the extra is absent, which replaces the "" default.
        drawId=getIntent().getStringExtra("id");
        nameEdt = (EditText) findViewById(R.id.nameEdt);
        coverImg = (ImageView) findViewById(R.id.coverImg);
        arrowImg = (ImageView) findViewById(R.id.arrowImg);
        divider = findViewById(R.id.action_bar_line);
        divider.setVisibility(View.GONE);
        // The cover and arrow share one branch in onClick, which opens the cover picker.
        coverImg.setOnClickListener(this);
        arrowImg.setOnClickListener(this);

        lableRl = (RelativeLayout) findViewById(R.id.lableRl);
        lableRl.setOnClickListener(this);
        flowLayout = (TagFlowLayout) findViewById(R.id.lableList);
        descEdt = (EditText) findViewById(R.id.descEdt);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerContent = (FrameLayout) findViewById(R.id.drawer_content);
        topView = findViewById(R.id.top_title_view);
        topView.setBackgroundColor(getResources().getColor(R.color.white));

        inputNumsTv = (TextView) findViewById(R.id.inputNumsTv);
        tvTitle = (TextView) findViewById(com.galmelix.e2.R.id.action_bar_title);
        tvTitle.setText(R.string.edit_draw_page_title);

        btnLeft = findViewById(R.id.action_bar_left_btn);

        btnLeft.setOnClickListener(this);
        btnRightTv = findViewById(R.id.action_bar_right_btn_text);
        btnRightTv.setText(R.string.jpush_ok_txt);
        btnRightTv.setTextColor(getResources().getColor(R.color.c1));
        btnRightTv.setOnClickListener(this);
        btnRightTv.setVisibility(View.VISIBLE);

        descEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Editable editable = descEdt.getText();
                String str = editable.toString();
                int len = editable.length();
                // Empty text just shows a count of 0.
                if (TextUtils.isEmpty(str)) {
                    inputNumsTv.setText("" + len);
                    return;
                } else if (len > 300) {
                    int delNum = len - 300;
                    String newStr = str.substring(0, i + i2 - delNum) + str.substring(i + i2);
                    descEdt.setText(newStr);
                    editable = descEdt.getText();
                    descEdt.setSelection(editable.length());
                    showToast(getString(R.string.topic_num_limit_tips));
                    len = editable.length();
                }
                // The counter shows the length after any trimming.
                inputNumsTv.setText("" + len);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        nameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Editable editable = nameEdt.getText();
                String str = editable.toString();
                int len = editable.length();
                if (len > 20) {
                    int delNum = len - 20;
                    String newStr = str.substring(0, i + i2 - delNum) + str.substring(i + i2);
                    nameEdt.setText(newStr);
                    editable = nameEdt.getText();
                    nameEdt.setSelection(editable.length());
                    showToast(getString(R.string.draw_name_num_limit_tips));
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The drawer stays locked closed except while open. It is unlocked on open so it can be
        // swiped shut, and relocked on close, so only the label row can open it.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Locks the drawer on every start so an edge swipe cannot open it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the views registered with this activity in initViews.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.action_bar_left_btn:
                finish();
                break;
            case R.id.action_bar_right_btn_text:
                // The confirm button validates and saves through createDraw.
                createDraw();
                break;
            case R.id.coverImg:
            case R.id.arrowImg:
                // The picker needs the loaded detail and at least one product in it; otherwise a
                // toast explains why nothing opens.
                if (drawModel==null){
                    showToast(getString(R.string.get_date_error_retry));
                    return;
                }
                if (drawModel.getProductList()==null||drawModel.getProductList().size()==0){
                    showToast(getString(R.string.add_cover_alert));
                    return;
                }
                // The picked cover comes back in onActivityResult.
                SelectPicToSetCoverActivity.launch(EditDrawingActivity.this,drawId,REQUEST_COVER_SET_CODE);
                break;
            case R.id.lableRl:
                // Hides the keyboard before the drawer covers the form.
                HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(EditDrawingActivity.this);
                // Syncs the fragment with the current labels: it resets the fragment, then marks
                // existing labels as selected. When labelList is still null, the fragment is left
                // untouched.
                if (filterFragment != null) {
                    if (labelList != null) {
                        if (labelList.size() != 0) {
                            filterFragment.reset();
                            filterFragment.setSelectedLabels(labelList);
                        } else {
                            filterFragment.reset();
                        }
                        Log.e("AddLabel", "选择标签为：" + labelList);
                    }
                }
                mDrawerLayout.openDrawer(mDrawerContent);
                break;

        }
    }

    private void observeDrawData() {
        // On success, stores the detail and fills the form. Errors and failed responses go to
        // HandleExceptionUtil, and the form stays empty.
        viewModel.getDrawDetailDataObserve().observe(this, new BaseObserver<HomeRecommendDrawModel>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onError(Throwable e) {
                HandleExceptionUtil.handleException(e,EditDrawingActivity.this);
            }

            @Override
            public void OnSuccessWithData(HomeRecommendDrawModel data) {
                drawModel=data;
                setUpDrawData();
            }

            @Override
            public void OnSuccessNoData() {

            }

            @Override
            public void OnFail(HomeRecommendDrawModel data) {
                // Failure details come from the response header of the returned model.
                HandleExceptionUtil.handleException(data.getHeader(),EditDrawingActivity.this);
            }
        });
    }

    /**
     * setText on both fields fires their watchers, so loaded text also gets the length caps and
     * updates the description counter. Focus is cleared afterwards so the name field is not left
     * focused.
     */
    private void setUpDrawData() {
        setLabels();
        nameEdt.setText(drawModel.getTitle());
        descEdt.setText(drawModel.getContent());
        CommonImageLoader.getLoader(EditDrawingActivity.this)
                .placeholder(R.drawable.default_bg_cdb3dd)
                .load(drawModel.getImage()).display(coverImg);
        nameEdt.clearFocus();
    }

    /**
     * 设置已选标签
     */
    private void setLabels() {
        // Turns the server labels into selected filter beans (id, title). A null or empty list
        // leaves labelList as it was, so it is null on first load.
        List<LabelBean> list=drawModel.getLabels();
        if (list!=null&&list.size()>0){
            ArrayList<IGalleryFilterFragmentBean> labels = new ArrayList<>();
            for (int h = 0; h<list.size();h++){
                IGalleryFilterFragmentBean filterFragmentBean = new IGalleryFilterFragmentBean();
                LabelBean bean=list.get(h);
                filterFragmentBean.setSelect(true);
                filterFragmentBean.setId(bean.getLabelId());
                filterFragmentBean.setTitle(bean.getLabel());
                labels.add(filterFragmentBean);
            }
            resetLabels(labels);
        }
    }

    /**
     * Replaces labelList's contents in place, keeping the same list object, and binds a fresh
     * adapter over it. Each chip's delete icon removes the entry at the position captured when
     * that chip's view was built, then asks the adapter to refresh.
     */
    public void resetLabels(ArrayList<IGalleryFilterFragmentBean> originalList) {

        if (labelList == null) {
            labelList = new ArrayList<>();
        }
        labelList.clear();
        labelList.addAll(originalList);
        flowLayout.setAdapter(new TagAdapter<IGalleryFilterFragmentBean>(labelList) {
            @Override
            public View getView(FlowLayout parent, final int position, IGalleryFilterFragmentBean item) {
                View view = getLayoutInflater().inflate(R.layout.item_tag_drawing, flowLayout, false);
                TextView textView = (TextView) view.findViewById(R.id.tv);
                textView.setText(item.getTitle());
                ImageView delImg = view.findViewById(R.id.delImg);
                delImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        labelList.remove(position);
                        flowLayout.getAdapter().notifyDataChanged();
                    }
                });

                return view;
            }
        });
    }

    /**
     * Returns the live list, not a copy, or null before any labels are set.
     */
    public ArrayList<IGalleryFilterFragmentBean> getOriginalList() {
        return labelList;
    }

    /**
     * Passes the drawing list id as the "id" extra that initViews reads.
     */
    public static void launch(Context context, String id) {
        Intent intent = new Intent();
        intent.setClass(context, EditDrawingActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen pauses.
        HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(EditDrawingActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs its checks in order: name non-empty, labels non-empty, detail loaded. It captures the
     * form into fields, defaults the cover URL and secrecy from the detail, then uploads first if
     * a local cover is pending, or submits directly.
     */
    private void createDraw() {
        String name=nameEdt.getText().toString();
        if (TextUtils.isEmpty(name)){
            showToast(getString(R.string.create_draw_name_alert));
            return;
        }
        sName=name;
        if (labelList==null||labelList.size()==0){
            showToast(getString(R.string.create_draw_label_alert));
            return;
        }
        StringBuffer stringBuffer=new StringBuffer();
        for (IGalleryFilterFragmentBean bean:labelList){
            stringBuffer.append(bean.getId());
            stringBuffer.append(",");
        }
        // Drops the trailing comma. Example: ids 3 and 7 build "3,7," and become "3,7". The
        // non-empty check above keeps length-1 from going negative.
        sLIds=stringBuffer.substring(0,stringBuffer.length()-1);
        sDesc=descEdt.getText().toString();
        if (drawModel==null){
            showToast(getString(R.string.get_date_error_retry));
            return;
        }
        if (TextUtils.isEmpty(imgUrl)){
            imgUrl=drawModel.getImage();
        }
        // Secrecy is not editable here; the loaded value is sent back unchanged.
        sSecrecy=drawModel.getSecrecy();
        if (!TextUtils.isEmpty(path)){
            getKeys();
        }else {
            submit();
        }
    }

    /**
     * Sends the captured fields with drawId and coverPid. On success it broadcasts the change,
     * returns a result and closes; on error or failure it hides the dialog and reports.
     */
    private void submit() {
        CreateOrEditDrawApi api=new CreateOrEditDrawApi(drawId,imgUrl,sName,sSecrecy,sLIds,sDesc,coverPid);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryAddDrawDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryAddDrawDataBean> data, String msg) {
                hideDialog();
                showToast(getString(R.string.edit_drawing_success_tips));
                // The launching intent itself is reused as result data, with desc and imgUrl
                // added.
                Intent intent=getIntent();
                intent.putExtra("desc",sDesc);
                intent.putExtra("imgUrl",imgUrl);
                DrawingListBean bean=new DrawingListBean();
                // Event tagged "modify_drawlist_change" carrying the new image, id, title and
                // secrecy, posted on the default EventBus.
                bean.setBaseTag("modify_drawlist_change");
                bean.setImage(imgUrl);
                bean.setDrawlistId(drawId);
                bean.setTitle(sName);
                bean.setSecrecy(sSecrecy);
               EventBus.getDefault().post(bean);
                setResult(RESULT_CODE,intent);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                hideDialog();
                EditDrawingActivity.this.handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryAddDrawDataBean> data, String msg) {
                hideDialog();
                // Server-side failure details come from getResHeader.
                HandleExceptionUtil.handleException(data.getResHeader(), EditDrawingActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a picker result carrying data is used. It stores the local path and pId and
        // previews the file; the upload waits until confirm.
        if (requestCode == REQUEST_COVER_SET_CODE && resultCode == RESULT_CODE){
            if (data == null) {
                return;
            }

            // A non-empty path here makes the next createDraw go through getKeys.
            path =  data.getStringExtra("userPhoto");
            CommonImageLoader.getLoader(EditDrawingActivity.this)
                    .placeholder(R.mipmap.img_default_item_drawing_list )
                    .load(path)
                    .display(coverImg);
            coverPid=data.getStringExtra("pId");
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open label drawer and consumes the key; otherwise normal back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mDrawerLayout.isDrawerOpen(mDrawerContent)) {
                mDrawerLayout.closeDrawer(mDrawerContent);
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    //阿里云OSS上传封面图片
    private void getKeys() {
        //根据本地的Token 判断是否直接上传图片
        if (isValidateToken()) {//本地Token有效，不从服务器中拿TOKEN
            // A non-cancelable dialog covers the whole upload-and-submit chain; later callbacks
            // hide it.
            showDialogNotCanDismiss(getString(R.string.upload_showDialog_txt));
            upLoadImage(mAliOssImageToken);
        } else {
            showDialogNotCanDismiss(getString(R.string.upload_showDialog_txt));
            // Requests a new STS token for the current account id with the fixed "3" argument.
            AliYunOssAuthRequestApi api = new AliYunOssAuthRequestApi(UserInfoUtil.getInstance().getAccountid(), "3");
            HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<AliOSSImageTokenBean>>() {

                @Override
                public void onSuccess(GalleryBaseModel<AliOSSImageTokenBean> data, String msg) {
                    // The token is cached as JSON under "ossToken" for isValidateToken. The upload
                    // is then started through hander rather than here in the callback. A response
                    // without data only hides the dialog.
                    if (data.getData() != null) {
                        mAliOssImageToken = data.getData().getImageToken();
                        Gson gson = new Gson();
                        String json = gson.toJson(mAliOssImageToken);
                        LocalDao.getInstance().saveString("ossToken", "ossToken", json);
                        hander.sendEmptyMessage(UPLOAD_VIDEO_ALI_TOKEN);
                    } else {
                        hideDialog();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    EditDrawingActivity.this.handleException(e);
                }

                @Override
                public void onFailed(GalleryBaseModel<AliOSSImageTokenBean> data, String msg) {
                    hideDialog();
                    HandleExceptionUtil.handleException(data.getResHeader(), EditDrawingActivity.this);
                }
            });
        }
    }

    /**
     * The in-memory token is valid while its expiration, parsed as "yyyy-MM-dd HH:mm:ss", is later
     * than now; if expired it returns false without clearing it. With no in-memory token it reads
     * the stored JSON, where an empty string means none. An unexpired stored token is adopted into
     * mAliOssImageToken; an expired one leaves the field null.
     */
    private boolean isValidateToken() {
        long time = System.currentTimeMillis();
        if (mAliOssImageToken != null) {
            if (DateUtil.dateStrTomillisecond(mAliOssImageToken.getExpiration(), "yyyy-MM-dd HH:mm:ss") > time) {
                return true;
            }
            return false;
        } else {
            String ossToken = LocalDao.getInstance().getString("ossToken", "ossToken", "");
            if (TextUtils.isEmpty(ossToken)) {
                return false;
            }
            Gson gson = new Gson();
            AliOSSImageTokenBean.AliOssImageToken bean = gson.fromJson(ossToken, AliOSSImageTokenBean.AliOssImageToken.class);
            if (bean == null) {
                return false;
            }

            if (time < DateUtil.dateStrTomillisecond(bean.getExpiration(), "yyyy-MM-dd HH:mm:ss")) {
                mAliOssImageToken = bean;
                return true;
            }
            mAliOssImageToken = null;
            return false;
        }

    }

    /**
     * The parameter shadows the field, so the callbacks below use the token passed in.
     */
    private void upLoadImage(AliOSSImageTokenBean.AliOssImageToken mAliOssImageToken) {
        // Extension taken from the last '.' onward, e.g. "/sd/a.jpg" becomes ".jpg".
        String fileType = path.substring(path.lastIndexOf("."), path.length());
        UUID uuid = UUID.randomUUID();
        // Object name is a random UUID with hyphens removed plus that extension.
        String fileame = uuid.toString().trim().replaceAll("-", "") + fileType;
        File f = new File(path);
        // Builds an OSS client from the STS key id, secret and security token at the token's
        // endpoint. It uses 15 s connect and socket timeouts, up to 5 concurrent requests and 2
        // retries.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mAliOssImageToken.getAccessKeyId(), mAliOssImageToken.getAccessKeySecret(), mAliOssImageToken.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSS oss = new OSSClient(mActivity, mAliOssImageToken.getEndpoint(), credentialProvider, conf);
        Logger.YMM().e("uploadTag", "fileame=" + fileame + "---f.getAbsolutePath()=" + f.getAbsolutePath());
        ObjectMetadata objectMetadata = new ObjectMetadata();
        objectMetadata.setServerSideEncryption("AES256");//设置加密
        // Uploads into the token's bucket under the "drawList/" prefix with server-side AES256
        // encryption.
        PutObjectRequest put = new PutObjectRequest(mAliOssImageToken.getBucketName(), "drawList/" + fileame, f.getAbsolutePath(), objectMetadata);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public URL is the token's CDN base, "/", then the object key. The local file
                // is deleted and path cleared so a later confirm won't upload again; submit then
                // sends the new URL.
                String url = mAliOssImageToken.getCdn() + "/" + request.getObjectKey();
                //上传成功后 需要调用上传接口
                FileUtil.deleteFile(path);
                path="";
                imgUrl=url;
                submit();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // An "InvalidAccessKeyId" error blanks only the stored token copy, not the field,
                // and reports through UPLOAD_VIDEO_SERVER_ERROR before returning. Otherwise a
                // client exception posts UPLOADERROR and a service exception posts
                // UPLOADTOKENERROR; both are posted if both are present.
                hideDialog();
                if (serviceException != null) {
                    if ("InvalidAccessKeyId".equals(serviceException.getErrorCode())) {
                        //说明token 失效
                        LocalDao.getInstance().saveString("ossToken", "ossToken", "");
                        hander.sendEmptyMessage(UPLOAD_VIDEO_SERVER_ERROR);
                        return;
                    }
                }
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    hander.sendEmptyMessage(UPLOADERROR);
                    clientException.printStackTrace();

                }
                if (serviceException != null) {
                    // 服务异常
                    hander.sendEmptyMessage(UPLOADTOKENERROR);
                    serviceException.printStackTrace();
                    // Logs the service error code, request id, host id and raw message for
                    // diagnosis.
                    Logger.YMM().e("ErrorCode", serviceException.getErrorCode());
                    Logger.YMM().e("RequestId", serviceException.getRequestId());
                    Logger.YMM().e("HostId", serviceException.getHostId());
                    Logger.YMM().e("RawMessage", serviceException.getRawMessage());
                }

            }
        });
    }

}
