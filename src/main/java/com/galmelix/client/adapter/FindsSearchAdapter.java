/*
 * One adapter serves two result kinds, chosen by the type fixed at construction. getHolder and
 * getLayoutResource both branch on it, so the holder's view ids match the inflated layout. Exactly
 * 1 gets the user layout and holder. Any other value, not only 2, falls to the article row, which
 * reuses the ranking layout.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.FindsSearch;
import com.ixnezo.base.BaseSimpleAdapter;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

/**
 * Rows of the search results: type 1 the artists found (photo, nickname, introduction), type 2
 * the articles found (picture, title, date and read count).
 */
public class FindsSearchAdapter extends BaseSimpleAdapter<FindsSearch> {

    /**
     * Set once in the constructor and read each time a holder or layout is requested.
     */
    private final int type;

    public FindsSearchAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected BaseHolder<FindsSearch> getHolder() {
        // Only exactly 1 picks the artist holder.
        if (type == 1) {
            return new BaseHolder<FindsSearch>() {
                private ImageView headView;
                private TextView nameView, contentView;

                @Override
                public void bindViews(View view) {
                    headView = (ImageView) view.findViewById(R.id.iv_head);
                    nameView = (TextView) view.findViewById(R.id.tv_name);
                    contentView = (TextView) view.findViewById(R.id.tv_content);
                }

                @Override
                public void bindData(FindsSearch item, int position) {
                    CommonImageLoader.getLoader(context)
                            .placeholder(R.drawable.default_bg_cdb3dd)
                            .load(item.image)
                            .display(headView);
                    // nike is the field the nickname is read from.
                    nameView.setText(item.nike);
                    contentView.setText(item.content);
                }
            };
        }
        // Reached for every type other than 1.
        return new BaseHolder<FindsSearch>() {
            private ImageView workImage;
            private TextView titleView, dateView, numView;

            @Override
            public void bindViews(View view) {
                workImage = (ImageView) view.findViewById(R.id.iv_work_photo);
                titleView = (TextView) view.findViewById(R.id.tv_title);
                // The shared layout's tv_author view carries the date here.
                dateView = (TextView) view.findViewById(R.id.tv_author);
                numView = (TextView) view.findViewById(R.id.tv_num);
            }

            @Override
            public void bindData(FindsSearch item, int position) {
                CommonImageLoader.getLoader(context)
                        .placeholder(R.drawable.default_bg_cdb3dd)
                        .load(item.image)
                        .display(workImage);
                titleView.setText(item.title);
                dateView.setText(item.created_at);
                numView.setText(item.read_num);
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        // Must branch the same way as getHolder, or findViewById would look for ids the inflated
        // layout does not have.
        return type == 1 ? R.layout.item_finds_search_user : R.layout.item_ranking_praise;
    }
}
