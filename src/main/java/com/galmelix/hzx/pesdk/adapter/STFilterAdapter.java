/*
 * Shows a RecyclerView list of FilterBean items and applies the tapped filter to the picture
 * currently selected through TemplateHelper. A tap on a new position marks that item selected,
 * calls callback.onShow, and then branches on the item type. Types 0 and 1 are applied right away
 * on the main thread. Type 2 runs a pool job that crops the selected template image, saves it to a
 * file and uploads it; the returned string is then decoded on another pool job and applied on the
 * main thread. The volatile isHandling flag rejects further taps until the branch resets it and
 * hides the callback.
 */
package com.galmelix.hzx.pesdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.adapter.holder.STFilterHolder;
import com.galmelix.hzx.pesdk.callback.DialogCallback;
import com.galmelix.hzx.pesdk.core.PESdk;
import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.core.network.callback.JsonCallback;
import com.galmelix.hzx.pesdk.core.network.manager.BOEHttpManager;
import com.galmelix.hzx.pesdk.core.network.utils.XJson;
import com.galmelix.hzx.pesdk.core.utils.STLog;
import com.galmelix.hzx.pesdk.response.STArtFilterResultResponse;
import com.galmelix.hzx.pesdk.ui.procedure.bean.FilterBean;
import com.galmelix.hzx.pesdk.utils.LocalThreadPool;
import com.galmelix.hzx.pesdk.utils.STFileUtil;
import com.galmelix.hzx.pesdk.utils.STToastUtil;
import com.galmelix.hzx.pesdk.view.stitchview.function.template.TransformUtils;
import com.galmelix.hzx.pesdk.view.stitchview.utils.FileUtils;
import com.galmelix.hzx.pesdk.view.stitchview.utils.TemplateHelper;
import com.galmelix.hzx.pesdk.utils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description :选择滤镜adapter
 */
public class STFilterAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate item views, show toasts and read string resources.
     */
    private Context context;

    private ArrayList<FilterBean> itemList;

    /**
     * Position of the last filter that was applied; -1 means none, so the first tap on any item is
     * processed.
     */
    private volatile int mLastPosition = -1;

    private DialogCallback callback;

    /**
     * Set just before the upload and read in onSuccess to log how long the upload took.
     */
    private long startTime;

    /**
     * Bound to the main looper, so work finished on pool threads can post UI updates and
     * callback.onHide back to the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * True from an accepted tap until its branch finishes; it is written from pool threads as well
     * as the main thread.
     */
    private volatile boolean isHandling = false;

    /**
     * The list starts empty until setData is called; callback may be null, and every use of it
     * checks for null first.
     */
    public STFilterAdapter(Context context, DialogCallback callback) {
        this.context = context;
        itemList = new ArrayList<>();
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        STFilterHolder stFilterHolder = new STFilterHolder(LayoutInflater.from(context).inflate(R.layout.stitch_filter_item, parent, false));
        return stFilterHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof STFilterHolder) {
            STFilterHolder stFilterHolder = (STFilterHolder) holder;
            // The listener captures this bind-time position and bean; resetSelect calls
            // notifyDataSetChanged, which rebinds every holder and refreshes them.
            FilterBean data = itemList.get(position);
            stFilterHolder.setFilterData(data, context);
            stFilterHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While a filter is still being applied, any tap only shows a toast.
                    if (isHandling) {
                        STToastUtil.showMessage(context, "正在处理中，请稍后。。。");
                        return;
                    }
                    // Tapping the item that is already applied does nothing.
                    if (mLastPosition != position) {
                        // The flag is set before any work, so taps that arrive during processing
                        // are rejected.
                        isHandling = true;
                        if (callback != null) {
                            callback.onShow();
                        }
                        mLastPosition = position;
                        resetSelect(position);
                        // 0: original picture, 1: local filter, 2: art filter processed on the server
                        if (data.getType() == 0) {
                            TemplateHelper.getInstance().recoverOriginSelectPic();
                            isHandling = false;
                            if (callback != null) {
                                callback.onHide();
                            }
                        } else if (data.getType() == 1) {
                            TemplateHelper.getInstance().filterSelectPic(data);
                            isHandling = false;
                            if (callback != null) {
                                callback.onHide();
                            }
                        } else if (data.getType() == 2) {
                            // For type 2 the flag stays true here; askNetworkHandleArtFilter and
                            // the upload callbacks reset it on every path they take.
                            askNetworkHandleArtFilter(data);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the label netId with the cropped selected image. If no vessel is selected, it stops at
     * once on the main thread. Otherwise a pool job does the file work and hands off to
     * realCallNet.
     */
    private void askNetworkHandleArtFilter(FilterBean bean) {
        try {
            String netId = bean.getNetId();
            final HashMap<String, String> params = new HashMap<>();
            params.put("label", netId);
            if (TemplateHelper.getInstance().getSelectVessel() == null) {
                STToastUtil.showMessage(context, "操作太快，请重试");
                isHandling = false;
                if (callback != null) {
                    callback.onHide();
                }
            } else {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An originIndex outside the template path list falls back to 0. For
                            // example, with 3 paths an index of 5 or -1 becomes 0. With an empty
                            // list, get(0) throws, and the catch below resets the state.
                            int index = TemplateHelper.getInstance().getSelectVessel().transformer.originIndex;
                            if (StitchMemory.getTemplatePaths().size() <= index || index < 0) {
                                index = 0;
                            }
                            Bitmap bitmap = STFileUtil.getBitmap(StitchMemory.getTemplatePaths().get(index), 1920);
                            Bitmap cropBitmap = TransformUtils.execute(TemplateHelper.getInstance().getSelectVessel().transformer, bitmap);
                            // The source is recycled only when the transform returned a different
                            // bitmap, so cropBitmap stays usable when both are the same object.
                            if (bitmap != cropBitmap && null != bitmap) {
                                bitmap.recycle();
                            }
                            String path = FileUtils.saveBitmapWithJPEG(cropBitmap, 50, "Temp");
                            // An empty path means saving failed, and control falls through to the
                            // reset below.
                            if (!TextUtils.isEmpty(path)) {
                                File file = new File(path);
                                realCallNet(params, file, netId);
                                // Returning here skips the reset; the upload callbacks are now
                                // responsible for clearing isHandling and hiding the callback.
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached after an exception or a failed save. The flag is cleared on the
                        // pool thread, while onHide is posted to the main thread.
                        isHandling = false;
                        if (callback != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onHide();
                                }
                            });
                        }
                    }
                };
                LocalThreadPool.retrievePool().execute(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isHandling = false;
            if (callback != null) {
                callback.onHide();
            }
        }
    }

    /**
     * Uploads the file as the "image" part together with params. A failure or an unusable response
     * shows an error and resets the state. A usable response hands off to loadImage, which does
     * the reset itself.
     */
    private void realCallNet(final HashMap<String, String> params, File file, final String netId) {
        startTime = System.currentTimeMillis();
        BOEHttpManager.getInstance().doOriginFileUpload(PESdk.BASE_URL + "ig-rs/artfilter/uploadImage", params, "image", file, new JsonCallback() {

            @Override
            public void onFail(Exception e) {
                STToastUtil.showMessage(context, e.getMessage());
                STLog.e(e.getMessage());
                isHandling = false;
                if (callback != null) {
                    callback.onHide();
                }
            }

            @Override
            public void onSuccess(String result) {
                STLog.e("result : " + result);
                // Three failure cases are handled the same way: an empty body, a body that XJson
                // cannot parse to a response, and a response with no data.
                if (!TextUtils.isEmpty(result)) {
                    STArtFilterResultResponse response = XJson.parseObject(result, STArtFilterResultResponse.class);
                    if (response != null) {
                        STArtFilterResultResponse.ArtFilterResultBean bean = response.getData();
                        if (bean != null) {
                            // isHandling stays true here; loadImage clears it after it decodes the
                            // image.
                            loadImage(netId, bean.getPath());
                            long time = System.currentTimeMillis();
                            STLog.i("上传艺术滤镜待处理图片耗时：" + (time - startTime) + "ms");
                        } else {
                            isHandling = false;
                            STToastUtil.showMessage(context, context.getString(R.string.art_filter_error));
                            if (callback != null) {
                                callback.onHide();
                            }
                        }
                    } else {
                        isHandling = false;
                        STToastUtil.showMessage(context, context.getString(R.string.art_filter_error));
                        if (callback != null) {
                            callback.onHide();
                        }
                    }
                } else {
                    STToastUtil.showMessage(context, context.getString(R.string.art_filter_error));
                    isHandling = false;
                    if (callback != null) {
                        callback.onHide();
                    }
                }
            }
        });
    }

    /**
     * Decodes the returned path string with decodeBase64bitmap on a pool thread, so the main
     * thread is not blocked. A non-null result is applied to the selected picture on the main
     * thread before the flag is reset.
     */
    private void loadImage(final String netId, final String path) {
        Runnable loadThread = new Runnable() {
            @Override
            public void run() {
                final Bitmap retBitmap = BitmapUtils.decodeBase64bitmap(path);
                if (retBitmap != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            TemplateHelper.getInstance().filterSelectPicFromNetwork(netId, retBitmap);
                            isHandling = false;
                            if (callback != null) {
                                callback.onHide();
                            }
                        }
                    });
                } else {
                    // On a decode failure the flag is cleared on the pool thread, and the error
                    // toast and onHide are posted to the main thread.
                    isHandling = false;
                    if (callback != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                STToastUtil.showMessage(context, context.getString(R.string.art_filter_error));
                                callback.onHide();
                            }
                        });
                    }
                }
            }
        };
        LocalThreadPool.retrievePool().execute(loadThread);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * 重置选中标志
     *
     * @param position
     */
    private void resetSelect(int position) {
        // Only the item at position is marked selected. For a position of -1 or past the end,
        // every item is cleared; resetLastPosition relies on this.
        int size = itemList.size();
        for (int i = 0; i < size; i++) {
            if (i == position) {
                itemList.get(i).setSelect(true);
            } else {
                itemList.get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the index of the first item whose name equals the original-picture label, or 0 if
     * there is no such item or the list is empty.
     */
    public int getOriginIndex() {
        int index = 0;
        for (int i = 0; i < itemList.size(); i++) {
            if ("原图".equals(itemList.get(i).getName())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Clears every selection mark and lets the next tap on any item be processed, including the
     * item that was applied before.
     */
    public void resetLastPosition() {
        mLastPosition = -1;
        resetSelect(mLastPosition);
    }


    /**
     * The adapter's own list is always cleared first. The incoming items are copied into it by
     * reference, so later changes to the data list itself are not seen by the adapter.
     */
    public void setData(ArrayList<FilterBean> data) {
        if (itemList != null) {
            itemList.clear();
        }
        if (itemList != null && data != null && data.size() > 0) {
            itemList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's live list; changes made through it are not followed by any notify
     * call.
     */
    public ArrayList<FilterBean> getData() {
        return itemList;
    }
}
