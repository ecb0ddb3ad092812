/*
 * Builds the scrolling detail page of a special topic from a mixed list of response models, each
 * of which reports its own view type. getItemViewType reads that type from the model at a
 * position, or defers to the base adapter for the trailing footer slot one past the last item.
 * onCreateViewHolder turns the type into a holder, and onBindViewHolder picks the bean cast and
 * setter from the holder's class. Click and load callbacks given to a constructor are stored and
 * passed into the holders that need them. Attach and detach hooks resume and pause web views as
 * rows enter and leave the window.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.ItemCommentAlertHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemGalleryCommentHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemRecommendContentHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemWebViewContentHolder;
import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.bean.newbean.IGalleryFindSpecialHtmlBean;
import com.galmelix.client.bean.newbean.IGalleryFindSpecialProductBean;
import com.galmelix.client.drawinglist.model.DrawingListBean;
import com.galmelix.client.ui.comment.holder.InfoMoreHolder;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
import com.galmelix.client.ui.findSubUi.model.SpecialDetailBannerListBean;
import com.galmelix.client.ui.findSubUi.xmlbean.SpecialGoodsItemXmlBean;
import com.galmelix.client.ui.findSubUi.xmlbean.SpecialUserItemXmlBean;
import com.galmelix.client.ui.findSubUi.callback.WebViewLoadCallback;
import com.galmelix.client.ui.findSubUi.holder.DrawItemHolder;
import com.galmelix.client.ui.findSubUi.holder.SpecialDetailBannerItemHolder;
import com.galmelix.client.ui.findSubUi.holder.SpecialDetailGoodsItemHolder;
import com.galmelix.client.ui.findSubUi.holder.SpecialDetailSpecialItemHolder;
import com.galmelix.client.ui.findSubUi.holder.SpecialDetailUserItemHolder;
import com.galmelix.client.ui.findSubUi.holder.WebviewHolder;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

/**
 * Items are typed only as BaseResponseModel, so each bind casts to the bean class its view type
 * expects; a model whose getViewType disagrees with its class fails that cast.
 */
public class IGallerySpecialTopicAdapter extends RecycleBaseAdapter<BaseResponseModel> {
    private Context ctx;
    /**
     * Image width for recommended-product rows: screen width less 40dp, computed once per adapter.
     * For example, a 1080px screen where dip2px(40) gives 120 yields 960.
     */
    private int imgWidth;
    /**
     * Raw types 1, 2 and 3 are also handled in onCreateViewHolder; these named constants start at
     * 11 so the two sets do not meet.
     */
    public static final int TYPE_INFO = 11;
    public static final int TYPE_HOT_COMMENT = 12;
    public static final int TYPE_MORE = 13;
    public static final int TYPE_COMMON_COMMENT = 14;
    public static final int TYPE_COMMENT_EMPTY = 16;
    public static final int TYPE_WEB = 17;
    public static final int TYPE_DRAW = 18;
    public static final int TYPE_ACTIVIE = 19;
    public static final int TYPE_USER = 20;
    public static final int TYPE_GOODS = 21;
    public static final int TYPE_SPECIAL = 22;

    private ItemGalleryCommentHolder.OnCommentClick commentClick;
    private int reportType;
    private WebViewLoadCallback webViewLoadCallback;
    private ProductClick productClick;
    private DrawClick drawClick;
    private InfoMoreHolder.OnInfoClick infoClick;
    /**
     * Both constructors overwrite this initial value with their comeFrom argument.
     */
    private int comeFrom = 257;

    /**
     * Comment-only setup: the web view, product and drawing callbacks stay null, so WebviewHolder,
     * product rows and DrawItemHolder get null listeners if those types appear.
     */
    public IGallerySpecialTopicAdapter(Context ctx, int comeFrom, InfoMoreHolder.OnInfoClick clickSee, ItemGalleryCommentHolder.OnCommentClick commentClick, int reportType) {
        super(ctx);
        this.ctx = ctx;
        imgWidth = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 40);
        this.comeFrom = comeFrom;
        this.commentClick = commentClick;
        this.infoClick = clickSee;
        this.reportType = reportType;
    }

    /**
     * Full setup for pages that also show web content, products and drawings; the first five
     * arguments are handled as in the shorter constructor.
     */
    public IGallerySpecialTopicAdapter(Context ctx, int comeFrom, InfoMoreHolder.OnInfoClick clickSee, ItemGalleryCommentHolder.OnCommentClick commentClick, int reportType, WebViewLoadCallback webViewLoadCallback, ProductClick productClick, DrawClick drawClick) {
        super(ctx);
        this.ctx = ctx;
        imgWidth = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 40);
        this.comeFrom = comeFrom;
        this.commentClick = commentClick;
        this.infoClick = clickSee;
        this.reportType = reportType;
        this.webViewLoadCallback = webViewLoadCallback;
        this.productClick = productClick;
        this.drawClick = drawClick;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer type belongs to the base adapter and must be created there before any of this
        // class's own types are checked.
        if (FOOT_TYPE == viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }
        Context context = parent.getContext();
        // Types 1, 2 and 3 are tested by number, the rest by the named constants.
        if (viewType == 1) {
            return new ItemWebViewContentHolder(inflateView(context, R.layout.find_webview_item, parent, false),this);
        } else if (viewType == 2) {
            return new ItemRecommendContentHolder(inflateView(context, R.layout.item_special_recommend, parent, false));
        } else if (viewType == 3) {
            return new ItemCommentAlertHolder(inflateView(context, R.layout.item_comment_view, parent, false));
        } else if (viewType == TYPE_INFO) {
            // TYPE_INFO and TYPE_COMMENT_EMPTY build an InfoMoreHolder with no click listener;
            // only TYPE_MORE below gets infoClick, so only that row reacts to taps.
            return new InfoMoreHolder(inflateView(context, R.layout.item_comment_info, parent, false), context,null);
        } else if (viewType == TYPE_HOT_COMMENT) {
            return new ItemGalleryCommentHolder(inflateView(context, R.layout.item_special_detail_comment_layout, parent, false), commentClick);
        } else if (viewType == TYPE_MORE) {
            return new InfoMoreHolder(inflateView(context, R.layout.item_comment_info, parent, false), context, infoClick);
        }else if (viewType == TYPE_COMMON_COMMENT) {
            return new ItemGalleryCommentHolder(inflateView(context, R.layout.item_special_detail_comment_layout, parent, false), commentClick);
        } else if (viewType == TYPE_COMMENT_EMPTY) {
            return new InfoMoreHolder(inflateView(context, R.layout.item_comment_info, parent, false), context, null);
        } else if (viewType == TYPE_WEB) {
            return new WebviewHolder(context, inflateView(context, R.layout.find_webview_item, parent, false), webViewLoadCallback);
        } else if (viewType == TYPE_DRAW) {
            return new DrawItemHolder(context,inflateView(context,R.layout.find_draw_item,parent,false));
        } else if (viewType == TYPE_ACTIVIE ) {
            return new SpecialDetailBannerItemHolder(context,inflateView(context,R.layout.item_special_detail_active_banner,parent,false));
        }else if (viewType == TYPE_USER){
            return new SpecialDetailUserItemHolder(context,inflateView(context, R.layout.item_special_user_view, parent, false));
        }else if (viewType == TYPE_GOODS){
            return new SpecialDetailGoodsItemHolder(context, inflateView(context, R.layout.item_special_goods_view, parent, false));
        }else if (viewType == TYPE_SPECIAL ){
            return new SpecialDetailSpecialItemHolder(context,inflateView(context,R.layout.item_special_detail_active_banner,parent,false));
        }
        // Any unmatched type falls back to a comment holder built without commentClick.
        return new ItemGalleryCommentHolder(inflateView(context, R.layout.item_special_detail_comment_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position equal to the item count is the footer slot, so it goes to the base adapter
        // before mItemList.get could run past the end.
        if (position == mItemList.size()) {
            super.onBindViewHolder(holder,position);
            return;}
         // Dispatch is on the holder's class, not the view type, so each branch's cast must match
         // the bean that onCreateViewHolder's type mapping implies.
         if (holder instanceof ItemRecommendContentHolder) {
            IGalleryFindSpecialProductBean bean = (IGalleryFindSpecialProductBean) mItemList.get(position);
            ((ItemRecommendContentHolder)holder).setViewData(mContext, bean,imgWidth,position,productClick);
        } else if (holder instanceof ItemWebViewContentHolder) {
            IGalleryFindSpecialHtmlBean bean = (IGalleryFindSpecialHtmlBean) mItemList.get(position);
            ((ItemWebViewContentHolder)holder).setViewData(mContext, bean.getUrl());
        } else if (holder instanceof InfoMoreHolder) {
            // One holder class serves three types; the view type is passed with the model's tag so
            // the holder can lay out info, more or empty-comment rows differently.
            int itemViewType = getItemViewType(position);
            if (itemViewType == TYPE_INFO) {
                BaseResponseModel baseResponseModel = mItemList.get(position);
                ((InfoMoreHolder) holder).setData(baseResponseModel.getBaseTag(), itemViewType);
            } else if (itemViewType == TYPE_MORE) {
                BaseResponseModel baseResponseModel = mItemList.get(position);
                ((InfoMoreHolder) holder).setData(baseResponseModel.getBaseTag(), itemViewType);
            }else if (itemViewType == TYPE_COMMENT_EMPTY) {
                BaseResponseModel baseResponseModel = mItemList.get(position);
                ((InfoMoreHolder) holder).setData(baseResponseModel.getBaseTag(), itemViewType);
            }
        }else if (holder instanceof ItemGalleryCommentHolder) {
            // Hot and common comments bind the same way; a fallback comment holder of any other
            // type is not given data here.
            int itemViewType = getItemViewType(position);
            if (itemViewType == TYPE_HOT_COMMENT) {
                IGalleryCommentBean item = (IGalleryCommentBean) mItemList.get(position);
                ((ItemGalleryCommentHolder) holder).setCommentsData(ctx, item, reportType);
            } else if (itemViewType == TYPE_COMMON_COMMENT) {
                IGalleryCommentBean item = (IGalleryCommentBean) mItemList.get(position);
                ((ItemGalleryCommentHolder) holder).setCommentsData(ctx, item, reportType);
            }
        } else if (holder instanceof WebviewHolder) {
            IGalleryFindSpecialHtmlBean bean = (IGalleryFindSpecialHtmlBean) mItemList.get(position);
            ((WebviewHolder)holder).setData(bean.getUrl());
        } else if (holder instanceof DrawItemHolder) {
            DrawingListBean  bean = (DrawingListBean) mItemList.get(position);
            ((DrawItemHolder)holder).setData(bean,position,drawClick);
        } else if (holder instanceof SpecialDetailBannerItemHolder) {
            ((SpecialDetailBannerItemHolder)holder).setData((SpecialDetailBannerListBean) mItemList.get(position));
        } else if (holder instanceof SpecialDetailSpecialItemHolder) {
            ((SpecialDetailSpecialItemHolder)holder).setData((SpecialDetailBannerListBean) mItemList.get(position));
        } else if (holder instanceof SpecialDetailUserItemHolder) {
            ((SpecialDetailUserItemHolder)holder).setData((SpecialUserItemXmlBean) mItemList.get(position));
        } else if (holder instanceof SpecialDetailGoodsItemHolder) {
            ((SpecialDetailGoodsItemHolder)holder).setData((SpecialGoodsItemXmlBean) mItemList.get(position));
        } else  {
            // Reached by holders made for raw type 3, which read the URL of an HTML bean.
            IGalleryFindSpecialHtmlBean bean = (IGalleryFindSpecialHtmlBean) mItemList.get(position);
            ((ItemCommentAlertHolder)holder).setViewData(mContext, bean.getUrl());
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            // Every position takes the full span count, so under a GridLayoutManager each item
            // fills its own row; with a span count of 2, getSpanSize returns 2 for every position.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return gridManager.getSpanCount();
                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Real items report their own type through getViewType; positions from the item count
        // onward, such as the footer, use the base adapter's type.
        if (position < mItemList.size()) {
            return mItemList == null ? 0 : mItemList.get(position).getViewType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Resumes the content web view when its row becomes visible, before the base adapter
        // handles the attach.
        if (holder instanceof ItemWebViewContentHolder){
            ((ItemWebViewContentHolder)holder).getmWebView().onResume();
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Pauses the web view after the base adapter's detach handling, so off-screen rows do not
        // keep running their page.
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof ItemWebViewContentHolder) {
            ((ItemWebViewContentHolder)holder).getmWebView().onPause();
        }
    }
}
