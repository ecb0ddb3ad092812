/*
 * Binds the sort and manage bar of the record page. The time-sort button takes its selected or
 * unselected style from the item's sortByTime flag. A tap on it flips that flag on the bound
 * RecordManageBean and then reports to the IRecordHeaderListener. The button's colours change only
 * the next time this row is bound. The manage button forwards its tap to the same listener.
 */
package com.galmelix.client.main.adapter.multiitem.record;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.main.listener.IRecordHeaderListener;
import com.galmelix.client.main.model.record.RecordManageBean;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;

public class HomeRecordManageItemView extends MultiItemView<RecordManageBean> {
    private Context mContext;
    /**
     * May be null, and both click handlers check it before use, so with no listener every tap is
     * ignored.
     */
    private IRecordHeaderListener headerListener;
    /**
     * Overwritten on every bind, so it always refers to the sort button of the holder bound most
     * recently.
     */
    private TextView mTimeView;

    public HomeRecordManageItemView(Context context, IRecordHeaderListener headerListener) {
        this.mContext = context;
        this.headerListener = headerListener;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder viewHolder, RecordManageBean item, int position) {
        mTimeView = (TextView) viewHolder.getView(R.id.record_first_time_sort);
        // When sortByTime is true the button gets the blue border and blue text; otherwise it gets
        // the white border with base_color_1 text.
        if(item.isSortByTime()){
            mTimeView.setBackground(mContext.getResources().getDrawable(R.drawable.border_018da7_round_20_bg));
            mTimeView.setTextColor(mContext.getResources().getColor(R.color.blue_018da7));
        }else{
            mTimeView.setBackground(mContext.getResources().getDrawable(R.drawable.border_ffffff_round_20_bg));
            mTimeView.setTextColor(mContext.getResources().getColor(R.color.base_color_1));
        }
        viewHolder.setOnClickListener(R.id.record_first_time_sort, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerListener != null) {
                    // The flag is read before it is toggled, so the listener receives the old
                    // value. For example, if the flag was false it becomes true, and
                    // setTimeButtonChecked(0, false) is called. The first argument is always 0
                    // here.
                    boolean isSortByTime = item.isSortByTime();

                    item.setSortByTime(!isSortByTime);
                    headerListener.setTimeButtonChecked(0, isSortByTime);
                }
            }
        });

        //点击管理
        viewHolder.setOnClickListener(R.id.record_first_manage_bt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerListener != null) {
                    headerListener.onManageClick();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_record_manage_view;
    }
}
