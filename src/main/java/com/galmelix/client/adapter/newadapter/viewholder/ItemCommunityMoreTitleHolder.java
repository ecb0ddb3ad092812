/*
 * Shows a section title on the community page with an optional more label. bind picks one of two
 * title views by the bean's base tag and sets the more label's visibility from the bean.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryMoreBean;

/**
 * 社区更多标题布局
 */
public class ItemCommunityMoreTitleHolder extends RecyclerView.ViewHolder {

    private View rootView;
    private TextView titleText ,moreText ,imageTitleText;

    public ItemCommunityMoreTitleHolder(View view) {
        super(view);
        rootView = view ;
        titleText = (TextView) view.findViewById(R.id.community_block_title_tv) ;
        moreText = (TextView) view.findViewById(R.id.community_block_more_tv) ;
        imageTitleText = (TextView) view.findViewById(R.id.community_block_title_img_tv) ;
    }

    public void bind(final Context mContext, final IGalleryMoreBean bean){
        // A null bean leaves the recycled views unchanged.
        if(bean != null){
            // Only the tag "circle" uses the image-title view. Any other tag, including null, uses
            // the plain title. Each branch hides the other view, so exactly one title is visible.
            if("circle".equals(bean.getBaseTag())){
                imageTitleText.setVisibility(View.VISIBLE);
                imageTitleText.setText(bean.getMainTitle());

                titleText.setVisibility(View.GONE);
            }else{
                imageTitleText.setVisibility(View.GONE);
                titleText.setText(bean.getMainTitle());

                titleText.setVisibility(View.VISIBLE);
            }
            // INVISIBLE keeps the label's space, so the title layout stays the same between
            // sections with and without more.
            moreText.setVisibility(bean.isShowMore() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
