/*
 * Builds the rows of an art gallery product list, which can also hold art wiki entries.
 * getItemViewType lets any item that is a BaseResponseModel choose its own view type.
 * onCreateViewHolder turns VIEW_TYPE_ART_WIKI into a wiki row, sends the footer type to the base
 * adapter, and turns every other type into a product card. onBindViewHolder then picks the binding
 * from the holder's class. Cards share one width worked out in the constructor, plus whichever
 * click callback that constructor stored.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemArtGalleryHolder;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.response.ArtWikiResponseMolde;
import com.galmelix.client.ui.search.viewholder.ArtWikiViewHolder;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class ArtGalleryLibsAdapter extends RecycleBaseAdapter<ArtGalleryProductBean> {
    /**
     * Pixel width of one product card: screen width minus 40dp, halved for two columns. For
     * example, a 1080px screen at density 3 gives (1080 - 120) / 2 = 480.
     */
    private int imgWidth;
    /**
     * Passed to every product card on bind. It stays null when the first constructor is used.
     */
    private String tag;
    private ProductClick productClick;
    private boolean hasHeader;//是否是头布局

    /**
     * View type that selects the wiki row layout. Items report it through
     * BaseResponseModel.getViewType.
     */
    public static final int VIEW_TYPE_ART_WIKI = 1;

    /**
     * Sets productClick only, so onCoverSetClick reaches the cards as null.
     */
    public ArtGalleryLibsAdapter(Context context, ProductClick productClick) {
        super(context);
        this.imgWidth = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 40.0F)) / 2;
        this.productClick = productClick;
    }

    public ArtGalleryLibsAdapter(Context context, String tag, ProductClick productClick) {
        super(context);
        this.tag = tag;
        this.imgWidth = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 40.0F)) / 2;
        this.productClick = productClick;
    }

    /**
     * Sets the cover callback only, so productClick reaches the cards as null.
     */
    public ArtGalleryLibsAdapter(Context context, String tag, ItemArtGalleryHolder.OnCoverSetClick onCoverSetClick) {
        super(context);
        this.tag = tag;
        this.imgWidth = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 40.0F)) / 2;
        this.onCoverSetClick = onCoverSetClick;
    }

    public static final String SOURCE_FROM_SET_COVER = "cover";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 10000: no-data view type handled by the base adapter
        if (FOOT_TYPE == viewType) return super.onCreateViewHolder(parent, viewType);
        Context context = parent.getContext();
        // Only the wiki type is singled out here, so any other non-footer type falls through to a
        // product card.
        if(VIEW_TYPE_ART_WIKI == viewType){
           return  new ArtWikiViewHolder(inflateView(context, R.layout.item_search_art_wiki, parent, false));
        }
        Logger.YMM().e("haitian", "viewType =" + viewType);
        return new ItemArtGalleryHolder(inflateView(context, R.layout.activity_art_gallery_details_item, parent, false));
    }

    /**
     * Assigned only by the cover-set constructor.
     */
    private ItemArtGalleryHolder.OnCoverSetClick onCoverSetClick;




    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
        } else if (holder instanceof ItemArtGalleryHolder) {
            // The position indexes mItemList directly, with no offset for header or footer rows.
            ArtGalleryProductBean productBean = mItemList.get(position);
            ItemArtGalleryHolder itemArtGalleryHolder = (ItemArtGalleryHolder) holder;
            itemArtGalleryHolder.setArtGalleryWorksData(mContext, imgWidth, productBean, tag,position,onCoverSetClick,productClick);

        }else if(holder instanceof  ArtWikiViewHolder){
            // An item that reports the wiki view type must be an ArtWikiResponseMolde, or this
            // cast throws ClassCastException.
            ArtWikiResponseMolde data = (ArtWikiResponseMolde) mItemList.get(position);
            ArtWikiViewHolder artWikiViewHolder = (ArtWikiViewHolder) holder;
            artWikiViewHolder.setWikiData(mContext,data);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Positions at or past the list size, such as the footer slot, skip the item lookup and
        // use the base adapter's type.
        if (position < getItemList().size()) {
            ArtGalleryProductBean item = getItem(position);
            // Items that are not BaseResponseModel also fall back to the base adapter's type.
            if (item instanceof BaseResponseModel){
                return ((BaseResponseModel) item).getViewType();
            }

        }
            return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            // The earlier lookup is kept so that rows which are not the footer keep their existing
            // span sizes.
            final GridLayoutManager.SpanSizeLookup oldLookup = manager.getSpanSizeLookup();

            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer is the slot just after the last item, and it counts only when a
                    // footer is added and the list is not empty. With 10 items, position 10 takes
                    // all spans and positions 0 to 9 use the old lookup, or 1 if there is none.
                    boolean isFooter = mFooterAdded && mItemList != null
                            && mItemList.size() > 0
                            && position == mItemList.size();
                    if (isFooter) {
                        return manager.getSpanCount();
                    }
                    if (oldLookup != null) {
                        return oldLookup.getSpanSize(position);
                    }
                    return 1;
                }
            });

            manager.setSpanCount(manager.getSpanCount());
        }

        // The base attach runs only after the new span lookup is installed.
        super.onAttachedToRecyclerView(recyclerView);
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // This applies only under a StaggeredGridLayoutManager. There, wiki rows stretch across
        // every column while product cards keep to one column.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            if(holder instanceof ArtWikiViewHolder){
                p.setFullSpan(true);
            }
        }
    }


}
