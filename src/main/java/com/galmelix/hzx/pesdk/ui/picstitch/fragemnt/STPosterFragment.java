/*
 * Lets the user pick a poster background from a horizontal strip and lays the stitched bitmaps
 * held in StitchMemory onto it through PosterView. Background lists arrive asynchronously through
 * BackgroundCache callbacks: initData asks for the first page, the pull-to-left gesture asks for
 * later pages, and the results fill PosterAdapter. Tapping an item runs MyNetworkBackgroundTask,
 * which reads the background from the disk cache or downloads it, then re-initialises PosterView
 * with that item's point list. Editing of the selected picture goes through BottomFilterLayout,
 * whose callbacks forward to PosterView, while PosterHelper's touch state blocks clicks during
 * dialogs. The flags isLoadBackground, isLoadFromNetwork, mPageNum and hasNextPage coordinate
 * these asynchronous paths.
 */
package com.galmelix.hzx.pesdk.ui.picstitch.fragemnt;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.bean.PosterBackgroundBean;
import com.galmelix.hzx.pesdk.bean.PosterPointBean;
import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.core.image.ImageLoader;
import com.galmelix.hzx.pesdk.core.utils.PELog;
import com.galmelix.hzx.pesdk.navigator.StitchComponent;
import com.galmelix.hzx.pesdk.utils.BackgroundCache;
import com.galmelix.hzx.pesdk.utils.FileUtil;
import com.galmelix.hzx.pesdk.utils.STToastUtil;
import com.galmelix.hzx.pesdk.view.pulltorefresh.PulToLeftViewGroup;
import com.galmelix.hzx.pesdk.view.stitchview.PosterView;
import com.galmelix.hzx.pesdk.view.stitchview.filterlayout.BottomFilterLayout;
import com.galmelix.hzx.pesdk.view.stitchview.utils.FileUtils;
import com.galmelix.hzx.pesdk.view.stitchview.utils.FreeHelper;
import com.galmelix.hzx.pesdk.view.stitchview.utils.PosterHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as both the BackgroundCache poster listener, registered in onCreateView and released in
 * onDestroyView, and the PosterView edit listener.
 */
public class STPosterFragment extends BaseStitchFragment implements BackgroundCache.PosterBackgroundCallback,
        PosterView.EditListener {

    private RecyclerView mPosterRv;
    private PosterView mPosterView;
    private ImageView mRightIv;
    private TextView mRightTv;
    private RelativeLayout mDefaultLoadingRl;
    private PulToLeftViewGroup mRefreshLayout;
    private PosterAdapter mAdapter;
    private BottomFilterLayout mFilterLayout;

    /**
     * Only the most recently started task is kept, so only that one can be cancelled in
     * onDestroyView.
     */
    private MyNetworkBackgroundTask mTask;

    /**
     * Point list of the last background delivered by onNetworkItemDataSuccess; item clicks are
     * ignored while this is null or empty, so no tap can load a background before that callback
     * has run.
     */
    private ArrayList<PosterPointBean> mPoints;

    /**
     * Set when an item click starts a task and cleared in onPostExecute or after a successful
     * cancel; while set, further taps only show a toast.
     */
    private volatile boolean isLoadBackground = false;
    /**
     * Cleared once a next-page request returns nothing, after which the pull gesture does nothing.
     */
    private boolean hasNextPage = true;
    /**
     * Page number for the next "next page" request; it starts at 2 because page one comes from
     * initData. Example: a pull requests page 2, and success raises it to 3. clearNetworkList
     * resets it to 1, which makes the next pull re-request first-page details instead.
     */
    private volatile int mPageNum = 2;
    /**
     * Nothing in this class reassigns it, so the GIF indicator path in onCreateView is the one
     * taken and the "no more" text is never set.
     */
    private boolean useGif = true;
    /**
     * Guards against overlapping next-page requests; cleared on next-page success or on an error
     * of type POSTER_DETAILS_NEXT_PAGE.
     */
    private volatile boolean isLoadFromNetwork = false;

    private Handler mHandler;

    {
        // Bound to the main looper so that runnables posted from save callbacks touch the activity
        // on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static STPosterFragment newInstance() {
        return new STPosterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.stitch_fragment_stitch_poster, container, false);

        mPosterRv = (RecyclerView) rootView.findViewById(R.id.posterRv);
        mPosterView = (PosterView) rootView.findViewById(R.id.posterView);
        mDefaultLoadingRl = (RelativeLayout) rootView.findViewById(R.id.defaultRl);
        mRefreshLayout = (PulToLeftViewGroup) rootView.findViewById(R.id.refreshLayout);
        mRightTv = (TextView) rootView.findViewById(R.id.rightTv);
        mRightIv = (ImageView) rootView.findViewById(R.id.progressIv);

        // The view handed to setMoveViews is the indicator that moves with the pull gesture.
        if (useGif) {
            mRightIv.setVisibility(View.VISIBLE);
            mRightTv.setVisibility(View.GONE);

            mRefreshLayout.setMoveViews(mRightIv);
            Glide.with(StitchMemory.getContext()).load(R.drawable.pe_background_progress).into(mRightIv);
        } else {
            mRightIv.setVisibility(View.GONE);
            mRightTv.setVisibility(View.VISIBLE);

            mRefreshLayout.setMoveViews(mRightTv);
        }

        mFilterLayout = (BottomFilterLayout) rootView.findViewById(R.id.filterLayout);
        mFilterLayout.hide();

        mPosterView.setEditListener(this);
        // 背景请求回调
        BackgroundCache.getInstance().setPosterBackgroundCallback(this);

        mRefreshLayout.setOnPullToLeftListener(new PulToLeftViewGroup.OnPullToLeftListener() {
            @Override
            public void onReleaseFingerToUpload() {
            }

            @Override
            public void onStartToUpload() {
                // Example: after an empty first page mPageNum is 1, so a pull bumps it to 2 and
                // retries the first page; otherwise it asks for page mPageNum, once at a time.
                if (hasNextPage) {
                    if (mPageNum == 1) {
                        mPageNum++;
                        BackgroundCache.getInstance().retrievePosterBackgroundDetailsCache(StitchMemory
                                .getFreeBitmaps().size());
                    } else {
                        if (!isLoadFromNetwork) {
                            // Set before the request so a second pull during loading does not send
                            // a duplicate request.
                            isLoadFromNetwork = true;
                            BackgroundCache.getInstance().getNextPagePosterForeground(mPageNum, StitchMemory
                                    .getFreeBitmaps().size());
                        }
                    }
                }
            }
        });

        initView();
        initData();

        return rootView;
    }

    private void initData() {
        ArrayList<Bitmap> freeBitmaps = StitchMemory.getFreeBitmaps();
        // A request is made only for 1 to 8 bitmaps; with none or 9 or more the placeholder strip
        // and the loading overlay stay as they are.
        if (freeBitmaps != null && freeBitmaps.size() > 0 && freeBitmaps.size() < 9) {
            BackgroundCache.getInstance().retrievePosterBackgroundDetailsCache(freeBitmaps.size());
        }
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPosterRv.setLayoutManager(layoutManager);

        mAdapter = new PosterAdapter();
        mPosterRv.setAdapter(mAdapter);

        // The overlay stays up until onNetworkItemDataSuccess hides it; while it is visible, item
        // clicks are ignored and save4kResult reports that there is nothing to save.
        mDefaultLoadingRl.setVisibility(View.VISIBLE);

        // Seven placeholder entries, the first marked selected, fill the strip until real data
        // arrives.
        ArrayList<PosterBackgroundBean> beans = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            PosterBackgroundBean bg = new PosterBackgroundBean();
            if (i == 0) {
                bg.setSelect(true);
            }
            beans.add(i, bg);
        }
        mAdapter.setData(beans);

        mFilterLayout.setFilterListener(new BottomFilterLayout.FilterListener() {
            @Override
            public void onPictureChanged() {
                StitchComponent activity = (StitchComponent) getActivity();
                if (activity != null && !activity.isFinishing()) {
                    // Passes the origin index of the selected receptacle so the activity knows
                    // which picture to replace.
                    activity.changePicture(mPosterView.getSelectReceptacleOriginIndex());
                }
            }

            @Override
            public void onPictureRotated() {
                mPosterView.rotateBitmap();
            }

            @Override
            public void onPictureMirrorTB() {
                mPosterView.verFlipBitmap();
            }

            @Override
            public void onPictureMirrorLR() {
                mPosterView.horFlipBitmap();
            }

            @Override
            public void onNativeFilterResult(Bitmap filterBitmap, byte[] matrix) {
                mPosterView.setNativeFilterBitmap(filterBitmap, matrix);
            }

            @Override
            public void onNetworkFilterResult(Bitmap filterBitmap, String savePath) {
                mPosterView.setNetworkFilterBitmap(filterBitmap, savePath);
            }

            @Override
            public void onDialogShow() {
                // Turning touch off here also blocks item clicks and filter-layout touches, since
                // both consult PosterHelper's touch state.
                PosterHelper.getInstance().setTouchState(false);
                changeLoadingVisibility(true);
            }

            @Override
            public void onDialogHide() {
                PosterHelper.getInstance().setTouchState(true);
                changeLoadingVisibility(false);
            }

            @Override
            public void onRecover() {
                mPosterView.recoverBitmap();
            }
        });

        mFilterLayout.setViewCallback(new BottomFilterLayout.ViewCallback() {
            @Override
            public boolean checkTouchOrClickEnable() {
                // Lets the filter layout refuse touches whenever PosterHelper's touch state is
                // off.
                return PosterHelper.getInstance().getTouchState();
            }

            @Override
            public Bitmap getBitmapSource() {
                return mPosterView.getSelectBitmap();
            }

            @Override
            public Matrix getBitmapMatrix(float scale) {
                return mPosterView.getSelectMatrixForFilterItem(scale);
            }

            @Override
            public int getBitmapIndex() {
                return mPosterView.getSelectReceptacleOriginIndex();
            }
        });
    }

    @Override
    public boolean dismiss() {
        // Returns true only when it closed a visible filter layout, so the caller can treat the
        // back action as handled.
        boolean result = false;
        if (mFilterLayout != null && mFilterLayout.getVisibility() == View.VISIBLE) {
            result = true;
            mFilterLayout.hide();
            changeTabVisibility(true);
        }
        return result;
    }

    @Override
    public String saveBitmap() {
        return null;
    }

    @Override
    public void save4kResult() {
        // A visible overlay means no background has been drawn, so the user is told there is
        // nothing to save, touch is re-enabled, the loading is hidden and the method returns
        // without calling onSaveResult.
        if (mDefaultLoadingRl != null && mDefaultLoadingRl.getVisibility() == View.VISIBLE) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        StitchComponent activity = (StitchComponent) getActivity();
                        showToast("当前海报没有可保存的内容");
                        PosterHelper.getInstance().setTouchState(true);
                        activity.onHide();
                    }
                }
            });

            if (getActivity() != null) {
                final StitchComponent activity = (StitchComponent) getActivity();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.onHide();
                    }
                });
            }

            return;
        }

        if (mPosterView != null) {
            // Success and failure both report through notifyActivityResult; with no PosterView the
            // save is reported as failed.
            mPosterView.saveOrigin4KResult(new PosterView.SaveListener() {
                @Override
                public void onSuccess(String path) {
                    notifyActivityResult(true, path);
                }

                @Override
                public void onFail() {
                    notifyActivityResult(false, null);
                }
            });
        } else {
            notifyActivityResult(false, null);
        }
    }


    private void notifyActivityResult(final boolean isSuccess, final String path) {
        // The activity is captured now and called later on the main thread; if the fragment is
        // already detached, no result is reported.
        if (getActivity() != null) {
            final StitchComponent activity = (StitchComponent) getActivity();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    activity.onSaveResult(isSuccess, path);
                }
            });
        }
    }

    /**********************************
     *        事件处理
     **********************************/
    @Override
    public void changePictureInternal(Bitmap bitmap, String path, boolean showBottomMenu, int changeIndex) {
        // A null bitmap is ignored entirely, so the filter layout is not opened either.
        if (bitmap == null) {
            return;
        }

        if (mPosterView != null) {
            mPosterView.changeTargetReceptacleBitmap(changeIndex, bitmap, path, showBottomMenu);
        }

        // The filter layout is shown only when asked, leaving it as it was otherwise.
        if (showBottomMenu) {
            mFilterLayout.show();
        }
    }

    @Override
    public void updateSavingState(boolean isSaving) {
        this.isSaving = isSaving;
    }

    /**********************************
     *        背景处理逻辑
     **********************************/
    private class MyNetworkBackgroundTask extends AsyncTask<PosterBackgroundBean, Void, Bitmap> {

        /**
         * Assigned in doInBackground and read in onPostExecute, which runs after it on the UI
         * thread.
         */
        private PosterBackgroundBean data;
        private String url;

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Loading is cleared whatever the outcome; on success the background path is recorded
            // in PosterHelper before PosterView is re-initialised with the item's points.
            changeLoadingVisibility(false);
            isLoadBackground = false;
            if (bitmap != null) {
                PosterHelper.getInstance().setBackgroundPath(data.getPath());
                mPosterView.init(StitchMemory.getFreeBitmaps(), (ArrayList<PosterPointBean>) data.getPointList(),
                        bitmap);
            } else {
                showToast("当前网络异常，图片下载失败");
            }
        }

        @Override
        protected Bitmap doInBackground(PosterBackgroundBean... positions) {
            PosterBackgroundBean b = positions[0];
            if (b == null) {
                return null;
            }
            data = b;
            url = b.getPath();

            // The cache key is a hash of getPath, while the download uses getSizingPath; the
            // result is stored under the getPath key, so the next tap on the same item loads it
            // from disk.
            Bitmap bitmap = FileUtil.getBitmap(FileUtils.getCachePath(ImageLoader.hashKeyFromUri(b.getPath())));
            if (bitmap == null) {
                bitmap = ImageLoader.downloadBitmap(b.getSizingPath());

                if (bitmap != null) {
                    FileUtils.saveBitmapWithRecycle(ImageLoader.hashKeyFromUri(b.getPath()), bitmap, false);
                }
            }
            return bitmap;
        }
    }

    private void changeTabVisibility(boolean isVisible) {
        StitchComponent activity = (StitchComponent) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.changeTabLayoutState(isVisible);
        }
    }
    private void changeLoadingVisibility(boolean isVisible) {
        StitchComponent activity = (StitchComponent) getActivity();
        if (activity != null && !activity.isFinishing()) {
            if (isVisible) {
                activity.onShow();
            } else {
                activity.onHide();
            }
        }
    }

    private void showToast(String message) {
        STToastUtil.showMessage(StitchMemory.getContext(), message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops BackgroundCache from delivering poster results to this fragment after its views
        // are gone.
        BackgroundCache.getInstance().releaseFromPoster();

        if (mTask != null && !mTask.isCancelled()) {
            // A cancelled AsyncTask does not run onPostExecute, so the flag and loading state are
            // reset here instead, but only when cancel succeeds.
            if (mTask.cancel(true)) {
                isLoadBackground = false;
                changeLoadingVisibility(false);
            }
        }
    }

    /**********************************
     *        接收 Cache中的回调回来的结果
     **********************************/
    @Override
    public void onFirstPageDetailsDataSuccess(ArrayList<PosterBackgroundBean> data) {
        // 刷新主题
        if (data == null || mAdapter == null || data.size() == 0) {
            // Empty or missing data puts the overlay back, drops stored network pages (resetting
            // mPageNum to 1) and restores the seven placeholders.
            mDefaultLoadingRl.setVisibility(View.VISIBLE);
            if (mAdapter != null) {
                mAdapter.clearNetworkList();
                ArrayList<PosterBackgroundBean> beans = new ArrayList<>(7);
                for (int i = 0; i < 7; i++) {
                    PosterBackgroundBean bg = new PosterBackgroundBean();
                    if (i == 0) {
                        bg.setSelect(true);
                    }
                    beans.add(i, bg);
                }
                mAdapter.setData(beans);
            }
            return;
        }

        // The first item of a fresh page is preselected; setData then appends any pages already
        // stored in networkList after it.
        data.get(0).setSelect(true);
        mAdapter.setData(data);
    }
    @Override
    public void onNextPageDetailsDataSuccess(ArrayList<PosterBackgroundBean> data) {
        // 刷新主题
        isLoadFromNetwork = false;
        // Incremented on every success, including an empty page.
        mPageNum++;
        if (data == null || data.size() == 0) {
            if (mRightTv != null && !useGif) {
                mRightTv.setText("没有更多");
            }
            // An empty page ends paging; the text is only updated when the text indicator is in
            // use.
            hasNextPage = false;
        } else if (mAdapter != null) {
            mAdapter.addData(data);
        }
    }

    @Override
    public void onNetworkItemDataSuccess(final PosterBackgroundBean data, final Bitmap backImage) {
        // 更换背景
        if (mPosterView != null) {
            // Posting to PosterView runs the update on the UI thread even if the cache reports
            // from elsewhere. It also stores mPoints, which is what lets later item taps go
            // through.
            mPosterView.post(new Runnable() {
                @Override
                public void run() {
                    mDefaultLoadingRl.setVisibility(View.GONE);
                    mPoints = (ArrayList<PosterPointBean>) data.getPointList();
                    mPosterView.init(StitchMemory.getFreeBitmaps(), mPoints, backImage);
                    PosterHelper.getInstance().setBackgroundPath(data.getPath());
                }
            });
        }
    }

    @Override
    public void onError(String message, BackgroundCache.Type type) {
        STToastUtil.showMessage(getContext(), message);
        // Only next-page errors release the pull guard; other error types just show the message.
        if (type == BackgroundCache.Type.POSTER_DETAILS_NEXT_PAGE) {
            isLoadFromNetwork = false;
        }
    }

    /**********************************
     *        mPoster 事件回调
     **********************************/
    @Override
    public void onEditShow() {
        if (mFilterLayout != null) {
            // Showing the filter layout hides the tab bar, and onEditHide reverses both.
            mFilterLayout.show();
            changeTabVisibility(false);
        }
    }

    @Override
    public void onEditHide() {
        if (mFilterLayout != null) {
            mFilterLayout.hide();
            changeTabVisibility(true);
        }
    }

    @Override
    public void onReceptacleSwap() {
        if (mPosterView == null) {
            return;
        }

        // Show is called again only when the layout is already visible; a hidden layout stays
        // hidden after a swap.
        if (mFilterLayout != null && mFilterLayout.getVisibility() == View.VISIBLE) {
            mFilterLayout.show();
        }
    }

    /**********************************
     *        RecyclerView适配器
     **********************************/

    private class FunctionHolder extends RecyclerView.ViewHolder {

        View rootView;
        private ImageView comingIv;
        private View borderView;

        FunctionHolder(View view) {
            super(view);
            rootView = view;
            comingIv = (ImageView) view.findViewById(R.id.comingIv);

            borderView = view.findViewById(R.id.selectBorder);
        }

        /**
         * Thumbnail choice: no thumbnail path gives the default drawable; an existing local file
         * is loaded from disk; otherwise the remote thumbnail is loaded, with a placeholder and
         * error icon.
         */
        void setFunctionData(PosterBackgroundBean data) {
            if (data != null) {
                if (data.isSelect()) {
                    borderView.setVisibility(View.VISIBLE);
                } else {
                    borderView.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(data.getThumbnailPath())) {
                    comingIv.setImageDrawable(StitchMemory.getContext().getResources().getDrawable(R.drawable.st_poster_default__background));
                }else if (!TextUtils.isEmpty(data.getThumbNativePath()) && new File(data.getThumbNativePath()).exists()) {
                    Glide.with(StitchMemory.getContext()).load(data.getThumbNativePath()).apply(new RequestOptions()
                            .placeholder(R.mipmap.st_default_icon)
                            .error(R.mipmap.st_default_icon)).into(comingIv);
                }else {
                    Glide.with(StitchMemory.getContext()).load(data.getThumbnailPath()).apply(new RequestOptions()
                            .placeholder(R.mipmap.st_default_icon)
                            .error(R.mipmap.st_default_icon)).into(comingIv);
                }
            }
        }
    }

    private class PosterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * itemList is what the strip shows; networkList keeps pages added by addData so setData
         * can re-append them. Example: a 10-item first page plus a 10-item page 2 gives 20 shown
         * and 10 stored; a new 10-item first page again shows 20.
         */
        private ArrayList<PosterBackgroundBean> itemList = new ArrayList<>();
        private ArrayList<PosterBackgroundBean> networkList = new ArrayList<>();

        PosterAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FunctionHolder(LayoutInflater.from(getActivity()).inflate(R.layout.stitch_poster_item, parent,
                    false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof FunctionHolder) {
                final FunctionHolder functionHolder = (FunctionHolder) holder;
                final PosterBackgroundBean data = itemList.get(position);
                functionHolder.setFunctionData(data);
                functionHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks run in order: overlay up, filter layout open, no points yet, a
                        // load in progress, touch disabled; any of these stops the click.
                        if (mDefaultLoadingRl.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        if (mFilterLayout != null && mFilterLayout.getVisibility() == View.VISIBLE) {
                            PELog.w("点击透传，请注意操作");
                            return;
                        }
                        if (mPoints == null || mPoints.size() == 0) {
                            return;
                        }
                        if (isLoadBackground) {
                            showToast("背景加载中，请稍后重试");
                            return;
                        }

                        if (!PosterHelper.getInstance().getTouchState()) {
                            STToastUtil.showMessage(getContext(), "正在处理中，请稍后。。。");
                            return;
                        }

                        // The flag and loading are set before the task starts so repeated taps are
                        // rejected. The position is the one captured at bind time.
                        isLoadBackground = true;
                        changeLoadingVisibility(true);
                        setSelectPosition(position);
                        mTask = new MyNetworkBackgroundTask();
                        mTask.execute(data);
                    }
                });
            }
        }

        /**
         * Replaces the shown list with the given items followed by stored network pages;
         * synchronized with addData and clearNetworkList on the adapter.
         */
        public synchronized void setData(ArrayList<PosterBackgroundBean> list) {
            itemList.clear();
            itemList.addAll(list);
            itemList.addAll(networkList);
            notifyDataSetChanged();
        }

        synchronized void addData(ArrayList<PosterBackgroundBean> list) {
            // A null page is ignored; a non-null page is both shown and remembered for later
            // setData calls.
            if (list == null) {
                return;
            }
            itemList.addAll(list);
            networkList.addAll(list);
            notifyDataSetChanged();
        }

        synchronized void clearNetworkList() {
            // Only the stored pages are dropped, not the shown list, so callers follow this with
            // setData.
            mPageNum = 1;
            networkList.clear();
        }

        private void setSelectPosition(int selectPosition) {
            // An out-of-range position clears every selection; otherwise exactly that one item is
            // selected.
            if (selectPosition < 0 || selectPosition >= itemList.size()) {
                for (int i = 0; i < itemList.size(); i++) {
                    itemList.get(i).setSelect(false);
                }
            } else {
                for (int i = 0; i < itemList.size(); i++) {
                    if (i == selectPosition) {
                        itemList.get(i).setSelect(true);
                    } else {
                        itemList.get(i).setSelect(false);
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }
    }
}
