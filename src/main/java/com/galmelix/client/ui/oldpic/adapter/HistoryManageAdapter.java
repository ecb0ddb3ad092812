/*
 * Lists photo-enhance history entries in a RecyclerView and lets the user pick up to eight of them
 * in an ordered selection. The adapter holds an editMode flag and a shared item list, and the
 * inner holder reads both at bind time. Tapping an item does one of three things. A processing or
 * failed entry shows a toast. In edit mode, the tap selects or deselects the entry and renumbers
 * the list. Otherwise the tap is forwarded to the context's ProductClick. getSelectItems then
 * returns the selected beans in the order their numbers were given.
 */
package com.galmelix.client.ui.oldpic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.bean.newbean.oldpic.PhotoEnhanceHistoryResultBeans;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.toast.ToastUtil;

import java.util.ArrayList;

public class HistoryManageAdapter extends RecycleBaseAdapter<PhotoEnhanceHistoryResultBeans.PhotoEnhanceHistoryResultBean> {

    /**
     * Read by every HistoryHolder on bind and inside its click listener, so a change only reaches
     * visible rows after a rebind.
     */
    private boolean editMode = false;
    /**
     * Caps selection numbers at 1 to 8, and also bounds the scan in getSelectItems, so any number
     * above 8 is never collected.
     */
    private static final int MAX_SELECT_COUNT = 8;

    public HistoryManageAdapter(Context context) {
        super(context);
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * The full refresh makes every bound row show or hide its selection icon and sort number to
     * match the new mode.
     */
    public void setMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 10000 is the no-data view type handled by the base adapter
        if (10000 == viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }

        Context context = parent.getContext();
        return new HistoryHolder(inflateView(context, R.layout.item_old_pic_history, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseNoDataHolder) {
            //无数据holder
            super.onBindViewHolder(holder, position);
            return;
        }
        // The bean is read before the holder type is checked, so position must lie inside
        // mItemList here; no-data rows have already returned above.
        final PhotoEnhanceHistoryResultBeans.PhotoEnhanceHistoryResultBean bean = mItemList.get(position);
        if (holder instanceof HistoryHolder) {
            HistoryHolder imageHolder = (HistoryHolder) holder;
            imageHolder.setGalleryPickData(mContext, position, bean);
        }
    }

    /**
     * Builds the result by number rather than list order: for each number 1 to 8 it takes the
     * first selected bean carrying it. For example, with A numbered 2 and B numbered 1, the result
     * is [B, A]. A selected bean numbered 0 is left out. Returns null, not an empty list, when the
     * list is null or empty.
     */
    public ArrayList<PhotoEnhanceHistoryResultBeans.PhotoEnhanceHistoryResultBean> getSelectItems() {
        if (mItemList != null && mItemList.size() > 0) {
            ArrayList<PhotoEnhanceHistoryResultBeans.PhotoEnhanceHistoryResultBean> selectItems = new ArrayList<>();
            for (int i = 1; i <= MAX_SELECT_COUNT; i++) {
                for (PhotoEnhanceHistoryResultBeans.PhotoEnhanceHistoryResultBean bean : mItemList) {
                    if (bean.isSelect() && bean.getSelectNum() == i) {
                        selectItems.add(bean);
                        break;
                    }
                }
            }
            return selectItems;
        }
        return null;
    }


    /**
     * Every position spans the full span count, so each item fills a whole row of a
     * GridLayoutManager; other layout managers are left as they are.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) lm);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return gridManager.getSpanCount();
                }
            });
        }
    }

    /**
     * Only the no-data holder reaches the base adapter's attach handling; history rows skip it.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseNoDataHolder) {
            super.onViewAttachedToWindow(holder);
        }
    }

    /**
     * Positions inside the list give view type 1, which onCreateViewHolder turns into a
     * HistoryHolder; positions past the end defer to the base adapter.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < mItemList.size()) {
            return mItemList == null ? 0 : 1;
        }
        return super.getItemViewType(position);
    }

    /**
     * Declared as an inner class so that binding and clicks can read the adapter's editMode and
     * mItemList directly.
     */
    public class HistoryHolder extends RecyclerView.ViewHolder {
        private ImageView mIvTask;
        private TextView mTvTaskProgressing;
        /**
         * Assigned only when the bind context implements ProductClick; otherwise it keeps whatever
         * an earlier bind set.
         */
        private ProductClick productClick;
        private View mFreeV;
        private TextView tvSortNumber;
        private ImageView item_select_iv;

        public HistoryHolder(View itemView) {
            super(itemView);
            mIvTask = itemView.findViewById(R.id.iv_task);
            mTvTaskProgressing = itemView.findViewById(R.id.tv_task_progressing);
            mFreeV = itemView.findViewById(R.id.iv_free);
            tvSortNumber = itemView.findViewById(R.id.tv_sort_number);
            item_select_iv = itemView.findViewById(R.id.item_select_iv);
        }

        /**
         * Refreshes every view from the bean on each bind, because holders are reused across
         * positions. A null bean leaves the row untouched.
         */
        public void setGalleryPickData(final Context context, final int position, final PhotoEnhanceHistoryResultBeans.PhotoEnhanceHistoryResultBean bean) {
            if (context instanceof ProductClick) {
                productClick = (ProductClick) context;
            }
            if (bean != null) {
                // Only payType 1 shows the free marker.
                mFreeV.setVisibility(bean.getPayType() == 1 ? View.VISIBLE : View.GONE);
                item_select_iv.setVisibility(editMode ? View.VISIBLE : View.GONE);
                tvSortNumber.setVisibility(editMode ? View.VISIBLE : View.GONE);
                // A selected bean numbered 0 shows the checked icon with no number. A selected
                // bean with a number shows that number. An unselected bean shows the empty icon.
                if (editMode) {
                    if (bean.isSelect()) {
                        if (bean.getSelectNum() == 0) {
                            item_select_iv.setImageResource(R.mipmap.selected_icon_rec);
                            tvSortNumber.setVisibility(View.GONE);
                        } else {
                            item_select_iv.setImageResource(R.mipmap.selected_icon_rec);
                            tvSortNumber.setText(String.valueOf(bean.getSelectNum()));
                            tvSortNumber.setVisibility(View.VISIBLE);
                        }
                    } else {
                        item_select_iv.setImageResource(R.mipmap.ic_unselect);
                        tvSortNumber.setVisibility(View.GONE);
                    }
                }
                // state: 1 = processing, 2 = done, 3 = failed
                if (String.valueOf(2).equals(bean.getState())) {
                    // Only state "2" hides the label. Any other value keeps it visible, including
                    // null or an unknown state, and unless it is "1" or "3" the label keeps its
                    // earlier text.
                    mTvTaskProgressing.setVisibility(View.GONE);
                } else {
                    mTvTaskProgressing.setVisibility(View.VISIBLE);
                }

                if (String.valueOf(1).equals(bean.getState())) {
                    mTvTaskProgressing.setText(R.string.old_pic_task_progressing);
                } else if (String.valueOf(3).equals(bean.getState())) {
                    mTvTaskProgressing.setText(R.string.old_pic_handle_fail);
                }

                // The state and editMode are checked at tap time, not bind time, so the click
                // reflects the current values.
                mIvTask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (String.valueOf(1).equals(bean.getState())) {
                            ToastUtil.toast(context.getString(R.string.old_pic_porgress_toast));
                        } else if (String.valueOf(3).equals(bean.getState())) {
                            ToastUtil.toast(context.getString(R.string.old_pic_handle_fail));
                        } else {
                            if (editMode) {
                                if (bean.isSelect()) {//选中的元素
                                    // Clearing this bean's number and moving every higher number
                                    // down by one keeps the numbers contiguous. For example, with
                                    // A=1, B=2, C=3, tapping B gives B=0 and C=2.
                                    int currSelectNum = bean.getSelectNum();
                                    bean.setSelectNum(0);//设置已选取的序号为0
                                    for (PhotoEnhanceHistoryResultBeans.PhotoEnhanceHistoryResultBean data : mItemList) {
                                        if (data.getSelectNum() > currSelectNum) {
                                            data.setSelectNum(data.getSelectNum() - 1);
                                        }
                                    }
                                    bean.setSelect(!bean.isSelect());
                                    HistoryManageAdapter.this.notifyDataSetChanged();
                                } else {//没有被选中
                                    // Both calls run before this bean changes, so the new number
                                    // is the current count plus one. With three selected the bean
                                    // gets 4; with eight selected the limit toast shows instead.
                                    if (getSelectItems().size() < MAX_SELECT_COUNT) {
                                        bean.setSelectNum(getSelectItems().size() + 1);
                                        bean.setSelect(!bean.isSelect());
                                        HistoryManageAdapter.this.notifyDataSetChanged();
                                    } else {
                                        ToastUtils.showToast(R.string.my_upload_check_limit_txt);
                                    }
                                }
                            } else {
                                // Outside edit mode, the bean's pId and its bind-time position go
                                // to the context, if it implements ProductClick.
                                if (null != productClick) {
                                    productClick.itemClick(bean.getpId(), position);
                                }
                            }
                        }
                    }
                });

                // A finished task with a non-empty enhanced thumbnail URL shows that thumbnail;
                // every other case shows the before image.
                if (String.valueOf(2).equals(bean.getState()) && !TextUtils.isEmpty(bean.getRepairImageAfterSmall())) {
                    CommonImageLoader.getLoader(context).
                            fadeOut().
                            placeholder(R.drawable.default_bg_cdb3dd).
                            load(bean.getRepairImageAfterSmall()).
                            display(mIvTask);
                } else {
                    CommonImageLoader.getLoader(context).
                            fadeOut().
                            placeholder(R.drawable.default_bg_cdb3dd).
                            load(bean.getRepairImageBefore()).
                            display(mIvTask);
                }
            }
        }
    }
}
