/*
 * Runs the free-layout stitching screen: a FreeView canvas built from StitchMemory's free bitmaps,
 * a horizontal strip of background entries under it, and a filter panel shown while one picture is
 * being edited. The strip begins with two fixed entries (type 1 aspect, type 2 blur), and
 * BackgroundCache later fills it with downloadable backgrounds (type 3) through the
 * FreeBackgroundCallback methods. Pulling the strip to the left asks for further pages. Tapping an
 * entry either backs up the canvas and opens the aspect or blur activity, or downloads the
 * background on an AsyncTask. Results and UI toggles go to the host activity, which is cast to
 * StitchComponent.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.adapter.decoration.STFreeBackgroundDecoration;
import com.galmelix.hzx.pesdk.bean.FreeBackgroundBean;
import com.galmelix.hzx.pesdk.callback.FreePageChangeCallback;
import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.core.image.ImageLoader;
import com.galmelix.hzx.pesdk.core.utils.PELog;
import com.galmelix.hzx.pesdk.core.utils.STLog;
import com.galmelix.hzx.pesdk.navigator.StitchComponent;
import com.galmelix.hzx.pesdk.ui.picstitch.FreeAspectActivity;
import com.galmelix.hzx.pesdk.ui.picstitch.FreeBlurActivity;
import com.galmelix.hzx.pesdk.utils.BackgroundCache;
import com.galmelix.hzx.pesdk.utils.FileUtil;
import com.galmelix.hzx.pesdk.utils.STToastUtil;
import com.galmelix.hzx.pesdk.view.pulltorefresh.PulToLeftViewGroup;
import com.galmelix.hzx.pesdk.view.stitchview.CorpImageView;
import com.galmelix.hzx.pesdk.view.stitchview.FreeView;
import com.galmelix.hzx.pesdk.view.stitchview.filterlayout.BottomFilterLayout;
import com.galmelix.hzx.pesdk.view.stitchview.utils.FileUtils;
import com.galmelix.hzx.pesdk.view.stitchview.utils.FreeHelper;
import com.galmelix.hzx.pesdk.view.stitchview.utils.PlateUtil3;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

/**
 * Serves as FreeView's edit listener, as the host activity's page-change callback and as the
 * free-background callback of the BackgroundCache singleton, so results arrive here from all
 * three.
 */
public class STFreeFragment extends BaseStitchFragment implements FreeView.EditListener, FreePageChangeCallback, BackgroundCache.FreeBackgroundCallback {
    private RecyclerView mFreeRv;
    private FreeView mFreeFv;
    private FreeAdapter mAdapter;
    /**
     * Current aspect mode: starts as SIXTEEN_NINE in initView, is replaced only when
     * notifyBorderAspectBackgroundResult succeeds, and is passed to both launched activities.
     */
    private FreeView.Mode mMode;
    /**
     * Layout computed once in initView from the bitmap count and handed unchanged to the aspect
     * and blur activities.
     */
    private float[][] mTemplate;
    private BottomFilterLayout mFilterLayout;

    private PulToLeftViewGroup mRefreshLayout;
    private TextView mRightTv;
    private ImageView mRightIv;
    /**
     * Most recent background download, kept so onDestroyView can cancel it.
     */
    private MyNetworkBackgroundTask mTask;
    /**
     * Bound to the main looper so notifyActivityResult delivers onSaveResult on the main thread,
     * whichever thread the save listener reports from.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Next page to ask the network for. It starts at 2 because the posted retrieval in initData
     * covers the first page. clearNetworkList resets it to 1, which makes the next pull re-read
     * the first page from cache.
     */
    private volatile int mPageNum = 2;//网络请求的页数
    /**
     * Becomes false when a next-page response is empty, and after that onStartToUpload ignores
     * pulls.
     */
    private boolean hasNextPage = true;//是否有下一页地址
    private boolean useGif = true;

    /**
     * Keeps one next-page request in flight at a time; it is set before the request and cleared on
     * success or on a FREE_DETAILS_NEXT_PAGE error.
     */
    private volatile boolean isLoadFromNetwork = false;//是否正在从网络加载下一页

    /**
     * True while a type-3 background is being fetched; handleFreeBackground refuses taps until a
     * result, a cancel or onDestroyView clears it.
     */
    private boolean backgroundSetting = false;

    public static STFreeFragment newInstance() {
        STFreeFragment fragment = new STFreeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.stitch_fragment_stitch_free, container, false);

        mFreeRv = view.findViewById(R.id.freeRv);
        mFreeFv = view.findViewById(R.id.freeFv);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRightTv = view.findViewById(R.id.rightTv);
        mRightIv = view.findViewById(R.id.progressIv);

        mFilterLayout = view.findViewById(R.id.filterLayout);
        mFilterLayout.hide();
        mFreeFv.setEditListener(this);

        // Registered before initData posts its cache retrieval, so the first-page result reaches
        // this fragment.
        BackgroundCache.getInstance().setFreeBackgroundCallback(this);

        // useGif is initialised true and never changed in this class, so the animated progress
        // image is the view that moves with the pull.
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

        mRefreshLayout.setOnPullToLeftListener(new PulToLeftViewGroup.OnPullToLeftListener() {
            @Override
            public void onReleaseFingerToUpload() {

            }

            @Override
            public void onStartToUpload() {
                // Once an empty page has arrived, pulling does nothing.
                if (!hasNextPage) {
                    return;
                }
                // mPageNum is 1 only after clearNetworkList. Bumping it to 2 before re-reading the
                // cache means the following pull asks the network for page 2 instead of repeating
                // the cache read.
                if (mPageNum == 1) {
                    mPageNum++; //站位拦截重复请求操作

                    BackgroundCache.getInstance().retrieveFreeBackgroundDetailsCache();
                } else if (!isLoadFromNetwork) {
                    isLoadFromNetwork = true;
                    // The page number is not advanced here; onNextPageDetailsDataSuccess advances
                    // it, so a failed request retries the same page.
                    BackgroundCache.getInstance().getNextPageFreeBackground(mPageNum);
                }
            }
        });

        // initView must run first because initData writes into mAdapter, which initView creates.
        initView();
        initData();

        return view;
    }

    private void initData() {
        // The two fixed entries take positions 0 and 1; setSelectPosition treats position 0 as
        // unselectable.
        ArrayList<FreeBackgroundBean> data = new ArrayList<>(2);
        FreeBackgroundBean aspect = new FreeBackgroundBean();
        aspect.setType(1);
        aspect.setName("比例");
        data.add(aspect);
        FreeBackgroundBean blur = new FreeBackgroundBean(R.mipmap.background_blur_no_radius_icon);
        blur.setType(2);
        blur.setName("模糊背景");
        data.add(blur);

        mAdapter.setData(data);

        // Queued on the view's message queue so the cache read starts after onCreateView returns.
        // setData clears itemList, so the list delivered to onFirstPageDetailsDataSuccess replaces
        // these two entries, followed by any stored network entries.
        mFreeFv.post(new Runnable() {
            @Override
            public void run() {
                BackgroundCache.getInstance().retrieveFreeBackgroundDetailsCache();
            }
        });
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFreeRv.setLayoutManager(manager);

        if (getActivity() != null) {
            // The cast throws if the host activity does not implement StitchComponent.
            StitchComponent activity = (StitchComponent) getActivity();
            activity.setFreePageChangeCallback(this);
        }
        mAdapter = new FreeAdapter();
        RecyclerView.ItemDecoration decoration = new STFreeBackgroundDecoration(4);
        mFreeRv.addItemDecoration(decoration);
        mFreeRv.setAdapter(mAdapter);

        // The template depends only on how many bitmaps there are, and the canvas starts in
        // SIXTEEN_NINE to match mMode.
        int size = StitchMemory.getFreeBitmaps().size();
        mMode = FreeView.Mode.SIXTEEN_NINE;
        mTemplate = PlateUtil3.getPlate().map(size);
        mFreeFv.init(StitchMemory.getFreeBitmaps(), FreeView.Mode.SIXTEEN_NINE, mTemplate);

        mFilterLayout.setFilterListener(new BottomFilterLayout.FilterListener() {
            @Override
            public void onPictureChanged() {
                StitchComponent activity = (StitchComponent) getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // The activity is given the selected picture's original index, and it passes that
                // index back as oldIndex to changePictureInternal.
                activity.changePicture(mFreeFv.getSelectContainerOriginIndex());
            }

            @Override
            public void onPictureRotated() {
                mFreeFv.rotateBitmap();
            }

            @Override
            public void onPictureMirrorTB() {
                mFreeFv.verFlipBitmap();
            }

            @Override
            public void onPictureMirrorLR() {
                mFreeFv.horFlipBitmap();
            }

            @Override
            public void onNativeFilterResult(Bitmap result, byte[] data) {
                mFreeFv.setNativeFilterBitmap(result, data);
            }

            @Override
            public void onNetworkFilterResult(Bitmap result, String url) {
                mFreeFv.setNetworkFilterBitmap(result, url);
            }

            @Override
            public void onDialogShow() {
                // Turns off touch handling through the shared FreeHelper flag while a filter
                // dialog runs; handleFreeBackground and checkTouchOrClickEnable read the same
                // flag, and onDialogHide turns it back on.
                FreeHelper.getInstance().setTouchState(false);
                changeLoadingVisibility(true);
            }

            @Override
            public void onDialogHide() {
                FreeHelper.getInstance().setTouchState(true);
                changeLoadingVisibility(false);
            }

            @Override
            public void onRecover() {
                mFreeFv.recoverBitmap();
            }
        });

        mFilterLayout.setViewCallback(new BottomFilterLayout.ViewCallback() {
            @Override
            public boolean checkTouchOrClickEnable() {
                // The filter panel blocks its own clicks with the same shared touch flag that the
                // dialog callbacks switch.
                return FreeHelper.getInstance().getTouchState();
            }

            @Override
            public Bitmap getBitmapSource() {
                return mFreeFv.getSelectBitmap();
            }

            @Override
            public Matrix getBitmapMatrix(float scaleRatio) {
                return mFreeFv.getSelectMatrixForFilterItem(scaleRatio);
            }

            @Override
            public int getBitmapIndex() {
                return mFreeFv.getSelectContainerOriginIndex();
            }
        });
    }


    public void showToast(String message) {
        STToastUtil.showMessage(StitchMemory.getContext(), message);
    }

    @Override
    public void onEditShow() {
        // Showing the panel hides the activity's tabs; onEditHide and dismiss do the reverse.
        if (mFilterLayout != null) {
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
    public void onEditUpdate() {
        // Unlike the show and hide callbacks, this one does not check for null, so FreeView must
        // not call it before onCreateView has assigned mFilterLayout.
        mFilterLayout.updateOriginPicture();
    }

    /**
     * tab显示隐藏
     */
    private void changeTabVisibility(boolean visibility) {
        StitchComponent activity = (StitchComponent) getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.changeTabLayoutState(visibility);
    }

    /**
     * loading显示隐藏
     */
    private void changeLoadingVisibility(boolean visibility) {
        StitchComponent activity = (StitchComponent) getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (visibility) {
            activity.onShow();
        } else {
            activity.onHide();
        }
    }

    @Override
    public boolean dismiss() {
        // Returns true when it closed a visible filter panel and false otherwise, leaving the
        // caller to handle the event.
        if (mFilterLayout != null && mFilterLayout.getVisibility() == View.VISIBLE) {
            mFilterLayout.hide();
            changeTabVisibility(true);
            return true;
        }
        return false;
    }

    @Override
    public void save4kResult() {
        if (mFreeFv != null) {
            // Success and failure both go through notifyActivityResult; a missing canvas is
            // reported as failure.
            mFreeFv.saveOrigin4KResult(new FreeView.SaveListener() {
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

    private void notifyActivityResult(boolean result, String path) {
        // The activity is captured when the save finishes; if the fragment is detached by then, no
        // result is posted.
        if (getActivity() != null) {
            StitchComponent activityRef = (StitchComponent) getActivity();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    activityRef.onSaveResult(result, path);
                }
            });
        }
    }

    @Override
    public void updateSavingState(boolean isSaving) {
        // isSaving is a field inherited from BaseStitchFragment.
        this.isSaving = isSaving;
    }

    @Override
    public void changePictureInternal(Bitmap newBitmap, String newOriginalPath, boolean synchronizeLayer, int oldIndex) {
        // A null replacement bitmap is ignored without telling the activity.
        if (newBitmap == null) {
            return;
        }

        if (mFreeFv != null) {
            mFreeFv.changeTargetContainerBitmap(oldIndex, newBitmap, newOriginalPath, synchronizeLayer);
        }

        // When synchronizeLayer is true, the filter panel is shown again for the replaced picture.
        if (synchronizeLayer) {
            mFilterLayout.show();
        }

    }

    @Override
    public String saveBitmap() {
        return null;
    }

    @Override
    public void notifyBorderAspectBackgroundResult(boolean result, FreeView.Mode mode) {
        // On success the canvas takes the new mode, lays out the free bitmaps again and gets
        // updateData(false); otherwise it gets updateData(true). backupData was called before the
        // aspect or blur activity was launched.
        if (result) {
            mMode = mode;
            mFreeFv.changeAspect(mode, StitchMemory.getFreeBitmaps());
            mFreeFv.updateData(false);
        } else {
            mFreeFv.updateData(true);
        }
    }


    @Override
    public void onFirstPageDetailsDataSuccess(ArrayList<FreeBackgroundBean> data) {
        // setData replaces the whole list, fixed entries included, and then re-appends
        // networkList.
        if (mAdapter != null) {
            mAdapter.setData(data);
        }
    }

    @Override
    public void onNextPageDetailsDataSuccess(ArrayList<FreeBackgroundBean> data) {
        // The guard is released and the page advances even for an empty page. For example, the
        // first pull asks for page 2, success makes mPageNum 3, and the next pull asks for page 3.
        isLoadFromNetwork = false;
        mPageNum++;
        if ((data != null && data.size() > 0)) {
            if (mAdapter != null) {
                // Entries are added to both lists so that a later setData from a first-page reload
                // keeps them after the new base list.
                mAdapter.addData(data);
                hasNextPage = true;
            }
        } else {
            // The text only changes in text mode; in gif mode the end of the list is marked only
            // by hasNextPage becoming false.
            if (mRightTv != null && !useGif) {
                mRightTv.setText("没有更多");
            }
            hasNextPage = false;
        }
    }

    @Override
    public void onNetworkItemDataSuccess(String sdPath, Bitmap bitmap) {
        // Handled the same way as MyNetworkBackgroundTask.onPostExecute: clear the busy flag, hide
        // loading, then apply the bitmap or show a toast.
        backgroundSetting = false;

        changeLoadingVisibility(false);
        if (bitmap != null) {
            mFreeFv.setNetworkBackground(bitmap, sdPath);
        } else {
            showToast("当前网络异常，图片下载失败");
        }
    }

    @Override
    public void onOriginItemDataSuccess(String path, Bitmap bitmap) {
        PELog.e("自由背景回调相应");
        backgroundSetting = false;

        // A blur result drops the stored network pages and resets mPageNum to 1, so the next pull
        // reloads the first page from cache.
        mAdapter.clearNetworkList();

        changeLoadingVisibility(false);
        if (bitmap != null) {
            mFreeFv.setBlurBackground(bitmap);
            mFreeFv.updateBlurOriginPath(path);
            // The blur strength starts at 50 for a newly applied blur background.
            mFreeFv.updateBlurProgress(50);
        }
    }

    @Override
    public void onError(String message, BackgroundCache.Type type) {
        showToast(message);
        // Only next-page errors release the load guard; other error types just show the toast.
        if (type == BackgroundCache.Type.FREE_DETAILS_NEXT_PAGE) {
            isLoadFromNetwork = false;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mFilterLayout.releaseListener();
        // cancel(true) may interrupt the download, and a cancelled AsyncTask skips onPostExecute,
        // so the loading overlay and busy flag are reset here instead.
        if (mTask != null && !mTask.isCancelled()) {
            if (mTask.cancel(true)) {
                changeLoadingVisibility(false);
            }
            backgroundSetting = false;
        }
        // Detaches this fragment from the BackgroundCache singleton after its views are gone.
        BackgroundCache.getInstance().releaseFromFree();
    }


    /**
     * itemList is what the strip shows. networkList keeps every page added through addData so that
     * setData can append them again after a new base list.
     */
    private class FreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<FreeBackgroundBean> itemList;

        // 存储网络列表的数据
        private ArrayList<FreeBackgroundBean> networkList;

        FreeAdapter() {
            itemList = new ArrayList<>();
            networkList = new ArrayList<>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.stitch_free_item, parent, false);
            return new FunctionHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FunctionHolder) {
                FunctionHolder functionHolder = (FunctionHolder) holder;
                FreeBackgroundBean itemData = itemList.get(position);
                functionHolder.setFunctionData(itemData);
                // The click listener keeps the position from bind time; every change calls
                // notifyDataSetChanged, so items are rebound with fresh positions.
                functionHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleFreeBackground(itemData, position);
                    }
                });
            }
        }

        // 各种点击事件
        private void handleFreeBackground(FreeBackgroundBean freeBackground, int pos) {

            // Taps are ignored while the filter panel is open, then while a download runs, then
            // while touches are disabled, in that order.
            if (mFilterLayout != null && mFilterLayout.getVisibility() == View.VISIBLE) {
                PELog.w("点击透传，请注意操作");
                return;
            }

            if (backgroundSetting) {
                showToast("当前网络环境较差，正在下载并设置背景图片,请稍后重试");
                return;
            }
            if (!FreeHelper.getInstance().getTouchState()) {
                STToastUtil.showMessage(getContext(), "正在处理中，请稍后。。。");
                return;
            }

            // The selection changes before the type is dispatched, even for entries that open an
            // activity.
            setSelectPosition(pos);

            // Types other than 1, 2 and 3 only change the selection.
            if (freeBackground.getType() == 1) {
                // 比例操作
                mFreeFv.backupData();
                FreeAspectActivity.launchFreeAspectActivity(getActivity(), mMode, mTemplate);
            } else if (freeBackground.getType() == 2) {
                // 模糊操作
                mFreeFv.backupData();
                FreeBlurActivity.launchFreeBlurActivity(getActivity(), mMode, mTemplate);
            } else if (freeBackground.getType() == 3) {
                // 网络操作
                changeLoadingVisibility(true);
                // The flag is set before execute so that a second tap is turned away until
                // onPostExecute clears it.
                backgroundSetting = true;
                mTask = new MyNetworkBackgroundTask();
                mTask.execute(freeBackground);
            }
        }

        private void setSelectPosition(int position) {
            // Position 0 (aspect) or an index outside the list clears every selection. For
            // example, tapping position 3 marks only item 3, and tapping position 0 leaves nothing
            // marked.
            if (position < 1 || position >= itemList.size()) {
                for (int i = 0; i < itemList.size(); i++) {
                    itemList.get(i).setSelect(false);
                }
            } else {
                for (int i = 0; i < itemList.size(); i++) {
                    if (i == position) {
                        itemList.get(i).setSelect(true);
                    } else {
                        itemList.get(i).setSelect(false);
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * These methods are synchronized on the adapter, so list replacement, appending and
         * clearing never overlap.
         */
        public synchronized void setData(ArrayList<FreeBackgroundBean> data) {
            itemList.clear();
            itemList.addAll(data);
            itemList.addAll(networkList);
            notifyDataSetChanged();
        }

        synchronized void addData(ArrayList<FreeBackgroundBean> data) {
            itemList.addAll(data);
            networkList.addAll(data);
            notifyDataSetChanged();
        }

        /**
         * Only networkList is emptied; entries already shown stay in itemList until the next
         * setData.
         */
        synchronized void clearNetworkList() {
            networkList.clear();
            mPageNum = 1;
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }
    }

    private class FunctionHolder extends RecyclerView.ViewHolder {
        private TextView aspectTv;
        private CorpImageView comingIv;
        private ImageView borderView;
        private TextView backgroundTv;

        private View lineView;
        View rootView;

        FunctionHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            comingIv = itemView.findViewById(R.id.backgroundItemIv);
            borderView = itemView.findViewById(R.id.backgroundBorderIv);
            aspectTv = itemView.findViewById(R.id.aspectName);
            backgroundTv = itemView.findViewById(R.id.backgroundNameTv);
            lineView = itemView.findViewById(R.id.lineView);

            // Thumbnails are drawn without rounded corners.
            comingIv.setDefaultRadius(0);
        }


        void setFunctionData(FreeBackgroundBean data) {
            if (data != null) {
                // The border shows the selected state, but for type 1 the next branch hides it
                // again.
                if (data.isSelect()) {
                    borderView.setVisibility(View.VISIBLE);
                } else {
                    borderView.setVisibility(View.INVISIBLE);
                }

                String text = data.getName();
                if (!TextUtils.isEmpty(text)) {
                    backgroundTv.setText(text);
                }

                // Type 1 shows a text label and divider, type 2 a drawable resource from
                // getBitmap, and any other type a downloaded thumbnail.
                if (data.getType() == 1) {
                    comingIv.setVisibility(View.GONE);
                    borderView.setVisibility(View.GONE);
                    aspectTv.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                } else if (data.getType() == 2) {
                    comingIv.setVisibility(View.VISIBLE);
                    aspectTv.setVisibility(View.GONE);
                    comingIv.setImageResource(data.getBitmap());
                    lineView.setVisibility(View.GONE);
                } else {
                    comingIv.setVisibility(View.VISIBLE);
                    aspectTv.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                    // A thumbnail file that exists locally is loaded first, otherwise the URL;
                    // both show the default icon as placeholder and on error.
                    if (!TextUtils.isEmpty(data.getThumbPath()) && new File(data.getThumbPath()).exists()) {
                        Glide.with(StitchMemory.getContext())
                                .load(data.getThumbPath())
                                .apply(new RequestOptions()
                                        .placeholder(R.mipmap.st_default_icon)
                                        .error(R.mipmap.st_default_icon))
                                .into(comingIv);
                    } else {
                        Glide.with(StitchMemory.getContext())
                                .load(data.getThumbUrl())
                                .apply(new RequestOptions()
                                        .placeholder(R.mipmap.st_default_icon)
                                        .error(R.mipmap.st_default_icon))
                                .into(comingIv);
                    }
                }
            }
        }
    }

    /**
     * 下载网络背景图片，优先读取本地缓存
     */
    private class MyNetworkBackgroundTask extends AsyncTask<FreeBackgroundBean, Void, Bitmap> {

        /**
         * Set in doInBackground and read in onPostExecute, so the background is applied with the
         * bean's getUrl value.
         */
        private String url;

        @Override
        protected Bitmap doInBackground(FreeBackgroundBean... params) {

            FreeBackgroundBean bean = params[0];
            if (bean == null) {
                STLog.d("save -- Bitmap doInBackground---null");
                return null;
            }
            url = bean.getUrl();
            STLog.d("save -- url=" + url);
            // The disk cache key is derived from getUrl, but a cache miss downloads getDisplayUrl,
            // so both values of one bean point to the same cached file.
            String sdPath = FileUtils.getCachePath(ImageLoader.hashKeyFromUri(bean.getUrl()));

            STLog.d("save -- sd_path=" + sdPath);
            Bitmap bitmap = FileUtil.getBitmap(sdPath);
            if (bitmap == null) {
                STLog.d("save -- bitmap is null =" + bean.getDisplayUrl());
                bitmap = ImageLoader.downloadBitmap(bean.getDisplayUrl());
                if (bitmap != null) {
                    // Saved under the same key, so tapping the same entry again reads from disk
                    // instead of the network.
                    FileUtils.saveBitmapWithRecycle(ImageLoader.hashKeyFromUri(bean.getUrl()), bitmap, false);
                }
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread; the overlay and busy flag are reset before the result is
            // applied, so a failed download also unblocks taps.
            backgroundSetting = false;

            changeLoadingVisibility(false);
            if (bitmap != null) {
                mFreeFv.setNetworkBackground(bitmap, url);
            } else {
                showToast("当前网络异常，图片下载失败");
            }
        }
    }
}
