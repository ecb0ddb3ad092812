/*
 * Shows a swipeable full-screen preview of a folder's pictures and videos and lets the user tick
 * items into a list of selected paths, which is returned to the caller in the result Intent.
 * initContentView reads the launch extras and builds the pager. It then fills the item list in one
 * of two ways: straight from the extras, or through AlbumMediaCollection, whose callback calls
 * initData once items arrive. onPageSelected, onClick and the mist helpers all read and update the
 * same state: the selected-path list, the item list handed to the pager adapter, and the current
 * page index. Items flagged with setShowMist(true) cannot be ticked or unticked. The mist helpers
 * set that flag so a selection never mixes images with videos and never holds more than one video.
 */
package com.galmelix.client.ui.photo.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.thirdparty.nicevideoplayer.NiceVideoPlayerManager;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.photo.loader.AlbumMediaCollection;
import com.galmelix.client.ui.photo.preview.adapter.PreviewPagerAdapter;
import com.galmelix.client.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity is its own pager page-change listener, and it is also the click listener for the
 * back, checkbox and complete views. Only onPageSelected and onClick do real work.
 */
public class PickPicturePreviewActivity extends IGalleryBaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Extra that switches on the size, dimension and aspect-ratio checks before an unticked photo
     * may be ticked.
     */
    public static final String BUNDLE_KEY_IS_ITEM_NEEDED_TO_CHECK = "bundle_key_is_item_needed_to_check";

    public static final String BUNDLE_KEY_PRIVATE_PHOTO_PATTERN = "bundle_key_private_photo_pattern";
    public static final String BUNDLE_KEY_JUST_SELECT = "bundle_key_just_select";
    public static final String BUNDLE_KEY_JUST_SELECT_LIST = "bundle_key_just_select_list";

    public static final String BUNDLE_KEY_CURRENT_SELECTED_FOLDER_PATH = "intent_key_current_selected_folder_path";
    public static final String BUNDLE_KEY_CURRENT_SELECTED_ITEM_PATH = "intent_key_current_selected_item_path";
    /**
     * The same key carries the preselected paths in and the final path list back out in the result
     * Intent.
     */
    public static final String BUNDLE_KEY_SELECTED_ITEMS_PATH_LIST = "bundle_key_selected_items_path_list";
    public static final String BUNDLE_KEY_MAX_SELECT_NUMBER = "bundle_key_max_select_number";
    /**
     * Extra for the minimum number of items that must stay ticked. It is read into mLimit.
     */
    public static final String BUNDLE_KEY_LIMIT = "bundle_key_limit";

    public static final String PATTERN = "pattern";
    private ViewPager mPager;
    private ImageView mIvBackBtn;
    private ImageView mIvCheckboxBtn;
    private TextView mTvCompleteBtn;
    private PreviewPagerAdapter mPagerAdapter;
    private ArrayList<ImageItem> mCurrentFolderItemsList = new ArrayList<ImageItem>();
    private ArrayList<String> mSelectedItemsPathList;
    private String mSelectedItemPath;
    private int mPrivatePhotoPattern;
    private int mCurrentPos;
    private boolean justSelect = false;
    //是否需要检测图片质量
    private boolean mIsItemNeededToCheck;
    private String mSelectedFolderPath;
    /**
     * These three thresholds are shared by isSelectedPhotoSizeInvalid and the per-check messages
     * in onClick.
     */
    public static final int PHOTO_MIN_LONG_SIDE = 960;
    public static final int PHOTO_MIN_SHORT_SIDE = 320;
    public static final int PHOTO_MAX_ASPECT_RATIO = 5;
    private TextView mTvNum;
    private ImageView mIvCount;
    private TextView mTvCount;
    private int mMaxSelectNumber;
    private int mPattern;
    /**
     * -1 means no floor, so any ticked item may be unticked.
     */
    private int mLimit = -1;
    private String bucketId;
    private String startType;
    /**
     * 20 * 1024 * 1024 = 20,971,520, compared against ImageItem.size before a checked photo may be
     * ticked.
     */
    private static final long IMG_MAX_LIMIT = 20 * 1024 * 1024;
    AlbumMediaCollection mAlbumMediaCollection;
    private boolean fromPlus = false;

    /**
     * Copies the caller's bundle into the Intent and starts this activity for a result. The caller
     * reads the path list back under BUNDLE_KEY_SELECTED_ITEMS_PATH_LIST. The result code is
     * RESULT_OK from the complete button and RESULT_CANCELED from back.
     */
    public static void launch(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, PickPicturePreviewActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_picture_preview_layout;
    }

    @Override
    protected void initContentView() {
        topTitleView.setVisibility(View.GONE);
        // initIntent must run before initView. initView reads mSelectedItemsPathList, which
        // initIntent makes non-null, and in just-select mode the adapter needs the items taken
        // from the extras.
        initIntent();
        initView();
        // In just-select mode the items are already present, so initData runs at once. Otherwise
        // initData waits for the load callback.
        if (!justSelect) {
            queryMedias();
        } else {
            initData();
        }
    }

    private void queryMedias() {
        mAlbumMediaCollection = new AlbumMediaCollection();
        mAlbumMediaCollection.onCreate(this, new AlbumMediaCollection.AlbumMediaCallbacks() {
            @Override
            public void onAlbumMediaLoad(ArrayList<ImageItem> imageItems) {
                // Clearing first means a repeated callback replaces the list instead of appending
                // duplicates.
                mCurrentFolderItemsList.clear();
                mCurrentFolderItemsList.addAll(imageItems);
                initData();
            }

            @Override
            public void onAlbumMediaReset() {

            }
        });
        mAlbumMediaCollection.load(bucketId);
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        justSelect = bundle.getBoolean(BUNDLE_KEY_JUST_SELECT, false);
        if (justSelect) {
            // The cast is unchecked, so in this mode the extra must hold a List of ImageItem. If
            // the extra is absent, addAll throws NullPointerException.
            List<ImageItem> lists = (List<ImageItem>) bundle.getSerializable(BUNDLE_KEY_JUST_SELECT_LIST);
            mCurrentFolderItemsList.addAll(lists);
        }
        bucketId = bundle.getString("bucketId");
        mSelectedFolderPath = bundle.getString(BUNDLE_KEY_CURRENT_SELECTED_FOLDER_PATH, "");
        mPrivatePhotoPattern = bundle.getInt(BUNDLE_KEY_PRIVATE_PHOTO_PATTERN, 0);
        // Defaults to 1, which onClick treats as single-select: a new tick replaces the previous
        // one instead of adding to it.
        mMaxSelectNumber = bundle.getInt(BUNDLE_KEY_MAX_SELECT_NUMBER, 1);
        mPattern = bundle.getInt(PATTERN, 0);
        startType = bundle.getString("startType");
        mSelectedItemPath = bundle.getString(BUNDLE_KEY_CURRENT_SELECTED_ITEM_PATH);
        mSelectedItemsPathList = bundle.getStringArrayList(BUNDLE_KEY_SELECTED_ITEMS_PATH_LIST);
        mIsItemNeededToCheck = bundle.getBoolean(BUNDLE_KEY_IS_ITEM_NEEDED_TO_CHECK, false);
        fromPlus = bundle.getBoolean("fromPlus", false);
        // A missing list becomes an empty one, so later code can call contains, add, get and size
        // on it directly.
        if (mSelectedItemsPathList == null) {
            mSelectedItemsPathList = new ArrayList<String>();
        }
        mLimit = bundle.getInt(BUNDLE_KEY_LIMIT, -1);

    }

    private void initView() {
        mPager = findView(R.id.viewpager_preview);
        mIvBackBtn = findView(R.id.iv_preview_back);
        mIvCheckboxBtn = findView(R.id.iv_check_box);
        mIvCount = findView(R.id.iv_count);
        mTvCount = findView(R.id.tv_count);
        mTvCompleteBtn = findView(R.id.tv_preview_complete_btn);
        mIvBackBtn.setOnClickListener(this);
        mIvCheckboxBtn.setOnClickListener(this);
        mTvCompleteBtn.setOnClickListener(this);
        mTvNum = findViewById(R.id.tv_num);
        mPagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager(), mCurrentFolderItemsList);
        mPager.setAdapter(mPagerAdapter);
        mPager.addOnPageChangeListener(this);
        // The count badge and the complete button start enabled only when the caller passed
        // preselected paths.
        if (CommonUtils.getSize(mSelectedItemsPathList) > 0) {
            mTvCount.setVisibility(View.VISIBLE);
            mIvCount.setVisibility(View.VISIBLE);
            mTvCompleteBtn.setClickable(true);
            mTvCompleteBtn.setTextColor(getResources().getColor(R.color.color_btn_primary));
        } else {
            mTvCount.setVisibility(View.GONE);
            mIvCount.setVisibility(View.GONE);
            mTvCompleteBtn.setClickable(false);
            mTvCompleteBtn.setTextColor(getResources().getColor(R.color.gray));
        }
        mTvCount.setText(String.valueOf(CommonUtils.getSize(mSelectedItemsPathList)));
    }

    private void initData() {
        // With no items loaded there is no page to position, badge or mist.
        if (CommonUtils.isEmpty(mCurrentFolderItemsList)) {
            return;
        }
        mPagerAdapter.notifyDataSetChanged();
        if (CommonUtils.notEmpty(mSelectedItemPath)) {
            int pos = -1;
            // The loop keeps the last index whose path matches. With no match, both the pager and
            // mCurrentPos fall back to 0. With no selected path at all, mCurrentPos keeps its
            // earlier value, which is 0 on first use.
            for (int i = 0; i < mCurrentFolderItemsList.size(); i++) {
                String path = mCurrentFolderItemsList.get(i).path;
                if (mSelectedItemPath.equals(path)) {
                    pos = i;
                }
            }
            mPager.setCurrentItem(pos == -1 ? 0 : pos, false);
            mCurrentPos = pos == -1 ? 0 : pos;
        }
        ImageItem imgItem = mPagerAdapter.getImgItem(mCurrentPos);
        if (imgItem != null) {
            // On a video page the checkbox and badge are hidden and completion is enabled, because
            // the complete branch of onClick can submit the current video on its own.
            if (CommonUtils.isVideo(imgItem.path)) {
                mTvCompleteBtn.setClickable(true);
                mTvCompleteBtn.setTextColor(getResources().getColor(R.color.color_btn_primary));
                mIvCheckboxBtn.setVisibility(View.GONE);
                mIvCount.setVisibility(View.GONE);
                mTvCount.setVisibility(View.GONE);
            } else {
                mIvCheckboxBtn.setVisibility(View.VISIBLE);
            }
            if (mSelectedItemsPathList.contains(imgItem.path)) {
                mIvCheckboxBtn.setImageResource(R.mipmap.ic_preview_select_hook);
            } else {
                mIvCheckboxBtn.setImageResource(R.mipmap.ic_preview_select_nohook);
            }
        }
        // Mist flags are rebuilt from scratch: all are cleared, then the first selected path
        // decides. If it is a video, every other item is misted. If it is an image, every video
        // item is misted.
        hideMist();
        if (CommonUtils.notEmpty(mSelectedItemsPathList)) {
            String localPath = mSelectedItemsPathList.get(0);
            if (CommonUtils.isVideo(localPath)) {
                showMist(localPath);
            } else {
                showVideoMist();
            }
        }
        // For example, page index 0 of 12 items shows "1/12".
        mTvNum.setText((mCurrentPos + 1) + "/" + mPagerAdapter.getCount());
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * Recomputes the checkbox, badge and complete button for the newly shown item. With a video
     * already selected, only that video's page enables completion. With images selected, a video
     * page disables it. With nothing selected, a video page enables it, while an image page leaves
     * the button clickable but grey.
     */
    @Override
    public void onPageSelected(int position) {
        mTvNum.setText((position + 1) + "/" + mPagerAdapter.getCount());
        ImageItem imgItem = mPagerAdapter.getImgItem(position);
        if (imgItem != null) {
            if (CommonUtils.notEmpty(mSelectedItemsPathList)) {
                if (CommonUtils.isVideo(mSelectedItemsPathList.get(0))) {
                    mIvCheckboxBtn.setVisibility(View.GONE);
                    mTvCompleteBtn.setClickable(false);
                    mTvCompleteBtn.setTextColor(getResources().getColor(R.color.gray));
                    mTvCount.setVisibility(View.GONE);
                    mIvCount.setVisibility(View.GONE);
                    if (mSelectedItemsPathList.contains(imgItem.path)) {
                        mTvCompleteBtn.setClickable(true);
                        mTvCompleteBtn.setTextColor(getResources().getColor(R.color.color_btn_primary));
                    }
                } else {
                    if (CommonUtils.isVideo(imgItem.path)) {
                        mTvCompleteBtn.setClickable(false);
                        mTvCompleteBtn.setTextColor(getResources().getColor(R.color.gray));
                        mIvCheckboxBtn.setVisibility(View.GONE);
                        mIvCount.setVisibility(View.GONE);
                        mTvCount.setVisibility(View.GONE);
                    } else {
                        if (mSelectedItemsPathList.contains(imgItem.path)) {
                            mIvCheckboxBtn.setImageResource(R.mipmap.ic_preview_select_hook);
                            mIvCount.setVisibility(View.VISIBLE);
                            mTvCount.setVisibility(View.VISIBLE);
                            mTvCompleteBtn.setClickable(true);
                            mTvCompleteBtn.setTextColor(getResources().getColor(R.color.color_btn_primary));
                        } else {
                            mIvCheckboxBtn.setImageResource(R.mipmap.ic_preview_select_nohook);
                            mIvCount.setVisibility(View.GONE);
                            mTvCount.setVisibility(View.GONE);
                            mTvCompleteBtn.setClickable(false);
                            mTvCompleteBtn.setTextColor(getResources().getColor(R.color.gray));
                        }
                        mIvCheckboxBtn.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (CommonUtils.isVideo(imgItem.path)) {
                    mIvCheckboxBtn.setVisibility(View.GONE);
                    mTvCompleteBtn.setClickable(true);
                    mTvCompleteBtn.setTextColor(getResources().getColor(R.color.color_btn_primary));
                    mTvCount.setVisibility(View.GONE);
                    mIvCount.setVisibility(View.GONE);
                } else {
                    mIvCheckboxBtn.setVisibility(View.VISIBLE);
                    mTvCompleteBtn.setClickable(true);
                    mTvCompleteBtn.setTextColor(getResources().getColor(R.color.gray));
                    // With nothing selected, the badge on an image page follows the item's sort
                    // number and is hidden when that number is 0.
                    if (imgItem.getSortNum() == 0) {
                        mTvCount.setVisibility(View.GONE);
                        mIvCount.setVisibility(View.GONE);
                    } else {
                        mTvCount.setVisibility(View.VISIBLE);
                        mIvCount.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // This runs after the per-item branches and overrides them. Any non-empty selection leaves
        // completion enabled, with the badge shown for an image selection and hidden for a video
        // selection.
        if (CommonUtils.notEmpty(mSelectedItemsPathList)) {
            mTvCompleteBtn.setClickable(true);
            mTvCompleteBtn.setTextColor(getResources().getColor(R.color.color_btn_primary));
            if (!CommonUtils.isVideo(mSelectedItemsPathList.get(0))) {
                mTvCount.setVisibility(View.VISIBLE);
                mIvCount.setVisibility(View.VISIBLE);
            } else {
                mTvCount.setVisibility(View.GONE);
                mIvCount.setVisibility(View.GONE);
            }
        }
        // Stored last so that onClick and initData act on the page now on screen.
        mCurrentPos = position;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onBackPressed() {
        // Back still returns the current path list, under RESULT_CANCELED, so the caller receives
        // ticks made here even on cancel.
        setResult(Activity.RESULT_CANCELED, buildResultIntent());
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_check_box) {
            // Before the media load delivers, or for an empty folder, there is no item to check.
            if (mPagerAdapter != null && mCurrentPos < mPagerAdapter.getCount()) {
                ImageItem imgItem = mPagerAdapter.getImgItem(mCurrentPos);
                // The mist flag blocks both ticking and unticking of this item until a mist helper
                // clears it.
                if (imgItem.isShowMist()) {
                    showToast(R.string.check_error);
                    return;
                }
                if (imgItem != null) {
                    //当前未被选中
                    if (!mSelectedItemsPathList.contains(imgItem.path)) {
                        //判断是否需要质量检测，并且判断所选的图片是否不满足质量要求
                        if (mIsItemNeededToCheck && !isSelectedPhotoSizeInvalid(imgItem) && !CommonUtils.isVideo(imgItem.path)) {
                            if (imgItem.size > IMG_MAX_LIMIT) {
                                showToast(R.string.upload_image_toast1);
                                return;
                            }
                            if (!"UPLOADING_OLD_PIC".equals(startType)) {
                                // Width and height are strings that must parse as integers, and
                                // the smaller side is tested. For example, 300x1200 gives 300,
                                // which is below 320 and is refused. When startType is
                                // UPLOADING_OLD_PIC this check is skipped.
                                int width = Integer.valueOf(imgItem.getWidth());
                                int height = Integer.valueOf(imgItem.getHeight());
                                width = (width > height) ? height : width;
                                if (width < PHOTO_MIN_SHORT_SIDE) {
                                    showToast(R.string.upload_image_toast2);
                                    return;
                                }
                            }
                            //宽高比大于5比1的情况
                            if (Integer.valueOf(imgItem.getWidth()).floatValue() / Integer.valueOf(imgItem.getHeight()) > PHOTO_MAX_ASPECT_RATIO ||
                                    Integer.valueOf(imgItem.getHeight()).floatValue() / Integer.valueOf(imgItem.getWidth()) > PHOTO_MAX_ASPECT_RATIO) {
                                showToast(R.string.upload_image_toast3);
                                return;
                            }
                        }

                        // In multi-select a tick is refused once the cap is reached, for example
                        // cap 9 with 9 already selected. In single-select the list is cleared
                        // instead, so the new tick replaces the old one.
                        if (mMaxSelectNumber != 1 && CommonUtils.getSize(mSelectedItemsPathList) >= mMaxSelectNumber) {
                            ToastUtils.showToast(getString(R.string.max_select_pic_txt, "" + mMaxSelectNumber));
                            return;
                        }
                        if (mMaxSelectNumber == 1) {
                            mSelectedItemsPathList.clear();
                        }
                        mSelectedItemsPathList.add(imgItem.path);
                        // The first tick into an empty list decides which kind of media gets
                        // misted.
                        if (mSelectedItemsPathList.size() == 1) {
                            checkSelectedList();
                        }
                        imgItem.isChecked = true;
                        mIvCheckboxBtn.setImageResource(R.mipmap.ic_preview_select_hook);
                    } else {
                        // With a floor set, unticking is refused while the count is at or below
                        // it. For example, with limit 2, two selected items cannot be unticked,
                        // while three selected can drop to two.
                        if (mLimit != -1 && mSelectedItemsPathList.size() <= mLimit) {
                            showToast(R.string.limit_1);
                            return;
                        }
                        mSelectedItemsPathList.remove(imgItem.path);
                        imgItem.isChecked = false;
                        mIvCheckboxBtn.setImageResource(R.mipmap.ic_preview_select_nohook);
                    }
                }
                // The badge and complete button are refreshed from the new count after either a
                // tick or an untick.
                if (CommonUtils.getSize(mSelectedItemsPathList) > 0) {
                    mTvCount.setVisibility(View.VISIBLE);
                    mIvCount.setVisibility(View.VISIBLE);
                    mTvCompleteBtn.setClickable(true);
                    mTvCompleteBtn.setTextColor(getResources().getColor(R.color.color_btn_primary));
                } else {
                    mTvCount.setVisibility(View.GONE);
                    mIvCount.setVisibility(View.GONE);
                    mTvCompleteBtn.setClickable(false);
                    mTvCompleteBtn.setTextColor(getResources().getColor(R.color.gray));
                }
                mTvCount.setText(String.valueOf(CommonUtils.getSize(mSelectedItemsPathList)));
                // Ticking a video mists every other page, so nothing else can be added. Unticking
                // it clears all mist. Ticking an image mists every video.
                if (CommonUtils.isVideo(imgItem.path)) {
                    if (imgItem.isChecked) {
                        showMist(mCurrentPos);
                    } else {
                        hideMist();
                    }
                } else {
                    if (imgItem.isChecked) {
                        showVideoMist();
                    }
                }
                // An empty selection lifts every mist, which also covers unticking the last image.
                if (mSelectedItemsPathList.size() == 0) {
                    hideMist();
                }
            }
        } else if (id == R.id.iv_preview_back) {
            onBackPressed();
        } else if (id == R.id.tv_preview_complete_btn) {
            // The guard covers a page index that points past the list before items load. With no
            // item, the selection is returned unchanged.
            ImageItem imgItem = mCurrentPos < mPagerAdapter.getCount() ? mPagerAdapter.getImgItem(mCurrentPos) : null;
            if (imgItem != null) {
                // On a video page with nothing selected, that video becomes the whole selection.
                // If a different video is already selected, completion is refused.
                if (CommonUtils.isVideo(imgItem.path)) {
                    if (mSelectedItemsPathList.size() == 0) {
                        mSelectedItemsPathList.add(imgItem.path);
                    } else {
                        String path = mSelectedItemsPathList.get(0);
                        if (CommonUtils.isVideo(path) && !mSelectedItemsPathList.contains(imgItem.path)) {
                            showToast(R.string.maxUploadOneVideo);
                            return;
                        }
                    }
                }
                else {
                    // An image page needs at least one selected item. mPattern 0 and any other
                    // value show different messages.
                    if (mSelectedItemsPathList.size() == 0) {
                        if (mPattern == 0) {
                            showToast(R.string.upload_work_img_or_video_empty);
                        } else {
                            showToast(R.string.upload_work_img_empty);
                        }
                        return;
                    }
                }
            }
            setResult(RESULT_OK, buildResultIntent());
            finish();
        }
    }

    /**
     * Called when the list grows to one entry. It mists every other item if that entry is a video,
     * or every video if it is an image.
     */
    private void checkSelectedList() {
        if (CommonUtils.notEmpty(mSelectedItemsPathList)) {
            String path = mSelectedItemsPathList.get(0);
            if (CommonUtils.isVideo(path)) {
                showMist(path);
            } else {
                showVideoMist();
            }
        }
    }

    /**
     * Puts the selected paths in the result under the same key the caller used to pass them in.
     */
    private Intent buildResultIntent() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(BUNDLE_KEY_SELECTED_ITEMS_PATH_LIST, mSelectedItemsPathList);
        return intent;
    }

    /**
     * Returns true only when the long side exceeds 960, the short side exceeds 320, and the long
     * side is at most 5 times the short. For example, 4000x3000 gives 4000>960, 3000>320 and
     * 4000<=15000, so true; 1000x150 fails on 150. The strings must parse as integers, or parseInt
     * throws NumberFormatException.
     */
    private static boolean isSelectedPhotoSizeInvalid(ImageItem imgItem) {
        int w = Integer.parseInt(imgItem.getWidth());
        int h = Integer.parseInt(imgItem.getHeight());
        if (w > h) {
            return ((w > PHOTO_MIN_LONG_SIDE) && (h > PHOTO_MIN_SHORT_SIDE) && (w <= h * PHOTO_MAX_ASPECT_RATIO));
        } else {
            return ((h > PHOTO_MIN_LONG_SIDE) && (w > PHOTO_MIN_SHORT_SIDE) && (h <= w * PHOTO_MAX_ASPECT_RATIO));
        }
    }

    /**
     * Mists every item except the one at pos. onClick uses this after a video is ticked on the
     * current page.
     */
    public void showMist(int pos) {
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            if (pos != i) {
                mPagerAdapter.getImgItem(i).setShowMist(true);
            } else {
                mPagerAdapter.getImgItem(i).setShowMist(false);
            }
        }
    }

    /**
     * Works like showMist(int) but matches by path. If the path is not in the adapter, every item
     * is misted.
     */
    public void showMist(String path) {
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            if (!mPagerAdapter.getImgItem(i).path.equals(path)) {
                mPagerAdapter.getImgItem(i).setShowMist(true);
            } else {
                mPagerAdapter.getImgItem(i).setShowMist(false);
            }
        }
    }

    /**
     * Clears the flag on every adapter item. It is called before mist is recomputed, and whenever
     * the selection empties.
     */
    public void hideMist() {
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            mPagerAdapter.getImgItem(i).setShowMist(false);
        }
    }

    /**
     * Sets the flag on video items only and leaves image flags as they are, so it adds to existing
     * mist rather than resetting it.
     */
    public void showVideoMist() {
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            if (CommonUtils.isVideo(mPagerAdapter.getImgItem(i).path)) {
                mPagerAdapter.getImgItem(i).setShowMist(true);
            }
        }
    }

    /**
     * Stops the media loader only if queryMedias created one, then releases the shared video
     * player instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAlbumMediaCollection != null) {
            mAlbumMediaCollection.onDestroy();
        }
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

}
