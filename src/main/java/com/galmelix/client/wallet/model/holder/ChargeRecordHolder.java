/*
 * Binds one charge record to a list row. The record's creation time is formatted by TimeUtil and
 * split apart so the row shows month-day and hour:minute. The price is shown as a plus-signed
 * amount with the 艺点 unit, or the field is left blank when no price is given.
 */
package com.galmelix.client.wallet.model.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.thirdparty.utils.TimeUtil;
import com.galmelix.client.util.MoneyUtil;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.wallet.model.RecordList;

public class ChargeRecordHolder extends BaseViewHolder<RecordList.ChargeRecordBean> {

    private Context mContext;
    private TextView dataTv, timeTv, artChargeTv;

    public ChargeRecordHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_charge_record);
        mContext = context;
        dataTv = $(R.id.dateTv);
        timeTv = $(R.id.timeTv);
        artChargeTv = $(R.id.artMoneyTv);
    }

    @Override
    public void setData(final RecordList.ChargeRecordBean bean) {
        // The splits below expect a date part and a time part separated by a space, using '-' and
        // ':'; a string without the space makes times[1] throw ArrayIndexOutOfBoundsException.
        String time = TimeUtil.getSbTimeSecond(bean.getCreateTime() + "");
        String[] times = time.split(" ");
        String[] data = times[0].split("-");
        String[] ms = times[1].split(":");
        dataTv.setText(data[1] + "-" + data[2]);
        timeTv.setText(ms[0] + ":" + ms[1]);
        if (TextUtils.isEmpty(bean.getPrice())) {
            artChargeTv.setText("");
        } else {
            // Float.parseFloat throws NumberFormatException when the price is not numeric, and
            // nothing in this method catches it.
            artChargeTv.setText("+" + MoneyUtil.getYibiFormat(Float.parseFloat(bean.getPrice())) + "艺点");
        }
    }
}
