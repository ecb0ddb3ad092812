/*
 * Shows one hot-category tile on the discovery page with a cover image and a title, and opens the
 * filtered works list for that category when tapped. bind must run for each position to refresh
 * the image, the text and the click target.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryFilterBean;
import com.galmelix.client.ui.findSubUi.FindFilterWorksListActivity;
import com.common.core.manage.GlideImageLoaderManager;

/**
 * 发现热门分类布局
 */
public class ItemFindHotCategoryHolder extends RecyclerView.ViewHolder {

    private View rootView ;
    private ImageView cover ;
    private TextView titleText ;

    public ItemFindHotCategoryHolder(View view) {
        super(view);
        this.rootView = view ;
        cover = (ImageView) view.findViewById(R.id.content_iv);
        titleText = (TextView) view.findViewById(R.id.content_title_tv);

    }

    public void bind(final Context mContext,final IGalleryFilterBean bean){

        if(bean != null){
            GlideImageLoaderManager.getInstance().loadeImageWithPlaceHolder(mContext,cover,bean.getFilterUrl(),R.drawable.igallery_bg_default);
            // The text comes from the filter title, not the filter name. ItemFilterBlockHolder
            // fills the title from the name only when its entry is tapped.
            titleText.setText(bean.getFilterTitle());
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is passed as it is, with no title copying, and the context is cast
                    // to Activity.
                    FindFilterWorksListActivity.start((Activity)mContext,bean);
                }
            });
        }
    }
}
