/*
 * Binds the mall search bar row: nothing is read from the bean, and a tap anywhere on the row
 * opens the market search screen with an empty string argument.
 */
package com.galmelix.client.main.adapter.multiitem;

import android.content.Context;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.main.model.MallSearchBean;
import com.galmelix.client.ui.market.MarketSearchActivity;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;

public class HomeMallSearchItemView extends MultiItemView<MallSearchBean> {

    private Context context;

    public HomeMallSearchItemView(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_home_mall_search;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, MallSearchBean item, int i) {
        // The listener sits on the row's convert view, so the whole row acts as the search entry.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketSearchActivity.launch(context, "");
            }
        });
    }
}
