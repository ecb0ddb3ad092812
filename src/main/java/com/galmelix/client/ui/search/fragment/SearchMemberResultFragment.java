/*
 * Shows member search results for a keyword in a two-column grid with pull-to-refresh and
 * load-more. When a refresh finds no members or fails, it falls back to a three-column grid of hot
 * member recommendations. The keyword arrives through the fragment arguments, a search event on
 * EventBus, or onRefresh, and each path ends in getServerData. getServerData pages through results
 * with pageNumber and converts members with formartData into the shared mItemList before handing
 * it to the adapter. Follow-state events update both grids in place.
 */
package com.galmelix.client.ui.search.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;

import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.adapter.newadapter.IGalleryArtistAdapter;
import com.galmelix.client.art.view.callback.ProductClickWithIds;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.CommunityEventBusBean;
import com.galmelix.client.bean.eventbean.IGallerySearchEventBean;
import com.galmelix.client.bean.newbean.ArtistProductBean;
import com.galmelix.client.bean.newbean.IGalleryArtistAdapterBean;
import com.galmelix.client.bean.newbean.IGalleryArtistMemberBean;
import com.galmelix.client.bean.newbean.IGallerySearchDataBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.hot.GetHotMemberRecommendListRequestApi;
import com.galmelix.client.httpApi.search.CommunitySearchRequestApi;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.search.IGallerySearchExceptCommunityActivity;
import com.galmelix.client.ui.search.adapter.HotMemberRecommendAdapter;
import com.galmelix.client.ui.search.bean.HotMemberRecommendBean;
import com.galmelix.client.ui.search.bean.HotMemberRecommendListBean;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment passes itself to IGalleryArtistAdapter as the constructor's second argument;
 * onDoubleClick scrolls the results back to the top and itemClick opens the detail screen.
 */
public class SearchMemberResultFragment extends IGalleryBaseFragment implements MyDoubleClickCallBack, ProductClickWithIds {

    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private RecyclerView mRecyclerView;
    private IGalleryArtistAdapter mIGalleryArtistAdapter;
    /**
     * Scratch list reused for every reply. It is cleared at the start of each successful response
     * and then holds only that response's converted page, so a load-more hands just the new rows
     * to addItems.
     */
    private ArrayList<IGalleryArtistAdapterBean> mItemList = new ArrayList<>();
    /**
     * Zero-based page index sent with each search. It is reset to 0 before a refresh and advanced
     * only when a page comes back with members, so an empty load-more asks for the same page next
     * time.
     */
    private int pageNumber = 0;

    /**
     * Goes up with each refresh request; replies from an older generation are dropped.
     */
    private int requestGeneration = 0;
    private String keyWord;
    /**
     * Set when onRefresh comes before the view exists; initContentView then keeps its keyword and
     * starts the refresh.
     */
    private boolean refreshPending;
    /**
     * Stays true until some page returns members and becomes true again after an empty refresh.
     * While it is true an empty load-more adds no footer, so a search that never found anyone
     * never shows one.
     */
    private boolean emptyIndicator = true;
    private TextView mTvException;
    private RecyclerView mRvHotMemberRecommend;
    private HotMemberRecommendAdapter mHotMemberRecommendAdapter;
    private LinearLayout mLlExtraLayout;
    private TextView mTvExtraTitle;
    private TextView mTvHotRecommendUpdateBtn;

    /**
     * Stores the keyword under the "keyWord" argument key that initContentView reads back when the
     * view is built.
     */
    public static SearchMemberResultFragment newInstance(String keyWord) {

        Bundle args = new Bundle();
        args.putString("keyWord", keyWord);
        SearchMemberResultFragment fragment = new SearchMemberResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.igallery_public_recycler_layout;
    }

    @Override
    protected void initContentView() {

        // Paired with the unregister in onDestroy; the two @Subscribe methods receive events only
        // between these calls.
        EventBus.getDefault().register(this);

        if (!refreshPending) {
            keyWord = getArguments().getString("keyWord");
        }

        mTwinklingRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        mRecyclerView = rootView.findViewById(R.id.igallery_public_rv);
        // Two columns for search results; the recommendation grid set up below uses three.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false));
        mIGalleryArtistAdapter = new IGalleryArtistAdapter(getActivity(), this);
        mRecyclerView.setAdapter(mIGalleryArtistAdapter);

        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull-to-refresh closes any running load-more and restarts paging from page 0,
                // so the reply replaces the grid instead of appending to it.
                mTwinklingRefreshLayout.finishLoadmore();
                pageNumber = 0;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Likewise a load-more closes the refresh indicator. It keeps pageNumber, which
                // the last non-empty page already advanced.
                mTwinklingRefreshLayout.finishRefreshing();
                // Only load-more checks connectivity up front; a refresh always sends the request
                // and handles failure in the callbacks.
                if (NetUtil.isNetworkAvailable(getContext())) {
                    getServerData(false);
                } else {
                    IGallerySearchExceptCommunityActivity activity = (IGallerySearchExceptCommunityActivity) getActivity();
                    // The offline toast is shown only when the host activity reports position 2 (this tab).
                    // Otherwise the failed load-more closes silently.
                    if (activity.getCurPos() == 2) {
                        showToast(R.string.public_loading_net_null_errtxt);
                    }
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });

        // Retry from the public load layout shows the host activity's dialog and restarts through
        // the refresh layout. The host must be an IGallerySearchExceptCommunityActivity here, as
        // in onLoadMore, because getActivity is cast without a check.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {

            @Override
            public void refreshData() {
                ((IGallerySearchExceptCommunityActivity) getActivity()).showDialog();
                mTwinklingRefreshLayout.startRefresh();
            }
        });
        // The no-members text starts hidden; getServerData shows it after an empty or failed
        // refresh.
        mTvException = rootView.findViewById(R.id.data_exception_tv);
        mTvException.setVisibility(View.GONE);
        mTvException.setText(R.string.search_no_member_tips);
        mLlExtraLayout = rootView.findViewById(R.id.ll_extra_layout);
        mTvExtraTitle = rootView.findViewById(R.id.tv_extra_title);
        mTvExtraTitle.setText(R.string.search_hot_member_recommend);
        mTvHotRecommendUpdateBtn = rootView.findViewById(R.id.tv_hot_member_recommend_update);
        // Fetches a new set of recommendations without touching the search results.
        mTvHotRecommendUpdateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMemberRecommendData();
            }
        });
        mRvHotMemberRecommend = rootView.findViewById(R.id.rv_hot_member_recommend);
        mHotMemberRecommendAdapter = new HotMemberRecommendAdapter(getContext());

        mRvHotMemberRecommend.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        mRvHotMemberRecommend.setHasFixedSize(true);
        mRvHotMemberRecommend.setAdapter(mHotMemberRecommendAdapter);
        mRvHotMemberRecommend.setVisibility(View.VISIBLE);
        if (refreshPending) {
            refreshPending = false;
            mTwinklingRefreshLayout.startRefresh();
        }
    }

    /**
     * Sends one search request for keyWord at pageNumber. isRefresh decides whether a reply
     * replaces the grid or appends to it, and whether an empty or failed reply falls back to the
     * recommendations.
     */
    private void getServerData(boolean isRefresh) {
        if (isRefresh) {
            // Only refreshes open a new generation. A load-more shares the current one, so its
            // success reply is also dropped if a refresh starts before it returns. Example:
            // refresh A takes generation 1 and refresh B raises it to 2; A's reply then sees 1 !=
            // 2 and is ignored.
            requestGeneration++;
        }
        final int generation = requestGeneration;

        //往服务器发送数据
        CommunitySearchRequestApi mApi = new CommunitySearchRequestApi(UserInfoUtil.getInstance().getAccountid(),
                "11", keyWord, pageNumber + "", "20", "");

        HttpEngine.getInstance().doHttpRequest(mApi, new HttpRequestListener<GalleryBaseModel<IGallerySearchDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<IGallerySearchDataBean> responseData, String message) {

                // Replies arriving after the fragment has left its activity are ignored before any
                // view is touched.
                if (getActivity() == null) {
                    return;
                }
                if (generation != requestGeneration) return;
                IGallerySearchDataBean mData = responseData.getData();
                mItemList.clear();
                List<IGalleryArtistMemberBean> lstMember = mData.getLstMember();
                if (lstMember != null && lstMember.size() > 0) {
                    // New members arrived, so a footer added by an earlier empty load-more is
                    // removed.
                    if (mIGalleryArtistAdapter.getFooterAddedState()) {
                        mIGalleryArtistAdapter.addFooter(false);
                    }
                    emptyIndicator = false;
                    mPublicLayout.setContentVisible();
                    // Advanced only here, so the next load-more requests the page after the one
                    // just shown.
                    pageNumber++;
                    formartData(lstMember);
                    if (isRefresh) {
                        // A refresh with results hides the host's hot section when the host is the
                        // search activity; a load-more leaves it as it is.
                        if (getActivity() instanceof IGallerySearchExceptCommunityActivity) {
                            ((IGallerySearchExceptCommunityActivity) getActivity()).setHotVisiable(View.GONE);
                        }
                        mIGalleryArtistAdapter.setItemList(mItemList);
                    } else {
                        mIGalleryArtistAdapter.addItems(mItemList);
                    }
                    // Results hide this fragment's own recommendation block and no-members text,
                    // which an earlier empty refresh may have shown.
                    mLlExtraLayout.setVisibility(View.GONE);
                    mTvException.setVisibility(View.GONE);
                    mTwinklingRefreshLayout.setVisibility(View.VISIBLE);
                } else {
                    // An empty refresh shows the no-members text, hides the result grid and loads
                    // recommendations in its place.
                    if (isRefresh) {
                        emptyIndicator = true;
                        mTvException.setVisibility(View.VISIBLE);
                        mTwinklingRefreshLayout.setVisibility(View.GONE);
                        getMemberRecommendData();
                    } else {
                        // An empty load-more does nothing if no member was ever shown. After
                        // members were shown, it adds the footer to the end of the grid.
                        if (emptyIndicator) {
                        } else {
                            mIGalleryArtistAdapter.addFooter(true);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                if (getActivity() == null) {
                    return;
                }
                HandleExceptionUtil.handleException(error, getActivity());
                // Only a refresh error swaps to the no-members text and recommendations; a
                // load-more error leaves the current grid as it is.
                if (isRefresh) {
                    mTvException.setVisibility(View.VISIBLE);
                    mTwinklingRefreshLayout.setVisibility(View.GONE);
                    getMemberRecommendData();
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<IGallerySearchDataBean> responseData, String errMsg) {

                // A failed refresh falls back to the recommendations. A failed load-more keeps the
                // members already shown.
                HandleExceptionUtil.handleException(responseData.getResHeader(), getActivity());
                if (isRefresh) {
                    getMemberRecommendData();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Both indicators are closed here instead of in each outcome callback, so success,
                // error and failure replies share one exit.
                mTwinklingRefreshLayout.finishRefreshing();
                mTwinklingRefreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Loads hot member recommendations into the three-column grid inside mLlExtraLayout. The block
     * is shown only when the list is non-empty, and an error or failure hides it. Called after an
     * empty or failed refresh and from the update button.
     */
    private void getMemberRecommendData() {

        GetHotMemberRecommendListRequestApi requestApi = new GetHotMemberRecommendListRequestApi();
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<HotMemberRecommendListBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<HotMemberRecommendListBean> responseData, String errMsg) {

                if (getActivity() == null) {
                    return;
                }
                HotMemberRecommendListBean mData = responseData.getData();
                // mItemList is cleared and then passed to setItemList below, which empties the
                // search result grid while recommendations are on screen.
                mItemList.clear();
                List<HotMemberRecommendBean> recommendBeans = mData.getRecMemberList();
                if (recommendBeans != null && recommendBeans.size() > 0) {
                    if (mHotMemberRecommendAdapter != null) {
                        mHotMemberRecommendAdapter.clear();
                        mHotMemberRecommendAdapter.addAll(recommendBeans);
                    }
                    mLlExtraLayout.setVisibility(View.VISIBLE);
                    mIGalleryArtistAdapter.setItemList(mItemList);
                } else {
                    mLlExtraLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable error) {

                // The block is hidden first, before the activity check that guards only the error
                // handling.
                mLlExtraLayout.setVisibility(View.GONE);
                if (getActivity() == null) {
                    return;
                }
                HandleExceptionUtil.handleException(error, getActivity());
            }

            @Override
            public void onFailed(GalleryBaseModel<HotMemberRecommendListBean> responseData, String errMsg) {

                mLlExtraLayout.setVisibility(View.GONE);
                HandleExceptionUtil.handleException(responseData.getResHeader(), getActivity());
            }
        });
    }


    /**
     * Wraps each member as an artist-list adapter row and pads its product list to three entries.
     * Each placeholder product has an empty pId. Example: a member with 1 product gets 3 - 1 = 2
     * placeholders, and one with no list gets a new empty list plus 3. One with 3 or more products
     * gets none, because the loop count is zero or negative.
     */
    private void formartData(List<IGalleryArtistMemberBean> mData) {
        for (IGalleryArtistMemberBean model : mData) {
            IGalleryArtistAdapterBean adapterBean = new IGalleryArtistAdapterBean();
            adapterBean.setIGalleryArtistMemberBean(model);
            adapterBean.setType(AdapterDataTypeValues.TYPE_ARTIST_LATEST_PRODUT_LIST);
            ArrayList<ArtistProductBean> list = null;
            int listSize = 3;

            if (model.getProductBeanList() == null || model.getProductBeanList().size() == 0) {
                listSize = 3;
                model.setProductBeanList(new ArrayList<ArtistProductBean>());
            } else {
                listSize = 3 - model.getProductBeanList().size();
            }
            list = new ArrayList<>();

            for (int i = 0; i < listSize; i++) {
                ArtistProductBean artistProductBean = new ArtistProductBean();
                artistProductBean.setpId("");
                list.add(artistProductBean);

            }
            if (model.getProductBeanList() == null) {
                model.setProductBeanList(list);
            } else {
                model.getProductBeanList().addAll(list);
            }
            mItemList.add(adapterBean);
        }
    }


    /**
     * A new keyword from EventBus resets paging, clears the result grid at once and calls
     * getServerData directly, without going through the refresh layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchUsersProcess(IGallerySearchEventBean eventBean) {

        if (eventBean != null) {
            keyWord = eventBean.getKeyWord();
            pageNumber = 0;
            mIGalleryArtistAdapter.clearList();
            getServerData(true);


        }
    }

    //刷新数据
    @Override
    public void onRefresh(String keyWord) {
        // The keyword is stored first, so both the immediate and the deferred refresh search for
        // it.
        this.keyWord = keyWord;
        if (mTwinklingRefreshLayout != null) {
            mTwinklingRefreshLayout.startRefresh();
        } else {
            refreshPending = true;
        }
    }

    /**
     * On a "focus_change" event, finds in each grid the member whose id equals the event's content
     * id and sets its attention state. The state becomes 0 when the event's base tag is "1" and 1
     * otherwise, stored as a string in the recommendation beans. Only the first match per grid
     * changes, and each non-empty adapter is fully redrawn even if nothing matched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void communityAllEventProcess(CommunityEventBusBean eventBean) {

        if (eventBean != null && "focus_change".equals(eventBean.getTagTxt())) {
            //关注状态改变通知
            if (mIGalleryArtistAdapter != null && mIGalleryArtistAdapter.getItemCount() > 0) {
                int adapSize = mIGalleryArtistAdapter.getItemCount();
                for (int i = 0; i < adapSize; i++) {
                    // Only artist-list rows carry a member bean; rows of other types are skipped.
                    if (AdapterDataTypeValues.TYPE_ARTIST_LATEST_PRODUT_LIST == mIGalleryArtistAdapter.getItem(i).getType()) {
                        IGalleryArtistMemberBean itemBean = mIGalleryArtistAdapter.getItem(i).getIGalleryArtistMemberBean();
                        if (itemBean != null && itemBean.getId().equals(eventBean.getContentId())) {
                            if ("1".equals(eventBean.getBaseTag())) {
                                itemBean.setAttentionState(0);
                            } else {
                                itemBean.setAttentionState(1);
                            }
                            break;
                        }
                    }
                }
                mIGalleryArtistAdapter.notifyDataSetChanged();
            }
            if (mHotMemberRecommendAdapter != null && mHotMemberRecommendAdapter.getCount() > 0) {
                int size = mHotMemberRecommendAdapter.getCount();
                for (int i = 0; i < size; i++) {
                    HotMemberRecommendBean itemBean = mHotMemberRecommendAdapter.getItem(i);
                    if (itemBean != null && itemBean.getId().equals(eventBean.getContentId())) {

                        if ("1".equals(eventBean.getBaseTag())) {
                            itemBean.setAttentionState("0");
                        } else {
                            itemBean.setAttentionState("1");
                        }
                        break;
                    }
                }
                mHotMemberRecommendAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDoubleClick() {

        // Scrolls the result grid back to the top; before the view is built there is nothing to
        // scroll.
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void itemClick(String attentionState, int position, HomeArtListModel artInfoBean) {
        // Opens the art detail screen for the clicked work, passing along its position and model.
        ArtBaseDetailActivity.launch(getContext(), 16, true, position, artInfoBean);
    }
}
