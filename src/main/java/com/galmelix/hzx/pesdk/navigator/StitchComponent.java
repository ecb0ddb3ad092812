/*
 * Shows three stitch pages (template, poster, free) in a pager driven by a tab bar. The pages are
 * built once every image path in StitchMemory has been decoded on a thread pool. Each worker
 * stores its bitmap under the path's index and counts in. The worker whose count reaches the path
 * total publishes the bitmaps and plates to StitchMemory, builds the fragments and posts the pager
 * setup to the main thread. Saving hands the selected tab's fragment to an AsyncTask and disables
 * touch on the three helper singletons until onSaveResult re-enables it; onDestroy releases the
 * helpers and StitchMemory.
 */
package com.galmelix.hzx.pesdk.navigator;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.callback.DialogCallback;
import com.galmelix.hzx.pesdk.callback.FreePageChangeCallback;
import com.galmelix.hzx.pesdk.callback.StitchChangeCallback;
import com.galmelix.hzx.pesdk.callback.TemplatePageChangeCallback;
import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.core.utils.PELog;
import com.galmelix.hzx.pesdk.core.utils.STLog;
import com.galmelix.hzx.pesdk.ui.picstitch.fragemnt.BaseStitchFragment;
import com.galmelix.hzx.pesdk.ui.picstitch.fragemnt.STFreeFragment;
import com.galmelix.hzx.pesdk.ui.picstitch.fragemnt.STPosterFragment;
import com.galmelix.hzx.pesdk.ui.picstitch.fragemnt.STTemplateFragment;
import com.galmelix.hzx.pesdk.utils.BitmapUtils;
import com.galmelix.hzx.pesdk.utils.FileUtil;
import com.galmelix.hzx.pesdk.utils.LocalThreadPool;
import com.galmelix.hzx.pesdk.utils.STFileUtil;
import com.galmelix.hzx.pesdk.utils.STToastUtil;
import com.galmelix.hzx.pesdk.utils.TabUtil;
import com.galmelix.hzx.pesdk.view.stitchview.FreeView;
import com.galmelix.hzx.pesdk.view.stitchview.SlideDisableViewPager;
import com.galmelix.hzx.pesdk.view.stitchview.TemplateView;
import com.galmelix.hzx.pesdk.view.stitchview.utils.FileUtils;
import com.galmelix.hzx.pesdk.view.stitchview.utils.FreeHelper;
import com.galmelix.hzx.pesdk.view.stitchview.utils.PlateUtil2;
import com.galmelix.hzx.pesdk.view.stitchview.utils.PosterHelper;
import com.galmelix.hzx.pesdk.view.stitchview.utils.ResourceUtil;
import com.galmelix.hzx.pesdk.view.stitchview.utils.SystemUtil;
import com.galmelix.hzx.pesdk.view.stitchview.utils.TemplateHelper;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *   <p>图片拼接入口类，承载所有的拼接模块功能，包括整体保存输出和最终图片的切换，
 *   以及对应模块的价值于切换均由此类实现</p>
 */


public class StitchComponent extends AppCompatActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener, DialogCallback {

    private ImageView mBackIv;
    private ImageView mOkIv;
    private LinearLayout mProgressLayout;
    /**
     * Read by onClick and onBackPressed to refuse exit and a second save. Set by save and save4K,
     * and cleared by onSaveResult, onHide and MySaveTask.onPostExecute.
     */
    private volatile boolean isSaving = false;
    private TabLayout mStitchTl;
    private SlideDisableViewPager mStitchVp;
    private ArrayList<BaseStitchFragment> mFragments;
    private MySaveTask mTask;
    private My4KSaveTask my4KSaveTask;
    private long mSaveStartTime;
    /**
     * First holds the number of input paths, which is the loop bound for decoding. Once all
     * decodes report, it holds the number of bitmaps that actually decoded.
     */
    private int mSize = 0;

    private TemplatePageChangeCallback mTemplateChangeCallback;
    private FreePageChangeCallback mFreeChangeCallback;

    /**
     * onActivityResult sends results for codes 1 to 3 to the template callback and codes 4 to 5 to
     * the free callback.
     */
    public static final int TEMPLATE_BORDER_REQUEST = 1;
    public static final int TEMPLATE_ASPECT_REQUEST = 2;
    public static final int TEMPLATE_BACKGROUND_REQUEST = 3;
    public static final int FREE_ASPECT_REQUEST = 4;
    public static final int FREE_BLUR_REQUEST = 5;


    /**
     * A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK is
     * added in that case only.
     */
    public static void launchStitch(Context context) {

        if (context instanceof Activity) {
            context.startActivity(new Intent(context, StitchComponent.class));
        } else {
            Intent intent = new Intent(context, StitchComponent.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stitch_activity_stitch);

        mBackIv = findViewById(R.id.backButton);
        mOkIv = findViewById(R.id.okButton);
        TextView titleTv = findViewById(R.id.titleTv);
        mStitchVp = findViewById(R.id.stitchVp);
        mStitchTl = findViewById(R.id.stitchTab);
        mProgressLayout = findViewById(R.id.progressLl);

        // With three pages and a limit of 2, all three pages stay created whichever one is shown.
        mStitchVp.setOffscreenPageLimit(2);
        mStitchTl.addOnTabSelectedListener(this);

        mBackIv.setOnClickListener(this);
        mOkIv.setOnClickListener(this);

        TabUtil.setTabWidth(mStitchTl, SystemUtil.dip2px(StitchMemory.getContext(), 40));
        // The progress layout stays up and template touch stays off until the runnable posted by
        // judgeAllBitmapLoaded hides it and turns touch back on.
        mProgressLayout.setVisibility(View.VISIBLE);
        TemplateHelper.getInstance().changeTouchState(false);
        initView();
        initData();

        initReceiver();
    }

    /**
     * Only CONNECTIVITY_ACTION passes the equals check, and it only logs the active network's
     * type, or "not connect" when none is available; the other registered actions do nothing here.
     */
    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (manager != null) {
                    NetworkInfo info = manager.getActiveNetworkInfo();
                    if (info != null && info.isAvailable()) {
                        PELog.e(info.getType() + "--" + info.getTypeName());
                    } else {
                        PELog.e("not connect");
                    }

                }
            }
        }
    };

    /**
     * The receiver registered here is unregistered and nulled in onDestroy.
     */
    private void initReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        intentFilter.addAction("android.net.ethernet.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");

        registerReceiver(netReceiver, intentFilter);
    }

    /**
     * Set to true in onSaveInstanceState and back to false in onRestoreInstanceState.
     */
    private boolean isAbnormalState = false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        isAbnormalState = true;
        super.onSaveInstanceState(outState);

        // Saves the current path list under "PATH_LIST" so that onRestoreInstanceState can put it
        // back into StitchMemory when the activity is recreated.
        outState.putStringArrayList("PATH_LIST", StitchMemory.getTemplatePaths());
        STLog.i("--onSaveInstanceState++outState++ArrayList:");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isAbnormalState = false;
        ArrayList<String> paths = savedInstanceState.getStringArrayList("PATH_LIST");
        // A missing or empty list leaves StitchMemory as it is and starts no reload.
        if (paths == null || paths.size() == 0) return;
        StitchMemory.saveBitmapPaths(paths);
        // Runs the decode-and-build round again with the restored paths, after onCreate has
        // already run one.
        initData();//能恢复的适合就要恢复
    }

    private void initView() {

        Resources resources = getResources();
        String[] tabNames = {
                resources.getString(R.string.template_string),
                resources.getString(R.string.poster_string),
                resources.getString(R.string.free_string)

        };
        for (int i = 0; i < tabNames.length; i++) {
            // The second tab, poster, is added as selected, matching the pager's starting page
            // finalIndex = 1 in judgeAllBitmapLoaded.
            if (i == 1) {
                mStitchTl.addTab(mStitchTl.newTab().setText(tabNames[i]), true);
            } else {
                mStitchTl.addTab(mStitchTl.newTab().setText(tabNames[i]), false);
            }
        }
    }

    /**
     * Keyed by path index, so the collected bitmaps keep input order whatever order the workers
     * finish in. It is concurrent because pool threads write it. mSize is still 0 when this field
     * is created, so the initial capacity is 0 and the map grows as needed.
     */
    private ConcurrentHashMap<Integer, Bitmap> mBitmapMaps = new ConcurrentHashMap<>(mSize);

    private void initData() {
        // Must be set before loadBitmap, which uses it as the loop bound and as the ready
        // threshold.
        mSize = StitchMemory.getTemplatePaths().size();

        //TODO 是否可以使用空闲时间优化处理？
        mFragments = new ArrayList<>(3);
        loadBitmap();
    }

    /**
     * Submits one decode task per path. With zero paths no task runs, judgeAllBitmapLoaded is
     * never called, and the progress layout stays up.
     */
    private void loadBitmap() {
        final ArrayList<String> paths = StitchMemory.getTemplatePaths();
        final ArrayList<String> illegals = new ArrayList<>();
        for (int i = 0; i < mSize; i++) {

            final String finalPath = paths.get(i);

            // A path that fails isPicture is queued for removal but is still submitted; if its
            // decode returns null, its index simply stays empty in mBitmapMaps.
            if (!BitmapUtils.isPicture(finalPath)) {
                illegals.add(finalPath);
            }

            // Copies the loop index into a final local so each runnable keeps its own slot.
            final int index = i;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = STFileUtil.getBitmap(finalPath, 1000);
                    if (bitmap != null) {
                        mBitmapMaps.put(index, bitmap);
                    }
                    // Also called when decoding yields null, so a failed image still counts toward
                    // mSize.
                    judgeAllBitmapLoaded();
                }
            };
            LocalThreadPool.retrievePool().execute(runnable);
        }

        // The runnables already captured their own finalPath, so removing paths here does not
        // change which files they decode.
        StitchMemory.removeTargetPath(illegals);
    }

    /**
     * 线程池会为每一次加载失败或者成功做pop此方法，当达到一次就绪条件时，开始耗时操作，去处理导致出错
     * 的资源数据，并重新配置主要组件。
     */
    private void judgeAllBitmapLoaded() {
        // Runs on pool threads. incrementAndGet gives each caller a distinct count, so only the
        // caller that reaches mSize builds the pages. For example, with mSize 3 the calls see 1, 2
        // and 3, and only the third proceeds.
        int curReadyNum = mReadyNum.incrementAndGet();
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        if (curReadyNum >= mSize) {
            // Walks indexes in order and skips empty slots, so the list is compact. Example: paths
            // 0 to 2 with index 1 failed gives bitmaps from 0 and 2, a list of size 2.
            for (int i = 0; i < mSize; i++) {
                Bitmap bitmap = mBitmapMaps.get(i);
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                }
            }

            //TODO 未来优化地方，这里需要使fragment重新初始化才行，否则会出现各种错误，包括图片正确性。

            StitchMemory.saveBitmaps(bitmaps);
            // From here mSize is the decoded count, 2 in that example, and it picks the plates and
            // the template resources below.
            mSize = bitmaps.size();
            StitchMemory.savePlates(PlateUtil2.getPlate().with(mSize));

            STTemplateFragment templateFragment = STTemplateFragment.newInstance(ResourceUtil.getInstance().getOffResource(mSize),
                    ResourceUtil.getInstance().getOnResource(mSize));
            STPosterFragment posterFragment = STPosterFragment.newInstance();
            STFreeFragment freeFragment = STFreeFragment.newInstance();

            mFragments.add(templateFragment);
            mFragments.add(posterFragment);
            mFragments.add(freeFragment);

            // Resets the counter so a later round, such as the one started from
            // onRestoreInstanceState, counts from zero again.
            mReadyNum.set(0);
            final int finalIndex = 1;
            // Runs on a pool thread, so the pager and views are touched only through the
            // main-looper handler.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Left with back while the pictures decoded: the screen and its fragment
                    // manager are gone, so no pages are built.
                    if (isDestroyed()) {
                        return;
                    }
                    StitchAdapter mAdapter = new StitchAdapter(getSupportFragmentManager());
                    mStitchVp.setAdapter(mAdapter);
                    // Opens on page 1, the poster fragment, matching the tab that initView
                    // selected.
                    mStitchVp.setCurrentItem(finalIndex);
                    mProgressLayout.setVisibility(View.GONE);
                    TemplateHelper.getInstance().changeTouchState(true);
                }
            });
        }
    }

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private AtomicInteger mReadyNum = new AtomicInteger();
    /**
     * Set by onShow and cleared by onHide. While it is true, onClick ignores both buttons.
     */
    private volatile boolean isLoading = false;


    /**
     * Serves mFragments in list order: template, poster, free. A page width of 1 makes each page
     * fill the pager.
     */
    class StitchAdapter extends FragmentPagerAdapter {

        StitchAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public float getPageWidth(int position) {
            return 1.f;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        if (mStitchVp != null) {
            // Jumps straight to the page without a scroll animation. Before judgeAllBitmapLoaded
            // sets an adapter, the pager has no pages to move to.
            mStitchVp.setCurrentItem(position, false);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    public void changeTabLayoutState(boolean displayAble) {
        if (displayAble) {
            mStitchTl.setVisibility(View.VISIBLE);
        } else {
            mStitchTl.setVisibility(View.GONE);
        }
    }

    /**
     * The isLoading check comes first, so neither back nor OK acts while a dialog's loading state
     * is shown.
     */
    @Override
    public void onClick(View v) {
        if (isLoading) {
            STToastUtil.showMessage(this, "正在处理中，请稍后。。。");
            return;
        }
        if (v == mBackIv) {

            if (isSaving) {

                STToastUtil.showMessage(this, "正在保存拼图结果，不能退出");
                return;
            }

            finish();
        } else if (v == mOkIv) {
            // A null result means the fragments have not been built yet, because loading is still
            // running.
            BaseStitchFragment fragment = retrieveBaseStitchFragment();
            if (fragment == null) {
                STToastUtil.showMessage(this, "正在初始化，请稍等");
            } else {
                if (isSaving) {
                    STToastUtil.showMessage(this, "正在保存中，请稍后重试");
                    return;
                }
                // Start time for the cost log written in onSaveResult.
                mSaveStartTime = System.currentTimeMillis();
                save4K(fragment);
            }
        }
    }

    /**
     * NavigatorHelper calls back with a change flag and a path. When change is true, the image is
     * decoded on the pool and the result is posted to the main thread. When it is false, a null
     * bitmap is passed on at once on the callback's own thread.
     */
    public void changePicture(final int indexBy) {
        NavigatorHelper.getInstance().changePicture(new StitchChangeCallback() {
            @Override
            public void onChange(final boolean change, final String path) {
                if (change) {
                    //子线程再处理
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap bitmap = STFileUtil.getBitmap(path, 1000);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    notifyChangeCallback(bitmap, path, indexBy);
                                }
                            });
                        }
                    };
                    LocalThreadPool.retrievePool().execute(runnable);
                } else {
                    notifyChangeCallback(null, path, indexBy);
                }
            }
        });
    }

    /**
     * Every fragment receives the change; only the one at the selected tab gets current = true.
     * With tab 1 selected, poster gets true and template and free get false.
     */
    private void notifyChangeCallback(Bitmap bitmap, String path, int indexBy) {
        if (mFragments == null || mFragments.size() == 0) return;
        int currentPosition = mStitchTl.getSelectedTabPosition();
        for (int i = 0; i < mFragments.size(); i++) {
            boolean current = false;
            if (i == currentPosition) {
                current = true;
            }
            BaseStitchFragment fragment = mFragments.get(i);
            fragment.changePictureInternal(bitmap, path, current, indexBy);
        }
    }

    /**
     * MySaveTask returns the saved path and finishes the screen on success.
     */
    private void save(BaseStitchFragment current) {
        isSaving = true;
        if (current != null) {
            current.updateSavingState(true);
        }
        mProgressLayout.setVisibility(View.VISIBLE);
        TemplateHelper.getInstance().changeTouchState(false);
        mTask = new MySaveTask();
        mTask.execute(current);
    }

    /**
     * My4KSaveTask has no onPostExecute, so isSaving, the progress layout and the disabled touch
     * states stay until onSaveResult, or onHide for the parts it resets, puts them back.
     */
    private void save4K(BaseStitchFragment current) {
        isSaving = true;
        if (current != null) {
            current.updateSavingState(true);
        }
        mProgressLayout.setVisibility(View.VISIBLE);
        TemplateHelper.getInstance().changeTouchState(false);
        PosterHelper.getInstance().setTouchState(false);
        FreeHelper.getInstance().setTouchState(false);
        my4KSaveTask = new My4KSaveTask();
        my4KSaveTask.execute(current);
    }


    private BaseStitchFragment retrieveBaseStitchFragment() {
        if (mFragments == null || mFragments.size() == 0) return null;
        // Uses the tab position directly as the list index, which relies on tab order and
        // mFragments order being the same.
        return mFragments.get(mStitchTl.getSelectedTabPosition());
    }

    public void onSaveResult(boolean result, final String path) {
        // State is restored before the result is checked, so a failed save also unlocks touch and
        // the back button.
        isSaving = false;
        mProgressLayout.setVisibility(View.GONE);
        TemplateHelper.getInstance().changeTouchState(true);
        PosterHelper.getInstance().setTouchState(true);
        FreeHelper.getInstance().setTouchState(true);
        if (!result || TextUtils.isEmpty(path)) {

            STToastUtil.showMessage(this, "您的网络似乎有问题，请检查网络后重试");
            return;
        }
        long saveEndTime = System.currentTimeMillis();
        long costTime = saveEndTime - mSaveStartTime;
        STLog.i("操作" + mSize + "张压缩图片，特殊处理4k，最终耗时：" + costTime + "ms");
        // On success the file is passed through FileUtil.copy2Upload, the result is handed to
        // NavigatorHelper.notifyResult, and the screen closes.
        NavigatorHelper.getInstance().notifyResult(true, FileUtil.copy2Upload(this, path));
        finish();
    }

    @Override
    public void onShow() {
        isLoading = true;
        mProgressLayout.setVisibility(View.VISIBLE);
        TemplateHelper.getInstance().changeTouchState(false);
    }

    @Override
    public void onHide() {
        isLoading = false;
        // Also clears isSaving, so closing a dialog ends a save lock too.
        isSaving = false;
        mProgressLayout.setVisibility(View.GONE);
        TemplateHelper.getInstance().changeTouchState(true);
    }

    /**
     * Stored for onActivityResult, which forwards template results here; without a callback those
     * results are dropped.
     */
    public void setTemplatePageChangeCallback(TemplatePageChangeCallback callback) {
        mTemplateChangeCallback = callback;
    }

    public void setFreePageChangeCallback(FreePageChangeCallback callback) {
        mFreeChangeCallback = callback;
    }

    private class MySaveTask extends AsyncTask<BaseStitchFragment, Void, String> {

        @Override
        protected String doInBackground(BaseStitchFragment... params) {
            BaseStitchFragment fragment = params[0];
            // A null fragment yields a null path, which onPostExecute reports with the failure
            // toast.
            return fragment == null ? null : fragment.saveBitmap();
        }

        @Override
        protected void onPostExecute(final String path) {
            isSaving = false;
            mProgressLayout.setVisibility(View.GONE);

            if (TextUtils.isEmpty(path)) {
                STToastUtil.showMessage(StitchComponent.this, "没有保存成功请重试");
                return;
            }

            long saveEndTime = System.currentTimeMillis();
            long costTime = saveEndTime - mSaveStartTime;
            Log.e("StitchComponent", "操作原始4K图片" + mSize + "张，直接输出，最终耗时：" + costTime + "ms");

            finish();
        }
    }

    private class My4KSaveTask extends AsyncTask<BaseStitchFragment, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears Glide's memory cache on the main thread, where clearMemory must be called,
            // before the fragment renders its full-size result in the background.
            Glide.get(StitchComponent.this).clearMemory();
        }

        @Override
        protected Void doInBackground(BaseStitchFragment... params) {
            BaseStitchFragment fragment = params[0];
            if (fragment != null) {
                fragment.save4kResult();
            }
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is refused during a save. Otherwise the selected fragment can consume the press:
        // dismiss() returning true means it did, and the activity stays open.
        if (isSaving) {
            STToastUtil.showMessage(this, "正在保存拼图结果，不能退出");
            return;
        }
        if (mStitchTl != null) {
            int tabIndex = mStitchTl.getSelectedTabPosition();
            if (mFragments != null && mFragments.size() > 0) {
                BaseStitchFragment fragment = retrieveBaseStitchFragment();
                if (fragment == null || !fragment.dismiss()) {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
        STLog.i("点击back键");
    }

    @Override
    protected void onDestroy() {
        // Cancels any running save task with interruption, then unregisters the receiver and nulls
        // it so it cannot be unregistered twice.
        super.onDestroy();
        if (mStitchTl != null) {
            mStitchTl.removeOnTabSelectedListener(this);
        }
        if (mTask != null && !mTask.isCancelled()) {
            mTask.cancel(true);
            mTask = null;
        }

        if (my4KSaveTask != null && !my4KSaveTask.isCancelled()) {
            my4KSaveTask.cancel(true);
            my4KSaveTask = null;
        }
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
            netReceiver = null;
        }


        // Releases the three helper singletons and StitchMemory and clears cached files. All
        // loaded stitch state ends with this screen.
        TemplateHelper.getInstance().release();
        FreeHelper.getInstance().release();
        PosterHelper.getInstance().release();
        StitchMemory.release();
        FileUtils.clearCacheFile(StitchMemory.getContext());
        NavigatorHelper.getInstance().doubleCheckRelease();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TEMPLATE_ASPECT_REQUEST:
            case TEMPLATE_BACKGROUND_REQUEST:
            case TEMPLATE_BORDER_REQUEST:
                if (data != null) {
                    // The "mode" extra is cast to the view's Mode type. RESULT_OK becomes the
                    // boolean success flag, and a null intent is ignored.
                    TemplateView.Mode mode = (TemplateView.Mode) data.getSerializableExtra("mode");
                    if (mTemplateChangeCallback != null) {
                        mTemplateChangeCallback.notifyBorderAspectBackgroundResult(resultCode == Activity.RESULT_OK, mode);
                    }
                }
                break;
            case FREE_ASPECT_REQUEST:
            case FREE_BLUR_REQUEST:
                if (data != null) {
                    FreeView.Mode mode = (FreeView.Mode) data.getSerializableExtra("mode");
                    if (mFreeChangeCallback != null) {
                        mFreeChangeCallback.notifyBorderAspectBackgroundResult(resultCode == Activity.RESULT_OK, mode);
                    }
                }
                break;

        }

    }
}
