package com.galmelix.client.thirdparty.ninegrid;

import android.content.Context;
import android.widget.ImageView;

import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

import java.util.List;

/**
 * Supplies the pictures of a {@link NineGridView}: the image list, how one cell is made and
 * loaded, and what a tap on a cell does.
 */
public abstract class NineGridViewAdapter {
    protected Context context;
    private List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    /**
     * Called when the cell at index is tapped.
     */
    protected abstract void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo);

    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * Loads the thumbnail, showing the item's placeholder until it arrives.
     */
    protected void onDisplayImage(Context context, ImageView imageView, ImageInfo info) {
        ImageLoaderV4.getInstance().displayImage(context, info.getThumbnailUrl(), imageView, info.getDefaultImgResourceId());
    }
}
