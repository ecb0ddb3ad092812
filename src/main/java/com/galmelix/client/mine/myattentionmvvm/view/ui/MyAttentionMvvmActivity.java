/*
 * Shows a paged, pull-to-refresh list of the accounts a user follows. It reads the user id from
 * the launch intent and falls back to the signed-in account. It then builds the list, subscribes
 * to the view model's live value and asks for page 1. Page requests go out through the view model,
 * and their results come back through the BaseObserver, which fills or clears the adapter and
 * advances pageNum. Refresh, load-more and the observer all share pageNum, so all three must keep
 * its meaning as the next page to fetch.
 */
package com.galmelix.client.mine.myattentionmvvm.view.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.mine.myattentionmvvm.service.model.MyFansItemBean;
import com.galmelix.client.mine.myattentionmvvm.service.model.MyFansListBean;
import com.galmelix.client.mine.myattentionmvvm.view.adapter.MyFansAdapterMvvm;
import com.galmelix.client.mine.myattentionmvvm.view.callback.BaseObserver;
import com.galmelix.client.mine.myattentionmvvm.viewmodel.MyAttentionListViewModel;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;
import com.galmelix.client.view.easyrecyclerview.SpaceFooter;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class MyAttentionMvvmActivity extends IGalleryBaseActivity implements PullRefreshListener, RecyclerArrayAdapter.OnMoreListener{


    private  RecyclerArrayAdapter<MyFansItemBean> mDrawingListAdapter;
    private  LinearLayoutManager linearLayoutManager;

    private EasyRecyclerView mRecyclerView;
    private String uId;
    private MyAttentionListViewModel viewModel;
    /**
     * Next page to request: onRefresh resets it to 1, and it goes up by one after each page that
     * has data.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private SpaceFooter mSpace;
    private boolean isSelf = false;
    private boolean needMoreShow = false;

    /**
     * 进入我的关注界面
     *
     */
    public static void launch(Context context, String userId, boolean isSelf) {
        Intent intent = new Intent(context, MyAttentionMvvmActivity.class);
        intent.putExtra("uId", userId);
        intent.putExtra("isS", isSelf);
        // REORDER_TO_FRONT brings an already running instance of this screen forward instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }


    @Override
    protected void initContentView() {


        uId = getIntent().getStringExtra("uId");

        isSelf = getIntent().getBooleanExtra("isS", false);
        // An empty or missing id means the signed-in user's own list.
        if (TextUtils.isEmpty(uId)){
            uId = UserInfoUtil.getInstance().getAccountid();
        }


        mRecyclerView = findViewById(R.id.recycleview);

        // The adapter must exist before observing, because the observer callbacks write to it, and
        // the observer must be attached before onRefresh sends the first request.
        initRecyclerList();
        viewModel = ViewModelProviders.of(this).get(MyAttentionListViewModel.class);
        observeViewModel();
        onRefresh();
    }


    private void observeViewModel() {
        viewModel.getObserT().observe(this, new BaseObserver<MyFansListBean>() {
            @Override
            public void onBefore() {
                showDialog();
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }

            @Override
            public void onAfter() {
                hideDialog();
            }


            @Override
            public void OnSuccessWithData(MyFansListBean myAttentionListBean) {
                // Example: a refresh sets pageNum to 1, the first page clears the old rows and
                // leaves pageNum at 2, and the next load-more then asks for page 2.
                if (pageNum == 1) {
                    mDrawingListAdapter.clear();
                }
                pageNum++;
                mDrawingListAdapter.addAll(myAttentionListBean.getFocusMemberList());
                mDrawingListAdapter.notifyDataSetChanged();
            }
            @Override
            public void OnSuccessNoData() {
                // An empty page stops the load-more footer without advancing pageNum; on page 1 it
                // also empties the list.
                if (pageNum == 1) {
                    mDrawingListAdapter.clear();
                }
                mDrawingListAdapter.stopMore();
            }

            @Override
            public void OnFail(MyFansListBean myFansListBean) {
                // The failed bean's header is passed on for shared error handling.
                HandleExceptionUtil.handleException(myFansListBean.getHeader(), MyAttentionMvvmActivity.this);

            }
        });
    }


    /**
     * 初始化RecyclerView
     */
    private void initRecyclerList() {
        linearLayoutManager = new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        initAdapter();
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity,
                LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(this, 5.0F), getResources().getColor(R.color.color_f9f9f9)));
        mRecyclerView.getRecyclerView().setHasFixedSize(true);
        mRecyclerView.setAdapterWithProgress(mDrawingListAdapter);
        mRecyclerView.setRefreshListener(this);
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        mSpace = new SpaceFooter(this);
        mDrawingListAdapter = new MyFansAdapterMvvm(this,true);
        // Passing this as the more listener makes onMoreShow fetch the next page when the footer
        // appears.
        mDrawingListAdapter.setMore(R.layout.recycler_view_more_with_bottom_space, this);
        mDrawingListAdapter.setNoMore(R.layout.no_more_content_layout, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Tapping the no-more footer turns load-more back on.
                mDrawingListAdapter.resumeMore();
            }
        });
        mDrawingListAdapter.setError(R.layout.recycler_view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer reloads from page 1.
                onRefresh();
            }
        });
        mDrawingListAdapter.addFooter(mSpace);
    }



    @Override
    public void onRefresh() {
        pageNum = 1;
        // Page 1 is passed directly, which matches the reset value just stored.
        viewModel.getMyFans(uId, 1, pageSize);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_attention_mvvm;
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void onMoreShow() {
        // Uses the current pageNum, which the last page with data has already advanced.
        viewModel.getMyFans(uId, pageNum, pageSize);
    }

    @Override
    protected void setContentListener() {

    }
}
