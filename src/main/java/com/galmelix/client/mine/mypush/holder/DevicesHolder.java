/*
 * Binds one row of a device picker: a device name or the select-all label, a check image from the
 * bean's select flag, and a tap handed with its position to an OnDeviceItemClick callback.
 */
package com.galmelix.client.mine.mypush.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;

public class DevicesHolder extends RecyclerView.ViewHolder{
    private TextView nameTv;
    private ImageView statusImg;
    private View curView;

    public DevicesHolder(View curView) {
        super(curView);
        nameTv = curView.findViewById(R.id.deviceNameTv);
        statusImg = curView.findViewById(R.id.statusImg);
        this.curView = curView;
    }

    public void setData(int pos, IGalleryEquipmentBean bean, OnDeviceItemClick itemClick){
        // View type 2 marks the select-all row; other rows show the device title and clear fake
        // bold, which the select-all row leaves as it was.
        if(bean.getViewType() == 2){
            nameTv.setText(R.string.select_all);
        }else {
            nameTv.setText(bean.getTitle());
            nameTv.getPaint().setFakeBoldText(false);
        }

        if(bean.isSelect()){
            statusImg.setImageResource(R.mipmap.rbtn_select_true);
        }else{
            statusImg.setImageResource(R.mipmap.rbtn_select_false);
        }

        curView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback makes the row inert; bean must be non-null because setData reads
                // it unchecked.
                if(itemClick!=null){
                    itemClick.onItemClick(pos, bean);
                }
            }
        });
    }

    /**
     * Implemented by the list owner, which decides what a tap on a device or on select-all does.
     */
    public interface OnDeviceItemClick{
        void onItemClick(int pos, IGalleryEquipmentBean bean);
    }
}
