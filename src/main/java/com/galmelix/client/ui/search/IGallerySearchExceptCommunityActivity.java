/*
 * Runs a search screen with two states: a home state showing search history, hot tags, a
 * hot-category filter grid and bottom buttons, and a results state showing a tab strip over a
 * ViewPager of result fragments. A query can come from typing, a hot tag, a history entry or the
 * "tag" launch extra. Each of these goes through getSearchData, which records history, shows the
 * results pane and posts an IGallerySearchEventBean on EventBus carrying the keyword and a JSON
 * filter built from the selected categories. Selected categories can instead open
 * ArtLibFilterActivity directly. The value "createNewTopic" in the extra switches to a one-tab
 * mode, and onNewIntent repeats the startup logic when an existing instance is reused.
 */
package com.galmelix.client.ui.search;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.ArtFilterQueryBean;
import com.galmelix.client.bean.eventbean.CreateTopicSelectCommunityEventBusBean;
import com.galmelix.client.bean.eventbean.IGallerySearchEventBean;
import com.galmelix.client.bean.newbean.IGalleryFilterFragmentBean;
import com.galmelix.client.bean.newbean.IGallerySearchHotWordBean;
import com.galmelix.client.discoverArt.ui.ArtLibFilterActivity;
import com.galmelix.client.drawinglist.ui.AllLabelSelectActivity;
import com.galmelix.client.drawinglist.ui.CameraActivity;
import com.galmelix.client.greendao.model.SearchHistoryModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.hot.GetSearchHotCategoriesListRequestApi;
import com.galmelix.client.httpApi.hot.GetSearchHotTagListRequestApi;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.scan.ScanActivity;
import com.galmelix.client.stats.SaveInfoToLocal;
import com.galmelix.client.thirdparty.view.EditTextClearAble;
import com.galmelix.client.ui.search.adapter.HotCategoriesFilterAdapter;
import com.galmelix.client.ui.search.adapter.SearchHisListAdapter;
import com.galmelix.client.ui.search.bean.SearchHotCategoryFilterBean;
import com.galmelix.client.ui.search.fragment.IGallerySearchArtWorksFragment;
import com.galmelix.client.ui.search.fragment.IGallerySearchArticleFragment;
import com.galmelix.client.ui.search.fragment.SearchActiveResultFragment;
import com.galmelix.client.ui.search.fragment.SearchDrawListResultFragment;
import com.galmelix.client.ui.search.fragment.SearchGoodsResultFragment;
import com.galmelix.client.ui.search.fragment.SearchMemberResultFragment;
import com.galmelix.client.ui.search.presenter.SearchHisPresenter;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.PagerSlidingTabStrip;
import com.galmelix.client.view.flowView.FlowLayout;
import com.galmelix.client.view.flowView.TagAdapter;
import com.galmelix.client.view.flowView.TagFlowLayout;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IGallerySearchExceptCommunityActivity extends IGalleryBaseActivity implements SearchHisListAdapter.HisClickInterface {
    private EditTextClearAble etSearch;
    private LinearLayout searchEditLayout, hotSearchLayout, searchResultLayout, bottomLl, searchResultClassify;
    private LinearLayout hisLl;
    private ListView hisLv;
    private TagFlowLayout hotSearchList;
    private String searchKey;
    /**
     * True while the search box holds any text; updated on every text change and combined with
     * hotCategoriesSelected to enable searchTv.
     */
    private boolean etSearchState;
    private ArrayList<IGallerySearchHotWordBean> hotList;
    private PagerSlidingTabStrip searchResultTabTopline;
    private ViewPager searchResultViewpager;
    /**
     * Either "createNewTopic" or null in this class; it is passed to every result fragment and to
     * ArtLibFilterActivity, and it decides how many pages createNewFragment builds.
     */
    private String tag;
    /**
     * Page index taken from the "pos" extra, default 0; it is applied to the pager only after all
     * setup, so the pager lands on it last.
     */
    private int pos;
    private TextView mTvCancelSearchBtn;
    private SearchHisPresenter searchHisPresenter;
    private ImageView mIvBackBtn;
    private TextView mTvShowAllHis, mTvClearAllHis, resetSearchTv, searchTv;
    private final int HIS_LIMIT = 3;
    private View searchResultLine;
    private LinearLayout mLlHotCategoriesLayout;
    private TextView mTvDirectSearchBtn;
    private RecyclerView mRvHotCategoriesFilter;
    private HotCategoriesFilterAdapter mHotCategoriesFilterAdapter;
    /**
     * Mirrors the adapter's last onSelectedStateChanged report of whether any category is
     * selected.
     */
    private boolean hotCategoriesSelected;
    private Handler mHandler = new Handler();
    /**
     * Lets the first onResume after creation skip hiding the keyboard; every later resume hides
     * it.
     */
    private boolean isFirstIn = true;
    /**
     * Set once onNewIntent sees FLAG_ACTIVITY_REORDER_TO_FRONT, and read by finish to decide
     * whether to move the task forward.
     */
    private boolean mIsRestoredToTop;
    /**
     * Hint captured before any createNewTopic hint replaces it, so onNewIntent can restore it when
     * leaving that mode.
     */
    private CharSequence mDefaultHint;
    /**
     * Request code used both when asking for the camera permission and when matching the result in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_CAMARE_PREMISSIONS = 8;
    private PageTabAdapter mPageTabAdapter;

    /**
     * Starts the screen with no extras and no flags, so it opens in the home state with the normal
     * six tabs.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, IGallerySearchExceptCommunityActivity.class));
    }


    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance in the task; whether
     * that instance gets onNewIntent or is recreated depends on its launch mode.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, IGallerySearchExceptCommunityActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * The topic goes into the "tag" extra, which initView and onNewIntent read as the initial
     * search key, or as the createNewTopic marker.
     */
    public static void launch(Activity activity, String topic) {
        Intent intent = new Intent(activity, IGallerySearchExceptCommunityActivity.class);
        intent.putExtra("tag", topic);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * A non-zero pos also makes initView keep three offscreen pages on each side of the selected
     * one.
     */
    public static void launch(Activity activity, String topic, int pos) {
        Intent intent = new Intent(activity, IGallerySearchExceptCommunityActivity.class);
        intent.putExtra("tag", topic);
        intent.putExtra("pos", pos);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static void launch(Context context, String topic, int pos) {
        Intent intent = new Intent(context, IGallerySearchExceptCommunityActivity.class);
        intent.putExtra("tag", topic);
        intent.putExtra("pos", pos);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_except_community_layout;
    }

    @Override
    public String getTrackingTitle() {
        return "搜索";
    }

    /**
     * rootView is supplied by the base activity after it inflates getContentViewId's layout.
     */
    @Override
    protected void initContentView() {
        initView(rootView);
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * Dispatches by view identity; each branch handles one button, and the checks run in order so
     * only the first match acts.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mIvBackBtn || v == mTvCancelSearchBtn) {
            hideSoftKeyBoard(etSearch);
            finish();
        } else if (v == searchResultClassify) {
            AllLabelSelectActivity.launch(this, 1, "");
        } else if (v == mTvDirectSearchBtn) {
            // Does nothing unless at least one category is selected. With one selection its title
            // becomes the screen title; with two or more the generic gallery string is used
            // instead.
            if (mHotCategoriesFilterAdapter == null || !CommonUtils.notEmpty(mHotCategoriesFilterAdapter.getSelectedItems())) {
                return;
            }
            ArrayList<IGalleryFilterFragmentBean> selectedLst = mHotCategoriesFilterAdapter.getSelectedItems();
            ArtLibFilterActivity.launch(this, selectedLst.size() == 1 ? selectedLst.get(0).getTitle() : getString(R.string.art_gallery_lib_txt), selectedLst, tag);
        } else if (v == mTvShowAllHis) {
            // Showing everything swaps the visible button, so exactly one of show-all and
            // clear-all is visible after either click.
            searchHisPresenter.getAllSearchHis(1);
            mTvShowAllHis.setVisibility(View.GONE);
            mTvClearAllHis.setVisibility(View.VISIBLE);
        } else if (v == mTvClearAllHis) {
            searchHisPresenter.delAllByType(1);
            mTvShowAllHis.setVisibility(View.VISIBLE);
            mTvClearAllHis.setVisibility(View.GONE);
        } else if (v == resetSearchTv) {
            // Clears the selected flag on every category and redraws the grid.
            List<SearchHotCategoryFilterBean> all = mHotCategoriesFilterAdapter.getAllData();
            for (SearchHotCategoryFilterBean item : all){
                item.setSelected(false);
            }
            mHotCategoriesFilterAdapter.notifyDataSetChanged();
        } else if (v == searchTv) {
            // Text in the box takes priority: a keyword search runs even if categories are
            // selected, and those selections still travel with it through getFilterKey.
            if (etSearchState) {
                switchSearchHomeItemVisibility(false);
                searchKey = etSearch.getText().toString();
                if (TextUtils.isEmpty(searchKey)) {
                    showToast(R.string.search_key_empty_tips);
                } else {
                    hideSoftKeyBoard(etSearch);
                    getSearchData(searchKey);
                }
            } else {
                if (mHotCategoriesFilterAdapter == null || !CommonUtils.notEmpty(mHotCategoriesFilterAdapter.getSelectedItems())) {
                    return;
                }
                ArrayList<IGalleryFilterFragmentBean> selectedLst = mHotCategoriesFilterAdapter.getSelectedItems();
                ArtLibFilterActivity.launch(this, selectedLst.size() == 1 ? selectedLst.get(0).getTitle() : getString(R.string.art_gallery_lib_txt), selectedLst, tag);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the delayed one-second search runnable so getSearchData cannot run after
        // destruction; the unregister matches the register in initView.
        mHandler.removeCallbacksAndMessages(null);
        hideSoftKeyBoard(etSearch);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        hideSoftKeyBoard(etSearch);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the keyboard is left alone; later resumes, such as returning from
        // another screen, hide it.
        if (isFirstIn) {
            isFirstIn = false;
        } else {
            hideSoftKeyBoard(etSearch);
        }
    }

    /**
     * Page titles indexed directly by pager position in getPageTitle, so the array needs at least
     * as many entries as there are fragments (six in the normal mode).
     */
    private String[] tabNames = null;

    /**
     * Binds views and listeners, then decides between auto-search and the home state. The order
     * matters: tag must be set before createNewFragment runs, and the adapter must be attached to
     * the pager before setViewPager is called on the tab strip.
     */
    private void initView(View view) {
        // Registration is needed for searchWorkProcess to receive events and is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        topTitleView.setVisibility(View.GONE);
        // The "tag" extra is read here as a search key; the createNewTopic check below may clear
        // it again.
        searchKey = getIntent().getStringExtra("tag");
        pos = getIntent().getIntExtra("pos", 0);
        tabNames = getResources().getStringArray(R.array.search_title);
        searchEditLayout = (LinearLayout) view.findViewById(R.id.search_edit_layout);
        etSearch = (EditTextClearAble) view.findViewById(R.id.et_search);
        mDefaultHint = etSearch.getHint();
        mIvBackBtn = (ImageView) view.findViewById(R.id.iv_back_btn);
        mTvCancelSearchBtn = (TextView) view.findViewById(R.id.tv_cancel_search_btn);

        mIvBackBtn.setOnClickListener(this);
        mTvCancelSearchBtn.setOnClickListener(this);

        hotSearchLayout = (LinearLayout) view.findViewById(R.id.hot_search_layout);
        hotSearchList = (TagFlowLayout) view.findViewById(R.id.hot_search_list);

        searchResultLayout = (LinearLayout) view.findViewById(R.id.search_result_layout);
        searchResultTabTopline = (PagerSlidingTabStrip) view.findViewById(R.id.search_result_tab_topline);
        searchResultLine = view.findViewById(R.id.search_result_line);
        searchResultViewpager = (ViewPager) view.findViewById(R.id.search_result_viewpager);
        searchResultClassify = (LinearLayout) view.findViewById(R.id.search_result_classify);
        searchResultClassify.setOnClickListener(this);
        mLlHotCategoriesLayout = (LinearLayout) view.findViewById(R.id.hot_categories_filter_layout);
        mTvDirectSearchBtn = (TextView) view.findViewById(R.id.tv_hot_filter_direct_search);
        bottomLl = (LinearLayout) view.findViewById(R.id.bottomLl);
        resetSearchTv = (TextView) view.findViewById(R.id.resetSearchTv);
        searchTv = (TextView) view.findViewById(R.id.searchTv);
        resetSearchTv.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        // Starts disabled until text is typed or a category is selected.
        searchTv.setEnabled(false);
        mTvDirectSearchBtn.setOnClickListener(this);
        mRvHotCategoriesFilter = rootView.findViewById(R.id.erv_search_hot_categories);
        // Lays out the category chips as a vertical grid with four columns.
        mRvHotCategoriesFilter.setLayoutManager(new GridLayoutManager(this, 4,RecyclerView.VERTICAL,false));
        // The adapter reports whether any item is selected. The direct-search button follows that
        // directly, while searchTv stays enabled if either the box has text or a category is
        // selected; for example, empty text with no selection disables it, and either one alone
        // enables it.
        mHotCategoriesFilterAdapter = new HotCategoriesFilterAdapter(this, new HotCategoriesFilterAdapter.OnHotCategoriesAdapterListener() {
            @Override
            public void onSelectedStateChanged(boolean isNotEmpty) {
                mTvDirectSearchBtn.setClickable(isNotEmpty);
                mTvDirectSearchBtn.setTextColor(getResources().getColor(isNotEmpty ? R.color.color_btn_primary : R.color.gray));
                hotCategoriesSelected = isNotEmpty;
                if (!etSearchState && !hotCategoriesSelected) {
                    searchTv.setEnabled(false);
                } else {
                    searchTv.setEnabled(true);
                }
            }
        });
        mRvHotCategoriesFilter.setHasFixedSize(true);
        mRvHotCategoriesFilter.setAdapter(mHotCategoriesFilterAdapter);

        // Keeps three offscreen pages on each side of the current page when opening on a non-first
        // tab.
        if (pos != 0) {
            searchResultViewpager.setOffscreenPageLimit(3);
        }


        hisLl = (LinearLayout) findViewById(R.id.hisLl);
        hisLv = (ListView) findViewById(R.id.hisLv);
        mTvShowAllHis = (TextView) findViewById(R.id.tv_show_all_search_history);
        mTvClearAllHis = (TextView) findViewById(R.id.tv_clear_all_search_history);
        mTvShowAllHis.setOnClickListener(this);
        mTvClearAllHis.setOnClickListener(this);

        searchResultTabTopline.setTextSize(18);
        searchResultTabTopline.setSeltabTextSize(18);
        // A double tap on the tab strip is forwarded to the fragment on the current page, but only
        // if that fragment implements the callback.
        searchResultTabTopline.setDoubleClickCallBack(new MyDoubleClickCallBack() {
            @Override
            public void onDoubleClick() {
                if(mPageTabAdapter.getFragments().get(getCurPos()) instanceof MyDoubleClickCallBack)
                ((MyDoubleClickCallBack)mPageTabAdapter.getFragments().get(getCurPos())).onDoubleClick();
            }
        });

        // The presenter fills the history list inside hisLl and reports taps back to this activity
        // through onHisClick and onDelClick.
        searchHisPresenter = new SearchHisPresenter(this, hisLl, hisLv, this);
        // In createNewTopic mode the key is cleared so no auto-search runs, and tag is set before
        // createNewFragment below so that only the artworks page is built.
        if ("createNewTopic".equals(searchKey)) {
            searchKey = null;
            tag = "createNewTopic";
            etSearch.setHint(R.string.fragment_search_hint_txt_create_topic);
            searchResultTabTopline.setVisibility(View.GONE);
            searchResultClassify.setVisibility(View.GONE);
        } else {
            searchResultTabTopline.setVisibility(View.VISIBLE);
        }

        mPageTabAdapter = new PageTabAdapter(getSupportFragmentManager());
        // Selecting a tab moves the pager and re-queries that page with the current searchKey. The
        // cast requires every page to extend IGalleryBaseFragment.
        searchResultTabTopline.setOnTabPageSelected(new PagerSlidingTabStrip.OnTabPageSelected() {
            @Override
            public void onTabPageSelected(int position) {
                searchResultViewpager.setCurrentItem(position);
                ((IGalleryBaseFragment)mPageTabAdapter.getItem(position)).onRefresh(searchKey);
            }
        });

        mPageTabAdapter.setFragments(createNewFragment());
        searchResultViewpager.setAdapter(mPageTabAdapter);

        searchResultTabTopline.setViewPager(searchResultViewpager);
        // Results stay hidden until getSearchData makes this layout visible.
        searchResultLayout.setVisibility(View.INVISIBLE);

        // A hot-tag tap fills the box with the word, moves the cursor to the end, hides the
        // keyboard and searches; hotList is indexed by the tapped position, so it must be the same
        // list the current TagAdapter was built from.
        hotSearchList.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String searchWord = hotList.get(position).getSearchWord();
                if (!TextUtils.isEmpty(searchWord)) {
                    switchSearchHomeItemVisibility(false);
                    searchKey = searchWord;
                    etSearch.setText(IGallerySearchExceptCommunityActivity.this.searchKey);
                    Editable ea = etSearch.getText();
                    etSearch.setSelection(ea.length());
                    hideSoftKeyBoard(etSearch);
                    getSearchData(searchWord);
                }
                return false;
            }
        });

        // Accepts either the IME send action or a hardware Enter key-down; event can be null for
        // IME actions, hence the null check. Returning true consumes the action, so the editor
        // does nothing further with it.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
                        event.getAction() == KeyEvent.ACTION_DOWN)) {
                    switchSearchHomeItemVisibility(false);
                    searchKey = etSearch.getText().toString();
                    if (TextUtils.isEmpty(searchKey)) {
                        showToast(R.string.search_key_empty_tips);
                    } else {
                        hideSoftKeyBoard(etSearch);
                        getSearchData(searchKey);
                    }
                    return true;
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Recomputes the enabled state on each change with the same rule as the category
                // listener.
                etSearchState = !TextUtils.isEmpty(charSequence);
                if (!etSearchState && !hotCategoriesSelected) {
                    searchTv.setEnabled(false);
                } else {
                    searchTv.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The pager is reset to the first page here and moved to pos at the end, after the
        // auto-search or home-state setup.
        searchResultViewpager.setCurrentItem(0, false);
        // With a launch key, the screen switches to the results layout and fills the box, and the
        // search itself runs 1000 ms later through mHandler. Without a key it shows the home state
        // and loads hot data and the short history list.
        if (!TextUtils.isEmpty(searchKey)) {
            switchSearchHomeItemVisibility(false);
            etSearch.setText(searchKey);
            etSearch.setSelection(searchKey.length());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideSoftKeyBoard(etSearch);
                    getSearchData(searchKey);
                }
            }, 1000);
        } else {
            switchSearchHomeItemVisibility(true);
            getSearchHotData();
            searchHisPresenter.getSearchHis(1);
        }
        searchResultViewpager.setCurrentItem(pos);

    }

    /**
     * The shared entry point for every keyword search. It saves the key to history, hides the
     * classify entry and the bottom buttons, shows results, and posts an event with the keyword
     * and the current category filter. The text-box and hot-tag paths only call it with non-empty
     * keys.
     */
    public void getSearchData(String key) {
        searchHisPresenter.addSearchHis(key, 1);
        searchResultClassify.setVisibility(View.GONE);
        searchResultLayout.setVisibility(View.VISIBLE);
        bottomLl.setVisibility(View.GONE);
        IGallerySearchEventBean iGallerySearchEventBean = new IGallerySearchEventBean();
        iGallerySearchEventBean.setKeyWord(key);
        iGallerySearchEventBean.setFilterKey(getFilterKey());
        SaveInfoToLocal.saveSearchInfo(key);
        EventBus.getDefault().post(iGallerySearchEventBean);
    }

    /**
     * Groups the selected items by parent id, joining their ids with commas, and emits one
     * ArtFilterQueryBean per parent. For example, items (parent p1, id 3), (p1, 5) and (p2, 7)
     * give p1→"3,5" and p2→"7", so two beans. Entry order follows the HashMap and is not fixed. It
     * returns an empty string when nothing is selected or the adapter is null.
     */
    private String getFilterKey(){
        String filterKey = "";
        if (mHotCategoriesFilterAdapter != null && CommonUtils.notEmpty(mHotCategoriesFilterAdapter.getSelectedItems())) {
            JSONArray filterArray = new JSONArray();
            ArrayList<IGalleryFilterFragmentBean> selectedLst = mHotCategoriesFilterAdapter.getSelectedItems();
            Map<String, String> finalParamsMap = new HashMap<>();
            for (IGalleryFilterFragmentBean selectedBean : selectedLst) {
                String parentId = selectedBean.getParentId();
                // An empty existing value is treated as absent, so the first id for a parent is
                // stored without a leading comma.
                String oldId = finalParamsMap.get(parentId);
                if (!TextUtils.isEmpty(oldId)) {
                    oldId += "," + selectedBean.getId();
                } else {
                    oldId = selectedBean.getId();
                }
                finalParamsMap.put(parentId, oldId);
            }
            Set<Map.Entry<String, String>> entrySet = finalParamsMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String id = entry.getKey();
                String value = entry.getValue();
                ArtFilterQueryBean artFilterQueryBean = new ArtFilterQueryBean();
                artFilterQueryBean.setId(id);
                artFilterQueryBean.setValue(value);
                filterArray.add(artFilterQueryBean);
            }
            filterKey = filterArray.toJSONString();
        }
        return filterKey;
    }

    /**
     * Builds a fresh page list: only the artworks page in createNewTopic mode, otherwise six
     * pages. Their order must match the tabNames titles, since both are indexed by the same
     * position.
     */
    private List<Fragment> createNewFragment() {
        List<Fragment> fragments = new ArrayList<>();
        if ("createNewTopic".equals(tag)) {
            fragments.add(IGallerySearchArtWorksFragment.newInstance(tag));
        } else {
            fragments.add(IGallerySearchArtWorksFragment.newInstance(tag));
            fragments.add(SearchDrawListResultFragment.newInstance(tag));
            fragments.add(SearchMemberResultFragment.newInstance(tag));
            fragments.add(SearchActiveResultFragment.newInstance(tag));
            fragments.add(IGallerySearchArticleFragment.newInstance(tag));
            fragments.add(SearchGoodsResultFragment.newInstance(tag));
        }

        return fragments;
    }

    /**
     * Follows the same path as a hot-tag tap: fill the box, move the cursor to the end, hide the
     * keyboard, and search with the history entry's name.
     */
    @Override
    public void onHisClick(SearchHistoryModel model) {
        switchSearchHomeItemVisibility(false);
        searchKey = model.getName();
        etSearch.setText(searchKey);
        Editable ea = etSearch.getText();
        etSearch.setSelection(ea.length());
        hideSoftKeyBoard(etSearch);
        getSearchData(IGallerySearchExceptCommunityActivity.this.searchKey);
    }

    /**
     * After deleting, the list is reloaded in its current mode. A visible show-all button means
     * the short list is showing, so the short list is fetched again; otherwise the full list is.
     */
    @Override
    public void onDelClick(SearchHistoryModel model) {
        searchHisPresenter.delByModel(model);
        if (mTvShowAllHis.getVisibility() == View.VISIBLE) {
            searchHisPresenter.getSearchHis(1);
        } else {
            searchHisPresenter.getAllSearchHis(1);
        }
    }

    /**
     * true shows the home state (history, hot tags, categories, bottom buttons and the back icon)
     * and hides the cancel button; false inverts all six. The results layout itself is handled
     * separately by getSearchData and onNewIntent.
     */
    private void switchSearchHomeItemVisibility(boolean isVisible) {
        hisLl.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        hotSearchLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mIvBackBtn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mTvCancelSearchBtn.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        mLlHotCategoriesLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        bottomLl.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Fires the tag and category requests independently; each one hides only its own section on
     * failure.
     */
    private void getSearchHotData() {
        getSearchHotTagsData();
        getSearchHotCategoriesData();
    }

    /**
     * 获取搜索热门标签
     */
    private void getSearchHotTagsData() {
        // On success each tag string is wrapped in a bean, and hotList and the TagAdapter are
        // replaced together so tap positions stay aligned. An empty list, an error or a failed
        // response hides the hot-tag section.
        GetSearchHotTagListRequestApi tagListRequestApi = new GetSearchHotTagListRequestApi("1");
        HttpEngine.getInstance().doHttpRequest(tagListRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> baseModel, String originJson) {
                IGalleryPublicDataBean publicDataBean = baseModel.getData();
                List<String> lstTags = publicDataBean.getLstTags();
                if (lstTags != null && lstTags.size() > 0) {
                    hotList = new ArrayList<>();
                    hotSearchLayout.setVisibility(View.VISIBLE);
                    for (String tagName : lstTags) {
                        IGallerySearchHotWordBean hotWordBean = new IGallerySearchHotWordBean();
                        hotWordBean.setSearchWord(tagName);
                        hotList.add(hotWordBean);
                    }
                    hotSearchList.setAdapter(new TagAdapter<IGallerySearchHotWordBean>(hotList) {
                        @Override
                        public View getView(FlowLayout parent, int position, IGallerySearchHotWordBean s) {
                            View view = getLayoutInflater().inflate(R.layout.item_tag_tv_goods_hot, hotSearchList, false);
                            TextView tvTag = (TextView) view;
                            tvTag.setText(s.getSearchWord());
                            return view;
                        }
                    });
                } else {
                    hotSearchLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hotSearchLayout.setVisibility(View.GONE);
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> baseModel, String originJson) {
                hotSearchLayout.setVisibility(View.GONE);
                HandleExceptionUtil.handleException(baseModel.getResHeader(), IGallerySearchExceptCommunityActivity.this);
            }
        });

    }

    /**
     * 获取搜索热门栏目
     */
    private void getSearchHotCategoriesData() {
        // A non-empty result replaces the grid contents; an empty result, an error or a failed
        // response hides the category layout.
        GetSearchHotCategoriesListRequestApi categoriesListRequestApi = new GetSearchHotCategoriesListRequestApi("1");
        HttpEngine.getInstance().doHttpRequest(categoriesListRequestApi, new HttpRequestListener<GalleryBaseModel<List<SearchHotCategoryFilterBean>>>() {
            @Override
            public void onSuccess(GalleryBaseModel<List<SearchHotCategoryFilterBean>> baseModel, String originJson) {
                List<SearchHotCategoryFilterBean> lstTags = baseModel.getData();
                if (CommonUtils.notEmpty(lstTags)) {
                    mHotCategoriesFilterAdapter.clear();
                    mHotCategoriesFilterAdapter.addAll(lstTags);
                } else {
                    mLlHotCategoriesLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                mLlHotCategoriesLayout.setVisibility(View.GONE);
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<List<SearchHotCategoryFilterBean>> baseModel, String originJson) {
                mLlHotCategoriesLayout.setVisibility(View.GONE);
                HandleExceptionUtil.handleException(baseModel.getResHeader(), IGallerySearchExceptCommunityActivity.this);
            }
        });

    }

    /**
     * 获取当前位置
     */
    public int getCurPos() {
        // Used by the tab strip's double-click handler to find the fragment on screen.
        return searchResultViewpager.getCurrentItem();
    }

    /**
     * 设置热门搜索区域的可见性
     */
    public void setHotVisiable(int visiable) {
        // Takes one of the View visibility constants, such as View.GONE.
        hotSearchLayout.setVisibility(visiable);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Records a reorder-to-front relaunch so that finish knows to bring the task forward
        // afterwards.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) > 0) mIsRestoredToTop = true;
        if (intent == null) {
            finish();
        }
        // This repeats the startup logic of initView for a reused instance. The pager's fragments
        // are rebuilt only when leaving createNewTopic mode; otherwise the tab set stays as it is.
        searchResultLayout.setVisibility(View.GONE);//隐藏搜索结果
        // Uses a fade transition for the reused instance.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        searchKey = intent.getStringExtra("tag");
        pos = intent.getIntExtra("pos", 0);

        if ("createNewTopic".equals(searchKey)) {
            searchKey = null;
            tag = "createNewTopic";
            etSearch.setHint(R.string.fragment_search_hint_txt_create_topic);
            searchResultTabTopline.setVisibility(View.GONE);
        } else {
            // Returning from createNewTopic mode also restores the hint captured in initView.
            if ("createNewTopic".equals(tag)) {
                tag = null;
                etSearch.setHint(mDefaultHint);
                mPageTabAdapter.setFragments(createNewFragment());
                searchResultTabTopline.setViewPager(searchResultViewpager);
            }
            searchResultTabTopline.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(searchKey)) {
            switchSearchHomeItemVisibility(false);
            etSearch.setText(searchKey);
            etSearch.setSelection(searchKey.length());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideSoftKeyBoard(etSearch);
                    getSearchData(searchKey);
                }
            }, 1000);
        } else {
            switchSearchHomeItemVisibility(true);
            getSearchHotData();
            searchHisPresenter.getSearchHis(1);
        }
        // As in initView, the page from the new intent is applied last.
        searchResultViewpager.setCurrentItem(pos);
    }


    /**
     * After finishing, if this instance was reordered to the front and is not the root of its
     * task, the task is moved to the foreground again through ActivityManager; this only runs on
     * KitKat and above.
     */
    @Override
    public void finish() {
        super.finish();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!isTaskRoot() && mIsRestoredToTop) {
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                activityManager.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_NO_USER_ACTION);
            }
        }
    }

    /**
     * On API 23+ this checks the camera permission. When it is denied and the system says a
     * rationale should be shown, a dialog offers to open this app's details page in system
     * settings; when no rationale is needed, the permission is requested with
     * REQUEST_CODE_ASK_CAMARE_PREMISSIONS. If the permission is granted, or the API is below 23,
     * it opens ScanActivity directly.
     */
    private void identifyPhoto() {
        Logger.YMM().e("Build.VERSION.SDK_INT=", Build.VERSION.SDK_INT + "");
        /*API不低于23时，动态获取相机权限，如若被拒绝过，则引导用户至设置界面打开权限*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int i = PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA);
            boolean b = i != PackageManager.PERMISSION_GRANTED;
            Logger.YMM().e("i =" + i, " 授权返回值为： " + PackageManager.PERMISSION_GRANTED);
            if (b) {//没有授权
                boolean b1 = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                Logger.YMM().e("b1 ", " " + b1);
                if (b1 == true) {//之前被拒绝过
                    new AlertDialog.Builder(this).setMessage(R.string.check_carmer_permission_failed_txt).setPositiveButton(R.string.jpush_ok_txt, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        }
                    }).setNegativeButton(R.string.jpush_cancel_txt, null).create().show();
                } else {//向用户申请权限
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_CAMARE_PREMISSIONS);
                }
            } else {//已授权
                ScanActivity.launch(this, 2);
            }
        } else {//API小于23，直接跳转扫码页面
            ScanActivity.launch(this, 2);
        }
    }

    /**
     * Handles only the camera request code. An empty grantResults array, which occurs when the
     * request is interrupted, falls into the denied branch and shows the notice dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_ASK_CAMARE_PREMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//授权成功
                    CameraActivity.launch(mActivity);
                } else {//授权没被允许
                    new AlertDialog.Builder(this).setMessage(R.string.check_carmer_permission_failed_txt).setPositiveButton(R.string.jpush_ok_txt, null).setNegativeButton(R.string.jpush_cancel_txt, null).create().show();
                }
                break;
        }
    }

    /**
     * Pager adapter over a replaceable fragment list, so the page set can switch between one and
     * six pages at runtime.
     */
    private class PageTabAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragments = new ArrayList<>();

        public PageTabAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * A null or empty list is ignored and the previous pages stay in place.
         */
        public void setFragments(List<Fragment> fragments) {
            if (fragments != null && fragments.size() > 0) {
                mFragments = fragments;
                notifyDataSetChanged();
            }
        }

        public List<Fragment> getFragments() {
            return mFragments;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabNames[position];
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Stores the fragment the FragmentManager actually returns, which after state
            // restoration can be a restored instance instead of the one in the list. This keeps
            // getFragments pointing at the fragments on screen, which the double-click handler
            // relies on.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            return fragment;
        }

        /**
         * Reporting every page as gone makes the pager rebuild all pages on notifyDataSetChanged,
         * which is required when setFragments swaps in a list of a different size.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Any CreateTopicSelectCommunityEventBusBean posted on the default bus closes this screen, and
     * it is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchWorkProcess(CreateTopicSelectCommunityEventBusBean eventBusBean) {
        finish();
    }
}
