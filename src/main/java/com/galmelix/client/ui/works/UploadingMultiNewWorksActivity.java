/*
 * Collects one or more images plus title, description and optional public-listing details, then
 * hands them to UploadPicService for upload. The grid tiles come from mImageList through
 * refreshShowImgs, so every change to the selection ends by rebuilding them. EventBus events bring
 * back picker results, category, theme, tag and device choices, and the Activity must stay
 * registered from initViews until onDestroy to get them. Three requests at start fill the 4K
 * switch, a default category and a default theme. A submit fills mIGalleryWorkUploadBean step by
 * step, and doUpload runs either straight away or after the device list is fetched.
 */
package com.galmelix.client.ui.works;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.CreateMultiImageAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.bean.ThemeList;
import com.galmelix.client.bean.UploadPicReadyBean;
import com.galmelix.client.bean.eventbean.CreateTopicEventBusBean;
import com.galmelix.client.bean.eventbean.GoIndexEvent;
import com.galmelix.client.bean.eventbean.UploadPushMacIdEventBusBean;
import com.galmelix.client.bean.eventbean.UploadWorksEventBusBean;
import com.galmelix.client.bean.newbean.AliOSSImageTokenBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bean.newbean.IGalleryWorkClassListBean;
import com.galmelix.client.bean.newbean.IGalleryWorkClassTypeBean;
import com.galmelix.client.bean.newbean.IGalleryWorkUploadBean;
import com.galmelix.client.bean.newbean.PrivateMutilBean;
import com.galmelix.client.bean.newbean.SwitchTypeResultBean;
import com.galmelix.client.bean.newbean.ThemeListBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.MyEquipmentListRequestApi;
import com.galmelix.client.httpApi.login.GetClassListRequestApi;
import com.galmelix.client.httpApi.login.GetThemeListRequestApi;
import com.galmelix.client.httpApi.setting.SwitchTypeGetApi;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.mine.mypush.ui.MultiPicDevicesPushActivity;
import com.galmelix.client.mine.over4k.utils.ImageUtils;
import com.galmelix.client.scan.ScanActivity;
import com.galmelix.client.service.UploadPicService;
import com.galmelix.client.thirdparty.bean.ClipImgBean;
import com.galmelix.client.thirdparty.view.NoScrollGridView;
import com.galmelix.client.ui.authentication.AgreementActivity;
import com.galmelix.client.ui.authentication.AuthenticationAgreementActivity;
import com.galmelix.client.ui.photo.SelectPictureNewCropActivity;
import com.galmelix.client.ui.photo.preview.PickPicturePreviewActivity;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.HideSoftKeyboardUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.widget.DeleteConfirmDialog;
import com.galmelix.client.view.widget.MaxLengthEditText;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.log.Logger;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's DeleteCallBack so that a delete tap on a grid tile comes back here
 * through onDelete and then to the confirm dialog.
 */
public class UploadingMultiNewWorksActivity extends IGalleryBaseActivity implements CreateMultiImageAdapter.DeleteCallBack {

    /**
     * Request code for the preview screen; onActivityResult checks for it to drop images the user
     * unselected there.
     */
    public static final int RESULT_PREVIEW = 100;
    /**
     * Public request-code constant; nothing in this class starts or handles a request with it.
     */
    public static final int RESULT_EDIT_DONE = 199;
    /**
     * Secrecy flag switched by changePrivateStatus: "2" means private (public details hidden) and
     * "1" means public. selectPublicOrPrivate sets it back to "2" on start.
     */
    private String worksSecrecy = "2";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_new_uploading_multi_works_layout;
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * Request code for the storage permission asked for before picking or saving pictures.
     */
    private static final int REQUEST_CODE_ASK_PREMISSIONS = 7; //权限申请回调码

    private ImageView tvUploadingWorks;
    private Button btnSaveLocal, btnUploadingOk;
    private NoScrollGridView gridImagesView;
    private MaxLengthEditText etWorksName, etWorksDesc;
    private String imgPath;
    private String title = "";
    private String content = "";
    private int nowYear;
    private ScrollView scrollLayoutUploading;
    private RelativeLayout worksTypeLayout;
    private TextView worksTagsDetailsTv;
    private LinearLayout privateDrawingLayout;
    private CheckBox pushChb;
    private LinearLayout pushLl, to4KLl;
    private CheckBox privateDrawing, to4KChb;
    private String worksOwner;
    private String createYears;
    private TextView worksKeysDetailsTv;
    private ImageView rightKeysArrowIv;
    private TextView worksTagsTv;
    private TextView worksTypeTv;
    private TextView worksKeysTv;
    private EditText worksPriceEt;
    private TextView worksPriceTv;
    private RelativeLayout worksKeysLayout;
    private ImageView rightTagsArrowIv;
    private RelativeLayout worksTagsLayout;
    /**
     * Upload request filled field by field in upLoadOkCommit, checkPushResult, getDevices and
     * doUpload, then sent on through UploadPicReadyBean.
     */
    private IGalleryWorkUploadBean mIGalleryWorkUploadBean;
    private ClipImgBean clipImgBean;
    private String classTypeId;
    private String workTags;
    private String collectPrice;
    private String collectNum;
    private ImageView tvUploadingWorksSinglePrivate;
    private PubDialogUtil dialog, bindDialog;
    private View mllCbPublic;
    private ArrayList<ThemeList> mThemeLists;
    private ArrayList<String> mTagsList;
    /**
     * From the "allowSavingLocal" extra (default true); it sets the request's download flag and,
     * together with showSaveLocal, whether the save button shows.
     */
    private boolean allowSavingLocal;
    private String worksSize;
    private String width = "";
    private String height = "";
    /**
     * Working selection that drives both the grid and the upload. Items from the camera carry a
     * tempPos other than -1 so that filterImg leaves them alone.
     */
    private List<ImageItem> mImageList = new ArrayList<>();
    private TextView publicDescTipsTv;//公开描述提示信息
    private IGalleryWorkClassTypeBean workClassList;
    private String macIds;
    /**
     * Time of the last accepted submit tap, used to ignore taps within 1000 ms of it.
     */
    private long lastClickTime = 0;
    private AliOSSImageTokenBean.AliOssImageToken mAliOssImageToken;
    /**
     * False when the Activity was opened through startActivity, because that helper puts false in
     * the intent; the save-local button is then hidden.
     */
    private boolean showSaveLocal;
    /**
     * Crop type from the "cropType" extra, copied into the request as plates.
     */
    private String plates;
    private TextView mTvPublicDesc;

    private String author;

    /**
     * Starts this screen for a result with the chosen images under "imgs" and the save button
     * turned off. The caller's requestCode is passed through, so the caller tells this result
     * apart by that code.
     */
    public static void startActivity(Activity mActivity, ArrayList<ImageItem> imgPath,int requestCode){
        Intent intent = new Intent(mActivity, UploadingMultiNewWorksActivity.class);
        intent.putExtra("imgs", imgPath);
        intent.putExtra("showSaveLocal", false);
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Clears any leftover "need_push" marker before building the views, so that a marker saved in
     * an earlier visit by the bind-device dialog does not carry over.
     */
    @Override
    protected void initContentView() {
        LocalDao.getInstance().remove("upload_push", "need_push");
        initViews();
        initData();
    }


    //记录是否正在推送
    private boolean mIsPushing = false;

    /**
     * Hides the keyboard for each of the three text fields whenever the screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        hideSoftKeyBoard(etWorksName);
        hideSoftKeyBoard(etWorksDesc);
        hideSoftKeyBoard(worksPriceEt);
    }

    /**
     * Registers for EventBus first, because the picker, category, theme, tag and device screens
     * report back only through events. It then binds the views, reads the intent extras and
     * restores the saved checkbox states for the current account.
     */
    protected void initViews() {
        tvTitle.setText(R.string.label_upload_product);
        EventBus.getDefault().register(this);
        Calendar cal = Calendar.getInstance();
        cameraMap = new HashMap<>();
        nowYear = cal.get(Calendar.YEAR);
        // width and height are crop sizes passed as strings; checkEditedImage parses them only
        // when a clipImgBean was passed.
        width = getIntent().getStringExtra("width");
        height = getIntent().getStringExtra("height");
        mTvPublicDesc = findViewById(R.id.tv_public_desc);
        worksTypeTv = findViewById(R.id.works_type_tv);
        mIGalleryWorkUploadBean = new IGalleryWorkUploadBean();
        // When a cropped image is passed in, its temp path becomes imgPath, which is what the
        // preview image shows and what the save button copies.
        clipImgBean = (ClipImgBean) getIntent().getSerializableExtra("clipImgBean");
        if (clipImgBean != null) {
            imgPath = clipImgBean.getTempUrl();
        }
        plates = getIntent().getStringExtra("cropType");
        allowSavingLocal = getIntent().getBooleanExtra("allowSavingLocal", true);
        showSaveLocal = getIntent().getBooleanExtra("showSaveLocal", true);
        scrollLayoutUploading = (ScrollView) findViewById(R.id.scroll_layout_uploading);
        tvUploadingWorks = (ImageView) findViewById(R.id.tv_uploading_works);
        tvUploadingWorksSinglePrivate = (ImageView) findViewById(R.id.tv_uploading_works_single_private);
        gridImagesView = (NoScrollGridView) findViewById(R.id.gridview_work_private);

        etWorksName = (MaxLengthEditText) findViewById(R.id.et_works_name);
        etWorksDesc = (MaxLengthEditText) findViewById(R.id.et_works_desc);

        btnUploadingOk = (Button) findViewById(R.id.btn_uploading_ok);
        pushLl = findViewById(R.id.pushLl);
        to4KLl = findViewById(R.id.to4KLl);
        to4KChb = findViewById(R.id.to4KChb);
        mllCbPublic = findViewById(R.id.ll_cb_public);
        mllContentPublic = findViewById(R.id.ll_content_public);
        mPublicChb = findViewById(R.id.publicChb);
        // The public checkbox cannot be tapped directly. It changes only through the row click in
        // changePrivateStatus, which first checks the user's verification state.
        mPublicChb.setClickable(false);

        mllCbPublic.setOnClickListener(this);
        pushLl.setOnClickListener(this);
        to4KLl.setOnClickListener(this);
        //公开作品信息设置
        initPublicView();

        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.mipmap.doubt);
        btnRight.setOnClickListener(this);

        setHint();
        pushLl.setVisibility(View.VISIBLE);
        privateDrawingLayout.setVisibility(View.VISIBLE);

        //进入私人订制上传模式
        mImageList = (List<ImageItem>) getIntent().getSerializableExtra("imgs");
        // Assumes the "imgs" extra is set, because refreshShowImgs reads mImageList.size() right
        // away.
        initMutilPrivate();
        pushChb.setChecked(true);
        // Checkbox states are saved per account under keys such as "checkedPush_" plus the account
        // id, with true as the default. These lines override the setChecked(true) just above.
        boolean checkedPush = LocalDao.getInstance().getBoolean("checkedPush_" + UserInfoUtil.getInstance().getAccountid(), "checkedPush_", true);
        pushChb.setChecked(checkedPush);
        boolean checkedPirvateDrawing = LocalDao.getInstance().getBoolean("checkedPirvateDrawing_" + UserInfoUtil.getInstance().getAccountid(), "checkedPirvateDrawing_", true);
        privateDrawing.setChecked(checkedPirvateDrawing);

        UserBean cacheUser = UserInfoUtil.getInstance().getCacheUser();
        // Only users whose authens value is "2" see the public-description tip; everyone else
        // keeps the layout's text.
        if (cacheUser != null && ("2".equals(cacheUser.getAuthens()))) {
            mTvPublicDesc.setText(getString(R.string.upload_public_desc_tip));
        }
    }

    /**
     * Shows the 4K option only when ImageUtils reports that an image is below 4K or the crop was
     * small. The option's last state is restored per account and each change is saved back. It is
     * called only after the server switch is on.
     */
    private void checkNeedShow4kTip() {
        if (ImageUtils.checkImageLower4k(mImageList) || checkEditedImage()) {

            boolean checked4k = LocalDao.getInstance().getBoolean("checked4k_" + UserInfoUtil.getInstance().getAccountid(), "checked4k_", true);
            to4KLl.setVisibility(View.VISIBLE);
            to4KChb.setChecked(checked4k);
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
     * Treats a crop as small when its longer side is under 3840 pixels. For example, width "3000"
     * and height "2000" give a longer side of 3000, so the result is true; "4000" by "2000" gives
     * false. It needs width and height to hold integers whenever clipImgBean is set.
     */
    private boolean checkEditedImage() {
        if (clipImgBean == null) {
            return false;
        }
        int cropWidth = Integer.parseInt(width);
        int cropHeight = Integer.parseInt(height);
        int maxSepc = cropWidth>cropHeight?cropWidth:cropHeight;
        if (maxSepc < 3840) {
            return true;
        }
        return false;
    }

    /**
     * Grid adapter. refreshShowImgs gives it the tile list, and it reports delete taps through
     * onDelete.
     */
    private CreateMultiImageAdapter mCreateMultiImageAdapter;
    public final static String PRIVATE_MUTIL = "private_mutil";

    /**
     * Switches the screen to the multi-image grid, hides both single-image views and sets up tile
     * taps.
     */
    private void initMutilPrivate() {
        tvUploadingWorksSinglePrivate.setVisibility(View.GONE);
        tvUploadingWorks.setVisibility(View.GONE);
        gridImagesView.setVisibility(View.VISIBLE);

        mCreateMultiImageAdapter = new CreateMultiImageAdapter(mActivity, this);
        refreshShowImgs();
        gridImagesView.setAdapter(mCreateMultiImageAdapter);
        // Tile positions match showImagePathList. Image tiles come first, so for them the position
        // is also an index into mImageList; the add tile comes last.
        gridImagesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The "addImageViewBg" URL marks the add tile that refreshShowImgs appends, so
                // tapping it opens the picker instead of the preview.
                if (showImagePathList.get(position).getUrl().equals("addImageViewBg")) {
                    insertDummyContactWrapperSdcard();
                } else {
                    // Builds the preview input from all current paths with the tapped one as
                    // current. Preview is select-only and returns the kept paths under the same
                    // list key.
                    ArrayList<String> selectedItems = new ArrayList<>();
                    for (int i = 0; i < mImageList.size(); i++) {
                        selectedItems.add(mImageList.get(i).path);
                    }
                    String currentSelectItemPath = selectedItems.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("bundle_key_selected_items_path_list", selectedItems);
                    // The selection limit is set to the current count, so the preview can only
                    // keep or drop images, never add any.
                    bundle.putInt("bundle_key_max_select_number", selectedItems.size());
                    bundle.putString("intent_key_current_selected_item_path", currentSelectItemPath);
                    bundle.putBoolean("bundle_key_is_item_needed_to_check", true);
                    bundle.putString("startType", startType);
                    bundle.putBoolean("bundle_key_just_select", true);
                    ArrayList<ImageItem> sels = new ArrayList<>();
                    for (String img : selectedItems) {
                        sels.add(new ImageItem(img));
                    }
                    bundle.putSerializable("bundle_key_limit", 1);
                    bundle.putSerializable("bundle_key_just_select_list", sels);
                    PickPicturePreviewActivity.launch(UploadingMultiNewWorksActivity.this, bundle, RESULT_PREVIEW);
                }
            }
        });
    }

    private View mllContentPublic;
    private CheckBox mPublicChb;

    /**
     * Binds the public-details views and the private, push and save controls, and sets up the
     * price field rules. It runs from initViews before setHint and the checkbox restore, which
     * need these views.
     */
    private void initPublicView() {
        worksTypeLayout = findViewById(R.id.works_type_layout);
        worksKeysLayout = findViewById(R.id.works_keys_layout);
        worksKeysTv = findViewById(R.id.works_keys_tv);
        worksKeysDetailsTv = findViewById(R.id.works_keys_details_tv);
        rightKeysArrowIv = findViewById(R.id.right_keys_arrow_iv);
        worksTagsLayout = findViewById(R.id.works_tags_layout);
        worksTagsTv = findViewById(R.id.works_tags_tv);
        worksTagsDetailsTv = findViewById(R.id.works_tags_details_tv);
        rightTagsArrowIv = findViewById(R.id.right_tags_arrow_iv);
        worksPriceTv = findViewById(R.id.works_price_tv);
        worksPriceEt = findViewById(R.id.works_price_et);
        // Both checkboxes start checked here. initViews then replaces that with the saved
        // per-account values, and each listener saves every later change.
        privateDrawing = (CheckBox) findView(R.id.check_private_drawing);
        privateDrawing.setChecked(true);
        pushChb = (CheckBox) findViewById(R.id.pushChb);
        pushChb.setChecked(true);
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
        publicDescTipsTv = findViewById(R.id.publicDescTv);
        privateDrawingLayout.setOnClickListener(this);
        btnUploadingOk.setOnClickListener(this);
        worksTypeLayout.setOnClickListener(this);
        worksKeysLayout.setOnClickListener(this);
        worksTagsLayout.setOnClickListener(this);
        btnSaveLocal = (Button) findViewById(R.id.btn_save_local);
        // The save button shows only when both saving is allowed and the caller did not hide it.
        btnSaveLocal.setVisibility(allowSavingLocal && showSaveLocal ? View.VISIBLE : View.GONE);
        btnSaveLocal.setOnClickListener(this);
        // Shows imgPath, the cropped temp path when one was passed in, in the single-image view
        // that initMutilPrivate hides.
        CommonImageLoader.getLoader(this).placeholder(R.drawable.igallery_bg_default).fitCenter().load(imgPath).display(tvUploadingWorks);
        // Keeps the price between 0 and 10000 with at most one decimal digit, fixing the text
        // while it is typed.
        worksPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current text, not s, because a setText made inside this
                // callback changes the field.
                Editable editable = worksPriceEt.getText();
                String str = editable.toString();
                int len = editable.length();
                //为空直接返回
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                try {
                    // For a value over 10000 the last character is cut. For example, typing
                    // "10001" parses to 10001 and is cut back to "1000" with the cursor moved to
                    // the end. An empty field is skipped earlier, so a cleared price never gets
                    // here.
                    Float metter = Float.valueOf(Float.parseFloat(str.toString()));
                    if (metter > 10000) {
                        str = str.substring(0, len - 1);
                        worksPriceEt.setText(str);
                        editable = worksPriceEt.getText();
                        worksPriceEt.setSelection(editable.length());
                        showToast(getString(R.string.upload_work_price_error_type_one));
                        return;
                    }
                } catch (Exception e) {
                    // Text that does not parse as a float is cleared completely.
                    worksPriceEt.setText("");
                    showToast(getString(R.string.upload_work_price_error));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 删除“.”后面超过1位后的数据
                String temp = editable.toString();
                // Cuts digits past the first one after the dot. For example, "3.14" has the dot at
                // index 1 and two digits after it, so the character at index 3 is deleted, leaving
                // "3.1". Text with no dot, or with the dot at index 0, is left as it is.
                int posDot = temp.indexOf(".");
                if (posDot <= 0) {
                    return;
                }
                int afterPointNum = temp.length() - posDot - 1;
                if (afterPointNum > 1) {
                    showToast(getString(R.string.upload_work_price_error_limit) );
                    editable.delete(posDot + 2, posDot + 3);
                }

            }
        });

    }

    /**
     * Sends each tapped view to its action; any view not matched here goes to the base class.
     */
    @Override
    public void onClick(View v) {
        if (v == btnUploadingOk) {
            // Ignores submit taps that come within 1000 ms of the last accepted one, so that a
            // double tap does not start two uploads.
            long lastTime = System.currentTimeMillis();
            if (lastTime - lastClickTime > 1000) {
                lastClickTime = lastTime;
                upLoadOkCommit();
            }
        } else if (v == worksTypeLayout) {
            WorksUploadTypeActivity.launch(mActivity, workClassList);
        } else if (v == worksKeysLayout) {
            WorksUploadThemeActivity.launch(mActivity, mThemeLists);
        } else if (v == worksTagsLayout) {
            WorksUploadTagsActivity.launch(mActivity, mTagsList);
        } else if (v.equals(btnLeft)) {
            HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(this);
            buildBackToPrivateUploadPageIntent();
            finish();
        } else if (v.equals(btnRight)) {
            AgreementActivity.startActivity(this, Constant.PRODUCT_HELP, true);
        }  else if (v.equals(pushLl)) {
            pushChb.setChecked(!pushChb.isChecked());
        } else if (v.equals(to4KLl)) {
            to4KChb.setChecked(!to4KChb.isChecked());
        } else if (v == privateDrawingLayout) {
            privateDrawing.setChecked(!privateDrawing.isChecked());
        }  else if (v.equals(btnSaveLocal)) {
            try {
                insertDummyContactWrapperSdcardForSavePicture(imgPath);
            } catch (IOException e) {
                showToast(R.string.upload_stitch_photo_save_fail);
                Logger.LPY().e(Log.getStackTraceString(e));
            }
        } else if (v == mllCbPublic) {
            changePrivateStatus();
        } else {
            super.onClick(v);
        }

    }


    /**
     * Sets the push fields on the request and returns whether upLoadOkCommit may continue straight
     * to doUpload. With push off it returns true with ifPush "0". With push on, the result depends
     * on how many bound devices the app holds: exactly one device gives true and its macId; more
     * than one opens a device picker and returns false; none opens a bind dialog and returns
     * false.
     */
    private boolean checkPushResult() {
        if (!pushChb.isChecked()) {
            mIGalleryWorkUploadBean.setIfPush("0");
            return true;
        }
        mIGalleryWorkUploadBean.setIfPush("1");
        // With more than one bound device, every selected path goes to the multi-device picker.
        // The upload here stops; in this class doUpload is otherwise reached only after
        // uploadPushMacIds fetches the device list.
        if (IGalleryApplication.getInstance().getEquBindList().size() > 1) {
            ArrayList<DrawingProductDataBean> mDrawingProductDataBeans = new ArrayList<>();
            for (ImageItem item : mImageList) {
                DrawingProductDataBean drawingProductDataMutilBean = new DrawingProductDataBean();
                drawingProductDataMutilBean.setImage(item.path);
                mDrawingProductDataBeans.add(drawingProductDataMutilBean);
            }
            MultiPicDevicesPushActivity.launch(this, mDrawingProductDataBeans, "2", 1);
           return false;
        } else if (IGalleryApplication.getInstance().getEquBindList().size() == 1) {

            // The only bound device is chosen without asking.
            macIds = IGalleryApplication.getInstance().getEquBindList().get(0).getMacId();
            mIGalleryWorkUploadBean.setMacIds(macIds);
            return true;
        } else {
            // With no bound devices, a dialog offers binding. Its action saves the "need_push"
            // marker and opens ScanActivity in "upload" mode with request code 20.
            View dialogView = getLayoutInflater().inflate(R.layout.igallery_push_equment_null_view,
                    null);
            if (dialog == null) {
                dialog = new PubDialogUtil(this);
            }
            TextView textView = dialogView.findViewById(R.id.push_to_bind_equ_tv);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    LocalDao.getInstance().saveString("upload_push", "need_push", "1");
                    ScanActivity.launch(UploadingMultiNewWorksActivity.this, 20, "upload");
                }
            });
            dialog.showDialog(dialogView);
            return false;
        }
    }

    /**
     * Checks and fills the request in order: images, plates, uploader, title, description, private
     * type, public details, then push. Any failed check shows a toast and returns before doUpload,
     * leaving the fields already set on the bean.
     */
    private void upLoadOkCommit() {
        // At least one image is required; a null or empty selection stops here.
        if (mImageList == null || mImageList.size() == 0) {
            showToast(getString(R.string.upload_work_img_empty));
            return;
        }

        mIGalleryWorkUploadBean.setPlates(plates);
        // 上传者信息
        mIGalleryWorkUploadBean.setuId(UserInfoUtil.getInstance().getAccountid());
        UserBean user = UserInfoUtil.getInstance().getCacheUser();
        // 标题
        title = etWorksName.getText().toString();
        // An empty title, or one that is only whitespace, becomes the user's nickname plus the
        // default-name string, matching the hint set in setHint.
        if (TextUtils.isEmpty(title)) {
            title = user.getNike() + getString(R.string.upload_default_name);
        } else {
            int lenth = TextUtils.getTrimmedLength(title);
            if (lenth == 0) {
                title = user.getNike() + getString(R.string.upload_default_name);
            }
        }
        mIGalleryWorkUploadBean.setTitle(title);

        //内容
        content = etWorksDesc.getText().toString();
        if (TextUtils.isEmpty(content)) {
            content = user.getNike() + getString(R.string.upload_default_desc);
        } else {
            int lenth = TextUtils.getTrimmedLength(content);
            if (lenth == 0) {
                content = user.getNike() + getString(R.string.upload_default_desc);
            }
        }

        mIGalleryWorkUploadBean.setContent(content);

        // A checked private-drawing box sends type "2", otherwise "1".
        if (privateDrawing.isChecked()) {
            mIGalleryWorkUploadBean.setType("2");
        } else {
            mIGalleryWorkUploadBean.setType("1");
        }

        //有"公开作品"信息
        if (!mPublicChb.isChecked()) {
            // Only a public upload gets author, category, theme, tags, price and count; a private
            // one skips all of these checks.
            mIGalleryWorkUploadBean.setPublic(false);
        } else {
            mIGalleryWorkUploadBean.setPublic(true);

            //作者
            author = UserInfoUtil.getInstance().getCacheUser().getNike();
            if (TextUtils.isEmpty(author)) {
                author = user.getNike();
            }
            mIGalleryWorkUploadBean.setAthena(author);
            // 代表分类的id
            if (workClassList == null) {
                showToast(getString(R.string.upload_work_cate_empty));
                return;
            }
            classTypeId = workClassList.getId();
            mIGalleryWorkUploadBean.setClassType(classTypeId);
            // The theme ids come from the tag of the details view, which is a comma-joined id
            // string set by the theme event or the default-theme request. An empty tag stops the
            // upload. When there is no tag, the upload goes on only if themeTags was filled by an
            // earlier submit.
            if (worksKeysDetailsTv.getTag() != null) {
                themeTags = worksKeysDetailsTv.getTag().toString();
                if (TextUtils.isEmpty(themeTags)) {
                    showToast(getString(R.string.upload_work_theme_empty));
                    return;
                } else {
                    mIGalleryWorkUploadBean.setTheme(themeTags);
                }
            } else {
                if (TextUtils.isEmpty(themeTags)) {
                    showToast(R.string.upload_work_theme_empty);
                    return;
                }
            }

            // 标签
            workTags = worksTagsDetailsTv.getText().toString();
            mIGalleryWorkUploadBean.setLabels(workTags);

            //价格 未输入时为0
            collectPrice = worksPriceEt.getText().toString();
            // An empty price is sent as 0. The value is parsed and turned back into a string, so
            // "12" is sent as "12.0".
            if (TextUtils.isEmpty(collectPrice)) {
                collectPrice = "0";
            }
            mIGalleryWorkUploadBean.setCollPrice(String.valueOf(Float.parseFloat(collectPrice)));
            //购买量 为空时为0
            if (TextUtils.isEmpty(collectNum)) {
                collectNum = "0";
            }
            mIGalleryWorkUploadBean.setCollNums(collectNum);
        }

        // A false result means a device picker or bind dialog has opened and the upload is paused.
        if (!checkPushResult()) {
            return;
        }

        doUpload();
    }

    /**
     * The title hint is the nickname plus the default name. The description hint shows the public
     * tip when the public box is checked and the default description otherwise. It needs a cached
     * user, because it reads the nickname with no null check.
     */
    private void setHint() {
        final UserBean user = UserInfoUtil.getInstance().getCacheUser();
        etWorksName.setHint(user.getNike() + getString(R.string.upload_default_name));
        if (mPublicChb.isChecked()) {
            etWorksDesc.setHint(getString(R.string.upload_public_desc_tip));
        } else {
            etWorksDesc.setHint(user.getNike() + getString(R.string.upload_default_desc));
        }
    }

    /**
     * Completes the request and hands it over. The 4K box gives ifOver "1" or "0", and
     * allowSavingLocal gives the download flag. It then posts GoIndexEvent("MINE"), starts
     * UploadPicService with the bean and images, and finishes with RESULT_OK.
     */
    private void doUpload() {
        if (to4KChb.isChecked()) {
            mIGalleryWorkUploadBean.setIfOver("1");
        } else {
            mIGalleryWorkUploadBean.setIfOver("0");
        }
        // 作品是否允许下载
        if (allowSavingLocal) {
            mIGalleryWorkUploadBean.setIfDownload("1");
        } else {
            mIGalleryWorkUploadBean.setIfDownload("0");
        }
        UploadPicReadyBean readyBean = new UploadPicReadyBean();
        readyBean.setiGalleryWorkUploadBean(mIGalleryWorkUploadBean);
        // This event is posted before the service starts and before the screen finishes.
        GoIndexEvent goIndexEvent = new GoIndexEvent("MINE");

        EventBus.getDefault().post(goIndexEvent);
        readyBean.setImageItems(mImageList);
        // The same mImageList object goes into the ready bean; nothing here copies it.
        UploadPicService.startPush(this, readyBean);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Camera photos by path. uploadAllEventProcess fills it and nothing in this class reads it
     * back.
     */
    private Map<String, ImageItem> cameraMap;

    /**
     * Receives the device choice after checkPushResult paused. It is ignored once mIsPushing is
     * set, so a repeated event cannot start a second device fetch and upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadPushMacIds(UploadPushMacIdEventBusBean uploadPushMacIdEventBusBean) {
        if (uploadPushMacIdEventBusBean == null || mIsPushing) {
            return;
        }
        getDevices(uploadPushMacIdEventBusBean);
    }

    /**
     * Shows a dialog and fetches the account's devices. onAfter calls doUpload, so the upload goes
     * on whether the fetch works or not; each failure path turns push off first, so it uploads
     * without pushing.
     */
    private void getDevices(UploadPushMacIdEventBusBean uploadPushMacIdEventBusBean) {
        showDialog("");
        // Asks for this account's devices with the fixed type argument "2".
        MyEquipmentListRequestApi myEquipmentListRequestApi = new MyEquipmentListRequestApi(UserInfoUtil.getInstance().getAccountid(), "2");
        HttpEngine.getInstance().doHttpRequest(myEquipmentListRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onError(Throwable t) {
                // On a network error push is turned off and the mac ids are cleared before onAfter
                // uploads.
                pushChb.setChecked(false);
                mIGalleryWorkUploadBean.setMacIds("");
                mIGalleryWorkUploadBean.setIfPush("0");
            }

            @Override
            public void onAfter() {
                super.onAfter();
                doUpload();
            }

            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> model, String msg) {
                // No device data or an empty list also turns push off.
                if (model.getData() == null || model.getData().getEqus() == null || model.getData().getEqus().size() <= 0) {
                    pushChb.setChecked(false);
                    mIGalleryWorkUploadBean.setMacIds("");
                    mIGalleryWorkUploadBean.setIfPush("0");
                    return;
                }
                List<IGalleryEquipmentBean> equipmentList = new ArrayList<>();
                for (IGalleryEquipmentBean equipmentBean : model.getData().getEqus()) {
                    // Devices with status 2 or 3 are skipped. The rest replace the app-wide bound
                    // list that checkPushResult reads.
                    if (equipmentBean.getStatus() == 2 || equipmentBean.getStatus() == 3) {
                        continue;
                    }
                    equipmentList.add(equipmentBean);
                }
                IGalleryApplication.getInstance().setEquBindList(equipmentList);
                if (equipmentList.size() <= 0) {
                    pushChb.setChecked(false);
                    mIGalleryWorkUploadBean.setMacIds("");
                    mIGalleryWorkUploadBean.setIfPush("0");
                    return;
                }
                // Set only when at least one usable device exists; uploadPushMacIds then drops
                // later events.
                mIsPushing = true;
                // An event with no mac ids falls back to the first usable device; otherwise the
                // event's ids are used as given.
                if (TextUtils.isEmpty(uploadPushMacIdEventBusBean.getMacIds())) {
                    macIds = equipmentList.get(0).getMacId();
                    mIGalleryWorkUploadBean.setMacIds(macIds);
                } else {
                    mIGalleryWorkUploadBean.setMacIds(uploadPushMacIdEventBusBean.getMacIds());
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> model, String msg) {
                pushChb.setChecked(false);
                mIGalleryWorkUploadBean.setMacIds("");
                mIGalleryWorkUploadBean.setIfPush("0");
            }
        });
    }

    /**
     * Updates the selection from picker events. "selectPicFromGalleryPrivate" merges the new
     * gallery list through filterImg. "takePicFromCameraPrivate" appends one camera photo tagged
     * with its index. Either way the grid is rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadAllEventProcess(CreateTopicEventBusBean eventBusBean) {
        if (eventBusBean == null) {
            return;
        }
        // This clear is immediately redone by refreshShowImgs, which clears and refills the same
        // list.
        if (showImagePathList == null) {
            showImagePathList = new ArrayList<>();
        }
        showImagePathList.clear();
        //私人订制选中的图片
        if (eventBusBean.getTypeStatus().equals("selectPicFromGalleryPrivate")) {
            if (mImageList == null) {
                mImageList = new ArrayList<>();
            }
            filterImg(eventBusBean.getImageList());
        } else if (eventBusBean.getTypeStatus().equals("takePicFromCameraPrivate")) {
            ImageItem imageItem = new ImageItem(eventBusBean.getImagePath(), eventBusBean.getWidth(), eventBusBean.getHeight(), eventBusBean.getSize());
            // The photo's position at the time it is added becomes tempPos; any value other than
            // -1 makes filterImg keep it through later gallery merges.
            imageItem.setTempPos(mImageList.size());
            cameraMap.put(eventBusBean.getImagePath(), imageItem);
            mImageList.add(imageItem);
        }
        refreshShowImgs();
    }


    /**
     * Takes category, theme and tag choices from the picker screens, chosen by typeStatus. Each
     * fills the matching text view, and an empty choice clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadAllEventProcess(UploadWorksEventBusBean uploadWorksEventBusBean) {
        if (uploadWorksEventBusBean == null) {
            return;
        }
        // 类别
        String temp = "";
        if (uploadWorksEventBusBean.getTypeStatus().equals("workClassList")) {
            workClassList = uploadWorksEventBusBean.getWorkClassList();
            if (workClassList != null) {
                worksTypeTv.setText(workClassList.getTitle());
            } else {
                worksTypeTv.setText("");
            }
        }
        // 主题
        else if (uploadWorksEventBusBean.getTypeStatus().equals("themelistbean")) {
            // Builds display titles joined by spaces and ids joined by commas. For example, ids 3
            // and 5 become "3,5" after the trailing comma is cut. The id string is stored as the
            // view's tag, where upLoadOkCommit reads it.
            mThemeLists = (ArrayList<ThemeList>) uploadWorksEventBusBean.getThemeListBean();
            if (mThemeLists != null && mThemeLists.size() > 0) {
                String themeTitles = "";
                String themeIds = "";
                for (ThemeList themeList : mThemeLists) {
                    themeTitles += themeList.getTitle() + " ";
                    themeIds += themeList.getId() + ",";
                }
                themeIds = themeIds.substring(0, themeIds.length() - 1);
                worksKeysDetailsTv.setText(themeTitles);
                worksKeysDetailsTv.setTag(themeIds);
            } else {
                worksKeysDetailsTv.setText("");
                // An empty choice sets the tag to "" rather than null, so upLoadOkCommit stops
                // with the theme-empty toast.
                worksKeysDetailsTv.setTag("");
            }
        }
        // 标签
        else if (uploadWorksEventBusBean.getTypeStatus().equals("tagslistbean")) {
            // Tags are joined with spaces for display; upLoadOkCommit later sends this display
            // text as the labels.
            mTagsList = (ArrayList<String>) uploadWorksEventBusBean.getTagsList();
            if (mTagsList != null && mTagsList.size() > 0) {
                for (String tagTitle : mTagsList) {
                    temp += tagTitle + " ";

                }
                worksTagsDetailsTv.setText(temp);
            } else {
                worksTagsDetailsTv.setText("");
            }
        }

    }

    /**
     * Merges a new gallery selection into mImageList by path while keeping camera items and the
     * existing order. Gallery items missing from the new list are dropped, and new paths are
     * appended. For example, current [A, B, cam] with new [B, C] gives [B, cam, C].
     */
    private void filterImg(List<ImageItem> imageItems) {
        List<ImageItem> temRemove = new ArrayList<>();
        List<ImageItem> temAdd = new ArrayList<>();
        for (int i = 0; i < mImageList.size(); i++) {
            ImageItem item = mImageList.get(i);
            // A tempPos other than -1 marks a camera photo; those are never removed here.
            if (item.getTempPos() != -1) {
                continue;
            }
            boolean isFind = false;
            for (int j = 0; j < imageItems.size(); j++) {
                if (item.path.equals(imageItems.get(j).path)) {
                    isFind = true;
                }
            }
            if (!isFind) {
                temRemove.add(item);
            }
        }
        // Removal is done after the scan, so mImageList is not changed while it is being looped
        // over.
        mImageList.removeAll(temRemove);
        // Despite its name, isFind is true here when the path is not yet in the list, and that is
        // what gets it added.
        for (int i = 0; i < imageItems.size(); i++) {
            ImageItem item = imageItems.get(i);
            boolean isFind = true;
            for (int j = 0; j < mImageList.size(); j++) {
                if (item.path.equals(mImageList.get(j).path)) {
                    isFind = false;
                }
            }
            if (isFind) {
                temAdd.add(item);
            }
        }
        mImageList.addAll(temAdd);
    }

    /**
     * Tile data for the grid: up to seven image tiles and possibly the add tile. Grid positions
     * index into it.
     */
    private ArrayList<PrivateMutilBean> showImagePathList;

    /**
     * Rebuilds the tiles from mImageList and passes them to the adapter. It needs
     * mCreateMultiImageAdapter to exist, so initMutilPrivate creates the adapter before the first
     * call.
     */
    private void refreshShowImgs() {
        if (showImagePathList == null) {
            showImagePathList = new ArrayList<>();
        }
        showImagePathList.clear();
        // At most seven image tiles are shown. With 10 images, tiles 0 to 6 are shown and tile 6
        // gets extraSize 3 for the hidden rest.
        for (int i = 0; i < Math.min(mImageList.size(), 7); i++) {
            PrivateMutilBean privateMutilBean = new PrivateMutilBean();
            privateMutilBean.setUrl(mImageList.get(i).path);
            privateMutilBean.setProcess(-1);
            if (i == 6 && mImageList.size() > 7) {
                privateMutilBean.setExtraSize(mImageList.size() - 7);
            }
            showImagePathList.add(privateMutilBean);
        }

        // The add tile appears only while fewer than 24 images are selected; at 24 or more only
        // image tiles show.
        if (mImageList.size() < 24) {
            PrivateMutilBean privateMutilBean = new PrivateMutilBean();
            privateMutilBean.setUrl("addImageViewBg");
            privateMutilBean.setProcess(-1);
            showImagePathList.add(privateMutilBean);
        }
        // The same list object is reused on each rebuild.
        mCreateMultiImageAdapter.setDataList(showImagePathList);
    }

    /**
     * Runs after initViews: sets the private title, keyboard hiding for the scroll area, the 4K
     * switch request and the default category and theme requests.
     */
    protected void initData() {
        selectPublicOrPrivate();
        HideSoftKeyboardUtil.getinstance().setupUI(scrollLayoutUploading, this);
        //查询是否显示4K选项
        queryShow4kCheckBox();
        // 默认类型 与主题
        initDefaultTypeTheme();
    }

    /**
     * Every visit starts private with secrecy "2" and a private upload title.
     */
    private void selectPublicOrPrivate() {
        tvTitle.setText(getString(R.string.common_string_upload) + getString(R.string.publish_private_comment_view_txt));
        worksSecrecy = "2";
    }
    /**
            * 改变私密状态
     */
    private void changePrivateStatus() {
        // Acts only for a cached user. authens "1" or "4" opens video verification, "3" shows a
        // toast, and only "2" toggles between public and private, showing or hiding the public
        // fields and updating the hint. Any other value does nothing.
        UserBean userBean = UserInfoUtil.getInstance().getCacheUser();
        if (userBean != null) {
            if ("1".equals(userBean.getAuthens()) || "4".equals(userBean.getAuthens())) {//跳转至视频认证页面
                AuthenticationAgreementActivity.startActivity(this, userBean.getuId(), false);
            } else if ("3".equals(userBean.getAuthens())) {
                showToast(R.string.public_video_authentication_txt);
            } else if ("2".equals(userBean.getAuthens())) {//设置公开私密状态
                if ("2".equals(worksSecrecy)) {
                    worksSecrecy = "1";
                    mPublicChb.setChecked(true);
                    mllContentPublic.setVisibility(View.VISIBLE);
                } else {
                    worksSecrecy = "2";
                    mPublicChb.setChecked(false);
                    mllContentPublic.setVisibility(View.GONE);
                }
                setHint();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        hideSoftKeyBoard(worksPriceEt);
    }

    /**
     * 确认后从图片集合中删除
     *
     * @param position
     */
    private void showDeleteImage(final int position) {
        // At least one image must stay, so deleting the last one shows a limit toast instead of
        // the dialog.
        if (mImageList.size() <= 1) {
            showToast(R.string.limit_1);
            return;
        }
        DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(this, getString(R.string.del_tips), "");
        deleteConfirmDialog.setCancleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmDialog.dismissDialog();
            }
        });
        deleteConfirmDialog.setConfimBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by adapter position. This works because image tiles come first in the
                // grid and match mImageList order.
                mImageList.remove(position);
                CreateTopicEventBusBean bean = new CreateTopicEventBusBean();
                bean.setImageList((ArrayList<ImageItem>) mImageList);
                bean.setTypeStatus("selectPicFromGalleryPrivate");
                // Posts the reduced list as a gallery selection. This Activity's own subscriber
                // gets it, merges it through filterImg and rebuilds the grid.
                EventBus.getDefault().post(bean);
                deleteConfirmDialog.dismissDialog();
            }
        });
        deleteConfirmDialog.showDialog();
    }

    /**
     * 检查读取存储权限后跳转到选图页面
     */
    private void insertDummyContactWrapperSdcard() {
        // On API 23 and up, the picker opens only once read-storage permission is granted;
        // otherwise the permission is requested and the picker does not open from this call. Both
        // branches make the same request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = PermissionChecker.checkSelfPermission(mActivity,
                    Manifest.permission.READ_EXTERNAL_STORAGE);

            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {

                boolean isShow = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);

                if (isShow) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_CODE_ASK_PREMISSIONS);
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_CODE_ASK_PREMISSIONS);
                }
            } else {
                startSelectPictureNewCropActivity();
            }
        } else {
            startSelectPictureNewCropActivity();
        }
    }

    /**
     * Opens the crop picker with the current paths already selected, under the
     * "uploadingprivatere" key. Its result comes back through the CreateTopicEventBusBean
     * subscriber.
     */
    private void startSelectPictureNewCropActivity(){
        ArrayList<String> initSelects = new ArrayList<>();
        if (mImageList != null && mImageList.size() > 0) {
            for (int i = 0; i < mImageList.size(); i++) {
                initSelects.add(mImageList.get(i).path);
            }
        }
        SelectPictureNewCropActivity.startActivityForResult(mActivity, initSelects, "uploadingprivatere");
    }


    /**
     * Same permission flow as the picker, but checks write-storage on API 28 and below and
     * read-storage above that. The copy runs only when the permission is already granted.
     */
    private void insertDummyContactWrapperSdcardForSavePicture(String imgPath) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The permission to check and request depends on the API level.
            String storagePermission = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                    ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_EXTERNAL_STORAGE;
            int checkCallPhonePermission = PermissionChecker.checkSelfPermission(mActivity,
                    storagePermission);

            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {

                boolean isShow = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);

                if (isShow) {
                    requestPermissions(new String[]{storagePermission},
                            REQUEST_CODE_ASK_PREMISSIONS);
                } else {
                    requestPermissions(new String[]{storagePermission},
                            REQUEST_CODE_ASK_PREMISSIONS);
                }
            } else {
                savePictureToAlbum(imgPath);
            }
        } else {
            savePictureToAlbum(imgPath);
        }

    }

    /**
     * 保存图片到系统相册 并刷新系统相册
     *
     * @param imgPath
     * @throws IOException
     */
    private void savePictureToAlbum(String imgPath) throws IOException {
        // Does nothing for an empty path or a missing file, with no toast.
        if (!TextUtils.isEmpty(imgPath)) {
            File srcFile = new File(imgPath);
            if (srcFile.isFile() && srcFile.exists()) {
                // Copies into the public DCIM "Camera" folder, creating it first. If it cannot be
                // created the method returns without a message.
                File destFileDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                        "Camera");
                if (!destFileDir.isDirectory() || !destFileDir.exists()) {
                    if (!destFileDir.mkdirs()) {
                        // 创建文件夹失败则直接返回
                        return;
                    }
                }
                String newFileName = srcFile.getName();
                // The copy keeps the source file name, so a file with the same name in that folder
                // is overwritten.
                File destFile = new File(destFileDir, newFileName);
                InputStream is = new FileInputStream(srcFile);
                try {
                    OutputStream os = new FileOutputStream(destFile);
                    try {
                        // Streams the file in 1 KB blocks. The nested finally blocks close both
                        // streams even when a read or write throws, and the exception then reaches
                        // onClick.
                        byte[] buffer = new byte[1024];
                        int length;
                        while ((length = is.read(buffer)) > 0) {
                            os.write(buffer, 0, length);
                        }
                    } finally {
                        os.close();
                    }
                } finally {
                    is.close();
                }
                // Then starts a media scan of the new file so that gallery apps can see it.
                showToast(R.string.save_complete);
                //通知系统相册刷新
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // On API 19 and up the file is scanned, and a scan broadcast is also sent for
                    // the returned uri.
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{
                            destFile.getAbsolutePath()
                    }, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Intent mediaScanIntent = new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(uri);
                            sendBroadcast(mediaScanIntent);
                        }
                    });
                } else {
                    // 扫描文件夹
                    String destDirStr = destFile.getParent();
                    // On older versions a mounted broadcast is sent for the whole folder instead.
                    File file = new File(destDirStr);
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
                            Uri.fromFile(file.getAbsoluteFile()));
                    sendBroadcast(scanIntent);
                }
            }
        }
    }

    /**
     * Adapter callback for a tile's delete action; it goes through the confirm dialog rather than
     * removing the image at once.
     */
    @Override
    public void onDelete(int position) {
        showDeleteImage(position);
    }

    /**
     * Sets a RESULT_CANCELED result holding the current paths under "uploadingprivatere", so the
     * caller gets the edited selection even when the upload is abandoned.
     */
    private void buildBackToPrivateUploadPageIntent() {
        ArrayList<String> paths = new ArrayList<>();
        if (mImageList != null && mImageList.size() > 0) {
            for (int i = 0; i < mImageList.size(); i++) {
                paths.add(mImageList.get(i).path);
            }
        }
        Intent it = new Intent();
        // The list is empty, not null, when no images are left.
        it.putExtra("uploadingprivatere", paths);
        setResult(Activity.RESULT_CANCELED, it);
    }

    /**
     * The system back key returns the same path list as the title-bar back button.
     */
    @Override
    public void onBackPressed() {
        buildBackToPrivateUploadPageIntent();
        super.onBackPressed();
    }

    /**
     * Asks the server whether the 4K option is enabled for switch type 15. Open == 1 runs the
     * local check; any other value, error or failure hides the option and unchecks it, so doUpload
     * sends ifOver "0".
     */
    private void queryShow4kCheckBox() {
        SwitchTypeGetApi switchTypeGetApi = new SwitchTypeGetApi(15);
        HttpEngine.getInstance().doHttpRequest(switchTypeGetApi, new HttpRequestListener<GalleryBaseModel<SwitchTypeResultBean>>() {
            @Override
            public void onError(Throwable t) {
                hideOver4kLayout();
            }

            @Override
            public void onSuccess(GalleryBaseModel<SwitchTypeResultBean> model, String msg) {
                final SwitchTypeResultBean bean = model.getData();
                // When data is null the layout keeps whatever visibility it has.
                if (bean != null) {
                    if (bean.getOpen() == 1) {
                        checkNeedShow4kTip();
                    } else {
                        hideOver4kLayout();
                    }
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<SwitchTypeResultBean> model, String msg) {
                hideOver4kLayout();
            }
        });
    }

    /**
     * Only preview results with RESULT_OK are handled here. The picker's selections come in by
     * event, not through this callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UploadingMultiNewWorksActivity.RESULT_PREVIEW && resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectItems = data.getStringArrayListExtra("bundle_key_selected_items_path_list");
            List<ImageItem> temList = new ArrayList<>();
            for (ImageItem item : mImageList) {
                // Images whose paths the preview did not return are removed. For example, current
                // [A, B, C] with returned [A, C] leaves [A, C].
                if (!selectItems.contains(item.path)) {
                    temList.add(item);
                }
            }
            mImageList.removeAll(temList);
            refreshShowImgs();
        }
    }

    /**
     * Hides the 4K row and unchecks it; the saved per-account value is left as it is.
     */
    private void hideOver4kLayout() {
        to4KLl.setVisibility(View.GONE);
        to4KChb.setChecked(false);
    }

    /**
     * Theme id string kept between submits. upLoadOkCommit sets it from the details view's tag and
     * checks it when the tag is null.
     */
    private String themeTags;

    /**
     * Sends two independent requests that set a default category and theme when the server lists
     * them. Each matches a fixed title literal and takes the first match. If none matches, the
     * field stays empty and a public upload has to pick one.
     */
    private void initDefaultTypeTheme() {
        GetClassListRequestApi getClassListRequestApi = new GetClassListRequestApi();
        HttpEngine.getInstance().doHttpRequest(getClassListRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryWorkClassListBean>>() {
            @Override
            public void onError(Throwable t) {
                handleException(t);

            }

            @Override
            public void onSuccess(GalleryBaseModel<IGalleryWorkClassListBean> model, String msg) {

                IGalleryWorkClassListBean data = model.getData();
                // No data leaves the category unset, and upLoadOkCommit then asks the user to
                // choose one.
                if (data == null || data.getProductTypes() == null || data.getProductTypes().size() <= 0) {
                } else {
                    for (IGalleryWorkClassTypeBean typeBean : data.getProductTypes()) {
                        // The loop stops at the first category whose title equals the literal.
                        if ("摄影".equals(typeBean.getTitle())) {
                            workClassList = typeBean;
                            break;
                        }
                    }
                    // The text changes only when a match was found, or when a category set earlier
                    // by an event is still there.
                    if (workClassList != null) {
                        worksTypeTv.setText(workClassList.getTitle());
                    }
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryWorkClassListBean> model, String msg) {
                HandleExceptionUtil.handleException(model.getResHeader(), UploadingMultiNewWorksActivity.this);
                hideDialog();
            }
        });

        // The theme request runs in parallel with the category request, and the two may finish in
        // either order.
        GetThemeListRequestApi themeListRequestApi = new GetThemeListRequestApi();
        HttpEngine.getInstance().doHttpRequest(themeListRequestApi, new HttpRequestListener<GalleryBaseModel<ThemeListBean>>() {
            @Override
            public void onError(Throwable t) {
                handleException(t);
            }

            @Override
            public void onSuccess(GalleryBaseModel<ThemeListBean> model, String msg) {
                ThemeListBean themeListBean = model.getData();
                if (themeListBean == null || themeListBean.getThemes() == null || themeListBean.getThemes().size() <= 0) {
                } else {
                    ThemeList defaultThemelist  = null;
                    for (ThemeList themeList : themeListBean.getThemes()) {
                        // The loop stops at the first theme whose title equals the literal.
                        if ("人物".equals(themeList.title)) {
                            defaultThemelist = themeList;
                            break;
                        }
                    }
                    if (defaultThemelist != null) {
                        // The default is appended to mThemeLists and not swapped in, so a list
                        // already set by an event keeps its entries as well.
                        if (mThemeLists == null) {
                            mThemeLists = new ArrayList<>();
                        }
                        mThemeLists.add(defaultThemelist);
                        String themeIds = defaultThemelist.id + "";
                        String themeTitles = defaultThemelist.getTitle();
                        worksKeysDetailsTv.setText(themeTitles);
                        // The single theme id becomes the tag that upLoadOkCommit reads as the
                        // theme id string.
                        worksKeysDetailsTv.setTag(themeIds);
                    }

                }
            }

            @Override
            public void onFailed(GalleryBaseModel<ThemeListBean> model, String msg) {
                HandleExceptionUtil.handleException(model.getResHeader(), UploadingMultiNewWorksActivity.this);
            }
        });

    }
}
