/*
 * Binds specials to rows of the praise ranking layout. bindViews finds the picture and three text
 * views once per row view. bindData loads the picture with a placeholder through CommonImageLoader
 * and copies title, author nickname and read count as text.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.Special;
import com.ixnezo.base.BaseSimpleAdapter;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

/**
 * Rows of the specials: picture, title, author and read count.
 */
public class SpecialAdapter extends BaseSimpleAdapter<Special> {

    public SpecialAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<Special> getHolder() {
        return new BaseHolder<Special>() {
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
            public void bindData(Special item, int position) {
                // The placeholder covers the ImageView until item.image loads, so a reused row
                // does not keep showing another special's picture.
                CommonImageLoader.getLoader(context)
                        .placeholder(R.drawable.default_bg_cdb3dd)
                        .load(item.image)
                        .display(workImage);
                titleView.setText(item.title);
                authorView.setText(item.nike);
                numView.setText(item.read_num);
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        // item_ranking_praise is shared with the ranking lists, so it must keep the iv_work_photo,
        // tv_title, tv_author and tv_num ids.
        return R.layout.item_ranking_praise;
    }
}
