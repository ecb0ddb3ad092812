/*
 * Fills a recommendation header row with a title, a month-day date and a description. Each of the
 * three is hidden when its text is empty.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;

import com.galmelix.client.bean.newbean.IGalleryRecommendBean;
import com.galmelix.client.thirdparty.utils.TimeUtil;

public class ItemRecommendTitleHolder extends RecyclerView.ViewHolder {

    private TextView recommendTitleTv;
    private TextView recommendTimeTv;
    private TextView recommendContentTv;

    public ItemRecommendTitleHolder(View itemView) {
        super(itemView);
        recommendTitleTv = itemView.findViewById(R.id.home_recommend_title_tv);
        recommendTimeTv = itemView.findViewById(R.id.home_recommend_time_tv);
        recommendContentTv = itemView.findViewById(R.id.home_recommend_content_tv);
    }

    public void setViewData(IGalleryRecommendBean mIGalleryRecommendBean, Context context) {
        // A null bean changes nothing, so the row keeps the values from its previous binding.
        if (mIGalleryRecommendBean != null) {
            // The default title from resources is written back into the bean, so the bean itself
            // changes and later bindings of it see the default.
            if (TextUtils.isEmpty(mIGalleryRecommendBean.getRecommendTitle())) {
                mIGalleryRecommendBean.setRecommendTitle(context.getString(R.string.home_recommend_title_txt));
            }
            // After the default is applied, this only hides the title if the resource string
            // itself is empty.
            if (TextUtils.isEmpty(mIGalleryRecommendBean.getRecommendTitle())) {
                recommendTitleTv.setVisibility(View.GONE);
            } else {
                recommendTitleTv.setVisibility(View.VISIBLE);
                recommendTitleTv.setText(mIGalleryRecommendBean.getRecommendTitle());
            }

            if (TextUtils.isEmpty(mIGalleryRecommendBean.getCurrentTime())) {
                recommendTimeTv.setVisibility(View.GONE);
            } else {
                recommendTimeTv.setVisibility(View.VISIBLE);
                // Formats the current time as "MM-dd". Any exception from parsing or formatting
                // hides the date and clears its text instead of failing the bind.
                try {
                    recommendTimeTv.setText(TimeUtil.getDateFormart("MM-dd", mIGalleryRecommendBean.getCurrentTime()));
                } catch (Exception e) {
                    recommendTimeTv.setVisibility(View.GONE);
                    recommendTimeTv.setText("");
                }
            }

            if (TextUtils.isEmpty(mIGalleryRecommendBean.getRecommendContent())) {
                recommendContentTv.setVisibility(View.GONE);
            } else {
                recommendContentTv.setVisibility(View.VISIBLE);
                recommendContentTv.setText(mIGalleryRecommendBean.getRecommendContent());
            }
        }
    }
}
