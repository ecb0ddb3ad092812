/*
 * Screen for writing and publishing a circle topic or a share post: text of up to 300 characters,
 * optional images, an optional circle and an optional related work. Images, circle and work
 * choices come back from other screens as EventBus events, which rebuild imageList, imagePathList
 * and the grid, or update the group bean and productId. Tapping publish disables the button, makes
 * sure an OSS STS token is valid (memory first, then LocalDao, then a server request) and uploads
 * every selected image that has no URL yet, collecting path-to-URL pairs in bucketImagList. Upload
 * callbacks report through the synchronized count() and the hander Handler, which either publishes
 * once all images have URLs or shows an error and re-enables the button. publishTopicRequest sends
 * the joined URLs, text, group, product and share fields, then notifies other screens over
 * EventBus and finishes.
 */
package com.galmelix.client.ui.circle;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.bean.eventbean.CommunityEventBusBean;
import com.galmelix.client.bean.eventbean.CreateTopicEventBusBean;
import com.galmelix.client.bean.eventbean.CreateTopicSelectCommunityEventBusBean;
import com.galmelix.client.bean.eventbean.HomeArtClickBusBean;
import com.galmelix.client.bean.newbean.AliOSSImageTokenBean;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityGruopBean;
import com.galmelix.client.bean.newbean.IGalleryTopicsBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.user.ShareCallBackApi;
import com.galmelix.client.httpApi.third.AliYunOssAuthRequestApi;
import com.galmelix.client.httpApi.topic.PublishTopicRequestApi;
import com.galmelix.client.stats.SaveInfoToLocal;
import com.galmelix.client.thirdparty.social.UmengShare;
import com.galmelix.client.thirdparty.utils.DateUtil;
import com.galmelix.client.thirdparty.view.NoScrollGridView;
import com.galmelix.client.ui.circle.model.ShareToCircleBean;
import com.galmelix.client.ui.communitySubUi.IGalleryCommunitySelectActivity;
import com.galmelix.client.ui.photo.SelectPictureNewCropActivity;
import com.galmelix.client.ui.search.IGallerySearchExceptCommunityActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.HideSoftKeyboardUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.ShareToCircleItemView;
import com.google.gson.Gson;
import com.task.force.commonacc.sdk.http.BaseModel;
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
 * 创建话题
 */
public class IGalleryCreateNewTopicActivity extends IGalleryBaseActivity {

    /**
     * Entry-source values passed as the "from" extra; initData and publishTopicRequest compare
     * fromSource against them to choose share or topic mode and the refresh tag posted after
     * publishing.
     */
    public static final String FROM_INDEX = "index";
    public static final String FROM_DETAIL = "detail";
    public static final String FROM_SHARE = "share";
    /**
     * Request code for the storage permission request; onRequestPermissionsResult reacts only to
     * this code.
     */
    private final int REQUEST_CODE_ASK_STORAGE_PREMISSIONS = 100;


    private TextView tvCircleTopicText, tvCircleTopicText1;
    private ImageView ivAddTopicImage;
    private NoScrollGridView gridImagesView;
    private CreateImageTopicAdapter mCreateImageTopicAdapter;
    /**
     * Grid entries: one path per imageList item in the same order, followed by the
     * "addImageViewBg" marker while fewer than nine images are chosen, so a grid position equals
     * the imageList index for every real image.
     */
    private ArrayList<String> imagePathList;//存放正常路径的集合
    private EditText etTopic;
    private PubDialogUtil dialog;


    private String mC_id;
    /**
     * Set only by a "createNewTopic" selection event and reset to an empty string by any other
     * selection event; it stays null until one of those arrives and is passed to the publish
     * request as it is.
     */
    private String productId;//关联作品id
    private LinearLayout tvCircleTopicLayout; //添加圈子主题的布局

    private RelativeLayout workCommunityViewLayout; // 选择圈子布局
    private ImageView workCommunityIv; // 选择圈子背景
    private TextView workCommunityNameTipTv; // 圈子tip
    private TextView workCommunityNameTv; // 圈子名称
    private ImageView rightCommunityArrowIv; // 向右箭头

    private RelativeLayout workRelativeWorkViewLayout; // 作品布局
    private ImageView workRelativeWorkIv; // 作品背景图
    private TextView workRelativeWorkNameTipTv; // 作品tip
    private TextView workRelativeWorkNameTv; // 作品名称
    private ImageView rightRelativeWorkArrowIv; // 作品向右箭头
    private TextView inputNumsTv;
    /**
     * Not null once initViews has run: when no circle is passed in or selected, a placeholder with
     * an empty group id is used, so publishTopicRequest can read the id directly.
     */
    private IGalleryCommunityGruopBean mIGalleryCommunityGruopBean;    //已选的圈子
    private String fromSource; // 入口

    private ShareToCircleBean shareToCircleBean;

    private View shareToCircleDivider;
    private ShareToCircleItemView shareToCircleView;
    private RelativeLayout topicAddImgRl;
    /**
     * Local image path to CDN URL for each successful upload. It survives between publish
     * attempts, so images uploaded in an earlier attempt are not sent again.
     */
    private Map<String, String> bucketImagList;//成功
    /**
     * Paths whose upload failed and have not succeeded since; created in the first upload round,
     * and its existence marks every later round as a retry.
     */
    private Map<String, String> failImagList;//失败
    /**
     * Paths that failed in the current retry round only; cleared at the start of each round so
     * count() can tell when that round has finished.
     */
    private Map<String, String> refailImagList;//重传列表
    private List<ImageItem> imageList = new ArrayList<>();    //已选择的图片
    private boolean UploadingImage = false;
    /**
     * True from the second upload round on; makes onFailure also record into refailImagList and
     * makes count() compare against that list.
     */
    private boolean retryFlag = false;

    /****上传图片 ***/
    private AliOSSImageTokenBean.AliOssImageToken mAliOssImageToken;


    /**
     * Opens the screen preset to a circle; initViews then locks the circle row so the user cannot
     * change it. The form argument is stored as the "from" extra.
     */
    public static void launch(Activity activity, IGalleryCommunityGruopBean iGalleryCommunityGruopBean, String form) {
        Intent intent = new Intent(activity, IGalleryCreateNewTopicActivity.class);
        intent.putExtra("IGalleryCommunityGruopBean", iGalleryCommunityGruopBean);
        intent.putExtra("from", form);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen for a share; with no "release_video" extra, initViews reads that flag as
     * true.
     */
    public static void launch(Context activity, ShareToCircleBean shareToCircleBean, String form) {
        Intent intent = new Intent(activity, IGalleryCreateNewTopicActivity.class);
        intent.putExtra("shareBean", shareToCircleBean);
        intent.putExtra("from", form);
        activity.startActivity(intent);
    }


    /**
     * Same as the share launcher above, but sets the "release_video" flag explicitly; initViews
     * copies it into mNeedReleaseVideo.
     */
    public static void launch(Context activity, ShareToCircleBean shareToCircleBean, String form, boolean needReleaseVideo) {
        Intent intent = new Intent(activity, IGalleryCreateNewTopicActivity.class);
        intent.putExtra("shareBean", shareToCircleBean);
        intent.putExtra("from", form);
        intent.putExtra("release_video", needReleaseVideo);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_new_create_topic_layout;
    }
    @Override
    protected void setContentListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initContentView; without it the bus would keep a
        // reference to the finished activity and keep calling its handlers.
        EventBus.getDefault().unregister(this);
        hideSoftKeyBoard(etTopic);
    }

    @Override
    protected void initContentView() {
        // Registered before initViews so selection events from the picker, circle and search
        // screens reach the two uploadAllEventProcess handlers.
        EventBus.getDefault().register(this);
        initViews();
    }

    /**
     * 显示选择图片
     *
     * @param show 是否显示
     */
    private void setImageSelectDisp(final boolean show) {
        // Called with false as soon as at least one image is selected, since the grid's own add
        // cell then takes over, and with true when the selection is empty again.
        if (show) {
            tvCircleTopicLayout.setVisibility(View.VISIBLE);
            ivAddTopicImage.setVisibility(View.VISIBLE);
        } else {
            tvCircleTopicLayout.setVisibility(View.GONE);
            ivAddTopicImage.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the launch extras, finds the views and sets up the circle and related-work rows;
     * initData then adds the mode-specific layout and the text watcher.
     */
    protected void initViews() {
        // A missing "release_video" extra reads as true, so the two launchers that do not set it
        // both yield true.
        mNeedReleaseVideo = getIntent().getBooleanExtra("release_video", true);
        mIGalleryCommunityGruopBean = (IGalleryCommunityGruopBean) getIntent().getSerializableExtra("IGalleryCommunityGruopBean");
        shareToCircleBean = (ShareToCircleBean) getIntent().getSerializableExtra("shareBean");
        fromSource = getIntent().getStringExtra("from");

        etTopic = (EditText) findViewById(R.id.et_topic);
        tvCircleTopicLayout = (LinearLayout) findViewById(R.id.tv_circle_topic_layout);
        ivAddTopicImage = (ImageView) findViewById(R.id.iv_add_topic_image);
        tvCircleTopicText1 = (TextView) findViewById(R.id.tv_circle_topic_text_1);
        tvCircleTopicText = (TextView) findViewById(R.id.tv_circle_topic_text);
        gridImagesView = (NoScrollGridView) findViewById(R.id.gridview_work_topic);
        shareToCircleDivider = findViewById(R.id.shareToCircleDivider);
        shareToCircleView = (ShareToCircleItemView) findViewById(R.id.shareToCircleView);
        topicAddImgRl = (RelativeLayout) findViewById(R.id.topicAddImgRl);
        mCreateImageTopicAdapter = new CreateImageTopicAdapter(mActivity);
        gridImagesView.setAdapter(mCreateImageTopicAdapter);
        gridImagesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell holding the "addImageViewBg" marker opens the picker; any other cell is
                // a real image whose position is also its index in imageList, which
                // showDeleteImage relies on.
                if (imagePathList.get(position).equals("addImageViewBg")) {
                    insertDummyContactWrapperSdcard();
                } else {
                    showDeleteImage(position);
                }
            }
        });


        workCommunityViewLayout = (RelativeLayout) findViewById(R.id.work_community_view_layout);
        workCommunityIv = (ImageView) findViewById(R.id.work_community_iv);
        workCommunityNameTipTv = (TextView) findViewById(R.id.work_community_name_tip_tv);
        workCommunityNameTv = (TextView) findViewById(R.id.work_community_name_tv);
        rightCommunityArrowIv = (ImageView) findViewById(R.id.right_community_arrow_iv);

        workRelativeWorkViewLayout = (RelativeLayout) findViewById(R.id.work_relative_work_view_layout);
        workRelativeWorkIv = (ImageView) findViewById(R.id.work_relative_work_iv);
        workRelativeWorkNameTipTv = (TextView) findViewById(R.id.work_relative_work_name_tip_tv);
        workRelativeWorkNameTv = (TextView) findViewById(R.id.work_relative_work_name_tv);
        rightRelativeWorkArrowIv = (ImageView) findViewById(R.id.right_relative_work_arrow_iv);

        inputNumsTv = (TextView) findViewById(R.id.inputNumsTv);

        workRelativeWorkViewLayout.setVisibility(View.GONE);
        workCommunityNameTv.setText(R.string.create_topic_select_circle_tips);
        // A circle passed in by the launcher is fixed: its row is disabled, and the related-work
        // row shows only when the group name contains the literal checked below.
        if (mIGalleryCommunityGruopBean != null) {
            String ccGroupName = mIGalleryCommunityGruopBean.getCcGroupName();
            if (!TextUtils.isEmpty(ccGroupName)) {
                workCommunityNameTv.setText("#" + ccGroupName + "#");
            }

            workCommunityViewLayout.setEnabled(false);
            if (mIGalleryCommunityGruopBean.getCcGroupName().contains("艺术大家谈")) {
                workRelativeWorkViewLayout.setVisibility(View.VISIBLE);
            } else {
                workRelativeWorkViewLayout.setVisibility(View.GONE);
            }
        } else {
            // 未指定圈子，可自行选择
            mIGalleryCommunityGruopBean = new IGalleryCommunityGruopBean();
            mIGalleryCommunityGruopBean.setCcGroupId("");
            workCommunityViewLayout.setEnabled(true);
        }

        // The title bar's right button acts as publish; onClick disables it on tap and the failure
        // paths of the upload and publish requests enable it again.
        btnRightText.setText(R.string.common_string_publish_string);
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setOnClickListener(this);

        workCommunityViewLayout.setOnClickListener(this);
        workRelativeWorkViewLayout.setOnClickListener(this);
        ivAddTopicImage.setOnClickListener(this);
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadAllEventProcess(CreateTopicEventBusBean mCreateTopicEventBusBean) {
        if (mCreateTopicEventBusBean == null) {
            return;
        }
        if (imagePathList == null) {
            imagePathList = new ArrayList<>();
        }
        // imagePathList is rebuilt from scratch on every event, so its order always follows
        // imageList.
        imagePathList.clear();
        // A gallery event carries the whole selection, which filterImg merges into imageList; any
        // other type status appends one image flagged with tempPos 1.
        if (mCreateTopicEventBusBean.getTypeStatus().equals("selectPicFromGallery")) {
            if (imageList == null) {
                imageList = new ArrayList<>();
            }
            List<ImageItem> data = mCreateTopicEventBusBean.getImageList();
            filterImg(data);
        } else {
            ImageItem imagePath = new ImageItem(mCreateTopicEventBusBean.getImagePath());
            imagePath.setTempPos(1);
            imageList.add(imagePath);
        }
        for (ImageItem item : imageList) {
            imagePathList.add(item.path);
        }
        // Example: three images give four grid entries with the add marker last; nine images give
        // nine entries and no add cell.
        if (imagePathList.size() > 0) {
            setImageSelectDisp(false);
            if (imageList.size() < 9) {
                imagePathList.add("addImageViewBg");
            }
        } else {
            setImageSelectDisp(true);
        }
        mCreateImageTopicAdapter.setDataList(imagePathList);
    }

    /**
     * Merges a fresh selection into imageList in place: items with tempPos -1 that are missing
     * from img are dropped, items with any other tempPos are kept, and paths in img not yet
     * present are appended after the kept items in img order. Example: imageList [A, B] (both -1)
     * and img [B, C] give [B, C].
     */
    private  void filterImg( List<ImageItem> img) {
        List<ImageItem> remove = new ArrayList<>();
        List<ImageItem> temp = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            ImageItem item = imageList.get(i);
            // Only items with tempPos -1 can be removed, so the single image added by a
            // non-gallery event, flagged 1, survives every merge.
            if (item.getTempPos() == -1) {
                boolean isMatch = false;
                for (int j = 0; j < img.size(); j++) {
                    if (item.path.equals(img.get(j).path)) {
                        isMatch = true;
                    }
                }
                if (isMatch == false) {
                    remove.add(item);
                }
            }
        }
        imageList.removeAll(remove);
        for (int i = 0; i < img.size(); i++) {
            //  是否是新值
            ImageItem item = img.get(i);
            boolean isNew = true;
            for (int j = 0; j < imageList.size(); j++) {
                if (item.path.equals(imageList.get(j).path)) {
                    isNew = false;
                }
            }
            if (isNew) {
                temp.add(item);
            }
        }
        // New items go after all kept ones, so images already chosen keep their grid positions.
        imageList.addAll(temp);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadAllEventProcess(CreateTopicSelectCommunityEventBusBean mEventBusBean) {
        if (mEventBusBean == null) {
            return;
        }

        // The "createNewTopic" tag matches the one onClick passes to the related-work search; this
        // branch stores the chosen work's id for publishing and shows its name.
        if ("createNewTopic".equals(mEventBusBean.getBaseTag())) {
            ArtGalleryProductBean artGalleryProductBean = mEventBusBean.getArtGalleryProductBean();
            productId = artGalleryProductBean.getAgProductId();
            workRelativeWorkNameTv.setText(artGalleryProductBean.getAgProductName());
        } else {
            // Any other tag clears productId; a "circle" tag also empties the work name shown, so
            // after a circle change neither the sent id nor the label refers to the old work.
            productId = "";

            if ("circle".equals(mEventBusBean.getBaseTag())) {
                mIGalleryCommunityGruopBean = mEventBusBean.getIGalleryCommunityGruopBean();
                // A null group from the event is replaced by a placeholder with empty id and name,
                // keeping the field non-null for publishTopicRequest.
                if (mIGalleryCommunityGruopBean == null) {
                    mIGalleryCommunityGruopBean = new IGalleryCommunityGruopBean();
                    mIGalleryCommunityGruopBean.setCcGroupId("");
                    mIGalleryCommunityGruopBean.setCcGroupName("");
                }
                workRelativeWorkNameTv.setText("");
                // In share mode the related-work row stays hidden; otherwise it shows only when
                // the group name equals the literal exactly, whereas initViews tests with
                // contains.
                if ("share".equals(fromSource)) {
                    workRelativeWorkViewLayout.setVisibility(View.GONE);
                } else {
                    if ("艺术大家谈".equals(mIGalleryCommunityGruopBean.getCcGroupName())) {
                        workRelativeWorkViewLayout.setVisibility(View.VISIBLE);
                    } else {
                        workRelativeWorkViewLayout.setVisibility(View.GONE);
                    }
                }

                String ccGroupName = mIGalleryCommunityGruopBean.getCcGroupName();
                // An empty name leaves the previous label on screen.
                if (!TextUtils.isEmpty(ccGroupName)) {
                    workCommunityNameTv.setText("#" + ccGroupName + "#");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Disabling the button blocks a second publish while uploads and the request are running.
        if (v == btnRightText) { //发布话题
            btnRightText.setClickable(false);
            HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(mActivity);
            uploadingImage();
        } else if (v == workCommunityViewLayout) { // 选择圈子
            IGalleryCommunitySelectActivity.launch(mActivity);
        } else if (v == workRelativeWorkViewLayout) { // 选择关联作品
            IGallerySearchExceptCommunityActivity.launch(mActivity, "createNewTopic");
        } else if (v == ivAddTopicImage) {
            insertDummyContactWrapperSdcard();//跳转选择图片页面
        } else if (v == btnLeft) {
            HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(this);
            finish();
        } else {
            super.onClick(v);
        }
    }


    /**
     * Sets the title and layout for share or topic mode and attaches the watcher that counts
     * characters and enforces the 300-character limit.
     */
    protected void initData() {
        // Share mode shows the shared item as a non-clickable preview and hides the image row, so
        // no images can be added in this mode.
        if (FROM_SHARE.equals(fromSource)) {
            shareToCircleDivider.setVisibility(View.VISIBLE);
            shareToCircleView.setVisibility(View.VISIBLE);
            tvTitle.setText(R.string.share_txt);
            topicAddImgRl.setVisibility(View.GONE);
            shareToCircleView.setClickAble(false);
            shareToCircleView.setContainerBg(getResources().getColor(R.color.white));
            shareToCircleView.setData(shareToCircleBean);
        } else {
            tvTitle.setText(R.string.create_new_topic);
            shareToCircleView.setVisibility(View.GONE);
            shareToCircleDivider.setVisibility(View.GONE);
            topicAddImgRl.setVisibility(View.VISIBLE);
        }

        etTopic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = etTopic.getText();//已经输入的内容
                String content = editable.toString();
                int inputNum = editable.length();//已输入的字符数
                // Empty text shows a count of 0 and needs no limit check.
                if (TextUtils.isEmpty(content)) {
                    inputNumsTv.setText("" + inputNum);
                    return;
                }
                // setText inside onTextChanged runs this watcher again. The text is cut to 300
                // characters at once, so the nested call finds it within the limit.
                if (inputNum > 300) {
                    inputNum = 300;
                    String temp = content.substring(0, inputNum);
                    etTopic.setText(temp);
                    editable = etTopic.getText();
                    etTopic.setSelection(editable.length());
                    showToast(getString(R.string.topic_num_limit_tips));
                    inputNum = editable.length();
                }
                inputNumsTv.setText("" + inputNum);//显示当前输入的字符数
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * 选择图片裁切
     */
    private void insertDummyContactWrapperSdcard() {// 添加图片
        // Below Android 6.0 storage permission is granted at install time, so the picker opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both branches below ask for READ_EXTERNAL_STORAGE with the same request code; the
            // picker then opens from onRequestPermissionsResult once the user grants it.
            boolean needWrite = PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
            if (needWrite) { // 没有权限
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) { // 显示申请界面
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_STORAGE_PREMISSIONS);
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_STORAGE_PREMISSIONS);
                }
            } else {
                startSelectPictureNewCropActivity(imagePathList);
            }
        } else {
            startSelectPictureNewCropActivity(imagePathList);
        }
    }

    /**
     * Passes the current selection to the picker without its last entry, the place where
     * uploadAllEventProcess puts the add marker. Example: [a, b, addImageViewBg] gives [a, b]; a
     * null list or one with a single entry gives an empty list.
     */
    private void startSelectPictureNewCropActivity(ArrayList<String> imagePathList) {
        ArrayList<String> selectImagePath = new ArrayList<>();
        if (imagePathList != null && imagePathList.size() > 1) {
            for (int i = 0; i < imagePathList.size() - 1; i++) {
                selectImagePath.add(imagePathList.get(i));
            }
        }
        SelectPictureNewCropActivity.startActivityForResult(mActivity, selectImagePath, "upate_message_photo");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_ASK_STORAGE_PREMISSIONS) {
            // An empty result array means the request was interrupted, so nothing happens; only
            // the first result is read because one permission was requested.
            if (grantResults.length == 0)
                return;
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startSelectPictureNewCropActivity(imagePathList);
            } else {
                new AlertDialog.Builder(mActivity).setMessage(getString(R.string.check_sdcard_permission_failed_txt)).setPositiveButton(R.string.jpush_ok_txt, null).setNegativeButton(R.string.jpush_cancel_txt, null).create().show();
            }
        }
    }

    /**
     * Start of the publish flow: empty text is refused and the button re-enabled, otherwise the
     * image count goes to uploadingImages, which publishes at once or uploads first.
     */
    private void uploadingImage() {
        if (TextUtils.isEmpty(etTopic.getText().toString())) {
            showToast(getString(R.string.topic_content_empty_tips));
            btnRightText.setClickable(true);
            return;
        }

        int imageTotalNum = imageList.size();  //获取需要上传图片的数量
        uploadingImages(imageTotalNum);
    }

    /**
     * token是否可用
     */
    private boolean isValidateToken() {
        // Checks the in-memory token first and falls back to the copy that uploadingImages saved
        // in LocalDao only when memory holds none; an unexpired stored token is cached in
        // mAliOssImageToken for upLoadImages. Example: expiration parsed to 1,000,000 ms against a
        // current time of 999,999 ms gives true; equal values give false.
        boolean isValidate = true;
        long currentTime = System.currentTimeMillis();
        if (mAliOssImageToken != null) {
            long expirationTime = DateUtil.dateStrTomillisecond(mAliOssImageToken.getExpiration(), "yyyy-MM-dd HH:mm:ss");
            isValidate = expirationTime > currentTime;
        } else {
            //不在内存中，则检查数据库
            String ossToken = LocalDao.getInstance().getString("ossToken", "ossToken", "");
            if (!TextUtils.isEmpty(ossToken)) {
                AliOSSImageTokenBean.AliOssImageToken mTempToken = new Gson().fromJson(ossToken, AliOSSImageTokenBean.AliOssImageToken.class);
                if (mTempToken != null) {
                    long tempExpirationTime = DateUtil.dateStrTomillisecond(mTempToken.getExpiration(), "yyyy-MM-dd HH:mm:ss");
                    if (currentTime < tempExpirationTime) {
                        // 赋值
                        isValidate = true;
                        mAliOssImageToken = mTempToken;
                    } else {
                        // 数据库中的Token过期了这时赋值为空
                        mAliOssImageToken = null;
                        isValidate = false;
                    }
                } else {
                    //Token为空
                    isValidate = false;
                }
            } else {
                // 数据库中没有这个值
                isValidate = false;
            }
        }
        return isValidate;

    }


    private void uploadingImages(int imageTotalNum) {
        // With no images the topic is published at once and the image URL field is sent as null.
        if (imageTotalNum > 0) { //有图片需要上传
            if (isValidateToken()) {
                //Token没过期则直接传图片
                showDialogNotCanDismiss("");
                upLoadImages(mAliOssImageToken);
            } else {
                showDialogNotCanDismiss(getString(R.string.upload_showDialog_txt));
                //先请求阿里Token，再上传图片
                final AliYunOssAuthRequestApi mApi = new AliYunOssAuthRequestApi(UserInfoUtil.getInstance().getAccountid(), "2");
                HttpEngine.getInstance().doHttpRequest(mApi, new HttpRequestListener<GalleryBaseModel<AliOSSImageTokenBean>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<AliOSSImageTokenBean> response, String msg) {
                        if (response.getData() != null) {
                            mAliOssImageToken = response.getData().getImageToken();
                            String json = new Gson().toJson(mAliOssImageToken);
                            //保存在数据库中
                            LocalDao.getInstance().saveString("ossToken", "ossToken", json);
                            hander.sendEmptyMessage(8);
                        } else {
                            hideDialog();
                            btnRightText.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleException(e);
                        btnRightText.setClickable(true);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<AliOSSImageTokenBean> response, String msg) {
                        hideDialog();
                        HandleExceptionUtil.handleException(response.getResHeader(), IGalleryCreateNewTopicActivity.this);
                        btnRightText.setClickable(true);
                    }
                });
            }
        } else {
            publishTopicRequest();
        }

    }

    /**
     * Runs one upload round for every selected image that has no URL yet. Results arrive later in
     * the callbacks, which update the three maps under the activity's lock and report through
     * count() and the handler.
     */
    private void upLoadImages(AliOSSImageTokenBean.AliOssImageToken mAliOssImageToken) {

        if (bucketImagList == null) {
            bucketImagList = new HashMap<String, String>();
        }
        // failImagList is created in the first round only, so its presence marks every later round
        // as a retry.
        if (failImagList == null) {
            retryFlag = false;
            failImagList = new HashMap<String, String>();
        } else {
            retryFlag = true;
        }
        // Cleared each round so it holds only failures of the round now starting.
        if (refailImagList == null) {
            refailImagList = new HashMap<String, String>();
        } else {
            refailImagList.clear();
        }
        List<String> selectedPaths = new ArrayList<>();
        for (ImageItem item : imageList) {
            selectedPaths.add(item.path);
        }
        // Drops URLs of images removed since the last attempt, so the size comparisons here and in
        // the callbacks count only current images. Example: bucketImagList holds a and b, the user
        // removed b, and after retainAll only a remains.
        bucketImagList.keySet().retainAll(selectedPaths);
        // Every selected image already has a URL: nothing to upload, so publish directly.
        if (bucketImagList.size() == imageList.size()) {
            hander.sendEmptyMessage(1);
            return;
        }
        // index numbers only the images sent in this round, starting at 1, and is copied into
        // position for use in the callbacks.
        int index = 0;
        for (ImageItem path : imageList) {
            final String imagePath = path.path;
            if (bucketImagList.get(imagePath) != null) { //判断已上传的图片直接跳过
                continue;
            }
            index ++;
            final int position = index;
            // The object name is a random UUID without dashes plus the original extension, stored
            // under "circle/". Example: "/x/y/pic.jpg" becomes "circle/" followed by 32 hex
            // characters and ".jpg".
            String suffix = imagePath.substring(imagePath.lastIndexOf("."), imagePath.length());
            String imgName = UUID.randomUUID().toString().trim();
            imgName = imgName.replaceAll("-", "");
            imgName = imgName + suffix;//图片名称+后缀

            File file = new File(imagePath);

            // A new client is built for each image from the key id, secret and security token of
            // the current STS token.
            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mAliOssImageToken.getAccessKeyId(),
                    mAliOssImageToken.getAccessKeySecret(), mAliOssImageToken.getSecurityToken());
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
            conf.setSocketTimeout(15 * 1000); // socket超时15秒
            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
            conf.setMaxErrorRetry(2); // 失败后最大重试2次
            OSS oss = new OSSClient(mActivity, mAliOssImageToken.getEndpoint(), credentialProvider, conf);

            // 构造上传请求
            String filepath = "circle/" + imgName;

            ObjectMetadata metadata = new ObjectMetadata();
            // Asks the storage service to encrypt the object at rest with AES256.
            metadata.setServerSideEncryption("AES256");

            PutObjectRequest put = new PutObjectRequest(mAliOssImageToken.getBucketName(), filepath, file.getAbsolutePath(), metadata);
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                }
            });
            // asyncPutObject returns at once; the upload result comes back later through one of
            // the callbacks below.
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The stored URL is the token's CDN host, a slash and the object key, e.g. the
                    // CDN host followed by "/circle/<name>.jpg".
                    String imageUrl = mAliOssImageToken.getCdn() + "/" + request.getObjectKey();
                    Logger.YMM().e("TopicUpload", "imageUrl=" + imageUrl);
                    // Locks the activity, the same monitor the synchronized count() uses, so map
                    // updates and completion checks from concurrent callbacks do not interleave.
                    synchronized (IGalleryCreateNewTopicActivity.this) {
                        bucketImagList.put(imagePath, imageUrl);// 上传图片成功把图片存在map中
                        bucketImagList.put(imagePath, imageUrl);// 上传图片成功把图片存在map中
                        // A success removes the path from both failure maps, so an image that
                        // failed in an earlier round no longer counts as failed.
                        failImagList.remove(imagePath);
                        refailImagList.remove(imagePath);
                        Message msg = hander.obtainMessage();
                        msg.what = 5;
                        msg.arg1 = position ;
                        msg.arg2 = 100;
                        hander.sendMessage(msg);
                        // When every selected image has a URL, message 1 publishes; otherwise
                        // count(6) reports a partial failure only if every upload of this round
                        // has now finished.
                        if (imageList.size() == bucketImagList.size()) {
                            Message finalMsg = hander.obtainMessage();
                            finalMsg.what = 1;
                            hander.sendMessage(finalMsg);
                        } else {
                            count(6);
                        }
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    synchronized (IGalleryCreateNewTopicActivity.this) {
                        // The failure is recorded before count() checks whether the round is
                        // complete.
                        failImagList.put(imagePath, "");// 上传图片失败把图片存在map中
                        if (retryFlag) {
                            refailImagList.put(imagePath, "");// 上传图片失败把图片存在map中
                        }
                    }
                    // Result code passed to count(): 3 for a server error by default, 7 when the
                    // server rejects the access key, 2 for a local client error; a service
                    // exception overrides a client one.
                    int count = 3;
                    Message msg = hander.obtainMessage();
                    msg.what = 5;
                    msg.arg1 = position ;
                    msg.arg2 = - 1;
                    if (serviceException != null && "InvalidAccessKeyId".equals(serviceException.getErrorCode())) {   //表示token失效，清除已保存的token
                        // A rejected access key clears both the stored and the in-memory token, so
                        // the next publish goes through isValidateToken to a fresh token request.
                        LocalDao.getInstance().saveString("ossToken", "ossToken", "");
                        IGalleryCreateNewTopicActivity.this.mAliOssImageToken = null;
                        msg.what = 7;
                        count = 7;
                    } else {
                        // 请求异常
                        if (clientException != null) {
                            // 本地异常如网络异常等
                            count = 2;
                            clientException.printStackTrace();
                        }
                        if (serviceException != null) {
                            // 服务异常
                            count = 3;
                            Logger.YMM().e("ErrorCode", serviceException.getErrorCode());
                            Logger.YMM().e("RequestId", serviceException.getRequestId());
                            Logger.YMM().e("HostId", serviceException.getHostId());
                            Logger.YMM().e("RawMessage", serviceException.getRawMessage());
                        }
                    }
                    // count() is synchronized itself, so it can be called outside the block above.
                    count(count);
                }
            });
        }

    }

    /**
     * Posts failCount with arg1 set to 1 once every selected image of the round has either a URL
     * or a recorded failure. Example with three images: in the first round A succeeds and B and C
     * fail, 1 + 2 = 3, so the code is posted; in the retry round B succeeds (bucket 2), then C
     * fails, refail 1 + 2 = 3, so it is posted again. While uploads of the round are still running
     * nothing is posted.
     */
    private synchronized void count(int failCount) {
        if (retryFlag) {
            if (refailImagList.size() + bucketImagList.size() == imageList.size()) {
                hander.sendMessage(hander.obtainMessage(failCount, 1, 0));
            }
        } else {
            if (failImagList.size() + bucketImagList.size() == imageList.size()) {
                hander.sendMessage(hander.obtainMessage(failCount, 1, 0));
            }
        }

    }

    /**
     * Built with the no-argument constructor during field initialization, so it runs on the
     * activity's main thread; the upload and token callbacks post codes here so the dialog, toasts
     * and the button are changed on that thread.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes: 1 publish, 2 network error, 3 server error, 4 only hide the dialog, 6
            // some uploads failed, 7 token rejected, 8 token fetched so start uploading. 6 and 7
            // make the publish button clickable again, as do 2 and 3 when count() posts them.
            switch (msg.what) {
                case 1:
                    hideDialog();
                    publishTopicRequest();
                    break;
                case 2:
                    if (msg.arg1 == 1) btnRightText.setClickable(true);
                    hideDialog();
                    showToast(R.string.public_loading_net_errtxt);
                    break;
                case 3:
                    if (msg.arg1 == 1) btnRightText.setClickable(true);
                    hideDialog();
                    showToast(R.string.upload_video_server_error);
                    break;
                case 4:
                    hideDialog();
                    break;
                case 6:
                    btnRightText.setClickable(true);
                    hideDialog();
                    showToast(getString(R.string.img_uplod_fail_type_two));
                    break;

                case 7:
                    btnRightText.setClickable(true);
                    hideDialog();
                    showToast(R.string.invalid_ali_token_tips);
                    break;
                // Uses the token that the token request in uploadingImages has just stored in
                // memory.
                case 8://再传图片
                    upLoadImages(mAliOssImageToken);
                    break;
            }
        }
    };

    /**
     * Sends the topic with the image URLs in imageList order, the circle id, productId, the text
     * and the share fields; success notifies other screens and closes the screen, failure
     * re-enables publishing.
     */
    private void publishTopicRequest() {
        String imageUrl = null;
        StringBuilder bucketImages = null;
        // Example: imageList [a, b] with URLs u1 and u2 builds ",u1,u2", and substring(1) drops
        // the leading comma to give "u1,u2". With no uploaded images imageUrl stays null.
        if (bucketImagList != null && bucketImagList.size() > 0 && imageList != null && imageList.size() > 0) {
            bucketImages = new StringBuilder();
            for(ImageItem item  : imageList) {
                    String imgUrl = bucketImagList.get(item.path);
                    bucketImages.append("," + imgUrl);
            }
        }
        if (bucketImages != null) {
            imageUrl = bucketImages.substring(1);
        }
        // Without a share the request carries type "0" and an empty share id; share type "11" is
        // sent as "2".
        String shareType = "0";
        String shareId = "";
        if (null != shareToCircleBean) {
            shareType = "11".equals(shareToCircleBean.getShareType()) ? "2" : shareToCircleBean.getShareType();
            shareId = shareToCircleBean.getShareId();
        }
        if (mIGalleryCommunityGruopBean != null) {
            // 圈子Id
            mIGalleryCommunityGruopBean.getCcGroupId();
        }


        showDialogNotCanDismiss(getString(R.string.topic_publis_string));
        PublishTopicRequestApi api = new PublishTopicRequestApi(UserInfoUtil.getInstance().getAccountid(), imageUrl, null, mIGalleryCommunityGruopBean.getCcGroupId(), productId, etTopic.getEditableText().toString(), shareType, shareId);

        // 分享时把分享内容记录到本地
        if (FROM_SHARE.equals(fromSource)) {
            // Share types "4" and "2" are saved locally with codes "1" and "2"; other share types
            // are not saved.
            if ("4".equals(shareToCircleBean.getShareType())){
                SaveInfoToLocal.saveInfoWithContent("share",
                        shareId, "1",   etTopic.getEditableText().toString());
            } else if ("2".equals(shareToCircleBean.getShareType())) {
                SaveInfoToLocal.saveInfoWithContent("share",
                        shareId, "2",   etTopic.getEditableText().toString());
            }
        }

        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryTopicsBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryTopicsBean> response, String msg) {
                hideDialog();
                // 刷新圈子
                CommunityEventBusBean communityEventBusBean = new CommunityEventBusBean();
                // After a share, other screens receive a "share_done" event with UmengShare's
                // static pid and type, and ShareCallBackApi reports the share; the static fields
                // are cleared whatever that request returns.
                if (FROM_SHARE.equals(fromSource)) { // 分享来的
                    HomeArtClickBusBean homeArtClickBusBean = new HomeArtClickBusBean();
                    homeArtClickBusBean.setId(UmengShare.pid);
                    homeArtClickBusBean.setType(UmengShare.type);
                    homeArtClickBusBean.setTag("share_done");
                    EventBus.getDefault().post(homeArtClickBusBean);

                    ShareCallBackApi shareCallBackApi = new ShareCallBackApi(UmengShare.pid, UmengShare.type);
                    HttpEngine.getInstance().doHttpRequest(shareCallBackApi, new HttpRequestListener<BaseModel>() {
                        @Override
                        public void onSuccess(BaseModel response, String msg) {
                            UmengShare.pid = "";
                            UmengShare.type = "";
                        }

                        @Override
                        public void onError(Throwable e) {
                            UmengShare.pid = "";
                            UmengShare.type = "";
                        }

                        @Override
                        public void onFailed(BaseModel response, String msg) {
                            UmengShare.pid = "";
                            UmengShare.type = "";
                        }
                    });
                } else {
                    // The refresh tag follows the entry source; any other source posts the event
                    // without a tag.
                    if (FROM_INDEX.equals(fromSource)) {
                        communityEventBusBean.setBaseTag("topic_add_index");
                    } else if (FROM_DETAIL.equals(fromSource)) {
                        communityEventBusBean.setBaseTag("topic_add_detail");
                    }
                    EventBus.getDefault().post(communityEventBusBean);
                }


                showToast(getString(R.string.topic_publish_success));
                // The screen closes only after success, so a failed publish leaves the text and
                // images in place for another try.
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // Errors show a toast and re-enable publishing; URLs already in bucketImagList
                // stay there, so a retry skips those images.
                showToast(getString(R.string.common_string_img_upload_fail));
                handleException(e);
                btnRightText.setClickable(true);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryTopicsBean> response, String msg) {
                hideDialog();
                HandleExceptionUtil.handleException(response.getResHeader(), IGalleryCreateNewTopicActivity.this);
                btnRightText.setClickable(true);
            }
        });
    }


    private void submit() {

        // 获取发布内容
        String content = etTopic.getText().toString();

        if (mC_id == null) {
            mC_id = "";
        }
    }

    /**
     * 弹出删除图片的确认对话框
     */
    private void showDeleteImage(final int position) {
        // The dialog helper is created on first use and reused afterwards.
        if (dialog == null) {
            dialog = new PubDialogUtil(mActivity);
        }

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        TextView mText = (TextView) dialogView.findViewById(R.id.tv_dialog_text);
        mText.setText(R.string.del_img_confirm_title_tips);
        dialog.showDialog(dialogView,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is a grid position, which equals the imageList index because
                        // the add marker only ever comes last. The shortened list is reposted as a
                        // gallery selection event, so uploadAllEventProcess rebuilds the grid
                        // through its usual path and filterImg finds every remaining item already
                        // present.
                        imageList.remove(position);
                        CreateTopicEventBusBean mCreateTopicEventBusBean = new CreateTopicEventBusBean();
                        mCreateTopicEventBusBean.setImageList(imageList);
                        mCreateTopicEventBusBean.setTypeStatus("selectPicFromGallery");
                        EventBus.getDefault().post(mCreateTopicEventBusBean);
                        dialog.dismiss();
                    }

                }, false, null);
    }
}
