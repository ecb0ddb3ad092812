/*
 * Binds an add-item row whose label and tap event depend on type: 0 means public, and any other
 * value means private. A tap posts a ToPublishEventBusBean on the default EventBus tagged "pub" or
 * "pri", for whichever subscriber handles publishing.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.eventbean.ToPublishEventBusBean;

import org.greenrobot.eventbus.EventBus;

public class ItemAddPrivateHolder extends RecyclerView.ViewHolder {
  private RelativeLayout lay_item_theme;
  private TextView tv;
  private int type;

  public ItemAddPrivateHolder(View itemView) {
    super(itemView);
    lay_item_theme = (RelativeLayout) itemView.findViewById(R.id.lay_item_theme);
    tv=itemView.findViewById(R.id.addTv);
  }
  public void setViewData(Context context,int type) {
    // The listener reads this field, not the parameter, so a tap always uses the type from the
    // most recent setViewData call.
    this.type=type;
    lay_item_theme.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if(ItemAddPrivateHolder.this.type==0) {
          ToPublishEventBusBean data = new ToPublishEventBusBean();
          data.setTagTxt("pub");
          EventBus.getDefault().post(data);
        }else {
          ToPublishEventBusBean data = new ToPublishEventBusBean();
          data.setTagTxt("pri");
          EventBus.getDefault().post(data);
        }

      }
    });
    if(type==0) {
      tv.setText(R.string.add_public_product_tips);
    }else {
      tv.setText(R.string.add_private_product_tips);
    }
  }
}
