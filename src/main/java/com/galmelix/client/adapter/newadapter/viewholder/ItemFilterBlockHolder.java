/*
 * Shows one filter entry on the discovery filter screen, with an optional icon and its name, and
 * opens the filtered works list when tapped. bind chooses whether to show the icon from the bean's
 * adapter type and which text view to use from its type id. It then sets a click listener that
 * copies the filter name into the bean's title before handing the bean to the works list.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.bean.newbean.IGalleryFilterBean;
import com.galmelix.client.ui.findSubUi.FindFilterWorksListActivity;
import com.common.core.manage.GlideImageLoaderManager;
import com.common.core.view.roundedImageView.RoundedImageView;

/**
 * 筛选分区布局
 */
public class ItemFilterBlockHolder extends RecyclerView.ViewHolder {

    private View rootView ;
    private RoundedImageView icon ;
    private TextView titleText ,subtitleText;

    public ItemFilterBlockHolder(View view) {
        super(view);
        this.rootView = view ;
        icon = (RoundedImageView) view.findViewById(R.id.filter_icon_iv);
        titleText = (TextView) view.findViewById(R.id.filter_icon_tv);
        subtitleText = (TextView) view.findViewById(R.id.filter_icon_tv2);

    }

    public void bind(final Context mContext,final IGalleryFilterBean bean){

        if(bean != null){
            // Compares the TYPE values, so only beans of the icon-list type show the icon and load
            // its image. Other types hide it with GONE.
            if(bean.getType().TYPE == AdapterDataTypeValues.TYPE_FILTER_BLOCK_IV_LIST.TYPE){
                icon.setVisibility(View.VISIBLE);
                GlideImageLoaderManager.getInstance().loadeImageWithPlaceHolder(mContext,icon,bean.getFilterUrl(),R.drawable.igallery_bg_default);
            }else{
                icon.setVisibility(View.GONE);
            }
            titleText.setText(bean.getFilterName());

            // Type id "2" shows the name in the subtitle view and hides the title. Any other id,
            // including null since equals is called on the literal, shows the title view.
            if("2".equals(bean.getTypeId())){
                titleText.setVisibility(View.GONE);
                subtitleText.setVisibility(View.VISIBLE);
                subtitleText.setText(bean.getFilterName());
            }else{
                titleText.setVisibility(View.VISIBLE);
                subtitleText.setVisibility(View.GONE);
            }

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title is set from the name before launch, so the bean passed on carries
                    // the name as its title. This changes the bean object itself, not a copy made
                    // here.
                    bean.setFilterTitle(bean.getFilterName());
                    FindFilterWorksListActivity.start((Activity)mContext,bean);
                }
            });
        }
    }
}
