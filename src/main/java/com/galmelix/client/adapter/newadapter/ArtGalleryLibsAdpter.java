/*
 * Shows a list of art gallery works in which every row is an ItemArtGalleryHolder, inflated from
 * one layout and filled from one ArtGalleryProductBean. Both constructors compute a shared item
 * width once. Binding hands that width, the optional source string and the row position to the
 * holder.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.ItemArtGalleryHolder;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.common.core.utils.DensityUtils;
import com.common.http.basecore.utils.LogInfo;

public class ArtGalleryLibsAdpter extends RecycleBaseAdapter<ArtGalleryProductBean> {

    /**
     * Stays null when the one-argument constructor is used, and is passed unchanged to every bind.
     */
    private String source;

    /**
     * Half of the screen width left after subtracting dipToPx(40). For example, a width of 1080
     * and dipToPx(40) of 120 give (1080 - 120) / 2 = 480, and integer division drops an odd pixel.
     */
    private int itemWidth = 0;

    public ArtGalleryLibsAdpter(Context context) {
        super(context);
        itemWidth = (DensityUtils.getScreenWidth() - DensityUtils.dipToPx(40)) / 2;
    }

    public ArtGalleryLibsAdpter(Context context, String source) {
        super(context);
        this.source = source;
        itemWidth = (DensityUtils.getScreenWidth() - DensityUtils.dipToPx(40)) / 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LogInfo.log("jdoe", "viewType =" + viewType);
        return new ItemArtGalleryHolder(inflateView(context, R.layout.activity_art_gallery_details_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArtGalleryProductBean data = mItemList.get(position);
        if (holder instanceof ItemArtGalleryHolder) {
            ((ItemArtGalleryHolder) holder).setArtGalleryWorksData(mContext, itemWidth, data, source, position, null, null);
        }
    }


}
