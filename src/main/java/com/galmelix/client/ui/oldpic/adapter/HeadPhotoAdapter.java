/*
 * Displays a list of image URLs as square, rounded thumbnails whose side length is fixed at
 * construction. setHeadPhotos appends to the list rather than replacing it, and each bind resizes
 * the image view, then loads its URL through CommonImageLoader with a placeholder.
 */
package com.galmelix.client.ui.oldpic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.transformation.RoundBitmapBaseRateTransformation;

import java.util.ArrayList;
import java.util.List;

public class HeadPhotoAdapter extends RecyclerView.Adapter<HeadPhotoAdapter.HeadPhotoHolder> {

    private List<String> mHeadPhotos = new ArrayList<>();
    /**
     * Side length in pixels, applied to both width and height on every bind.
     */
    int size = 0;

    public HeadPhotoAdapter(int size) {
        this.size = size;
    }

    public void setHeadPhotos(List<String> headPhotos) {
        // Appends, so repeated calls accumulate entries; the adapter is not notified here.
        this.mHeadPhotos.addAll(headPhotos);
    }

    @Override
    public HeadPhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HeadPhotoHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_old_pic_head_photo, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(HeadPhotoHolder holder, int position) {
        ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
        params.width = size;
        params.height = size;
        holder.imageView.setLayoutParams(params);
        // The placeholder shows until the image loads, and the rounding transformation is given
        // 0.15454546f as its rate.
        CommonImageLoader.getLoader(holder.imageView.getContext())
                .placeholder(R.mipmap.old_pic_default2)
                .load(mHeadPhotos.get(position))
                .displayCustomStyleImage(holder.imageView, new RoundBitmapBaseRateTransformation(0.15454546f));
    }

    @Override
    public int getItemCount() {
        return mHeadPhotos.size();
    }

    class HeadPhotoHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public HeadPhotoHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv);

        }
    }
}
