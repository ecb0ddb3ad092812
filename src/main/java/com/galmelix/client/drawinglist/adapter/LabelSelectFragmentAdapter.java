/*
 * An adapter that binds each IGalleryFilterItemBean group into one ItemAllLabelHolder, handing it
 * the ActionMoreCallBack. Selection lives in each group's sub-class beans, not in the groups
 * themselves: reset clears those nested flags and getSelectedList gathers the ones set.
 * getItemViewType only steers span sizes, since every row uses the same holder.
 */
package com.galmelix.client.drawinglist.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.bean.newbean.IGalleryFilterFragmentBean;
import com.galmelix.client.bean.newbean.IGalleryFilterItemBean;
import com.galmelix.client.drawinglist.adapter.viewholder.ItemAllLabelHolder;
import com.galmelix.client.drawinglist.callback.ActionMoreCallBack;

import java.util.ArrayList;

public class LabelSelectFragmentAdapter extends RecycleBaseAdapter<IGalleryFilterItemBean> {
    /**
     * An item whose getType equals this string is treated as a parent title row.
     */
    public final static String PARENT_BEAN = "parent";
    private Activity mActivity;
    private ActionMoreCallBack callBack;
    public LabelSelectFragmentAdapter(Activity context,  ActionMoreCallBack callBack) {
        super(context);
        this.callBack = callBack;
        mActivity = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
       // Every view type gets the same holder and layout. The type only affects span size.
       ItemAllLabelHolder viewHolder = new ItemAllLabelHolder(
                inflateView(context, R.layout.item_filter_layout, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final IGalleryFilterItemBean mIGalleryFilterBean = mItemList.get(position);
          final ItemAllLabelHolder allLabelHolder = (ItemAllLabelHolder) holder;
          allLabelHolder.setViewData(mContext,mIGalleryFilterBean,callBack);

    }
    @Override
    public int getItemViewType(int position) {
        // Calling equals on the constant means a null type falls to the else branch and returns 1.
        if(PARENT_BEAN.equals(mItemList.get(position).getType())){
            return AdapterDataTypeValues.TYPE_COMMUNITY_MORE_TITLE.TYPE;
        }else {
            return 1;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        //为GridLayoutManager设置SpanSizeLookup，重写getSpanSize()方法控制标题的跨度
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Parent title rows take the full row width, and every other row takes one
                    // span.
                    return (getItemViewType(position) == AdapterDataTypeValues.TYPE_COMMUNITY_MORE_TITLE.TYPE
                            ? gridManager.getSpanCount() : 1);
                }
            });
        }
    }

    /**
     * Clears the select flag of every sub-item in every group, skipping groups whose sub-list is
     * null. It requires mItemList to be non-null.
     */
    public void reset(){
        for(int i=0;i<mItemList.size();i++){
            if(mItemList.get(i).getLstSubClass()!=null){
                for(int j=0;j<mItemList.get(i).getLstSubClass().size();j++){
                    mItemList.get(i).getLstSubClass().get(j).setSelect(false);
                }
            }
        }
        notifyDataSetChanged();
    }
    /**获取已选择列表*/
    public ArrayList<IGalleryFilterFragmentBean> getSelectedList() {
        // Returns the same bean instances, in group order and then sub-item order. The list is
        // empty when nothing is selected.
        ArrayList<IGalleryFilterFragmentBean> list = new ArrayList<>();
        for(int i=0;i<mItemList.size();i++){
            if(mItemList.get(i).getLstSubClass()!=null){
                for(int j=0;j<mItemList.get(i).getLstSubClass().size();j++){
                   IGalleryFilterFragmentBean mIGalleryFilterFragmentBean = mItemList.get(i).getLstSubClass().get(j);
                   if(mIGalleryFilterFragmentBean.isSelect()){
                       list.add(mIGalleryFilterFragmentBean);
                   }

                }
            }
        }
        return list;
    }
}
