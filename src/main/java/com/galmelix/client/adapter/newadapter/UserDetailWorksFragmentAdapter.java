/*
 * Binds ArtGalleryProductBean works through ItemArtGalleryHolder for a list built on
 * RecyclerArrayAdapter. It passes each holder a precomputed image width and the click callbacks.
 * The width is worked out once in the constructor, and every view type gets the same item layout.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.ItemArtGalleryHolder;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class UserDetailWorksFragmentAdapter extends RecyclerArrayAdapter<ArtGalleryProductBean> {
    /**
     * Width in pixels for each item image, about half of what is left after a 40 dp margin is
     * taken from the screen width.
     */
    private int imgWidth;
    private String tag;
    private ProductClick productClick;
    public static final String SOURCE_FROM_SET_COVER = "cover";
    private ItemArtGalleryHolder.OnCoverSetClick onCoverSetClick;
    public UserDetailWorksFragmentAdapter(Context context ,ProductClick productClick) {
        super(context);

        // If dip2px turns 40 dp into 120 px, a 1080 px wide screen gives (1080 - 120) / 2 = 480
        // px.
        imgWidth =  (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 40)) / 2;

        this.productClick = productClick;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        // Logs every created view type at error level under a fixed tag.
        Logger.YMM().e("haitian","viewType ="+viewType);
        return new ItemArtGalleryHolder(inflateView(context, R.layout.activity_art_gallery_details_item, parent, false));


    }




    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {

        // The item comes from RecyclerArrayAdapter's getItem, not from a local list.
        ArtGalleryProductBean item = getItem(position);
        if (holder instanceof ItemArtGalleryHolder){

            ItemArtGalleryHolder itemArtGalleryHolder= (ItemArtGalleryHolder) holder;
            // tag and onCoverSetClick are passed with whatever the fields hold. The position and
            // the ProductClick from the constructor go along with them.
            itemArtGalleryHolder.setArtGalleryWorksData(mContext,imgWidth,item,tag,position,onCoverSetClick, productClick);

        }
    }

    /**
     * Inflates without attaching to the parent when attachToRoot is false, which is the form
     * RecyclerView needs for item views.
     */
    protected View inflateView(Context context, int resource, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(resource, root, attachToRoot);
    }
}
