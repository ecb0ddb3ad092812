/*
 * Binds ClassList items to cells of item_class_list through BaseSimpleAdapter, setting only each
 * cell's title text.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.ClassList;
import com.ixnezo.base.BaseSimpleAdapter;

/**
 * Cells of the classification grid: each class's title.
 */
public class ClassListAdapter extends BaseSimpleAdapter<ClassList> {

    public ClassListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<ClassList> getHolder() {
        return new BaseHolder<ClassList>() {
            private TextView titleView;

            @Override
            public void bindViews(View view) {
                titleView = (TextView) view.findViewById(R.id.tv_title);
            }

            @Override
            public void bindData(ClassList item, int position) {
                // The holder keeps no other state, so binding a reused cell just replaces this
                // text.
                titleView.setText(item.title);
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_class_list;
    }
}
