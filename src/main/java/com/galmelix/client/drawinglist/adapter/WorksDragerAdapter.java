/*
 * An adapter for reordering a user's works by dragging. Pressing a row's drag button asks the
 * StartDragListener to start the drag. The OnItemTouchListener callbacks then move beans in
 * mItemList, so the list order matches the screen. getSortedPids turns the final order into a
 * comma-joined id string, and getSortedDraws compares it with an earlier snapshot. onSwipeDismiss
 * only records which position was swiped.
 */
package com.galmelix.client.drawinglist.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.drawinglist.adapter.viewholder.DragerItemHolder;
import com.galmelix.client.drawinglist.listener.OnItemTouchListener;
import com.galmelix.client.drawinglist.listener.StartDragListener;
import com.galmelix.client.main.model.DrawingProductDataBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WorksDragerAdapter extends RecycleBaseAdapter<DrawingProductDataBean> implements OnItemTouchListener{

    /**
     * This is only set through setDragListener, which ignores null, so once set it cannot be
     * cleared.
     */
    private StartDragListener dragListener;
    private AlertDialog alertDialog;
    /**
     * Written by onSwipeDismiss and read by the delete dialog's confirm button.
     */
    private int positionDelete;
    private List<String> dataList = new ArrayList<String>();
    public WorksDragerAdapter(Context context) {
        super(context);
    }


    public void setDragListener(StartDragListener dragListener) {
        if (dragListener != null) {
            this.dragListener = dragListener;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        DragerItemHolder itemHolder = new DragerItemHolder(inflateView(
                context, R.layout.works_sort_item, parent, false));
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DragerItemHolder) {

            final DragerItemHolder dragerItemHolder = (DragerItemHolder) holder;
            dragerItemHolder.setViewData(mContext,mItemList.get(position));
            // Returning true consumes every touch on the drag button. Only ACTION_DOWN starts a
            // drag, and only when a listener is set; the UP and CANCEL branches do nothing.
            dragerItemHolder.dragBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (dragListener != null && MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        //判断是否触发拖动事件
                        dragListener.onStartDrag(dragerItemHolder);
                    } else if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP) {
                    } else if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_CANCEL) {
                        //触摸事件中断
                    }
                    return true;
                }
            });
        }
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition, RecyclerView.ViewHolder fromViewHolder, RecyclerView.ViewHolder toViewHolder) {
        // The two positions are exchanged in the backing list, so dragging from 2 to 3 leaves
        // those two beans swapped, matching the move shown.
        Collections.swap(mItemList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwipeDismiss(int position) {
        // Only stores the position; nothing is removed here.
        this.positionDelete = position;
    }

    /**
     * The dialog is built once and then reused. "是" removes the bean at positionDelete, and "否"
     * only dismisses. The dismiss listener runs notifyDataSetChanged after either choice.
     */
    private void popAlertDialog() {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(mContext)
                    .setMessage("确定删除？")
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mItemList.remove(positionDelete);
                        }
                    }).create();
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    notifyDataSetChanged();
                }
            });
        }
        alertDialog.show();
    }

    /**
     * Joins ids in the current order. For ids 5, 8 and 2 the builder holds "5,8,2,", and the
     * trailing comma is cut off to give "5,8,2". An empty list gives "".
     */
    public String getSortedPids(){
        int size = mItemList.size();

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            builder.append(mItemList.get(i).getId());
            builder.append(",");
        }

        if (builder.length() == 0) {
            return "";
        }
        return builder.toString().substring(0,builder.toString().length()-1);
    }
    /**
     * Compares each position with the snapshot using equals. It returns mItemList itself at the
     * first difference and null when every position matches. For example, a current order [B, A]
     * against a snapshot [A, B] returns the list, while identical order returns null. tempLabel
     * must be at least as long as mItemList.
     */
    public ArrayList<DrawingProductDataBean> getSortedDraws(ArrayList<DrawingProductDataBean> tempLabel) {
        int size = mItemList.size();
        for (int i = 0; i < size; i++) {
            if(!mItemList.get(i).equals(tempLabel.get(i))){
                return mItemList;
            }
        }
        return null;
    }
}
