/*
 * Binds a section title row for the points mall: sets the title text, shows the more icon only
 * when the bean asks for it, and opens the points mall screen from that icon.
 */
package com.galmelix.client.main.adapter.multiitem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.main.model.MallPointsTitleTipsBean;
import com.galmelix.client.mvvm_homemall.HomeMallActivity;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;

public class HomeMallPointsTitleTipsItemView extends MultiItemView<MallPointsTitleTipsBean> {

    private Context context;
    private TextView titleTv;
    private View moreIv;

    public HomeMallPointsTitleTipsItemView(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_home_mall_title_tips;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, MallPointsTitleTipsBean item, int i) {
        titleTv = holder.getView(R.id.title);
        moreIv = holder.getView(R.id.moreIv);
        titleTv.setText(item.getTitle());

        if (item.isNeedMore()){
            moreIv.setVisibility(View.VISIBLE);
        }else{
            moreIv.setVisibility(View.GONE);
        }

        // The listener is attached on every bind, but a GONE icon takes no taps, so only rows that
        // need more can open the points mall.
        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeMallActivity.launch(context, "POINTS_HOME_MALL");
            }
        });
    }
}
