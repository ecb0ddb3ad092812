/*
 * Shows the user's works of type "4" in a three-column pull-to-refresh grid, first from
 * dataManager's cache and then from paged requests. Pulling down resets pageNum to 1, clears the
 * adapter and loads; pulling up loads with pageNum as it stands, and each response goes to the
 * base class's handleResultWithPageSize. The adapter and the current instance are static, and the
 * checked-item accessors read that shared adapter. onDestroy detaches the adapter and clears the
 * static fields only when they still belong to this instance.
 */
package com.galmelix.client.ui.fragment;

import android.view.View;
import android.widget.GridView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.CollectAdapter;
import com.galmelix.client.base.BaseRefreshGridFragment;
import com.galmelix.client.bean.Collect;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;

import java.util.List;

/**
 * 作品>私有
 *
 */
public class PrivateFragment extends BaseRefreshGridFragment {
    /**
     * Static and replaced by every initViews call, so the accessors read the adapter of the most
     * recently initialized fragment; it becomes null when that fragment is destroyed.
     */
    private static CollectAdapter adapter;

    //界面顶部视图,这里不需要,返回null
    @Override
    protected View createTopView() {
        return null;
    }

    private static PrivateFragment instance ;
    /**
     * 创建实例
     *
     * @return PrivateFragment
     */
    public static PrivateFragment newInstance() {
        instance = new PrivateFragment();
        return instance;
    }

    /**
     * Returns the stored fragment or creates one through newInstance, which also stores it.
     */
    public static PrivateFragment getInstance() { return instance != null ? instance : newInstance(); }



    @Override
    protected void initViews() {
        refreshGridView.onRefreshComplete();
        //设置item之间的间隙
        refreshGridView.mRefreshableView.setVerticalSpacing((int) getResources().getDimension(R.dimen.db_5));
        refreshGridView.mRefreshableView.setHorizontalSpacing((int) getResources().getDimension(R.dimen.db_5));
        //初始化适配器
        adapter = new CollectAdapter(getActivity(), false);
        // Three columns, with the spacing set above applied between them.
        refreshGridView.mRefreshableView.setNumColumns(3);
        //设置刷新监听
        refreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                //刷新的时候获取第一页的数据
                pageNum = 1;
                // Clearing before the load lets page 1 replace the list rather than append to it.
                clearAdapterData();
                loadData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // pageNum is not changed here; loadData requests whatever page pageNum currently
                // holds.
                loadData();
            }
        });
        refreshGridView.setAdapter(adapter);
        // Shows only cached data; initViews itself sends no network request.
        loadMore();
    }

    private String typeTwo = "2";
    //艺术品类型(私有)
    private String typeFour = "4";
    private String typeThree = "3";
    /**
     * Sent as text with the request; loadData passes the matching number 20 to
     * handleResultWithPageSize, so change both together.
     */
    private String pageSize = "20";
    private int defaultPage = 2;

    /**
     * Valid only while the static adapter is set, i.e. after initViews and before the owning
     * fragment's onDestroy.
     */
    public String getCheckedIds() {
        return adapter.getCheckedIds();
    }

    public String getCheckedNames() {
        return adapter.getCheckedNames();
    }

    public List<Collect> getCheckedItems() {
        return adapter.getCheckedItems();
    }

    public List<Collect> getAllItems(){
        return adapter.getAllItems();
    }



    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        // typeFour selects the work type for both this request and the cache read in loadMore.
        dataManager.getWorksList(pageNum, pageSize, typeFour, new RequestCallBack<List<Collect>>() {
            @Override
            public void start() {
            }
            @Override
            public void finish(NetResponse<List<Collect>> netResponse) {
                try {
                    // Only a NullPointerException is caught; it is printed and that response is
                    // dropped.
                    handleResultWithPageSize(netResponse, adapter, netResponse.content, 20);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载缓存数据
     */
    @Override
    protected void loadMore() {
        // The cache is keyed by the same type; a null result leaves the adapter as it is.
        List<Collect> workslist= dataManager.getWorksListCache(typeFour);
        if (workslist != null) {
            adapter.setData(workslist);
        }

    }

    /**
     * 清除适配器数据
     */
    public void clearAdapterData() {
        adapter.clearData();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is detached from the grid before the static reference is cleared,
        // which happens only when this instance's grid still uses it.
        boolean ownsAdapter = refreshGridView.mRefreshableView.getAdapter() == adapter;
        refreshGridView.setAdapter(null);
        if (ownsAdapter) {
            adapter = null;
        }
        refreshGridView = null;
        // A newer fragment stored by newInstance keeps its reference; only this instance's own
        // entry is cleared.
        if (instance == this) {
            instance = null;
        }
        System.gc();
    }
}
