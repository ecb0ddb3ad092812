/*
 * Turns a mixed list of date beans and work beans into rows of a recycler list. getItemViewType
 * maps each element's class to a view type, onCreateViewHolder inflates a date header or a work
 * card for that type, and onBindViewHolder checks the element class again to fill the holder. On a
 * staggered grid, date headers are stretched across all columns when attached.
 */
package com.galmelix.client.discovery.everydaypic.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.recommendhis.service.model.RecmomendDateBean;
import com.galmelix.client.recommendhis.service.model.RecommendHisBean;
import com.galmelix.client.recommendhis.ui.RecomendHisItemHolder;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class RecommendDailyAdapter extends RecycleBaseAdapter<Object>  {
    /**
     * Pixel width handed to each work card, worked out once as the screen width less 40 dp,
     * halved. On a 1080 px screen where 40 dp is 120 px, it is (1080 - 120) / 2 = 480.
     */
    private int imgWidth;
    private ProductClick productClick;
    /**
     * These must stay distinct from the base adapter's FOOT_TYPE, or onCreateViewHolder would send
     * those rows to the base adapter.
     */
    private final int TYPE_DATE = 0x0001;
    private final int TYPE_PRO = 0x0002;

    public RecommendDailyAdapter(Context context, ProductClick productClick) {
        super(context);
        this.imgWidth = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 40)) / 2;
        this.productClick = productClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 10000 is the base adapter's no-data view type
        if(FOOT_TYPE==viewType){
            return super.onCreateViewHolder(parent,viewType);
        }
        Context context = parent.getContext();
        if(TYPE_DATE==viewType){
            return new RecomendDailyDateHolder(inflateView(context, R.layout.item_recomend_daily_date, parent, false));
        }else {
            // Any type other than the footer and TYPE_DATE lands here, including base types
            // returned for elements of other classes.
            return new RecomendHisItemHolder(inflateView(context, R.layout.item_recomendhis, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // No-data holders come from the base adapter and are bound there; returning early keeps
        // mItemList.get from running for them.
        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
            return;
        }
        // Binding picks on the element's class and then checks the holder's class too, so a row
        // whose holder does not match is left unbound.
        Object object = mItemList.get(position);
        if (object instanceof RecommendHisBean.LstWorkBean) {
            RecommendHisBean.LstWorkBean workBean = (RecommendHisBean.LstWorkBean) object;
            if (holder instanceof RecomendHisItemHolder) {
                RecomendHisItemHolder itemHolder = (RecomendHisItemHolder) holder;
                itemHolder.setLstWorkBean(workBean, imgWidth, position,productClick);
            }
        }else if(object instanceof RecmomendDateBean){
            if(holder instanceof RecomendDailyDateHolder){
                RecomendDailyDateHolder itemHolder = (RecomendDailyDateHolder) holder;
                itemHolder.setDate((RecmomendDateBean) object,position);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Full span makes a date header stretch over every column of a staggered grid; under
        // another layout manager the params check fails and nothing changes. Date holders skip the
        // base adapter's attach handling.
        if(holder instanceof RecomendDailyDateHolder){
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }else{
            super.onViewAttachedToWindow(holder);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Positions at or past the list's end, and elements of any other class, get the base
        // adapter's view type.
        if (position < mItemList.size()) {
            if (mItemList.get(position) instanceof RecommendHisBean.LstWorkBean) {
                return TYPE_PRO;
            } else if (mItemList.get(position) instanceof RecmomendDateBean) {
                return TYPE_DATE;
            }
            return super.getItemViewType(position);
        } else {
            return super.getItemViewType(position);
        }
    }
}
