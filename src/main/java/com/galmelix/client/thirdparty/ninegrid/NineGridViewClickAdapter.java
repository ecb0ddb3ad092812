package com.galmelix.client.thirdparty.ninegrid;

import android.content.Context;
import android.text.TextUtils;

import com.task.force.commonacc.sdk.dragphotoview.DragPhotoViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the tapped picture in the full-screen viewer, which pages through the big images of the
 * whole grid (the thumbnail stands in for an item without a big image).
 */
public class NineGridViewClickAdapter extends NineGridViewAdapter {

    /**
     * Kept as the callers hand it over; the viewer has no header of the post to show.
     */
    private final boolean showPostOriginHeader;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        this(context, imageInfo, false);
    }

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo, boolean showPostOriginHeader) {
        super(context, imageInfo);
        this.showPostOriginHeader = showPostOriginHeader;
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        ArrayList<String> urls = new ArrayList<>();
        for (ImageInfo info : imageInfo) {
            urls.add(TextUtils.isEmpty(info.getBigImageUrl()) ? info.getThumbnailUrl() : info.getBigImageUrl());
        }
        DragPhotoViewActivity.launch(context, urls, index);
    }
}
