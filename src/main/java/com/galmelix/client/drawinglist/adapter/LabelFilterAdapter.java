/*
 * A RecyclerView adapter for a filter grid of title rows and label tiles, where tapping a tile
 * either toggles its selection or opens a result screen for that label. The choice is made at
 * click time from mMultiStelect, which changeSelectMode sets, so switching modes needs no rebind.
 * The same bean list carries the select flags: resetSelectData clears them, and
 * confirmDataSelected turns the selected ones into IGalleryFilterFragmentBean entries for
 * ArtLibFilterActivity. onAttachedToRecyclerView makes title rows fill a full grid row when the
 * list uses a GridLayoutManager.
 */
package com.galmelix.client.drawinglist.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.ItemFilterTitleHolder;
import com.galmelix.client.bean.newbean.IGalleryFilterBean;
import com.galmelix.client.bean.newbean.IGalleryFilterFragmentBean;
import com.galmelix.client.discoverArt.ui.ArtLibFilterActivity;
import com.galmelix.client.drawinglist.adapter.viewholder.ItemBlockHolder;
import com.galmelix.client.drawinglist.ui.AllLabelSelectActivity;
import com.galmelix.client.drawinglist.ui.DrawingListSortResultActivity;

import java.util.ArrayList;

@SuppressWarnings(value = {"unchecked","deprecation"})
public class LabelFilterAdapter extends RecycleBaseAdapter<IGalleryFilterBean> {
    /**所在页面标识*/
    private int mType;
    /**多选模式*/
    private boolean mMultiStelect = false;

    public LabelFilterAdapter(Context context, int type) {
        super(context);
        mType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder viewHolder;
        // viewType comes from getItemViewType, which is the bean's getType().TYPE. Any type other
        // than a label title or a label list fails here with a RuntimeException.
        if (viewType == AdapterDataTypeValues.TYPE_LABEL_TITLE.TYPE) {
            viewHolder = new ItemFilterTitleHolder(inflateView(context, R.layout.label_first_sort_item, parent, false));
        }else if(viewType ==AdapterDataTypeValues.TYPE_LABEL_LIST.TYPE){
            viewHolder = new ItemBlockHolder(inflateView(context, R.layout.draws_and_list_filter_item_layout, parent, false));
        } else {
            throw new RuntimeException("Invalid view type " + viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final  IGalleryFilterBean mIGalleryFilterBean = mItemList.get(position);
        // Binding dispatches on the holder class, so a bean is bound the way its holder expects
        // whatever its position.
        if(holder instanceof ItemFilterTitleHolder ){
            ItemFilterTitleHolder itemFilterTitleHolder = (ItemFilterTitleHolder) holder;
            itemFilterTitleHolder.setViewData(mContext,mIGalleryFilterBean.getFilterTitle());
        }else  if(holder instanceof ItemBlockHolder ){
            final ItemBlockHolder mItemFilterBlockHolder = (ItemBlockHolder) holder;
            mItemFilterBlockHolder.setViewData(mContext,mIGalleryFilterBean);
            // The listener captures this position's bean, and binding the holder again replaces
            // it. A tap therefore always acts on the bean currently shown.
            mItemFilterBlockHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Multi-select flips the bean's flag and its icon, then notifyDataSetChanged
                    // rebinds every row so all views match the flags.
                    if(mMultiStelect){
                        if(mIGalleryFilterBean.isSelect()){
                            mItemFilterBlockHolder.selectStateIcon.setVisibility(View.GONE);
                            mIGalleryFilterBean.setSelect(false);
                        }else {
                            mItemFilterBlockHolder.selectStateIcon.setVisibility(View.VISIBLE);
                            mIGalleryFilterBean.setSelect(true);
                        }
                        notifyDataSetChanged();
                    }else {

                        if(mType ==2){ //jump to lookpiclist
                            // The cast requires mContext to be an Activity.
                            DrawingListSortResultActivity.startActivity((Activity) mContext,mIGalleryFilterBean.getFilterId(),mIGalleryFilterBean.getFilterName());
                        }else { //jump to artlib
                            // The single-select path builds a one-element list so
                            // ArtLibFilterActivity gets the same shape of data as the multi-select
                            // confirm path.
                            ArrayList<IGalleryFilterFragmentBean> lstData = new ArrayList<IGalleryFilterFragmentBean>(1);
                            IGalleryFilterFragmentBean mFilterFragmentBean = new IGalleryFilterFragmentBean();
                            mFilterFragmentBean.setParentId(mIGalleryFilterBean.getParentId());
                            mFilterFragmentBean.setId(mIGalleryFilterBean.getFilterId());
                            mFilterFragmentBean.setTitle(mIGalleryFilterBean.getFilterName());
                            lstData.add(mFilterFragmentBean);

                            ArtLibFilterActivity.launch(mContext, mIGalleryFilterBean.getFilterName(), lstData);
                        }

                    }
                }
            });
        }

    }

    public void changeSelectMode(boolean multiStelect) {
        this.mMultiStelect = multiStelect;
    }

    // Clears every select flag and redraws. It does nothing when the list is null.
    public void resetSelectData(){
        if(mItemList !=null ){
            int size = mItemList.size();
            for(int position =0;position<size; position ++){
                IGalleryFilterBean mIGalleryFilterBean= mItemList.get(position);
                mIGalleryFilterBean.setSelect(false);
            }
            notifyDataSetChanged();
        }
    }
    // Collects the selected labels and opens ArtLibFilterActivity with them. Null items are
    // skipped. The title is the generic gallery string unless exactly one label is chosen:
    // selecting only "Oil" gives the title "Oil", while selecting "Oil" and "Ink" keeps the
    // generic title. Both launch branches cast mContext to AllLabelSelectActivity to call
    // recoverView, so this adapter must be hosted there.
    public void confirmDataSelected() {

        if(mItemList !=null ){
            String title = mContext.getString(R.string.art_gallery_lib_txt);
            int callSize = mItemList.size();
            ArrayList<IGalleryFilterFragmentBean> lstData = new ArrayList<>(callSize);
            for(int index = 0; index<callSize; index++){
                IGalleryFilterBean tmpFilterItem =  mItemList.get(index);
                if(tmpFilterItem!=null && tmpFilterItem.isSelect()){
                    IGalleryFilterFragmentBean mFilterFragmentBean = new IGalleryFilterFragmentBean();
                    mFilterFragmentBean.setParentId(tmpFilterItem.getParentId());
                    mFilterFragmentBean.setId(tmpFilterItem.getFilterId());
                    mFilterFragmentBean.setTitle(tmpFilterItem.getFilterName());
                    lstData.add(mFilterFragmentBean);
                }
            }

            // When nothing is selected, only a toast is shown: no screen is opened and the view is
            // not recovered.
            if(lstData.size()==0){
                Toast.makeText(mContext,mContext.getString(R.string.no_filter_tips),Toast.LENGTH_SHORT).show();
            }else if(lstData.size() ==1) {
                title = lstData.get(0).getTitle();
                ArtLibFilterActivity.launch( mContext,  title, lstData);
                ((AllLabelSelectActivity)mContext).recoverView();
            } else {
                ArtLibFilterActivity.launch( mContext,  title, lstData);
                ((AllLabelSelectActivity)mContext).recoverView();
            }
        }else {
            Toast.makeText(mContext,mContext.getString(R.string.data_loading_error),Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public int getItemViewType(int position) {
        // With a null list this returns 0, which matches neither view type that onCreateViewHolder
        // accepts.
        return mItemList == null ? 0 : mItemList.get(position).getType().TYPE;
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
                    return (getItemViewType(position) == AdapterDataTypeValues.TYPE_LABEL_TITLE.TYPE
                            ? gridManager.getSpanCount() : 1);
                }
            });
        }
    }
}
