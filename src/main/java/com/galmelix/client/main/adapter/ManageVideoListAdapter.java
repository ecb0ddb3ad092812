/*
 * Feeds video records into a RecyclerView grid and manages multi-select on them with the same
 * pick-order numbering as the artwork adapter. Unlike that adapter it posts no bus events; every
 * change is reported only through SelectNumIface. Cells come from ItemManageVideoHolder, and the
 * record list, footer type and no-data holder come from RecycleBaseAdapter.
 */
package com.galmelix.client.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.main.model.VideoBean;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

public class ManageVideoListAdapter extends RecycleBaseAdapter<VideoBean> {
    private static final int MAX_SELECT_COUNT = 8;
    /**
     * Two-column width after 40 dp of margins, e.g. (1080 − 120) / 2 = 480 px on a 1080-px screen
     * at density 3.
     */
    private int itemWidth;

    public ManageVideoListAdapter(Context context, SelectNumIface selectNumIface) {
        super(context);
        this.mSelectNumIface = selectNumIface;
        itemWidth = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 40.0F)) / 2;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(FOOT_TYPE==viewType){
            return super.onCreateViewHolder(parent,viewType);
        }
        Context context = parent.getContext();
        return new ItemManageVideoHolder(inflateView(context, R.layout.activity_my_video,parent,false));
    }

    /**
     * Reports the selected count after items are added, treating the null an empty list gives as
     * 0.
     */
    @Override
    public void addItems(ArrayList<VideoBean> items) {
        super.addItems(items);
        if (mSelectNumIface != null) {
            ArrayList<VideoBean> selectItems = getSelectItems();
            mSelectNumIface.onSelect(selectItems == null ? 0 : selectItems.size());
        }
    }
    @Override
    public void setItemList(ArrayList<VideoBean> items) {
        super.setItemList(items);

        if (mSelectNumIface != null) {
            ArrayList<VideoBean> selectItems = getSelectItems();
            mSelectNumIface.onSelect(selectItems == null ? 0 : selectItems.size());
        }
    }

    /**
     * The no-data footer goes to the base class. A tap on a video cover toggles its record,
     * renumbering the rest on deselect or appending the next number on select.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof BaseNoDataHolder){
            super.onBindViewHolder(holder, position);
            return;
        }
        final VideoBean videoBean = mItemList.get(position);
        if (holder instanceof ItemManageVideoHolder) {
            ItemManageVideoHolder holder1 = (ItemManageVideoHolder) holder;
            holder1.setGalleryPickData(mContext, itemWidth, videoBean);
            holder1.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoBean.isSelect()) {
                        int selectNo = videoBean.getSelectNum();
                        videoBean.setSelectNum(0);
                        // Records numbered above the removed one move down by one, e.g. 1, 2, 3
                        // minus 1 gives 1, 2; the removed record was zeroed first, so it is not
                        // shifted.
                        for (VideoBean pro : mItemList) {
                            if (pro.getSelectNum() > selectNo) {
                                pro.setSelectNum(pro.getSelectNum() - 1);
                            }
                        }

                        videoBean.setSelect(!videoBean.isSelect());
                        notifyDataSetChanged();
                    } else {
                        // The count is taken before the flag flips, so the new pick gets the next
                        // number.
                        videoBean.setSelectNum(getSelectItems().size() + 1);
                        videoBean.setSelect(!videoBean.isSelect());
                        notifyDataSetChanged();
                    }
                    if (mSelectNumIface != null) {
                        mSelectNumIface.onSelect(getSelectItems().size());
                    }
                }
            });
        }
    }


    /**
     * Null for a null or empty list, otherwise a possibly empty new list in list order.
     */
    public ArrayList<VideoBean> getSelectItems() {
        if (mItemList != null && mItemList.size() > 0) {
            ArrayList<VideoBean> items = new ArrayList<>();
            for (final VideoBean pro : mItemList) {
                if (pro.isSelect()) {
                    items.add(pro);
                }
            }
            return items;
        } else {
            return null;
        }
    }

    public interface SelectNumIface {
        void onSelect(int num);
    }

    private SelectNumIface mSelectNumIface;

    @Override
    public int getItemViewType(int position) {
        if(position<mItemList.size()){
            return mItemList == null ? 0 : mItemList.get(position).getViewType();
        }else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Selects and renumbers all records in list order unless all are already selected, in which
     * case it clears them all. Here the callback fires before the redraw is requested.
     */
    public void setAllSelectOrNot() {
        if(getSelectItems()==null){
            return;
        }
        if(getSelectItems().size()!=mItemList.size()){
            int i = 0;
            for(VideoBean pro:mItemList){
                pro.setSelect(true);
                i++;
                pro.setSelectNum(i);
            }
        }else{
            for(VideoBean pro:mItemList){
                pro.setSelect(false);
                pro.setSelectNum(0);
            }
        }
        if (mSelectNumIface != null) {
            mSelectNumIface.onSelect(getSelectItems().size());
        }
        notifyDataSetChanged();
    }
}
