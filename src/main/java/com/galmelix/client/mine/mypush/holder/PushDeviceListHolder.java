/*
 * Binds one device row in the push device list with the same type and status icon rules as the
 * gallery device row, but a tap opens the device's work list directly with its title and macId,
 * without asking the server for push history first.
 */
package com.galmelix.client.mine.mypush.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.mine.mypush.ui.DeviceWorkListActivity;

public class PushDeviceListHolder extends RecyclerView.ViewHolder{
    private ImageView igalleryStatusDescIv;
    private TextView igalleryOwnerDescTv;
    private TextView igalleryStatusDescTv;
    private View itemView;

    private void initView(View view){
        igalleryStatusDescIv = view.findViewById(R.id.igallery_status_desc_iv);
        igalleryOwnerDescTv = view.findViewById(R.id.igallery_owner_desc_tv);
        igalleryStatusDescTv = view.findViewById(R.id.igallery_status_desc_tv);
    }

    public PushDeviceListHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        initView(itemView);

    }

    public void setData(Context mContext, IGalleryEquipmentBean iGalleryEquipmentBean){
        if(iGalleryEquipmentBean!=null){
            igalleryOwnerDescTv.setText(iGalleryEquipmentBean.getTitle());
            int bgId = 0;
            // Type 1 takes the master icon whatever its status; otherwise status 1 is slave, 2 is
            // in process with its text, and any other value shows the refused icon and text.
            if(iGalleryEquipmentBean.getType() == 1){
                bgId = R.mipmap.my_master_igallery_add;
                igalleryStatusDescTv.setText("");
            }else if(iGalleryEquipmentBean.getStatus() == 1){
                bgId = R.mipmap.my_slave_igallery_add;
                igalleryStatusDescTv.setText("");
            }else if(iGalleryEquipmentBean.getStatus() == 2){
                bgId = R.mipmap.my_process_igallery_add;
                igalleryStatusDescTv.setText(R.string.activity_gallery_add_process_txt);
            }else{
                bgId = R.mipmap.my_refused_igallery_add;
                igalleryStatusDescTv.setText(R.string.activity_gallery_add_refuse_txt);
            }
            igalleryStatusDescIv.setImageResource(bgId);

            // Every row opens the list whatever its type or status; mContext must be an Activity
            // for this cast.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击事件跳转到推送列表界面
                    DeviceWorkListActivity.launch((Activity) mContext, iGalleryEquipmentBean.getTitle(), iGalleryEquipmentBean.getMacId());
                }
            });
        }
    }


}
