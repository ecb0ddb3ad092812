/*
 * Adapter for the "my drawing list" screen that maps AdapterValues codes to holders and layouts;
 * footer rows go to the base class. Because getItemViewType is not overridden here, the codes come
 * from the inherited implementation. At bind time only HotAndNewSelectHolder rows get behaviour:
 * tapping either the hot or the new tab colours it c1 and the other c4. When a GridLayoutManager
 * is used, data rows take one column and every other row takes the full width.
 */
package com.galmelix.client.drawinglist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.drawinglist.adapter.viewholder.DrawingListFolderHolder;
import com.galmelix.client.drawinglist.adapter.viewholder.HotAndNewSelectHolder;
import com.galmelix.client.drawinglist.adapter.viewholder.LableSelectHolder;
import com.galmelix.client.drawinglist.adapter.viewholder.LableTitleHolder;
import com.galmelix.client.drawinglist.model.DrawingListFunctionBean;

/**
 * 我的绘单的适配器
 */

public class DrawingListAdapter extends RecycleBaseAdapter<DrawingListFunctionBean> {


    public DrawingListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // 无数据时的视图类型
        if (FOOT_TYPE == type) {
            // The footer type is checked first so the base class creates its own holder for it.
            return super.onCreateViewHolder(viewGroup, type);
        }
        Context context = viewGroup.getContext();
        // Code 1 maps to a title holder, 2 to the label-select holder (which also gets the
        // context), 3 to the hot/new tabs and 4 to a LableTitleHolder with the drawing_list_item
        // layout.
        if (type == AdapterValues.TYPE_TITLE_DRAWING_LIST_SELECT.TYPE) {
            return new LableTitleHolder(inflateView(context, R.layout.drawing_type_title_item, viewGroup, false));
        } else if (type == AdapterValues.TYPE_DRAWING_LIST_SECLECT.TYPE) {
            return new LableSelectHolder(inflateView(context, R.layout.type_select_layout_item, viewGroup, false), context);
        } else if (type == AdapterValues.TYPE_TITLE_DRAWING_LIST.TYPE) {
            return new HotAndNewSelectHolder(inflateView(context, R.layout.drawing_list_title_item, viewGroup, false), context);
        } else if (type == AdapterValues.TYPE_DRAWING_LIST_DATA.TYPE) {
            return new LableTitleHolder(inflateView(context, R.layout.drawing_list_item, viewGroup, false));
        } else {
            // Any other code, including TYPE_LABEL_TITLE (5) and TYPE_LABEL_LIST (6), throws here.
            throw new RuntimeException("Invalid view type " + type);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows are bound by the base class; the early return keeps them out of the content
        // branches.
        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
            return;
        }
        if (holder instanceof LableSelectHolder) {

        } else if (holder instanceof DrawingListFolderHolder) {

        } else if (holder instanceof HotAndNewSelectHolder) {
            // The listeners are set again on each bind, replacing the previous ones; the selected
            // tab is recorded only in the two TextViews' colours.
            final TextView hotWork = ((HotAndNewSelectHolder) holder).hotWorkList;
            final TextView newWork = ((HotAndNewSelectHolder) holder).newWorkList;
            hotWork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hotWork.setTextColor(mContext.getResources().getColor(R.color.c1));
                    newWork.setTextColor(mContext.getResources().getColor(R.color.c4));
                }
            });
            newWork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newWork.setTextColor(mContext.getResources().getColor(R.color.c1));
                    hotWork.setTextColor(mContext.getResources().getColor(R.color.c4));
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // In a 3-span grid, data rows sit three per line and all headers take the
                    // whole line.
                    return getItemViewType(position) == AdapterValues.TYPE_DRAWING_LIST_DATA.TYPE ? 1 : gridManager.getSpanCount();
                }
            });
        }
    }


}
