/*
 * Binds each Exhibition into the row layout shared with the ranking list. The picture loads
 * asynchronously behind a placeholder, and the three texts are set straight from the item.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.Exhibition;
import com.ixnezo.base.BaseSimpleAdapter;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

/**
 * Rows of the exhibitions (activities): picture, title, date and read count.
 */
public class ExhibitionAdapter extends BaseSimpleAdapter<Exhibition> {

    public ExhibitionAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<Exhibition> getHolder() {
        return new BaseHolder<Exhibition>() {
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
            public void bindData(Exhibition item, int position) {
                // The placeholder fills the view while the load runs, so a recycled row does not
                // keep showing the previous item's picture.
                CommonImageLoader.getLoader(context)
                        .placeholder(R.drawable.default_bg_cdb3dd)
                        .load(item.image)
                        .display(workImage);
                titleView.setText(item.title);
                // The shared layout's author field carries the creation date in this list.
                authorView.setText(item.created_at);
                // The shared layout's count field carries the read count here.
                numView.setText(item.read_num);
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        // Shared with the ranking rows, which is why the view ids above name photo, author and
        // num.
        return R.layout.item_ranking_praise;
    }
}
