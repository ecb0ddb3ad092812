/*
 * Feeds a RecyclerView with a mixed list: RecmomendDateBean entries become date heading rows and
 * RecommendHisBean.LstWorkBean entries become work cards. getItemViewType maps each entry's class
 * to TYPE_DATE or TYPE_PRO, and onCreateViewHolder turns that type into the matching holder.
 * onBindViewHolder checks both the entry class and the holder class before binding. FOOT_TYPE
 * creation, BaseNoDataHolder binding and positions past the end of mItemList stay with
 * RecycleBaseAdapter. onViewAttachedToWindow makes date rows span every column of a staggered
 * grid.
 */
package com.galmelix.client.recommendhis.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.recommendhis.service.model.RecmomendDateBean;
import com.galmelix.client.recommendhis.service.model.RecommendHisBean;
import com.galmelix.client.recommendhis.ui.RecomendHisItemDateHolder;
import com.galmelix.client.recommendhis.ui.RecomendHisItemHolder;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class RecommendHisNewAdapter extends RecycleBaseAdapter<Object> {
    /**
     * Computed once in the constructor as half of the screen width minus dip2px(context, 40). It
     * is passed to every work card, so all cards share one column width.
     */
    private int imgWidth;
    private ProductClick productClick;
    private final int TYPE_DATE = 1;
    private final int TYPE_PRO = 2;

    public RecommendHisNewAdapter(Context context, ProductClick productClick) {
        super(context);
        int screenWidth = ScreenUtil.getScreenWidth(context);
        imgWidth = (screenWidth - ScreenUtil.dip2px(context, 20 * 2)) / 2;
        this.productClick = productClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (FOOT_TYPE == viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }
        Context context = parent.getContext();
        // Any view type other than FOOT_TYPE and TYPE_DATE gets a work card holder. This includes
        // a type returned by super for an entry of another class.
        if (TYPE_DATE == viewType) {
            return new RecomendHisItemDateHolder(inflateView(context, R.layout.item_recomendhis_date, parent, false));
        } else {
            return new RecomendHisItemHolder(inflateView(context, R.layout.item_recomendhis, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
        } else {
            // Nothing is bound in three cases: a work card holder paired with a date entry, the
            // reverse pairing, or an entry of any other class.
            Object object = mItemList.get(position);
            if (object instanceof RecommendHisBean.LstWorkBean) {
                RecommendHisBean.LstWorkBean lstWorkBean = (RecommendHisBean.LstWorkBean) object;
                if (holder instanceof RecomendHisItemHolder) {
                    ((RecomendHisItemHolder) holder).setLstWorkBean(lstWorkBean, imgWidth, position, productClick);
                }
            } else if (object instanceof RecmomendDateBean) {
                if (holder instanceof RecomendHisItemDateHolder) {
                    ((RecomendHisItemDateHolder) holder).setDate((RecmomendDateBean) object, position);
                }
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Date rows skip the super call and get full span instead, so a StaggeredGridLayoutManager
        // puts each date heading on its own line across all columns. Under other layout managers
        // the params are not the staggered kind, and nothing changes.
        if (holder instanceof RecomendHisItemDateHolder) {
            // 适用于瀑布流，设置itemView撑满一行
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        } else {
            super.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or beyond mItemList.size() have no list entry and keep the base class's
        // type.
        if (position < mItemList.size()) {
            if (mItemList.get(position) instanceof RecommendHisBean.LstWorkBean) {
                return TYPE_PRO;
            } else if (mItemList.get(position) instanceof RecmomendDateBean) {
                return TYPE_DATE;
            } else {
                return super.getItemViewType(position);
            }
        } else {
            return super.getItemViewType(position);
        }
    }
}
