/*
 * Binds a time divider row: the item's time goes through TimeUtil.getPhpDateTimeMini, and the
 * resulting string fills the row's only text view.
 */
package com.galmelix.client.ui.works.chat.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.thirdparty.utils.TimeUtil;
import com.galmelix.client.ui.works.chat.model.TimeMsgBean;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;

public class TimeMsgView extends MultiItemView<TimeMsgBean> {

    private Context context;
    private TextView timeTv;
    private View.OnClickListener clickListener;

    public TimeMsgView(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, TimeMsgBean item, int position) {
        timeTv = holder.getView(R.id.timeTv);
        // The text is formatted again on every bind, so it matches the bound item even in a
        // recycled row.
        String timeStr = TimeUtil.getPhpDateTimeMini(item.getTime());
        timeTv.setText(timeStr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_chat_time;
    }
}
