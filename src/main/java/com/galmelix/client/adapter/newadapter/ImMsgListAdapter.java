/*
 * Shows instant-message entries whose checkboxes can be toggled one at a time or all at once, and
 * collects the checked ones. Selection state lives on each ImMsgBean, so it survives scrolling and
 * redraws. checkstate is passed to every holder on bind, and the holder decides from it how the
 * row looks.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ImMsgListHolder;
import com.galmelix.client.bean.newbean.ImMsgBean;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.ArrayList;

public class ImMsgListAdapter extends RecycleBaseAdapter<ImMsgBean> {

    /**
     * Public so callers can switch check mode directly; a change shows only after the rows are
     * bound again.
     */
    public boolean checkstate =false;
    public ImMsgListAdapter(Context context,boolean checkstate) {
        super(context);
        this.checkstate =checkstate;
        // Runs while the list is still whatever the base adapter starts with.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOT_TYPE == viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }
        Context context = parent.getContext();
        // Logs each created view type at error level.
        Logger.YMM().e("haitian","viewType ="+viewType);
        return new ImMsgListHolder(inflateView(context, R.layout.item_im_msg_letter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer or no-data rows are bound by the base adapter before any item lookup.
        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
            return;
        }
        ImMsgBean bean = mItemList.get(position);
        if (holder instanceof ImMsgListHolder) {
            ImMsgListHolder finishItemHolder = (ImMsgListHolder) holder;
            finishItemHolder.setData(mContext, checkstate, bean);
            // Tapping the checkbox flips the bean's own flag and redraws every row, so the
            // holder's setData draws the new state rather than the view keeping it.
            finishItemHolder.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.setSelect(!bean.isSelect());
                    notifyDataSetChanged();
                }
            });

        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return gridManager.getSpanCount();
                }
            });
        }
    }

    /**
     * Returns null when the list is null or empty. Otherwise it returns a new list, possibly
     * empty, of the selected beans in list order; for example, with beans A, B and C where only C
     * is selected, it returns [C].
     */
    public ArrayList<ImMsgBean> getSelectItems() {
        if (mItemList!=null && mItemList.size()>0){
            ArrayList<ImMsgBean> selectItemlist =new ArrayList<>();
            for (ImMsgBean bean :mItemList){
                if (bean.isSelect()){
                    selectItemlist.add(bean);
                }
            }
            return selectItemlist;
        }
        return null;
    }

    /**
     * Sets every bean to the given state. It then replaces mItemList with a new ArrayList holding
     * the same beans in the same order, and redraws; an empty or null list is left untouched with
     * no redraw.
     */
    public void setAllCheckBoxChecked(boolean state) {
        if (mItemList!=null && mItemList.size()>0){
            ArrayList<ImMsgBean> selectItemlist =new ArrayList<>();
            for (ImMsgBean bean :mItemList){
                bean.setSelect( state);
                selectItemlist.add(bean);
            }
            mItemList=selectItemlist;
            notifyDataSetChanged();
        }

    }
}
