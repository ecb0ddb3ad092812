package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.GuessList;
import com.galmelix.client.thirdparty.base.BaseHolder;
import com.galmelix.client.thirdparty.base.BaseSimpleAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.ImageOptions;

/**
 * A horizontal row of works (GuessList items): each a picture with, by type, the count its list
 * ranks by: 1 the praise count (zambia_nums), 2 the purchase count (material_nums), 3 the follow
 * count (follow_nums); 0 ("guess you like" on a work's page) shows no count.
 */
public class RankingAdapter2 extends BaseSimpleAdapter<GuessList> {

    private final int type;

    public RankingAdapter2(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected BaseHolder<GuessList> getHolder() {
        return new BaseHolder<GuessList>() {
            private ImageView image;
            private TextView numView;

            @Override
            public void bindViews(View view) {
                image = (ImageView) view.findViewById(R.id.iv);
                numView = (TextView) view.findViewById(R.id.tv_num);
            }

            @Override
            public void bindData(GuessList item, int position) {
                ImageLoader.getInstance().displayImage(item.image, image, ImageOptions.thumbnailOptions());
                String num = type == 1 ? item.zambia_nums : type == 2 ? item.material_nums
                        : type == 3 ? item.follow_nums : null;
                numView.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
                numView.setText(num == null ? "0" : num);
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_ranking_guess;
    }
}
