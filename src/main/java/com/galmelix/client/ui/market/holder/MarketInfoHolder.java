/*
 * Binds a header row: it shows the bean's name and, when the bean's right-show flag is "1",
 * reveals an image that opens the category list. That list gets the bean's name and right-jump id
 * plus the cateId the caller passes to setData. For any other flag value the image is hidden.
 */
package com.galmelix.client.ui.market.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;

import com.galmelix.client.bean.newbean.CommonInfoAlertBean;
import com.galmelix.client.ui.market.MarketCategoryListActivity;

public class MarketInfoHolder extends RecyclerView.ViewHolder{

    private Context context;
    private TextView infoTv;
    private ImageView img;
    public MarketInfoHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        infoTv = itemView.findViewById(R.id.infoTv);
        img = itemView.findViewById(R.id.img);

    }
    public void setData(final CommonInfoAlertBean bean, final String cateId){
        infoTv.setText(bean.getName());
        // The flag must be exactly the string "1"; null or any other value hides the image.
        if("1".equals(bean.getIsRightShow())){
            img.setVisibility(View.VISIBLE);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean and cateId are captured as final when the image is bound, so a
                    // later bind replaces the listener with its own values.
                    MarketCategoryListActivity.launch(context,bean.getName(),bean.getRightJumpId(),cateId);
                }
            });
        }else {
            img.setVisibility(View.GONE);
        }
    }

}
