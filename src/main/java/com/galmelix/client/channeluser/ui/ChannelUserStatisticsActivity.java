/*
 * Shows a channel user's earnings summary and routes to the related list and withdrawal screens.
 * Each onStart and each pull-to-refresh calls getStatisticsOfUserChannel, which shows a dialog and
 * requests the statistics. On success it stores the nested Statistics in a field, and showData
 * writes it into four text views, or zeros when it is null. onClick reads that same field to
 * decide whether the withdraw button opens PickupActivity or shows a toast. setContentListener
 * relies on the views initContentView looks up, so it has to run after it.
 */
package com.galmelix.client.channeluser.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.channeluser.bean.StatisticsBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.channeluser.GetStatisticsOfUserChannelApi;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.NumberUtils;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class ChannelUserStatisticsActivity extends IGalleryBaseActivity {

    private ImageView rightBtn;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private TextView channelIncomeTv;
    private TextView channelUserNumTv;
    private TextView channelIncomeAllTv;
    private TextView channelHasPickUpNumTv;
    private TextView channelPickupTv;
    private TextView pickupHisTv;
    private TextView userListTv;
    private TextView incomeListTv;
    private LinearLayout channelIncomeLl;
    private LinearLayout channelUserNumLl;
    private LinearLayout channelIncomeAllLl;
    private LinearLayout channelHasPickUpNumLl;
    /**
     * Set only on a successful response and stays null until then; a later error or failure does
     * not clear it, so the withdraw check may use an earlier value.
     */
    private StatisticsBean.Statistics statistics;

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChannelUserStatisticsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.channelUserStatistics);
        rightBtn = rootView.findViewById(R.id.right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.mipmap.ic_help);
        twinklingRefreshLayout = rootView.findViewById(R.id.twinklingRefreshLayout);
        channelIncomeTv = rootView.findViewById(R.id.channelIncomeTv);
        channelUserNumTv = rootView.findViewById(R.id.channelUserNumTv);
        channelIncomeAllTv = rootView.findViewById(R.id.channelIncomeAllTv);
        channelHasPickUpNumTv = rootView.findViewById(R.id.channelHasPickUpNumTv);
        channelPickupTv = rootView.findViewById(R.id.channelPickupTv);
        pickupHisTv = rootView.findViewById(R.id.pickupHisTv);
        userListTv = rootView.findViewById(R.id.userListTv);
        incomeListTv = rootView.findViewById(R.id.incomeListTv);
        channelIncomeLl = rootView.findViewById(R.id.channelIncomeLl);
        channelUserNumLl = rootView.findViewById(R.id.channelUserNumLl);
        channelIncomeAllLl = rootView.findViewById(R.id.channelIncomeAllLl);
        channelHasPickUpNumLl = rootView.findViewById(R.id.channelHasPickUpNumLl);

    }

    @Override
    protected void setContentListener() {
        rightBtn.setOnClickListener(this);
        channelPickupTv.setOnClickListener(this);
        pickupHisTv.setOnClickListener(this);
        userListTv.setOnClickListener(this);
        incomeListTv.setOnClickListener(this);
        channelIncomeLl.setOnClickListener(this);
        channelUserNumLl.setOnClickListener(this);
        channelIncomeAllLl.setOnClickListener(this);
        channelHasPickUpNumLl.setOnClickListener(this);

        // Load-more is turned off; the response is a single statistics object with no pages.
        twinklingRefreshLayout.setEnableLoadmore(false);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The spinner is closed as soon as getStatisticsOfUserChannel returns rather than
                // in the response callbacks; the dialog that method shows stays until onAfter
                // hides it.
                getStatisticsOfUserChannel();
                twinklingRefreshLayout.finishLoadmore();
                twinklingRefreshLayout.finishRefreshing();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right_btn:
                //渠道用户帮助页
                WebHelpActivity.launch(this, Constant.CHANNEL_USER);
                break;
            case R.id.channelPickupTv:
                // Withdrawal needs a loaded, non-empty income; otherwise the income_is_error toast
                // is shown.
                if (statistics != null && !TextUtils.isEmpty(statistics.getIncome())) {
                    // Example: income "250.5" parses to 250.5, which is not below 100, so
                    // PickupActivity opens; "99.99" shows the income_is_less toast instead.
                    if (Double.parseDouble(statistics.getIncome()) < 100) {
                        Toast.makeText(mActivity, R.string.income_is_less, Toast.LENGTH_LONG).show();
                    } else {
                        // Passes the raw income string from the response, not the price-formatted
                        // text shown on screen.
                        PickupActivity.launch(this, statistics.getIncome());
                    }
                } else {
                    Toast.makeText(mActivity, R.string.income_is_error, Toast.LENGTH_SHORT).show();
                }
                break;
            // The history link and the withdrawn-amount tile both open the same history list.
            case R.id.pickupHisTv:
            case R.id.channelHasPickUpNumLl:
                IncomeHisListActivity.launch(this);
                break;
            case R.id.userListTv:
            case R.id.channelUserNumLl:
                UserActivity.launch(this);
                break;
            // The text link and both income tiles lead to the income detail list.
            case R.id.incomeListTv:
            case R.id.channelIncomeLl:
            case R.id.channelIncomeAllLl:
                IncomeActivity.launch(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart refreshes the figures each time the screen becomes visible again, for
        // example after returning from PickupActivity.
        getStatisticsOfUserChannel();
    }

    /**
     * 获取渠道用户推广收益统计
     */
    private void getStatisticsOfUserChannel() {
        // The dialog is hidden again in onAfter.
        showDialogNotCanDismiss("");
        GetStatisticsOfUserChannelApi getStatisticsOfUserChannelApi = new GetStatisticsOfUserChannelApi();
        HttpEngine.getInstance().doHttpRequest(getStatisticsOfUserChannelApi, new HttpRequestListener<GalleryBaseModel<StatisticsBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<StatisticsBean> data, String apiCode) {
                // A response without a statistics object is displayed as zeros rather than treated
                // as an error.
                statistics = data.getData().getStatistics();
                if(statistics!=null){
                    showData(true);
                }else{
                    showData(false);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<StatisticsBean> data, String apiCode) {
                // Server-reported failures go to HandleExceptionUtil with the response header,
                // while errors thrown during the request go to the base class handler in onError.
                HandleExceptionUtil.handleException(data.getResHeader(), mActivity);
            }

            @Override
            public void onAfter() {
                hideDialog();
            }
        });
    }

    /**
     * Money fields go through NumberUtils.formatToPrice while promoteNum is shown as received;
     * with no data every field shows the literal "0", not a formatted price.
     */
    private void showData(boolean hasData) {
        if(hasData){
            channelIncomeTv.setText(NumberUtils.formatToPrice(statistics.getIncome()));
            channelUserNumTv.setText(statistics.getPromoteNum());
            channelIncomeAllTv.setText(NumberUtils.formatToPrice(statistics.getTurnoverAmount()));
            channelHasPickUpNumTv.setText(NumberUtils.formatToPrice(statistics.getWithdrawalAmount()));
        }else{
            channelIncomeTv.setText("0");
            channelUserNumTv.setText("0");
            channelIncomeAllTv.setText("0");
            channelHasPickUpNumTv.setText("0");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_channel_user_statistics;
    }
}
