/*
 * View holder for one mall menu entry. It shows the entry's title and image, using a fixed
 * placeholder drawable, and opens the market category list for that title and id when tapped.
 */
package com.galmelix.client.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.main.model.HomeMallMenuBean;
import com.galmelix.client.ui.market.MarketCategoryListActivity2;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

public class HomeMallMenuAdapter extends BaseViewHolder<HomeMallMenuBean> {
    private LinearLayout mFuncAreaLL;
    private ImageView mFuncImg;
    private TextView mFuncNameTV;
    private Context mContext;

    public HomeMallMenuAdapter(ViewGroup parent, Context context) {
        super(parent, R.layout.decoration_item_home_mall_function);
        this.mFuncNameTV = (TextView)$(R.id.decoration_home_function_name);
        this.mFuncImg = (ImageView)$(R.id.decoration_home_function_img);
        this.mFuncAreaLL = (LinearLayout)$(R.id.decoration_home_function_item_area);

        mContext = context;
    }

    @Override
    public void setData(final HomeMallMenuBean data) {
        // With null data nothing is reset, so the views and click listener from the previous
        // binding stay in place.
        if (data != null) {
            this.mFuncNameTV.setText(data.getTitle());
            ImageLoaderV4.getInstance().displayImage(mContext, data.getImage(),
                    mFuncImg, R.drawable.default_bg_cdb3dd);

            // The listener is replaced on each bind and launches with the data captured here.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MarketCategoryListActivity2.launch(mContext, data.getTitle(), data.getId());
                }
            });
        }

    }
}
