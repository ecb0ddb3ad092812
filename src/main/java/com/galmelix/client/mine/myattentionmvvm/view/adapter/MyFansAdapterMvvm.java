/*
 * Recycler adapter for fan items. It inflates the data-binding row layout, wraps it in a
 * FansMvvmHolder, and on bind hands each item to that holder. The own-list flag given at
 * construction goes to every holder it creates.
 */
package com.galmelix.client.mine.myattentionmvvm.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.mine.myattentionmvvm.service.model.MyFansItemBean;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class MyFansAdapterMvvm extends RecyclerArrayAdapter<MyFansItemBean> {

    private boolean isSelf;
    public MyFansAdapterMvvm(Context context, boolean isSelf) {
        super(context);
        this.isSelf = isSelf;
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // The cast below holds because OnCreateViewHolder here always returns a FansMvvmHolder.
        MyFansItemBean itemBean = this.getItem(position);
        ((FansMvvmHolder)holder).bind(itemBean);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params without
        // adding the view; the recycler attaches it later.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_fans_list_layout_mvvm, parent, false);
        return new FansMvvmHolder(inflate,isSelf);
    }

    /**
     * Sets the image straight from a drawable resource id, bypassing the image loader.
     */
    public static void setImageResource(ImageView imageView, int drawableResId) {
        imageView.setImageResource(drawableResId);
    }



}
