/*
 * Fills the reward record rows. Each holder looks up three TextViews once, and bindData copies the
 * giver's nickname, the amount and the creation time straight from a RewardRecord.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.RewardRecord;
import com.galmelix.client.thirdparty.base.BaseHolder;
import com.galmelix.client.thirdparty.base.BaseSimpleAdapter;

/**
 * Rows of the red-packet (reward) record: who gave, how much, and when.
 */
public class RewardRecordAdapter extends BaseSimpleAdapter<RewardRecord> {

    public RewardRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<RewardRecord> getHolder() {
        return new BaseHolder<RewardRecord>() {
            private TextView name;
            private TextView price;
            private TextView time;

            @Override
            public void bindViews(View view) {
                name = (TextView) view.findViewById(R.id.tvName);
                price = (TextView) view.findViewById(R.id.tvPrice);
                time = (TextView) view.findViewById(R.id.tvTime);
            }

            @Override
            public void bindData(RewardRecord item, int position) {
                // No formatting happens here: the nickname, price and created_at appear exactly as
                // the record holds them, so any display format has to be applied before the
                // records reach the adapter.
                name.setText(item.nike);
                price.setText(item.price);
                time.setText(item.created_at);
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_reward_record;
    }
}
