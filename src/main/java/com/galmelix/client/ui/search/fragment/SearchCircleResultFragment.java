/*
 * Shows circle search results for a keyword in a vertical list with pull-to-refresh and load-more.
 * initContentView registers with EventBus, reads the keyword argument and sends the first request.
 * Pull-to-refresh, retry from the public layout and onRefresh(String) reset pageNumber to 0 before
 * calling getSearchData(true), while load-more calls getSearchData(false) at the current page.
 * Each successful reply goes through setCommunityAdapterData, which replaces or appends items and
 * moves pageNumber forward. Follow-state events arriving over EventBus update matching items in
 * place, and the subscription is dropped in onDestroy.
 */
package com.galmelix.client.ui.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.IGalleryCommunityListAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.CircleBusBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityGruopBean;
import com.galmelix.client.bean.newbean.IGallerySearchDataBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.search.CommunitySearchRequestApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.search.IGallerySearchExceptCommunityActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchCircleResultFragment extends IGalleryBaseFragment{
    private RecyclerView mRecyclerView;
    private IGalleryCommunityListAdapter mIGalleryCommunityListAdapter;
    private String keyWord;
    private TwinklingRefreshLayout mTopicTwinklingRefreshLayout;
    /**
     * Starts true and stays true until a non-empty page arrives; a refresh that returns nothing
     * sets it back to true. An empty load-more adds the end-of-list footer only while this is
     * false, so an empty result set never gets a footer.
     */
    private boolean emptyIndicatorTopic=true;
    /**
     * Zero-based page index sent with the next request. It is incremented only after a non-empty
     * page, so after two loaded pages it is 2 and the next load-more asks for page "2".
     */
    private int pageNumber=0;
    public static final String TAG = SearchCircleResultFragment.class.getSimpleName();
    /**
     * Stores the keyword and TAG as arguments; initContentView reads "keyWord" back when the view
     * is built.
     */
    public static SearchCircleResultFragment newInstance(String keyWord){
        SearchCircleResultFragment fragment=new SearchCircleResultFragment();
        Bundle bundle=new Bundle();
        bundle.putString("keyWord", keyWord);
        bundle.putString("tag", TAG);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initContentView, so no more follow events reach this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchArticleProcess(CircleBusBean busBeanz) {
        if (busBeanz != null) {
            if ("circle_focus".equals(busBeanz.getBaseTag())) {
                for (int i = 0; i < mIGalleryCommunityListAdapter.getItemCount(); i++) {
                    IGalleryCommunityGruopBean bean = mIGalleryCommunityListAdapter.getItem(i);
                    if (bean.getCcGroupId().equals(busBeanz.getCircleId())) {
                        if ("1".equals(busBeanz.getIsFocus())) {
                            bean.setIsFollow("1");
                        } else {
                            bean.setIsFollow("0");
                        }
                    }
                }
            }
            mIGalleryCommunityListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initContentView() {
        EventBus.getDefault().register(this);
        keyWord = getArguments().getString("keyWord");
        mTopicTwinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.community_rl_topic);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.community_recycler_view_topic);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(getContext(), 10), getResources().getColor(R.color.color_f9f9f9)));
        mIGalleryCommunityListAdapter = new IGalleryCommunityListAdapter(getActivity());
        mRecyclerView.setAdapter(mIGalleryCommunityListAdapter);

        mTopicTwinklingRefreshLayout.setOverScrollRefreshShow(false);
        mTopicTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-to-refresh stops any running load-more animation and reloads from page 0
                // with the current keyword.
                mTopicTwinklingRefreshLayout.finishLoadmore();
                pageNumber = 0;
                getSearchData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTopicTwinklingRefreshLayout.finishRefreshing();
                // With no network, no request is sent, so onAfter never runs to close the
                // indicator; the else branch closes it directly after the toast.
                if (NetUtil.isNetworkAvailable(getContext())) {
                    getSearchData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTopicTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        // Retry from the public error or empty layout shows the host's dialog and starts a refresh
        // on the refresh layout, which leads back to page 0.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                ((IGallerySearchExceptCommunityActivity)getActivity()).showDialog();
                mTopicTwinklingRefreshLayout.startRefresh();
            }
        });

        //1、请求接口数据
        getSearchData(true);
    }

    /**
     * With an empty keyword no request is sent, and both indicators are closed here because
     * onAfter will not run. Otherwise it asks for page pageNumber with page size "20" and type
     * argument "5". onAfter closes both indicators and hides the dialog once the activity is still
     * attached.
     */
    private void getSearchData(boolean isRefresh) {
        if (TextUtils.isEmpty(keyWord)) {
            mTopicTwinklingRefreshLayout.finishRefreshing();
            mTopicTwinklingRefreshLayout.finishLoadmore();
            return;
        }
        ((IGalleryBaseActivity) getActivity()).showDialog(getString(R.string.loading_show_start));
        CommunitySearchRequestApi requestApi = new CommunitySearchRequestApi(UserInfoUtil.getInstance().getAccountid(),
                "5", keyWord, pageNumber+"", "20", "");
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<IGallerySearchDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGallerySearchDataBean> response, String msg) {
                IGallerySearchDataBean dataBeanList = response.getData();
                // isRefresh is carried through only to choose between the empty state and the end
                // footer when the page comes back empty.
                setCommunityAdapterData(isRefresh, (ArrayList<IGalleryCommunityGruopBean>) dataBeanList.getLstCircle());
            }

            @Override
            public void onError(Throwable e) {
                HandleExceptionUtil.handleException(e, getActivity());
                // onError also switches the public layout to its error state; onFailed below only
                // reports the response header.
                mPublicLayout.dataError(true);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGallerySearchDataBean> baseModel, String msg) {
                HandleExceptionUtil.handleException(baseModel.getResHeader(), getActivity());
            }

            @Override
            public void onAfter() {
                super.onAfter();
                mTopicTwinklingRefreshLayout.finishRefreshing();
                mTopicTwinklingRefreshLayout.finishLoadmore();
                if (getActivity() != null) {
                    ((IGalleryBaseActivity) getActivity()).hideDialog();
                }

            }
        });
    }

    private void setCommunityAdapterData(boolean isRefresh, ArrayList<IGalleryCommunityGruopBean> dataBeanArrayList) {
        // For a non-empty page, the list is cleared when pageNumber is 0, so a first page replaces
        // old results and later pages append. Example: a refresh sets pageNumber to 0, 20 items
        // arrive, and the list is replaced and pageNumber becomes 1; the next load-more then sends
        // "1".
        if (dataBeanArrayList != null && dataBeanArrayList.size() > 0) {
            if (mIGalleryCommunityListAdapter.getFooterAddedState()) {
                mIGalleryCommunityListAdapter.addFooter(false);
            }
            mPublicLayout.setContentVisible();
            if (pageNumber == 0) {
                mIGalleryCommunityListAdapter.clearList();
            }
            emptyIndicatorTopic = false;
            mIGalleryCommunityListAdapter.addItems(dataBeanArrayList);
            pageNumber++;
        } else if (isRefresh) {
            emptyIndicatorTopic = true;
            mPublicLayout.dataNull(true);
            mIGalleryCommunityListAdapter.clearList();
        } else {
            if (!emptyIndicatorTopic) {
                mIGalleryCommunityListAdapter.addFooter(true);
            }
        }
    }

    @Override
    public void onRefresh(String query) {
        // Takes the new query from the host, closes both indicators and reloads from page 0.
        keyWord = query;
        mTopicTwinklingRefreshLayout.finishLoadmore();
        mTopicTwinklingRefreshLayout.finishRefreshing();
        pageNumber = 0;
        getSearchData(true);
    }
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_search_circle_result;
    }
}
