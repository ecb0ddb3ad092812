/*
 * Runs the screen that picks a background for a stitched template image and returns the chosen
 * layout mode to the caller. A bottom list of groups opens one of two panels: a blur panel, which
 * blurs one of the template's own photos on a background thread, or a details panel, which lists
 * network backgrounds that BackgroundCache loads and that are read from a disk cache or
 * downloaded. Each result is drawn by TemplateView and recorded in the TemplateHelper singleton as
 * a path, a blur value and a type flag. The mDialog field tracks which panel is open, and back,
 * close and confirm use it to undo or keep the temporary background.
 */
package com.galmelix.hzx.pesdk.ui.picstitch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.adapter.decoration.STBackgroundDecoration;
import com.galmelix.hzx.pesdk.adapter.decoration.STBlurDecoration;
import com.galmelix.hzx.pesdk.adapter.holder.STBackgroundHolder;
import com.galmelix.hzx.pesdk.adapter.holder.STNetworkBackgroundHolder;
import com.galmelix.hzx.pesdk.bean.STBackgroundBean;
import com.galmelix.hzx.pesdk.bean.STNetworkBackgroundBean;
import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.core.image.ImageLoader;
import com.galmelix.hzx.pesdk.core.utils.PELog;
import com.galmelix.hzx.pesdk.db.BackgroundDatabase;
import com.galmelix.hzx.pesdk.navigator.StitchComponent;
import com.galmelix.hzx.pesdk.utils.BackgroundCache;
import com.galmelix.hzx.pesdk.utils.FileUtil;
import com.galmelix.hzx.pesdk.utils.STToastUtil;
import com.galmelix.hzx.pesdk.view.stitchview.CorpImageView;
import com.galmelix.hzx.pesdk.view.stitchview.DiscreteTextSeekBar;
import com.galmelix.hzx.pesdk.view.stitchview.TemplateView;
import com.galmelix.hzx.pesdk.view.stitchview.function.template.Vessel;
import com.galmelix.hzx.pesdk.view.stitchview.utils.FileUtils;
import com.galmelix.hzx.pesdk.view.stitchview.utils.TemplateHelper;
import com.galmelix.hzx.pesdk.utils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The activity is its own click, seek-bar, picture-edit, swap and cache listener, so callbacks
 * from TemplateView and BackgroundCache land on the methods below. It is registered with
 * BackgroundCache in onCreate and released in onDestroy.
 */
public class TemplateBackgroundActivity extends FragmentActivity implements View.OnClickListener, DiscreteTextSeekBar.ProgressChangeListener, TemplateView.EditPicListener, TemplateView.SwapListener, BackgroundCache.TemplateBackgroundCallback {
    private ViewGroup mBlurLayout;
    private ViewGroup mBackgroundLayout;
    private ViewGroup mDetailsLayout;
    private PopupWindow mWindow;
    private TemplateView mStitchView;
    private BackgroundAdapter mBackgroundAdapter;
    private BlurAdapter mBlurAdapter;
    private BackgroundDetailsAdapter mBackgroundDetailsAdapter;
    private BlurBackgroundTask mBackgroundTask;
    private MyNetworkBackgroundTask myNetworkBackgroundTask;
    private ArrayList<PreviewBean> previewBeans;
    /**
     * Template geometry passed in by the caller as a serializable float[][]. It is handed
     * unchanged to TemplateView.refresh together with mMode.
     */
    private float template[][];
    private TemplateView.Mode mMode;
    private RecyclerView blurRecyclerView;
    private DiscreteTextSeekBar blurSb;
    private RecyclerView networkBackgroundItemRv;
    private TextView mNetworkTitleTv;
    private LinearLayout mProgressLl;
    /**
     * Index of the last tapped network background in the details panel. resetLastPosition sets it
     * to -1 each time the panel is opened, so the first tap on any item, even item 0, starts a
     * load.
     */
    private int mLastPosition;
    /**
     * Passed to MyNetworkBackgroundTask as updateDatabase. Because it is true, a freshly
     * downloaded background is written to the cache and its sizing path is stored in the database.
     */
    private final boolean NEED_SAVE_PICTURE = true;
    /**
     * Bound to the main looper so that MyNetworkBackgroundTask can move results from its worker
     * thread back onto the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Packs the mode and template geometry as extras and starts the activity for a result. The
     * caller later receives RESULT_OK or RESULT_CANCELED under TEMPLATE_BACKGROUND_REQUEST, with
     * the mode extra written back by goBack.
     */
    public static void startBackgroundActivity(Activity activity, TemplateView.Mode mode, float template[][]) {
        Intent intent = new Intent(activity, TemplateBackgroundActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("template", template);
        activity.startActivityForResult(intent, StitchComponent.TEMPLATE_BACKGROUND_REQUEST);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up and the cache callback is set before initBackgroundItem. That method
        // requests the group list at once, so onGroupDataSuccess needs mBackgroundAdapter to be in
        // place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stitch_activity_background);
        mStitchView = findViewById(R.id.stitchView_background);
        mBlurLayout = findViewById(R.id.layout_background_blur);
        mDetailsLayout = findViewById(R.id.layout_background_details);
        mBackgroundLayout = findViewById(R.id.bottom_layout);
        ImageView mBackgroundCloseIv = findViewById(R.id.backgroundCloseIv);
        ImageView mBackgroundConformIv = findViewById(R.id.backgroundConformIv);
        RecyclerView backgroundItemRv = findViewById(R.id.backgroundItemRv);
        mProgressLl = findViewById(R.id.progressLl);
        BackgroundCache.getInstance().setTemplateBackgroundCallback(this);
        initBackgroundItem(backgroundItemRv);
        mBackgroundCloseIv.setOnClickListener(this);
        mBackgroundConformIv.setOnClickListener(this);
        mStitchView.setEditPicListener(this);
        mStitchView.setSwapListener(this);
        // initData comes last because it reads the intent extras and the template bitmaps from
        // StitchMemory that the refresh needs.
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mMode = (TemplateView.Mode) intent.getSerializableExtra("mode");
            // Both extras are read only when an intent exists. Without one, mMode and template
            // stay null and are still passed to refresh.
            template = (float[][]) intent.getSerializableExtra("template");
        }
        // The bitmaps field is replaced here with the shared template bitmaps. The BlurAdapter and
        // the preview beans built later are sized and filled from this list.
        bitmaps = StitchMemory.getTemplateBitmaps();
        // View.post defers the refresh until the view is attached, so TemplateView draws the
        // template with its real layout rather than during onCreate.
        mStitchView.post(new Runnable() {
            @Override
            public void run() {
                mStitchView.resetListener();
                mStitchView.refresh(mMode, template, bitmaps, false, false, false);
            }
        });
    }

    /**
     * Sets up the horizontal group list with a spacing decoration of 20 and then starts the
     * asynchronous group request.
     */
    private void initBackgroundItem(RecyclerView recyclerView) {
        mBackgroundAdapter = new BackgroundAdapter(getApplicationContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        STBackgroundDecoration decoration = new STBackgroundDecoration(20);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(mBackgroundAdapter);
        getBackgroundGroup();
    }

    private void getBackgroundGroup() {
        // Only starts the request. The data comes back through onGroupDataSuccess, or through
        // onError on failure.
        BackgroundCache.getInstance().retrieveTemplateBackgroundGroupCache();
    }


    @Override
    public void onGroupDataSuccess(ArrayList<STBackgroundBean> data) {
        if (mBackgroundAdapter != null) {
            mBackgroundAdapter.setData(data);
        }
    }

    @Override
    public void onDetailsDataSuccess(ArrayList<STNetworkBackgroundBean> detailsList) {
        // With a live adapter and a non-null list, the details are shown and the first item is
        // marked selected. A null list empties the adapter and makes TemplateHelper recover its
        // data and then back it up again.
        if (mBackgroundDetailsAdapter != null && null != detailsList) {
            mBackgroundDetailsAdapter.setData(detailsList);
        } else {
            if (mBackgroundDetailsAdapter != null) {
                mBackgroundDetailsAdapter.clearData();
            }
            TemplateHelper.getInstance().recoverData();
            TemplateHelper.getInstance().backupData();
        }
    }


    @Override
    public void onDetailsItemDataSuccess(Bitmap bitmap, String back_path, String uuEid) {
        mProgressLl.setVisibility(View.GONE);

        backgroundSetting = false;
        mProgressLl.setVisibility(View.GONE);
        // A null bitmap only hides the progress view and keeps the current background.
        if (bitmap != null) {
            mStitchView.setBitmapBackground(bitmap);
            TemplateHelper.getInstance().changeBackgroundDrawColor(false);
            TemplateHelper.getInstance().updateBackgroundType(true);
            TemplateHelper.getInstance().updateBackgroundOriginPath(back_path);
            mStitchView.invalidate();
        }
    }

    @Override
    public void onError(String errorMessage, BackgroundCache.Type type) {
        // Every failure reported by BackgroundCache is shown as a toast, whatever its type.
        showToast(errorMessage);
    }


    @Override
    public void onChange(int progress) {
        float blur = 0f;
        if (progress == 0) {
            blur = 0.1f;
        } else {
            blur = progress;
        }
        // Re-blurs only when a background is already shown and a source photo has been chosen. The
        // stored blur value is the unscaled progress, while the task gets the scaled radius.
        if (mStitchView.getBackgroundBitmap() != null && mBackgroundSource != null) {
            TemplateHelper.getInstance().updateBackgroundBlur(blur);
            mBackgroundTask = new BlurBackgroundTask(blur * 25f / 100);
            mBackgroundTask.execute(mBackgroundSource);
            mProgressLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Position 0 of the group list is reserved for the blur panel and is identified by the id
     * "-1". Any other position opens the details panel with that group's id and tag name, and
     * out-of-range positions are ignored.
     */
    public void dispatchTargetClick(int position) {
        if (position == 0) {
            showBackgroundLayout(BACKGROUND_BLUR, "-1", "模糊背景");
        } else {
            STBackgroundBean backgroundBean = mBackgroundAdapter.getTargetBean(position);
            if (null != backgroundBean) {
                showBackgroundLayout(BACKGROUND_DETAILS, backgroundBean.getId(), backgroundBean.getTagName());
            }
        }
    }

    @Override
    public void onEditPicture() {
        if (mBlurAdapter != null && mDialog == 1) {
            int editPos = mStitchView.getEditPicPosition();
            mBlurAdapter.setSelect(editPos);
            Vessel vessel = TemplateHelper.getInstance().getVessels().get(editPos);
            if (vessel != null) {
                int currIndex = vessel.transformer.originIndex;
                mBlurAdapter.setSelect(currIndex);
                String back_path = StitchMemory.getTemplatePaths().get(currIndex);
                TemplateHelper.getInstance().updateBackgroundOriginPath(back_path);
                Bitmap bitmap = null;
                // The bitmap index is checked against the list size so that a vessel whose
                // originIndex runs past the bitmaps leaves the background unchanged.
                if (vessel.transformer.originIndex < StitchMemory.getTemplateBitmaps().size()) {
                    bitmap = StitchMemory.getTemplateBitmaps().get(vessel.transformer.originIndex);
                }
                if (bitmap != null) {
                    TemplateHelper.getInstance().updateBackgroundBlur(50f);
                    if (blurSb != null) {
                        blurSb.setProgress(50);
                    }
                    mBackgroundSource = bitmap;
                    mBackgroundTask = new BlurBackgroundTask(50 * 0.25f);
                    mBackgroundTask.execute(bitmap);
                    mProgressLl.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onSwap() {
        if (mDialog == 1) {
            Vessel currVessel = TemplateHelper.getInstance().getSelectVessel();
            if (blurSb != null) {
                blurSb.setProgress(50);
            }
            if (currVessel != null) {
                int currIndex = currVessel.transformer.originIndex;
                if (mBlurAdapter != null) {
                    mBlurAdapter.setSelect(currIndex);
                }
                String back_path = StitchMemory.getTemplatePaths().get(currIndex);
                TemplateHelper.getInstance().updateBackgroundOriginPath(back_path);
                Bitmap bitmap = null;
                if (currVessel.transformer.originIndex < StitchMemory.getTemplateBitmaps().size()) {
                    bitmap = StitchMemory.getTemplateBitmaps().get(currVessel.transformer.originIndex);
                }
                if (bitmap != null) {
                    TemplateHelper.getInstance().updateBackgroundBlur(50f);
                    mBackgroundSource = bitmap;
                    mBackgroundTask = new BlurBackgroundTask(50 * 0.25f);
                    mBackgroundTask.execute(bitmap);
                    mProgressLl.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onCancelEdit() {

    }

    /**
     * Closes any open panel, writes the current mode back into the launching intent and finishes.
     * save decides between RESULT_OK and RESULT_CANCELED.
     */
    private void goBack(boolean save) {
        if (mDialog == 1 || mDialog == 2) {
            showBottomGroup();
        }
        Intent intent = getIntent();
        intent.putExtra("mode", mMode);
        if (save) {
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }

    /**
     * Hides both panels, shows the group list and resets mDialog to 0. This is the only method
     * that moves mDialog back from 1 or 2 to 0.
     */
    private void showBottomGroup() {
        mBlurLayout.setVisibility(View.GONE);
        mDetailsLayout.setVisibility(View.GONE);
        mBackgroundLayout.setVisibility(View.VISIBLE);
        mDialog = 0;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until TemplateView reports its data loaded. With a panel open, it closes
        // the panel and restores the last bitmap through TemplateHelper. Otherwise it leaves the
        // activity as a cancel.
        if (mStitchView != null && mStitchView.isDataLoadedReady()) {
            if (mDialog == 1 || mDialog == 2) {
                showBottomGroup();
                TemplateHelper.getInstance().recoverLastBitmap();
                mStitchView.invalidate();
            } else {
                goBack(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // All buttons are ignored until the view's data is loaded, so the template cannot be
        // confirmed or rolled back half-built.
        if (mStitchView != null && mStitchView.isDataLoadedReady()) {
            int id = view.getId();
            if (id == R.id.backgroundCloseIv) {
                // The close button finishes with RESULT_CANCELED, the confirm button with RESULT_OK.
                goBack(false);
            } else if (id == R.id.backgroundConformIv) {
                goBack(true);
            } else if (id == R.id.blurCloseIv) {
                // Closing a panel restores the bitmap saved before the panel changed it.
                showBottomGroup();
                if (null != mStitchView) {
                    mStitchView.recoverLastBitmap();
                }
            } else if (id == R.id.blurConformIv) {
                if (null != mStitchView) {
                    // Confirming keeps the panel's background as the new temporary bitmap before
                    // the panel closes. A later close then rolls back to this state.
                    mStitchView.updateTempBitmap();
                }
                showBottomGroup();
            } else if (id == R.id.networkBackgroundCloseIv) {
                showBottomGroup();
                if (null != mStitchView) {
                    mStitchView.recoverLastBitmap();
                }
            } else if (id == R.id.networkBackgroundConformIv) {
                if (null != mStitchView) {
                    mStitchView.updateTempBitmap();
                }
                showBottomGroup();
            }
        }

    }

    private void showToast(String message) {
        STToastUtil.showMessage(this, message);
    }

    /**
     * 0: bottom group shown, 1: blur panel shown, 2: network details panel shown
     */
    private int mDialog = 0;

    /**
     * Switches the bottom area to the requested panel and sets mDialog to 1 or 2. It then prepares
     * that panel: the blur panel starts a default blur and fills the preview list, and the details
     * panel loads the group's items.
     */
    private void showBackgroundLayout(int type, String id, String title) {
        if (type == BACKGROUND_BLUR) {
            mDialog = 1;
            mBackgroundLayout.setVisibility(View.GONE);
            mBlurLayout.setVisibility(View.VISIBLE);
        } else if (type == BACKGROUND_DETAILS) {
            mDialog = 2;
            mBackgroundLayout.setVisibility(View.GONE);
            mDetailsLayout.setVisibility(View.VISIBLE);
        }

        if (type == BACKGROUND_BLUR) {
            // Called before the blur views are first looked up. On the first opening blurSb is
            // still null, so the seek bar is set to 50 by the setup block below instead.
            changeBackground();
            // Views, listeners and seek-bar labels are set up only on the first opening of the
            // blur panel, so later openings do not register the rules a second time.
            if (blurRecyclerView == null) {
                blurRecyclerView = findViewById(R.id.blurItemRv);
                blurSb = findViewById(R.id.blurSb);
                ImageView closeIv = findViewById(R.id.blurCloseIv);
                ImageView conformIv = findViewById(R.id.blurConformIv);
                closeIv.setOnClickListener(this);
                conformIv.setOnClickListener(this);
                blurSb.setProgressChangeListener(this);
                // Progress is shown scaled by 0.01, so the labels 0 to 1 stand for raw progress 0
                // to 100, which onChange receives. The start value of 50 sits at the 0.5 label.
                blurSb.setProgressScaleFactor(0.01f);
                blurSb.setDiscreteStepAndLength(100, 4);
                blurSb.setTextSeekingVisible(false);
                blurSb.addRules(0.0f, "0");
                blurSb.addRules(0.25f, "0.25");
                blurSb.addRules(0.5f, "0.5");
                blurSb.addRules(0.75f, "0.75");
                blurSb.addRules(1.0f, "1");
                blurSb.setProgress(50);
            }
            initPreviewRv(blurRecyclerView);
        } else if (type == BACKGROUND_DETAILS) {
            // The details views are also found once. mNetworkTitleTv being null marks the first
            // opening.
            if (mNetworkTitleTv == null) {
                mNetworkTitleTv = findViewById(R.id.networkBorderTitleTv);
                ImageView closeIv = findViewById(R.id.networkBackgroundCloseIv);
                ImageView conformIv = findViewById(R.id.networkBackgroundConformIv);
                networkBackgroundItemRv = findViewById(R.id.networkBackgroundItemRv);
                closeIv.setOnClickListener(this);
                conformIv.setOnClickListener(this);
            }
            // An empty title keeps the text shown from the previous group.
            if (!TextUtils.isEmpty(title)) {
                mNetworkTitleTv.setText(title);
            }
            initNetWorkBackground(networkBackgroundItemRv, id);
        }
    }

    /**
     * Creates the details adapter and its layout once, then on every opening clears the list and
     * the last tap before requesting the group's items by id. Results arrive through
     * onDetailsDataSuccess.
     */
    private void initNetWorkBackground(RecyclerView recyclerView, String id) {
        PELog.e("1、加载新的背景详情布局");
        if (mBackgroundDetailsAdapter == null) {
            mBackgroundDetailsAdapter = new BackgroundDetailsAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            STBackgroundDecoration decoration = new STBackgroundDecoration(20);
            recyclerView.addItemDecoration(decoration);
            recyclerView.setAdapter(mBackgroundDetailsAdapter);
        }
        mBackgroundDetailsAdapter.resetLastPosition();
        mBackgroundDetailsAdapter.setData(new ArrayList<>());
        mBackgroundDetailsAdapter.notifyDataSetChanged();
        BackgroundCache.getInstance().retrieveTemplateBackgroundDetailsCache(id);
    }

    /**
     * 改变现有的底图背景
     */
    private void changeBackground() {
        // Picks the photo to blur when the blur panel opens: the selected vessel, or if none is
        // selected, the vessel whose origin index is 0. The blur value and seek bar are reset to
        // 50 either way.
        Vessel currVessel = TemplateHelper.getInstance().getSelectVessel();
        TemplateHelper.getInstance().updateBackgroundBlur(50f);
        if (blurSb != null) {
            blurSb.setProgress(50);
        }
        if (currVessel != null) {
            int currIndex = currVessel.transformer.originIndex;
            Bitmap bitmap = null;
            String back_path = StitchMemory.getTemplatePaths().get(currIndex);
            TemplateHelper.getInstance().updateBackgroundOriginPath(back_path);
            if (currVessel.transformer.originIndex < StitchMemory.getTemplateBitmaps().size()) {
                bitmap = StitchMemory.getTemplateBitmaps().get(currVessel.transformer.originIndex);
            }
            if (bitmap != null) {
                mBackgroundSource = bitmap;
                // The default radius 50 * 0.25f equals 12.5, the radius onChange computes for
                // progress 50.
                mBackgroundTask = new BlurBackgroundTask(50 * 0.25f);
                mBackgroundTask.execute(bitmap);
                mProgressLl.setVisibility(View.VISIBLE);
            }
        } else {
            Vessel originIndexVessel = TemplateHelper.getInstance().getOriginIndexVessel(0);
            if (null != originIndexVessel) {
                int currIndex = originIndexVessel.transformer.originIndex;
                String back_path = StitchMemory.getTemplatePaths().get(currIndex);
                TemplateHelper.getInstance().updateBackgroundOriginPath(back_path);
                Bitmap bitmap = null;
                if (originIndexVessel.transformer.originIndex < StitchMemory.getTemplateBitmaps().size()) {
                    bitmap = StitchMemory.getTemplateBitmaps().get(originIndexVessel.transformer.originIndex);
                }
                if (bitmap != null) {
                    mBackgroundSource = bitmap;
                    mBackgroundTask = new BlurBackgroundTask(50 * 0.25f);
                    mBackgroundTask.execute(bitmap);
                    mProgressLl.setVisibility(View.VISIBLE);
                }
            }
        }

    }


    /**
     * A new BlurAdapter is created each time the blur panel opens. The item decoration is added
     * only when none exists, so spacing does not pile up on the reused RecyclerView.
     */
    private void initPreviewRv(RecyclerView recyclerView) {
        mBlurAdapter = new BlurAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (recyclerView.getItemDecorationCount() == 0) {
            STBlurDecoration decoration = new STBlurDecoration(14);
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setAdapter(mBlurAdapter);
        // Preview beans are built once from the template bitmaps and reused, so selection flags
        // from an earlier opening carry over until setSelect rewrites them.
        if (null == previewBeans) {
            previewBeans = new ArrayList<>(bitmaps.size());
            for (Bitmap bitmap : bitmaps) {
                PreviewBean bean = new PreviewBean(bitmap);
                previewBeans.add(bean);
            }
        }
        mBlurAdapter.setData(previewBeans);
        //模糊背景打开获取当前选择框中的数据并检测
        if (mStitchView != null && mStitchView.getEditPicPosition() != -1) {
            int currIndex = mStitchView.getEditPicPosition();
            Vessel tagetVessel = TemplateHelper.getInstance().getTargetVessel(currIndex);
            if (tagetVessel != null) {
                int position = tagetVessel.transformer.originIndex;
                mBlurAdapter.setSelect(position);
            } else {
                mBlurAdapter.setSelect(0);
            }
        } else {
            mBlurAdapter.setSelect(0);
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the BackgroundCache listener and cancels any blur or download still running. A
        // late result could otherwise touch views of a finished activity.
        super.onDestroy();
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        }
        BackgroundCache.getInstance().releaseFromTemplate();
        mWindow = null;
        if (mBackgroundTask != null && !mBackgroundTask.isCancelled()) {
            mBackgroundTask.cancel(true);
            mBackgroundTask = null;
        }
        if (myNetworkBackgroundTask != null && !myNetworkBackgroundTask.isCancelled()) {
            myNetworkBackgroundTask.cancel(true);
            myNetworkBackgroundTask = null;
        }
        if (mProgressLl != null) {
            mProgressLl.setVisibility(View.GONE);
        }
    }

    /**
     * One row of the blur preview list: a template bitmap plus the flag that tells BlurHolder
     * whether to show the selection border.
     */
    public class PreviewBean {
        private boolean isSelect;
        private Bitmap image;

        public PreviewBean() {
        }

        PreviewBean(Bitmap image) {
            this.image = image;
        }

        public Bitmap getImage() {
            return image;
        }

        public void setImage(Bitmap image) {
            this.image = image;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }

    /**
     * Lists the template photos that can serve as the blur source. Tapping one makes it the
     * background at the default blur of 50.
     */
    private class BlurAdapter extends RecyclerView.Adapter {
        /**
         * The initial capacity comes from the outer bitmaps list, which initData has already
         * filled by the time this adapter is created.
         */
        private ArrayList<PreviewBean> mData = new ArrayList<>(bitmaps.size());

        BlurAdapter() {
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            RecyclerView.ViewHolder viewHolder =
                    new BlurHolder(LayoutInflater.from(TemplateBackgroundActivity.this).
                            inflate(R.layout.stitch_blur_preview_item, viewGroup, false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
            if (viewHolder instanceof BlurHolder) {
                BlurHolder holder = (BlurHolder) viewHolder;
                holder.setData(mData.get(position));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tap first clears any cell editing state, so that a later
                        // onEditPicture, not this tap, decides the next source.
                        setSelect(position);
                        if (mStitchView.getEditPicPosition() != -1) {
                            mStitchView.onUpdateClickPosition(-1);
                            TemplateHelper.getInstance().clearSingleClickVessel();
                            mStitchView.invalidate();
                        }
                        ArrayList<Bitmap> bitmaps = StitchMemory.getTemplateBitmaps();
                        ArrayList<String> paths = StitchMemory.getTemplatePaths();
                        // The position is used as an index into both the bitmaps and the paths, so
                        // it must be in range for each. Otherwise the tap only changes the
                        // highlight.
                        if (null != bitmaps && null != paths &&
                                bitmaps.size() > position && paths.size() > position) {
                            String back_path = paths.get(position);
                            TemplateHelper.getInstance().updateBackgroundOriginPath(back_path);
                            Bitmap bitmap = bitmaps.get(position);
                            if (bitmap != null) {
                                TemplateHelper.getInstance().updateBackgroundBlur(50f);
                                if (blurSb != null) {
                                    blurSb.setProgress(50);
                                }
                                mBackgroundSource = bitmap;
                                mBackgroundTask = new BlurBackgroundTask(50 * 0.25f);
                                mBackgroundTask.execute(bitmap);
                                mProgressLl.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                });
            }
        }

        /**
         * Marks exactly one bean as selected and redraws. Positions outside 0..size-1 are ignored,
         * so nothing changes.
         */
        private void setSelect(int position) {
            int size = mData.size();
            if (position >= 0 && position < size) {
                for (int index = 0; index < size; index++) {
                    PreviewBean bean = mData.get(index);
                    if (index == position) {
                        bean.setSelect(true);
                    } else {
                        bean.setSelect(false);
                    }
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Copies the beans into the adapter's own list without notifying. Callers rely on the
         * setSelect that follows to refresh the view.
         */
        public void setData(ArrayList<PreviewBean> data) {
            if (null != data) {
                mData.clear();
                mData.addAll(data);
            }
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }


    /**
     * Shows one preview photo, with the selection border visible only for the selected bean.
     */
    private class BlurHolder extends RecyclerView.ViewHolder {
        CorpImageView previewIv;
        View selectView;
        View itemView;

        BlurHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            previewIv = itemView.findViewById(R.id.blurPreviewIv);
            selectView = itemView.findViewById(R.id.selectBorderView);
        }


        /**
         * A null bean leaves the holder showing whatever it last displayed.
         */
        public void setData(PreviewBean bean) {
            if (bean != null) {
                previewIv.setImageBitmap(bean.getImage());
                if (bean.isSelect()) {
                    selectView.setVisibility(View.VISIBLE);
                } else {
                    selectView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 背景内部的详情列表
     */
    private class BackgroundDetailsAdapter extends RecyclerView.Adapter {
        /**
         * Network backgrounds of the current group. The selection flag is stored on each bean.
         */
        private ArrayList<STNetworkBackgroundBean> itemList = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            RecyclerView.ViewHolder viewHolder =
                    new STNetworkBackgroundHolder(LayoutInflater.from(TemplateBackgroundActivity.this).
                            inflate(R.layout.stitch_layout_background_details, viewGroup, false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
            if (viewHolder instanceof STNetworkBackgroundHolder) {
                final STNetworkBackgroundHolder holder = (STNetworkBackgroundHolder) viewHolder;
                final STNetworkBackgroundBean backgroundBean = itemList.get(position);
                holder.setData(backgroundBean, getApplicationContext());
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // While a download or cache load is in progress, further taps get a toast
                        // and return. A repeat tap on the item already applied is also ignored.
                        if (backgroundSetting) {
                            showToast("当前网络环境较差，正在下载并设置背景图片,请稍后重试");
                            return;
                        }
                        if (position == mLastPosition) {
                            return;
                        }
                        mLastPosition = position;
                        resetSelect(position);
                        // Each accepted tap starts a new task and sets the busy flag. showBitmap
                        // or onDetailsItemDataSuccess clears the flag later on the UI thread.
                        myNetworkBackgroundTask = new MyNetworkBackgroundTask(NEED_SAVE_PICTURE);
                        myNetworkBackgroundTask.execute(backgroundBean);
                        mProgressLl.setVisibility(View.VISIBLE);
                        backgroundSetting = true;
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        /**
         * New data marks item 0 as selected but leaves mLastPosition as it was. After
         * resetLastPosition it is -1, so a first tap on item 0 is still applied.
         */
        public void setData(ArrayList<STNetworkBackgroundBean> data) {
            itemList.clear();
            itemList.addAll(data);
            resetSelect(0);
        }

        public void clearData() {
            itemList.clear();
            notifyDataSetChanged();
        }

        /**
         * Does nothing on an empty list. Otherwise it selects only the given index, and an
         * out-of-range index clears every selection.
         */
        void resetSelect(int position) {
            if (itemList != null && itemList.size() != 0) {
                int size = itemList.size();
                for (int index = 0; index < size; index++) {
                    if (index == position) {
                        itemList.get(index).setSelect(true);
                    } else {
                        itemList.get(index).setSelect(false);
                    }
                }
                notifyDataSetChanged();
            }
        }

        void resetLastPosition() {
            mLastPosition = -1;
        }
    }

    /**
     * 背景列表
     */
    private class BackgroundAdapter extends RecyclerView.Adapter {
        /**
         * Group entries from BackgroundCache. The entry at position 0 opens the blur panel.
         */
        private ArrayList<STBackgroundBean> itemList = new ArrayList<>();
        private Context context;

        BackgroundAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            RecyclerView.ViewHolder viewHolder =
                    new STBackgroundHolder(LayoutInflater.from(context).
                            inflate(R.layout.stitch_background_item, viewGroup, false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
            if (viewHolder instanceof STBackgroundHolder) {
                STBackgroundHolder holder = (STBackgroundHolder) viewHolder;
                holder.setData(itemList.get(position), getApplicationContext());
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dispatchTargetClick(position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        public void setData(ArrayList<STBackgroundBean> data) {
            itemList.clear();
            itemList.addAll(data);
            notifyDataSetChanged();
        }

        /**
         * Returns null for positions outside the list, and dispatchTargetClick then skips the tap.
         */
        STBackgroundBean getTargetBean(int position) {
            if (position >= 0 && position < itemList.size()) {
                return itemList.get(position);
            }
            return null;
        }
    }

    /**
     * 背景模糊Task
     */
    private class BlurBackgroundTask extends AsyncTask<Bitmap, Void, Bitmap> {
        /**
         * Blur radius handed to BitmapUtils.blur. Callers derive it as the blur value × 0.25.
         */
        private float radius;

        BlurBackgroundTask(float radius) {
            this.radius = radius;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The progress view is hidden even when the blur failed. A null result keeps the
            // previous background.
            mProgressLl.setVisibility(View.GONE);
            if (bitmap != null && mStitchView != null) {
                mStitchView.setBitmapBackground(bitmap);
                TemplateHelper.getInstance().changeBackgroundDrawColor(false);
                // false marks the background as a blurred template photo, unlike the network
                // images, which use true.
                TemplateHelper.getInstance().updateBackgroundType(false);
                mStitchView.invalidate();
            }
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            // Only the first argument is used. A null or recycled source gives a null result
            // instead of a blur on freed pixels.
            Bitmap bitmap = bitmaps[0];
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            }
            return BitmapUtils.blur(getApplicationContext(), bitmap, radius);
        }
    }

    /**
     * Template bitmaps taken from StitchMemory in initData. The empty list exists only until then.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * 模糊背景底图图片
     */
    private Bitmap mBackgroundSource;
    private static final int BACKGROUND_BLUR = 0x05;
    private static final int BACKGROUND_DETAILS = 0x06;

    /**
     * Loads a network background off the UI thread. The cache file named by the hash of the bean's
     * path is read first, and the sizing URL is downloaded only when that file is missing.
     */
    private class MyNetworkBackgroundTask extends AsyncTask<STNetworkBackgroundBean, Void, Void> {

        private STNetworkBackgroundBean backgroundBean;
        private boolean updateDatabase;

        public MyNetworkBackgroundTask(boolean updateDatabase) {
            this.updateDatabase = updateDatabase;
        }

        @Override
        protected Void doInBackground(STNetworkBackgroundBean... detailsBeans) {
            this.backgroundBean = detailsBeans[0];
            if (backgroundBean != null) {
                String path = FileUtils.getCachePath(ImageLoader.hashKeyFromUri(backgroundBean.getPath()));
                File file = null;
                if (!TextUtils.isEmpty(path)) {
                    file = new File(path);
                }
                if (file != null && file.exists()) {
                    Bitmap bitmap = FileUtil.getBitmap(path);
                    showBitmap(bitmap);
                } else {
                    // A download is shown first and only then saved. The saved file path goes into
                    // the bean's sizing resource and the database row, so the next tap finds the
                    // cache file.
                    Bitmap bitmap = ImageLoader.downloadBitmap(backgroundBean.getSizingPath());
                    showBitmap(bitmap);
                    if (updateDatabase && bitmap != null) {
                        String filePath = FileUtils.saveBitmapWithRecycle(ImageLoader.hashKeyFromUri(backgroundBean.getPath()), bitmap, false);
                        if (!TextUtils.isEmpty(filePath)) {
                            backgroundBean.setSizingRes(filePath);
                            BackgroundDatabase.getInstance().templateBackgroundDetailsDao().updateBackgroundItem(backgroundBean);
                        }
                    }
                }
            }
            // The result is returned through showBitmap, not onPostExecute, so the task itself
            // yields nothing.
            return null;
        }


        /**
         * Posts to the main-looper handler because it is called from doInBackground. The runnable
         * always clears the busy flag and hides progress, then either shows the bitmap as a
         * network-type background or reports the failure.
         */
        private void showBitmap(final Bitmap bitmap) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    backgroundSetting = false;
                    mProgressLl.setVisibility(View.GONE);
                    if (bitmap != null) {
                        mStitchView.setBitmapBackground(bitmap);
                        TemplateHelper.getInstance().changeBackgroundDrawColor(false);
                        TemplateHelper.getInstance().updateBackgroundType(true);
                        TemplateHelper.getInstance().updateBackgroundOriginPath(backgroundBean.getPath());
                        mStitchView.invalidate();
                    } else {
                        showToast("当前网络异常，图片下载失败");
                    }
                }
            });
        }
    }

    /**
     * Busy flag for network background loads. It is set by a details tap and cleared by showBitmap
     * or onDetailsItemDataSuccess, and it blocks new detail taps while set.
     */
    private volatile boolean backgroundSetting = false;

}
