package com.galmelix.client.view.easyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of a {@link RecyclerArrayAdapter}: inflates its layout and binds one item in {@link #setData}.
 */
public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /**
     * @return the position of this row's item in the adapter's data, headers not counted
     */
    protected int getDataPosition() {
        RecyclerView.Adapter<?> adapter = getBindingAdapter();
        int position = getAdapterPosition();
        if (adapter instanceof RecyclerArrayAdapter) {
            return position - ((RecyclerArrayAdapter<?>) adapter).getHeaderCount();
        }
        return position;
    }
}
