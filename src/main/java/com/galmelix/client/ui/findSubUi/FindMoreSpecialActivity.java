/*
 * Shows a paged grid of special topic entries for one channel, read from the "source" extra, with
 * pull-to-refresh and load-more driven by a TwinklingRefreshLayout. Both gestures call
 * getServerData, which asks the server for page pageNum in pages of 10. A refresh first resets
 * pageNum to 1 and bumps refreshCount, and each non-empty reply advances pageNum. The public load
 * layout's retry action and the end of initContentView both just start a refresh, so the first
 * load and every retry go through onRefresh.
 */
package com.galmelix.client.ui.findSubUi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.SpecialMoreAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryFindSpecial;
import com.galmelix.client.bean.newbean.IGalleryFindSpecialListBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.topic.GetFindSpecialListDataRequestApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

public class FindMoreSpecialActivity extends IGalleryBaseActivity {  
    
 	private String channel;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private RecyclerView mRecyclerView;
    
    private SpecialMoreAdapter mSpecialMoreAdapter;
    
    private ArrayList<IGalleryFindSpecial> mItemList;
    
    private boolean emptyIndicator = true;

    private int pageNum = 1;

    /**
     * Counts refreshes, so a load-more reply that was requested before the latest refresh is
     * dropped.
     */
    private int refreshCount;

	/**
	 * Starts the screen with no extras, so channel is null and the default title label stays.
	 */
	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, FindMoreSpecialActivity.class);
		activity.startActivity(intent);
	}
	
	public static void launch(Context context,String data) {
		Intent intent = new Intent(context, FindMoreSpecialActivity.class);
		intent.putExtra("source",data);
		context.startActivity(intent);
	}

	public static void launch(Context context, String data ,String title) {
		Intent intent = new Intent(context, FindMoreSpecialActivity.class);
		intent.putExtra("source", data);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.find_special_more_layout;
	}
	
	@Override
	protected void initContentView() {
		tvTitle.setText(R.string.label_special);
		channel = getIntent().getStringExtra("source");
		String title = getIntent().getStringExtra("title");
		// When there is no "title" extra the label set just above is kept.
		if (title != null) {
			tvTitle.setText(title);
		}
		mTwinklingRefreshLayout = rootView.findViewById(R.id.refresh_layout);
		mRecyclerView = rootView.findViewById(R.id.list_view);
		GridLayoutManager layoutManager  = new GridLayoutManager(mActivity,6,GridLayoutManager.VERTICAL,false);

		mRecyclerView.setLayoutManager(layoutManager);
		
		mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(this, 5),
				getResources().getColor(R.color.color_f9f9f9)));
		mSpecialMoreAdapter = new SpecialMoreAdapter(mActivity);
		mRecyclerView.setAdapter(mSpecialMoreAdapter);
		
		// Each gesture closes the other one's indicator first, so only one indicator is active
		// while a request is in flight.
		mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishLoadmore();
                // Incremented before the request, so the page-1 request captures the new value and
                // any load-more still pending carries an older count.
                refreshCount++;
                pageNum = 1;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // Only load-more checks the network; a refresh sends its request anyway and relies
                // on onError or onFailed to show the error state.
                if (NetUtil.isNetworkAvailable(FindMoreSpecialActivity.this)) {
                	getServerData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
		mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                // Retrying from the error or empty view just replays the pull-to-refresh path.
                mTwinklingRefreshLayout.startRefresh();
            }
        });
		
	  	// Triggers onRefresh through the layout, which loads page 1 when the screen opens.
	  	mTwinklingRefreshLayout.startRefresh();
	}
	

	@Override
	protected void setContentListener() {
		
	}
    
    private void getServerData(boolean isRefresh){
    	// Page number and page size go as strings; after a successful refresh pageNum is 2, and
    	// after a successful load-more the next one asks for page "3".
    	GetFindSpecialListDataRequestApi api = new GetFindSpecialListDataRequestApi(channel,pageNum+"","10");
    	// Captured per request so the callback can compare it with the live counter.
    	final int requestRefreshCount = refreshCount;
		HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryFindSpecialListBean>>() {
			@Override
			public void onSuccess(GalleryBaseModel<IGalleryFindSpecialListBean> response, String desc) {
                // Example: a load-more sent while refreshCount is 2 returns after the user
                // refreshed again, making it 3; since 2 != 3 the reply is ignored and neither the
                // list nor pageNum changes. Refresh replies always pass this check.
                if (!isRefresh && requestRefreshCount != refreshCount) {
                    return;
                }
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                mItemList = (ArrayList<IGalleryFindSpecial>) response.getData().getList();
                if (mItemList != null && mItemList.size() > 0) {
                	mPublicLayout.setContentVisible();
                    // A "no more" footer added by an earlier empty load-more is taken down once
                    // new items arrive.
                    if (mSpecialMoreAdapter.getFooterAddedState()) {
                        mSpecialMoreAdapter.addFooter(false);
                    }
                    emptyIndicator = false;
                    // Only a non-empty page advances pageNum, so an empty or failed load-more asks
                    // for the same page next time.
                    pageNum++;
                    if (isRefresh) {
                        mSpecialMoreAdapter.setItemList(mItemList);
                    } else {
                        mSpecialMoreAdapter.addItems(mItemList);
                    }
                } else {
                    // An empty refresh clears the adapter and shows the empty-data view; an empty
                    // load-more adds the end footer only when emptyIndicator says the list already
                    // holds items.
                    if (isRefresh) {
                        mSpecialMoreAdapter.clearList();
                        mSpecialMoreAdapter.notifyDataSetChanged();
                        emptyIndicator = true;
                        mPublicLayout.dataNull(true);
                    } else if (!emptyIndicator) {
                        mSpecialMoreAdapter.addFooter(true);
                    }
                }
			}

			@Override
			public void onError(Throwable throwable) {
		    	handleException(throwable);
                // Only a failed refresh replaces the content with the error view; a failed
                // load-more keeps the items already shown.
                if(isRefresh) { 
                	mPublicLayout.dataError(false);
                }
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
			}

			@Override
			public void onFailed(GalleryBaseModel<IGalleryFindSpecialListBean> response, String desc) {
				HandleExceptionUtil.handleException(response.getResHeader(), mActivity);
                if(isRefresh) { 
                	mPublicLayout.dataError(false);
                }
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
			}
		});
    }
}
