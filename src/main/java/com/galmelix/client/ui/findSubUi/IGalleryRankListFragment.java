/*
 * Shows one ranking list in a two-column grid, with one fragment per tab. newInstance turns the
 * tab position into a rank type stored in the arguments, and initContentView reads it back for
 * both the adapter and the request. Load-more is disabled, and startRefresh triggers onRefresh,
 * which calls loadRankList once. The response's month ranking list replaces the adapter data, or
 * the empty view is shown.
 */
package com.galmelix.client.ui.findSubUi;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.IGalleryRankListAdapter;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.bean.newbean.IGalleryRankBean;
import com.galmelix.client.response.GalleryRankBeanList;
import com.galmelix.client.response.GalleryRankListResponse;
import com.common.core.refresh.RefreshListenerAdapter;
import com.common.core.refresh.TwinklingRefreshLayout;
import com.common.core.utils.DensityUtils;
import com.common.core.view.RecycleViewDivider;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

import unnamed.GalleryApi;

//排行榜
public class IGalleryRankListFragment extends IGalleryBaseFragment {
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private IGalleryRankListAdapter rankAdapter;
    private ArrayList<IGalleryRankBean> rankList = new ArrayList<>();
    /**
     * Defaults to 1, which is also used when the arguments have no "type".
     */
    private int rankType = 1;

    public static IGalleryRankListFragment newInstance(int type) {
        IGalleryRankListFragment pageFragment = new IGalleryRankListFragment();
        int typeId = 1;
        // Example: position 0 gives type 1, position 1 gives type 2, and position 5 or a negative
        // position gives type 3.
        if (type == 0) {
            typeId = 1;
        } else if (type == 1) {
            typeId = 2;
        } else {
            typeId = 3;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", typeId);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_community_layout;
    }

    @Override
    protected void initContentView() {
        rankType = getArguments().getInt("type", 1);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        GridLayoutManager mgr = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mgr);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(),LinearLayoutManager.VERTICAL, DensityUtils.dipToPx(5), getResources().getColor(R.color.color_f9f9f9)));
        // The adapter also receives the rank type along with the rows.
        rankAdapter = new IGalleryRankListAdapter(getActivity(), rankType);
        recyclerView.setAdapter(rankAdapter);
        refreshLayout.setEnableOverScroll(false);
        // No paging: onLoadMore only closes the refresh indicator.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                IGalleryRankListFragment.this.refreshLayout.finishLoadmore();
                //初始化
                loadRankList(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                IGalleryRankListFragment.this.refreshLayout.finishRefreshing();
            }
        });
        refreshLayout.startRefresh();
    }

    private void loadRankList(boolean isRefresh) {
        // The type is sent as a string, for example "2", together with the fixed argument "m".
        GalleryApi.getInstance().getRankList("" + rankType, "m", new GenericsCallback<GalleryRankListResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only reports the error; the view state is not changed here.
                IGalleryRankListFragment.this.handleException(e);
            }

            @Override
            public void onResponse(GalleryRankListResponse response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onAfter(int id) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }

            // Does nothing before the request is sent.
            @Override
            public void onBefore(Request request, int id) {
            }

            public void handleResponse(GalleryRankListResponse response, int id) {
                GalleryRankBeanList bean = response.getBody();
                // Each refresh replaces the whole list through setData and does not append.
                rankList = (ArrayList<IGalleryRankBean>)bean.getRankingMonthList();
                if(rankList != null && rankList.size() > 0) {
                    IGalleryRankListFragment.this.mPublicLayout.setContentVisible();
                    rankAdapter.setData(rankList);
                }else {
                    IGalleryRankListFragment.this.mPublicLayout.dataNull(true);
                }
            }
        });
    }
}
