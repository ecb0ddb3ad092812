/*
 * Shows community groups as a single-column list in which at most one group is selected at a time,
 * with an optional footer row handled by RecycleBaseAdapter. Footer view types and the position
 * just past the last item go to the base class, and every other row gets an
 * ItemCommunityListHolder. A row click clears the selected flag on every bean, sets it on the
 * clicked bean and redraws the whole list. getSelectedBean then reads the selection back from the
 * same bean list.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.ItemCommunityListHolder;
import com.galmelix.client.bean.newbean.IGalleryCommunityGruopBean;
import com.task.force.commonacc.sdk.log.Logger;

public class IGalleryCommunitySelectAdapter extends RecycleBaseAdapter<IGalleryCommunityGruopBean> {
    public IGalleryCommunitySelectAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        Logger.YMM().e("haitian","viewType ="+viewType);
        // The footer view type is created by the base adapter, so only real data rows inflate the
        // community item layout.
        if (FOOT_TYPE==viewType){
            return super.onCreateViewHolder(viewGroup, viewType);
        }else{
            return new ItemCommunityListHolder(
                    inflateView(context, R.layout.fragment_igallery_community_list_view_layout
                            , viewGroup
                            , false
                    )
            );
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A position equal to the item count is the slot after the last bean, so it is bound by
        // the base adapter. Returning here keeps mItemList.get from being called with an index
        // past the end.
        if(position == mItemList.size()){
            super.onBindViewHolder(holder, position);
            return;
        }
        final IGalleryCommunityGruopBean groupBean  = mItemList.get(position);
        if(holder instanceof ItemCommunityListHolder){
            ItemCommunityListHolder newHolder = (ItemCommunityListHolder)holder;
            // Only the first row is drawn in its default style; every other row is reset
            // explicitly, because recycled holders keep the state they were last bound with.
            if(position==0){
                newHolder.setDefaultView(true);
            }else{
                newHolder.setDefaultView(false);
            }
            newHolder.setSelectViewData(mContext,groupBean);
            newHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every bean first also clears the clicked one, so the toggle below
                    // always sets it to true. For example, clicking a row that is already selected
                    // leaves it selected rather than deselecting it.
                    setSelectedProcess();
                    groupBean.setSelected(!groupBean.isSelected());
                    // A full refresh is needed because the click may have deselected rows other
                    // than the one that was tapped.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Resets the selected flag on every bean; a null or empty list is skipped.
     */
    private void setSelectedProcess(){
        if(mItemList!=null&&mItemList.size()>0){
            for (int i = 0; i < mItemList.size(); i++) {
                mItemList.get(i).setSelected(false);
            }
        }
    }

    /**
     * Returns the first bean whose selected flag is set, or null when the list is null, empty or
     * has no selection.
     */
    public IGalleryCommunityGruopBean getSelectedBean(){
        if(mItemList!=null&&mItemList.size()>0){
            for (int i = 0; i < mItemList.size(); i++) {
                if(mItemList.get(i).isSelected()){
                    return mItemList.get(i);
                }
            }
        }

        return null;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if(manager instanceof GridLayoutManager){
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // Each position spans the grid's full span count, so a GridLayoutManager lays the rows
            // out as a single column.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return gridManager.getSpanCount();
                }
            });
        }
    }
}
