/*
 * Lets the user choose which picture of a free-layout stitch becomes the blurred background, and
 * how strongly it is blurred. onCreate wires the views, and initData then queues the FreeView page
 * setup and changeBackground. Three paths set a new source: changeBackground, handleEditEvent
 * after FreeView edit events, and a thumbnail click in BlurAdapter. Each resets the slider to 50,
 * stores the container's bitmap in mBackgroundSource and starts a BlurBackgroundTask at radius
 * 12.5. onChange reblurs that same source at the slider's radius. Each task blurs on a worker
 * thread and hands the result to the FreeView on the main thread.
 */
package com.galmelix.hzx.pesdk.ui.picstitch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.hzx.pesdk.R;

import com.galmelix.hzx.pesdk.adapter.decoration.STBlurDecoration;
import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.navigator.StitchComponent;
import com.galmelix.hzx.pesdk.view.stitchview.CorpImageView;
import com.galmelix.hzx.pesdk.view.stitchview.DiscreteTextSeekBar;
import com.galmelix.hzx.pesdk.view.stitchview.FreeView;
import com.galmelix.hzx.pesdk.view.stitchview.function.free.Container;
import com.galmelix.hzx.pesdk.view.stitchview.utils.FreeHelper;
import com.galmelix.hzx.pesdk.utils.BitmapUtils;

import java.util.ArrayList;

public class FreeBlurActivity extends Activity implements View.OnClickListener,
        DiscreteTextSeekBar.ProgressChangeListener, FreeView.EditListener{
    private DiscreteTextSeekBar mBlurSb;
    private FreeView.Mode mMode;
    /**
     * Two-dimensional array read from the launch intent and passed unchanged to
     * FreeView.initWithNewPage.
     */
    private float [][] template;
    private FreeView mBlurBackgroundFv;
    private BlurAdapter mBlurAdapter;
    /**
     * Bitmap currently being blurred. handleEditEvent compares a container's source with it by
     * reference to decide whether a new blur is needed, and onChange reblurs it.
     */
    private Bitmap mBackgroundSource;
    private RecyclerView mRecyclerView;
    private LinearLayout mProgressLayout;
    /**
     * Only the latest task is kept. Each new request replaces the reference, and onDestroy cancels
     * only the task held here.
     */
    private BlurBackgroundTask mBackgroundTask;

    /**
     * Mode and template travel as serializable extras, since a float[][] is Serializable. initData
     * reads them back, and the result arrives under FREE_BLUR_REQUEST.
     */
    public static void launchFreeBlurActivity(Activity activity, FreeView.Mode mode, float[][] template) {
        Intent starter = new Intent(activity, FreeBlurActivity.class);
        starter.putExtra("mode", mode);
        starter.putExtra("template", template);
        activity.startActivityForResult(starter, StitchComponent.FREE_BLUR_REQUEST);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_blur);
        mBlurBackgroundFv = findViewById(R.id.blurBackgroundFv);
        mProgressLayout = findViewById(R.id.progressLl);
        mRecyclerView = findViewById(R.id.blurItemRv);
        mBlurSb = findViewById(R.id.blurSb);
        ImageView closeIv = findViewById(R.id.blurCloseIv);
        ImageView confirmIv = findViewById(R.id.blurConformIv);
        closeIv.setOnClickListener(this);
        confirmIv.setOnClickListener(this);
        // initData only queues its work with post, so that runnable runs after onCreate returns.
        // By then initPreviewRv has created mBlurAdapter, and changeBackground can highlight a
        // thumbnail.
        initData();
        initView();
        initPreviewRv();
    }

    private void initView() {
        mBlurSb.setProgressChangeListener(this);
        // The 0.01 scale turns progress into label units, so the progress of 50 set below reads as
        // 0.5 against the five labels from 0 to 1.
        mBlurSb.setProgressScaleFactor(0.01f);
        mBlurSb.setDiscreteStepAndLength(100, 4);
        mBlurSb.setTextSeekingVisible(false);
        mBlurSb.addRules(0f, "0");
        mBlurSb.addRules(0.25f, "0.25");
        mBlurSb.addRules(0.5f, "0.5");
        mBlurSb.addRules(0.75f, "0.75");
        mBlurSb.addRules(1f, "1");
        // 50 matches the default blur radius of 12.5 that each new source starts with (50 * 25 /
        // 100).
        mBlurSb.setProgress(50);
        mBlurBackgroundFv.setEditListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mMode = (FreeView.Mode) intent.getSerializableExtra("mode");
            template = (float[][]) intent.getSerializableExtra("template");
        }
        // The runnable is queued on the view's message queue, so initWithNewPage runs after the
        // layout has been set up, not during onCreate.
        mBlurBackgroundFv.post(new Runnable() {
            @Override
            public void run() {
                mBlurBackgroundFv.initWithNewPage(StitchMemory.getFreeBitmaps(), mMode, template);
                changeBackground();
            }
        });
    }

    /**
     * 将模糊背景切换为选中的图，没有选中时使用最上层的图
     */
    private void changeBackground() {
        // The selected container wins, and the top container is the fallback. If the page has
        // neither, nothing is blurred and the progress layout stays hidden.
        Container c = mBlurBackgroundFv.getSelectContainer();
        if(c == null) {
            c = mBlurBackgroundFv.getTopContainer();
        }
        if(c != null) {
            // The FreeView progress and the slider are reset together, so both agree with the 12.5
            // radius started below.
            mBlurBackgroundFv.updateBlurProgress(50f);
            if (mBlurSb != null) {
                mBlurSb.setProgress(50);
            }
            int position = c.position();
            if (mBlurAdapter != null) {
                mBlurAdapter.setSelect(position);
            }
            // Paths are indexed by container position, so getFreePaths must stay parallel to
            // getFreeBitmaps.
            String path = StitchMemory.getFreePaths().get(position);
            mBlurBackgroundFv.updateBlurOriginPath(path);
            Bitmap source = c.getSource();
            if(source != null) {
                mBackgroundSource = source;
                //默认模糊50%                                             25 * 50 / 100;
                mBackgroundTask = new BlurBackgroundTask(12.5f);
                mBackgroundTask.execute(source);
                // Stays visible until onPostExecute of a blur task hides it.
                mProgressLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initPreviewRv() {
        mBlurAdapter = new BlurAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        STBlurDecoration decoration = new STBlurDecoration(14);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(mBlurAdapter);
        ArrayList<Bitmap> bitmaps = StitchMemory.getFreeBitmaps();
        // One PreviewBean per bitmap, in the same order, so adapter index i corresponds to
        // container position i.
        if(bitmaps != null && bitmaps.size() != 0) {
            ArrayList<PreviewBean> data = new ArrayList<>(bitmaps.size());
            int size = bitmaps.size();
            for(int i = 0; i < size; i++) {
                data.add(new PreviewBean(bitmaps.get(i)));
            }
            mBlurAdapter.setData(data);
            // The FreeView page is usually not built yet because initData's runnable is still
            // pending, so both lookups may return null. changeBackground then sets the highlight
            // once the page exists.
            if(mBlurBackgroundFv != null && mBlurBackgroundFv.getSelectContainer() != null) {
                mBlurAdapter.setSelect(mBlurBackgroundFv.getSelectContainer().position());
            } else if (mBlurBackgroundFv != null && mBlurBackgroundFv.getTopContainer() != null) {
                mBlurAdapter.setSelect(mBlurBackgroundFv.getTopContainer().position());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Close reports cancellation and confirm reports success. Both go through finish(boolean).
        if(v.getId() == R.id.blurCloseIv) {
            finish(true);
        } else if(v.getId() == R.id.blurConformIv) {
            finish(false);
        }
    }

    @Override
    public void onBackPressed() {
        finish(true);
    }

    /**
     * The result reuses the launching intent with the mode written back. mMode is never reassigned
     * here, so it is the mode that came in.
     */
    private void finish(boolean isCancel) {
        Intent intent = getIntent();
        intent.putExtra("mode", mMode);
        if(!isCancel) {
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }

    @Override
    public void onChange(int value) {
        float progress;
        //滑动到模糊为0，等于无模糊
        if(value == 0) {
            // Worked values: slider 0 gives progress 0.1 and radius 0.1 * 25 / 100 = 0.025. Slider
            // 100 gives radius 25.
            progress = 0.1f;
        } else {
            progress = value;
        }
        // Slider moves only take effect once FreeHelper already holds a background bitmap and a
        // source has been chosen. Before that they are ignored.
        Bitmap backgroundBitmap = FreeHelper.getInstance().getBackgroundBitmap();
        if(backgroundBitmap != null && mBackgroundSource != null) {
            if(mBlurBackgroundFv != null) {
                mBlurBackgroundFv.updateBlurProgress(progress);
            }
            // The radius scales linearly with the slider, for example value 40 gives 40 * 25 / 100
            // = 10.
            mBackgroundTask = new BlurBackgroundTask(progress * 25f / 100f);
            mBackgroundTask.execute(mBackgroundSource);
            mProgressLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEditShow() {
        handleEditEvent();
    }

    @Override
    public void onEditUpdate() {
        handleEditEvent();
    }

    @Override
    public void onEditHide() {
    }

    private void handleEditEvent() {
        // Only an explicit selection counts here. Unlike changeBackground, there is no fallback to
        // the top container.
        Container editContainer = mBlurBackgroundFv.getSelectContainer();
        if(editContainer == null) {
            return;
        }
        // The reference comparison skips repeated edit events on the picture already being
        // blurred. Only switching to a different picture resets the slider and reblurs.
        if(editContainer.getSource() != mBackgroundSource) {
            mBlurBackgroundFv.updateBlurProgress(50f);
            if (mBlurSb != null) {
                mBlurSb.setProgress(50);
            }
            int position = editContainer.position();
            String path = StitchMemory.getFreePaths().get(position);
            mBlurBackgroundFv.updateBlurOriginPath(path);
            Bitmap source = editContainer.getSource();
            if(source != null) {
                mBackgroundSource = source;
                //默认模糊50%
                mBackgroundTask = new BlurBackgroundTask(12.5f);
                mBackgroundTask.execute(source);
                mProgressLayout.setVisibility(View.VISIBLE);
            }
            if(mBlurAdapter != null) {
                mBlurAdapter.setSelect(editContainer.position());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt the worker, and a cancelled AsyncTask calls onCancelled
        // instead of onPostExecute, so the view is not updated afterwards.
        if(mBackgroundTask != null && !mBackgroundTask.isCancelled()) {
            mBackgroundTask.cancel(true);
        }
    }

    /******************************inner class************************************/
    public class PreviewBean {

        /**
         * 缩略图
         */
        private Bitmap image;
        /**
         * 是否选中
         */
        private boolean isSelect;

        /**
         * isSelect starts false. BlurAdapter.setSelect is the only place that sets it.
         */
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

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    /**
     * The itemView field here holds the same view passed to the inherited ViewHolder field of that
     * name.
     */
    private class BlurHolder extends RecyclerView.ViewHolder {
        View itemView;
        CorpImageView previewIv;
        View selectView;

        BlurHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            previewIv = itemView.findViewById(R.id.blurPreviewIv);
            selectView = itemView.findViewById(R.id.selectBorderView);
        }

        /**
         * A null bean leaves whatever the recycled views showed before.
         */
        public void setData(PreviewBean bean) {
            if(bean != null) {
                previewIv.setImageBitmap(bean.getImage());
                if(bean.isSelect()) {
                    selectView.setVisibility(View.VISIBLE);
                } else {
                    selectView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * This adapter is the raw Adapter type, so onBindViewHolder has to check and cast the holder.
     */
    private class BlurAdapter extends RecyclerView.Adapter {
        private ArrayList<PreviewBean> mData;

        BlurAdapter() {
            // The size is only an initial capacity. Calling it requires
            // StitchMemory.getFreeBitmaps() to be non-null.
            mData = new ArrayList<>(StitchMemory.getFreeBitmaps().size());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(FreeBlurActivity.this).inflate(R.layout.stitch_blur_preview_item, parent, false);
            return new BlurHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if(holder instanceof BlurHolder) {
                BlurHolder blurHolder = (BlurHolder) holder;
                final PreviewBean bean = mData.get(position);
                blurHolder.setData(bean);
                // position is captured at bind time. setSelect calls notifyDataSetChanged, which
                // rebinds every item with fresh listeners.
                blurHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelect(position);
                        mBlurBackgroundFv.updateClickPosition(-1);
                        //当点击缩略图切换模糊图
                        ArrayList<Container> containers = FreeHelper.getInstance().getContainers();
                        if (containers == null || containers.size() == 0) {
                            return;
                        }
                        Container body = null;
                        for (Container c : containers) {
                            if (c != null && c.position() == position) {
                                body = c;
                                break;
                            }
                        }
                        if(body != null) {
                            // This local shadows the bound position but equals it, because of the
                            // match above.
                            int position = body.position();
                            String path = StitchMemory.getFreePaths().get(position);
                            mBlurBackgroundFv.updateBlurOriginPath(path);
                            Bitmap source = body.getSource();
                            if(source != null) {
                                // Unlike the other two paths, the progress is reset only when the
                                // container has a bitmap to blur.
                                mBlurBackgroundFv.updateBlurProgress(50f);
                                if (mBlurSb != null) {
                                    mBlurSb.setProgress(50);
                                }
                                mBackgroundSource = source;
                                //默认模糊50%
                                mBackgroundTask = new BlurBackgroundTask(12.5f);
                                mBackgroundTask.execute(source);
                                mProgressLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        }

        /**
         * An out-of-range index changes nothing. Otherwise exactly one bean is marked and the
         * whole list is rebound.
         */
        private void setSelect(int select) {
            int size = mData.size();
            if(select >= 0 && select < size) {
                for(int i = 0; i < size; i++) {
                    PreviewBean previewBean = mData.get(i);
                    if(i == select) {
                        previewBean.setSelect(true);
                    } else {
                        previewBean.setSelect(false);
                    }
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Replaces the contents without notifying the RecyclerView. A null list leaves the current
         * data in place.
         */
        public void setData(ArrayList<PreviewBean> data) {
            if(data != null) {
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
     * The radius is fixed at construction. Overlapping tasks each call setBlurBackground when they
     * finish, so the last one to finish decides what is shown.
     */
    private class BlurBackgroundTask extends AsyncTask<Bitmap, Void, Bitmap> {
        private float radius;
        BlurBackgroundTask(float radius) {
            this.radius = radius;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The first task to finish hides the progress layout, even if others are still
            // running.
            mProgressLayout.setVisibility(View.GONE);
            if(bitmap != null && mBlurBackgroundFv != null) {
                mBlurBackgroundFv.setBlurBackground(bitmap);
                FreeHelper.getInstance().changeBackgroundDrawColor(false);
                mBlurBackgroundFv.invalidate();
            }
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            Bitmap source = bitmaps[0];
            if(source != null) {
                // Only the first argument is blurred. The application context is used for the blur
                // instead of the activity.
                return BitmapUtils.blur(getApplicationContext(), source, radius);
            }
            return null;
        }
    }
}
