/*
 * Binds the daily recommendation row, which is used for items of type 7. A tap on its image opens
 * the recommendation history screen. The item data is never read; the bind only sets the listener,
 * and it sets a new one each time.
 */
package com.galmelix.client.main.adapter.multiitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.main.model.HomeRecDataBean.HomeRecMultiTypeItemData;
import com.galmelix.client.recommendhis.ui.RecommendHisNewActivity;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;

public class HomeRecommendItemView extends MultiItemView<HomeRecMultiTypeItemData> {

    private Context mContext;

    /**
     * The context is kept only so the history screen can be launched from the click.
     */
    public HomeRecommendItemView(Context context) {
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_recomend_daily;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, HomeRecMultiTypeItemData data, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.recommendIv);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendHisNewActivity.launch(mContext);
            }
        });
    }

    @Override
    public boolean isForViewType(HomeRecMultiTypeItemData item, int position) {
        return 7 == item.getType();
    }
}
