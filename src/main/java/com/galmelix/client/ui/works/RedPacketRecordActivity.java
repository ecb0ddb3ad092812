/*
 * Shows the user's reward record: avatar, nickname, total amount and a list of entries, with a
 * spinner of years. bindViews finds the views. initData then builds the year list and both
 * adapters before asking api.rewardList for the first page. loadRecords fills each view from the
 * single RewardRecord in the response and skips any field that is null.
 */
package com.galmelix.client.ui.works;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.RewardRecordAdapter;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.RewardRecord;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.photoview.RoundedImageView;
import com.ixnezo.util.LogOut;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;

import unnamed.ImageOptions;

public class RedPacketRecordActivity extends BaseActivity {
    /**
     * Pull-to-refresh list of reward entries, set in bindViews to pull only from its end.
     */
    private PullToRefreshListView recordList;
    private TextView moneySumView;
    private TextView userNameView;
    private RoundedImageView userPhoto;
    /**
     * Year labels for the spinner, from the fixed first year up to the current year; fillYears
     * fills it.
     */
    private String[] years;
    private RewardRecordAdapter recordAdapter;
    private Spinner yearSpinner;
    private ArrayAdapter<String> yearAdapter;
    /**
     * Page number sent with each rewardList request, starting at 1.
     */
    private int pageIndex = 1;
    private String pageSize = "10";

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RedPacketRecordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_red_packet_record, null);
    }

    @Override
    protected void bindViews() {
        recordList = (PullToRefreshListView) findViewById(R.id.tlistview_red_packet);
        // Pulling is allowed only at the bottom of the list.
        recordList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        moneySumView = (TextView) findViewById(R.id.tv_red_packet_money_sum);
        userNameView = (TextView) findViewById(R.id.tv_red_packet_name);
        userPhoto = (RoundedImageView) findViewById(R.id.iv_user_photo);
        yearSpinner = (Spinner) findViewById(R.id.spinner_red_packet_year);
    }

    @Override
    protected void initData() {
        // Must run before the spinner adapter is built, because that adapter takes the years
        // array.
        fillYears();
        recordAdapter = new RewardRecordAdapter(activity);
        recordList.setAdapter(recordAdapter);

        // Standard platform layouts for the closed spinner and its drop-down rows.
        yearAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, years);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(yearAdapter);

        recordList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        loadRecords();
    }

    private void loadRecords() {
        api.rewardList("", pageIndex, pageSize, new RequestCallBack<RewardRecord>() {

            @Override
            public void start() {

            }

            @Override
            public void finish(NetResponse<RewardRecord> response) {
                // Stops any pull indicator whether or not the request succeeded.
                recordList.onRefreshComplete();
                // Each field is checked on its own, so a missing value leaves that view's earlier
                // text or image in place.
                if (response.netMsg.success && response.content != null) {
                    RewardRecord record = response.content;
                    if (record.u_image != null) {
                        ImageLoader.getInstance().displayImage(record.u_image, userPhoto, ImageOptions.avatarOptions());
                    }
                    if (record.u_nike != null) {
                        userNameView.setText(record.u_nike);
                    }
                    if (record.allprice != null) {
                        moneySumView.setText(record.allprice);
                    }
                    if (record.r_list != null) {
                        recordAdapter.setData(record.r_list);
                    }
                }
            }
        });
    }

    /**
     * Builds years from the current calendar year. When the year is three past the first one, len
     * is 3 and the array holds four labels, the fixed first year and the three after it.
     */
    private void fillYears() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // When the current year equals the first one, len is 0 and only that year is listed. A
        // clock set earlier makes len negative, and a length below zero makes the array allocation
        // throw NegativeArraySizeException.
        int len = year - 2016;
        LogOut.d("当前获取的年份  ", year + "");
        years = new String[len + 1];
        years[0] = "2016";
        for (int i = 0; i < len; i++) {
            years[i + 1] = String.valueOf(2017 + i);
        }
    }

    @Override
    protected void setupViews() {

    }
}
