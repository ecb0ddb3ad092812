/*
 * Renders one filter chip whose look follows the bean's select flag. A selected chip gets a check
 * mark before its title, the first border drawable and colour c1. An unselected chip gets the bare
 * title, the other border drawable and colour c4.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryFilterFragmentBean;

public class ItemLibFilterHolder extends RecyclerView.ViewHolder {

   public View itemView;
   private TextView filterTv;

   public ItemLibFilterHolder(@NonNull View itemView) {
      super(itemView);
      this.itemView = itemView;
      filterTv = (TextView) itemView.findViewById(R.id.filter_title_tv);
   }

   public void setViewData(Context context, IGalleryFilterFragmentBean bean) {
      if (bean != null) {
         // Both branches set text, background and colour, so a recycled chip never keeps the other
         // state. A null bean leaves the view as it was.
         if (bean.isSelect()) {
            filterTv.setText("√" + bean.getTitle());
            filterTv.setBackgroundResource(R.drawable.border_00abe6_white_round_20_bg);
            filterTv.setTextColor(context.getResources().getColor(R.color.c1));

         } else {
            filterTv.setText(bean.getTitle());
            filterTv.setBackgroundResource(R.drawable.border_e2e2e2_round_20_bg);
            filterTv.setTextColor(context.getResources().getColor(R.color.c4));
         }
      }
   }
}
