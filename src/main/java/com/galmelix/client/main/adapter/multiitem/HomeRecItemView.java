/*
 * Groups the home recommendation item views under one parent. The constructor registers six child
 * views, and isForViewType accepts item types 1 to 7. The parent has no layout of its own (id 0)
 * and binds nothing. Among the children shown here, type 1 goes to the vertical product view, type
 * 3 to the drawing grid and type 7 to the daily recommendation.
 */
package com.galmelix.client.main.adapter.multiitem;

import android.content.Context;

import com.galmelix.client.main.model.HomeRecDataBean;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;

public class HomeRecItemView extends MultiItemView<HomeRecDataBean.HomeRecMultiTypeItemData> {

    public HomeRecItemView(Context context) {

        addChildeItemView(new HomeRecommendItemView(context));
        addChildeItemView(new HomeRecBannerItemView(context));
        addChildeItemView(new HomeRecAdvItemView(context));
        addChildeItemView(new HomeRecDrawingListItemView(context));
        addChildeItemView(new HomeRecActiveItemView(context));
        addChildeItemView(new HomeRecVerticalProductItemView(context));
    }

    @Override
    public boolean isForViewType(HomeRecDataBean.HomeRecMultiTypeItemData item, int position) {
        return item.getType() == 1
                || item.getType() == 2
                || item.getType() == 3
                || item.getType() == 4
                || item.getType() == 5
                || item.getType() == 6
                || item.getType() == 7;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, HomeRecDataBean.HomeRecMultiTypeItemData data, int position) {

    }
}
