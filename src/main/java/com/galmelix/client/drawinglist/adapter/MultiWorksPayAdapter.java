/*
 * An adapter for a payment screen whose PayWorksItemBean rows choose one of four layouts by their
 * getType(): pay tips, works, pay method and refund tips. Works rows are bound from their bean.
 * Pay-method rows are bound from their bean plus the ActivityCallBack, so the activity can react
 * to them. Tips and refund-tip rows receive no bean data here.
 */
package com.galmelix.client.drawinglist.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.drawinglist.adapter.viewholder.MultiWorksProductRefundTipsHolder;
import com.galmelix.client.drawinglist.adapter.viewholder.ShowPayMethodHolder;
import com.galmelix.client.drawinglist.adapter.viewholder.ShowPayTipsHolder;
import com.galmelix.client.drawinglist.adapter.viewholder.ShowPayWorksHolder;
import com.galmelix.client.drawinglist.callback.ActivityCallBack;
import com.galmelix.client.drawinglist.model.PayWorksItemBean;

public class MultiWorksPayAdapter extends RecycleBaseAdapter<PayWorksItemBean> {
    /**
     * Only pay-method rows receive this callback.
     */
    private ActivityCallBack callBack;

    public MultiWorksPayAdapter(Context context, ActivityCallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder viewHolder;
        // Each view type maps to one layout and one holder. An unknown type fails at creation time
        // with a RuntimeException.
        if (viewType == AdapterDataTypeValues.TYPE_PAY_TIPS_BLOCK.TYPE) {
            viewHolder = new ShowPayTipsHolder(inflateView(context, R.layout.not_collect_notice_item, parent, false));
        }else  if (viewType == AdapterDataTypeValues.TYPE_PAY_WORKS_BLOCK.TYPE) {
            viewHolder = new ShowPayWorksHolder(inflateView(context, R.layout.multipart_pay_item, parent, false));
        }else  if (viewType == AdapterDataTypeValues.TYPE_PAY_METHOD_BLOCK.TYPE) {
            viewHolder = new ShowPayMethodHolder(inflateView(context, R.layout.pay_method_item, parent, false));
        }else  if (viewType == AdapterDataTypeValues.TYPE_PRODUCT_REFUND_TIPS.TYPE) {
            viewHolder = new MultiWorksProductRefundTipsHolder(inflateView(context, R.layout.multi_works_pay_list_item_refund_tips, parent, false));
        } else {
            throw new RuntimeException("Invalid view type " + viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PayWorksItemBean payWorksItemBean = mItemList.get(position);

        // Tip rows are cast but given no data, and refund-tip rows match no branch, so both show
        // only what their holders set up.
        if(holder instanceof ShowPayTipsHolder){
            ShowPayTipsHolder payTipsHolder = (ShowPayTipsHolder) holder;
        } else if(holder instanceof ShowPayWorksHolder ){
            final  ShowPayWorksHolder showPayWorksHolder = (ShowPayWorksHolder) holder;
            showPayWorksHolder.setViewData(mContext,payWorksItemBean);
        }else if(holder instanceof ShowPayMethodHolder ){
            final  ShowPayMethodHolder payMethodHolder = (ShowPayMethodHolder) holder;
            payMethodHolder.setViewData(mContext,payWorksItemBean,callBack);
        }


    }


    @Override
    public int getItemViewType(int position) {
        // With a null list this returns 0, which none of the four branches in onCreateViewHolder
        // accepts.
        return mItemList == null ? 0 : mItemList.get(position).getType().TYPE;
    }

}
