/*
 * A RecyclerView row for one art history entry: the constructor looks up all the text and image
 * views once, and setData copies the bean's title, time, serial and artcoin amount into them.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.ArtHistoryBean;

public class ItemArtHistoryListHolder extends RecyclerView.ViewHolder {

    /**
     * Holds the same view that the superclass receives in the constructor.
     */
    private View itemView;
    TextView tvWorkName, tvName, tvOrderType, tvTradeMoney, dealState;
    ImageView ivWorkPhoto;
    TextView tvWorkNum_1, tvorderMoney, tvWorkNumber;

    private void initView(View itemView) {

        tvOrderType = itemView.findViewById(R.id.tv_work_type);
        tvWorkNum_1 = itemView.findViewById(R.id.tv_work_number_1);
        tvorderMoney = itemView.findViewById(R.id.tv_work_money);
        tvWorkName = itemView.findViewById(R.id.tv_work_name);
        ivWorkPhoto = itemView.findViewById(R.id.iv_work_photo);
        tvName = itemView.findViewById(R.id.item_works_purchase_name);
        dealState = itemView.findViewById(R.id.item_works_pay_state);
        tvWorkNumber = itemView.findViewById(R.id.tv_work_number);
        tvTradeMoney = itemView.findViewById(R.id.tv_trade_money);
    }

    public ItemArtHistoryListHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        initView(itemView);
    }

    /**
     * A null bean changes nothing, so a recycled row keeps the text from its last bind.
     */
    public void setData(Context mActivity, ArtHistoryBean artHistoryBean) {
        if (artHistoryBean != null) {
            tvName.setText(artHistoryBean.getTitle());
            tvWorkNumber.setText(artHistoryBean.getformatUseTime());
            // The quantity is always shown as 1, whatever the bean holds.
            tvWorkNum_1.setText("1");
            tvOrderType.setText(artHistoryBean.getSerial());
            // Both money fields show the same artcoin value, and they show "0" when it is zero.
            if (artHistoryBean.getArtcoin() != 0) {
                tvTradeMoney.setText("" + artHistoryBean.getArtcoin());
                tvorderMoney.setText("" + artHistoryBean.getArtcoin());
            } else {
                tvTradeMoney.setText("0");
                tvorderMoney.setText("0");
            }
        }
    }
}
