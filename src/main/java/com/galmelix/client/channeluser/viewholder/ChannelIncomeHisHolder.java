/*
 * Binds one income-history record to a list row. The constructor caches the row's text views once,
 * and setData fills them each time the row is shown. The amount is formatted through NumberUtils
 * with a yuan suffix. The creation time goes through DateUtils.getCustomDate, so it must be a
 * seconds string. The state text is coloured by its code.
 */
package com.galmelix.client.channeluser.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;

import com.galmelix.client.channeluser.bean.HistorysList;
import com.galmelix.client.channeluser.utils.DateUtils;
import com.galmelix.client.util.NumberUtils;

public class ChannelIncomeHisHolder extends RecyclerView.ViewHolder {

    private final TextView nameTv;
    private final TextView amountTv;
    private final TextView stateTv;
    private final TextView phoneTv;
    private final TextView realNameTv;
    private final TextView dateTv;
    /**
     * Taken from the row view and used only to look up colour resources.
     */
    private final Context context;

    public ChannelIncomeHisHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        RelativeLayout item_rl = (RelativeLayout) itemView.findViewById(R.id.itemRl);
        nameTv = (TextView) itemView.findViewById(R.id.nameTv);
        amountTv = (TextView) itemView.findViewById(R.id.amountTv);
        dateTv = (TextView) itemView.findViewById(R.id.dateTv);
        stateTv = (TextView) itemView.findViewById(R.id.stateTv);
        realNameTv = (TextView) itemView.findViewById(R.id.realNameTv);
        phoneTv = (TextView) itemView.findViewById(R.id.phoneTv);
    }

    public void setData(HistorysList.HistorysBean data) {
        nameTv.setText(data.getAliCode());
        amountTv.setText(NumberUtils.formatToPrice(data.getAmount()) + " 元");
        dateTv.setText(DateUtils.getCustomDate(data.getCeeateTime()));
        // Codes 1, 2 and 3 each pick a colour. Any other code leaves the text colour unchanged, so
        // a reused row keeps the colour from its previous binding.
        if ("1".equals(data.getStateCode())) {
            stateTv.setTextColor(context.getResources().getColor(R.color.color_1299b6));
        } else if ("2".equals(data.getStateCode())) {
            stateTv.setTextColor(context.getResources().getColor(R.color.color_999999));
        } else if ("3".equals(data.getStateCode())) {
            stateTv.setTextColor(context.getResources().getColor(R.color.color_ed5352));
        }
        stateTv.setText(data.getState());
        phoneTv.setText(data.getTel());
        realNameTv.setText(data.getName());
    }
}
