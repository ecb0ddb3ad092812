/*
 * Shows one text line of the goods detail info block, setting its text, its size in dp and a
 * bottom margin that depends on the item's view type.
 */
package com.galmelix.client.ui.market.holder;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.CommonInfoAlertBean;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class MarketGoodsDetailInfoHolder extends RecyclerView.ViewHolder {
    private Context context;
    private TextView textView;

    public MarketGoodsDetailInfoHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        textView = itemView.findViewById(R.id.infoTv);
    }

    public void setData(int infoTextSize, CommonInfoAlertBean commonInfoAlertBean) {
        textView.setText(commonInfoAlertBean.getName());
        // The size is applied in dp, not sp, so it does not follow the system font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,infoTextSize);
        // View type 3 gets a 30dp bottom gap and every other type gets 15dp; the cast assumes the
        // TextView sits in a LinearLayout.
        if(3 == commonInfoAlertBean.getViewType()){
            ((LinearLayout.LayoutParams)(textView.getLayoutParams())).bottomMargin = ScreenUtil.dip2px(context,30f);
        }else {
            ((LinearLayout.LayoutParams)(textView.getLayoutParams())).bottomMargin = ScreenUtil.dip2px(context,15f);
        }
    }
}
