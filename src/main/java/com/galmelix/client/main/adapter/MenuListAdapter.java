/*
 * Binds one menu entry to a row. The constructor inflates the row layout and caches its views.
 * setData then writes the title and loads the icon with a placeholder drawable. It also makes a
 * tap anywhere on the row pass the entry's type, as text, to the shared menu click handler.
 */
package com.galmelix.client.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.HomeLstMenuAppBean;
import com.galmelix.client.listener.CommonClickLis;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

/**
 * 菜单列表
 */
public class MenuListAdapter extends BaseViewHolder<HomeLstMenuAppBean> {

    private TextView mFuncNameTV;
    private ImageView mFuncImg;
    private LinearLayout mFuncAreaLL;
    private Context mContext;

    public MenuListAdapter(ViewGroup parent, Context context) {
        super(parent, R.layout.menu_item_function);
        mFuncNameTV = $(R.id.decoration_home_function_name);
        mFuncImg = $(R.id.decoration_home_function_img);
        mFuncAreaLL = $(R.id.decoration_home_function_item_area);
        mContext = context;
    }

    @Override
    public void setData(final HomeLstMenuAppBean data) {
        // A null entry changes nothing, so the recycled row keeps whatever it showed before.
        if (data != null) {
            mFuncNameTV.setText(data.getTitle());
            ImageLoaderV4.getInstance().displayImage(mContext, data.getImage(), mFuncImg,
                    R.drawable.default_bg_cdb3dd);
            // The listener captures this call's entry, so each rebind replaces it with one that
            // reports the new entry's type.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonClickLis.artMenuClick(mContext, data.getType()+"", "", "");
                }
            });
        }
    }
}
