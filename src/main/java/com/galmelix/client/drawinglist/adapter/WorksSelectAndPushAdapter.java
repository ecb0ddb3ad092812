/*
 * Binds a list of HomeRecommendProductModel items to image cells that work in two modes. In
 * selection mode, the default, tapping an image flips the model's select flag, rebinds every row
 * and notifies ActionMoreCallBack; otherwise the tap goes to ProductClick with the item id and
 * position. Selection lives on the models themselves, so the count, select-all, id-joining,
 * collect and delete helpers all read and write the same flags on mItemList, and each helper that
 * changes them ends with notifyDataSetChanged.
 */
package com.galmelix.client.drawinglist.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.drawinglist.adapter.viewholder.DrawingListDetailsHolder;
import com.galmelix.client.drawinglist.adapter.viewholder.DrawingListSelectAndPushHolder;
import com.galmelix.client.drawinglist.callback.ActionMoreCallBack;
import com.galmelix.client.main.model.HomeRecommendProductModel;
import com.galmelix.client.thirdparty.utils.DensityUtils;
import com.galmelix.client.util.CommonUtils;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.ArrayList;

public class WorksSelectAndPushAdapter extends RecycleBaseAdapter<HomeRecommendProductModel> {
    private boolean showMore = false;
    private boolean isSelectedState = true;//是编辑状态 还是跳转详情状态 默认编辑状态
    private ActionMoreCallBack callback;
    /**
     * Half the screen width, e.g. 540 on a 1080-wide screen, handed to each holder in
     * setHolderData.
     */
    private int imgWidth;
    private ProductClick productClick;

    public WorksSelectAndPushAdapter(Context context, boolean showDetail, ActionMoreCallBack recall, ProductClick callBack) {
        super(context);
        this.callback = recall;
        // showDetail only controls whether bound holders show their more button.
        this.showMore = showDetail;
        imgWidth = DensityUtils.getScreenWidth() / 2;
        this.productClick = callBack;
    }

    public SparseArray<DrawingListDetailsHolder> mHolderMap;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // 10000: bottom view type handled by the base adapter
        if (FOOT_TYPE == viewType) {
            return super.onCreateViewHolder(viewGroup, viewType);
        }
        // Every view type other than the footer gets the same selection holder.
        Context context = viewGroup.getContext();
        Logger.YMM().e("dev_user","viewType ="+viewType);
        return new DrawingListSelectAndPushHolder(inflateView(context, R.layout.drawing_list_crop_item, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Holders of type BaseNoDataHolder are bound by the base adapter and need no model.
        if (viewHolder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(viewHolder, position);
            return;
        }
        HomeRecommendProductModel model = mItemList.get(position);
        if (viewHolder instanceof DrawingListSelectAndPushHolder) {
            final DrawingListSelectAndPushHolder mDrawingListDetailsHolder = (DrawingListSelectAndPushHolder) viewHolder;
            // The mode and more-button flags are pushed on every bind, so a mode change shows once
            // rows are rebound.
            mDrawingListDetailsHolder.setShowState(isSelectedState);
            mDrawingListDetailsHolder.setShowMoreBtn(showMore);
            mDrawingListDetailsHolder.setHolderData(mContext, imgWidth, model, position, productClick);

            mDrawingListDetailsHolder.moreActionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            mDrawingListDetailsHolder.contentImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isSelectedState is read at tap time, so setSelectedState affects clicks even
                    // before rows are rebound.
                    if (isSelectedState) {
                        if (mItemList.get(position).isSelect()) {
                            mDrawingListDetailsHolder.selectState.setBackground(mContext.getResources().getDrawable(R.mipmap.select_yes));
                            mItemList.get(position).setSelect(false);
                        } else {
                            mDrawingListDetailsHolder.selectState.setBackground(mContext.getResources().getDrawable(R.mipmap.select_no));
                            mItemList.get(position).setSelect(true);
                        }
                        // Rebinds all rows so every holder reflects the flipped flag.
                        WorksSelectAndPushAdapter.this.notifyDataSetChanged();

                        // callback is called without a null check, so it must be non-null whenever
                        // selection mode is on.
                        callback.onRecall("","");
                    } else {
                        // In detail mode a null ProductClick simply ignores the tap.
                        if(productClick != null){
                            productClick.itemClick(mItemList.get(position).getId(),position);
                        }
                    }
                }
            });

        }
    }


    /***
     * 得到选中个数
     * @return 注：没有加分页逻辑
     */
    public int getSelectedCount() {
        int selectedCount = 0;
        // Returns 0 without scanning when CommonUtils.isEmpty reports the list empty.
        if( CommonUtils.isEmpty(mItemList)){
            return selectedCount;
        }
        for (int i = 0; i < mItemList.size(); i++) {
            if (mItemList.get(i).isSelect()) {
                selectedCount++;
            }
        }
        return selectedCount;
    }

    /**
     * 全选或反选
     *
     * @return 返回全选后选中的个数
     */
    public int changeSelectAllMode() {
        int count = mItemList.size();
        int selectedCount = getSelectedCount();
        // Toggles the list as a whole: if every item is selected all are cleared and 0 is
        // returned, otherwise all are selected and the size is returned. For example, 3 of 5
        // selected gives 5 and 5 of 5 gives 0, while an empty list takes the clear branch and
        // returns 0.
        if (selectedCount == count) {
            for (int i = 0; i < count; i++) {
                mItemList.get(i).setSelect(false);
            }
            selectedCount = 0;
            notifyDataSetChanged();
        } else {
            for (int i = 0; i < count; i++) {
                mItemList.get(i).setSelect(true);
            }
            notifyDataSetChanged();
            selectedCount = count;
        }
        return selectedCount;
    }

    /**
     * 获取选中的id
     */
    public String getSelectIds() {
        int currSize = mItemList.size();
        StringBuilder ids = new StringBuilder();
        // isFirst keeps the comma off the front, so selected ids 7, 9 and 12 join as 7,9,12 in
        // list order.
        boolean isFirst = true;
        for (int i = 0; i < currSize; i++) {
            if (mItemList.get(i).isSelect()) {
                String id = mItemList.get(i).getId();
                if (isFirst) {
                    ids.append(id);
                    isFirst = false;
                } else {
                    ids.append(",");
                    ids.append(id);
                }
            }
        }
        return ids.toString();
    }


    /**
     * 获取选中的数据
     */
    public ArrayList<HomeRecommendProductModel> getSelectBeans() {
        // Returns a new list holding the selected models themselves, in list order.
        ArrayList<HomeRecommendProductModel> result = new ArrayList<>();
        int currSize = mItemList.size();
        for (int i = 0; i < currSize; i++) {
            if (mItemList.get(i).isSelect()) {
                HomeRecommendProductModel p = mItemList.get(i);
                result.add(p);
            }
        }
        return result;
    }

    /**
     * 删除被选中的
     */
    public void deleteSelectWorks() {
        // The selection is gathered first so removal doesn't shift the indices being scanned;
        // remove(bean) then drops the first element equal to each selected model.
        ArrayList<HomeRecommendProductModel> selectedList = getSelectBeans();
        int selectedSize = selectedList.size();
        for (int i = 0; i < selectedSize; i++) {
            HomeRecommendProductModel bean = selectedList.get(i);
            mItemList.remove(bean);
        }
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag; visible holders keep their old mode until the next rebind.
     */
    public void setSelectedState(boolean isSelectedState) {
        this.isSelectedState = isSelectedState;
    }
}
