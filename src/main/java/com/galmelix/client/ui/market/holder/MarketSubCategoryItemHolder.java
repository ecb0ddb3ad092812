/*
 * Binds one sub-category chip: it shows the goods title and, on tap, opens the category list for
 * that entry.
 */
package com.galmelix.client.ui.market.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.ui.market.MarketCategoryListActivity;
import com.galmelix.client.ui.market.bean.MarketHomeGoodsBean;

public class MarketSubCategoryItemHolder extends RecyclerView.ViewHolder{
    private Context context;
    private TextView tv;
    public MarketSubCategoryItemHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        tv = itemView.findViewById(R.id.nameTv);
    }

    public void setData(final MarketHomeGoodsBean bean){
        tv.setText(bean.getTitle());
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry's title and id become the list's title and jump id, and the cateId is
                // always the fixed string "2".
                MarketCategoryListActivity.launch(context,bean.getTitle(),bean.getId(),"2");
            }
        });
    }
}
