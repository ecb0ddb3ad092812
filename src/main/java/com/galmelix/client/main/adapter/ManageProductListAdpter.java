/*
 * Feeds artwork records into a RecyclerView grid and manages multi-select on them. Tapping an
 * image toggles its selection, keeps the select numbers a 1..n sequence in pick order, posts a
 * ProductSelectEventBusBean on the default EventBus, and reports the selected count through
 * SelectNumIface. Item layouts are built by ItemManageProductHolder. Loading items, toggling all,
 * and deleting the selected items each report the new count, either to the callback or as a bus
 * event. The list, the footer type and the no-data holder come from RecycleBaseAdapter.
 */
package com.galmelix.client.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.bean.eventbean.ProductSelectEventBusBean;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ManageProductListAdpter extends RecycleBaseAdapter<ArtGalleryProductBean> {

    /**
     * Display mode handed to each holder as oType; 1 shows review hints and other values show
     * product names.
     */
    private int type;
    /**
     * Column width for a two-column grid, e.g. a 1080-px screen at density 3 gives (1080 − 60) / 2
     * = 510.
     */
    private int imgWidth;

    public ManageProductListAdpter(Context context, int type, SelectNumIface selectNumIface) {
        super(context);
        this.type = type;
        this.mSelectNumIface = selectNumIface;
        imgWidth = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 20.0F)) / 2;
    }

    /**
     * After new items arrive, the callback gets the selected count; getSelectItems returns null
     * for an empty list, which is reported as 0.
     */
    @Override
    public void addItems(ArrayList<ArtGalleryProductBean> items) {
        super.addItems(items);
        if (mSelectNumIface != null) {
            ArrayList<ArtGalleryProductBean> selectItems = getSelectItems();
            mSelectNumIface.onSelect(selectItems == null ? 0 : selectItems.size());
        }
    }

    @Override
    public void setItemList(ArrayList<ArtGalleryProductBean> items) {
        super.setItemList(items);
        if (mSelectNumIface != null) {
            ArrayList<ArtGalleryProductBean> selectItems = getSelectItems();
            mSelectNumIface.onSelect(selectItems == null ? 0 : selectItems.size());
        }
    }

    /**
     * The footer type is built by the base class, and every other view type uses the same artwork
     * layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(FOOT_TYPE==viewType){
            return super.onCreateViewHolder(parent,viewType);
        }
        Context context = parent.getContext();
        return new ItemManageProductHolder(inflateView(context, R.layout.activity_my_collect,parent,false));
    }

    /**
     * The no-data footer is bound by the base class. Every artwork cell gets a fresh click
     * listener capturing its record, so a tap always toggles the record the cell currently shows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof BaseNoDataHolder){
            super.onBindViewHolder(holder, position);
            return;
        }
        final ArtGalleryProductBean mArtGalleryProductBean = mItemList.get(position);
        if (holder instanceof ItemManageProductHolder) {
            ItemManageProductHolder holder1 = (ItemManageProductHolder) holder;
            holder1.setGalleryPickData(mContext, imgWidth, type, mArtGalleryProductBean);
            holder1.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mArtGalleryProductBean.isSelect()) {
                        ProductSelectEventBusBean productSelectEventBusBean = new ProductSelectEventBusBean();
                        // The count is read before this record is unselected, so subtracting one
                        // gives the count after the change.
                        productSelectEventBusBean.setNum(getSelectItems().size() - 1);
                        productSelectEventBusBean.setBaseTag("select_pic");
                        EventBus.getDefault().post(productSelectEventBusBean);

                        int selectNo = mArtGalleryProductBean.getSelectNum();
                        mArtGalleryProductBean.setSelectNum(0);
                        // Closes the gap left by the removed number, e.g. numbers 1, 2, 3 with 2
                        // removed become 1, 2. The removed record was set to 0 first, so the loop
                        // never shifts it.
                        for (ArtGalleryProductBean pro : mItemList) {
                            if (pro.getSelectNum() > selectNo) {
                                pro.setSelectNum(pro.getSelectNum() - 1);
                            }
                        }

                        mArtGalleryProductBean.setSelect(!mArtGalleryProductBean.isSelect());
                        notifyDataSetChanged();

                    } else {
                        ProductSelectEventBusBean productSelectEventBusBean = new ProductSelectEventBusBean();
                        // The new count is posted before the flag flips, so one is added to the
                        // current count.
                        productSelectEventBusBean.setNum(getSelectItems().size() + 1);
                        productSelectEventBusBean.setBaseTag("select_pic");
                        EventBus.getDefault().post(productSelectEventBusBean);

                        // Read before setSelect, so the record gets the next number, e.g. with two
                        // selected it becomes 3.
                        mArtGalleryProductBean.setSelectNum(getSelectItems().size() + 1);
                        mArtGalleryProductBean.setSelect(!mArtGalleryProductBean.isSelect());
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
     * Replaces the list with a new one holding only the unselected records, then posts a count of
     * 0 without a base tag. Returns true when any record is left, so the caller can tell whether
     * the list is now empty.
     */
    public boolean deleteSelectItems() {
        if (mItemList != null && mItemList.size() > 0) {
            ArrayList<ArtGalleryProductBean> items = new ArrayList<>();
           for (ArtGalleryProductBean citem:mItemList){
               if (!citem.isSelect()){
                   items.add(citem);
               }
           }
            this.mItemList = items;
        }
        // True when at least one item remains.
        boolean hasData = mItemList.size() > 0;

        ProductSelectEventBusBean productSelectEventBusBean = new ProductSelectEventBusBean();
        productSelectEventBusBean.setNum(0);
        EventBus.getDefault().post(productSelectEventBusBean);

        notifyDataSetChanged();
        return hasData;
    }

    /**
     * Returns null when the list is null or empty, otherwise a new list that may itself be empty,
     * so callers must check for null. Records keep list order, not pick order.
     */
    public ArrayList<ArtGalleryProductBean> getSelectItems() {
        if (mItemList != null && mItemList.size() > 0) {
            ArrayList<ArtGalleryProductBean> items = new ArrayList<>();
            for (final ArtGalleryProductBean pro : mItemList) {
                if (pro.isSelect()) {
                    items.add(pro);
                }
            }
            return items;
        } else {
            return null;
        }
    }

    /**
     * Receives the number of selected records after each change.
     */
    public interface SelectNumIface {
        void onSelect(int num);
    }

    private SelectNumIface mSelectNumIface;


    /**
     * viewType为1的Item在瀑布流中占满整行
     * @param position
     */
    protected void handleLayoutIfStaggeredGridLayout(RecyclerView.ViewHolder holder, int position) {

        if (mItemList.get(position).getViewType() == 1) {
            //填满整行
            StaggeredGridLayoutManager.LayoutParams p =
                    (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            p.setFullSpan(true);
        }
    }

    /**
     * Under a GridLayoutManager every position spans all columns, so each row holds a single cell.
     * Other layout managers are left unchanged.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return gridManager.getSpanCount();
                }
            });
        }
    }

    /**
     * The footer is handled by the base class, and the full-span check runs only for record cells
     * in a staggered layout.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if(holder instanceof BaseNoDataHolder){
            super.onViewAttachedToWindow(holder);
            return;
        }
        if (isStaggeredGridLayout(holder)) {
            handleLayoutIfStaggeredGridLayout(holder, holder.getLayoutPosition());
        }
    }

    /**
     * The layout manager type is inferred from the cell's params class.
     */
    private boolean isStaggeredGridLayout(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null &&
                layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            return true;
        }
        return false;
    }

    /**
     * Positions past the records belong to the base class, which returns the footer type there.
     */
    @Override
    public int getItemViewType(int position) {
        if(position<mItemList.size()){
            return mItemList == null ? 0 : mItemList.get(position).getViewType();
        }else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Works as a toggle: if any record is unselected, all are selected and renumbered 1..n in list
     * order, replacing any earlier pick order. If all are already selected, all are cleared to
     * number 0. An empty list returns without calling back.
     */
    public void setAllSelectOrNot() {
         if(getSelectItems()==null){
             return;
         }
        if(getSelectItems().size()!=mItemList.size()){
            int i = 0;
            for(ArtGalleryProductBean pro:mItemList){
                pro.setSelect(true);
                i++;
                pro.setSelectNum(i);
            }
        }else{
            for(ArtGalleryProductBean pro:mItemList){
                pro.setSelect(false);
                pro.setSelectNum(0);
            }
        }
        notifyDataSetChanged();
        if (mSelectNumIface != null) {
            mSelectNumIface.onSelect(getSelectItems().size());
        }
    }
}
