/*
 * Collects the details of a work and publishes it, either as a single cropped image (public or
 * private), a private set of up to eight images shown in a grid, or an edit of an existing work.
 * The launch extras choose the mode in initViews; submitting runs upLoadOkCommit, which validates
 * the form into mIGalleryWorkUploadBean, then checkPushResult, then doUpload. doUpload either
 * publishes straight away or fetches temporary storage credentials in getKeys and uploads the
 * files with the object storage SDK before publishRequest posts the metadata. SDK callbacks arrive
 * off the main thread, so results reach the UI through the handler field hander. EventBus events
 * from picker screens feed category, themes, tags, size, images and device ids back into the same
 * bean.
 */
package com.galmelix.client.ui.works;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.CreatePrivateImageAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.bean.ThemeList;
import com.galmelix.client.bean.eventbean.CreateTopicEventBusBean;
import com.galmelix.client.bean.eventbean.PrivateProductSubmitEventBusBean;
import com.galmelix.client.bean.eventbean.UploadPushMacIdEventBusBean;
import com.galmelix.client.bean.eventbean.UploadWorksEventBusBean;
import com.galmelix.client.bean.newbean.AliOSSImageTokenBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bean.newbean.IGalleryWorkBean;
import com.galmelix.client.bean.newbean.IGalleryWorkClassTypeBean;
import com.galmelix.client.bean.newbean.IGalleryWorkUploadBean;
import com.galmelix.client.bean.newbean.PrivateMutilBean;
import com.galmelix.client.bean.newbean.SwitchTypeResultBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.config.CacheManager;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.MyEquipmentListRequestApi;
import com.galmelix.client.httpApi.setting.SwitchTypeGetApi;
import com.galmelix.client.httpApi.third.AliYunOssAuthRequestApi;
import com.galmelix.client.httpApi.work.PublicWorksUploadRequestApi;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.mine.mypush.ui.MultiPicDevicesPushActivity;
import com.galmelix.client.mine.over4k.eventbean.Over4kEventBean;
import com.galmelix.client.mine.over4k.utils.ImageUtils;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.scan.ScanActivity;
import com.galmelix.client.thirdparty.bean.ClipImgBean;
import com.galmelix.client.thirdparty.utils.DateUtil;
import com.galmelix.client.thirdparty.utils.PhotoUtil;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.thirdparty.view.NoScrollGridView;
import com.galmelix.client.ui.authentication.AgreementActivity;
import com.galmelix.client.ui.fragment.fragmentsub.MyPublicUpPhotoActivity;
import com.galmelix.client.ui.photo.SelectPictureNewCropActivity;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.FileUtil;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.HideSoftKeyboardUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.widget.DeleteConfirmDialog;
import com.galmelix.client.view.widget.MaxLengthEditText;
import com.google.gson.Gson;
import com.task.force.commonacc.sdk.dragphotoview.DragPhotoViewActivity;
import com.task.force.commonacc.sdk.http.HeaderResponse;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.ImageTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我要上传
 */
public class UploadingNewWorksActivity extends IGalleryBaseActivity implements CreatePrivateImageAdapter.DeleteCallBack {
    /**
     * True when the screen was opened with an existing IGalleryWorkUploadBean to edit. Fields are
     * then prefilled, no image is uploaded, and doUpload publishes directly.
     */
    private boolean isCheckEdit = false;
    /**
     * Read from the launch extra only in new-upload mode, defaulting to true there; in edit mode
     * it stays false. It gates the save-to-album button and decides the ifDownload flag sent for
     * private uploads.
     */
    private boolean allowSavingLocal;
    /**
     * Read from the "showSaveLocal" extra with default true. The launchers in this class do not
     * put that extra, so they leave it true.
     */
    private boolean showSaveLocal;
    private ScrollView scrollLayoutUploading;

    /**
     * tvUploadingWorks shows the image in public mode; the second view is made visible only for a
     * single private image.
     */
    private ImageView tvUploadingWorks, tvUploadingWorksSinglePrivate;
    /**
     * Grid used only in multi-image private mode; its cells come from imagePathList.
     */
    private NoScrollGridView gridImagesView;
    private MaxLengthEditText etWorksName, etWorksDesc;
    /**
     * 上传按钮
     */
    private Button btnUploadingOk;
    /**
     * 作品图片路径
     */
    private String imgPath;
    /**
     * 作品保密性
     */
    private String worksSecrecy = "2";
    /**
     * 作品名称
     */
    private String title = "";

    /**
     * 作品描述
     */
    private String content = "";

    /**
     * 作品上传类型
     */
    private String publishType;
    /**
     * 上传所属的入口标识
     */
    private String plates;

    /**
     * 图片的宽度
     */
    private String width = "";
    /**
     * 图片的高度
     */
    private String height = "";
    /**
     * 图片bean类
     */
    private ClipImgBean clipImgBean;
    //是否同时推送到设备
    private CheckBox pushChb;
    //设置为4k图片
    private CheckBox to4KChb;
    /**
     * Tapping either row toggles its checkbox in onClick, so the whole row acts as the touch
     * target.
     */
    private LinearLayout pushLl, to4KLl;
    /**
     * Made visible only in multi-image private mode. Its checkbox decides the type value ("2"
     * checked, "1" not) that publishRequest sends.
     */
    private LinearLayout privateDrawingLayout;

    /**
     * publishType value that selects multi-image private mode; it is compared against publishType
     * throughout the class.
     */
    public static final String PRIVATE_MUTIL = "private_mutil";
    /**
     * Cells shown by the grid adapter, one per image in imageList order plus a trailing
     * "addImageViewBg" marker cell while fewer than eight images are chosen. Each cell's process
     * value holds upload progress, with -1 as the initial value.
     */
    private ArrayList<PrivateMutilBean> imagePathList;
    /**
     * Grid adapter; this activity is passed as its delete callback, so onDelete receives grid
     * positions.
     */
    private CreatePrivateImageAdapter mCreatePrivateImageAdapter;
    /**
     * Images selected in multi-image mode, replaced by the "imgs" extra at start. The position of
     * an image here is also its grid cell index and the index carried in progress messages.
     */
    private List<ImageItem> imageList = new ArrayList<>();
    private PubDialogUtil bindDialog;
    /**
     * Created on first use in checkPushResult for the no-device prompt and reused afterwards.
     */
    private PubDialogUtil dialog;

    /**
     * Images taken with the camera, keyed by their file path.
     */
    private Map<String, ImageItem> cameraMap;

    /**
     * Request body for the publish call. It is filled step by step by upLoadOkCommit,
     * checkPushResult, getDevices, the upload callbacks and publishRequest. It is new in
     * new-upload mode and comes from the launch intent in edit mode.
     */
    private IGalleryWorkUploadBean mIGalleryWorkUploadBean;

    /**
     * Maps local path to CDN URL for images already uploaded in multi-image mode. Entries survive
     * between submit attempts, so upLoadImages skips finished files. When its size equals
     * imageList's size, the upload is complete and publishing starts.
     */
    private Map<String, String> bucketImagList;
    /**
     * Temporary storage credentials, also persisted as JSON under the "ossToken" key. The field
     * and the stored copy are cleared when the storage service answers InvalidAccessKeyId.
     */
    private AliOSSImageTokenBean.AliOssImageToken mAliOssImageToken;
    //图片上传失败索引集合
    private Map<String, String> failImagList;
    //图片重新上传失败索引集合
    private Map<String, String> refailImagList;

    /**
     * Device id chosen when exactly one device is bound, or the first usable device when
     * getDevices gets no explicit ids.
     */
    private String macIds;

    /**
     * 公共上传信息
     */
    private View includeWorkPublic;
    /**
     * Fields of the public-only section inside includeWorkPublic, which selectPublicOrPrivate
     * hides for private uploads.
     */
    private TextView userNameTv;
    private MaxLengthEditText uploadWorksUserName, libWorksBelongsEt;
    private RelativeLayout worksTypeLayout, worksSizeLayout, worksKeysLayout, worksTagsLayout;
    private TextView spinnerWorksYearTv, libWorksBelongsTv, worksPriceTv, worksNumTv, worksSizeTv, worksKeysTv, worksKeysDetailsTv, worksTagsTv, worksTagsDetailsTv;
    private EditText spinnerWorksYear;
    private EditText worksPriceEt;
    private EditText worksNumEt;
    private ImageView rightArrowIv, rightSizeArrowIv, rightKeysArrowIv, rightTagsArrowIv;
    /**
     * Upper bound for the year field; the year watcher rejects any value above it.
     */
    private int nowYear;//当前年份
    private String author;
    private String collectPrice;
    private String collectNum;
    /**
     * Selected themes, handed to the theme picker and replaced when it reports back. In edit mode
     * the list is rebuilt from the stored comma-separated names and ids.
     */
    private ArrayList<ThemeList> mThemeLists;
    /**
     * Selected tags, handed to the tag picker and replaced when it reports back.
     */
    private ArrayList<String> mTagsList;
    /**
     * Selected category. A public upload is rejected while this is null.
     */
    private IGalleryWorkClassTypeBean workClassList;
    private String worksSize;
    private String worksOwner;
    /**
     * Comma-separated theme ids taken from the tag of worksKeysDetailsTv at submit time; the value
     * is kept between attempts.
     */
    private String themeTags;
    private String workTags;
    private String classTypeId;
    private String createYears;
    private TextView worksTypeTv;
    /**
     * Checkbox whose state becomes the type value sent for multi-image uploads.
     */
    private CheckBox privateDrawing;
    private View publicDescDivider;//公开上传时的分割线 默认隐藏
    private TextView publicDescTipsTv;//公开上传时模块分割线下提示文字 默认隐藏
    private Button btnSaveLocal;//保存到本地

    /**
     * Guards against acting on device-selection events more than once, as described at
     * uploadPushMacIds.
     */
    private boolean mIsPushing = false;

    /**
     * Opens a new single-image upload for a result and refuses to open when the clip has no path.
     * plates travels under the "cropType" key, and no save flag is put, so initViews defaults
     * allowSavingLocal to true. A successful publish returns RESULT_OK to the caller's request
     * code.
     */
    public static void startActivity(Activity activity, ClipImgBean clipImgBean,
                                    String plates, String publishType, int requestCode, String width, String height) {
        if (TextUtils.isEmpty(clipImgBean.getPath())) {
            ToastUtils.showToast(activity.getString(R.string.upload_work_img_error));
            return;
        }
        Intent intent = new Intent(activity, UploadingNewWorksActivity.class);
        intent.putExtra("isCheckEdit", false);
        intent.putExtra("clipImgBean", clipImgBean);
        intent.putExtra("cropType", plates);
        intent.putExtra("publishType", publishType);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the launcher above, but passes the save-to-album flag. False hides the save button
     * and makes a private upload send ifDownload "0".
     */
    public static void startActivity(Activity activity, ClipImgBean clipImgBean,
                                    String plates, String publishType, int requestCode, String width, String height,
                                    boolean allowSaving) {
        if (TextUtils.isEmpty(clipImgBean.getPath())) {
            ToastUtils.showToast(activity.getString(R.string.upload_work_img_error));
            return;
        }
        Intent intent = new Intent(activity, UploadingNewWorksActivity.class);
        intent.putExtra("isCheckEdit", false);
        intent.putExtra("clipImgBean", clipImgBean);
        intent.putExtra("cropType", plates);
        intent.putExtra("publishType", publishType);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("allowSavingLocal", allowSaving);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the editor for an existing work with request code 99. On success the screen finishes
     * with RESULT_EDIT_DONE and a "work" extra.
     */
    public static void startActivity(Activity activity,
                                    IGalleryWorkUploadBean iGalleryWorkUploadBean) {
        if (iGalleryWorkUploadBean == null) {
            ToastUtils.showToast(R.string.common_string_data_error);
            return;
        }
        Intent intent = new Intent(activity, UploadingNewWorksActivity.class);
        intent.putExtra("isCheckEdit", true);
        intent.putExtra("IGalleryWorkUploadBean", iGalleryWorkUploadBean);
        activity.startActivityForResult(intent, 99);
    }

    /**
     * Edit launcher that does not ask for a result. The caller therefore sees completion only
     * through the broadcast and the EventBus post made in publishRequest.
     */
    public static void startActivity(Context context,
                                    IGalleryWorkUploadBean iGalleryWorkUploadBean) {
        if (iGalleryWorkUploadBean == null) {
            ToastUtils.showToast(R.string.common_string_data_error);
            return;
        }
        Intent intent = new Intent(context, UploadingNewWorksActivity.class);
        intent.putExtra("isCheckEdit", true);
        intent.putExtra("IGalleryWorkUploadBean", iGalleryWorkUploadBean);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_new_uploading_works_layout;
    }

    @Override
    protected void initContentView() {
        // Clears the flag that checkPushResult stores before sending the user to bind a device, so
        // a value left from an earlier visit does not carry over. initViews must run before
        // initData, because initData reads publishType and the views found there.
        LocalDao.getInstance().remove("upload_push", "need_push");
        initViews();
        initData();
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard for every editable field once the screen is no longer visible.
        hideSoftKeyBoard(etWorksName);
        hideSoftKeyBoard(etWorksDesc);
        hideSoftKeyBoard(uploadWorksUserName);
        hideSoftKeyBoard(spinnerWorksYear);
        hideSoftKeyBoard(libWorksBelongsEt);
        hideSoftKeyBoard(worksPriceEt);
        hideSoftKeyBoard(worksNumEt);
    }

    /**
     * Reads the launch extras, decides the mode and finds the views. It must run before
     * initPublicView, which it calls itself, because that method reads publishType, imgPath,
     * isCheckEdit and allowSavingLocal.
     */
    protected void initViews() {
        tvTitle.setText(R.string.label_upload_product);
        // Registered here and unregistered in onDestroy, so the picker events can arrive while the
        // screen exists.
        EventBus.getDefault().register(this);
        Calendar calendar = Calendar.getInstance();
        cameraMap = new HashMap<>();
        nowYear = calendar.get(Calendar.YEAR);
        // Only the new-upload launchers put these extras; in edit mode both stay null.
        // checkEditedImage parses them only when clipImgBean is set, which happens only in new
        // mode.
        width = getIntent().getStringExtra("width");
        height = getIntent().getStringExtra("height");

        isCheckEdit = getIntent().getBooleanExtra("isCheckEdit", false);
        // Edit mode forces publishType "uploadingPhoto", so the public form is shown. imgPath
        // becomes the work's stored image URL rather than a local file.
        if (isCheckEdit) {
            mIGalleryWorkUploadBean = (IGalleryWorkUploadBean) getIntent().getSerializableExtra("IGalleryWorkUploadBean");
            plates = mIGalleryWorkUploadBean.getPlates();
            publishType = "uploadingPhoto";
            imgPath = mIGalleryWorkUploadBean.getImage();
        } else {
            mIGalleryWorkUploadBean = new IGalleryWorkUploadBean();
            clipImgBean = (ClipImgBean) getIntent().getSerializableExtra("clipImgBean");
            if (clipImgBean != null)
                imgPath = clipImgBean.getTempUrl();
            plates = getIntent().getStringExtra("cropType");
            publishType = getIntent().getStringExtra("publishType");
            // Defaults to true, so the first launcher, which omits the extra, allows saving.
            allowSavingLocal = getIntent().getBooleanExtra("allowSavingLocal", true);
            showSaveLocal = getIntent().getBooleanExtra("showSaveLocal", true);
        }

        scrollLayoutUploading = (ScrollView) findViewById(R.id.scroll_layout_uploading);

        tvUploadingWorks = (ImageView) findViewById(R.id.tv_uploading_works);
        tvUploadingWorksSinglePrivate = (ImageView) findViewById(R.id.tv_uploading_works_single_private);

        gridImagesView = (NoScrollGridView) findViewById(R.id.gridview_work_private);

        etWorksName = (MaxLengthEditText) findViewById(R.id.et_works_name);
        etWorksDesc = (MaxLengthEditText) findViewById(R.id.et_works_desc);

        btnUploadingOk = (Button) findViewById(R.id.btn_uploading_ok);

        includeWorkPublic = findViewById(R.id.include_work_public);
        pushLl = (LinearLayout) findViewById(R.id.pushLl);
        to4KLl = (LinearLayout) findViewById(R.id.to4KLl);
        to4KChb = (CheckBox) findViewById(R.id.to4KChb);
        // These rows share the activity's onClick; initPublicView registers the remaining
        // clickable views.
        pushLl.setOnClickListener(this);
        to4KLl.setOnClickListener(this);

        // Cached user whose nickname feeds the default title, description and author.
        UserBean systemUserBean = UserInfoUtil.getInstance().getCacheUser();

        // Must come before the checkbox and layout calls below, because pushChb, privateDrawing
        // and privateDrawingLayout are found inside it.
        initPublicView();
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.mipmap.doubt);
        btnRight.setOnClickListener(this);
        // Private modes show the default title and description as hints; upLoadOkCommit
        // substitutes the same text when those fields are left blank.
        if (publishType.equals("uploadingPrivatePhoto") || PRIVATE_MUTIL.equals(publishType)) {
            etWorksName.setHint(systemUserBean.getNike() + getString(R.string.upload_default_name));
            etWorksDesc.setHint(systemUserBean.getNike() + getString(R.string.upload_default_desc));
            pushLl.setVisibility(View.VISIBLE);

            if (PRIVATE_MUTIL.equals(publishType)) {
                privateDrawingLayout.setVisibility(View.VISIBLE);
                // The "imgs" extra supplies the initial images; initMutilPrivate then builds the
                // grid cells from them.
                imageList = (List<ImageItem>) getIntent().getSerializableExtra("imgs");
                initMutilPrivate();
            } else {
                tvUploadingWorksSinglePrivate.setVisibility(View.VISIBLE);
                tvUploadingWorks.setVisibility(View.GONE);
                CommonImageLoader.getLoader(this).placeholder(com.galmelix.client.R.drawable.igallery_bg_default)
                        .fitCenter().load(imgPath).display(tvUploadingWorksSinglePrivate);
            }
            pushChb.setChecked(true);
        } else {
            pushChb.setChecked(false);
        }
        // The per-mode checks above are overwritten here by the per-account saved choice (default
        // true), so the stored preference decides the initial push state in every mode.
        boolean pushStatus = LocalDao.getInstance().getBoolean("checkedPush_" + UserInfoUtil.getInstance().getAccountid(), "checkedPush_", true);
        pushChb.setChecked(pushStatus);
        // Same per-account restore for the drawing option, using the key spelled as it is stored.
        boolean drawingStatus = LocalDao.getInstance().getBoolean("checkedPirvateDrawing_" + UserInfoUtil.getInstance().getAccountid(), "checkedPirvateDrawing_", true);
        privateDrawing.setChecked(drawingStatus);
    }

    /**
     * Shows the option when ImageUtils.checkImageLower4k reports a listed image or
     * checkEditedImage reports the single clip. It restores the per-account saved choice (default
     * checked); otherwise it hides and unchecks the row, so publishRequest sends ifOver "0". It is
     * called from queryShow4kCheckBox when the server switch is on.
     */
    private void checkNeedShow4kTip() {
        if (ImageUtils.checkImageLower4k(imageList) || checkEditedImage()) {
            boolean status4k = LocalDao.getInstance().getBoolean("checked4k_" + UserInfoUtil.getInstance().getAccountid(), "checked4k_", true);
            to4KLl.setVisibility(View.VISIBLE);
            to4KChb.setChecked(status4k);
            // The listener is attached after setChecked, so restoring the saved value does not
            // write it back. Each later toggle is saved under "checked4k_<accountId>".
            to4KChb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    LocalDao.getInstance().saveBoolean("checked4k_" + UserInfoUtil.getInstance().getAccountid(), "checked4k_", isChecked);
                }
            });
        } else {
            hideOver4kLayout();
        }
    }

    /**
     * Returns true only for a new single-image upload whose longer side, from the width and height
     * extras, is below 3840. For example "1920"/"1080" gives 1920 and true, while "3000"/"4000"
     * gives 4000 and false. Both extras must be decimal integer strings, because Integer.parseInt
     * throws NumberFormatException otherwise.
     */
    private boolean checkEditedImage() {
        if (clipImgBean == null) return false;
        int w = Integer.parseInt(width);
        int h = Integer.parseInt(height);
        int r = w > h ? w : h;
        if (r < 3840) return true;
        return false;
    }

    /**
     * Switches the preview to the grid and attaches an adapter that reports deletions back through
     * onDelete. The cells are filled before the adapter is set on the grid. Tapping the add cell
     * asks for storage access and opens the picker; tapping an image opens the full-screen viewer
     * over every image, starting at the first.
     */
    private void initMutilPrivate() {
        tvUploadingWorksSinglePrivate.setVisibility(View.GONE);
        tvUploadingWorks.setVisibility(View.GONE);
        gridImagesView.setVisibility(View.VISIBLE);
        mCreatePrivateImageAdapter = new CreatePrivateImageAdapter(mActivity, this);
        getImagePath();
        gridImagesView.setAdapter(mCreatePrivateImageAdapter);
        gridImagesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The add cell is recognised only by the "addImageViewBg" marker URL that
                // getImagePath appends.
                if (imagePathList.get(position).getUrl().equals("addImageViewBg")) {
                    insertDummyContactWrapperSdcard();
                } else {
                    ArrayList imgUrlList = new ArrayList<String>();
                    for (int i = 0; i < imageList.size(); i++) {
                        imgUrlList.add(imageList.get(i).path);
                    }
                    DragPhotoViewActivity.launch(UploadingNewWorksActivity.this, imgUrlList, 0);
                }
            }
        });
    }

    /**
     * 初始化公共上传信息
     */
    private void initPublicView() {
        // Finds the views of the public form and wires the checkboxes so each toggle is saved per
        // account. It also registers click handlers, prefills values in edit mode, and installs
        // input limiters on year, price and count. It relies on btnUploadingOk having been found
        // in initViews before this call.
        this.userNameTv = (TextView) findViewById(R.id.user_name_tv);
        this.uploadWorksUserName = (MaxLengthEditText) findViewById(R.id.upload_works_user_name);
        this.worksTypeLayout = (RelativeLayout) findViewById(R.id.works_type_layout);
        this.worksTypeTv = (TextView) findViewById(R.id.works_type_tv);
        this.rightArrowIv = (ImageView) findViewById(R.id.right_arrow_iv);
        this.spinnerWorksYearTv = (TextView) findViewById(R.id.spinner_works_year_tv);
        this.spinnerWorksYear = (EditText) findViewById(R.id.spinner_works_year);
        this.worksSizeLayout = (RelativeLayout) findViewById(R.id.works_size_layout);
        this.worksSizeTv = (TextView) findViewById(R.id.works_size_tv);
        this.rightSizeArrowIv = (ImageView) findViewById(R.id.right_size_arrow_iv);
        this.libWorksBelongsTv = (TextView) findViewById(R.id.lib_works_belongs_tv);
        this.libWorksBelongsEt = (MaxLengthEditText) findViewById(R.id.lib_works_belongs_et);
        this.worksKeysLayout = (RelativeLayout) findViewById(R.id.works_keys_layout);
        this.worksKeysTv = (TextView) findViewById(R.id.works_keys_tv);
        this.worksKeysDetailsTv = (TextView) findViewById(R.id.works_keys_details_tv);
        this.rightKeysArrowIv = (ImageView) findViewById(R.id.right_keys_arrow_iv);
        this.worksTagsLayout = (RelativeLayout) findViewById(R.id.works_tags_layout);
        this.worksTagsTv = (TextView) findViewById(R.id.works_tags_tv);
        this.worksTagsDetailsTv = (TextView) findViewById(R.id.works_tags_details_tv);
        this.rightTagsArrowIv = (ImageView) findViewById(R.id.right_tags_arrow_iv);
        this.worksPriceTv = (TextView) findViewById(R.id.works_price_tv);
        this.worksPriceEt = (EditText) findViewById(R.id.works_price_et);
        this.worksNumTv = (TextView) findViewById(R.id.works_num_tv);
        this.worksNumEt = (EditText) findViewById(R.id.works_num_et);
        // The count row is hidden. In new mode its field stays empty, and upLoadOkCommit then
        // sends "0".
        findViewById(R.id.rl_num).setVisibility(View.GONE);
        privateDrawing = (CheckBox) findView(R.id.check_private_drawing);
        // These initial checks are replaced by the saved preferences at the end of initViews.
        privateDrawing.setChecked(true);

        pushChb = (CheckBox) findViewById(R.id.pushChb);
        pushChb.setChecked(true);

        // Each toggle is saved under "checkedPush_<accountId>", which initViews reads back on the
        // next visit.
        pushChb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LocalDao.getInstance().saveBoolean("checkedPush_" + UserInfoUtil.getInstance().getAccountid(), "checkedPush_", isChecked);
            }
        });

        privateDrawing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LocalDao.getInstance().saveBoolean("checkedPirvateDrawing_" + UserInfoUtil.getInstance().getAccountid(), "checkedPirvateDrawing_", isChecked);
            }
        });
        privateDrawingLayout = (LinearLayout) findView(R.id.layout_private_drawing);

        publicDescDivider = findViewById(R.id.publicDescDivider);
        publicDescTipsTv = (TextView) findViewById(R.id.publicDescTv);

        privateDrawingLayout.setOnClickListener(this);
        btnUploadingOk.setOnClickListener(this);
        worksTypeLayout.setOnClickListener(this);
        worksSizeLayout.setOnClickListener(this);
        worksKeysLayout.setOnClickListener(this);
        worksTagsLayout.setOnClickListener(this);
        btnSaveLocal = (Button) findViewById(R.id.btn_save_local);
        // Both flags must be true for the button to show, and selectPublicOrPrivate hides it again
        // for public uploads.
        btnSaveLocal.setVisibility(allowSavingLocal && showSaveLocal ? View.VISIBLE : View.GONE);
        btnSaveLocal.setOnClickListener(this);

        UserBean systemUserBean = UserInfoUtil.getInstance().getCacheUser();
        // Only public mode gets the nickname as the author hint; upLoadOkCommit uses the same
        // nickname when the author field is blank.
        if (publishType.equals("uploadingPhoto"))
            uploadWorksUserName.setHint(systemUserBean.getNike());

        // Loaded in every mode; in single private mode a different view is made visible to show
        // the image.
        CommonImageLoader.getLoader(this).placeholder(com.galmelix.client.R.drawable.igallery_bg_default)
                .fitCenter().load(imgPath).display(tvUploadingWorks);

        // Prefills the form from the stored work and rebuilds the category, theme and tag
        // selections so the pickers open with them already chosen.
        if (isCheckEdit && null != mIGalleryWorkUploadBean) {
            etWorksName.setText(mIGalleryWorkUploadBean.getTitle());
            etWorksDesc.setText(mIGalleryWorkUploadBean.getContent());
            uploadWorksUserName.setText(mIGalleryWorkUploadBean.getAthena());
            libWorksBelongsEt.setText(mIGalleryWorkUploadBean.getCollection());
            worksPriceEt.setText(mIGalleryWorkUploadBean.getCollPrice());
            worksNumEt.setText(mIGalleryWorkUploadBean.getCollNums());
            spinnerWorksYear.setText(mIGalleryWorkUploadBean.getYears());

            workClassList = new IGalleryWorkClassTypeBean();
            workClassList.setId(mIGalleryWorkUploadBean.getClassType());
            workClassList.setTitle(mIGalleryWorkUploadBean.getClassTypeName());
            worksTypeTv.setText(workClassList.getTitle());

            mThemeLists = new ArrayList<>();
            String themeNameStr = mIGalleryWorkUploadBean.getThemeName();
            // Names and ids are parallel comma lists, so the i-th name pairs with the i-th id. For
            // example "Sea,Sky" with "12,34" gives two selected entries, (12, Sea) and (34, Sky).
            // The id list needs at least as many entries as the name list.
            String[] themeNamearr = themeNameStr.split(",");
            String themeIdStr = mIGalleryWorkUploadBean.getTheme();
            String[] themeIdarr = themeIdStr.split(",");
            for (int i = 0; i < themeNamearr.length; i++) {
                ThemeList themeList = new ThemeList();
                themeList.setSelect(true);
                themeList.setId(themeIdarr[i]);
                themeList.setTitle(themeNamearr[i]);
                mThemeLists.add(themeList);
            }
            worksKeysDetailsTv.setText(mIGalleryWorkUploadBean.getThemeName().replace(",", " "));
            // The tag, not the text, carries the comma-separated ids; upLoadOkCommit reads it back
            // as themeTags.
            worksKeysDetailsTv.setTag(mIGalleryWorkUploadBean.getTheme());

            String labelStr = mIGalleryWorkUploadBean.getLabels();
            // Labels are stored in a bracketed comma form. For example "[oil,blue]" becomes the
            // list [oil, blue] and the display text "oil blue". On submit the displayed,
            // space-separated text is what gets sent as labels.
            labelStr = labelStr.replace("[", "").replace("]", "");
            String[] labelArr = labelStr.split(",");
            mTagsList = new ArrayList<>();
            StringBuffer labelSb = new StringBuffer();
            for (int i = 0; i < labelArr.length; i++) {
                mTagsList.add(labelArr[i]);
                labelSb.append(labelArr[i]);
                if (i != labelArr.length - 1) {
                    labelSb.append(" ");
                }
            }
            worksTagsDetailsTv.setText(labelSb.toString());
        }

        // Rejects a keystroke that makes the year exceed nowYear by dropping the last character
        // and showing a toast. For example, a fifth digit after a valid four-digit year always
        // exceeds it and is removed. The setText call fires this watcher again with the shorter
        // text, which then passes.
        spinnerWorksYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = spinnerWorksYear.getText();
                String num = editable.toString();
                int len = editable.length();
                if (TextUtils.isEmpty(num)) {
                    return;
                }
                int year = Integer.parseInt(num.toString());
                if (year > nowYear) {
                    String str = num.substring(0, len - 1);
                    spinnerWorksYear.setText(str);
                    editable = spinnerWorksYear.getText();
                    // 新字符串的长度
                    int newLen = editable.length();
                    // 将光标移到字符串末尾
                    spinnerWorksYear.setSelection(newLen);
                    showToast(getString(R.string.upload_work_age_error));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A value above 10000 loses its last character; text that does not parse as a float is
        // cleared entirely. Both cases show a toast.
        worksPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = worksPriceEt.getText();
                String num = editable.toString();
                int len = editable.length();
                if (TextUtils.isEmpty(num)) {
                    return;
                }
                try {
                    Float prices = Float.valueOf(Float.parseFloat(num.toString()));
                    if (prices > 10000) {
                        String str = num.substring(0, len - 1);
                        worksPriceEt.setText(str);
                        editable = worksPriceEt.getText();
                        // 新字符串的长度
                        int newLen = editable.length();
                        // 将光标移到字符串末尾
                        worksPriceEt.setSelection(newLen);
                        showToast(getString(R.string.upload_work_price_error_type_one));
                    }
                } catch (Exception e) {
                    worksPriceEt.setText("");
                    showToast(getString(R.string.upload_work_price_error));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps at most one digit after the decimal point. For example "12.34" has its dot
                // at 2 and length 5, so 5-2-1=2 exceeds 1 and delete(4,5) leaves "12.3". Text with
                // no dot, or with a dot as its first character, is left alone.
                CharSequence text = editable.toString();
                int posDot = text.toString().indexOf(".");
                if (posDot <= 0) {
                    return;
                }
                if (text.length() - posDot - 1 > 1) {
                    showToast(getString(R.string.upload_work_price_error_limit));
                    editable.delete(posDot + 2, posDot + 3);
                }
            }
        });
        // More than seven characters is rejected: an eighth digit is dropped and a toast is shown.
        worksNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = worksNumEt.getText();
                String num = editable.toString();
                int len = editable.length();
                if (TextUtils.isEmpty(num)) {
                    return;
                }
                if (len > 7) {
                    String str = num.substring(0, len - 1);
                    worksNumEt.setText(str);

                    editable = worksNumEt.getText();
                    // 新字符串的长度
                    int newLen = editable.length();
                    // 将光标移到字符串末尾
                    worksNumEt.setSelection(newLen);
                    showToast(getString(R.string.upload_work_nums_error));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is debounced. A second tap within 1000 ms of the last accepted
        // one is ignored, so two submissions cannot start from a double tap.
        if (v == btnUploadingOk) {
            // 防止用户重复点击
            long currentTime = System.currentTimeMillis();
            long clickTime = currentTime - lastClickTime;
            if (clickTime > 1000) {
                lastClickTime = currentTime;
                upLoadOkCommit();
            }
        } else if (v == worksTypeLayout) {
            // Each picker reports its choice back through an UploadWorksEventBusBean, which
            // uploadAllEventProcess applies.
            WorksUploadTypeActivity.launch(mActivity, workClassList);
        } else if (v == worksSizeLayout) {
            WorksUploadSizeActivity.launch(mActivity);
        } else if (v == worksKeysLayout) {
            WorksUploadThemeActivity.launch(mActivity, mThemeLists);
        } else if (v == worksTagsLayout) {
            WorksUploadTagsActivity.launch(mActivity, mTagsList);
        } else if (v == btnLeft) {
            HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(this);
            // In multi-image mode the current paths are returned as the result before finishing,
            // so the opener can restore its selection.
            if (PRIVATE_MUTIL.equals(publishType)) {
                buildBackToPrivateUploadPageIntent();
            }
            finish();
        } else if (v == btnRight) {
            //产品帮助
            AgreementActivity.startActivity(this, Constant.PRODUCT_HELP, true);
        } else if (v == pushLl) {
            pushChb.setChecked(!pushChb.isChecked());
        } else if (v == to4KLl) {
            to4KChb.setChecked(!to4KChb.isChecked());
        } else if (v == privateDrawingLayout) {
            privateDrawing.setChecked(!privateDrawing.isChecked());
        } else if (v == btnSaveLocal) {
            try {
                // Saves imgPath, which in new mode is the clip's temporary URL. The button is only
                // visible in private modes.
                insertDummyContactWrapperSdcardForSavePicture(imgPath);
            } catch (IOException e) {
                showToast(R.string.upload_stitch_photo_save_fail);
                Logger.LPY().e(Log.getStackTraceString(e));
            }
        } else {
            super.onClick(v);
        }
    }

    /**
     * Returns true when the upload can continue right away. With push unchecked it sets ifPush
     * "0"; with exactly one bound device it uses that device's id. With more bound devices it
     * opens the device picker and returns false; the flow then resumes through uploadPushMacIds,
     * getDevices and doUpload. With none it offers device binding and returns false.
     */
    private boolean checkPushResult() {
        boolean pushRes = true;
        if (pushChb.isChecked()) {
            mIGalleryWorkUploadBean.setIfPush("1");
            if (IGalleryApplication.getInstance().getEquBindList().size() > 1) {
                pushRes = false;
                ArrayList<DrawingProductDataBean> imagePathList = new ArrayList<DrawingProductDataBean>();
                if (PRIVATE_MUTIL.equals(publishType)) {
                    for (ImageItem image : imageList) {
                        DrawingProductDataBean pMutilBean = new DrawingProductDataBean();
                        pMutilBean.setImage(image.path);
                        imagePathList.add(pMutilBean);
                    }
                } else {
                    DrawingProductDataBean pMutilBean = new DrawingProductDataBean();
                    pMutilBean.setImage(imgPath);
                    imagePathList.add(pMutilBean);
                }
                // Reset so that the device event coming back from the picker is accepted by
                // uploadPushMacIds.
                mIsPushing = false;
                MultiPicDevicesPushActivity.launch(this, imagePathList, "2", 1);
            } else if (IGalleryApplication.getInstance().getEquBindList().size() == 1) {
                IGalleryEquipmentBean equipmentBean = IGalleryApplication.getInstance().getEquBindList().get(0);
                macIds = equipmentBean.getMacId();
                mIGalleryWorkUploadBean.setMacIds(macIds);
            } else {
                pushRes = false;
                View pushEmptyLayout = getLayoutInflater().inflate(R.layout.igallery_push_equment_null_view, null);
                if (dialog == null) {
                    dialog = new PubDialogUtil(this);
                }
                ((TextView) pushEmptyLayout.findViewById(R.id.push_to_bind_equ_tv)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The flag is cleared again in initContentView and after each publish
                        // attempt.
                        LocalDao.getInstance().saveString("upload_push", "need_push", "1");
                        ScanActivity.launch(UploadingNewWorksActivity.this, 20, "upload");
                    }
                });
                dialog.showDialog(pushEmptyLayout);
            }
        } else {
            mIGalleryWorkUploadBean.setIfPush("0");
        }
        return pushRes;
    }

    /**
     * Validates in a fixed order and returns at the first problem with a toast, before any network
     * call. Multi-image mode needs at least one image, a new single upload needs a clip path, and
     * edits skip the image check. The bean's plates and user id are set only after that check
     * passes.
     */
    private void upLoadOkCommit() {

        if (PRIVATE_MUTIL.equals(publishType)) {
            if (imageList == null || imageList.size() == 0) {
                showToast(getString(R.string.upload_work_img_empty));
                return;
            }
        } else if (isCheckEdit == false) {
            if (clipImgBean == null || TextUtils.isEmpty(clipImgBean.getPath())) {
                showToast(getString(R.string.upload_work_img_empty));
                return;
            }
        }
        mIGalleryWorkUploadBean.setPlates(plates);

        mIGalleryWorkUploadBean.setuId(UserInfoUtil.getInstance().getAccountid());

        UserBean systemUserBean = UserInfoUtil.getInstance().getCacheUser();
        title = etWorksName.getText().toString();
        // Public uploads require a title. Private ones replace an empty or whitespace-only title
        // with the nickname plus the default text, so "   " has trimmed length 0 and gets the
        // default.
        if (publishType.equals("uploadingPhoto")) {
            if (TextUtils.isEmpty(title)) {
                showToast(getString(R.string.upload_work_name_empty));
                return;
            }
        } else if (publishType.equals("uploadingPrivatePhoto") || PRIVATE_MUTIL.equals(publishType)) {
            if (TextUtils.isEmpty(title)) {
                title = systemUserBean.getNike() + getString(R.string.upload_default_name);
            } else {
                int titleNumber = TextUtils.getTrimmedLength(title);
                if (titleNumber == 0) {
                    title = systemUserBean.getNike() + getString(R.string.upload_default_name);
                }
            }
        }
        mIGalleryWorkUploadBean.setTitle(title);


        content = etWorksDesc.getText().toString();
        // The description follows the same rule as the title: required for public uploads,
        // defaulted for private ones.
        if (publishType.equals("uploadingPhoto")) {
            if (TextUtils.isEmpty(content)) {
                showToast(getString(R.string.upload_work_desc_empty));
                return;
            }
        } else if (publishType.equals("uploadingPrivatePhoto") || PRIVATE_MUTIL.equals(publishType)) {
            if (TextUtils.isEmpty(content)) {
                content = systemUserBean.getNike() + getString(R.string.upload_default_desc);
            } else {
                int contentNumber = TextUtils.getTrimmedLength(content);
                if (contentNumber == 0) {
                    content = systemUserBean.getNike() + getString(R.string.upload_default_desc);
                }
            }
        }
        mIGalleryWorkUploadBean.setContent(content);

        // Private uploads skip every public field below; public ones require a category, a year,
        // themes and tags.
        if (publishType.equals("uploadingPrivatePhoto") || PRIVATE_MUTIL.equals(publishType)) {//非公开上传
            mIGalleryWorkUploadBean.setPublic(false);
        } else {//公开
            mIGalleryWorkUploadBean.setPublic(true);

            author = uploadWorksUserName.getText().toString();
            if (TextUtils.isEmpty(author)) {
                author = systemUserBean.getNike();
            }
            mIGalleryWorkUploadBean.setAthena(author);

            if (workClassList == null) {
                showToast(getString(R.string.upload_work_cate_empty));
                return;
            }

            classTypeId = workClassList.getId();
            mIGalleryWorkUploadBean.setClassType(classTypeId);

            createYears = spinnerWorksYear.getText().toString();
            if (TextUtils.isEmpty(createYears)) {
                showToast(getString(R.string.upload_work_time_empty));
                return;
            }
            mIGalleryWorkUploadBean.setYears(createYears);

            // The size itself reaches the bean through setKuan and setGao when the size picker
            // reports back.
            worksSize = worksSizeTv.getText().toString();

            worksOwner = libWorksBelongsEt.getText().toString();
            mIGalleryWorkUploadBean.setCollection(worksOwner);

            // A non-null tag, set by a theme selection or the edit prefill, must hold ids. With no
            // tag yet, the themeTags value kept from an earlier attempt decides, and an empty one
            // is rejected.
            if (worksKeysDetailsTv.getTag() != null) {
                themeTags = worksKeysDetailsTv.getTag().toString();
                if (TextUtils.isEmpty(themeTags)) {
                    showToast(getString(R.string.upload_work_theme_empty));
                    return;
                }
                mIGalleryWorkUploadBean.setTheme(themeTags);
            } else {
                if (TextUtils.isEmpty(themeTags)) {
                    showToast(R.string.upload_work_theme_empty);
                    return;
                }
            }

            // Tags are the space-separated display text built by uploadAllEventProcess and are
            // sent unchanged.
            workTags = worksTagsDetailsTv.getText().toString();
            if (TextUtils.isEmpty(workTags)) {
                showToast(getString(R.string.upload_work_tag_empty));
                return;
            }
            mIGalleryWorkUploadBean.setLabels(workTags);

            // A blank price becomes "0". The Float round trip normalises the text, so "12" is sent
            // as "12.0" and "3.5" as "3.5".
            collectPrice = worksPriceEt.getText().toString();
            if (TextUtils.isEmpty(collectPrice)) {
                collectPrice = "0";
            }
            mIGalleryWorkUploadBean.setCollPrice(String.valueOf(Float.parseFloat(collectPrice)));

            collectNum = worksNumEt.getText().toString();
            if (TextUtils.isEmpty(collectNum)) {
                collectNum = "0";
            }
            mIGalleryWorkUploadBean.setCollNums(collectNum);
        }

        // When this returns false, the upload is resumed later by the device flow or not at all.
        if (checkPushResult()) {
            doUpload();
        }
    }

    /**
     * Publishes without uploading when editing, because the image is already stored. It also does
     * so when a single image already has its URL from an earlier attempt whose publish failed, so
     * the file is not sent twice. Otherwise it goes through getKeys; multi-image mode always does,
     * and upLoadImages skips files that are already uploaded.
     */
    private void doUpload() {
        if (isCheckEdit || (!PRIVATE_MUTIL.equals(publishType) && !TextUtils.isEmpty(mIGalleryWorkUploadBean.getImage()))) {
            publishRequest();
        } else {
            getKeys();
        }
    }

    /**
     * Checks the in-memory credentials first: they are valid only while now is before their
     * expiration, parsed as "yyyy-MM-dd HH:mm:ss". Without them it reads the persisted JSON and
     * adopts it when it parses and has not expired. It returns false when neither applies.
     */
    private boolean isValidateToken() {
        long nowM = System.currentTimeMillis();
        if (mAliOssImageToken != null) {
            long expiration = DateUtil.dateStrTomillisecond(mAliOssImageToken.getExpiration(), "yyyy-MM-dd HH:mm:ss");
            return nowM < expiration;
        }
        String tokenJson = LocalDao.getInstance().getString("ossToken", "ossToken", "");
        if (!TextUtils.isEmpty(tokenJson)) {
            AliOSSImageTokenBean.AliOssImageToken tokenBean = new Gson().fromJson(tokenJson, AliOSSImageTokenBean.AliOssImageToken.class);
            if (null != tokenBean && null != tokenBean.getExpiration()) {
                long expirations = DateUtil.dateStrTomillisecond(tokenBean.getExpiration(), "yyyy-MM-dd HH:mm:ss");
                if (nowM < expirations) {
                    mAliOssImageToken = tokenBean;
                    return true;
                } else {
                    mAliOssImageToken = null;
                }
            }
        }
        return false;
    }

    /**
     * 获取阿里云产品token
     */
    private void getKeys() {
        // Both branches show a progress dialog the user cannot dismiss; it is hidden by the
        // handler, by the failure callbacks, or after publishing.
        if (isValidateToken()) {
            showDialogNotCanDismiss(getString(R.string.upload_showDialog_txt));
            if (PRIVATE_MUTIL.equals(publishType)) {
                upLoadImages(mAliOssImageToken);
            } else {
                // Uploads the clip's original path, not imgPath, which holds the temporary URL.
                upLoadImage(clipImgBean.getPath(), mAliOssImageToken);
            }
        } else {
            showDialogNotCanDismiss(getString(R.string.upload_showDialog_txt));
            AliYunOssAuthRequestApi aliYunOssAuthRequestApi = new AliYunOssAuthRequestApi(UserInfoUtil.getInstance().getAccountid(), "3");
            HttpEngine.getInstance().doHttpRequest(aliYunOssAuthRequestApi, new HttpRequestListener<GalleryBaseModel<AliOSSImageTokenBean>>() {
                @Override
                public void onSuccess(GalleryBaseModel<AliOSSImageTokenBean> model, String ignored) {
                    // Fresh credentials are kept in memory and persisted as JSON so
                    // isValidateToken can reuse them on later submits. When the response has no
                    // data, no upload starts.
                    if (model.getData() != null) {
                        mAliOssImageToken = model.getData().getImageToken();
                        String tokenjson = new Gson().toJson(mAliOssImageToken);
                        LocalDao.getInstance().saveString("ossToken", "ossToken", tokenjson);
                        if (PRIVATE_MUTIL.equals(publishType)) {
                            upLoadImages(mAliOssImageToken);
                        } else {
                            upLoadImage(clipImgBean.getPath(), mAliOssImageToken);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    handleException(e);
                    hideDialog();
                }

                @Override
                public void onFailed(GalleryBaseModel<AliOSSImageTokenBean> model, String errorMessage) {
                    hideDialog();
                    HandleExceptionUtil.handleException(model.getResHeader(), UploadingNewWorksActivity.this);
                }
            });
        }
    }

    /**
     * 上传产品图片
     */
    private void upLoadImage(String imgPath, AliOSSImageTokenBean.AliOssImageToken aliOssImageToken) {
        if (!isDialogShow())
            showDialogNotCanDismiss("");
        // The path must contain a dot, because lastIndexOf returns -1 otherwise and substring then
        // throws.
        String imgTmp = imgPath.substring(imgPath.lastIndexOf("."), imgPath.length());
        // A random UUID without hyphens is 32 hex characters, so "/x/photo.jpg" is stored under
        // "product/<32 hex>.jpg".
        String fileame = UUID.randomUUID().toString().trim().replaceAll("-", "") + imgTmp;
        File f = new File(imgPath);
        OSSStsTokenCredentialProvider credentialProvider =
                new OSSStsTokenCredentialProvider(aliOssImageToken.getAccessKeyId(),
                        aliOssImageToken.getAccessKeySecret(), aliOssImageToken.getSecurityToken());

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSS oss = new OSSClient(mActivity, aliOssImageToken.getEndpoint(), credentialProvider, conf);
        Logger.YMM().e("haitian", "fileame=" + fileame + "---f.getAbsolutePath()=" + f.getAbsolutePath());
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setServerSideEncryption("AES256");
        PutObjectRequest uploadItemRequest = new PutObjectRequest(aliOssImageToken.getBucketName(), "product/" + fileame, f.getAbsolutePath(), metadata);

        uploadItemRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }
        });

        oss.asyncPutObject(uploadItemRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request1, PutObjectResult result) {
                // The public URL is the CDN base plus "/" plus the object key. Storing it on the
                // bean lets doUpload skip the upload on a later attempt.
                String imageUrl = aliOssImageToken.getCdn() + "/" + request1.getObjectKey();
                mIGalleryWorkUploadBean.setImage(imageUrl);
                String imgPaths = CacheManager.getImgDir(UploadingNewWorksActivity.this);
                // The local file is deleted only when it lies inside the app's image cache
                // directory.
                if (imgPath.contains(imgPaths)) {
                    FileUtil.deleteFile(imgPath);
                }
                hander.sendEmptyMessage(4);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                hideDialog();
                // Rejected credentials are dropped both from memory and from storage, so the next
                // submit fetches new ones in getKeys.
                if (null != serviceException && "InvalidAccessKeyId".equals(serviceException.getErrorCode())) {
                    LocalDao.getInstance().saveString("ossToken", "ossToken", "");
                    mAliOssImageToken = null;
                    hander.sendEmptyMessage(7);
                } else {
                    // When both exception objects are present, both the network and the server
                    // messages are sent.
                    if (null != clientExcepion) {
                        hander.sendEmptyMessage(2);
                        clientExcepion.printStackTrace();
                    }
                    if (null != serviceException) {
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

    /**
     * 上传拼图接口
     */
    private void upLoadImages(AliOSSImageTokenBean.AliOssImageToken aliOssImageToken) {
        if (!isDialogShow())
            showDialogNotCanDismiss("");
        if (null == bucketImagList)
            bucketImagList = new HashMap<>();
        // failImagList exists only after a previous call, so its presence is what marks this call
        // as a retry.
        if (failImagList == null) {
            retryFlag = false;
            failImagList = new HashMap<>();
        } else {
            retryFlag = true;
        }
        // Emptied on every call so count only sees failures from the current round.
        if (refailImagList == null) {
            refailImagList = new HashMap<>();
        } else {
            refailImagList.clear();
        }

        boolean flag = false;
        int j = 0;
        for (final ImageItem image : imageList) {
            final String imgPath = image.path;
            // Already uploaded paths are skipped, so a retry sends only the files that failed
            // before.
            if (bucketImagList.get(imgPath) != null) {
                continue;
            }
            flag = true;
            String imgTmp = "";
            // Unlike upLoadImage, a path with no dot simply gets no extension.
            if (imgPath.contains("."))
                imgTmp = imgPath.substring(imgPath.lastIndexOf("."), imgPath.length());
            String fileame = UUID.randomUUID().toString().trim().replaceAll("-", "") + imgTmp;
            File f = new File(imgPath);
            OSSStsTokenCredentialProvider credentialProvider =
                    new OSSStsTokenCredentialProvider(aliOssImageToken.getAccessKeyId(),
                            aliOssImageToken.getAccessKeySecret(), aliOssImageToken.getSecurityToken());

            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
            conf.setSocketTimeout(15 * 1000); // socket超时15秒
            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
            OSS oss = new OSSClient(mActivity, aliOssImageToken.getEndpoint(), credentialProvider, conf);
            String buketName = aliOssImageToken.getBucketName();
            String bucketKey = "product/" + fileame;
            String filePath = f.getAbsolutePath();
            Logger.YMM().e("buketName", buketName);
            Logger.YMM().e("bucketKey", bucketKey);
            Logger.YMM().e("filePath", filePath);
            ObjectMetadata metadata = new ObjectMetadata();
            metadata.setServerSideEncryption("AES256");
            final PutObjectRequest uploadItemRequest = new PutObjectRequest(buketName, bucketKey, filePath, metadata);

            // itemIndex is the image's position in imageList. That is also its cell in the grid,
            // because getImagePath adds cells in the same order.
            final int itemIndex = imageList.indexOf(image);
            // Progress runs on an SDK thread and is forwarded to the main thread. For example 512
            // of 2048 bytes gives 0.25 and arg2 25. A totalSize of 0 divides to NaN, which the int
            // cast turns into 0.
            uploadItemRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    Message msg = hander.obtainMessage();
                    msg.what = 5;
                    msg.arg1 = itemIndex;
                    double currents = Double.parseDouble(String.valueOf(currentSize));
                    double totals = Double.parseDouble(String.valueOf(totalSize));
                    double curPercent = currents / totals;
                    msg.arg2 = (int) (curPercent * 100);
                    hander.sendMessage(msg);
                }
            });

            // Success and failure callbacks may run concurrently on SDK threads, so both lock on
            // the activity, the same monitor that the synchronized count method uses.
            oss.asyncPutObject(uploadItemRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request1, PutObjectResult result) {
                    String imageUrl = aliOssImageToken.getCdn() + "/" + request1.getObjectKey();
                    Logger.YMM().e("haitian", "imageUrl=" + imageUrl);
                    synchronized (UploadingNewWorksActivity.this) {
                        // Records the URL before the completeness check below, so the count
                        // includes this image.
                        bucketImagList.put(imgPath, imageUrl);

                        Message msg2 = hander.obtainMessage();
                        // On a retry the index recorded on the first pass is looked up by path.
                        // A missing entry becomes -1, which the handler ignores.
                        if (retryFlag) {
                            String posString = failImagList.get(imgPath);
                            if (TextUtils.isEmpty(posString))
                                posString = "-1";
                            msg2.arg1 = Integer.parseInt(posString);
                        } else {
                            msg2.arg1 = itemIndex;
                        }

                        //仅需要保存一个索引就可以了,成功后删除索引保存的值

                        failImagList.remove(imgPath);
                        refailImagList.remove(imgPath);

                        msg2.what = 5;
                        msg2.arg2 = 100;
                        hander.sendMessage(msg2);

                        // When every image has a URL, message 1 publishes. Otherwise count(6)
                        // fires once the round is settled. With three images where A succeeds, B
                        // fails (1 failed + 1 done = 2) and C succeeds (1 failed + 2 done = 3),
                        // the partial-failure toast is shown.
                        if (imageList.size() == bucketImagList.size()) {
                            Message msg11 = hander.obtainMessage();
                            msg11.what = 1;
                            hander.sendMessage(msg11);
                        } else {
                            count(6);
                        }
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    synchronized (UploadingNewWorksActivity.this) {
                        Message msg3 = hander.obtainMessage();
                        // On a retry, each path is recorded in refailImagList only once, carrying
                        // its first-pass index.
                        if (retryFlag) {
                            if (!refailImagList.containsKey(imgPath)) {
                                String posString = failImagList.get(imgPath);
                                if (TextUtils.isEmpty(posString))
                                    posString = "-1";
                                refailImagList.put(imgPath, posString);
                                msg3.arg1 = Integer.parseInt(posString);
                            }
                        } else {
                            // The first-pass index is stored as text so a retry can still find the
                            // image's grid cell after the list is rebuilt.
                            failImagList.put(imgPath, itemIndex + "");
                            msg3.arg1 = itemIndex;
                        }
                        msg3.what = 5;
                        msg3.arg2 = -1;
                        hander.sendMessage(msg3);

                        // Selects the final message: 7 for rejected credentials, 2 for a client
                        // error and 3 for a service error. A service error wins when both are
                        // present. count sends it only when the round has settled.
                        int wight = 3;
                        if (null != serviceException && "InvalidAccessKeyId".equals(serviceException.getErrorCode())) {
                            LocalDao.getInstance().saveString("ossToken", "ossToken", "");
                            mAliOssImageToken = null;
                            wight = 7;
                        } else {
                            if (null != clientExcepion) {
                                wight = 2;
                                clientExcepion.printStackTrace();
                            }
                            if (null != serviceException) {
                                wight = 3;
                                Logger.YMM().e("ErrorCode", serviceException.getErrorCode());
                                Logger.YMM().e("RequestId", serviceException.getRequestId());
                                Logger.YMM().e("HostId", serviceException.getHostId());
                                Logger.YMM().e("RawMessage", serviceException.getRawMessage());
                            }
                        }
                        count(wight);
                    }
                }
            });
            j++;
        }

        if (!flag) {
            publishRequest();
        }
    }

    /**
     * 多张上传失败计数器
     */
    private synchronized void count(int wight) {
        if (retryFlag) {
            if (refailImagList.size() + bucketImagList.size() == imageList.size()) {
                hander.sendEmptyMessage(wight);
            }
        } else {
            if (failImagList.size() + bucketImagList.size() == imageList.size()) {
                hander.sendEmptyMessage(wight);
            }
        }
    }

    /**
     * 构建裁剪参数
     */
    private boolean getCropUrl() {
        if (null == clipImgBean
                || TextUtils.isEmpty(clipImgBean.getX())
                || TextUtils.isEmpty(clipImgBean.getY())
                || TextUtils.isEmpty(clipImgBean.getWidth())
                || TextUtils.isEmpty(clipImgBean.getHeight())
        ) {
            return false;
        }

        StringBuffer cropUrlSbf = new StringBuffer();
        cropUrlSbf.append("crop,")
                .append("x_").append(clipImgBean.getX()).append(",")
                .append("y_").append(clipImgBean.getY()).append(",")
                .append("w_").append(clipImgBean.getWidth()).append(",")
                .append("h_").append(clipImgBean.getHeight());

        mIGalleryWorkUploadBean.setCropUrl(cropUrlSbf.toString());
        return true;
    }


    /**
     * Fills the fields that depend on the mode, sets the download and over-4K flags, and posts the
     * work. It is called directly from doUpload and upLoadImages, or on the main thread through
     * hander.
     */
    private void publishRequest() {
        //对应执行拼图
        if (PRIVATE_MUTIL.equals(publishType)) {
            // Joins URLs, widths and heights in imageList order, skipping images without a URL,
            // and deletes local copies that lie in the cache directory. Two images give, for
            // example, "u1,u2", "800,600" and "600,800" once the trailing comma is cut. At least
            // one uploaded URL is needed, since substring(0, -1) on an empty buffer throws.
            StringBuffer strBuffImgPath = new StringBuffer();
            StringBuffer wigthPath = new StringBuffer();
            StringBuffer heightPath = new StringBuffer();
            String imgPaths = CacheManager.getImgDir(this);
            for (ImageItem image : imageList) {
                String imgPaths2 = image.path;
                String bucketKey = bucketImagList.get(imgPaths2);
                if (TextUtils.isEmpty(bucketKey))
                    continue;
                strBuffImgPath.append(bucketKey);
                strBuffImgPath.append(",");

                wigthPath.append(image.getWidth());
                wigthPath.append(",");

                heightPath.append(image.getHeight());
                heightPath.append(",");

                if (imgPaths2.contains(imgPaths)) {
                    FileUtil.deleteFile(imgPaths2);
                }
            }
            String imagesString = strBuffImgPath.substring(0, strBuffImgPath.length() - 1);
            String wigthString = wigthPath.substring(0, wigthPath.length() - 1);
            String heightString = heightPath.substring(0, heightPath.length() - 1);
            mIGalleryWorkUploadBean.setImage(imagesString);
            mIGalleryWorkUploadBean.setWidth(wigthString);
            mIGalleryWorkUploadBean.setHeight(heightString);
            mIGalleryWorkUploadBean.setOriginalHeight(heightString);
            mIGalleryWorkUploadBean.setOriginalWidth(wigthString);
            // Multi-image uploads always send plates "3", replacing the value upLoadOkCommit set.
            mIGalleryWorkUploadBean.setPlates("3");
            if (privateDrawing.isChecked()) {
                mIGalleryWorkUploadBean.setType("2");
            } else {
                mIGalleryWorkUploadBean.setType("1");
            }
        } else if (!isCheckEdit) {
            if ("uploadingPhoto".equals(publishType)) {
                if (!getCropUrl()) {
                    return;
                }
            }
            mIGalleryWorkUploadBean.setWidth(width);
            mIGalleryWorkUploadBean.setOriginalHeight(height);
            mIGalleryWorkUploadBean.setOriginalWidth(width);
            mIGalleryWorkUploadBean.setHeight(height);
        }

        if (!isDialogShow())
            showDialogNotCanDismiss("");

        // ifDownload is "1" only for private uploads that allow saving; public uploads always send
        // "0".
        if (publishType.equals("uploadingPrivatePhoto") || PRIVATE_MUTIL.equals(publishType)) {//非公开上传
            if (allowSavingLocal) {
                mIGalleryWorkUploadBean.setIfDownload("1");
            } else {
                mIGalleryWorkUploadBean.setIfDownload("0");
            }
        } else {//公开
            mIGalleryWorkUploadBean.setIfDownload("0");
        }
        // A hidden 4K row is always unchecked by hideOver4kLayout, so in that case ifOver is "0".
        if (to4KChb.isChecked()) {
            mIGalleryWorkUploadBean.setIfOver("1");
        } else {
            mIGalleryWorkUploadBean.setIfOver("0");
        }
        PublicWorksUploadRequestApi publicWorksUploadRequestApi = new PublicWorksUploadRequestApi(mIGalleryWorkUploadBean);
        HttpEngine.getInstance().doHttpRequest(publicWorksUploadRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> model, String ignored) {
                // Disables submit so no second publish can start while the screen finishes.
                btnUploadingOk.setEnabled(false);
                hideDialog();
                showToast(model.getResHeader().getMessage());
                // After an edit, the launching intent itself is broadcast with a "work" extra and
                // also posted on EventBus, then the screen returns RESULT_EDIT_DONE.
                if (isCheckEdit) {
                    IGalleryWorkBean iGalleryWorkBean = new IGalleryWorkBean();
                    iGalleryWorkBean.setBaseTag("edit_update_tag");
                    iGalleryWorkBean.setWorksId(mIGalleryWorkUploadBean.getId());
                    final Intent intent = getIntent();
                    intent.putExtra("work", iGalleryWorkBean);
                    sendBroadcast(intent);
                    EventBus.getDefault().post(iGalleryWorkBean);
                    setResult(RESULT_EDIT_DONE, intent);
                    finish();
                } else {
                    // A new public upload opens the list of public uploads; a private one posts
                    // the "private_sub" event.
                    if (mIGalleryWorkUploadBean.isPublic()) {
                        MyPublicUpPhotoActivity.launch(UploadingNewWorksActivity.this, 1);
                    } else {
                        PrivateProductSubmitEventBusBean event = new PrivateProductSubmitEventBusBean();
                        event.setBaseTag("private_sub");
                        EventBus.getDefault().post(event);
                    }
                    // Posted as sticky, so a subscriber that registers later still receives it.
                    // The image lists come from imageList, which is empty in single-image mode.
                    if ("1".equals(mIGalleryWorkUploadBean.getIfOver())) {
                        Over4kEventBean over4kEventBean = new Over4kEventBean();
                        over4kEventBean.setList(ImageUtils.getTo4kImageList(imageList));
                        over4kEventBean.setPicNums(ImageUtils.getImageTo4kNums(imageList));
                        over4kEventBean.setStatus(true);
                        EventBus.getDefault().postSticky(over4kEventBean);
                    }
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                hideDialog();
                LocalDao.getInstance().remove("upload_push", "need_push");
                showToast(R.string.common_string_img_upload_fail);
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> model, String errorMessage) {
                hideDialog();
                LocalDao.getInstance().remove("upload_push", "need_push");
                HandleExceptionUtil.handleException(model.getResHeader(), UploadingNewWorksActivity.this);
                HeaderResponse headers = model.getResHeader();
                if (headers != null) {
                    String tips = headers.getMessage();
                    if (!TextUtils.isEmpty(tips) && tips.contains("推送")) {
                        btnUploadingOk.setEnabled(false);
                        PrivateProductSubmitEventBusBean event = new PrivateProductSubmitEventBusBean();
                        event.setBaseTag("private_sub");
                        EventBus.getDefault().post(event);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                hideDialog();
                LocalDao.getInstance().remove("upload_push", "need_push");
            }
        });

    }

    /**
     * 推送至指定设备
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadPushMacIds(UploadPushMacIdEventBusBean macIdEventBusBean) {
        // mIsPushing becomes true once devices have been resolved. Later device events are then
        // ignored until the device picker opens again, so a second upload does not start.
        if (macIdEventBusBean != null && !mIsPushing) {
            // Device resolution happens on the main thread, since the subscription declares
            // ThreadMode.MAIN.
            getDevices(macIdEventBusBean);
        }
    }

    /**
     * Refreshes the bound devices, keeps those whose status is neither 2 nor 3, and stores the
     * result in the application. It then uses the event's ids, or the first kept device when none
     * were given. With no usable device, or on any failure, it unchecks push and sends ifPush "0".
     * onAfter always calls doUpload, so the upload continues with or without a push.
     */
    private void getDevices(UploadPushMacIdEventBusBean macIdEventBusBean) {
        showDialog("");
        MyEquipmentListRequestApi equipmentListRequestApi = new MyEquipmentListRequestApi(UserInfoUtil.getInstance().getAccountid(), "2");
        HttpEngine.getInstance().doHttpRequest(equipmentListRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> model, String ignored) {
                if (model.getData() != null && model.getData().getEqus() != null && model.getData().getEqus().size() > 0) {
                    List<IGalleryEquipmentBean> equipmentBeanList = new ArrayList<>();
                    List<IGalleryEquipmentBean> equipmentBeans = model.getData().getEqus();
                    for (IGalleryEquipmentBean equipmentBean : equipmentBeans) {
                        if (equipmentBean.getStatus() != 2 && equipmentBean.getStatus() != 3) {
                            equipmentBeanList.add(equipmentBean);
                        }
                    }
                    IGalleryApplication.getInstance().setEquBindList(equipmentBeanList);
                    if (equipmentBeanList.size() > 0) {
                        mIsPushing = true;
                        if (TextUtils.isEmpty(macIdEventBusBean.getMacIds())) {
                            // An event with empty ids falls back to the first usable device.
                            macIds = equipmentBeanList.get(0).getMacId();
                            mIGalleryWorkUploadBean.setMacIds(macIds);
                        } else {
                            mIGalleryWorkUploadBean.setMacIds(macIdEventBusBean.getMacIds());
                        }
                    } else {
                        //没有已绑定设备时 自动取消勾选上传并推送选项
                        pushChb.setChecked(false);
                        mIGalleryWorkUploadBean.setMacIds("");
                        mIGalleryWorkUploadBean.setIfPush("0");
                    }
                } else {
                    pushChb.setChecked(false);
                    mIGalleryWorkUploadBean.setMacIds("");
                    mIGalleryWorkUploadBean.setIfPush("0");
                }
            }

            @Override
            public void onError(Throwable e) {
                pushChb.setChecked(false);
                mIGalleryWorkUploadBean.setMacIds("");
                mIGalleryWorkUploadBean.setIfPush("0");
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> model, String errorMessage) {
                pushChb.setChecked(false);
                mIGalleryWorkUploadBean.setMacIds("");
                mIGalleryWorkUploadBean.setIfPush("0");
            }

            @Override
            public void onAfter() {
                super.onAfter();
                doUpload();
            }
        });
    }

    /**
     * Applies a picker's choice according to typeStatus. Themes become space-joined names for
     * display and comma-joined ids in the tag; ids 5 and 9 give the tag "5,9". An empty theme
     * selection sets the tag to "", which upLoadOkCommit rejects. Tags become space-joined text,
     * and a size becomes "<width>x<height>cm", such as "60x40cm", with both values stored on the
     * bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadAllEventProcess(UploadWorksEventBusBean uploadBean) {
        if (uploadBean != null) {
            if (uploadBean.getTypeStatus().equals("workClassList")) {
                workClassList = uploadBean.getWorkClassList();
                if (null != workClassList) {
                    worksTypeTv.setText(workClassList.getTitle());
                } else {
                    worksTypeTv.setText("");
                }
            } else if (uploadBean.getTypeStatus().equals("themelistbean")) {
                mThemeLists = (ArrayList<ThemeList>) uploadBean.getThemeListBean();
                if (null != mThemeLists && mThemeLists.size() > 0) {
                    String themeName = "";
                    String themeIds = "";
                    for (ThemeList themeList : mThemeLists) {
                        themeName += themeList.getTitle() + " ";
                        themeIds += themeList.getId() + ",";
                    }
                    // Cuts the trailing comma left by the loop; the display text keeps its
                    // trailing space.
                    themeIds = themeIds.substring(0, themeIds.length() - 1);
                    worksKeysDetailsTv.setText(themeName);
                    worksKeysDetailsTv.setTag(themeIds);
                } else {
                    worksKeysDetailsTv.setText("");
                    worksKeysDetailsTv.setTag("");
                }
            } else if (uploadBean.getTypeStatus().equals("tagslistbean")) {
                mTagsList = (ArrayList<String>) uploadBean.getTagsList();
                if (null != mTagsList && mTagsList.size() > 0) {
                    String tagsName = "";
                    for (String tags : mTagsList) {
                        tagsName += tags + " ";
                    }
                    worksTagsDetailsTv.setText(tagsName);
                } else {
                    worksTagsDetailsTv.setText("");
                }
            } else if (uploadBean.getTypeStatus().equals("workSize")) {
                if (!TextUtils.isEmpty(uploadBean.getWidthValue()) && !TextUtils.isEmpty(uploadBean.getHeightValue())) {
                    String sizeStr = uploadBean.getWidthValue() + "x" + uploadBean.getHeightValue() + "cm";
                    worksSizeTv.setText(sizeStr);
                    mIGalleryWorkUploadBean.setKuan(uploadBean.getWidthValue());
                    mIGalleryWorkUploadBean.setGao(uploadBean.getHeightValue());
                } else {
                    worksSizeTv.setText("");
                }
            }
        }
    }

    /**
     * Rebuilds the grid cells after a gallery selection, a camera shot, or the deletion posted by
     * showDeleteImage. The cell list is cleared first, because getImagePath only appends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadAllEventProcess(CreateTopicEventBusBean finishBean) {
        if (finishBean != null) {
            if (imagePathList == null)
                imagePathList = new ArrayList<>();
            imagePathList.clear();
            if (finishBean.getTypeStatus().equals("selectPicFromGalleryPrivate")) {
                if (imageList == null)
                    imageList = new ArrayList<>();
                List<ImageItem> items = finishBean.getImageList();
                filterImg(items);
            } else if (finishBean.getTypeStatus().equals("takePicFromCameraPrivate")) {
                ImageItem image = new ImageItem(finishBean.getImagePath(), finishBean.getWidth(), finishBean.getHeight(), finishBean.getSize());
                // A camera image gets its list position as tempPos rather than -1, so filterImg
                // never removes it when a later gallery selection leaves it out.
                image.setTempPos(imageList.size());
                cameraMap.put(finishBean.getImagePath(), image);
                imageList.add(image);
            }
            getImagePath();
        }
    }

    /**
     * 过滤并更新对应的list
     */
    private void filterImg(List<ImageItem> items) {
        boolean hasImage = true;
        List<ImageItem> srcRemove = new ArrayList<>();
        List<ImageItem> addList = new ArrayList<>();

        //=======先过滤不属于的图片
        for (int i = 0; i < imageList.size(); i++) {
            ImageItem image = imageList.get(i);
            if (image.getTempPos() == -1) {
                hasImage = false;
                for (int j = 0; j < items.size(); j++) {
                    if (image.path.equals(items.get(j).path)) {
                        hasImage = true;
                    }
                }
                if (!hasImage) {
                    srcRemove.add(image);
                }
            }
        }
        imageList.removeAll(srcRemove);

        //=======再添加新增的图片
        for (int j = 0; j < items.size(); j++) {
            ImageItem newImage = items.get(j);
            boolean hasIma = true;
            for (int i = 0; i < imageList.size(); i++) {
                if (newImage.path.equals(imageList.get(i).path)) {
                    hasIma = false;
                }
            }
            if (hasIma) {
                addList.add(newImage);
            }
        }
        imageList.addAll(addList);
    }

    /**
     * Appends one cell per image in imageList order, so a cell index equals the image's list
     * index. It adds the add marker only while fewer than eight images are chosen, so the eighth
     * image removes the add cell. It does not clear existing cells.
     */
    private void getImagePath() {
        if (imagePathList == null)
            imagePathList = new ArrayList<>();
        for (ImageItem image : imageList) {
            PrivateMutilBean bean = new PrivateMutilBean();
            bean.setUrl(image.path);
            bean.setProcess(-1);
            imagePathList.add(bean);
        }
        if (imageList.size() < 8) {
            PrivateMutilBean bean = new PrivateMutilBean();
            bean.setUrl("addImageViewBg");
            bean.setProcess(-1);
            imagePathList.add(bean);
        }
        mCreatePrivateImageAdapter.setDataList(imagePathList);
    }

    protected void initData() {
        // Must run after initViews, because it reads publishType and views found there.
        selectPublicOrPrivate();
        HideSoftKeyboardUtil.getinstance().setupUI(scrollLayoutUploading, this);
    }

    private void selectPublicOrPrivate() {
        // endsWith is true when publishType is any suffix of "uploadingPrivatePhoto", including an
        // exact match. Public mode shows the extra sections and tips and hides the save button.
        if ("uploadingPrivatePhoto".endsWith(publishType) || PRIVATE_MUTIL.equals(publishType)) {
            //非公开
            worksSecrecy = "2";
            tvTitle.setText(getString(R.string.common_string_upload) + getString(R.string.publish_private_comment_view_txt));
            includeWorkPublic.setVisibility(View.GONE);
        } else {
            //公开
            worksSecrecy = "1";
            tvTitle.setText(getString(R.string.common_string_upload) + getString(R.string.publish_public_comment_view_txt));
            btnSaveLocal.setVisibility(View.GONE);
            publicDescDivider.setVisibility(View.VISIBLE);
            publicDescTipsTv.setVisibility(View.VISIBLE);
            includeWorkPublic.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViews, so no events reach a destroyed screen.
        EventBus.getDefault().unregister(this);
        hideSoftKeyBoard(uploadWorksUserName);
        hideSoftKeyBoard(worksNumEt);
        hideSoftKeyBoard(worksPriceEt);
        hideSoftKeyBoard(libWorksBelongsEt);
        hideSoftKeyBoard(spinnerWorksYear);
    }

    /**
     * After confirmation it removes the image at the grid position, which equals its imageList
     * index. It then posts the same list as a gallery selection so the CreateTopicEventBusBean
     * handler rebuilds the cells. The cast requires imageList to be an ArrayList.
     */
    private void showDeleteImage(final int position) {
        String delete = getString(R.string.del_tips);
        final DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(UploadingNewWorksActivity.this, delete, "");

        deleteConfirmDialog.setCancleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmDialog.dismissDialog();
            }
        });
        deleteConfirmDialog.setConfimBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageList.remove(position);
                CreateTopicEventBusBean event = new CreateTopicEventBusBean();
                event.setImageList((ArrayList<ImageItem>) imageList);
                event.setTypeStatus("selectPicFromGalleryPrivate");
                EventBus.getDefault().post(event);
                deleteConfirmDialog.dismissDialog();
            }
        });
        deleteConfirmDialog.showDialog();
    }

    /**
     * 拼图上传的点击事件
     */
    private void insertDummyContactWrapperSdcard() {
        // On Android 6 and later the picker opens only when read access is already granted.
        // Otherwise the permission is requested with REQUEST_CODE_ASK_PREMISSIONS, the same
        // request in both branches, and the picker is not opened on this tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean shouldProvideRationale = PermissionChecker.checkSelfPermission(
                    mActivity,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED;
            if (shouldProvideRationale) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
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
     * Reached only from the add cell, which is always the last cell, so skipping the final entry
     * leaves exactly the chosen image paths.
     */
    private void startSelectPictureNewCropActivity(ArrayList<PrivateMutilBean> mutilBeanList) {
        final ArrayList<String> list = new ArrayList<String>();
        if (mutilBeanList != null && mutilBeanList.size() > 1) {
            for (int i = 0; i < mutilBeanList.size() - 1; i++) {
                list.add(mutilBeanList.get(i).getUrl());
            }
        }
        SelectPictureNewCropActivity.startActivityForResult(mActivity, list, "uploadingprivatere");
    }

    /**
     * Request code shared by both storage permission requests in this class.
     */
    private final static int REQUEST_CODE_ASK_PREMISSIONS = 7;
    /**
     * Created while the activity is constructed, so it handles messages on the main thread. Codes
     * 1 and 4 publish, 2 and 3 report network and server errors, 5 updates one cell's progress, 6
     * reports a partial multi-image failure, and 7 reports rejected credentials.
     */
    Handler hander = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                case 4:
                    publishRequest();
                    break;
                case 2:
                    hideDialog();
                    showToast(R.string.public_loading_net_errtxt);
                    break;
                case 3:
                    hideDialog();
                    showToast(R.string.upload_video_server_error);
                    break;
                case 5:
                    // An index of -1, or one past the current cells, is ignored because the grid
                    // may have changed since the upload began; the return leaves handleMessage
                    // entirely.
                    if (msg.arg1 == -1)
                        return;
                    if (msg.arg1 >= mCreatePrivateImageAdapter.getCount())
                        return;
                    PrivateMutilBean bean = mCreatePrivateImageAdapter.getItem(msg.arg1);
                    bean.setProcess(msg.arg2);
                    mCreatePrivateImageAdapter.notifyDataSetChanged();
                    break;
                case 6:
                    hideDialog();
                    showToast(R.string.img_uplod_fail_type_two);
                    break;
                case 7:
                    hideDialog();
                    showToast(R.string.invalid_ali_token_tips);
                    break;
            }
        }
    };

    /**
     * Written by upLoadImages and read by the upload callbacks and count while they hold the
     * activity lock.
     */
    private boolean retryFlag = false;

    /**
     * Time of the last accepted submit tap, used by the debounce in onClick.
     */
    private long lastClickTime = 0L;

    /**
     * Returns the path unchanged when both sides are at most 4096. Larger images with a non-zero
     * rotation, as reported by ImageTool.getBitmapDegree, are rotated and saved into the cache
     * directory, and the new path is returned. A larger image with rotation 0 yields an empty
     * string, and if decoding fails the returned path names a file that was not written.
     */
    private String setPictureDegreeZero(String path, int widthp, int hightp) {
        if (widthp <= 4096 && hightp <= 4096)
            return path;
        String currentPhotoPath = "";
        int degree = ImageTool.getBitmapDegree(path);
        Logger.YMM().e("haitian", "degree=" + degree);
        if (degree != 0) {
            String currentPhotoName = PhotoUtil.createDefaultName();
            Logger.YMM().e(" currentPhotoName ", "  " + currentPhotoName);
            currentPhotoPath = CacheManager.getImgDir(this) + currentPhotoName;
            Logger.YMM().e("haitian", "currentPhotoPath=" + currentPhotoPath);
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (null != bitmap) {
                ImageTool.saveImage(ImageTool.rotateBitmapByDegree(bitmap, degree), currentPhotoPath);
            }
        }
        return currentPhotoPath;
    }


    /**
     * 清除缓存的图片
     */
    private void delTempPic() {
        for (String key : bucketImagList.keySet()) {

        }
    }

    /**
     * Checks write access up to Android 9 and read access on later versions. When access is
     * missing it only requests it, the same request in both branches, and does not save on this
     * tap.
     */
    private void insertDummyContactWrapperSdcardForSavePicture(String path) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String storagePermission = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                    ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_EXTERNAL_STORAGE;
            boolean shouldProvideRationale = PermissionChecker.checkSelfPermission(
                    mActivity,
                    storagePermission) != PermissionChecker.PERMISSION_GRANTED;
            if (shouldProvideRationale) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    requestPermissions(new String[]{storagePermission}, REQUEST_CODE_ASK_PREMISSIONS);
                } else {
                    requestPermissions(new String[]{storagePermission}, REQUEST_CODE_ASK_PREMISSIONS);
                }
            } else {
                savePictureToAlbum(path);
            }
        } else {
            savePictureToAlbum(path);
        }
    }

    /**
     * Copies the file into DCIM/Camera under its own name in 1 KB chunks, replacing any file of
     * that name. It does nothing when the path is empty, is not a file, or the folder cannot be
     * created. Both streams are closed in finally blocks, and an IOException reaches onClick,
     * which shows the failure toast.
     */
    private void savePictureToAlbum(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File tmpFile = new File(path);
        if (tmpFile.isFile() && tmpFile.exists()) {
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
            if (!folder.isDirectory() || !folder.exists()) {
                if (!folder.mkdirs()) {
                    return;
                }
            }

            File file = new File(folder, tmpFile.getName());

            InputStream inputStream =
                    new FileInputStream(tmpFile);
            try {
                OutputStream outputStream =
                        new FileOutputStream(file);
                try {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buf)) > 0) {
                        outputStream.write(buf, 0, len);
                    }

                } finally {
                    outputStream.close();
                }
            } finally {
                inputStream.close();
            }
            showToast(R.string.save_complete);

            // Asks the media scanner to index the new file so gallery apps list it; older versions
            // instead get a mount broadcast for the folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                MediaScannerConnection.scanFile(getApplicationContext(),
                        new String[]{file.getAbsolutePath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                mediaScanIntent.setData(uri);
                                sendBroadcast(mediaScanIntent);
                            }
                        });
            } else {
                String relationDir = file.getParent();
                File file1 = new File(relationDir);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file1.getAbsoluteFile())));
            }
        }
    }

    /**
     * Result code returned after a successful edit, together with the "work" extra.
     */
    public static final int RESULT_EDIT_DONE = 199;

    @Override
    public void onDelete(int position) {
        // Called by the grid adapter with the tapped cell's position.
        showDeleteImage(position);
    }

    /**
     * Returns the chosen image paths, excluding the add marker, under "uploadingprivatere" with
     * RESULT_CANCELED. For example, cells [a, b, add] give [a, b]; a list of one cell or less
     * gives an empty list.
     */
    private void buildBackToPrivateUploadPageIntent() {
        final ArrayList<String> list = new ArrayList<String>();
        if (imagePathList != null && imagePathList.size() > 1) {
            for (int i = 0; i < imagePathList.size(); i++) {
                if (!"addImageViewBg".equals(imagePathList.get(i).getUrl())) {
                    list.add(imagePathList.get(i).getUrl());
                }
            }
        }
        Intent next = new Intent();
        next.putExtra("uploadingprivatere", list);
        setResult(RESULT_CANCELED, next);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, which finishes the screen.
        if (PRIVATE_MUTIL.equals(publishType)) {
            buildBackToPrivateUploadPageIntent();
        }
        super.onBackPressed();
    }

    /**
     * Asks the server whether switch 15 is on. If it is, the 4K row may appear through
     * checkNeedShow4kTip; if it is off or the request fails, the row is hidden. A response without
     * data leaves the row as it is.
     */
    private void queryShow4kCheckBox() {
        SwitchTypeGetApi switchTypeGetApi = new SwitchTypeGetApi(15);
        HttpEngine.getInstance().doHttpRequest(switchTypeGetApi, new HttpRequestListener<GalleryBaseModel<SwitchTypeResultBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<SwitchTypeResultBean> model, String errorMessage) {
                SwitchTypeResultBean result = model.getData();
                if (result != null) {
                    if (result.getOpen() == 1) {
                        checkNeedShow4kTip();
                    } else {
                        hideOver4kLayout();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                hideOver4kLayout();
            }

            @Override
            public void onFailed(GalleryBaseModel<SwitchTypeResultBean> model, String errorMessage) {
                hideOver4kLayout();
            }
        });
    }

    private void hideOver4kLayout() {
        to4KLl.setVisibility(View.GONE);
        // Unchecking makes publishRequest send ifOver "0". If checkNeedShow4kTip attached its
        // listener earlier, this change is also saved as the user's preference.
        to4KChb.setChecked(false);
    }
}
