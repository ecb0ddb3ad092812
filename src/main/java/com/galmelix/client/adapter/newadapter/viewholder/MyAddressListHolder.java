/*
 * Binds one saved-address row: name, phone and address text, plus a selected or unselected radio
 * icon drawn on tvDefault according to the bean's home flag.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.MyAddressBean;

/**
 * The default, address, edit and delete views are public, unlike name and phone, so code outside
 * the holder can reach them.
 */
public class MyAddressListHolder extends RecyclerView.ViewHolder {
    private TextView tvName;
    private TextView tvPhone;

    public TextView tvDefault;
    public TextView tvAddress;
    public LinearLayout layoutEditAddress;
    public LinearLayout LayoutDelete;
    private void initView(View view){
        tvName = view.findViewById(R.id.tv_name_address);
        tvPhone = view.findViewById(R.id.tv_phone_address);
        tvAddress = view.findViewById(R.id.tv_address);
        tvDefault = view.findViewById(R.id.layout_rbtn_default_address);
        layoutEditAddress = view.findViewById(R.id.layout_edit_address);
        LayoutDelete = view.findViewById(R.id.layout_delate_address);


    }
    /**
     * This field shadows RecyclerView.ViewHolder's own itemView and holds the same view.
     */
    public View itemView;
    public MyAddressListHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        initView(itemView);
    }

    public void setData(Context mContext, MyAddressBean bean){
        if(bean == null){
            return;
        }
        tvName.setText(bean.getName());
        tvPhone.setText(bean.getTel());
        tvAddress.setText(bean.getAddressNm());
        // Only "1" shows the selected icon. getHome must be non-null, because equals is called on
        // it.
        if(bean.getHome().equals("1")){
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.rbtn_select_true);
            // Bounds are required because setCompoundDrawables, unlike the WithIntrinsicBounds
            // variant, draws nothing without them.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvDefault.setCompoundDrawables(drawable, null, null, null);
        }else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.rbtn_select_false);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvDefault.setCompoundDrawables(drawable, null, null, null);
        }
    }
}
