/*
 * Footer row that marks the end of the list: it only inflates the no-more-content layout, and
 * binding does nothing because the layout shows no item data.
 */
package com.galmelix.client.ui.points.multitype;

import com.galmelix.client.R;
import com.galmelix.client.ui.points.bean.NoMoreDataBean;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;

public class NoMoreDataView extends MultiItemView<NoMoreDataBean> {
    @Override
    public int getLayoutId() {
        return R.layout.no_more_content_layout;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, NoMoreDataBean item, int position) {

    }
}
