/*
 * Shows a discovery section title and makes the whole row a link for that section. The row's
 * target is chosen at tap time from the bean's main title.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryMoreBean;
import com.galmelix.client.ui.findSubUi.FindFilterActivity;
import com.galmelix.client.ui.findSubUi.FindMoreSpecialActivity;

/**
 * 发现模块更多标题布局
 */
public class ItemFindMoreTitleHolder extends RecyclerView.ViewHolder {
    private View rootView;
    private TextView titleText,moreText;
    public ItemFindMoreTitleHolder(View view) {
        super(view);

        this.rootView = view ;
        titleText = (TextView) view.findViewById(R.id.find_block_title_tv);
        moreText = (TextView) view.findViewById(R.id.find_block_more_tv);
    }

    public void bind(final Context mContext,final IGalleryMoreBean bean){

        // With a null bean, the title and any old listener stay as they were.
        if(bean != null){
            titleText.setText(bean.getMainTitle());

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an exact match with the hot-category title literal opens the filter
                    // screen; every other title opens FindMoreSpecialActivity. Changing the title
                    // text a section carries therefore changes where its row leads.
                    if(bean.getMainTitle().equals("热门分类")){//热门分类
                        FindFilterActivity.start((Activity)mContext);
                    }else{
                        FindMoreSpecialActivity.launch((Activity)mContext);
                    }

                }
            });

        }
    }
}
