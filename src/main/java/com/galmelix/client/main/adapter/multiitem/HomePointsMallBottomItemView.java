/*
 * Binds the footer row of a points mall list. Its only behaviour is a click on the whole row,
 * which either finishes the host screen or opens HomeMallActivity.
 */
package com.galmelix.client.main.adapter.multiitem;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.main.model.MallBottomBean;
import com.galmelix.client.mvvm_homemall.HomeMallActivity;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;

/**
 * @Description: 积分商城底部项
 */
public class HomePointsMallBottomItemView extends MultiItemView<MallBottomBean> {
    private Context context;
    private String preAct;

    public HomePointsMallBottomItemView(Context context, String preAct) {
        this.context = context;
        this.preAct = preAct;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_home_point_mall_bottom;
    }


    @Override
    public void onBindViewHolder(MultiViewHolder holder, MallBottomBean item, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // preAct is compared with the host context's simple class name. On a match the
                // context is cast to Activity and finished, so tapping from that screen returns
                // instead of stacking another mall page. Any other context, or a null preAct,
                // launches HomeMallActivity.
                if (context.getClass().getSimpleName().equals(preAct)) {
                    ((Activity) context).finish();
                } else {
                    HomeMallActivity.launch(context);
                }
            }
        });
    }


}
