/*
 * Shows artwork search results in a two-column staggered grid, fetched page by page through
 * CommunitySearchRequestApi with type "1", the current keyword and filterKey. A refresh can come
 * from a pull, from an IGallerySearchEventBean posted on EventBus, or from onRefresh(String). Each
 * refresh resets the page to 0, bumps requestGeneration and, outside the "createNewTopic" mode,
 * also fires a wiki request whose result sits at index 0 of the adapter. When a refresh finds no
 * products, the handler checks every 200 ms until wikiDone is true before it shows the empty
 * state. A load-more appends the next page, or shows the end footer once a page comes back empty.
 */
package com.galmelix.client.ui.search.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.ArtGalleryLibsAdapter;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.IGallerySearchEventBean;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.bean.newbean.IGallerySearchDataBean;
import com.galmelix.client.drawinglist.adapter.ItemDecoration.SpaceItemDecoration;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.search.CommunitySearchRequestApi;
import com.galmelix.client.httpApi.search.GetArtWikiRequestApi;
import com.galmelix.client.response.ArtWikiResponseMolde;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.search.IGallerySearchExceptCommunityActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作品
 */

public class IGallerySearchArtWorksFragment extends IGalleryBaseFragment implements MyDoubleClickCallBack, ProductClick {


    private RecyclerView mRecyclerView;

    private TwinklingRefreshLayout mTwinklingRefreshLayout;

    /**
     * Holds only products, never the wiki item, and grows across pages, so a refresh can remove
     * exactly the products shown so far and leave a wiki entry at index 0 in place.
     */
    private ArrayList<ArtGalleryProductBean> mItemList = new ArrayList<>();

    private ArtGalleryLibsAdapter mArtGalleryAdpter;

    /**
     * Zero-based page sent to the server; it advances only after a page with products, so an empty
     * or failed load-more asks for the same page again.
     */
    private int pageNumber = 0;

    /**
     * Goes up with each refresh request; replies from an older generation are dropped.
     */
    private int requestGeneration = 0;

    /**
     * True until a page with products arrives, and set back to true by an empty refresh; while it
     * is true, an empty load-more adds no footer.
     */
    private boolean emptyIndicator = true;


    private String keyWord;

    /**
     * Set only from an IGallerySearchEventBean; it is sent as the filter and also forms part of
     * the key handed to the detail screen.
     */
    private String filterKey;

    /**
     * Becomes "createNewTopic" only when that string arrived as the keyword; it is passed to the
     * adapter and turns off wiki requests.
     */
    private String tag;

    /**
     * Any finished wiki request sets this, whether it succeeded or failed, and each new wiki
     * request sets it back to false. An empty refresh waits for the new reply before showing the
     * empty state.
     */
    private boolean wikiDone = false;

    /**
     * The keyword travels in the arguments Bundle so that initContentView can read it back.
     */
    public static IGallerySearchArtWorksFragment newInstance(String keyWord) {
        IGallerySearchArtWorksFragment fragment = new IGallerySearchArtWorksFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyWord", keyWord);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getContentViewId() {
        return R.layout.igallery_public_recycler_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any pending empty-state poll, so the handler stops touching the adapter and layout
        // after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Each search event clears the adapter and runs a full refresh with the new keyword and
     * filter, wiki request included; it calls getServerData directly rather than startRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchWorkProcess(IGallerySearchEventBean bean) {
        if (bean != null) {
            keyWord = bean.getKeyWord();
            filterKey = bean.getFilterKey();
            pageNumber = 0;
            mArtGalleryAdpter.clearList();
            getServerData(true);
        }
    }

    @Override
    protected void initContentView() {

        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        keyWord = bundle.getString("keyWord");
        // A keyword of "createNewTopic" switches to topic mode: the keyword is cleared, so pull
        // and load-more finish at once without a request, and tag stops wiki requests.
        if ("createNewTopic".equals(keyWord)) {
            keyWord = null;
            tag = "createNewTopic";
        }

        mTwinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.RefreshLayout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.space2),0));
        mArtGalleryAdpter = new ArtGalleryLibsAdapter(getActivity(), tag, this);
        mRecyclerView.setAdapter(mArtGalleryAdpter);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // With no keyword there is nothing to search, so the spinner stops and no request
                // is sent.
                if (TextUtils.isEmpty(keyWord)){
                    mTwinklingRefreshLayout.finishRefreshing();
                    return;
                }
                // Stops a running load-more so that both spinners never show together; page 0
                // restarts the list.
                mTwinklingRefreshLayout.finishLoadmore();
                pageNumber = 0;
                getServerData(true);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                if (TextUtils.isEmpty(keyWord)){
                    mTwinklingRefreshLayout.finishLoadmore();
                    mTwinklingRefreshLayout.finishRefreshing();
                    return;
                }
                mTwinklingRefreshLayout.finishRefreshing();
                // A load-more needs a network; without one it shows a toast and stops the spinner.
                // The refresh path has no such check and always sends its request.
                if (NetUtil.isNetworkAvailable(getContext())) {
                    getServerData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });

        // Retry from the load layout shows the host's dialog and starts a pull refresh; the cast
        // requires the host to be IGallerySearchExceptCommunityActivity.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                ((IGallerySearchExceptCommunityActivity) getActivity()).showDialog();
                mTwinklingRefreshLayout.startRefresh();
            }
        });



    }

    private void getServerData(final boolean isRefresh) {
        if (isRefresh) {
            // Only refreshes bump the generation, so a load-more still in flight when a refresh
            // starts is dropped as well.
            requestGeneration++;
        }
        // Captured for each request and compared with the field when the reply arrives. Example:
        // refresh A takes generation 3, refresh B raises it to 4, so A's reply sees 3 != 4 and is
        // ignored.
        final int generation = requestGeneration;
        //非创建话题模式下，刷新时同时请求百科数据
        if (isRefresh && !"createNewTopic".equals(tag)) {
            // Cleared before the wiki call so that the empty-state check waits for this request
            // rather than a previous one.
            wikiDone = false;
            getArtWiki();
        }
        // Sends type "1" and the filterKey, where the posts tab sends "3" and an empty string; the
        // page goes out as a decimal string.
        CommunitySearchRequestApi communitySearchRequestApi = new CommunitySearchRequestApi(
                UserInfoUtil.getInstance().getAccountid(),
                "1",
                keyWord,
                pageNumber+"",
                "20",
                filterKey
        );
        HttpEngine.getInstance().doHttpRequest(communitySearchRequestApi, new HttpRequestListener<GalleryBaseModel<IGallerySearchDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGallerySearchDataBean> model, String msg) {
                // A stale refresh reply is dropped before it touches either list.
                if (generation != requestGeneration) return;
                IGallerySearchDataBean mData = model.getData();
                if (isRefresh) {
                    if (mItemList != null) {
                        // removeAll matches by equals, so only the earlier products leave the
                        // adapter's list and a wiki item stays at index 0; mItemList is then
                        // cleared to track the new results.
                        mArtGalleryAdpter.getItemList().removeAll(mItemList);
                    }
                    mItemList.clear();
                }
                if (mData.getLstProduct() != null && mData.getLstProduct().size() > 0) {
                    mItemList.addAll((ArrayList) mData.getLstProduct());
                    // A footer left by an earlier empty load-more is taken down once more products
                    // arrive.
                    if (mArtGalleryAdpter.getFooterAddedState()) {
                        mArtGalleryAdpter.addFooter(false);
                    }
                    emptyIndicator = false;
                    mPublicLayout.setContentVisible();
                    pageNumber++;
                    // The host's hot section is hidden only on a refresh that found products, and
                    // only when the host is that activity type.
                    if (isRefresh){
                        if (getActivity() instanceof IGallerySearchExceptCommunityActivity){
                            ((IGallerySearchExceptCommunityActivity)getActivity()).setHotVisiable(View.GONE);
                        }
                    }

                    mArtGalleryAdpter.addItems((ArrayList) mData.getLstProduct());
                } else {
                    if (isRefresh) {
                        emptyIndicator = true;
                        // If the wiki reply is already in, the empty state shows only when the
                        // wiki added no item either. Example: no products, the wiki arrives 400 ms
                        // later with an entry, the list size is 1, so no empty state.
                        if (wikiDone) {
                            if (mArtGalleryAdpter.getItemList().size() == 0) {
                                mPublicLayout.dataNull(false);
                            }
                        } else {
                            handler.sendEmptyMessageDelayed(1, 200L);
                        }

                    } else {
                        // An empty load-more adds the end-of-list footer, but not when the list
                        // has never held products.
                        if (!emptyIndicator) {
                            mArtGalleryAdpter.addFooter(true);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                HandleExceptionUtil.handleException(e, getActivity());
                // Only a failed refresh switches to the empty state; a failed load-more keeps the
                // current list.
                if (isRefresh) {
                    mPublicLayout.dataNull(false);
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<IGallerySearchDataBean> model, String msg) {
                HandleExceptionUtil.handleException(model.getResHeader(), getActivity());
            }

            // Stops both spinners; it has no generation check, so a stale reply stops them too.
            @Override
            public void onAfter() {
                super.onAfter();
                mTwinklingRefreshLayout.finishRefreshing();
                mTwinklingRefreshLayout.finishLoadmore();
            }
        });
    }


    /**
     * Sets the keyword from the host and starts the refresh layout, leaving filterKey as it is;
     * the layout is null until initContentView runs.
     */
    @Override
    public void onRefresh(String keyword) {
        keyWord = keyword;
        if (mTwinklingRefreshLayout != null) {
            mTwinklingRefreshLayout.startRefresh();
        }

    }

    /**
     * Uses the keyword as it stands at call time, the same one the product request is about to
     * send.
     */
    private void getArtWiki() {
        GetArtWikiRequestApi getArtWikiRequestApi = new GetArtWikiRequestApi("1", "20", keyWord);
        HttpEngine.getInstance().doHttpRequest(getArtWikiRequestApi, new HttpRequestListener<GalleryBaseModel<ArtWikiResponseMolde>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtWikiResponseMolde> model, String msg) {
                ArtWikiResponseMolde response = model.getData();
                // A wiki item is shown only when the reply has an info entry, a name or a url. It
                // gets view type 1 and replaces a wiki item already at index 0, so refreshes don't
                // stack them.
                if (response != null && ((response.getInfoList() != null && response.getInfoList().size() > 0) || !TextUtils.isEmpty(response.getName()) || !TextUtils.isEmpty(response.getUrl()))) {
                    response.setViewType(1);
                    if(mArtGalleryAdpter.getItemList().size()>0 && mArtGalleryAdpter.getItem(0) instanceof ArtWikiResponseMolde) {
                        mArtGalleryAdpter.getItemList().remove(0);
                    }
                    mArtGalleryAdpter.addItemPosition(0, response);

                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onFailed(GalleryBaseModel<ArtWikiResponseMolde> model, String msg) {

            }

            @Override
            public void onAfter() {
                super.onAfter();
                // This is the only place wikiDone turns true, so the handler's polling ends here.
                wikiDone = true;

            }
        });
    }

    @Override
    public void onDoubleClick() {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void itemClick(String title, int position) {
        StringBuffer stringBuffer = new StringBuffer();
        // Builds a key of the form keyword_filterKey; StringBuffer writes a null part as the text
        // "null".
        stringBuffer.append(keyWord).append("_").append(filterKey);
        // When a wiki item sits at index 0, the adapter position is shifted down by one so that it
        // counts products only. Example: tapping the first product at position 1 passes 0.
        if (mArtGalleryAdpter.getItemList().size()>0 && mArtGalleryAdpter.getItem(0) instanceof ArtWikiResponseMolde) {
            position = position - 1;
        }
        ArtBaseDetailActivity.launch(getContext(), stringBuffer.toString(), 6, 0, 20, true, position, null);
    }

    /**
     * Message 1 rechecks wikiDone every 200 ms after an empty refresh and posts itself again until
     * the wiki request finishes; onDestroy removes any message still pending.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                if (wikiDone){
                    if (mArtGalleryAdpter.getItemList().size() == 0) {
                        mPublicLayout.dataNull(false);
                    }
                }else {
                    handler.sendEmptyMessageDelayed(1,200);
                }
            }
        }
    };
}
