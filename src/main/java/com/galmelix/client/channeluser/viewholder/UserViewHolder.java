/*
 * Binds one promoted user into a row laid out like IncomeViewHolder's: a nickname title, six text
 * cells, a SyncHorizontalScrollView given the row view, and a layout-finished flag kept for
 * outside code. Most empty fields show the marks_tips string through getText, while the online
 * time defaults to 0h instead.
 */
package com.galmelix.client.channeluser.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;

import com.galmelix.client.channeluser.bean.UserBean;
import com.galmelix.client.channeluser.utils.DateUtils;
import com.galmelix.client.channeluser.view.SyncHorizontalScrollView;

public class UserViewHolder extends RecyclerView.ViewHolder {

    private final TextView text1;
    private final TextView text2;
    private final TextView text3;
    private final TextView text4;
    private final TextView text5;
    private final TextView text6;
    public SyncHorizontalScrollView horizontalScrollView;
    private boolean isLayoutFinish;
    public View itemView;
    private final TextView titleTv;
    public LinearLayout contentLl;

    public boolean isLayoutFinish() {
        return isLayoutFinish;
    }

    public void setLayoutFinish(boolean layoutFinish) {
        isLayoutFinish = layoutFinish;
    }

    public UserViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        horizontalScrollView = (SyncHorizontalScrollView) itemView.findViewById(R.id.horizontalScrollView);
        horizontalScrollView.setParentView(itemView);
        titleTv = (TextView) itemView.findViewById(R.id.title);
        text1 = (TextView) itemView.findViewById(R.id.text1);
        text2 = (TextView) itemView.findViewById(R.id.text2);
        text3 = (TextView) itemView.findViewById(R.id.text3);
        text4 = (TextView) itemView.findViewById(R.id.text4);
        text5 = (TextView) itemView.findViewById(R.id.text5);
        text6 = (TextView) itemView.findViewById(R.id.text6);
        contentLl = (LinearLayout) itemView.findViewById(R.id.contentLl);
    }

    public void setData(UserBean.PromoteUserListBean data) {
        String nike = data.getNike();
        // Uses the same truncation as the income row: a nickname over five characters shows its
        // first four and "...".
        if (!TextUtils.isEmpty(nike) && nike.length() > 5) {
            nike = nike.substring(0, 4) + "...";
        }
        titleTv.setText(getText(nike));
        // The user id is set as it is, so unlike the other cells it gets no fallback when empty.
        text1.setText(data.getuId());
        String onlineTime = data.getOnlineTime();
        // Online time is shown in hours by appending h, so 12 becomes 12h, and a null or empty
        // value becomes 0h.
        if (!TextUtils.isEmpty(onlineTime)) {
            onlineTime = onlineTime + "h";
        } else {
            onlineTime = "0h";
        }
        text2.setText(onlineTime);
        // The registration time is a seconds string. An empty one gives an empty date, which
        // getText then turns into the fallback text.
        text3.setText(getText(DateUtils.getCustomDateWithYear(data.getRegisteTime())));
        text4.setText(getText(data.getMobile()));
        text5.setText(getText(data.getMacId()));
        text6.setText(getText(data.getSnCode()));
    }

    public String getText(String text) {
        return TextUtils.isEmpty(text) ? itemView.getContext().getResources().getString(R.string.marks_tips) : text;
    }

}
