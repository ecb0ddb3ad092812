/*
 * Keeps its own copy of the items, so later changes to the caller's list do not show until setData
 * or addData runs again; both tell the list view. getView inflates a row only when no recycled
 * view comes in, keeps the holder in the view's tag, and binds the holder to the item on every
 * call.
 */
package com.galmelix.client.thirdparty.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter: each row is getLayoutResource() inflated once, with a holder from getHolder()
 * binding the row's views and then each item.
 */
public abstract class BaseSimpleAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list;

    public BaseSimpleAdapter(Context context) {
        this.context = context;
    }

    protected abstract BaseHolder<T> getHolder();

    protected abstract int getLayoutResource();

    /**
     * Replaces the items (null empties the list).
     */
    public void setData(List<? extends T> data) {
        // A new list in both cases, so addData never changes the caller's list.
        list = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void addData(List<? extends T> data) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        // Only asked for positions below getCount(), which is 0 until data is set.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<T> holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutResource(), parent, false);
            holder = getHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            // Recycled rows carry the holder stored at inflation; the cast holds because every row
            // here comes from this adapter.
            holder = (BaseHolder<T>) convertView.getTag();
        }
        holder.bindData(getItem(position), position);
        return convertView;
    }
}
