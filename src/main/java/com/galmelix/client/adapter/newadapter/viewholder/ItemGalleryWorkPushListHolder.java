/*
 * Binds one selectable device row: the title goes into a text view and a radio icon shows the
 * checked or unchecked image. setData also writes back to the bean, turning a default flag into a
 * selection on the first bind.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;

public class ItemGalleryWorkPushListHolder extends RecyclerView.ViewHolder {

   public View itemView;
   private TextView        igalleryOwnerDescTv;
   private ImageView igalleryPushSelectIv;

   public ItemGalleryWorkPushListHolder(@NonNull View itemView) {
      super(itemView);
      this.itemView = itemView;
      initView(itemView);
   }

   private void initView(View itemView) {
      igalleryOwnerDescTv = (TextView) itemView.findViewById(R.id.igallery_owner_desc_tv);
      igalleryPushSelectIv = (ImageView) itemView.findViewById(R.id.igallery_push_select_iv);
   }

   public void setData(IGalleryEquipmentBean iGalleryEquipmentBean) {
      if (iGalleryEquipmentBean != null) {
         igalleryOwnerDescTv.setText(iGalleryEquipmentBean.getTitle());
         // Example: with isDefault 1 and select false, the bean ends with select true and
         // isDefault 0, and the icon is checked. A later bind of the same bean sees isDefault 0,
         // so the icon then follows only the select flag.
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
      }
   }
}
