/*
 * A market goods search screen that takes a keyword from the launch extra, a tapped hot tag, a
 * tapped history entry or the keyboard's send/enter action, and pages results into a two-column
 * grid. Every search entry point sets searchKey, hides the hot-word panel and calls getSearchData,
 * which records the keyword in history type 3 and requests 20 items per page. pageNumber holds the
 * next page to ask for, and searchGeneration lets a response from a superseded search be dropped
 * on success. Pull-to-refresh restarts at page 0, and load-more asks for the next page.
 */
package com.galmelix.client.ui.market;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGallerySearchDataBean;
import com.galmelix.client.bean.newbean.IGallerySearchHotWordBean;
import com.galmelix.client.greendao.model.SearchHistoryModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.hot.GetSearchHotTagListRequestApi;
import com.galmelix.client.httpApi.search.CommunitySearchRequestApi;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.thirdparty.view.EditTextClearAble;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.market.adapter.MarketHomeListAdapter;
import com.galmelix.client.ui.market.bean.MarketHomeGoodsBean;
import com.galmelix.client.ui.search.adapter.SearchHisListAdapter;
import com.galmelix.client.ui.search.presenter.SearchHisPresenter;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.flowView.FlowLayout;
import com.galmelix.client.view.flowView.TagAdapter;
import com.galmelix.client.view.flowView.TagFlowLayout;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own history click listener, so SearchHisPresenter calls back into onHisClick and
 * onDelClick.
 */
public class MarketSearchActivity extends IGalleryBaseActivity implements SearchHisListAdapter.HisClickInterface {
    /**
     * Next page index to request; reset to 0 for a new search and advanced only after a non-empty
     * page arrives.
     */
    private int pageNumber = 0;
    /**
     * Bumped once per page-0 request; each request captures the value at send time, so a
     * successful reply that no longer matches is ignored.
     */
    private int searchGeneration = 0;
    /**
     * Carries the delayed auto-search from the launch keyword; its callbacks are cleared in
     * onDestroy.
     */
    private Handler mHandler = new Handler();
    /**
     * Lets the first onResume leave the keyboard alone, while any later resume hides it.
     */
    private boolean isFirstIn = true;
    private EditTextClearAble etSearch;
    private TextView cancelSearchTv;
    private TagFlowLayout hotSearchList;
    private LinearLayout hotSearchLayout;
    /**
     * Built from the hot-tag response and indexed by tag position in the tag click listener, so it
     * must be filled before tags can be tapped.
     */
    private ArrayList<IGallerySearchHotWordBean> hotList;
    private LinearLayout searchResultLayout;
    private View searchResultLine;
    private RecyclerView recyclerview;
    private String tag;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private SearchHisPresenter searchHisPresenter;
    private LinearLayout hisLl;
    private ListView hisLv;
    private String searchKey;
    private MarketHomeListAdapter listAdapter;
    private LinearLayout searchEditLayout;

    /**
     * The tag extra becomes the initial searchKey; a non-empty value triggers an automatic search
     * about one second after the views are set up.
     */
    public static void launch(Context context, String tag) {
        Intent intent = new Intent(context, MarketSearchActivity.class);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }


    @Override
    protected void initContentView() {
        initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == cancelSearchTv) {
            hideSoftKeyBoard(etSearch);
            finish();
        } else if (v.getId() == R.id.cleanHisTv) {
            // Clears every stored history entry of type 3, the same type this screen reads and
            // writes.
            searchHisPresenter.delAllByType(3);
        }
    }


    @Override
    protected void setContentListener() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_market_search_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed search so it cannot run against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        hideSoftKeyBoard(etSearch);
    }

    @Override
    protected void onStop() {
        super.onStop();
        hideSoftKeyBoard(etSearch);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstIn) {
            isFirstIn = false;
        } else {
            hideSoftKeyBoard(etSearch);
        }
    }

    /**
     * Binds views, wires listeners, then either schedules a search for the launch keyword or, with
     * no keyword, loads history and hot words instead.
     */
    private void initView() {
        topTitleView.setVisibility(View.GONE);
        searchKey = getIntent().getStringExtra("tag");
        searchEditLayout = (LinearLayout) findViewById(R.id.search_edit_layout);
        etSearch = (EditTextClearAble) findViewById(R.id.et_search);
        cancelSearchTv = (TextView) findViewById(R.id.cancel_search_tv);
        cancelSearchTv.setOnClickListener(this);

        hotSearchLayout = (LinearLayout) findViewById(R.id.hot_search_layout);
        hotSearchList = (TagFlowLayout) findViewById(R.id.hot_search_list);
        searchResultLayout = (LinearLayout) findViewById(R.id.search_result_layout);
        searchResultLine = findViewById(R.id.search_result_line);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);

        // Two columns in a vertical grid, so results fill row by row in pairs.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(gridLayoutManager);
        // White dividers, with 2dp and 1dp converted to pixels for this screen's density.
        MarketDividerGridItemDecoration dividerGridItemDecoration = new MarketDividerGridItemDecoration(this, getResources().getColor(R.color.white), ScreenUtil.dip2px(this, 2.0f), ScreenUtil.dip2px(this, 1.0f));
        recyclerview.addItemDecoration(dividerGridItemDecoration);
        listAdapter = new MarketHomeListAdapter(this);
        recyclerview.setAdapter(listAdapter);


        // 搜索历史
        hisLl = (LinearLayout) findViewById(R.id.hisLl);
        hisLv = (ListView) findViewById(R.id.hisLv);
        findViewById(R.id.cleanHisTv).setOnClickListener(this);
        // Type 3 is passed with each history call here, so this screen's history stays separate
        // from other types.
        searchHisPresenter = new SearchHisPresenter(this, hisLl, hisLv, this);


        hotSearchList.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position comes from the tag layout, so it matches the order of hotList built in
                // getSearchHotData.
                IGallerySearchHotWordBean hotWordBean = hotList.get(position);
                String searchKey = hotWordBean.getSearchWord();
                if (!TextUtils.isEmpty(searchKey)) {
                    hotSearchLayout.setVisibility(View.GONE);
                    MarketSearchActivity.this.searchKey = searchKey;
                    etSearch.setText(searchKey);
                    Editable etext = etSearch.getText();
                    etSearch.setSelection(etext.length());
                    hideSoftKeyBoard(etSearch);
                    pageNumber = 0;
                    showDialog();
                    getSearchData();
                }
                // Returning false leaves the event unconsumed after the search has started.
                return false;
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME send action or a hardware Enter key-down; event can be
                // null for IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {

                    // The hot panel is hidden before the empty check, so an empty submit still
                    // hides it and only shows a toast.
                    hotSearchLayout.setVisibility(View.GONE);
                    searchKey = etSearch.getText().toString();
                    if (TextUtils.isEmpty(searchKey)) {
                        showToast(R.string.search_key_empty_tips);
                    } else {
                        hideSoftKeyBoard(etSearch);
                        pageNumber = 0;
                        showDialog();
                        getSearchData();
                    }
                    // Consumes the action whether or not a search ran, so the editor does not
                    // handle it further.
                    return true;
                }
                return false;
            }
        });

        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Ends any running load-more before starting over at page 0, so the two states do
                // not overlap.
                mTwinklingRefreshLayout.finishLoadmore();
                pageNumber = 0;
                getSearchData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Ends any running refresh; without a network the load-more is closed at once so
                // the spinner does not hang.
                mTwinklingRefreshLayout.finishRefreshing();
                if (NetUtil.isNetworkAvailable(MarketSearchActivity.this)) {
                    getSearchData();
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });

        // With a launch keyword, the field is filled now and the search itself waits 1000 ms
        // before hiding the keyboard and requesting page 0.
        if (!TextUtils.isEmpty(searchKey)) {
            etSearch.setText(searchKey);
            etSearch.setSelection(searchKey.length());
            // 延迟隐藏软键盘并开始搜索
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideSoftKeyBoard(etSearch);
                    hotSearchLayout.setVisibility(View.GONE);
                    pageNumber = 0;
                    showDialog();
                    getSearchData();
                }
            }, 1000);

        } else {
            // Without a keyword, history and hot words are shown as starting suggestions.
            searchHisPresenter.getSearchHis(3);
            getSearchHotData();
        }
    }


    /**
     * Uses the current searchKey and pageNumber, so callers set both before calling; every call,
     * including load-more, also saves the keyword to history.
     */
    public void getSearchData() {
        // 隐藏搜索历史
        hisLl.setVisibility(View.GONE);
        //保存搜索历史
        searchHisPresenter.addSearchHis(searchKey, 3);
        // Only a fresh search starts a new generation; load-more pages share the current one, so
        // they are kept unless a newer search began.
        if (pageNumber == 0) {
            searchGeneration++;
        }
        final int requestGeneration = searchGeneration;
        CommunitySearchRequestApi requestApi = new CommunitySearchRequestApi(UserInfoUtil
                .getInstance().getAccountid(), "3", searchKey, pageNumber + "", 20 + "", "");
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<IGallerySearchDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<IGallerySearchDataBean> httpData, String msg) {
                // For example, search A sends generation 5, then search B raises it to 6; A's late
                // reply carries 5 and is discarded.
                if (requestGeneration != searchGeneration) {
                    return;
                }
                mTwinklingRefreshLayout.finishRefreshing();
                mTwinklingRefreshLayout.finishLoadmore();
                IGallerySearchDataBean searchDataBean = httpData.getData();
                // A null body, a null list or an empty list all fall to the no-data branch below.
                if (searchDataBean != null && searchDataBean.getLstGood() != null && searchDataBean.getLstGood().size() > 0) {
                    ArrayList<BaseResponseModel> tempList = new ArrayList<>();

                    for (int i = 0; i < searchDataBean.getLstGood().size(); i++) {
                        MarketHomeGoodsBean goodsBean = searchDataBean.getLstGood().get(i);
                        // View type 2 tells the shared adapter which item layout to use for these
                        // goods.
                        goodsBean.setViewType(2);
                        tempList.add(goodsBean);
                    }
                    mPublicLayout.setContentVisible();
                    // On page 0 the old results are cleared and the result area shown before
                    // adding, so a new search replaces rather than appends.
                    if (pageNumber == 0) {
                        setHotVisiable(View.GONE);
                        setResultVisiable(View.VISIBLE);
                        listAdapter.clearList();
                    }
                    listAdapter.addItems(tempList);
                    // Advanced only after items arrive, so an empty or failed page is requested
                    // again on the next load-more.
                    pageNumber++;
                } else {
                    // An empty first page clears the grid and calls dataNull(true); an empty later
                    // page keeps the list and only shows a no-more toast.
                    if (pageNumber==0){
                        listAdapter.clearList();
                        mPublicLayout.dataNull(true);
                    }else {
                        ToastUtils.showToast(R.string.no_more_tips);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                mTwinklingRefreshLayout.finishRefreshing();
                mTwinklingRefreshLayout.finishLoadmore();
                HandleExceptionUtil.handleException(e, MarketSearchActivity.this);
                // Only a first-page error calls dataNull(false); a failed load-more keeps the rows
                // already shown.
                if (pageNumber == 0) {
                    //第一次加载失败也显示异常页面
                    mPublicLayout.dataNull(false);
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<IGallerySearchDataBean> httpData, String msg) {
                // A failed response only closes both spinners and hands the response header to the
                // shared handler; the list and pageNumber stay as they were.
                mTwinklingRefreshLayout.finishRefreshing();
                mTwinklingRefreshLayout.finishLoadmore();
                HandleExceptionUtil.handleException(httpData.getResHeader(), MarketSearchActivity.this);
            }
        });
    }


    private void initDataTemp() {
        hotSearchLayout.setVisibility(View.GONE);
        recyclerview.setVisibility(View.VISIBLE);
        searchResultLayout.setVisibility(View.VISIBLE);
    }

    private void getSearchHotData() {
        // Requests the hot-word list with type "2"; each returned tag string is wrapped in a
        // search-word bean.
        GetSearchHotTagListRequestApi hotWordListRequestApi = new GetSearchHotTagListRequestApi("2");
        HttpEngine.getInstance().doHttpRequest(hotWordListRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> httpData, String msg) {
                // getData() is dereferenced directly, so this relies on the success response
                // carrying a data object.
                List<String> lstTag = httpData.getData().getLstTags();
                if (lstTag != null && lstTag.size() > 0) {
                    // A fresh list replaces any earlier one, keeping positions in step with the
                    // adapter set just below.
                    hotList = new ArrayList<>();
                    hotSearchLayout.setVisibility(View.VISIBLE);
                    for (String keyword : lstTag) {
                        IGallerySearchHotWordBean wordBean = new IGallerySearchHotWordBean();
                        wordBean.setSearchWord(keyword);
                        hotList.add(wordBean);
                    }

                    // Each tag is inflated from the hot-tag item layout, whose root is used
                    // directly as the TextView.
                    hotSearchList.setAdapter(new TagAdapter<IGallerySearchHotWordBean>(hotList) {
                        @Override
                        public View getView(FlowLayout parent, int position, IGallerySearchHotWordBean pi) {
                            View view = getLayoutInflater().inflate(R.layout.item_tag_tv_goods_hot, hotSearchList, false);
                            TextView tv = (TextView) view;
                            tv.setText(pi.getSearchWord());
                            return view;
                        }
                    });

                } else {
                    // 没有热门搜索
                    hotSearchLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> httpData, String msg) {
                HandleExceptionUtil.handleException(httpData.getResHeader(), MarketSearchActivity.this);
            }
        });
    }

    /**
     * Shows or hides the hot-word panel with any View visibility constant.
     */
    public void setHotVisiable(int visiable) {
        hotSearchLayout.setVisibility(visiable);
    }

    /**
     * Applies one visibility to both the grid and its enclosing result layout.
     */
    public void setResultVisiable(int visiable) {
        recyclerview.setVisibility(visiable);
        searchResultLayout.setVisibility(visiable);
    }

    /**
     * 搜索历史点击事件
     *
     * @param model
     */
    @Override
    public void onHisClick(SearchHistoryModel model) {
        // Fills the field from the history entry and puts the cursor at the end before searching.
        hotSearchLayout.setVisibility(View.GONE);
        searchKey = model.getName();
        etSearch.setText(searchKey);
        Editable etext = etSearch.getText();
        etSearch.setSelection(etext.length());
        hideSoftKeyBoard(etSearch);
        // Requests with whatever pageNumber currently holds.
        getSearchData();

    }

    @Override
    public void onDelClick(SearchHistoryModel model) {
        // Deletes the one entry, then reloads type 3 history so the list reflects the removal.
        searchHisPresenter.delByModel(model);
        searchHisPresenter.getSearchHis(3);
    }
}
