/*
 * Data-binding row holder. The constructor binds the given item view, and bind pushes the fan
 * item, the own-list flag and a click handler into that binding.
 */
package com.galmelix.client.mine.myattentionmvvm.view.adapter;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.galmelix.client.databinding.MyFansListLayoutMvvmBinding;
import com.galmelix.client.mine.myattentionmvvm.service.model.MyFansItemBean;
import com.galmelix.client.mine.myattentionmvvm.view.callback.OnClickHandler;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;

public class FansMvvmHolder extends BaseViewHolder {

    private MyFansListLayoutMvvmBinding mvvmBinding;
    private boolean isSelf;


    public FansMvvmHolder(View itemView, boolean isSelf) {
        super(itemView);
        this.isSelf = isSelf;
        // Needs a view inflated from a data-binding layout, which the adapter supplies.
        mvvmBinding = DataBindingUtil.bind(itemView);
    }


    public void bind(MyFansItemBean itemBean) {
        mvvmBinding.setUser(itemBean);
        mvvmBinding.setIsSelf(isSelf);
        // A new handler is built on each bind, so it holds the current item and not one from an
        // earlier row.
        mvvmBinding.setHander(new OnClickHandler(itemBean,getContext()));
    }

}
