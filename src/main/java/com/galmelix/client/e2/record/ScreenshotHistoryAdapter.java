/*
 * Binds screenshot records to list rows that show the picture, app name and time, and opens a
 * full-screen viewer when a row is tapped. Each bind starts an image load whose result is written
 * back into the bean's isErrorImg flag. The click handler reads that flag and refuses to open an
 * image that failed to load.
 */
package com.galmelix.client.e2.record;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.databinding.ItemScreenshotHistoryBinding;
import com.galmelix.client.e2.bean.E2ParentHistoryBean;
import com.task.force.commonacc.sdk.dragphotoview.DragPhotoViewActivity;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderBuilder;
import com.task.force.commonacc.sdk.toast.ToastUtil;

import java.util.ArrayList;

public class ScreenshotHistoryAdapter extends RecycleBaseAdapter<E2ParentHistoryBean> {
    public ScreenshotHistoryAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching to it, as RecyclerView requires.
        ItemScreenshotHistoryBinding binding = ItemScreenshotHistoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new UserScreenShootViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Only this adapter's own holder type gets data bound; other holders get just the base
        // class handling.
        if(holder instanceof UserScreenShootViewHolder){
            ((UserScreenShootViewHolder)holder).bindData(getItem(position));
        }
    }

    class UserScreenShootViewHolder extends RecyclerView.ViewHolder{

        private ItemScreenshotHistoryBinding binding;
        public UserScreenShootViewHolder(ItemScreenshotHistoryBinding itemScreenshotHistoryBinding) {
            super(itemScreenshotHistoryBinding.getRoot());
            binding=itemScreenshotHistoryBinding;

        }

        public void bindData(E2ParentHistoryBean e2ParentHistoryBean) {
            // Loads the thumbnail url centered inside the view, with a default drawable shown
            // while it loads.
            CommonImageLoader.getLoader(itemView.getContext()).load(e2ParentHistoryBean.url).
                    placeholder(R.drawable.screenshot_history_default).centerInside().display(binding.ivIcon,new ImageLoaderBuilder.ImageLoaderListener() {
                        @Override
                        public void onLoadingComplete(Drawable drawable) {
                            // remember whether the image failed to load
                            if(drawable==null){
                                e2ParentHistoryBean.isErrorImg = true;
                            }else{
                                e2ParentHistoryBean.isErrorImg = false;
                            }
                        }
                    });
            binding.tvAppName.setText(e2ParentHistoryBean.appName);
            binding.tvTimeDate.setText(e2ParentHistoryBean.actTime);
            // The URL and flag are read at tap time, so a failed load recorded after binding still
            // blocks the viewer.
            binding.layoutScreenShoot.setOnClickListener(view -> {
                ArrayList<String> urlList = new ArrayList<>();
                // Prefers the full-size urlOriginal and falls back to the thumbnail url when it is
                // empty.
                String url = e2ParentHistoryBean.urlOriginal;
                if (TextUtils.isEmpty(url)) {
                    url = e2ParentHistoryBean.url;
                }
                // An empty URL and a failed thumbnail both show the same error toast instead of
                // opening the viewer.
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.toast(mContext.getString(R.string.share_screen_data_error));
                    return;
                }
                if (e2ParentHistoryBean.isErrorImg) {
                    ToastUtil.toast(mContext.getString(R.string.share_screen_data_error));
                    return;
                }
                url = url.replaceFirst("http:", "https:");
                urlList.add(url);
                // The viewer receives a one-element list and starts at index 0.
                DragPhotoViewActivity.launch(mContext,urlList, 0);
            });
        }
    }
}
