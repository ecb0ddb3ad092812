/*
 * Binds a section title row for a mall list. It shows the bean's title and, when isNeedMore is
 * true, a more button that opens MarketCategoryListActivity with that title. The page type given
 * at construction decides which category argument that click passes, so the same row works on more
 * than one page.
 */
package com.galmelix.client.main.adapter.multiitem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.main.model.MallTitleTipsBean;
import com.galmelix.client.ui.market.MarketCategoryListActivity;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;

/**
 * @Description: 首页积分商城的标题Item项
 */
public class HomeMallTitleTipsItemView extends MultiItemView<MallTitleTipsBean> {
    private Context context;
    //根据不同Page复用两处地方的Item类，积分商城方面动态显示内容和实现不同操作
    private String pageType;
    private View moreIv;
    private TextView titleTv;

    /**
     * pageType is only compared with POINTS_HOME_MALL. Any other value, null included, takes the
     * launch with empty arguments.
     */
    public HomeMallTitleTipsItemView(Context context, String pageType) {
        this.context = context;
        this.pageType = pageType;
    }



    @Override
    public int getLayoutId() {
        return R.layout.list_item_home_mall_title_tips;
    }


    @Override
    public void onBindViewHolder(MultiViewHolder holder, MallTitleTipsBean item, int position) {
        titleTv = (TextView) holder.getView(R.id.iv_header_title);
        moreIv = holder.getView(R.id.moreIv);
        titleTv.setText(item.getTitle());
        if (item.isNeedMore()) {
            moreIv.setVisibility(View.VISIBLE);
        } else {
            moreIv.setVisibility(View.GONE);
        }
        // The listener is attached on every bind, even when the button is GONE. A gone view takes
        // no clicks, so the listener only acts when isNeedMore is true.
        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("POINTS_HOME_MALL".equals(pageType)) {
                    MarketCategoryListActivity.launch(context, item.getTitle(), "POINTS_GOODS_CATE", "");
                } else {
                    MarketCategoryListActivity.launch(context, item.getTitle(), "", "");
                }
            }
        });
    }
}
