/*
 * Binds a device row with a title, a selection radio and a status badge image. setData first
 * clears the status text. It then applies the default-to-selection handoff on the bean: isDefault
 * 1 becomes select true, and isDefault is reset to 0. Last, it picks exactly one badge image from
 * the bean's type, bluetooth flag and status, so every bind replaces the badge of a recycled row.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;

public class ItemGalleryWorkPushListOldHolder extends RecyclerView.ViewHolder {

   public View itemView;
   private ImageView igalleryStatusDescIv;
   private TextView  igalleryOwnerDescTv, igalleryStatusDescTv;
   private ImageView igalleryPushSelectIv;

   public ItemGalleryWorkPushListOldHolder(@NonNull View itemView) {
      super(itemView);
      this.itemView = itemView;
      initView(itemView);
   }

   private void initView(View itemView) {
      igalleryStatusDescIv = (ImageView) itemView.findViewById(R.id.igallery_status_desc_iv);
      igalleryOwnerDescTv = (TextView) itemView.findViewById(R.id.igallery_owner_desc_tv);
      igalleryStatusDescTv = (TextView) itemView.findViewById(R.id.igallery_status_desc_tv);
      igalleryPushSelectIv = (ImageView) itemView.findViewById(R.id.igallery_push_select_iv);
   }

   public void setData(Context context, IGalleryEquipmentBean iGalleryEquipmentBean) {
      if (iGalleryEquipmentBean != null) {
         // Clears any status text a recycled row may still show; here only the badge image carries
         // the status.
         igalleryStatusDescTv.setText("");
         igalleryOwnerDescTv.setText(iGalleryEquipmentBean.getTitle());
         if (iGalleryEquipmentBean.getIsDefault() == 1) {
            igalleryPushSelectIv.setImageResource(R.mipmap.rbtn_select_true);
            iGalleryEquipmentBean.setSelect(true);
         }
         if (iGalleryEquipmentBean.isSelect()) {
            iGalleryEquipmentBean.setIsDefault(0);
            igalleryPushSelectIv.setImageResource(R.mipmap.rbtn_select_true);
         } else {
            igalleryPushSelectIv.setImageResource(R.mipmap.rbtn_select_false);
         }
         // Every branch below assigns resId. Type 1 chooses between two host images by the
         // bluetooth flag alone and ignores status. Any other type goes by status: 1 splits on the
         // bluetooth flag, 2 has its own image, and every other status, 0 or negative included,
         // gets the refused image.
         int resId;
         if (iGalleryEquipmentBean.getType() == 1) {
            // 画框（主机）
            if ("1".equals(iGalleryEquipmentBean.getBluetooth())) {
               resId = R.mipmap.my_master_igallery_bluetooth_add;
            } else {
               resId = R.mipmap.my_master_igallery_add;
            }
         } else {
            if (iGalleryEquipmentBean.getStatus() == 1) {//通过
               if ("1".equals(iGalleryEquipmentBean.getBluetooth())) {
                  resId = R.mipmap.my_slave_igallery_bluetooth_add;
               } else {
                  resId = R.mipmap.my_slave_igallery_add;
               }
            } else if (iGalleryEquipmentBean.getStatus() == 2) {//审核中
               resId = R.mipmap.my_process_igallery_add;
            } else {//拒绝
               resId = R.mipmap.my_refused_igallery_add;
            }
         }
         igalleryStatusDescIv.setImageResource(resId);
      }
   }
}
