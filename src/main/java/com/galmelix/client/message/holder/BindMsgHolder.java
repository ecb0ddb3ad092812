package com.galmelix.client.message.holder;

import android.content.Context;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.BandMsgListHolder;
import com.galmelix.client.bean.newbean.BandMsgBean;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;

/**
 * Row of the device-binding message list (band_message_list_swipe): sender, request text and its
 * state, drawn as BandMsgListHolder draws it. The list sets what agree (btn_add_band), delete
 * (btn_delete) and reject (btn_reject, where the row has one) do.
 */
public class BindMsgHolder extends BaseViewHolder<BandMsgBean> {
    private final Context context;
    private final BandMsgListHolder row;

    public BindMsgHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.row = new BandMsgListHolder(itemView);
    }

    @Override
    public void setData(BandMsgBean data) {
        row.setData(context, data);
    }

    public void setAgreeClickLis(View.OnClickListener listener) {
        itemView.findViewById(R.id.btn_add_band).setOnClickListener(listener);
    }

    public void setDelClickLis(View.OnClickListener listener) {
        row.btnDelete.setOnClickListener(listener);
    }

    public void setRejectClickLis(View.OnClickListener listener) {
        View reject = itemView.findViewById(R.id.btn_reject);
        if (reject != null) {
            reject.setOnClickListener(listener);
        }
    }
}
