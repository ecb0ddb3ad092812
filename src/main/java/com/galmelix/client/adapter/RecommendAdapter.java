/*
 * Binds recommended works (Pagecount) to rows of the shared collect layout. getHolder makes one
 * holder per row view. Its bindViews looks up the five views once, and its bindData fills them for
 * the item at a position: it loads the two pictures through ImageLoader and sets the title, author
 * name and collect count as text.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.Pagecount;
import com.galmelix.client.thirdparty.base.BaseHolder;
import com.galmelix.client.thirdparty.base.BaseSimpleAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.ImageOptions;

/**
 * Rows of the recommended works (Pagecount): the work's picture and title, its author with
 * photo, and how many collected it.
 */
public class RecommendAdapter extends BaseSimpleAdapter<Pagecount> {

    public RecommendAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<Pagecount> getHolder() {
        // Each holder keeps its own view references, so bindData writes only into the row it was
        // made for. The ids it looks up must exist in item_my_collect, or findViewById returns
        // null.
        return new BaseHolder<Pagecount>() {
            private ImageView workPhoto;
            private ImageView userPhoto;
            private TextView title;
            private TextView userName;
            private TextView collectCount;

            @Override
            public void bindViews(View view) {
                workPhoto = (ImageView) view.findViewById(R.id.iv_work_photo);
                userPhoto = (ImageView) view.findViewById(R.id.iv_user_photo);
                title = (TextView) view.findViewById(R.id.tvTitle);
                userName = (TextView) view.findViewById(R.id.tvName);
                collectCount = (TextView) view.findViewById(R.id.tvCount);
            }

            @Override
            public void bindData(Pagecount item, int position) {
                // The work picture and the author photo are given different ImageOptions, so each
                // can be shown with its own display settings.
                ImageLoader.getInstance().displayImage(item.image, workPhoto, ImageOptions.photoOptions());
                ImageLoader.getInstance().displayImage(item.u_image, userPhoto, ImageOptions.avatarOptions());
                title.setText(item.title);
                userName.setText(item.u_name);
                collectCount.setText(item.coll_nums);
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        // The layout is shared with the collect list, so its ids must keep matching the ones
        // bindViews looks up.
        return R.layout.item_my_collect;
    }
}
