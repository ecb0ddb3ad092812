/*
 * An adapter that lists labels as rows, each with a checked state stored as the strings "1" or
 * "0". Tapping a row toggles that state and the row's button image. getSelectList then collects
 * the ids of checked labels. The footer row is created and bound by the base adapter.
 */
package com.galmelix.client.drawinglist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.drawinglist.adapter.viewholder.LableContentHolder;
import com.galmelix.client.drawinglist.model.LastLabelBean;
import com.galmelix.client.stats.SaveInfoToLocal;

import java.util.ArrayList;
import java.util.List;

public class LableListAdapter extends RecycleBaseAdapter<LastLabelBean> {
    /**
     * This one list is reused: each call to getSelectList clears and refills it, so a list
     * returned earlier changes after a later call.
     */
    private List<String> selectList;

    public LableListAdapter(Context context) {
        super(context);
        selectList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 10000: footer view type handled by the base adapter
        if(viewType == FOOT_TYPE){
            return super.onCreateViewHolder(parent, viewType);
        }else {
            return new LableContentHolder(inflateView(parent.getContext(), R.layout.choose_favorite_lable_item, parent, false),parent.getContext());
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position just past the last bean is the footer row, so the base adapter binds it.
        if(position == mItemList.size()){
            super.onBindViewHolder(holder, position);
        }else if(holder instanceof LableContentHolder){
            final LableContentHolder contentHolder = (LableContentHolder) holder;
            final LastLabelBean bean = mItemList.get(position);
            contentHolder.setData(bean);
            contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only "0" counts as unchecked. Any other value, null included, is treated as
                    // checked and becomes "0" on a tap. Only the unchecked-to-checked change
                    // records the title through saveFavouriteLableInfo under "clicklabel".
                    if("0".equals(bean.getIsChecked())){
                        SaveInfoToLocal.saveFavouriteLableInfo("clicklabel",bean.getTitle());
                        bean.setIsChecked("1");
                        contentHolder.selectButton.setBackground(mContext.getResources().getDrawable(R.mipmap.select_yes));
                    }else{
                        bean.setIsChecked("0");
                        contentHolder.selectButton.setBackground(mContext.getResources().getDrawable(R.mipmap.select_no));

                    }
                }
            });
        }

    }


    /**
     * Returns the ids of beans whose flag is exactly "1", in list order. The result is empty for a
     * null or empty list.
     */
    public List<String> getSelectList(){
        selectList.clear();
        if(mItemList != null && mItemList.size()>0){
            for(LastLabelBean labelBean : mItemList){
                if("1".equals(labelBean.getIsChecked())){
                    selectList.add(labelBean.getId());
                }
            }
        }
        return selectList;
    }
}
