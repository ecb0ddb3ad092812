/*
 * Hosts a multi-image editor in which a ViewPager shows one fragment per source path, and a row of
 * four tiles opens a tool activity for the current page. The page's PicEditBean is built lazily on
 * a single background thread, which downscales the source, writes it to a cache file and posts a
 * RefreshImageBean over EventBus. A tool's result is applied by ResultTask to the live bean and
 * added as a step to an undo/redo list; previous() and next() copy recorded steps back into the
 * bean. Only one page left behind keeps its history, for when the user swipes back to it. Batch
 * crop and filter run in services that report progress and final beans by broadcast, and confirm
 * renders every page in parallel and hands the results to NavigatorHelper.
 */
package com.galmelix.hzx.pesdk.navigator;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.hzx.pesdk.EditEmptyService;
import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.bean.PEResultBean;
import com.galmelix.hzx.pesdk.bean.PicEditBean;
import com.galmelix.hzx.pesdk.bean.RefreshImageBean;
import com.galmelix.hzx.pesdk.bean.ShowHideCropAllBean;
import com.galmelix.hzx.pesdk.bean.ShowHideEffectAllBean;
import com.galmelix.hzx.pesdk.core.PEApplication;
import com.galmelix.hzx.pesdk.core.permission.PEPerManager;
import com.galmelix.hzx.pesdk.core.permission.annotation.OnDenied;
import com.galmelix.hzx.pesdk.core.permission.annotation.OnGranted;
import com.galmelix.hzx.pesdk.core.utils.PELog;
import com.galmelix.hzx.pesdk.core.utils.SystemUtil;
import com.galmelix.hzx.pesdk.core.utils.ToastUtils;
import com.galmelix.hzx.pesdk.service.AllCropService;
import com.galmelix.hzx.pesdk.service.AllFilterService;
import com.galmelix.hzx.pesdk.ui.picedit.PEPicEditActivity;
import com.galmelix.hzx.pesdk.ui.picenhance.PEPicEnhanceActivity;
import com.galmelix.hzx.pesdk.ui.procedure.PEDistorActivity;
import com.galmelix.hzx.pesdk.ui.procedure.PEFilterActivity;
import com.galmelix.hzx.pesdk.ui.procedure.bean.FunctionBean;
import com.galmelix.hzx.pesdk.utils.BitmapUtils;
import com.galmelix.hzx.pesdk.utils.EditLruCache;
import com.galmelix.hzx.pesdk.utils.FileUtil;
import com.galmelix.hzx.pesdk.utils.ProgressHUD;
import com.galmelix.hzx.pesdk.utils.ToastUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragments reach per-page state through the PEImageEditIFace methods, and mCurPos picks which
 * slot of the parallel per-page arrays every edit, undo and redo reads and writes.
 */
public class PEImageEditComponent extends FragmentActivity implements View.OnClickListener, PEImageEditIFace {
    private ImageView mBackIv, mPreviousIv, mNextIv;
    private View mConfirmIv;
    private RecyclerView mFunctionRv;
    private ViewPager mVpImg;
    private PEImageEditPageAdapter mPeImageEditPageAdapter;
    private FunctionAdapter mFunctionAdapter;
    private TextView mTvTip;
    // 当前页的编辑步骤记录
    private ArrayList<PicEditBean> mCurrentImageStepPaths = new ArrayList<>();
    /**
     * Index into mCurrentImageStepPaths of the step now applied. -1 means the page is at its
     * pre-edit state. With three steps the range is -1 to 2, and redo is possible only while the
     * index is below 2.
     */
    private int mCurrentStepPathIndex = -1;
    /**
     * History of the page most recently left, restored by onPageSelected when the user returns to
     * mLastEditPage. Only one such page is remembered at a time, and every applied edit or batch
     * operation empties it.
     */
    private ArrayList<PicEditBean> mLastImageStepPaths = new ArrayList<>();
    private int mLastStepPathIndex = -1;
    /**
     * Page whose history sits in mLastImageStepPaths. clearLastRecord sets it to the page just
     * edited, and the restore path of initData sets it to the restored page.
     */
    private int mLastEditPage = -1;
    /**
     * Live edit state, one slot per source image, sized to mSrcImages. A null slot means the page
     * has not been decoded yet. The tools refuse to open on such a page, and save() copies its
     * source file unchanged.
     */
    private PicEditBean[] mPicEditBeans;
    private ArrayList<String> mSrcImages;
    private PEPerManager manager;
    protected ProgressHUD progress;
    /**
     * Cleared in onDestroy so that onActivityResult and ResultTask.onPostExecute stop touching
     * views once the activity is gone.
     */
    private boolean mRunState = true;
    /**
     * True while a tool result is being applied. onClick and function() reject input until
     * ResultTask.onPostExecute resets it.
     */
    private boolean isSaving = false;
    private boolean isAbnormalState = false; //是否异常退出
    /**
     * Serializes page decoding and the save coordinator. firstInitImage re-checks the slot inside
     * its job, so a page that is queued twice is decoded only once.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Renders at most two pages at once during save(). The coordinator on singleThreadExecutor
     * waits on these futures.
     */
    private ExecutorService fixedThreadExecutor = Executors.newFixedThreadPool(2);
    /**
     * mNames, mSelectIcons and mNormalIcons are parallel arrays indexed by tile position. The same
     * position is the case number in function(), so tile i launches case i.
     */
    private Integer[] mNames = new Integer[]{R.string.pe_edit_text, R.string.pe_strong_text, R.string.pe_filter_text, R.string.pe_scan_text}; //功能名称
    private Integer[] mSelectIcons = new Integer[]{R.mipmap.pe_edit_select, R.mipmap.pe_strong_select, R.mipmap.pe_filter_select, R.mipmap.pe_scan_select}; //icon选中状态
    private Integer[] mNormalIcons = new Integer[]{R.mipmap.pe_edit_select, R.mipmap.pe_strong_select, R.mipmap.pe_filter_select, R.mipmap.pe_scan_select}; //icon未选中状态
    /**
     * Set by the first back press or confirm so that only one result is sent to NavigatorHelper
     * and finish runs once.
     */
    private volatile boolean isUserFinish = false;
    /**
     * Per-page snapshot of the bean taken just before the first recorded edit, while the step
     * index is -1. Undoing past step 0 restores it, and onPageSelected compares it with the live
     * bean when the user enters a page.
     */
    private PicEditBean[] mFirstOptBeans;
    private int mCurPos = 0;   //全局处理当前编辑位置
    /**
     * A quarter of the screen width, so four tiles fill the row. A value of 0 leaves the item
     * layout's own width in place.
     */
    private int mItemWidth; // 每个item的宽度
    /**
     * ResultTasks that have been started and not yet finished. Each one removes itself in
     * onPostExecute.
     */
    private ArrayList<ResultTask> mTasks = new ArrayList<>();
    /**
     * Registered in onCreate and unregistered in onDestroy. It receives progress and completion of
     * batch crop and batch filter.
     */
    PicEditBroadCast picEditBroadCast = new PicEditBroadCast();

    /**
     * Intent extra keys shared with the tool activities. The tools put these into their result
     * intents, and ResultTask and onActivityResult read them back.
     */
    public final static String PIC_EDIT_BEAN = "PIC_EDIT_BEAN";
    public final static String FILTER_TYPE = "FILTER_TYPE";
    public final static String FILTER_ID = "FILTER_ID";
    public final static String FLIPX = "FLIPX";
    public final static String FLIPY = "FLIPY";
    public final static String ROTATE = "ROTATE";
    public final static String TOP = "TOP";
    public final static String LEFT = "LEFT";
    public final static String RIGHT = "RIGHT";
    public final static String BOTTOM = "BOTTOM";
    public final static String RATE_TYPE = "RATE_TYPE";
    public final static String FILTER_PROGRESS = "FILTER_PROGRESS";
    public final static String BITMAP_PATH = "bitmap_path";
    public final static String ENHANCE_BEANS = "ENHANCE_BEANS";
    public final static int SCANNER_REQUEST_CODE = 0x1002;
    //子页面处理完成后的返回码
    public static final int SCANNER_RESULT_CODE = 0x1001;
    public static final int SCANNER_RESULT_DATA_CODE = 0x1003;
    /**
     * Request codes passed to startActivityForResult. onActivityResult forwards the code to
     * ResultTask, which uses it to choose which bean fields the result replaces.
     */
    public static final int STICKER_REQUEST_CODE = 0x2003;
    public static final int CROP_REQUEST_CODE = 0x2003;
    public static final int EDIT_REQUEST_CODE = 0x2000;
    public static final int ENHANCE_REQUEST_CODE = 0x2001;
    public static final int FILTER_REQUEST_CODE = 0x2002;

    /**
     * Entry point for callers. The list travels as a Serializable extra under "paths" and is read
     * back in initData. A context that is not an Activity has no task to launch into, so
     * FLAG_ACTIVITY_NEW_TASK is added.
     */
    public static void startEdit(Context context, ArrayList<String> srcImagePaths) {
        Intent intent = new Intent(context, PEImageEditComponent.class);
        intent.putExtra("paths", srcImagePaths);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the position and the two bean arrays survive recreation. The step lists and their
        // index start empty again, so undo has nothing to walk until a new edit is made.
        outState.putInt("mCurPos", this.mCurPos); //保存图片位置
        outState.putParcelableArray("mPicEditBeans", this.mPicEditBeans); //当前页的实时变换
        outState.putParcelableArray("mFirstOptBeans", this.mFirstOptBeans); //最开始的数据，与mPicEditBeans比较
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The permission request goes out before the views are built. loadView must run before
        // initData, because initData fills mFunctionAdapter and mTvTip, which loadView creates.
        super.onCreate(savedInstanceState);
        long initTime = System.currentTimeMillis();
        setContentView(R.layout.pe_activity_image_edit);
        //第一步，实例化manager
        manager = new PEPerManager();
        //第二步，绑定上下文
        manager.attachActivity(this);
        //第三步，提前设置一些自定义参数
        manager.setDefaultSweetTips("SD卡权限未打开，应用不能正常使用,请手动打开");
        manager.checkAndRequestExternalPermission();
        isSaving = false;
        mRunState = true;
        loadView();
        initData(savedInstanceState);
        PELog.e("Main activity init time : " + (System.currentTimeMillis() - initTime));
        startService(new Intent(this, EditEmptyService.class));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ALL_CROP");
        intentFilter.addAction("ALL_FILTER");
        // Because the receiver is not exported, only broadcasts sent from within this app reach
        // it. The two actions are the ones PicEditBroadCast handles.
        registerReceiver(picEditBroadCast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Finds the views and wires the four buttons to onClick. mItemWidth is set before the adapter
     * is attached because FunctionHolder reads it in its constructor.
     */
    private void loadView() {
        mVpImg = findViewById(R.id.vp_img);
        mBackIv = findViewById(R.id.back);
        mPreviousIv = findViewById(R.id.previous);
        mConfirmIv = findViewById(R.id.confirm);
        mNextIv = findViewById(R.id.next);
        mFunctionRv = findViewById(R.id.functionRv);
        mTvTip = findViewById(R.id.tv_tip);
        mBackIv.setOnClickListener(this);
        mPreviousIv.setOnClickListener(this);
        mNextIv.setOnClickListener(this);
        mConfirmIv.setOnClickListener(this);
        int dw = SystemUtil.getDeviceWidth(this.getApplicationContext());//屏幕宽度
        // For example, a screen 1080 px wide gives tiles 270 px wide.
        mItemWidth = dw / 4;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFunctionRv.setLayoutManager(linearLayoutManager);
        mFunctionAdapter = new FunctionAdapter();
        mFunctionRv.setAdapter(mFunctionAdapter);
    }

    /**
     * Returns null while firstInitImage has not yet built the page's bean, so callers must allow
     * for a page that is still loading.
     */
    @Override
    public String getPathByPos(int position) {
        if (mPicEditBeans[position] == null) {
            return null;
        }
        return mPicEditBeans[position].getResultPath();
    }

    /**
     * Restored state takes priority over a fresh start. When the bundle holds mPicEditBeans, the
     * cache files are kept and no page is decoded up front. Otherwise the cache is cleared, both
     * arrays are sized to the source list and page 0 is decoded at once, because ViewPager does
     * not report the first page through onPageSelected.
     */
    private void initData(Bundle savedInstanceState) {
        // The size of this list fixes the length of both bean arrays and the page count of the
        // adapter.
        mSrcImages = (ArrayList) getIntent().getSerializableExtra("paths");
        boolean optType;//是否从保存的状态恢复
        ArrayList<FunctionBean> functionBeans = new ArrayList<>();
        int length = mNames.length;
        for (int i = 0; i < length; i++) {
            FunctionBean functionBean = new FunctionBean();
            functionBean.setName(getString(mNames[i]));
            functionBean.setImageSelectSrc(mSelectIcons[i]);
            functionBean.setImageNormalSrc(mNormalIcons[i]);
            // Only the tile whose name resource is pe_scan_text starts out selected.
            if (mNames[i] == R.string.pe_scan_text) {
                functionBean.setSelect(true);
            } else {
                functionBean.setSelect(false);
            }
            functionBeans.add(functionBean);
        }
        mFunctionAdapter.setData(functionBeans);
        // Shows the 1-based position over the page count, for example 1/5 on entry with five
        // images.
        mTvTip.setText(1 + "/" + mSrcImages.size());
        if (savedInstanceState != null) {
            mPicEditBeans = (PicEditBean[]) savedInstanceState.getParcelableArray("mPicEditBeans");
            mFirstOptBeans = (PicEditBean[]) savedInstanceState.getParcelableArray("mFirstOptBeans");
        }
        // The array is also null if the bundle exists but lacks the key, and that case is treated
        // as a fresh start.
        if (mPicEditBeans == null) {
            optType = false;
            //首次进入需要清除多余的缓存文件
            FileUtil.clearCacheFile(this);
            mPicEditBeans = new PicEditBean[mSrcImages.size()];
            mFirstOptBeans = new PicEditBean[mSrcImages.size()];
            firstInitImage(0);
        } else {
            optType = true;
        }
        mPeImageEditPageAdapter = new PEImageEditPageAdapter(getSupportFragmentManager());
        mVpImg.setAdapter(mPeImageEditPageAdapter);
        mVpImg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // For a page already loaded, firstInitImage only dismisses the dialog. mCurPos is
                // set before the history logic below, so from this point the checks refer to the
                // page being entered.
                firstInitImage(position);
                mTvTip.setText(position + 1 + "/" + mPicEditBeans.length);
                mCurPos = position;    //记录页数
                // Returning to the page whose history was set aside brings back its steps and
                // index. For example, with page 0 at steps [A,B] and index 1, going to page 1 and
                // back restores [A,B] and index 1 on page 0.
                if (mLastEditPage == position) {
                    /*
                    回到上次编辑的页面，
                    恢复刚才的编辑记录
                     */
                    mCurrentImageStepPaths.clear();
                    mCurrentImageStepPaths.addAll(mLastImageStepPaths);
                    mCurrentStepPathIndex = mLastStepPathIndex;
                } else {
                    /*
                    切换到其他页面，
                    记录刚才的编辑记录
                    清除当前的编辑记录
                     */
                    if (mCurrentImageStepPaths.size() > 0) {
                        mLastImageStepPaths.clear();
                        mLastImageStepPaths.addAll(mCurrentImageStepPaths);
                        mLastStepPathIndex = mCurrentStepPathIndex;
                        //第一步操作提前存入了mFirstOptBeans中，看看编辑的路径与原路径是否相同，不相同再添加第一条记录
                        if (mFirstOptBeans[mCurPos] != null && (!mFirstOptBeans[mCurPos].getResultPath().equals(mPicEditBeans[mCurPos].getResultPath())
                                || mFirstOptBeans[mCurPos].getRateType() != mPicEditBeans[mCurPos].getRateType() ||
                                mFirstOptBeans[mCurPos].getFilterType() != mPicEditBeans[mCurPos].getFilterType())) {
                            mCurrentStepPathIndex = 0;
                            mCurrentImageStepPaths.clear();
                            // The live bean is deep-copied through a Parcel so that later edits to
                            // mPicEditBeans[mCurPos] do not change the recorded step.
                            Parcel parcel_1 = Parcel.obtain();
                            mPicEditBeans[mCurPos].writeToParcel(parcel_1, 0);
                            parcel_1.setDataPosition(0);
                            PicEditBean bean = PicEditBean.CREATOR.createFromParcel(parcel_1);
                            mCurrentImageStepPaths.add(bean);
                        } else {
                            mCurrentStepPathIndex = -1;
                            mCurrentImageStepPaths.clear();
                        }
                    }
                }
                // The step buttons are refreshed after every page change, because each page
                // carries its own history length and index.
                checkStepButtonState();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Restore path. The saved page becomes mLastEditPage before setCurrentItem, so a
        // page-selected callback for it takes the restore branch and does not move the current
        // history aside.
        if (optType) {
            mCurPos = savedInstanceState.getInt("mCurPos");  //读取图片位置。
            mLastEditPage = mCurPos;
            mVpImg.setCurrentItem(mCurPos);
            checkStepButtonState();
        }
    }

    /**
     * 首次进入时初始化图片
     *
     * @param position
     */
    public void firstInitImage(final int position) {
        if (mPicEditBeans[position] == null) {
            showDialog();
            singleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (mPicEditBeans[position] == null) {
                        try {
                            long startTime = System.currentTimeMillis();
                            //加载图片
                            long loadTime = System.currentTimeMillis();
                            final Bitmap bitmap = BitmapUtils.getBitmapWithMaxSize(mSrcImages.get(position), BitmapUtils.getMaxSize(PEImageEditComponent.this), PEImageEditComponent.this);
                            Log.d("initSpend", "##2:" + (System.currentTimeMillis() - loadTime));
                            String editBitmapPath = FileUtil.saveBitmap(getApplicationContext(), bitmap, true);
                            PicEditBean picEditBean = new PicEditBean();
                            picEditBean.setOriginalPath(editBitmapPath);
                            picEditBean.setOriginWidth(bitmap.getWidth());
                            picEditBean.setEnhancePath(editBitmapPath);
                            picEditBean.setResultPath(editBitmapPath);
                            // The slot is written from the worker thread before the UI is
                            // notified. Until then, readers on the UI thread see null and treat
                            // the page as still loading.
                            mPicEditBeans[position] = picEditBean;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    RefreshImageBean refreshImageBean = new RefreshImageBean();
                                    refreshImageBean.pos = position;
                                    refreshImageBean.bitmap = bitmap;
                                    // The decoded bitmap travels with the event, unlike
                                    // setNowBitmap, which posts one without a bitmap.
                                    EventBus.getDefault().post(refreshImageBean);
                                    hideDialog();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideDialog();
                                }
                            });
                        }

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideDialog();
                            }
                        });
                    }
                }
            });
        } else {
            hideDialog();
        }
    }

    @Override
    public void onClick(View v) {
        if (isSaving) {
            ToastUtils.showToast("图片加载中，请稍后重试");
            return;
        }
        int i = v.getId();
        if (i == R.id.back) {
            if (isUserFinish) {
                return;
            }
            isUserFinish = true;
            // Back reports a cancelled edit with no results before closing.
            NavigatorHelper.getInstance().notifyResult(false, (PEResultBean[]) null);
            finish();
        } else if (i == R.id.confirm) {
            if (isUserFinish) {
                return;
            }
            isUserFinish = true;
            save();
        } else if (i == R.id.previous) {
            previous();
        } else if (i == R.id.next) {
            next();
        }
    }

    /**
     * Undo. An index of -1 means there is nothing to undo. Otherwise step index-1 is copied field
     * by field into the live bean. At step 0 there is no earlier step, so the snapshot in
     * mFirstOptBeans is restored, or the crop is reset if no snapshot exists. Example: with
     * history [A,B] and index 1, undo applies A and sets the index to 0; a second undo restores
     * the snapshot and sets it to -1.
     */
    private void previous() {
        if (mCurrentStepPathIndex == -1) {
            ToastUtil.showToast(this, "没有上一步了");
            return;
        }
        final int index = mCurrentStepPathIndex - 1;
        if (index > -1) {
            PicEditBean picEditBean = mCurrentImageStepPaths.get(index);
            // The batch buttons are toggled before the live bean changes, because ifShowAllCrop
            // and ifShowAllEffect compare the step's values with the bean as it is at this moment.
            ifShowAllCrop(picEditBean.getRateType());
            ifShowAllEffect(picEditBean.getFilterType(), picEditBean.getFilterId());
            mPicEditBeans[mCurPos].setFlipX(picEditBean.getFlipX());
            mPicEditBeans[mCurPos].setFlipY(picEditBean.getFlipY());
            mPicEditBeans[mCurPos].setRotate(picEditBean.getRotate());
            mPicEditBeans[mCurPos].setTop(picEditBean.getTop());
            mPicEditBeans[mCurPos].setLeft(picEditBean.getLeft());
            mPicEditBeans[mCurPos].setRight(picEditBean.getRight());
            mPicEditBeans[mCurPos].setBottom(picEditBean.getBottom());
            mPicEditBeans[mCurPos].setRateType(picEditBean.getRateType());
            mPicEditBeans[mCurPos].setOriginWidth(picEditBean.getOriginWidth());
            mPicEditBeans[mCurPos].setOriginalPath(picEditBean.getOriginalPath());
            mPicEditBeans[mCurPos].setEnhancePath(picEditBean.getEnhancePath());
            mPicEditBeans[mCurPos].setResultPath(picEditBean.getResultPath());
            mPicEditBeans[mCurPos].setEnhanceBeans(picEditBean.getEnhanceBeans());
            mPicEditBeans[mCurPos].setFilterType(picEditBean.getFilterType());
            mPicEditBeans[mCurPos].setFilterId(picEditBean.getFilterId());
            mCurrentStepPathIndex--;
            // setNowBitmap posts a refresh event for the current page without a bitmap, after the
            // bean already holds the restored paths.
            setNowBitmap(null);
        } else {
            mCurrentStepPathIndex = -1;
            //有第一次操作前的记录则恢复，否则重置裁剪
            if (mFirstOptBeans[mCurPos] != null) {
                mPicEditBeans[mCurPos].setFlipX(mFirstOptBeans[mCurPos].getFlipX());
                mPicEditBeans[mCurPos].setFlipY(mFirstOptBeans[mCurPos].getFlipY());
                mPicEditBeans[mCurPos].setRotate(mFirstOptBeans[mCurPos].getRotate());
                mPicEditBeans[mCurPos].setTop(mFirstOptBeans[mCurPos].getTop());
                mPicEditBeans[mCurPos].setLeft(mFirstOptBeans[mCurPos].getLeft());
                mPicEditBeans[mCurPos].setRight(mFirstOptBeans[mCurPos].getRight());
                mPicEditBeans[mCurPos].setBottom(mFirstOptBeans[mCurPos].getBottom());
                mPicEditBeans[mCurPos].setRateType(mFirstOptBeans[mCurPos].getRateType());
                mPicEditBeans[mCurPos].setOriginWidth(mFirstOptBeans[mCurPos].getOriginWidth());
                mPicEditBeans[mCurPos].setOriginalPath(mFirstOptBeans[mCurPos].getOriginalPath());
                mPicEditBeans[mCurPos].setEnhancePath(mFirstOptBeans[mCurPos].getEnhancePath());
                mPicEditBeans[mCurPos].setResultPath(mFirstOptBeans[mCurPos].getResultPath());
                mPicEditBeans[mCurPos].setEnhanceBeans(mFirstOptBeans[mCurPos].getEnhanceBeans());
                mPicEditBeans[mCurPos].setFilterType(mFirstOptBeans[mCurPos].getFilterType());
                mPicEditBeans[mCurPos].setFilterId(mFirstOptBeans[mCurPos].getFilterId());
            } else {
                mPicEditBeans[mCurPos].resetClip();
            }
            // Back at the pre-edit state, both batch buttons are hidden for this page.
            EventBus.getDefault().post(new ShowHideCropAllBean(mCurPos, false));
            EventBus.getDefault().post(new ShowHideEffectAllBean(mCurPos, false));
            setNowBitmap(null);
        }
        checkStepButtonState();
    }

    /**
     * Redo applies the step after the index if there is one. The index is advanced and the fields
     * copied before setNowBitmap posts the refresh, so the page refreshes from the new values. At
     * the end of the list only a toast is shown.
     */
    private void next() {
        final int index = mCurrentStepPathIndex + 1;
        if (index < mCurrentImageStepPaths.size()) {
            PicEditBean picEditBean = mCurrentImageStepPaths.get(index);
            ifShowAllCrop(picEditBean.getRateType());
            ifShowAllEffect(picEditBean.getFilterType(), picEditBean.getFilterId());
            mCurrentStepPathIndex++;
            mPicEditBeans[mCurPos].setFlipX(picEditBean.getFlipX());
            mPicEditBeans[mCurPos].setFlipY(picEditBean.getFlipY());
            mPicEditBeans[mCurPos].setRotate(picEditBean.getRotate());
            mPicEditBeans[mCurPos].setTop(picEditBean.getTop());
            mPicEditBeans[mCurPos].setLeft(picEditBean.getLeft());
            mPicEditBeans[mCurPos].setRight(picEditBean.getRight());
            mPicEditBeans[mCurPos].setBottom(picEditBean.getBottom());
            mPicEditBeans[mCurPos].setRateType(picEditBean.getRateType());
            mPicEditBeans[mCurPos].setOriginWidth(picEditBean.getOriginWidth());
            mPicEditBeans[mCurPos].setOriginalPath(picEditBean.getOriginalPath());
            mPicEditBeans[mCurPos].setEnhancePath(picEditBean.getEnhancePath());
            mPicEditBeans[mCurPos].setResultPath(picEditBean.getResultPath());
            mPicEditBeans[mCurPos].setEnhanceBeans(picEditBean.getEnhanceBeans());
            mPicEditBeans[mCurPos].setFilterType(picEditBean.getFilterType());
            mPicEditBeans[mCurPos].setFilterId(picEditBean.getFilterId());
            setNowBitmap(null);
        } else {
            ToastUtil.showToast(this, "没有下一步了");
        }
        checkStepButtonState();
    }

    /**
     * 检查上一步 下一步的按钮状态
     */
    private void checkStepButtonState() {
        if (mCurrentStepPathIndex > -1) {
            mPreviousIv.setBackgroundResource(R.mipmap.pe_previous);
        } else {
            mPreviousIv.setBackgroundResource(R.mipmap.pe_previous_gray);
        }
        if (mCurrentStepPathIndex < mCurrentImageStepPaths.size() - 1) {
            mNextIv.setBackgroundResource(R.mipmap.pe_next);
        } else {
            mNextIv.setBackgroundResource(R.mipmap.pe_next_gray);
        }
    }

    /**
     * 清除上一步记录
     */
    private void clearLastRecord() {
        mLastEditPage = mCurPos;
        mLastImageStepPaths.clear();
        mLastStepPathIndex = -1;
    }

    /**
     * 清除过程中产生的多余文件
     */
    private void cleanFile() {
        Set<String> _save = new ArraySet<>();
        File parentFile = null;
        for (PicEditBean bean : mPicEditBeans) {
            if (bean == null) {
                continue;
            }
            // Matching is by exact string against File.getAbsolutePath, so a stored path written
            // in any other form would not protect its file.
            _save.add(bean.getOriginalPath());
            _save.add(bean.getEnhancePath());
            _save.add(bean.getResultPath());
            if (parentFile == null) {
                parentFile = new File(bean.getOriginalPath()).getParentFile();
            }
        }
        for (PicEditBean bean : mCurrentImageStepPaths) {
            if (bean == null) {
                continue;
            }
            _save.add(bean.getEnhancePath());
            _save.add(bean.getResultPath());
        }
        for (PicEditBean bean : mFirstOptBeans) {
            if (bean == null) {
                continue;
            }
            _save.add(bean.getOriginalPath());
            _save.add(bean.getEnhancePath());
            _save.add(bean.getResultPath());
        }
        File[] files = parentFile.listFiles();
        for (File f : files) {
            if (!_save.contains(f.getAbsolutePath())) {
                f.delete();
            }
        }
    }

    /**
     * Runs on singleThreadExecutor as a coordinator. It submits one render per page to
     * fixedThreadExecutor, waits for all of them, then reports on the UI thread and finishes the
     * activity. Each result is stored at its page index, so the output order matches mSrcImages.
     */
    private void save() {
        showDialog();
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final PEResultBean[] peResultBeans = new PEResultBean[mPicEditBeans.length];
                List<Future> futureList = new ArrayList<>();
                for (int i = 0; i < mPicEditBeans.length; i++) {
                    final PicEditBean picEditBean = mPicEditBeans[i];
                    final int finalI = i;
                    Future future = fixedThreadExecutor.submit(new Runnable() {
                        @Override
                        public void run() {
                            PEResultBean peResultBean = new PEResultBean();
                            peResultBeans[finalI] = peResultBean;
                            // A page that was never opened has no bean. Its source file is copied
                            // as-is, and the copy serves as both the result and the snap path.
                            if (picEditBean == null) {
                                peResultBean.setResultPath(FileUtil.copyFile(PEImageEditComponent.this, new File(mSrcImages.get(finalI))).getAbsolutePath());
                                peResultBean.setSnapPath(peResultBean.getResultPath());
                            } else {
                                // Renders from the bean's result path, applies flip and rotation,
                                // then crops. The crop rectangle is therefore applied in the
                                // coordinates of the rotated bitmap.
                                Bitmap bitmap = FileUtil.getBitmap(mPicEditBeans[finalI].getResultPath());
                                //处理翻转旋转
                                if (picEditBean != null && (picEditBean.getFlipX() != 0 || picEditBean.getFlipY() != 0 || picEditBean.getFlipX() != 0 || picEditBean.getRotate() != 0)) {
                                    bitmap = BitmapUtils.turnRotateBitmap(bitmap, picEditBean.getFlipX(), picEditBean.getFlipY(), picEditBean.getRotate());
                                }
                                //处理截取范围判断
                                if (picEditBean.getRight() - picEditBean.getLeft() > 0 && picEditBean.getBottom() - picEditBean.getTop() > 0) {
                                    Bitmap bitmapCrop = Bitmap.createBitmap(bitmap, picEditBean.getLeft(), picEditBean.getTop(), picEditBean.getRight() - picEditBean.getLeft(), picEditBean.getBottom() - picEditBean.getTop());
                                    String snapPath = FileUtil.saveBitmapJPG(PEImageEditComponent.this, bitmapCrop);
                                    bitmapCrop.recycle();
                                    peResultBean.setSnapPath(snapPath);
                                    peResultBean.setX(picEditBean.getLeft());
                                    peResultBean.setY(picEditBean.getTop());
                                    peResultBean.setWidth(picEditBean.getRight() - picEditBean.getLeft());
                                    peResultBean.setHeight(picEditBean.getBottom() - picEditBean.getTop());
                                }
                                String finalPath;
                                // The output format is chosen only by the source path's extension,
                                // ignoring case. Any other extension goes to the branch that saves
                                // at quality 100.
                                boolean isJpg = mSrcImages.get(finalI).toLowerCase().endsWith("jpg") || mSrcImages.get(finalI).toLowerCase().endsWith("jpeg");
                                if (isJpg) {
                                    //jpg原图：压缩保存并复制原图的exif信息
                                    finalPath = FileUtil.saveBitmap2Upload(PEImageEditComponent.this, bitmap, true, 80);
                                    try {
                                        // The source's full attribute map is copied onto the
                                        // target by reflection on the private mAttributes field.
                                        // Then the width, the height and the orientation the
                                        // target had before the copy are written back. The output
                                        // keeps the source metadata, but not the source's size or
                                        // rotation.
                                        ExifInterface exifInterfaceSrc = new ExifInterface(mSrcImages.get(finalI));
                                        ExifInterface exifInterfaceTarget = new ExifInterface(finalPath);
                                        String width = String.valueOf(bitmap.getWidth());
                                        String height = String.valueOf(bitmap.getHeight());
                                        String orientation = exifInterfaceTarget.getAttribute(ExifInterface.TAG_ORIENTATION);
                                        Field f = exifInterfaceSrc.getClass().getDeclaredField("mAttributes");
                                        f.setAccessible(true);
                                        f.set(exifInterfaceTarget, f.get(exifInterfaceSrc));
                                        exifInterfaceTarget.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, width);
                                        exifInterfaceTarget.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, height);
                                        exifInterfaceTarget.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
                                        exifInterfaceTarget.saveAttributes();
                                        bitmap.recycle();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    finalPath = FileUtil.saveBitmap2Upload(PEImageEditComponent.this, bitmap, false, 100);
                                }
                                // When no crop was applied, the snap falls back to the full saved
                                // image.
                                if (TextUtils.isEmpty(peResultBean.getSnapPath())) {
                                    peResultBean.setSnapPath(finalPath);
                                }
                                peResultBean.setResultPath(finalPath);
                                // The page's cache files are deleted once its final file is
                                // written. The activity finishes right after the save, so these
                                // paths are not read again.
                                try {
                                    new File(picEditBean.getOriginalPath()).delete();
                                    new File(picEditBean.getEnhancePath()).delete();
                                    new File(picEditBean.getResultPath()).delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    futureList.add(future);
                }
                // A failed task is logged. Its result entry keeps whatever was set before the
                // failure, because the entry is stored first, so it has no result path.
                for (Future future : futureList) {
                    try {
                        future.get();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The save failed when an image got no result path.
                boolean allSaved = true;
                for (PEResultBean peResultBean : peResultBeans) {
                    allSaved = allSaved && peResultBean != null && peResultBean.getResultPath() != null;
                }
                // Copied into a final local so the UI runnable can capture the result of the loop.
                final boolean saved = allSaved;
                //回到主线程返回结果
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        NavigatorHelper.getInstance().notifyResult(saved, peResultBeans);
                        PEImageEditComponent.this.finish();
                    }
                });
            }
        });
    }

    /**
     * 功能选择
     *
     * @param position
     */
    public void function(int position) {
        if (isSaving) {
            ToastUtils.showToast("图片加载中，请稍后重试");
            return;
        }
        // Blocks every tool until the page's bean exists, because each case reads it.
        if (mPicEditBeans[mCurPos] == null) {
            ToastUtils.showToast("数据加载中，请稍后重试");
            return;
        }
        showDialog();
        switch (position) {
            case 0:
                Intent intent = new Intent(PEImageEditComponent.this, PEPicEditActivity.class);
                intent.putExtra("srcPath", mPicEditBeans[mCurPos].getResultPath());
                intent.putExtra(PIC_EDIT_BEAN, mPicEditBeans[mCurPos]);
                startActivityForResult(intent, EDIT_REQUEST_CODE);
                break;
            case 1:
                Intent intent1 = new Intent(PEImageEditComponent.this, PEPicEnhanceActivity.class);
                intent1.putExtra("srcPath", mPicEditBeans[mCurPos].getEnhancePath());
                intent1.putExtra(PIC_EDIT_BEAN, mPicEditBeans[mCurPos]);
                intent1.putParcelableArrayListExtra(ENHANCE_BEANS, (ArrayList<? extends Parcelable>) mPicEditBeans[mCurPos].getEnhanceBeans());
                startActivityForResult(intent1, ENHANCE_REQUEST_CODE);
                break;
            case 2:
                Intent intent2 = new Intent(PEImageEditComponent.this, PEFilterActivity.class);
                intent2.putExtra("srcPath", mPicEditBeans[mCurPos].getEnhancePath());
                intent2.putExtra(PIC_EDIT_BEAN, mPicEditBeans[mCurPos]);
                startActivityForResult(intent2, FILTER_REQUEST_CODE);
                break;
            case 3:
                Intent intent3 = new Intent(PEImageEditComponent.this, PEDistorActivity.class);
                intent3.putExtra("srcPath", mPicEditBeans[mCurPos].getOriginalPath());
                // Case 3 uses STICKER_REQUEST_CODE, which ResultTask treats as a new image that
                // replaces the page's whole bean.
                startActivityForResult(intent3, STICKER_REQUEST_CODE);
                break;
            default:
                break;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideDialog();
            }
        }, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == SCANNER_RESULT_CODE) {
            System.gc();
            showDialog();
            isSaving = true;
            if (data == null) {
                return;
            }
            mPreviousIv.setClickable(false);
            mNextIv.setClickable(false);
            if (mRunState) {
                if (requestCode == FILTER_REQUEST_CODE) {
                    // For a filter result, the returned type and id decide whether the
                    // apply-to-all-pages filter button shows. For an edit result, the returned
                    // rate type decides the crop button.
                    ifShowAllEffect(data.getIntExtra(FILTER_TYPE, 0), data.getIntExtra(FILTER_ID, 0));
                } else if (requestCode == EDIT_REQUEST_CODE) {
                    ifShowAllCrop(data.getIntExtra(RATE_TYPE, 0));
                }
                ResultTask resultTask = new ResultTask();
                resultTask.execute(requestCode, data);
                mTasks.add(resultTask);
            }
        } else {
            if (manager != null) {
                manager.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Acts only when there is more than one page and the filter type is not 0; otherwise nothing
     * is posted. The batch filter button is hidden when the type and id match the current bean,
     * and shown when they differ. Example: the bean has type 1 and id 5, the tool returns type 1
     * and id 6, and the button is shown.
     */
    private void ifShowAllEffect(int filterType, int filterId) {
        if (mPicEditBeans.length > 1 && filterType != 0) {
            if (mPicEditBeans[mCurPos].getFilterType() == filterType && mPicEditBeans[mCurPos].getFilterId() == filterId) {
                EventBus.getDefault().post(new ShowHideEffectAllBean(mCurPos, false));
            } else {
                EventBus.getDefault().post(new ShowHideEffectAllBean(mCurPos));
            }
        }
    }

    /**
     * With a single page nothing is posted. Otherwise the batch crop button shows when the given
     * rate type differs from the current bean's, and hides when they are equal.
     */
    private void ifShowAllCrop(int rateType) {
        if (mPicEditBeans.length > 1) {
            if (mPicEditBeans[mCurPos].getRateType() != rateType) {
                EventBus.getDefault().post(new ShowHideCropAllBean(mCurPos));
            } else {
                EventBus.getDefault().post(new ShowHideCropAllBean(mCurPos, false));
            }
        }
    }

    /**
     * Applies one tool result to the current page and appends a history step. doInBackground runs
     * off the UI thread but reads and writes mPicEditBeans, the step list and mFirstOptBeans,
     * while isSaving and the disabled step buttons hold back other input. mCurPos is read when the
     * task runs, not when it was started.
     */
    class ResultTask extends AsyncTask<Object, Integer, Void> {
        @Override
        protected Void doInBackground(Object... params) {
            int requestCode = (int) params[0];
            Intent data = (Intent) params[1];
            String path = data.getStringExtra(BITMAP_PATH);
            // The step bean starts as a copy of the live state. The branches, and the two lines
            // after them, then replace what the tool changed, so the recorded step holds the
            // values after the edit.
            PicEditBean bean = new PicEditBean();
            bean.setFlipX(mPicEditBeans[mCurPos].getFlipX());
            bean.setFlipY(mPicEditBeans[mCurPos].getFlipY());
            bean.setRotate(mPicEditBeans[mCurPos].getRotate());
            bean.setTop(mPicEditBeans[mCurPos].getTop());
            bean.setLeft(mPicEditBeans[mCurPos].getLeft());
            bean.setRight(mPicEditBeans[mCurPos].getRight());
            bean.setBottom(mPicEditBeans[mCurPos].getBottom());
            bean.setRateType(mPicEditBeans[mCurPos].getRateType());
            bean.setOriginalPath(mPicEditBeans[mCurPos].getOriginalPath());
            bean.setOriginWidth(mPicEditBeans[mCurPos].getOriginWidth());
            bean.setEnhanceBeans(mPicEditBeans[mCurPos].getEnhanceBeans());
            bean.setFilterType(mPicEditBeans[mCurPos].getFilterType());
            bean.setFilterId(mPicEditBeans[mCurPos].getFilterId());
            //第一次修改时，需要记录下来
            if (mCurrentStepPathIndex == -1) {
                mFirstOptBeans[mCurPos] = new PicEditBean();
                mFirstOptBeans[mCurPos].setFlipX(mPicEditBeans[mCurPos].getFlipX());
                mFirstOptBeans[mCurPos].setFlipY(mPicEditBeans[mCurPos].getFlipY());
                mFirstOptBeans[mCurPos].setRotate(mPicEditBeans[mCurPos].getRotate());
                mFirstOptBeans[mCurPos].setTop(mPicEditBeans[mCurPos].getTop());
                mFirstOptBeans[mCurPos].setLeft(mPicEditBeans[mCurPos].getLeft());
                mFirstOptBeans[mCurPos].setRight(mPicEditBeans[mCurPos].getRight());
                mFirstOptBeans[mCurPos].setBottom(mPicEditBeans[mCurPos].getBottom());
                mFirstOptBeans[mCurPos].setRateType(mPicEditBeans[mCurPos].getRateType());
                mFirstOptBeans[mCurPos].setOriginWidth(mPicEditBeans[mCurPos].getOriginWidth());
                mFirstOptBeans[mCurPos].setOriginalPath(mPicEditBeans[mCurPos].getOriginalPath());
                mFirstOptBeans[mCurPos].setResultPath(mPicEditBeans[mCurPos].getResultPath());
                mFirstOptBeans[mCurPos].setEnhancePath(mPicEditBeans[mCurPos].getEnhancePath());
                mFirstOptBeans[mCurPos].setFilterType(mPicEditBeans[mCurPos].getFilterType());
                mFirstOptBeans[mCurPos].setFilterId(mPicEditBeans[mCurPos].getFilterId());
            }
            // The enhance output becomes both the enhance path and the result path, so an earlier
            // filter result on this page is no longer part of the result.
            if (requestCode == ENHANCE_REQUEST_CODE) {
                //对图片进行了增强操作
                mPicEditBeans[mCurPos].setEnhancePath(path);
                mPicEditBeans[mCurPos].setResultPath(path);
                ArrayList enhanceBeans = data.getParcelableArrayListExtra(ENHANCE_BEANS);
                mPicEditBeans[mCurPos].setEnhanceBeans(enhanceBeans);
            } else if (requestCode == FILTER_REQUEST_CODE) {
                //对图片进行了滤镜操作
                mPicEditBeans[mCurPos].setResultPath(path);
                mPicEditBeans[mCurPos].setFilterType(data.getIntExtra(FILTER_TYPE, 0));
                mPicEditBeans[mCurPos].setFilterId(data.getIntExtra(FILTER_ID, 0));
                mPicEditBeans[mCurPos].setFilterProgress(data.getIntExtra(FILTER_PROGRESS, 0));
                bean.setFilterType(mPicEditBeans[mCurPos].getFilterType());
                bean.setFilterId(mPicEditBeans[mCurPos].getFilterId());
            } else if (requestCode == EDIT_REQUEST_CODE) {
                //对图片进行了编辑操作
                mPicEditBeans[mCurPos].setFlipX(data.getIntExtra(FLIPX, 0));
                mPicEditBeans[mCurPos].setFlipY(data.getIntExtra(FLIPY, 0));
                mPicEditBeans[mCurPos].setRotate(data.getIntExtra(ROTATE, 0));
                mPicEditBeans[mCurPos].setTop(data.getIntExtra(TOP, 0));
                mPicEditBeans[mCurPos].setLeft(data.getIntExtra(LEFT, 0));
                mPicEditBeans[mCurPos].setRight(data.getIntExtra(RIGHT, 0));
                mPicEditBeans[mCurPos].setBottom(data.getIntExtra(BOTTOM, 0));
                mPicEditBeans[mCurPos].setRateType(data.getIntExtra(RATE_TYPE, 1));
                bean.setFlipX(data.getIntExtra(FLIPX, 0));
                bean.setFlipY(data.getIntExtra(FLIPY, 0));
                bean.setRotate(data.getIntExtra(ROTATE, 0));
                bean.setTop(data.getIntExtra(TOP, 0));
                bean.setLeft(data.getIntExtra(LEFT, 0));
                bean.setRight(data.getIntExtra(RIGHT, 0));
                bean.setBottom(data.getIntExtra(BOTTOM, 0));
                bean.setRateType(data.getIntExtra(RATE_TYPE, 0));
                path = mPicEditBeans[mCurPos].getResultPath();
            } else if (requestCode == STICKER_REQUEST_CODE) {
                //返回的是一张新图片，以它重新初始化当前页
                mPicEditBeans[mCurPos] = new PicEditBean();
                // A fresh bean drops all flip, crop, filter and enhance data. The step bean is
                // rebuilt as well so that it does not inherit them from the old state.
                mPicEditBeans[mCurPos].setOriginWidth(FileUtil.getBitmapWH(path)[0]);
                mPicEditBeans[mCurPos].setOriginalPath(path);
                mPicEditBeans[mCurPos].setEnhancePath(path);
                mPicEditBeans[mCurPos].setResultPath(path);
                bean = new PicEditBean();
                bean.setOriginWidth(mPicEditBeans[mCurPos].getOriginWidth());
                bean.setOriginalPath(path);
            }
            bean.setEnhancePath(mPicEditBeans[mCurPos].getEnhancePath());
            bean.setResultPath(path);
            // The refresh event is posted from the main thread, before the step list changes.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setNowBitmap(null);
                }
            });
            // An empty path, meaning the tool returned no BITMAP_PATH, records no step. The live
            // bean has already been changed by that point.
            if (!TextUtils.isEmpty(path)) {
                // Both branches append the new step. When the index is not at the tail, the steps
                // after it are dropped first and the index moves to the new last entry. With
                // history [A,B,C] and index 0, a new step D gives [A,D] and index 1.
                if (mCurrentStepPathIndex != mCurrentImageStepPaths.size() - 1) {
                    mCurrentImageStepPaths.subList(mCurrentStepPathIndex + 1, mCurrentImageStepPaths.size()).clear();
                    mCurrentImageStepPaths.add(bean);
                    mCurrentStepPathIndex = mCurrentImageStepPaths.size() - 1;
                } else {
                    mCurrentImageStepPaths.add(bean);
                    mCurrentStepPathIndex++;
                }
            }
            // File cleanup runs after the step list is updated, so the new step's files are kept.
            cleanFile();
            clearLastRecord();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (!mRunState) {
                return;
            }
            checkStepButtonState();
            mPreviousIv.setClickable(true);
            mNextIv.setClickable(true);
            mTasks.remove(this);
            hideDialog();
            isSaving = false;
        }
    }

    /**
     * Posts a refresh event for the current page with the given bitmap. Every caller in this class
     * passes null.
     */
    private void setNowBitmap(final Bitmap bitmap) {
        RefreshImageBean refreshImageBean = new RefreshImageBean();
        refreshImageBean.pos = mCurPos;
        refreshImageBean.bitmap = bitmap;
        EventBus.getDefault().post(refreshImageBean);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //交给manager处理权限申请结果
        if (manager != null) {
            manager.handlePermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @OnGranted(permission = Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void agree() {
    }

    @OnDenied(permission = Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void refuse() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NavigatorHelper.getInstance().release();
        mRunState = false;
        isSaving = false;
        PELog.e("on destroy invoked");
        EditLruCache.getInstance().clear();
        if (!isAbnormalState) {
            PEApplication.getInstance().recycleBitmap();
        }
        PEApplication.getInstance().clear();
        unregisterReceiver(picEditBroadCast);
        singleThreadExecutor.shutdown();
        fixedThreadExecutor.shutdown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isUserFinish) {
                return false;
            }
            isUserFinish = true;
            NavigatorHelper.getInstance().notifyResult(false, (PEResultBean[]) null);
            this.finish();
            return true;
        }
        return false;
    }

    /**
     * Holds one tile. The constructor sets the tile's width to mItemWidth so that four tiles fill
     * the row.
     */
    private class FunctionHolder extends RecyclerView.ViewHolder {
        View rootView;
        private TextView nameTv;
        private ImageView iconIv;

        FunctionHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameTv = itemView.findViewById(R.id.name);
            iconIv = itemView.findViewById(R.id.icon);
            if (mItemWidth != 0) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();
                params.width = mItemWidth;
                rootView.setLayoutParams(params);
            }
        }

        /**
         * The icon is chosen from the select or normal resource by isSelect. Both states use the
         * same text color, and a null bean leaves the views as they are.
         */
        void setFunctionData(FunctionBean bean) {
            if (bean != null) {
                nameTv.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
                if (bean.isSelect()) {
                    iconIv.setImageDrawable(getResources().getDrawable(bean.getImageSelectSrc()));
                    nameTv.setTextColor(getResources().getColor(R.color.pe_main_icon_text));
                } else {
                    iconIv.setImageDrawable(getResources().getDrawable(bean.getImageNormalSrc()));
                    nameTv.setTextColor(getResources().getColor(R.color.pe_main_icon_text));
                }
            }
        }
    }

    private class FunctionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<FunctionBean> itemList = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FunctionHolder(LayoutInflater.from(PEImageEditComponent.this).inflate(R.layout.pe_function_item_temp, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof FunctionHolder) {
                FunctionHolder functionHolder = (FunctionHolder) holder;
                final FunctionBean data = itemList.get(position);
                functionHolder.setFunctionData(data);
                functionHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetSelect();
                        data.setSelect(true);
                        notifyDataSetChanged();
                        function(position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        private void resetSelect() {
            for (FunctionBean b : itemList) {
                b.setSelect(false);
            }
        }

        /**
         * Appends to the list rather than replacing it. Null or empty input is ignored and
         * triggers no redraw.
         */
        public void setData(ArrayList<FunctionBean> data) {
            if (data != null && data.size() > 0) {
                itemList.addAll(data);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Creates one PEImageEditFragment per source path, by index. instantiateItem and destroyItem
     * keep a SparseArray of live fragments, so getFragment returns only fragments the adapter
     * currently holds and null for any other page.
     */
    private class PEImageEditPageAdapter extends FragmentStatePagerAdapter {
        private SparseArray<Fragment> fragments;

        public PEImageEditPageAdapter(FragmentManager fm) {
            super(fm);
            fragments = new SparseArray<>(getCount());
        }

        @Override
        public Fragment getItem(int position) {
            return PEImageEditFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return mSrcImages.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
            fragments.remove(position);
        }

        public Fragment getFragment(int position) {
            return fragments.get(position);
        }
    }

    /**
     * 显示加载框
     */
    private void showDialog() {
        // No dialog is shown once the activity is finishing.
        if (isFinishing())
            return;
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
        progress = ProgressHUD.show(this, "", false);
    }

    /**
     * 隐藏加载框
     */
    private void hideDialog() {
        if (progress != null && progress.isShowing()) {
            try {
                progress.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        progress = null;
    }

    @Override
    public PicEditBean getPicEditBeanByPos(int position) {
        return mPicEditBeans[position];
    }

    @Override
    public void allCrop(int position) {
        showDialog();
        //隐藏其它页 表示正在处理中
        EventBus.getDefault().post(new ShowHideCropAllBean(-1, false));
        Intent intent = new Intent(this, AllCropService.class);
        intent.putExtra("pos", position);
        intent.putExtra("picEditBeans", mPicEditBeans);
        intent.putExtra("srcImages", mSrcImages);
        this.startService(intent);
        mLastImageStepPaths.clear();
    }

    @Override
    public void allFilter(int position) {
        if (mPicEditBeans[position].getFilterType() == 2) {
            ToastUtil.showToast(this, getString(R.string.all_filter_art_cannot));
            return;
        }
        showDialog();
        //隐藏其它页 表示正在处理中
        EventBus.getDefault().post(new ShowHideEffectAllBean(-1, false));
        Intent intent = new Intent(this, AllFilterService.class);
        intent.putExtra("pos", position);
        intent.putExtra("picEditBeans", mPicEditBeans);
        intent.putExtra("srcImages", mSrcImages);
        this.startService(intent);
        mLastImageStepPaths.clear();
    }

    class PicEditBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "ALL_CROP":
                case "ALL_FILTER":
                    if (intent.getIntExtra("finish", 0) == 0) {
                        int all = intent.getIntExtra("all", 0);
                        int progress = intent.getIntExtra("progress", 0);
                        if (PEImageEditComponent.this.progress != null) {
                            TextView msgTv = PEImageEditComponent.this.progress.findViewById(R.id.message);
                            msgTv.setVisibility(View.VISIBLE);
                            msgTv.setText(progress + "/" + all);
                        }
                    } else {
                        // Of the two actions handled here, only ALL_FILTER passes this check. The
                        // edit cache is therefore cleared after a batch filter but not after a
                        // batch crop.
                        if ("ALL_FILTER".endsWith(action)) {
                            EditLruCache.getInstance().clear();
                        }
                        Parcelable[] picEditBeans = intent.getParcelableArrayExtra("picEditBeans");
                        // Beans are replaced by index, one for each entry the broadcast carries.
                        for (int i = 0; i < picEditBeans.length; i++) {
                            mPicEditBeans[i] = (PicEditBean) picEditBeans[i];
                        }
                        RefreshImageBean refreshImageBean = new RefreshImageBean();
                        refreshImageBean.pos = mCurPos - 1;
                        EventBus.getDefault().post(refreshImageBean);
                        RefreshImageBean refreshImageBean_1 = new RefreshImageBean();
                        refreshImageBean_1.pos = mCurPos + 1;
                        EventBus.getDefault().post(refreshImageBean_1);
                        hideDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
