/*
 * Shows the title of each SearchHot in a RecyclerView list and reports taps through
 * OnRecyclerViewItemClickListener. onCreateViewHolder makes the adapter itself the click listener
 * of every row, onBindViewHolder stores the row's title in the view tag, and onClick reads that
 * tag back and passes it on as the string argument. The adapter owns its list and fills it by
 * copying from setData or addData.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.SearchHot;

import java.util.ArrayList;
import java.util.List;

public class RecycleryTextAdapter extends RecyclerView.Adapter<RecycleryTextAdapter.SimplePhotoViewHolder>
        implements View.OnClickListener {

    private Context mContext;
    private List<SearchHot> lists = new ArrayList<>();
    // 创建一个OnItemClickListener的引用
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    // 回调接口:我们要将这个事件交给组件的使用者来实现
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String position);
    }

    public RecycleryTextAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are dropped.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (String) v.getTag());
        }
    }

    @Override
    public SimplePhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recyclery_text, parent, false);
        SimplePhotoViewHolder viewHolder = new SimplePhotoViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SimplePhotoViewHolder holder, int position) {
        // The tag is set on every bind because a reused row would otherwise report the title of
        // its previous item.
        holder.itemView.setTag(lists.get(position).title);
        holder.tvText.setText(lists.get(position).title);
    }

    // 设置监听
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public synchronized void setData(List<SearchHot> list) {
        // Notifies once after clearing and again after filling; a null list leaves the adapter
        // empty.
        lists.clear();
        notifyDataSetChanged();
        if (list != null) {
            lists.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing; a null list changes nothing and sends no notification.
     */
    public void addData(List<SearchHot> list) {
        if (list != null) {
            lists.addAll(list);
            notifyDataSetChanged();
        }


    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    class SimplePhotoViewHolder extends RecyclerView.ViewHolder {
        TextView tvText;

        public SimplePhotoViewHolder(View itemView) {
            super(itemView);
            tvText = (TextView) itemView.findViewById(R.id.tv_recycler_text);
        }
    }
}
