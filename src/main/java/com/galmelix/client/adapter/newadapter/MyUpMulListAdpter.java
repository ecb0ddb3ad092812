/*
 * Shows ArtGalleryProductBean items either as an "add" tile (view type 1) or as a
 * collected/uploaded picture, with the footer type left to RecycleBaseAdapter. A management flag,
 * checkstate, decides what tapping a picture does: outside management it opens the item through
 * ProductClick, inside it toggles the bean's select flag, and a long press switches management on
 * and toggles as well. The selected state lives on the beans, so getSelectItems rebuilds the
 * selection by scanning mItemList each time. Every change of selection is reported twice: as a
 * "select_pic" ProductSelectEventBusBean on EventBus and through SelectNumIface.onSelect. The bulk
 * methods rewrite the list or its flags and then redraw everything.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemAddPrivateHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemMyCollectHolder;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.bean.eventbean.ProductSelectEventBusBean;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.bean.newbean.MyWorksAllBean;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MyUpMulListAdpter extends RecycleBaseAdapter<ArtGalleryProductBean> {

    private int imgWidth;
    private ProductClick productClick;
    /**
     * True while in management (multi-select) mode. Besides the constructor it is set by the
     * long-press handler and by setetSelectItems.
     */
    public boolean checkstate = false;
    /**
     * When this is 3, a tap outside management reports getPid instead of getAgProductId.
     */
    private int type=1;
    private SelectNumIface mSelectNumIface;

    public MyUpMulListAdpter(Context context, boolean checkstate, int type, ProductClick productClick, SelectNumIface selectNumIface) {
        super(context);
        // Each picture is half of the screen width minus 20dp, computed once. For example, a
        // 1080px screen where 20dp is 60px gives (1080 - 60) / 2 = 510px.
        imgWidth = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 20)) / 2;
        this.checkstate = checkstate;
        this.type = type;
        this.productClick = productClick;
        this.mSelectNumIface = selectNumIface;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The footer view type is built by the base adapter, so no item layout is inflated for it.
        if (FOOT_TYPE == i) {
            return super.onCreateViewHolder(parent, i);
        }

        final Context context = parent.getContext();

        //添加:自有，收藏的添加
        if(i==1)
        {
            // View type 1 comes from the bean's getViewType (see getItemViewType) and gets the add
            // tile. Every other non-footer type gets a collect item.
            return new ItemAddPrivateHolder(inflateView(context, R.layout.item_my_upload1, parent, false));
        }
        else
        {

            return new ItemMyCollectHolder(inflateView(context, R.layout.item_my_upload_collect, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Footer/no-data holders are bound by the base adapter and must return before
        // mItemList.get, because their position can lie past the end of the list.
        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
            return;
        }
        // Declared final so the click listeners below capture this row's bean and not whatever the
        // holder is rebound to later.
        final ArtGalleryProductBean mArtGalleryProductBean = mItemList.get(position);
        if (holder instanceof ItemMyCollectHolder) {

            ItemMyCollectHolder holder1 = (ItemMyCollectHolder) holder;
            holder1.setGalleryPickData(mContext, imgWidth, checkstate,type, mArtGalleryProductBean,position,productClick);
            //图片点击事件
            holder1.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In management mode a tap toggles this picture's selection; otherwise it
                    // opens the picture.
                    if (checkstate)
                    {//是否是管理状态

                        //已经选中，再次选中的时候取消选中
                        if(mArtGalleryProductBean.isSelect())
                        {
                            //传递所选照片数量
                            ProductSelectEventBusBean bean =new ProductSelectEventBusBean();
                            // The count is taken before the flag flips, so one is subtracted to
                            // post the count after deselection. With 3 selected including this
                            // one, 3 - 1 = 2 is posted.
                            bean.setNum(getSelectItems().size()-1);
                            bean.setBaseTag("select_pic");
                            EventBus.getDefault().post(bean);

                            mArtGalleryProductBean.setSelect(!mArtGalleryProductBean.isSelect());
                            notifyDataSetChanged();
                        }
                        else
                        {
                            //传递所选照片数量
                             ProductSelectEventBusBean bean =new ProductSelectEventBusBean();
                            // Same idea for selecting: with 2 already selected, 2 + 1 = 3 is
                            // posted before the flag is set.
                            bean.setNum(getSelectItems().size()+1);
                            bean.setBaseTag("select_pic");
                            EventBus.getDefault().post(bean);

                            mArtGalleryProductBean.setSelect(!mArtGalleryProductBean.isSelect());
                            notifyDataSetChanged();
                        }

                        // By this point the flag has flipped, so the raw size is already the new
                        // count.
                        if (null != mSelectNumIface) {
                            mSelectNumIface.onSelect(getSelectItems().size());
                        }
                    } else
                    {
                        String pid = mArtGalleryProductBean.getAgProductId();
                        // Type 3 lists identify their items by pid rather than by gallery product
                        // id.
                        if(type==3) {
                            pid = mArtGalleryProductBean.getPid();
                        }
                        if (null != productClick)
                            productClick.itemClick(pid, position);
                    }
                }
            });

            //图片长按事件
            holder1.mImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // The first long press turns management mode on and announces it with an
                    // "is_Mul_check_state" event. Later long presses only toggle.
                    if(!checkstate)
                    {
                        checkstate =true;

                        // 发送流消息
                        MyWorksAllBean bean =new MyWorksAllBean();
                        bean.setBaseTag("is_Mul_check_state");
                        bean.setIsCheck(checkstate);
                        EventBus.getDefault().post(bean);
                    }

                    if(mArtGalleryProductBean.isSelect())
                    {
                        ProductSelectEventBusBean bean =new ProductSelectEventBusBean();
                        bean.setNum(getSelectItems().size()-1);
                        bean.setBaseTag("select_pic");
                        EventBus.getDefault().post(bean);
                        mArtGalleryProductBean.setSelect(!mArtGalleryProductBean.isSelect());
                        notifyDataSetChanged();
                    }
                    else
                    {
                        ProductSelectEventBusBean bean =new ProductSelectEventBusBean();
                        bean.setNum(getSelectItems().size()+1);
                        bean.setBaseTag("select_pic");
                        EventBus.getDefault().post(bean);
                        mArtGalleryProductBean.setSelect(!mArtGalleryProductBean.isSelect());
                        notifyDataSetChanged();
                    }


                    if (null != mSelectNumIface) {
                        mSelectNumIface.onSelect(getSelectItems().size());
                    }

                    // Returning true consumes the long press, so the click listener does not also
                    // fire and toggle the picture back.
                    return true;
                }
            });
        }
        else if(holder instanceof ItemAddPrivateHolder)
        {//添加图片的item
            ItemAddPrivateHolder holder1 = (ItemAddPrivateHolder) holder;
            // The add tile's bean carries a numeric string in baseTag; a non-numeric value makes
            // parseInt throw NumberFormatException.
            int tag = Integer.parseInt(mItemList.get(position).getBaseTag());
            int isadddata = 0;
            // Tag 1 maps to isadddata 0, and any other tag maps to 1.
            if (tag == 1)
            {
                isadddata =0;
            }
            else
            {
                isadddata =1;
            }

            holder1.setViewData(mContext, isadddata);
        }
    }

    /**
     * 设置选中状态
     */
    public void setetSelectItems(boolean isSelected) {

        // Turns management mode on or off. Turning it off also clears every bean's selection.
        checkstate =isSelected;

        if(!checkstate)
        {
            ArrayList<ArtGalleryProductBean> mArtGalleryProductBeanInfoList = new ArrayList<>();
            for (ArtGalleryProductBean report : mItemList) {
                report.setSelect(false);
                mArtGalleryProductBeanInfoList.add(report);
            }

            // The list is replaced by a new ArrayList that holds the same bean objects, now all
            // deselected.
            mItemList = mArtGalleryProductBeanInfoList;

            getSelectItems();

        }

        notifyDataSetChanged();


    }

    /**
     * 删除选中的数据
     */
    public boolean deleteSelectItems() {

        // Keeps only the unselected beans. On a null or empty list nothing is filtered.
        if(mItemList != null && mItemList.size() > 0) {
            ArrayList<ArtGalleryProductBean> someItems = new ArrayList<>();
            for (ArtGalleryProductBean data : mItemList) {
                if (!data.isSelect())
                    someItems.add(data);
            }
            mItemList = someItems;
        }

        //判断是否全部删除
        boolean cancheck =false;
        // Returns true only when more than one item remains. For example, 2 left gives true, while
        // 1 left (such as a lone add tile) gives false.
        if(mItemList.size()>1)
        {
            cancheck =true;
        }

        //传递所选照片数量
        ProductSelectEventBusBean bean =new ProductSelectEventBusBean();
        // Posts a count of 0, because nothing is selected after deletion. This event has no
        // "select_pic" tag set.
        bean.setNum(0);
        EventBus.getDefault().post(bean);

        notifyDataSetChanged();
        return cancheck;
    }

    /**
     * 未选中
     */
    public void setUnSelected() {
        // Clears every flag but neither redraws nor notifies listeners; the caller must do that.
        for (ArtGalleryProductBean artGalleryProductBean : mItemList
                ) {
            artGalleryProductBean.setSelect(false);
        }
    }

    /**
     * 获取选中数据
     */
    public ArrayList<ArtGalleryProductBean> getSelectItems() {

        // Returns null, not an empty list, when mItemList is null or empty. addItems, setItemList
        // and setAllSelectOrNot check for that null.
        ArrayList<ArtGalleryProductBean> items = null;
        if(mItemList != null && mItemList.size() > 0) {
            items = new ArrayList<>();
            for (ArtGalleryProductBean data : mItemList) {
                if (data.isSelect())
                    items.add(data);
            }
        }
        return items;
    }

    /**
     * In a staggered grid, items of view type 1 span the full width instead of one column.
     */
    protected void handleLayoutIfStaggeredGridLayout(RecyclerView.ViewHolder holder, int position) {
        /**瀑布流中该类型的item占满整行*/
        if (mItemList.get(position).getViewType() == 1) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            p.setFullSpan(true);
        }
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // 网格布局时每个item占满整行
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) recyclerView.getLayoutManager());
            // In a GridLayoutManager every position takes the whole span count, so each row holds
            // exactly one item.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return gridManager.getSpanCount();
                }
            });
        }
    }

    /**
     * 瀑布流
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseNoDataHolder) {
            super.onViewAttachedToWindow(holder);
            return;
        }
        // Full-span handling only applies when the item's layout params belong to a staggered
        // grid.
        if (isStaggeredGridLayout(holder)) {
            handleLayoutIfStaggeredGridLayout(holder, holder.getLayoutPosition());
        }
    }

    /**
     * 是否是瀑布流
     */
    private boolean isStaggeredGridLayout(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Positions past the last item (the footer) take their type from the base adapter.
        if (position < mItemList.size()) {
            type = mItemList == null ? 0 : mItemList.get(position).getViewType();
        } else {
            type = super.getItemViewType(position);
        }
        return type;
    }

    @Override
    public void addItems(ArrayList<ArtGalleryProductBean> items) {
        // After the base adapter adds the items, the current selected count is reported, or 0 when
        // getSelectItems returns null.
        super.addItems(items);

        if (null != mSelectNumIface) {
            mSelectNumIface.onSelect(getSelectItems() == null ? 0 : getSelectItems().size());
        }
    }

    @Override
    public void setItemList(ArrayList<ArtGalleryProductBean> items) {
        // Reports the selected count for the replaced list, so preselected beans are counted
        // immediately.
        super.setItemList(items);

        if (null != mSelectNumIface) {
            mSelectNumIface.onSelect(getSelectItems() == null ? 0 : getSelectItems().size());
        }
    }

    //全选
    public void setAllSelectOrNot()
    {

        //选中的集合是否等于全部
        if(getSelectItems()!=null)
        {

            // This runs only when the list is non-empty, because getSelectItems is null otherwise.
            int selectsize =getSelectItems().size();
            int listsize =mItemList.size();

            /**分三种情况，0：没有选中，1：部分选中，2：全部选中*/
            if(selectsize != listsize)
            {
                // If not every item is selected, all are selected and numbered 1..n in list order;
                // if all are already selected, all are cleared and renumbered 0. For example, 5
                // items with 2 selected become 5 selected numbered 1–5, and a second call clears
                // them.
                int k =0;
                //没有选中或者部分选中：即全部选中
                for(ArtGalleryProductBean bean :mItemList)
                {
                    bean.setSelect(true);
                    k++;
                    bean.setSelectNum(k);
                }
            }
            else
            {
                //全部选中：即全不选
                for(ArtGalleryProductBean bean :mItemList)
                {
                    bean.setSelect(false);
                    bean.setSelectNum(0);
                }
            }

            notifyDataSetChanged();

            if (null != mSelectNumIface) {
                mSelectNumIface.onSelect(getSelectItems().size());
            }
        }
    }

    /**
     * Receives the total number of selected items after each change.
     */
    public interface SelectNumIface {
        public void onSelect(int num);
    }
}
