/*
 * Shows a list of FilterBean rows and, when an unselected row is tapped, marks it selected and
 * applies its filter according to its type. Type 0 restores the original through the callback,
 * type 1 applies a LUT to the callback's source bitmap on a pool thread, and type 2 uploads the
 * original photo to a server and decodes the returned image on a pool thread. The volatile
 * isHandling flag is a busy lock: it is set on a tap, and the completion paths clear it and call
 * onLoadingHide. Results reach the callback on the main thread through mHandler. resetLastPosition
 * lets the current row be applied again.
 */
package com.galmelix.hzx.pesdk.view.stitchview.filterlayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.adapter.holder.STFilterHolder;
import com.galmelix.hzx.pesdk.core.PESdk;
import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.core.network.callback.JsonCallback;
import com.galmelix.hzx.pesdk.core.network.manager.BOEHttpManager;
import com.galmelix.hzx.pesdk.core.network.utils.XJson;
import com.galmelix.hzx.pesdk.core.utils.PELog;
import com.galmelix.hzx.pesdk.core.utils.STLog;
import com.galmelix.hzx.pesdk.response.STArtFilterResultResponse;
import com.galmelix.hzx.pesdk.ui.procedure.bean.FilterBean;
import com.galmelix.hzx.pesdk.utils.LocalThreadPool;
import com.galmelix.hzx.pesdk.utils.STFileUtil;
import com.galmelix.hzx.pesdk.utils.STToastUtil;
import com.galmelix.hzx.pesdk.view.stitchview.listener.FilterAdapterCallback;
import com.galmelix.hzx.pesdk.view.stitchview.utils.FileUtils;
import com.galmelix.hzx.pesdk.utils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FilterLayoutAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The adapter's own list; setData copies items into it, so later changes to the caller's list
     * are not shown.
     */
    private ArrayList<FilterBean> itemList = new ArrayList<>();
    private FilterAdapterCallback callback;
    /**
     * Index of the last applied row; -1 means none. Tapping the row already applied does nothing.
     */
    private volatile int mLastPosition = -1;
    /**
     * Bound to the main looper so work finished on pool threads can report to the callback on the
     * UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Busy flag shared by the UI thread and pool threads, hence volatile. While true, every tap
     * only shows a toast.
     */
    private volatile boolean isHandling = false;
    private long startTime; // 根据某个点开始计时

    public FilterLayoutAdapter(Context context, FilterAdapterCallback callback) {
        this.context = context;
        itemList = new ArrayList<>();
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself.
        STFilterHolder holder = new STFilterHolder(LayoutInflater.from(this.context).inflate(R.layout.stitch_filter_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof STFilterHolder) {
            final STFilterHolder realHolder = (STFilterHolder) holder;
            final FilterBean data = itemList.get(position);
            realHolder.setFilterData(data, context);
            // The listener captures the position and bean from this binding, so a rebind replaces
            // it with fresh values.
            realHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isHandling) {
                        STToastUtil.showMessage(context, "正在处理中，请稍后。。。");
                        return;
                    }

                    if (mLastPosition != position) {
                        isHandling = true;
                        if (callback != null) {
                            callback.onLoadingShow();
                        }
                        mLastPosition = position;
                        // Selection is updated before the filter runs, so the row stays
                        // highlighted even if the filter later fails.
                        resetSelect(position);
                        // Type 0 finishes synchronously, so the flag is cleared and loading hidden
                        // right away.
                        if (data.getType() == 0) { // original image

                            if (callback != null) {
                                callback.onRecover();
                            }

                            isHandling = false;
                            if (callback != null) {
                                callback.onLoadingHide();
                            }
                        } else if (data.getType() == 1) { // native

                            nativeFilter(data);

                        } else if (data.getType() == 2) { // network
                            askNetworkHandleArtFilter(data);
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs in two stages: a pool thread reads and re-saves the original as a temporary JPEG, then
     * realCallNet uploads it with the row's netId as the "label" parameter.
     */
    private void askNetworkHandleArtFilter(FilterBean filterBean) {

        try {

            final String netId = filterBean.getNetId();

            final HashMap<String, String> params = new HashMap<>();
            params.put("label", netId);

            if (callback == null) {
                isHandling = false;
                return;
            }

            // Read on the UI thread before queuing, so the pool thread uses the index current at
            // tap time.
            final int index = callback.getOriginIndex();

            // 获取原图
            Runnable r1 = new Runnable() {
                @Override
                public void run() {

                    String path = StitchMemory.getFreePaths().get(index);

                    Bitmap origin = STFileUtil.getBitmap(path, 1920);

                    String resultTemp = FileUtils.saveBitmapWithJPEG(origin, 50, "Temp");

                    // The bitmap is recycled once written, because only the saved file is needed
                    // from here on.
                    if (origin != null && !origin.isRecycled()) {
                        origin.recycle();
                    }

                    // Saving failed, so the upload is skipped and the loading UI is dismissed on
                    // the main thread.
                    if (TextUtils.isEmpty(resultTemp)) {
                        isHandling = false;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onLoadingHide();
                                }
                            }
                        });
                        return;
                    }

                    File oriFile = new File(resultTemp);

                    realCallNet(params, oriFile, netId);

                }
            };

            LocalThreadPool.retrievePool().execute(r1);

        } catch (Exception e) {
            e.printStackTrace();
            isHandling = false;
            if (callback != null) {
                callback.onLoadingHide();
            }
        }


    }

    /**
     * Uploads oriFile as the "image" part to BASE_URL plus the art-filter path. A successful parse
     * hands the response's path to loadImage, and every failure shows a toast and releases the
     * busy flag.
     */
    private void realCallNet(HashMap<String, String> params, File oriFile, final String netId) {
        // Start of the upload; the success branch logs the elapsed milliseconds.
        startTime = System.currentTimeMillis();
        BOEHttpManager.getInstance().doOriginFileUpload(PESdk.BASE_URL + "ig-rs/artfilter/uploadImage", params,
                "image", oriFile, new JsonCallback() {

                    @Override
                    public void onFail(Exception e) {
                        STToastUtil.showMessage(context, e.getMessage());
                        STLog.e(e.getMessage());
                        isHandling = false;
                        if (callback != null) {
                            callback.onLoadingHide();
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        STLog.e("result : " + result);
                        // The three failure branches (empty body, unparsable JSON, missing data)
                        // show the same art_filter_error toast.
                        if (!TextUtils.isEmpty(result)) {
                            STArtFilterResultResponse respone = XJson.parseObject(result, STArtFilterResultResponse.class);
                            if (respone != null) {
                                final STArtFilterResultResponse.ArtFilterResultBean artResult = respone.getData();
                                if (artResult != null) {

                                    // The value from getPath is passed to decodeBase64bitmap, so
                                    // the response carries encoded image data under that name.
                                    loadImage(netId, artResult.getPath());
                                    // loadImage only queues the decode, so this figure covers the
                                    // upload and response time only.
                                    STLog.i("上传艺术滤镜待处理图片耗时：" + (System.currentTimeMillis() - startTime) + "ms");
                                } else {
                                    STToastUtil.showMessage(context, context.getString(R.string.art_filter_error));
                                    isHandling = false;

                                    if (callback != null) {
                                        callback.onLoadingHide();
                                    }
                                }
                            } else {
                                STToastUtil.showMessage(context, context.getString(R.string.art_filter_error));
                                isHandling = false;

                                if (callback != null) {
                                    callback.onLoadingHide();
                                }
                            }

                        } else {
                            STToastUtil.showMessage(context, context.getString(R.string.art_filter_error));
                            isHandling = false;
                            if (callback != null) {
                                callback.onLoadingHide();
                            }
                        }
                    }
                });
    }


    /**
     * Decodes the server result on a pool thread and posts it to onNetworkFilterResult with netId,
     * so the caller knows which filter produced it.
     */
    private void loadImage(final String netId, final String path) {
        Runnable r3 = new Runnable() {
            @Override
            public void run() {

                final Bitmap bitmap = BitmapUtils.decodeBase64bitmap(path);

                if (bitmap != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            if (callback != null) {
                                callback.onNetworkFilterResult(bitmap, netId);
                            }

                            // Cleared after the result callback, so taps made while that callback
                            // runs are still rejected.
                            isHandling = false;

                            if (callback != null) {
                                callback.onLoadingHide();
                            }
                        }
                    });
                } else {
                    // When callback is null here, nothing is posted; only the flag is cleared.
                    isHandling = false;
                    if (callback != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                STToastUtil.showMessage(context, context.getString(R.string.art_filter_error));
                                callback.onLoadingHide();
                            }
                        });
                    }
                }
            }
        };

        LocalThreadPool.retrievePool().execute(r3);
    }

    /**
     * Takes the source bitmap from the callback on the UI thread, then decodes the bean's LUT and
     * applies it on a pool thread. The result and the LUT identifier go to onNativeFilterResult on
     * the main thread.
     */
    private void nativeFilter(final FilterBean filterBean) {

        if (callback == null) {
            isHandling = false;
            return;
        }
        final Bitmap source = callback.getSource();
        if (source != null) {

            Runnable r = new Runnable() {
                @Override
                public void run() {

                    Bitmap bit3 = BitmapUtils.decodeImage(filterBean.getLut());

                    if (bit3 != null) {

                        final Bitmap filterBitmap = BitmapUtils.apply3Dluts(source, bit3);
                        // The LUT bitmap is recycled unless apply3Dluts returned that same object
                        // as its result.
                        if (filterBitmap != bit3) {
                            bit3.recycle();
                        }

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onNativeFilterResult(filterBitmap, filterBean.getLut());
                                }
                                isHandling = false;
                                if (callback != null) {
                                    callback.onLoadingHide();
                                }
                            }
                        });
                    } else {
                        // The LUT could not be decoded, so loading is hidden and no result is
                        // delivered.
                        isHandling = false;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onLoadingHide();
                                }
                            }
                        });
                    }
                }
            };

            LocalThreadPool.retrievePool().execute(r);

        } else {
            // Without a source bitmap there is nothing to filter, so the tap ends here and an
            // error is logged.
            isHandling = false;
            if (callback != null) {
                callback.onLoadingHide();
            }
            PELog.e("Bitmap == null : You may forget implement ViewCallback interface ,when you use BottomFilterLayout");
        }
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }


    /**
     * Selects only the row at position; passing -1 deselects all rows. notifyDataSetChanged
     * rebinds every row to show the new state.
     */
    private void resetSelect(int position) {
        int count = itemList.size();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                itemList.get(i).setSelect(true);
            } else {
                itemList.get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the index of the first item whose name equals "原图", or 0 when none matches. For
     * example, names [a, 原图, b] give 1.
     */
    public int getOriginIndex() {
        int result = 0;
        for (int i = 0; i < itemList.size(); i++) {
            if ("原图".equals(itemList.get(i).getName())) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Forgets the applied row and clears all highlights, so the next tap on any row, including the
     * previous one, applies its filter.
     */
    public void resetLastPosition() {
        mLastPosition = -1;
        resetSelect(-1);
    }

    /**
     * The old items are cleared first; notifyDataSetChanged runs only when the new list is
     * non-empty.
     */
    public void setData(ArrayList<FilterBean> list) {
        if (itemList != null) {
            itemList.clear();
        }

        if (list != null && list.size() > 0) {
            itemList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * After this, completions check callback for null before calling it, so results of work still
     * running are dropped.
     */
    void releaseListener() {
        this.callback = null;
    }

}
