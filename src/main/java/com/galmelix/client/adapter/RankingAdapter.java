/*
 * Fills the shared ranking row layout from each RankingCollect. The picture comes through the
 * common loader behind a placeholder, then the title, author name and praise count are set.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.RankingCollect;
import com.galmelix.client.thirdparty.base.BaseHolder;
import com.galmelix.client.thirdparty.base.BaseSimpleAdapter;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

/**
 * Rows of the praise ranking: the work's picture and title, its author and its praise count.
 */
public class RankingAdapter extends BaseSimpleAdapter<RankingCollect> {

    public RankingAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<RankingCollect> getHolder() {
        return new BaseHolder<RankingCollect>() {
            private ImageView workImage;
            private TextView titleView, authorView, numView;

            @Override
            public void bindViews(View view) {
                workImage = (ImageView) view.findViewById(R.id.iv_work_photo);
                titleView = (TextView) view.findViewById(R.id.tv_title);
                authorView = (TextView) view.findViewById(R.id.tv_author);
                numView = (TextView) view.findViewById(R.id.tv_num);
            }

            @Override
            public void bindData(RankingCollect item, int position) {
                // The placeholder covers the view during the asynchronous load, so a recycled row
                // does not keep an earlier work's picture.
                CommonImageLoader.getLoader(context)
                        .placeholder(R.drawable.default_bg_cdb3dd)
                        .load(item.image)
                        .display(workImage);
                titleView.setText(item.title);
                // u_name is the field the author's name is read from.
                authorView.setText(item.u_name);
                // zambia_nums is the field the praise count is read from.
                numView.setText(item.zambia_nums);
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        // ExhibitionAdapter and the article rows of FindsSearchAdapter use this same layout, so
        // changing it affects all three lists.
        return R.layout.item_ranking_praise;
    }
}
