/*
 * Shows the user's charge records as a paged list, 10 rows per page, with pull-to-refresh and
 * load-more at the bottom. initContentView binds the views, gets the view model, sets up the
 * recycler and adapter, and then calls ObserveData. ObserveData subscribes once to the value
 * returned by getData(pageNum, 10). The observer either replaces or appends rows, depending on
 * pageNum. onRefresh and onMoreShow call getData again but do not observe what it returns.
 */
package com.galmelix.client.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.mine.myattentionmvvm.view.callback.BaseObserver;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener;
import com.galmelix.client.wallet.model.RecordList;
import com.galmelix.client.wallet.model.holder.ChargeRecordHolder;
import com.galmelix.client.wallet.model.viewmodel.MyChargeRecordViewModel;

/***
 *  充值订单列表
 */
public class ChargeRecordMVVMActivity extends IGalleryBaseActivity implements PullRefreshListener, RecyclerArrayAdapter.OnMoreListener {
    private RecyclerArrayAdapter<RecordList.ChargeRecordBean> mAdapter;
    private MyChargeRecordViewModel mViewModel;
    /**
     * The next page to request, counting from 1. OnSuccessWithData raises it after each page that
     * has rows, and onRefresh sets it back to 1.
     */
    private int pageNum = 1;
    @BindView(R.id.recycler)
    EasyRecyclerView mRecycler;
    @BindView(R.id.noDataText)
    TextView mEmptyTv;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ChargeRecordMVVMActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_charge_record;
    }

    @Override
    protected void initContentView() {
        getIntent();
        tvTitle.setText(getString(R.string.text_record_art_money_charge));
        // Fills the @BindView fields from mPublicLayout; it must run before mRecycler is used
        // below, or that field is still null.
        ButterKnife.bind(this, mPublicLayout);

        // Scoping the view model to this activity lets it outlive configuration changes such as
        // rotation.
        mViewModel = ViewModelProviders.of(this).get(MyChargeRecordViewModel.class);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
        mRecycler.getRecyclerView().setHasFixedSize(true);
        // initAdapter must already have run, because this hands mAdapter to the recycler.
        mRecycler.setAdapterWithProgress(mAdapter);
        mRecycler.setRefreshListener(this);

        // Runs last because the observer callbacks use mAdapter and mEmptyTv, which are set up
        // above.
        ObserveData();
    }

    /**
     * Each row is built as a ChargeRecordHolder. setMore registers this activity, so reaching the
     * bottom calls onMoreShow. Clicking the no-more footer calls resumeMore to turn loading back
     * on.
     */
    private void initAdapter() {
        mAdapter = new RecyclerArrayAdapter<RecordList.ChargeRecordBean>(this) {

            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new ChargeRecordHolder(parent, ChargeRecordMVVMActivity.this);
            }
        };
        mAdapter.setMore(R.layout.recycler_view_more_with_bottom_space, this);
        mAdapter.setNoMore(R.layout.no_more_content_layout, new RecyclerArrayAdapter.OnNoMoreListener() {

            @Override
            public void onNoMoreShow() {

            }

            @Override
            public void onNoMoreClick() {
                mAdapter.resumeMore();
            }
        });
    }

    /**
     * Example: page 1 has rows, so the list is cleared and refilled and pageNum becomes 2. Page 2
     * has rows, so they are appended and pageNum becomes 3. Page 3 is empty, so stopMore runs and
     * the empty text stays hidden, because it is only shown when page 1 is empty.
     */
    private void ObserveData() {
        mViewModel.getData(pageNum, 10).observe(this, new BaseObserver<RecordList>() {
            @Override
            public void onBefore() {
                showDialog();
            }

            @Override
            public void onError(Throwable e) {
                hideDialog();
                handleException(e);
            }

            @Override
            public void onAfter() {
                hideDialog();
            }

            @Override
            public void OnSuccessWithData(RecordList recordList) {
                hideDialog();
                // On page 1 the old rows are cleared before the new ones are added, so a refresh
                // replaces the list instead of adding to it.
                if (pageNum == 1) {
                    mAdapter.stopMore();
                    mAdapter.clear();
                    mAdapter.addAll(recordList.getRecordBeanList());
                    mEmptyTv.setVisibility(View.GONE);
                } else {
                    mAdapter.addAll(recordList.getRecordBeanList());
                }
                // Only rises when rows arrived, so an empty page is asked for again with the same
                // number.
                pageNum++;
            }

            @Override
            public void OnSuccessNoData() {
                hideDialog();
                if (pageNum == 1) {
                    mEmptyTv.setVisibility(View.VISIBLE);
                }
                mAdapter.stopMore();
            }

            @Override
            public void OnFail(RecordList recordList) {
                HandleExceptionUtil.handleException(recordList.getHeader(), ChargeRecordMVVMActivity.this);
            }
        });
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    public void onRefresh() {
        // Setting pageNum to 1 first makes the next successful result replace the list instead of
        // appending to it.
        pageNum = 1;
        mViewModel.getData(1, 10);
    }

    @Override
    public void onMoreShow() {
        // pageNum already points one past the last page loaded, so this asks for the next page.
        mViewModel.getData(pageNum, 10);
    }

    @Override
    public void onMoreClick() {

    }

}
