/*
 * Lets the user pick pictures or a video from device albums in a three-column grid, then hands the
 * choice on according to the startType extra. initView reads the extras and gates on storage
 * permission; initAdapter sets the per-mode limit and grid geometry; loadImgs fills mAlbums and
 * shows its first folder, loading a folder's items the first time it opens. Checkbox taps are
 * validated before the adapter toggles them, and a draggable strip mirrors the selection. Commit,
 * preview results and camera shots then lead, by startType and mPattern, to event-bus posts, crop
 * or upload screens, the photo editor or a result for the caller.
 */
package com.galmelix.client.ui.photo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.PermissionChecker;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.bean.eventbean.CreateTopicEventBusBean;
import com.galmelix.client.bean.eventbean.NewbieGuideEventBusBean;
import com.galmelix.client.bean.eventbean.RegisterUserInfoEventBusBean;
import com.galmelix.client.config.CacheManager;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.main.view.NoviceGuidanceDialog;
import com.galmelix.client.pesdk.AlbumChangePicActivity;
import com.galmelix.client.pesdk.CameraActivity2;
import com.galmelix.client.thirdparty.bean.ClipImgBean;
import com.galmelix.client.thirdparty.utils.PhotoUtil;
import com.galmelix.client.ui.photo.adapter.ItemTouchHelperCallback;
import com.galmelix.client.ui.photo.adapter.PickPictureAdapter;
import com.galmelix.client.ui.photo.adapter.PickPictureDecoration;
import com.galmelix.client.ui.photo.adapter.SelectPicAdapter;
import com.galmelix.client.ui.photo.folder.FolderPopupWindow;
import com.galmelix.client.ui.photo.folder.adapter.FolderAdapter;
import com.galmelix.client.ui.photo.folder.model.ImageFolder;
import com.galmelix.client.ui.photo.loader.AlbumCollection;
import com.galmelix.client.ui.photo.loader.AlbumMediaCollection;
import com.galmelix.client.ui.photo.model.PicMesureModel;
import com.galmelix.client.ui.photo.preview.PickPicturePreviewActivity;
import com.galmelix.client.ui.photo.squarecrop.UserPhotoCropActivity;
import com.galmelix.client.ui.works.UploadVideoActivity;
import com.galmelix.client.ui.works.UploadingMultiNewWorksActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.FileUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.Util;
import com.galmelix.hzx.pesdk.bean.PEResultBean;
import com.galmelix.hzx.pesdk.callback.PEEditResultCallback;
import com.galmelix.hzx.pesdk.callback.PEStitchResultCallback;
import com.galmelix.hzx.pesdk.navigator.PENavigator;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.ImageTool;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选图片
 *
 */
public class SelectPictureNewCropActivity extends IGalleryBaseActivity implements NoviceGuidanceDialog.OnMoreFunctionListener, SelectPicAdapter.SelectPicIFace {

    // 请求相机
    public static final int REQUEST_PHOTO_CAMERA = 1;
    /**
     * Request code used by goSysCamera for private uploads in origin or stitch mode;
     * onActivityResult answers it with PrivateOrginalAndStickTask, which adds the shot to the
     * grid, instead of the per-startType hand-off that REQUEST_PHOTO_CAMERA gets.
     */
    public static final int REQUEST_PHOTO_PRIVATE_CAMERA = 12;

    /**
     * Request code for the camera permission; a grant in onRequestPermissionsResult calls
     * goCamera, a denial only shows an explanatory dialog.
     */
    private static final int REQUEST_CODE_ASK_PREMISSIONS = 7;
    /**
     * Request code for the storage permission; on a grant onRequestPermissionsResult runs the
     * adapter setup and album load that initView skipped, on a denial both dialog buttons finish
     * the activity.
     */
    private static final int REQUEST_CODE_ASK_STROAGE_PREMISSIONS = 8;
    /**
     * Request code for PhotoClipNewActivity; a RESULT_OK answer is passed straight on to this
     * activity's caller before it finishes.
     */
    private static final int CROP_UOLOADING_PHOTO_SUCC = 2;
    /**
     * Request code for UserPhotoCropActivity; its result shares a case with
     * SYSTEM_CAMARE_CROP_SUCC and forwards the userPhoto extra to the caller.
     */
    private static final int CROP_PHOTO = 200;
    /**
     * Values of the startType extra, compared with equals. Each value sets the selection limit in
     * initAdapter, which checks run in the checkbox listener, and where commitSelectedImages and
     * the camera result send the pictures.
     */
    public static final String UPLOADING_PHOTO = "uploadingPhoto";
    public static final String SELECT_ORDER_USER_ADD = "orderuseradd";
    public static final String UPDATE_MESSAGE_PHOTO = "upate_message_photo";
    // 个人设置
    public static final String UPDATE_USER_PHOTO = "upate_user_photo";
    public static final String UPLOADING_OLD_PIC = "UPLOADING_OLD_PIC";
    public static final String SELECT_CANCLE_ORDER_TYPE = "uploadcancleimg";
    public static final String UPLOADING_PRIVATE_PHOTO = "uploadingPrivatePhoto";
    public static final String UPLOADING_PRIVATE_RE = "uploadingprivatere";
    /**
     * initAdapter rewrites this start type to UPLOADING_PRIVATE_PHOTO, so only includeVideo and
     * the bottom toolbar, which initView computes first, still see it; everything later treats a
     * guide start as a private upload with a limit of 8.
     */
    public static final String NEWBIE_GUIDE = "newbie_guide";
    // 扫描.
    public static final String SELECT_FROM_SCAN = "scan";
    /**
     * 系统相机拍照处理完成
     */
    private static final int SYSTEM_CAMARE_CROP_SUCC = 6;
    /**
     * 20 × 1024 × 1024 bytes. The checkbox listener, the old-picture commit and camera paths, and
     * PicMesureTask all compare file sizes against it.
     */
    private static final long IMG_MAX_LIMIT = 20971520;// 20M 最大上传图片限制
    /**
     * Modes for private uploads, mirrored by the three radio buttons: origin passes the selection
     * to the upload screen as is, edit sends it through the photo editor and stitch through the
     * stitcher. switchPrivatePattern stores the chosen one per account.
     */
    public static final int PRIVATE_PHOTO_PATTERN_ORIGIN = 0;
    public static final int PRIVATE_PHOTO_PATTERN_EDIT = 1;
    public static final int PRIVATE_PHOTO_PATTERN_STITCH = 2;
    /**
     * Largest allowed ratio of long side to short side in the checkbox listener; the old-picture
     * commit and camera paths compare against a literal 5 instead.
     */
    public static final int PHOTO_MAX_ASPECT_RATIO = 5;
    /**
     * Request code for UploadingMultiNewWorksActivity; RESULT_OK finishes this screen with
     * RESULT_OK, while a cancel with data restores the selection from its uploadingprivatere
     * extra.
     */
    private static final int REQUEST_UPLOAD_PRIVATE_PHOTOS = 43;
    /**
     * Request code for PickPicturePreviewActivity, opened from the grid and from the strip;
     * RESULT_OK adopts the returned selection and commits, a cancel only adopts it.
     */
    private static final int REQUEST_START_PREVIEW = 55;

    /**
     * Bottom toolbar with the three mode buttons, visible only for private-upload and guide
     * starts.
     */
    private FrameLayout mFlPrivateBottomToolbar;
    private RadioButton mRbPrivateBottomOrigin;
    private RadioButton mRbPrivateBottomEdit;
    private RadioButton mRbPrivateBottomStitch;
    /**
     * Mode last applied to the buttons and selection limit; switchPrivatePattern skips the work
     * when asked for this same mode without force. initView and the storage-permission grant copy
     * mPattern into it, and MutilPicMesure and the preview bundle read it to choose between
     * upload, editor and stitcher.
     */
    private int mPrivatePhotoPattern = PRIVATE_PHOTO_PATTERN_ORIGIN;

    /**
     * 最小宽度
     */
    public static final int PHOTO_MIN_SHORT_SIDE = 320;
    public static final int PHOTO_MIN_LONG_SIDE = 960;

    /**
     * Album grid, three columns. Position 0 acts as the camera tile in onPictureClick, so album
     * items start at position 1.
     */
    private RecyclerView mRvPickPicture;
    private PickPictureAdapter mPickPictureAdapter;
    /**
     * Horizontal strip of the current selection; updateTxt refills it from the adapter, and drags
     * in it reach onMove through ItemTouchHelperCallback.
     */
    private RecyclerView mRvSelect;
    private SelectPicAdapter mSelectPicAdapter;

    private TextView mTvCancel;
    private TextView mTvFolder;
    private TextView mTvCommit;
    private FrameLayout mFlTopToolbar;

    private FolderPopupWindow mWindow;
    private View mFolderWindowDim;

    /**
     * Folders from AlbumCollection. Index 0 is kept as imageAll, shown first, and compared in
     * onPictureClick to decide whether preview gets a folder path.
     */
    private ArrayList<ImageFolder> mAlbums = new ArrayList<>();

    /**
     * Static, so they hold whatever the most recently initialised instance set; initView assigns
     * both from startType before any loading starts.
     */
    public static boolean includeGif;
    public static boolean includeVideo;
    /**
     * Number selected and the limit. The limit is 1 for single-pick starts, 24 for private uploads
     * (8 in stitch mode), 9 for message photos, 3 or 6 for order photos and 8 for the guide.
     */
    private int currentSelCount = 0;
    private int sumSelCount = 0;
    /**
     * Replaced in initView by the startType extra, which must be present: initView calls equals on
     * it directly.
     */
    private String startType = "";
    private Context context;
    /**
     * When true, commitSelectedImages first calls needLogin and stops if it returns true; the
     * checkLogin extra defaults it to true.
     */
    private boolean checkLogin = true;
    /**
     * Static folder title for the all-pictures entry: the allPicTitle extra, or a resource chosen
     * by includeVideo when the extra is empty.
     */
    public static String allPicTitle;

    /**
     * Absolute path of the latest camera shot. goSysCamera builds it in IMG_DIR, the in-app camera
     * result replaces it, and removeDegree, onActivityResult and PrivateOrginalAndStickTask all
     * read the file at this path.
     */
    private String currentPhotoPath;
    protected List<String> sourceImageList;// 选定图片集合
    /**
     * Selection handed in by the caller under imageList and itemList. initAdapter passes these
     * lists to the adapter, and resetSelectItem clears them in place before passing them again.
     */
    private ArrayList<String> selectedImageList;
    private ArrayList<ImageItem> selectedImageItemList;
    // 当前选中的文件夹
    private ImageFolder curImgFolder;

    /**
     * Created on first use by showSizeDialog and reused for every later size warning.
     */
    private PubDialogUtil dialog;
    /**
     * Output path built in PicMesureTask's avatar branch from the cache directory and a generated
     * name.
     */
    private String sysCropPath = "";

    // 放着所有图片的文件夹
    private ImageFolder imageAll;
    /**
     * Loader for one folder's items, replaced whenever updatePicture opens a folder whose items
     * are not loaded yet; the previous one is destroyed first, and the last one in onDestroy.
     */
    AlbumMediaCollection mAlbumMediaCollection = null;
    /**
     * Loader for the folder list, created in loadImgs and destroyed in onDestroy.
     */
    AlbumCollection mAlbumCollection = null;
    /**
     * Uri of the file given to the system camera as EXTRA_OUTPUT; removeDegree does nothing while
     * it is null, that is until goSysCamera has run once.
     */
    private Uri fileUri;
    private NoviceGuidanceDialog mNoviceGuidanceDialog;

    // 相册加载完成后是否按当前模式初始化选择
    private boolean initSelect = true;

    /**
     * Mode passed to the adapter and read by goCamera and the empty-selection message; 0 unless
     * initAdapter sets 1 for old-picture and scan starts or the saved private mode is loaded.
     */
    private int mPattern;
    /**
     * Paths deleted, when non-empty, in onDestroy.
     */
    private List<String> mTemPaths = new ArrayList<>();
    private String photoUploadingType = "2";

    /**
     * Extra key under which the in-app camera result carries the shot's path.
     */
    public static final String CAMERA_PATH_STRING = "camera_path";
    /**
     * onActivityResult treats a RESULT_OK with this request code as an in-app camera shot and
     * reads CAMERA_PATH_STRING from its data.
     */
    public static final int PE_CAMERA_REQUEST = 0x12D;

    /**
     * Cache image directory from CacheManager, set by initCacheDir at the start of initAdapter;
     * file paths are built by plain string concatenation onto it.
     */
    private String IMG_DIR;

    /**
     * Launchers. The Fragment and Context forms start without a request code, so the caller gets
     * no result; only the startType extra is set.
     */
    public static void startActivity(Fragment fragment, String startType) {
        Intent intent = new Intent(fragment.getActivity(), SelectPictureNewCropActivity.class);
        intent.putExtra("startType", startType);
        fragment.startActivity(intent);
    }

    public static void startActivity(Context context, String startType) {
        Intent intent = new Intent(context, SelectPictureNewCropActivity.class);
        intent.putExtra("startType", startType);
        context.startActivity(intent);
    }

    /**
     * Puts the preselected paths under imageList but starts with startActivity, so no result
     * returns to the caller.
     */
    public static void startActivityForResult(Activity activity, ArrayList<String> selectedList, String startType) {
        Intent intent = new Intent(activity, SelectPictureNewCropActivity.class);
        intent.putExtra("startType", startType);
        intent.putStringArrayListExtra("imageList", selectedList);
        activity.startActivity(intent);
    }

    /**
     * Started for a result; the overloads add an allPicTitle for the all-pictures folder and a
     * checkLogin flag, whose false value skips the login check on commit.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String startType) {
        Intent intent = new Intent(activity, SelectPictureNewCropActivity.class);
        intent.putExtra("startType", startType);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, int requestCode, String startType, String allPicTitle) {
        Intent intent = new Intent(activity, SelectPictureNewCropActivity.class);
        intent.putExtra("startType", startType);
        intent.putExtra("allPicTitle", allPicTitle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, int requestCode, String startType, String allPicTitle, boolean checkLogin) {
        Intent intent = new Intent(activity, SelectPictureNewCropActivity.class);
        intent.putExtra("startType", startType);
        intent.putExtra("allPicTitle", allPicTitle);
        intent.putExtra("checkLogin", checkLogin);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_picture_new_crop_layout;
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected void initContentView() {
        // Set before initView, which builds the strip's layout manager and the adapters with it.
        context = this;
        initView();
    }

    @Override
    public String getTrackingTitle() {
        return "图片和视频";
    }

    /**
     * Back first closes the folder popup if it is showing; otherwise the popup is released before
     * leaving.
     */
    @Override
    public void onBackPressed() {
        if (mWindow != null && mWindow.isShowing()) {
            handleWindow(false);
        } else {
            if (mWindow != null) {
                mWindow.release();
            }
            super.onBackPressed();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public <E extends View> void setOnclick(E view) {
        super.setOnclick(view);
    }

    @Override
    public void popMeMenuUp() {

    }

    /**
     * Wires the toolbar and strip, reads the extras, then gates on storage permission. Without the
     * grant it returns before initAdapter and loadImgs, and onRequestPermissionsResult repeats
     * these last steps in the same order.
     */
    private void initView() {
        topTitleView.setVisibility(View.GONE);
        mTvCancel = findView(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        mTvCommit = findView(R.id.tv_next_step);
        mTvCommit.setOnClickListener(this);
        mTvFolder = findViewById(R.id.tv_folder);
        mTvFolder.setOnClickListener(this);
        mFlTopToolbar = findView(R.id.fl_pick_picture_top_toolbar);
        mRvSelect = findViewById(R.id.rv_select);
        mRvSelect.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        mSelectPicAdapter = new SelectPicAdapter(this);
        mRvSelect.setAdapter(mSelectPicAdapter);
        // Drags on the strip swap items through ItemTouchHelperCallback, which reports moves back
        // via onMove.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(mSelectPicAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRvSelect);
        Intent intent = getIntent();
        checkLogin = intent.getBooleanExtra("checkLogin", true);


        startType = getIntent().getStringExtra("startType");
        // Both flags are computed from the raw extra, before initAdapter turns NEWBIE_GUIDE into
        // UPLOADING_PRIVATE_PHOTO; gifs are left out only for old-picture and scan starts.
        includeVideo = startType.equals(UPLOADING_PRIVATE_PHOTO) || startType.equals(NEWBIE_GUIDE);
        includeGif = !UPLOADING_OLD_PIC.equals(startType) && !SELECT_FROM_SCAN.equals(startType);
        allPicTitle = getIntent().getStringExtra("allPicTitle");
        // An empty or missing title falls back to the picture-and-video or picture-only string,
        // following includeVideo.
        if (TextUtils.isEmpty(allPicTitle)) {
            allPicTitle = getString(includeVideo ? R.string.pick_picture_and_video : R.string.pick_picture_folder_all);
        }


        mFlPrivateBottomToolbar = findView(R.id.fl_private_photo_bottom_toolbar);
        boolean newbieGuide = startType.equals(UPLOADING_PRIVATE_PHOTO) || startType.equals(NEWBIE_GUIDE);
        mFlPrivateBottomToolbar.setVisibility(newbieGuide ? View.VISIBLE : View.GONE);
        mRbPrivateBottomOrigin = findView(R.id.rb_private_toolbar_origin);
        mRbPrivateBottomEdit = findView(R.id.rb_private_toolbar_edit);
        mRbPrivateBottomStitch = findView(R.id.rb_private_toolbar_stitch);
        mRbPrivateBottomOrigin.setOnClickListener(this);
        mRbPrivateBottomEdit.setOnClickListener(this);
        mRbPrivateBottomStitch.setOnClickListener(this);

        // i is 0 when storage reading is granted and 1 otherwise; below API 23 permissions are
        // granted at install, so the check is skipped there.
        int i;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 读取sd卡权限
            i = PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    ? 0
                    : 1;
            if (i != 0) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_STROAGE_PREMISSIONS);
                return;
            }
        }
        // initAdapter must come before loadImgs: the album callback calls into
        // mPickPictureAdapter.
        initAdapter();
        loadImgs();
        // 读取本地保存的底部操作模式
        if (startType.equals(UPLOADING_PRIVATE_PHOTO)){
            // Stored per account under "<accountid>_BottomType", defaulting to origin.
            // switchPrivatePattern writes the same key whenever a mode is picked without force.
            mPattern = LocalDao.getInstance().getInt("",  UserInfoUtil.getInstance().getAccountid()+"_BottomType", PRIVATE_PHOTO_PATTERN_ORIGIN);

        }

        // Keeps the applied mode equal to mPattern: the saved mode for private and guide starts,
        // since initAdapter has already renamed a guide start, 1 for old-picture and scan starts,
        // 0 otherwise.
        mPrivatePhotoPattern = mPattern;
    }

    /**
     * Loads the folder list. When it arrives, folders are appended to mAlbums, the first becomes
     * imageAll and is shown, and when initSelect is set (private upload and private re-select
     * starts) the current mode is applied with force so the buttons and limit match it without
     * being saved again.
     */
    private void loadImgs() {
        mAlbumCollection = new AlbumCollection();
        mAlbumCollection.onCreate(this, new AlbumCollection.AlbumCallbacks() {
            @Override
            public void onAlbumLoad(List<ImageFolder> data) {
                mAlbums.addAll(data);
                imageAll = mAlbums.get(0);

                updatePicture(mAlbums.get(0));
                if (initSelect) {
                    switchPrivatePattern(mPattern, true);
                }
            }

            @Override
            public void onAlbumReset() {
            }
        });
        mAlbumCollection.loadAlbums();
    }


    /**
     * 更新每个文件夹下面所有的图片及状态
     */
    private void updatePicture(ImageFolder folder) {
        // A folder whose images are already loaded is bound at once; otherwise a blocking dialog
        // covers a fresh AlbumMediaCollection load by bucket id, and the result is stored in
        // folder.images so reopening the folder binds without loading. A null folder only clears
        // curImgFolder.
        curImgFolder = folder;
        if (folder != null) {
            if (!TextUtils.isEmpty(folder.getName())) {
                mTvFolder.setText(folder.getName());
            }
            if (folder.images != null && folder.images.size() > 0) {
                mPickPictureAdapter.setCurrentImageFolder(folder, mPattern, true);
            } else {
                showDialogNotCanDismiss("");
                if (mAlbumMediaCollection != null) {
                    mAlbumMediaCollection.onDestroy();
                }
                mAlbumMediaCollection = new AlbumMediaCollection();
                mAlbumMediaCollection.onCreate(this, new AlbumMediaCollection.AlbumMediaCallbacks() {
                    @Override
                    public void onAlbumMediaLoad(ArrayList<ImageItem> data) {
                        // Cached on the folder so a later updatePicture takes the direct branch.
                        folder.images = data;
                        mPickPictureAdapter.setCurrentImageFolder(folder, mPattern, true);
                        hideDialog();
                    }

                    @Override
                    public void onAlbumMediaReset() {
                    }
                });
                mAlbumMediaCollection.load(folder.getBucketId());
            }
        }
    }


    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Sizes the grid. mPadding starts at 3 px per 375 px of width, halved, and grows until
        // width minus four paddings divides by 3; each step removes 4, lowering the remainder mod
        // 3 by one, so at most two steps run. For 1080: padding 4 leaves 1064 (remainder 2), 5
        // leaves 1060, 6 leaves 1056; cells are 352 and mMargin 360 − 352 = 8.
        initCacheDir();
        int mWidth = ScreenUtil.getScreenWidth(this);
        int mPadding = (int) (3.0f * mWidth / 375 / 2);
        int newWidth = mWidth - mPadding * 4;
        // 调整间距，使剩余宽度能被3整除
        while (true) {
            if (newWidth % 3 == 0) {
                break;
            }
            mPadding++;
            newWidth = mWidth - mPadding * 4;
        }
        newWidth = (int) (newWidth / 3.0f);
        int mMargin = mWidth / 3 - newWidth;
        PickPictureDecoration decoration = new PickPictureDecoration(mPadding, mMargin);
        mRvPickPicture = findViewById(R.id.rv_pick_picture);
        mRvPickPicture.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
        mRvPickPicture.addItemDecoration(decoration);
        mRvPickPicture.setHasFixedSize(true);

        // Old-picture and scan starts use mode 1, which the adapter receives as its type.
        if (startType.equals(UPLOADING_OLD_PIC) || startType.equals(SELECT_FROM_SCAN)) {
            mPattern = 1;
        }

        // Single-pick starts: limit 1, no preselection, and the mode is not applied after loading.
        if (startType.equals(UPLOADING_PHOTO) || startType.equals(UPDATE_USER_PHOTO) || startType.equals(UPLOADING_OLD_PIC)
                || startType.equals(SELECT_FROM_SCAN)) {
            currentSelCount = 0;
            sumSelCount = 1;
            mPickPictureAdapter = new PickPictureAdapter(context, 0, sumSelCount, newWidth);
            initSelect = false;
        } else if (startType.equals(UPLOADING_PRIVATE_PHOTO) || startType.equals(UPLOADING_PRIVATE_RE)) {// 私密相册
            selectedImageList = getIntent().getStringArrayListExtra("imageList");
            selectedImageItemList = (ArrayList<ImageItem>) getIntent().getSerializableExtra("itemList");

            currentSelCount = null != selectedImageList ? selectedImageList.size() : 0;
            sumSelCount = 24;
            mPickPictureAdapter = new PickPictureAdapter(context, 0, sumSelCount, newWidth);
            initSelect = true;
        } else if (startType.equals(UPDATE_MESSAGE_PHOTO)) {
            selectedImageList = getIntent().getStringArrayListExtra("imageList");
            selectedImageItemList = (ArrayList<ImageItem>) getIntent().getSerializableExtra("itemList");

            currentSelCount = null != selectedImageList ? selectedImageList.size() : 0;

            sumSelCount = 9;
            mPickPictureAdapter = new PickPictureAdapter(context, 0, sumSelCount, newWidth);
            initSelect = false;

        } else if (SELECT_CANCLE_ORDER_TYPE.equals(startType)
                || SELECT_ORDER_USER_ADD.equals(startType)) {
            selectedImageList = getIntent().getStringArrayListExtra("imageList");
            selectedImageItemList = (ArrayList<ImageItem>) getIntent().getSerializableExtra("itemList");

            currentSelCount = null != selectedImageList ? selectedImageList.size() : 0;
            // Order photos: 3 for cancellation, 6 for additions.
            if (SELECT_CANCLE_ORDER_TYPE.equals(startType)) {
                sumSelCount = 3;
            } else {
                sumSelCount = 6;
            }
            mPickPictureAdapter = new PickPictureAdapter(context, 0, sumSelCount, newWidth);
            initSelect = false;
        } else if (NEWBIE_GUIDE.equals(startType)) {
            startType = UPLOADING_PRIVATE_PHOTO;
            selectedImageList = getIntent().getStringArrayListExtra("imageList");
            selectedImageItemList = (ArrayList<ImageItem>) getIntent().getSerializableExtra("itemList");
            currentSelCount = null != selectedImageList ? selectedImageList.size() : 0;
            sumSelCount = 8;
            mPickPictureAdapter = new PickPictureAdapter(context, 0, sumSelCount, newWidth);

            mNoviceGuidanceDialog = new NoviceGuidanceDialog(context,3);
            mNoviceGuidanceDialog.setOnMoreFunctionListener(this);
            mNoviceGuidanceDialog.show();

            initSelect = false;
        }
        // Callers hand over paths only; until the grid binds the loaded pictures, items made from
        // the paths keep them selected.
        if (selectedImageItemList == null && selectedImageList != null) {
            selectedImageItemList = new ArrayList<>();
            for (String path : selectedImageList) {
                selectedImageItemList.add(new ImageItem(path));
            }
        }

        // The adapter gets the lists before updateTxt builds the strip and before it is attached
        // to the grid.
        mPickPictureAdapter.setSelectedImageList(selectedImageList);
        mPickPictureAdapter.setSelecteditemList(selectedImageItemList);
        updateTxt();
        mRvPickPicture.setAdapter(mPickPictureAdapter);
        mPickPictureAdapter.setListener(new PickPictureAdapter.OnPickPictureAdapterListener() {
            // Checks run in order and any failure shows a message and leaves the selection
            // unchanged: misted items, missing dimensions, then picture or video limits. Only when
            // all pass does setSelectIndex toggle the item. The position is stored on the item so
            // switchPrivatePattern can later toggle a selected video.
            @Override
            public void onCheckBoxClick(View view, int position) {
                //选择照片中含有视频
   boolean notEmpty = CommonUtils.notEmpty(mPickPictureAdapter.getSelectedImageList());

                ImageItem imageItem = mPickPictureAdapter.getItem(position);
                imageItem.setClickPos(position);
                // A misted item cannot join the current selection. If the tapped item and the
                // first selected one are both videos, the one-video limit is reached; a tapped
                // video against pictures, or a tapped picture against a video, gets its own
                // message.
                if(imageItem.isShowMist()){
                    if (CommonUtils.isVideo(imageItem.path)){
                        if ( notEmpty&&CommonUtils.isVideo(mPickPictureAdapter.getSelectedImageList().get(0)) ){
                            showToast(R.string.maxUploadOneVideo);
                        }else {
                            showToast(R.string.checkedPictureCantCheckVideo);
                        }

                    }else {
                        showToast(R.string.checkedVideoCantCheckPicture);
                    }
                    return;
                }


                // Dimensions arrive as strings; an empty one refuses the item, because the checks
                // below parse them.
                if (TextUtils.isEmpty(imageItem.getHeight()) || TextUtils.isEmpty(imageItem.getWidth())) {
                    showToast(R.string.get_img_width_height_fail_tips);
                    return;
                }
                if (!CommonUtils.isVideo(imageItem.path)) {//非视频图片
                    // Message photos skip the reported-size, short-side and aspect checks, though
                    // the later size check still runs.
                    if (!UPDATE_MESSAGE_PHOTO.equals(startType)) {
                        if (imageItem.size > IMG_MAX_LIMIT) {
                            showToast(R.string.upload_image_toast1);
                            return;
                        }

                        // Short side must be at least 320 except for old-picture and scan starts;
                        // 300 × 1200 has short side 300 and is refused, 320 × 1200 passes.
                        if (!UPLOADING_OLD_PIC.equals(startType) && !SELECT_FROM_SCAN.equals(startType)) {
                            int shortSideByBitmap = Integer.valueOf(Integer.valueOf(imageItem.getWidth()) > Integer.valueOf(imageItem.getHeight()) ? imageItem.getHeight() : imageItem.getWidth());
                            if (shortSideByBitmap < PHOTO_MIN_SHORT_SIDE) {
                                showToast(R.string.upload_image_toast2);
                                return;
                            }
                        }

                        int widthPic = Integer.valueOf(imageItem.getWidth());
                        int heightPic = Integer.valueOf(imageItem.getHeight());
                        // Both ratios keep their fraction, so 1000x5000 gives 5 and is accepted;
                        // 1000x5900 gives 5.9 and is refused.
                        float largeSizeDivSmallSize = (float) widthPic / heightPic;
                        float smallSizeDivLargeSize = (float) heightPic / widthPic;
                        if (largeSizeDivSmallSize > PHOTO_MAX_ASPECT_RATIO
                                || smallSizeDivLargeSize > PHOTO_MAX_ASPECT_RATIO) {
                            showToast(R.string.upload_image_toast3);
                            return;
                        }
                    }

                    // Second size check, skipped when the reported size is 1 or not positive. A
                    // reported size at or over the limit refuses directly; otherwise the file's
                    // available byte count is read, and a read that throws leaves −1, which lets
                    // the item through. Order additions get their own message text.
                    if(imageItem.size != 1&&imageItem.size > 0){
                        boolean b = false;
                        if (imageItem.size >= IMG_MAX_LIMIT) {
                            b = true;
                        } else {
                            int fileSize = -1;
                            try {
                                File file = new File(imageItem.path);
                                FileInputStream fis = new FileInputStream(file);
                                // 可读取的字节数
                                try {
                                    fileSize = fis.available();
                                } finally {
                                    fis.close();
                                }

                            } catch (Exception exception) {

                            }

                            String tip = getString(R.string.img_too_big_tips_one);
                            if (SELECT_ORDER_USER_ADD.equals(startType)) {
                                tip = getString(R.string.img_too_big_type_three);
                            }

                            if (fileSize != -1 && fileSize >= IMG_MAX_LIMIT) {
                                showSizeDialog(tip);
                                return;
                            }
                        }

                        if (b) {
                            if (SELECT_ORDER_USER_ADD.equals(startType)) {
                                showSizeDialog(getString(R.string.img_too_big_type_three));
                            } else {
                                showSizeDialog(getString(R.string.img_too_big_tips_one));
                            }
                            return;
                        }
                    }

                } else { //视频
                    // Empty duration becomes "0" so the parse below succeeds. A video is then
                    // refused above 100 × 1024 × 1024 bytes or 300000 ms, five minutes, with one
                    // shared message.
                    if (TextUtils.isEmpty(imageItem.getDuration())) {
                        imageItem.setDuration("0");
                    }
                    //判断视频大小和时长
                    if (imageItem.size > 104857600|| Integer.valueOf(imageItem.getDuration()) > 300000/*5 * 60 * 1000*/) {
                        showToast(R.string.over100mb);
                        return;
                    }
                }
                // Toggles the item in the adapter, then recounts and refreshes the strip.
                mPickPictureAdapter.setSelectIndex(position);
                currentSelCount = mPickPictureAdapter.getSumSelCount();
                updateTxt();
            }

            // Misted items ignore taps and position 0 opens the camera; any other tap opens
            // preview with the selection, limit, mode and tapped path.
            @Override
            public void onPictureClick(View view, int position) {
                ImageItem item = mPickPictureAdapter.getItem(position);
                if (item.isShowMist()) {
                    return;
                }
                if (position == 0) {//第一个位置为相机item
                    insertDummyContactWrapper();
                    return;
                }
                item.setClickPos(position);
                Bundle args = new Bundle();
                args.putStringArrayList("bundle_key_selected_items_path_list", mPickPictureAdapter.getSelectedImageList());
                // Preview receives an empty folder path while the first folder is current, and the
                // current folder's dir otherwise.
                String bucketId = "";
                if (mAlbums.get(0) == null || !mAlbums.get(0).getDir().equals(mPickPictureAdapter.getCurrentImageFolder().getDir())) {
                    bucketId = mPickPictureAdapter.getCurrentImageFolderDir();
                }
                args.putString("intent_key_current_selected_folder_path", bucketId);
                args.putInt("bundle_key_private_photo_pattern", mPrivatePhotoPattern);
                args.putInt("bundle_key_max_select_number", sumSelCount);
                args.putString("intent_key_current_selected_item_path", mPickPictureAdapter.getItem(position).path);
                // Matches the checkbox listener: message photos are previewed without the item
                // checks.
                args.putBoolean("bundle_key_is_item_needed_to_check", !UPDATE_MESSAGE_PHOTO.equals(startType));
                args.putInt("pattern", mPattern);
                args.putBoolean("fromPlus", startType.equals(UPLOADING_PRIVATE_PHOTO));
                args.putInt("pattern", mPattern);
                args.putString("startType", startType);
                args.putString("bucketId", curImgFolder.getBucketId());
                PickPicturePreviewActivity.launch(SelectPictureNewCropActivity.this, args, REQUEST_START_PREVIEW);
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * 刷新选中状态
     */
    private void updateSelectState() {
        // Re-reads the count from the adapter and refreshes the strip; used after changes made
        // outside the checkbox listener.
        currentSelCount = mPickPictureAdapter.getSumSelCount();
        updateTxt();
    }

    /**
     * 更新底部栏文字
     */
    private void updateTxt() {
        //如果我们选择图片不为空并且不是单选上传，我们需要展示底部的已选栏并且更新adapter
        mTvCommit.setText(getString(R.string.pick_picture_next_step));
        // Rebuilds the strip from the adapter's selected items. When the list grew, only the last
        // position is notified and scrolled to, so adding a third item notifies position 2;
        // otherwise everything is redrawn. An empty selection, or an UPLOADING_PHOTO start, clears
        // the strip, resets the selection and hides it.
        List<ImageItem> selecteditemList = mPickPictureAdapter.getSelecteditemList();

        if (selecteditemList != null && selecteditemList.size() > 0 && !UPLOADING_PHOTO.equals(startType)) {
            mRvSelect.setVisibility(View.VISIBLE);
            int count = mSelectPicAdapter.getAllData().size();
            mSelectPicAdapter.getAllData().clear();
            mSelectPicAdapter.getAllData().addAll(selecteditemList);
            if (count < mSelectPicAdapter.getAllData().size()) {
                mSelectPicAdapter.notifyItemChanged(mSelectPicAdapter.getCount() - 1);
                mRvSelect.smoothScrollToPosition(mSelectPicAdapter.getCount() - 1);
            } else {
                mSelectPicAdapter.notifyDataSetChanged();
            }
        } else {
            mSelectPicAdapter.clear();
            resetSelectItem();
            mRvSelect.setVisibility(View.GONE);
        }

    }


    /**
     * 清空已选项
     */
    private void resetSelectItem() {
        // Clears the caller's lists in place, hands them to the adapter again and rebinds the
        // current folder. During initAdapter the albums are not loaded yet, so curImgFolder is
        // null and the rebind does nothing.
        if (selectedImageList != null) {
            selectedImageList.clear();
        }
        if (selectedImageItemList != null) {
            selectedImageItemList.clear();
        }

        mPickPictureAdapter.setSelectedImageList(selectedImageList);
        mPickPictureAdapter.setSelecteditemList(selectedImageItemList);
        updatePicture(curImgFolder);
    }


    /**
     * 按图片旋转角度返回图片路径及宽高
     */
    private String[] setPictureDegreeZero(String picUrl, int originHeight, int originWidth) {
        // Returns {path, first size, second size}. For 0 degrees or any angle other than 90 and
        // 270 the slots hold height then width as given; 90 or 270 swaps them. PicMesureTask reads
        // slot 2 as width and slot 1 as height, so a 4000 × 3000 file tagged 90 degrees yields
        // width 3000 and height 4000. Pixels are not rotated here; slot 0 comes from reSaveImg.
        String[] backArray = new String[3];
        // 取出图片旋转角度
        int degree = ImageTool.getBitmapDegree(picUrl);
        Logger.YMM().e("photo_degree", "degree=" + degree);
        if (degree == 0) {
            backArray[1] = String.valueOf(originHeight);
            backArray[2] = String.valueOf(originWidth);
        } else if (degree == 90 || degree == 270) {
            backArray[1] = String.valueOf(originWidth);
            backArray[2] = String.valueOf(originHeight);
        } else {
            backArray[1] = String.valueOf(originHeight);
            backArray[2] = String.valueOf(originWidth);
        }

        backArray[0] = reSaveImg(picUrl);

        return backArray;
    }

    /**
     * Takes the text after the last dot as the extension. If it contains upper-case letters the
     * image is decoded, saved under a generated name in IMG_DIR and that path returned; "a.JPG" is
     * re-saved, "a.jpg" comes back unchanged. A path without a dot tests the whole path.
     */
    private String reSaveImg(String picUrl) {
        String imgType = picUrl.substring(picUrl.lastIndexOf(".") + 1, picUrl.length());
        Logger.YMM().e("imgType     " + imgType);
        if (!imgType.toLowerCase().equals(imgType)) {
            Bitmap bitmap = BitmapFactory.decodeFile(picUrl);
            String currentPhotoName = PhotoUtil.createDefaultName();
            Logger.YMM().e(" currentPhotoName ", "  " + currentPhotoName);
            picUrl = IMG_DIR + currentPhotoName;
            ImageTool.saveImage(bitmap, picUrl);
        }

        return picUrl;
    }

    /**
     * Guide dialog callback: posts a guide event for tab 3 and closes the picker.
     */
    @Override
    public void changedFragmentToMe() {
        NewbieGuideEventBusBean guideBusBean = new NewbieGuideEventBusBean();
        guideBusBean.setTab(3);
        EventBus.getDefault().post(guideBusBean);
        finish();
    }

    /**
     * Runs on PrivateOrginalAndStickTask's worker thread. The new shot goes to the front of every
     * folder named Camera and of imageAll. Below 8 selections it is marked unchecked and flagged
     * for refresh so onPostExecute selects grid position 1, right after the camera tile; at 8 or
     * more it is not flagged and the task shows the limit message.
     */
    private void generateImageItem(ClipImgBean clipImgBean) {
        ImageItem imageItem = new ImageItem(clipImgBean.getAlbumPath(), clipImgBean.getWidth(), clipImgBean.getHeight());

        if (mPickPictureAdapter.getSumSelCount() < 8) {
            imageItem.isChecked = false;
            clipImgBean.setNeedRefresh(true);
        } else {
            clipImgBean.setNeedRefresh(false);
        }
        for (ImageFolder imageFolder : mAlbums) {
            if (imageFolder.getName().equals("Camera")) {
                imageFolder.images.add(0, imageItem);
            }
        }
        imageAll.images.add(0, imageItem);
    }

    /**
     * Copies the file into DCIM/Camera under its own name, overwriting a file of that name, in 1
     * KB chunks, then asks the media scanner to index the copy. Returns the copy's path, or an
     * empty path when the source is missing or not a file or the folder can neither be found nor
     * created. Copy errors propagate as IOException; the source stays in place.
     */
    private String savePictureToAlbum(String currentPhotoPath) throws IOException {
        String path = "";
        if (!TextUtils.isEmpty(currentPhotoPath)) {
            File f = new File(currentPhotoPath);
            if (f.isFile() && f.exists()) {
                File newFileDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
                boolean isExists = newFileDir.isDirectory() && newFileDir.exists();
                if (isExists || newFileDir.mkdirs()) {
                    File f2 = new File(newFileDir, f.getName());
                    path = f2.getPath();
                    InputStream is = new FileInputStream(f);
                    try {
                        OutputStream os = new FileOutputStream(f2);
                        try {
                            byte[] data = new byte[1024];
                            int length;
                            while ((length = is.read(data)) > 0) {
                                os.write(data, 0, length);
                            }
                        } finally {
                            os.close();
                        }
                    } finally {
                        is.close();
                    }
                    // 更新保存后的照片集合
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // On API 19 and up the scanner indexes the exact file and its callback
                        // broadcasts a scan intent for the resulting Uri; older versions broadcast
                        // a media-mounted intent for the folder instead.
                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{f2.getAbsolutePath()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        mediaScanIntent.setData(uri);
                                        sendBroadcast(mediaScanIntent);
                                    }
                                });
                    } else {
                        String relationDir = f2.getParent();
                        File file = new File(relationDir);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file.getAbsoluteFile())));
                    }
                }
            }
        }
        return path;
    }

    /**
     * 选中图片处理
     */
    private void selectPicProcess(String path) {
        // Measures and checks the picture on a background task, which then routes to a crop screen
        // or a warning.
        new PicMesureTask().execute(path);
    }


    /**
     * 处理android 6.0以上相机动态权限后打开相机
     */
    private void insertDummyContactWrapper() {
        // Opens the camera once permission is held. A refused permission with a rationale due
        // shows a dialog linking to the app's system settings instead of asking again; otherwise
        // the system request is made and onRequestPermissionsResult continues. Below API 23 it
        // goes straight to goCamera.
        Logger.YMM().e("Build.VERSION.SDK_INT=", "" + Build.VERSION.SDK_INT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 照相机权限
            int checkSelfPermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA);
            int i = checkSelfPermission == PackageManager.PERMISSION_GRANTED ? 0 : 1;
            Logger.YMM().e("i =" + checkSelfPermission, " 授权返回值为： 0");

            if (i != 0) {
                boolean b = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                Logger.YMM().e("b1 ", " " + b);
                if (b) {
                    new AlertDialog.Builder(this).setMessage(R.string.check_carmer_permission_failed_txt)
                            .setPositiveButton(R.string.jpush_ok_txt, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton(R.string.jpush_cancel_txt, null)
                            .create().show();
                    return;
                }
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PREMISSIONS);
                return;
            }
            goCamera();
        } else {
            goCamera();
        }
    }


    /**
     * Routes toolbar, mode-button and dim-overlay taps; cancel closes an open folder popup rather
     * than the screen.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == mTvCommit) {
            commitSelectedImages();
        } else if (view == mTvCancel) {
            if (mWindow != null && mWindow.isShowing()) {
                handleWindow(false);
            } else {
                finish();
            }
        } else if (view == mTvFolder) {
            // Opens the popup when it does not exist or is hidden, closes it otherwise.
            handleWindow(mWindow == null || !mWindow.isShowing());
        } else if (view == mRbPrivateBottomOrigin) {
            switchPrivatePattern(PRIVATE_PHOTO_PATTERN_ORIGIN, false);
        } else if (view == mRbPrivateBottomEdit) {
            switchPrivatePattern(PRIVATE_PHOTO_PATTERN_EDIT, false);
        } else if (view == mRbPrivateBottomStitch) {
            switchPrivatePattern(PRIVATE_PHOTO_PATTERN_STITCH, false);
        } else if (view == mFolderWindowDim) {
            if (mWindow != null && mWindow.isShowing()) {
                handleWindow(false);
            }
        }
    }

    /**
     * Sends the selection on. After the login gate, an empty selection shows a message worded by
     * mode, and a single video always goes to the video upload screen. Otherwise startType
     * decides: one photo measured for cropping, event-bus posts for message and order photos, an
     * avatar event, the private flow via MutilPicMesure, or a checked result for old pictures.
     */
    private void commitSelectedImages() {
        if (checkLogin && needLogin()) {
            return;
        }

        ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) mPickPictureAdapter.getSelectItems();
        if (imageItems == null || imageItems.size() <= 0) {
            // Origin mode accepts a video, so its message names both; other modes name pictures
            // only.
            if (mPattern == PRIVATE_PHOTO_PATTERN_ORIGIN) {
                showToast(R.string.upload_work_img_or_video_empty);
            } else {
                showToast(R.string.upload_work_img_empty);
            }

            return;
        }

        ImageItem item0 = imageItems.get(0);
        if (imageItems.size() == 1 && CommonUtils.isVideo(item0.path)) {
            UploadVideoActivity.launchForResult(this, item0);
            return;
        }
        if (startType.equals(UPLOADING_PHOTO)) {
            selectPicProcess(imageItems.get(0).path);
        } else if (startType.equals(UPDATE_MESSAGE_PHOTO)) {
            CreateTopicEventBusBean eventBusBean = new CreateTopicEventBusBean();
            eventBusBean.setTypeStatus("selectPicFromGallery");
            eventBusBean.setImageList(imageItems);
            EventBus.getDefault().post(eventBusBean);
            finish();
        } else if (startType.equals(UPDATE_USER_PHOTO)) {
            // 更换个人头像
            RegisterUserInfoEventBusBean eventBusBean = new RegisterUserInfoEventBusBean();
            eventBusBean.setImagePath(imageItems.get(0).path);
            EventBus.getDefault().post(eventBusBean);
            finish();
        } else if (startType.equals(UPLOADING_PRIVATE_PHOTO)) {
            new MutilPicMesure().execute(imageItems);
        } else if (startType.equals(UPLOADING_PRIVATE_RE)) {
            new MutilPicMesure().execute(imageItems);
        } else if (startType.equals(SELECT_CANCLE_ORDER_TYPE)
                || SELECT_ORDER_USER_ADD.equals(startType)) {
            CreateTopicEventBusBean eventBusBean = new CreateTopicEventBusBean();
            eventBusBean.setTypeStatus("selectPicFromGallery");
            eventBusBean.setImageList(imageItems);
            EventBus.getDefault().post(eventBusBean);
            finish();
        } else if (startType.equals(UPLOADING_OLD_PIC) || startType.equals(SELECT_FROM_SCAN)) {//扫描老照片
            // Old-picture and scan results go back under selectPic after the file-size and 5:1
            // ratio checks; 6000 × 1000 gives 6 and is refused. Unparseable dimensions land in the
            // catch and show a failure message.
            try {
                Intent intent1 = new Intent();
                intent1.putExtra("selectPic", item0.path);
                File file = new File(imageItems.get(0).path);
                if (file.length() > IMG_MAX_LIMIT) {
                    showToast(R.string.img_too_big_type_three);
                    return;
                }
                if (Integer.parseInt(item0.getWidth()) * 1.0f / Integer.parseInt(item0.getHeight())> 5) {
                    showToast(R.string.img_too_big_type_rate);
                    return;
                }
                if (Integer.parseInt(item0.getHeight()) * 1.0f / Integer.parseInt(item0.getWidth())> 5) {
                    showToast(R.string.img_too_big_type_rate);
                    return;
                }
                setResult(RESULT_OK, intent1);
                finish();
            } catch (Exception e) {
                showToast(R.string.img_fail);
            }
        }

    }

    private void initCacheDir() {
        IMG_DIR = CacheManager.getImgDir(this);
    }

    /**
     * Ensures the folder and an empty file exist, then returns its Uri from FileUtil; a failed
     * creation is only logged and the Uri is still built for the same File.
     */
    private Uri createFile(String folderPath, String fileName) {
        File destDir = new File(folderPath);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        File destFile = null;
        try {
            destFile = new File(destDir, fileName);
            if (!destFile.exists()) {
                destFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        return FileUtil.getUriForFile(this, destFile);
    }


    /**
     * 打开相机
     */
    protected void goCamera() {
        // Private uploads in edit mode use the in-app camera; every other case, including origin
        // and stitch modes, uses the system camera.
        if (startType.equals(UPLOADING_PRIVATE_PHOTO)) {
            if(mPattern==PRIVATE_PHOTO_PATTERN_ORIGIN||mPattern==PRIVATE_PHOTO_PATTERN_STITCH){
                goSysCamera();
            }else {
                startPECamera();
            }
        } else {
            goSysCamera();
        }
    }

    /**
     * Names the shot once and uses the name for both currentPhotoPath and the Uri handed to the
     * camera, so the result handlers find the picture at currentPhotoPath.
     */
    private void goSysCamera() {
        //${IMG_DIR}/${fileName}
        String currentPhotoName = PhotoUtil.createDefaultName();
        Logger.YMM().e(" currentPhotoName ", "  " + currentPhotoName);
        currentPhotoPath = IMG_DIR + currentPhotoName;
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //这里判断了为空，如果还为空，系统的相机会无法拍照。报“可拍摄照片存储空间不足的”
        if (TextUtils.isEmpty(currentPhotoName)) {
            Logger.YMM().e(" currentPhotoName ", " 为空 ");
            currentPhotoName = PhotoUtil.createDefaultName();
        }
        fileUri = createFile(IMG_DIR, currentPhotoName);
        Logger.YMM().e(" fileUri ", "currentPhotoPath=" + currentPhotoPath + "---fileUri=" + fileUri.toString());
        it.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // Private origin and stitch shots return under their own request code so the task can add
        // them to the grid; all other shots use REQUEST_PHOTO_CAMERA.
        if (startType.equals(UPLOADING_PRIVATE_PHOTO)) {
            if(mPattern==PRIVATE_PHOTO_PATTERN_ORIGIN||mPattern==PRIVATE_PHOTO_PATTERN_STITCH){
                startActivityForResult(it, REQUEST_PHOTO_PRIVATE_CAMERA);
                return;
            }
        }
        startActivityForResult(it, REQUEST_PHOTO_CAMERA);
    }

    private void startPECamera() {
        CameraActivity2.launchForResult(this);
    }


    /**
     * Continues the two permission requests: a camera grant opens the camera, a denial explains
     * it; a storage grant replays initView's deferred steps in the same order, a denial offers the
     * settings page, and either button of that dialog finishes the screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_ASK_PREMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                goCamera();
            } else {
                new AlertDialog.Builder(this).setMessage(R.string.check_carmer_permission_failed_txt)
                        .setPositiveButton(R.string.jpush_ok_txt, null)
                        .setNegativeButton(R.string.jpush_cancel_txt, null)
                        .create().show();
            }
        } else if (requestCode == REQUEST_CODE_ASK_STROAGE_PREMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initAdapter();
                loadImgs();
                if (startType.equals(UPLOADING_PRIVATE_PHOTO)) {
                    mPattern = LocalDao.getInstance().getInt("", UserInfoUtil.getInstance().getAccountid() + "_BottomType", PRIVATE_PHOTO_PATTERN_ORIGIN);
                }
                mPrivatePhotoPattern = mPattern;
            } else {
                new AlertDialog.Builder(this).setMessage(getString(R.string.check_sdcard_permission_failed_txt))
                        .setPositiveButton(R.string.jpush_ok_txt, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.jpush_cancel_txt, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        })
                        .create().show();
            }
        }
    }

    /**
     * Rewrites the shot upright when it carries an EXIF rotation, so later bounds reads see the
     * displayed width and height. It only acts when fileUri is set, which goSysCamera does. The
     * angle and the pixels are both read from currentPhotoPath.
     */
    private void removeDegree() {
        Logger.YMM().e("photo_degree", "currentPhotoPath=" + currentPhotoPath);
        if (fileUri != null) {
            Logger.YMM().e("photo_degree", "fileUri=" + fileUri.toString());
            // 取出图片旋转角度
            int degree = ImageTool.getBitmapDegree(currentPhotoPath);
            Logger.YMM().e("photo_degree", "degree=" + degree);
            if (degree != 0) {
                Bitmap bit = BitmapFactory.decodeFile(currentPhotoPath);
                if (bit != null) {
                    bit = ImageTool.rotateBitmapByDegree(bit, degree);
                    ImageTool.saveImage(bit, currentPhotoPath);
                }
            }
        }
    }

    /**
     * A video-upload answer carrying START_DOWNLOAD as both request and result code finishes the
     * screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == UploadVideoActivity.START_DOWNLOAD && resultCode == UploadVideoActivity.START_DOWNLOAD) {
            finish();
        }

        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // System-camera shot. removeDegree runs first so every branch reads an upright
                // file; then the start type picks an event-bus post, the clip screen, an avatar
                // event or an old-picture result.
                case REQUEST_PHOTO_CAMERA:// 拍照
                    removeDegree();
                    if (startType.equals(UPDATE_MESSAGE_PHOTO) || startType.equals(UPLOADING_PRIVATE_RE)
                            || startType.equals(SELECT_CANCLE_ORDER_TYPE) ||
                            SELECT_ORDER_USER_ADD.equals(startType)) {
                        CreateTopicEventBusBean eventBusBean = new CreateTopicEventBusBean();
                        // Private re-select posts the shot's upright bounds and size along with
                        // its path, under its own status.
                        if (UPLOADING_PRIVATE_RE.equals(startType)) {
                            // 读取图片宽高
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(currentPhotoPath, options);
                            eventBusBean.setWidth(options.outWidth + "");
                            eventBusBean.setHeight(options.outHeight + "");
                            eventBusBean.setSize(Util.getFileSize(currentPhotoPath));
                            eventBusBean.setTypeStatus("takePicFromCameraPrivate");
                        } else {
                            eventBusBean.setTypeStatus("takePicFromCamera");
                        }
                        eventBusBean.setImagePath(currentPhotoPath);
                        EventBus.getDefault().post(eventBusBean);
                        finish();
                        //开始图片裁剪跳转
                    } else if (startType.equals(UPLOADING_PHOTO)) {
                        // Single-photo upload goes to the clip screen with the shot's bounds; its
                        // answer arrives as CROP_UOLOADING_PHOTO_SUCC.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(currentPhotoPath, options);
                        PhotoClipNewActivity.startActivityForResult(SelectPictureNewCropActivity.this, currentPhotoPath, startType, CROP_UOLOADING_PHOTO_SUCC, options.outWidth, options.outHeight);
                        //更换头像
                    } else if (startType.equals(UPDATE_USER_PHOTO)) {
                        // 更换个人头像
                        RegisterUserInfoEventBusBean eventBusBean = new RegisterUserInfoEventBusBean();
                        eventBusBean.setImagePath(currentPhotoPath);
                        EventBus.getDefault().post(eventBusBean);
                        finish();
                    } else if (startType.equals(UPLOADING_OLD_PIC) || startType.equals(SELECT_FROM_SCAN)) {//老照片修复
                        try {

                            // Old-picture shots are copied into DCIM/Camera before the checks, so
                            // the copy stays in the gallery even when they refuse it; the result
                            // carries the original path.
                            savePictureToAlbum(currentPhotoPath);
                            Intent intent1 = new Intent();
                            intent1.putExtra("selectPic", currentPhotoPath);
                            File file = new File(currentPhotoPath);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(currentPhotoPath, options);
                            if (file.length() > IMG_MAX_LIMIT) {
                                showToast(R.string.img_too_big_type_three);
                                return;
                            }
                            if (options.outWidth * 1.0f / options.outHeight > 5f) {
                                showToast(R.string.img_too_big_type_rate);
                                return;
                            }
                            if (options.outHeight * 1.0f / options.outWidth > 5f) {
                                showToast(R.string.img_too_big_type_rate);
                                return;
                            }
                            setResult(RESULT_OK, intent1);
                            finish();
                        } catch (Exception e) {
                            showToast(R.string.img_fail);
                        }
                    }
                    break;
                // Private origin or stitch shot: the task fixes rotation, files it in DCIM/Camera
                // and adds it to the grid.
                case REQUEST_PHOTO_PRIVATE_CAMERA://拍照
                    new PrivateOrginalAndStickTask().execute();
                    break;
                // In-app camera shot: its path replaces currentPhotoPath before the same task
                // runs.
                case PE_CAMERA_REQUEST:
                    currentPhotoPath = data.getStringExtra(CAMERA_PATH_STRING);
                    new PrivateOrginalAndStickTask().execute();
                    break;
                // Upload screen finished: pass RESULT_OK back.
                case REQUEST_UPLOAD_PRIVATE_PHOTOS: {
                    setResult(RESULT_OK);
                    finish();
                    break;
                }
                // Preview confirmed: adopt its selection if it sent one, commit at once, then
                // rebind the folder and strip.
                case REQUEST_START_PREVIEW: {
                    ArrayList<String> pathList = data.getStringArrayListExtra("bundle_key_selected_items_path_list");
                    if (pathList != null) {
                        mPickPictureAdapter.setSelectedImageList(pathList);
                        currentSelCount = mPickPictureAdapter.getSumSelCount();
                    }
                    commitSelectedImages();
                    updatePicture(curImgFolder);
                    updateTxt();
                    break;
                }
                case CROP_UOLOADING_PHOTO_SUCC: {
                    setResult(RESULT_OK);
                    finish();
                    break;
                }
                // Both crop flows return the avatar under userPhoto, passed to the caller
                // unchanged.
                case SYSTEM_CAMARE_CROP_SUCC:// 个人头像
                case CROP_PHOTO: {
                    String path = data.getStringExtra("userPhoto");
                    Intent intent1 = new Intent();
                    intent1.putExtra("userPhoto", path);
                    setResult(RESULT_OK, intent1);
                    finish();
                    break;
                }
            }
        } else if (resultCode == RESULT_CANCELED && data != null) {

            // A cancel with data restores the selection returned by preview or the upload screen;
            // any other request code hands over an empty list. In edit mode the adapter's
            // selection is left alone, but the count and strip are refreshed either way.
            ArrayList<String> pathList = new ArrayList<>();
            if (requestCode == REQUEST_START_PREVIEW) {
                pathList = data.getStringArrayListExtra("bundle_key_selected_items_path_list");
            } else if (requestCode == REQUEST_UPLOAD_PRIVATE_PHOTOS) {
                pathList = data.getStringArrayListExtra("uploadingprivatere");
            }
            if (mPattern != PRIVATE_PHOTO_PATTERN_EDIT) {
                mPickPictureAdapter.setSelectedImageList(pathList);
            }
            updateSelectState();
        }
    }

    /**
     * Forwards to onBackPressed, so an open folder popup is closed before the screen.
     */
    public void back(View view) {
        onBackPressed();
    }

    /**
     * 图片大小弹窗
     */
    private void showSizeDialog(String info) {
        // Shows info with a single OK button that dismisses. The content view is inflated anew
        // each call while the PubDialogUtil is reused.
        View v = this.getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        if (dialog == null) {
            dialog = new PubDialogUtil(context);
        }
        TextView textView = v.findViewById(R.id.tv_dialog_text);
        textView.setText(info);
        View view = v.findViewById(R.id.view_line);
        view.setVisibility(View.GONE);
        Button button = v.findViewById(R.id.button_dialog);
        button.setText(R.string.jpush_ok_txt);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.showDialog(v);
    }

    /**
     * Deletes the temporary paths, detaches the grid's adapter and stops both loaders.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mTemPaths != null) {
            for (String path : mTemPaths) {
                if (!TextUtils.isEmpty(path)) {
                    FileUtil.deleteFile(path);
                }
            }
        }
        if (mRvPickPicture != null) {
            mRvPickPicture.setAdapter(null);
            mRvPickPicture = null;
            // Requests a collection after the adapter is detached; the runtime is free to ignore
            // it.
            System.gc();
            System.runFinalization();
        }

        if (mAlbumCollection != null) {
            mAlbumCollection.onDestroy();
        }

        if (mAlbumMediaCollection != null) {
            mAlbumMediaCollection.onDestroy();
        }

    }


    /**
     * Handles a private-photo camera shot: fixes its rotation, reads its bounds, copies it into
     * DCIM/Camera and puts it at the head of the grid. A failed copy is logged and null is
     * returned, so the grid is left as it was.
     */
    class PrivateOrginalAndStickTask extends AsyncTask<Void, Void, ClipImgBean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        /**
         * On the UI thread: rebinds the current folder so the inserted shot appears, selects grid
         * position 1 when the shot was flagged for refresh, else shows the 8-picture limit
         * message, then redraws and recounts.
         */
        @Override
        protected void onPostExecute(ClipImgBean clipImgBean) {
            super.onPostExecute(clipImgBean);
            hideDialog();
            if (clipImgBean == null) {
                return;
            }
            mPickPictureAdapter.setCurrentImageFolder(curImgFolder, mPattern, false);


            if (clipImgBean.isNeedRefresh()) {
                updateTxt();
                mPickPictureAdapter.setSelectIndex(1);
                currentSelCount = mPickPictureAdapter.getSumSelCount();
            } else {
                showToast(getString(R.string.max_select_pic_txt, "8"));
            }
            mPickPictureAdapter.notifyDataSetChanged();
            updateSelectState();
        }

        /**
         * Worker thread: fixes rotation, reads bounds without decoding pixels, records them, then
         * copies into DCIM/Camera and inserts the grid item. Plates is "1" when wider than tall
         * and "2" otherwise, so a square 3000 × 3000 shot gets "2".
         */
        @Override
        protected ClipImgBean doInBackground(Void... voids) {
            removeDegree();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(currentPhotoPath, options);
            ClipImgBean clipImgBean = new ClipImgBean();
            clipImgBean.setPath(currentPhotoPath);
            clipImgBean.setTempUrl(currentPhotoPath);
            clipImgBean.setHeight(String.valueOf(options.outHeight));
            clipImgBean.setWidth(String.valueOf(options.outWidth));


            clipImgBean.setPlates(options.outWidth > options.outHeight ? "1" : "2");
            try {
                clipImgBean.setAlbumPath(savePictureToAlbum(currentPhotoPath));
                generateImageItem(clipImgBean);
            } catch (Exception e) {
                Logger.YMM().e(e);
                return null;
            }

            return clipImgBean;
        }
    }

    /**
     * Passes the selection through unchanged; the work is in onPostExecute, which picks the
     * stitcher, the editor or the upload screen by mode for private uploads, or posts the list for
     * private re-selection.
     */
    class MutilPicMesure extends AsyncTask<ArrayList<ImageItem>, Void, ArrayList<ImageItem>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected void onPostExecute(ArrayList<ImageItem> imageItems) {
            super.onPostExecute(imageItems);
            hideDialog();
            if (startType.equals(UPLOADING_PRIVATE_PHOTO)) {
                if (PRIVATE_PHOTO_PATTERN_STITCH == mPrivatePhotoPattern) {
                    startStitchPhotos(imageItems);
                } else if (PRIVATE_PHOTO_PATTERN_EDIT == mPrivatePhotoPattern) {
                    startEditPhotos(imageItems);
                } else {
                    UploadingMultiNewWorksActivity.startActivity(SelectPictureNewCropActivity.this, imageItems, REQUEST_UPLOAD_PRIVATE_PHOTOS);
                }
            } else if (startType.equals(UPLOADING_PRIVATE_RE)) {
                // 私密相册
                CreateTopicEventBusBean eventBusBean = new CreateTopicEventBusBean();
                eventBusBean.setTypeStatus("selectPicFromGalleryPrivate");
                eventBusBean.setImageList(imageItems);
                EventBus.getDefault().post(eventBusBean);
                finish();
            }
        }

        @Override
        protected ArrayList<ImageItem> doInBackground(ArrayList<ImageItem>... lists) {
            return lists[0];
        }
    }


    /**
     * 图片处理
     */
    class PicMesureTask extends AsyncTask<String, Void, PicMesureModel> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        /**
         * An "alert" result carries its message in the picPath field and shows it; "jumpByApp"
         * opens PhotoClipNewActivity or UserPhotoCropActivity by start type. A null result does
         * nothing.
         */
        @Override
        protected void onPostExecute(PicMesureModel picMesureModel) {
            super.onPostExecute(picMesureModel);

            hideDialog();
            if (picMesureModel == null) {
                return;
            }

            if ("alert".equals(picMesureModel.getType())) {
                showDialog(picMesureModel.getPicPath());
            } else {
                if (startType.equals(UPLOADING_PHOTO) || startType.equals(UPLOADING_PRIVATE_RE)) {
                    PhotoClipNewActivity.startActivityForResult(SelectPictureNewCropActivity.this, picMesureModel.getPicPath(), startType, CROP_UOLOADING_PHOTO_SUCC, picMesureModel.getWidth(), picMesureModel.getHeight());
                } else if (startType.equals(UPDATE_USER_PHOTO)) {
                    UserPhotoCropActivity.startActivityForResult(SelectPictureNewCropActivity.this, picMesureModel.getPicPath(), CROP_PHOTO);
                }
            }
        }

        /**
         * Worker thread: decodes only the bounds, gets rotation-aware sizes and a possibly
         * re-saved path, measures the file, then applies the limits of the start type. Start types
         * with no branch return null.
         */
        @Override
        protected PicMesureModel doInBackground(String... parameters) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            String path = parameters[0];
            BitmapFactory.decodeFile(path, options);
            Logger.YMM().e("此图片的宽", "=" + options.outWidth);
            Logger.YMM().e("此图片的高", "=" + options.outHeight);
            Logger.YMM().e("img type  " + options.outMimeType);
            // 按旋转角度取宽高，并在需要时重新保存图片
            String[] imgInfo = setPictureDegreeZero(path, options.outHeight, options.outWidth);

            // Rotation handling received height before width. The size here is read from the
            // original path even if a re-saved copy was made, and −1 after a failed read skips the
            // limit.
            int size = -1;
            try {
                File file = new File(path);
                FileInputStream fis = new FileInputStream(file);
                // 可读取的字节数
                try {
                    size = fis.available();
                } finally {
                    fis.close();
                }
                Logger.YMM().e("size    ", "" + size);
            } catch (Exception e) {

            }

            if (startType.equals(UPLOADING_PHOTO) || startType.equals(UPLOADING_PRIVATE_PHOTO) || startType.equals(UPLOADING_PRIVATE_RE) ||
                    SELECT_ORDER_USER_ADD.equals(startType)) {
                String tip = getString(R.string.img_too_big_tips_one);
                if (SELECT_ORDER_USER_ADD.equals(startType)) {
                    if (size != -1 && size >= IMG_MAX_LIMIT) {
                        PicMesureModel picMesureModel = new PicMesureModel();
                        picMesureModel.setType("alert");
                        picMesureModel.setPicPath(getString(R.string.img_too_big_type_three));
                        return picMesureModel;
                    }
                } else {
                    if (size != -1 && size >= IMG_MAX_LIMIT) {
                        PicMesureModel picMesureModel = new PicMesureModel();
                        picMesureModel.setType("alert");
                        picMesureModel.setPicPath(tip);
                        return picMesureModel;
                    }
                }

                PicMesureModel picMesureModel = new PicMesureModel();
                picMesureModel.setType("jumpByApp");
                picMesureModel.setPicPath(imgInfo[0]);//path
                picMesureModel.setCode(CROP_UOLOADING_PHOTO_SUCC);//type
                // Slot 2 is the width and slot 1 the height, after any rotation swap.
                picMesureModel.setWidth(Integer.parseInt(imgInfo[2]));
                picMesureModel.setHeight(Integer.parseInt(imgInfo[1]));
                return picMesureModel;
            } else if (startType.equals(UPDATE_USER_PHOTO)) {
                // 通过应用裁剪
                String tip = getString(R.string.img_too_big_type_two);
                // Avatar: each side must be at most 6000 and the decoded size, estimated at 4
                // bytes per pixel, at most 98000000 bytes. 5000 × 5000 gives 100000000 and is
                // refused although both sides pass; 4000 × 6000 gives 96000000 and passes.
                if (options.outWidth > 6000) {
                    PicMesureModel picMesureModel = new PicMesureModel();
                    picMesureModel.setType("alert");
                    picMesureModel.setPicPath(tip);
                    return picMesureModel;
                }
                if (options.outHeight > 6000) {
                    PicMesureModel picMesureModel = new PicMesureModel();
                    picMesureModel.setType("alert");
                    picMesureModel.setPicPath(tip);
                    return picMesureModel;
                }
                // 检验图片解码后所占内存是否过大
                if (options.outWidth * options.outHeight * 4 > 98000000) {
                    PicMesureModel picMesureModel = new PicMesureModel();
                    picMesureModel.setType("alert");
                    picMesureModel.setPicPath(tip);
                    return picMesureModel;
                }
                // The built cache path is kept in sysCropPath; the model carries the possibly
                // re-saved path to the crop screen.
                String sysCropName = PhotoUtil.createDefaultName();
                sysCropPath = CacheManager.getImgDir(SelectPictureNewCropActivity.this);
                sysCropPath = sysCropPath + sysCropName;
                PicMesureModel picMesureModel = new PicMesureModel();
                picMesureModel.setType("jumpByApp");
                picMesureModel.setPicPath(imgInfo[0]);
                picMesureModel.setCode(CROP_PHOTO);
                return picMesureModel;
            }
            return null;
        }
    }


    /**
     * Clears the selected flag on every folder.
     */
    private void resetState() {
        for (ImageFolder folder : mAlbums) {
            folder.setSelected(false);
        }
    }

    /**
     * Applies a private mode. Without force the choice is saved per account. A selected video is
     * toggled off through its stored position when leaving origin mode. Repeating the applied mode
     * without force stops there; otherwise the buttons, the limit (8 for stitch, 24 else), the
     * adapter type and the strip are updated.
     */
    private void switchPrivatePattern(int pattern, boolean force) {
        if (!force) {
            LocalDao.getInstance().saveInt("", UserInfoUtil.getInstance().getAccountid() + "_BottomType", pattern);
        }
        ArrayList<String> selectedList = mPickPictureAdapter.getSelectedImageList();
        boolean containVideo = CommonUtils.notEmpty(selectedList) && CommonUtils.isVideo(selectedList.get(0));
        if (containVideo && pattern != PRIVATE_PHOTO_PATTERN_ORIGIN) {
            mPickPictureAdapter.setSelectIndex(mPickPictureAdapter.getSelecteditemList().get(0).getClickPos());
        }
        mPattern = pattern;
        if (mPrivatePhotoPattern == pattern && !force) {

            return;
        }
        mPrivatePhotoPattern = pattern;
        mRbPrivateBottomOrigin.setChecked(pattern == PRIVATE_PHOTO_PATTERN_ORIGIN);
        mRbPrivateBottomEdit.setChecked(pattern == PRIVATE_PHOTO_PATTERN_EDIT);
        mRbPrivateBottomStitch.setChecked(pattern == PRIVATE_PHOTO_PATTERN_STITCH);
        if (mPickPictureAdapter != null) {
            if (pattern == PRIVATE_PHOTO_PATTERN_STITCH) {
                sumSelCount = 8;// 拼接模式
            } else {
                sumSelCount = 24;
            }
            mPickPictureAdapter.setMaxSelNum(sumSelCount);
            mPickPictureAdapter.setType(pattern, true);
            updateSelectState();
        }
    }

    /**
     * Both helpers reduce the items to their paths for the photo editor.
     */
    private void startStitchPhotos(ArrayList<ImageItem> items) {
        ArrayList<String> urlList = new ArrayList<>();
        for (ImageItem imageItem : items) {
            urlList.add(imageItem.path);
        }
        startStitchNavigator(urlList);
    }

    private void startEditPhotos(ArrayList<ImageItem> items) {
        ArrayList<String> urlList = new ArrayList<>();
        for (ImageItem imageItem : items) {
            urlList.add(imageItem.path);
        }
        startEditNavigator(urlList);
    }

    /**
     * Opens the editor; on success each result becomes an item whose path is the snapshot, whose
     * origin path is the edited file and whose crop box comes from the result, and all go to the
     * upload screen. A failed or empty result leaves the picker as it was.
     */
    private void startEditNavigator(ArrayList<String> urlList) {
        PENavigator.with(this)
                .edit()
                .load(urlList)
                .listen(new PEEditResultCallback() {
                    @Override
                    public void onResult(boolean isSuccess, PEResultBean[] resultBeans) {
                        if (isSuccess && resultBeans != null && resultBeans.length > 0) {
                            ArrayList<ImageItem> items = new ArrayList<>();
                            for (PEResultBean result : resultBeans) {
                                ImageItem imageItem = new ImageItem(result.getSnapPath());
                                imageItem.setOriginPath(result.getResultPath());
                                imageItem.setCropX(result.getX());
                                imageItem.setCropY(result.getY());
                                imageItem.setCropWidth(result.getWidth());
                                imageItem.setCorpHeight(result.getHeight());
                                items.add(imageItem);
                            }
                            UploadingMultiNewWorksActivity.startActivity(SelectPictureNewCropActivity.this, items, REQUEST_UPLOAD_PRIVATE_PHOTOS);
                        }
                    }
                })
                .navigate();
    }

    /**
     * Opens the stitcher. Its change callback opens the picture-swap screen; a successful result
     * is measured and sent to the upload screen as one item.
     */
    private void startStitchNavigator(ArrayList<String> urlList) {
        int inputSize = (urlList == null || urlList.size() == 0) ? 0 : urlList.size();
        Logger.HZX().e("传入图片数量为：" + inputSize);
        PENavigator.with(this)
                .stitch()
                .load(urlList)
                .listen(new PEStitchResultCallback() {
                    @Override
                    public void onChange() {
                        // 换一批
                        AlbumChangePicActivity.launchChangePicture(SelectPictureNewCropActivity.this);
                    }

                    @Override
                    public void onResult(boolean isSuccess, String filePath) {
                        if (!isSuccess) return;
                        long startDuration = System.currentTimeMillis();
                        ClipImgBean clipImgBean=parseImageDimensionFromPath(filePath);
                        long duration = System.currentTimeMillis() - startDuration;
                        Logger.LPY().d("解析图片耗时：", duration + " ms");
                        if (clipImgBean != null) {
                            Logger.LPY().d(clipImgBean.getPath());
                            Logger.LPY().d(clipImgBean.getWidth() + " " + clipImgBean.getHeight() + " " + clipImgBean.getPlates());


                            ArrayList<ImageItem> imageItems= new ArrayList<>();
                            ImageItem imageItem=new ImageItem(clipImgBean.getPath());
                            imageItem.setOriginPath(clipImgBean.getPath());
                            imageItem.setCropX(0);
                            imageItem.setCropY(0);
                            // Crop box covers the whole stitched image: origin at 0, 0 and its
                            // measured width and height.
                            imageItem.setCropWidth(Integer.parseInt(clipImgBean.getWidth()));
                            imageItem.setCorpHeight(Integer.parseInt(clipImgBean.getHeight()));
                            imageItems.add(imageItem);
                            UploadingMultiNewWorksActivity.startActivity(SelectPictureNewCropActivity.this, imageItems, REQUEST_UPLOAD_PRIVATE_PHOTOS);
                        }
                    }
                })
                .navigate();

    }

    /**
     * Reads only the bounds through a read-only descriptor from the content resolver, closing it
     * afterwards. A missing file or no descriptor gives null, which the stitch callback skips.
     */
    private ClipImgBean parseImageDimensionFromPath(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        File file = new File(filePath);
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = getContentResolver().openFileDescriptor(Uri.fromFile(file), "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        if (parcelFileDescriptor != null) {
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            try {
                parcelFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            ClipImgBean clipImgBean = new ClipImgBean();
            clipImgBean.setPath(filePath);
            clipImgBean.setTempUrl(filePath);
            clipImgBean.setHeight(options.outHeight + "");
            clipImgBean.setWidth(options.outWidth + "");
            clipImgBean.setPlates(options.outWidth > options.outHeight ? "1" : "2");
            return clipImgBean;
        }
        return null;
    }

    /**
     * Opens the popup with the arrow pointing up, or closes it with the arrow down while the dim
     * view fades out over 200 ms and is then hidden. Closing needs mWindow to exist; every caller
     * checks that it is showing first.
     */
    private void handleWindow(boolean isShow) {
        if (isShow) {
            showFolderSelectDialog();
            mTvFolder.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.file_more_up), null);
        } else {
            mWindow.close();
            ViewCompat.animate(mFolderWindowDim).alpha(0f).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (mFolderWindowDim != null) {
                        mFolderWindowDim.setVisibility(View.GONE);
                    }
                }
            }).setInterpolator(new AccelerateDecelerateInterpolator()).start();
            mTvFolder.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.file_more_down), null);
        }
    }

    /**
     * Creates the popup and dim view on first use. Picking a folder shows it and then calls
     * onBackPressed, which closes the popup because it is still showing. Before API 24 the popup
     * drops below the toolbar; from then on it is placed at the toolbar's bottom edge in screen
     * coordinates, with a fixed height from API 25.
     */
    private void showFolderSelectDialog() {
        if (mWindow == null) {
            mWindow = new FolderPopupWindow(this, new FolderAdapter.OnFolderAdapterListener() {
                @Override
                public void onItemClick(ImageFolder folder) {
                    updatePicture(folder);
                    onBackPressed();
                }
            });
            mFolderWindowDim = findView(R.id.folder_window_dim_view);
            mFolderWindowDim.setOnClickListener(this);
        }
        if (!mWindow.isShowing()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                mWindow.showAsDropDown(mFlTopToolbar, 0, 0, mAlbums);
            } else {
                int[] location = new int[2];
                mFlTopToolbar.getLocationOnScreen(location);
                int y = location[1] + mFlTopToolbar.getHeight();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    int screenHeight = ScreenUtil.getScreenHeight(this);
                    mWindow.setWindowHeight(getResources().getDimensionPixelSize(R.dimen.space860));
                }
                mWindow.showAtLocation(mRvPickPicture, Gravity.NO_GRAVITY, 0, y, mAlbums);
            }
            mFolderWindowDim.setVisibility(View.VISIBLE);
            ViewCompat.animate(mFolderWindowDim)
                    .alpha(1f)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setDuration(200)
                    .start();
        }
    }

    /**
     * Strip delete: looks up the item by path in the grid's current data. Found at index i, it is
     * toggled off there; not found, as when it was picked in another folder, it is removed from
     * the selection directly. The strip is then rebuilt.
     */
    @Override
    public void onDelete(ImageItem imageItem) {
        int i = 0;
        for (ImageItem item : mPickPictureAdapter.getAllData()) {
            if (imageItem.path.equals(item.path)) {
                break;
            }
            i++;
        }
        // 在当前列表中找到则切换其选中状态，否则直接移除
        if (i < mPickPictureAdapter.getAllData().size()) {
            mPickPictureAdapter.setSelectIndex(i);
        } else {
            mPickPictureAdapter.removeSelectImg(imageItem);
        }
        updateTxt();
    }


    /**
     * Opens preview from the strip in just-select mode, passing the selected items themselves as
     * well as their paths.
     */
    @Override
    public void onSelectPic(ImageItem imageItem) {
        Bundle args = new Bundle();
        args.putStringArrayList("bundle_key_selected_items_path_list", mPickPictureAdapter.getSelectedImageList());
        args.putInt("bundle_key_max_select_number", sumSelCount);
        args.putString("intent_key_current_selected_item_path", imageItem.path);
        args.putBoolean("bundle_key_is_item_needed_to_check", !UPDATE_MESSAGE_PHOTO.equals(startType));
        args.putBoolean("fromPlus", startType.equals(UPLOADING_PRIVATE_PHOTO));
        args.putString("startType", startType);
        args.putBoolean("bundle_key_just_select", true);
        args.putSerializable("bundle_key_just_select_list", mPickPictureAdapter.getSelecteditemList());
        PickPicturePreviewActivity.launch(this, args,REQUEST_START_PREVIEW);
        overridePendingTransition(0, 0);
    }

    /**
     * Swaps the same positions in the item list and the path list so the two stay aligned, then
     * redraws the grid.
     */
    @Override
    public void onMove(int fromPosition, int toPosition) {
        Collections.swap(mPickPictureAdapter.getSelecteditemList(), fromPosition, toPosition);
        Collections.swap(mPickPictureAdapter.getSelectedImageList(), fromPosition, toPosition);
        mPickPictureAdapter.notifyDataSetChanged();
    }
}
