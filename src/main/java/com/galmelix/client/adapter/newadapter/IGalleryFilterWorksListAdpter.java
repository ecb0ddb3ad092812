/*
 * Shows filtered works with one layout for every position. Each row is an
 * ItemGalleryFilterWorksHolder bound to an ArtGalleryProductBean and to a width fixed at
 * construction.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.ItemGalleryFilterWorksHolder;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.common.core.utils.DensityUtils;
import com.common.http.basecore.utils.LogInfo;

public class IGalleryFilterWorksListAdpter extends RecycleBaseAdapter<ArtGalleryProductBean> {

    /**
     * Half of the screen width left after subtracting dipToPx(40). For example, (1080 - 120) / 2 =
     * 480 when dipToPx(40) is 120. It is computed once, in the constructor.
     */
    private int itemWidth = 0;

    public IGalleryFilterWorksListAdpter(Context context) {
        super(context);
        itemWidth = (DensityUtils.getScreenWidth() - DensityUtils.dipToPx(40)) / 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LogInfo.log("jdoe", "viewType =" + viewType);
        return new ItemGalleryFilterWorksHolder(inflateView(context, R.layout.item_filter_work_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArtGalleryProductBean data = mItemList.get(position);
        if (holder instanceof ItemGalleryFilterWorksHolder) {
            ((ItemGalleryFilterWorksHolder) holder).bind(mContext, itemWidth, data);
        }
    }


}
