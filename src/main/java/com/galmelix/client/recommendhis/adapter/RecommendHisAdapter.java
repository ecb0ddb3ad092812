/*
 * Binds a list of RecommendHisBean.LstWorkBean works into a RecyclerView, with one
 * RecomendHisItemHolder per work. FOOT_TYPE creation and BaseNoDataHolder binding are left to
 * RecycleBaseAdapter. The constructor computes one shared image width. Every bind passes that
 * width, the position and the ProductClick callback to the holder, which sizes the image and wires
 * clicks.
 */
package com.galmelix.client.recommendhis.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.recommendhis.service.model.RecommendHisBean;
import com.galmelix.client.recommendhis.ui.RecomendHisItemHolder;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

/*作品列表适配器*/
public class RecommendHisAdapter extends RecycleBaseAdapter<RecommendHisBean.LstWorkBean> {
    /**
     * Half of what remains after subtracting ScreenUtil.dip2px(context, 40) from the screen width.
     * With a screen width of 1080 and a dip2px result of 120, this is 480.
     */
    private int imgWidth;
    private ProductClick productClick;

    public RecommendHisAdapter(Context context, ProductClick productClick) {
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
        return new RecomendHisItemHolder(inflateView(context, R.layout.item_recomendhis, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
        } else {
            // Only reached for holders that are not BaseNoDataHolder, so position is expected to
            // index mItemList. A holder of any other class receives nothing.
            RecommendHisBean.LstWorkBean lstWorkBean = mItemList.get(position);
            if (holder instanceof RecomendHisItemHolder) {
                ((RecomendHisItemHolder) holder).setLstWorkBean(lstWorkBean, imgWidth, position, productClick);
            }
        }
    }
}
