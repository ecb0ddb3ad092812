/*
 * Search screen that shows a cloud of hot keyword tags and, after a search, a three-tab result
 * pager for artworks, artists and articles. A keyword can come from the "tag" intent extra, a
 * tapped hot tag, or the input's send/Enter action. Each of these paths stores it in keyword,
 * hides the hot tags and calls doSearch. doSearch sends one request through the dao and stores a
 * successful result in the static searchResult field. It then shows the result layout and
 * broadcasts SEARCH_ACTION. The exit icon first returns from results to the hot tags, and a second
 * tap finishes.
 */
package com.galmelix.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.RecycleryTextAdapter;
import com.galmelix.client.adapter.TabPageIndicatorAdapter;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.FindsSearch;
import com.galmelix.client.bean.SearchHot;
import com.galmelix.client.ui.fragment.SearchArticleFragment;
import com.galmelix.client.ui.fragment.SearchArtistFragment;
import com.galmelix.client.ui.fragment.SearchResultFragment;
import com.galmelix.client.view.flowView.FlowLayout;
import com.galmelix.client.view.flowView.TagAdapter;
import com.galmelix.client.view.flowView.TagFlowLayout;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.ui.EditTextClearAble;
import com.ixnezo.util.LogOut;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.TagItem;

/*
 * 搜索
 */

public class SearchActivity extends BaseActivity {

    //热门标签的列表
    private TagFlowLayout tagLayout;
    /**
     * initData binds tabIndicator to this pager, starting on tab 0.
     */
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;

    private EditTextClearAble searchInput;
    //热门搜索和搜索结果
    private LinearLayout hotLayout, resultLayout;

    /**
     * Index order matters: 0 art results, 1 artist, 2 article, matching tabTitles.
     */
    private List<Fragment> fragments;
    private RecycleryTextAdapter historyAdapter;
    private TabPageIndicatorAdapter pagerAdapter;
    /**
     * Tab labels, in the same order as fragments.
     */
    private String[] tabTitles = {"艺术品", "艺术家", "文章"};
    /**
     * Type keys for the three tabs; ARTICLE_TYPE is handed to the article fragment in initData.
     */
    private static final String ART_TYPE = "art";
    private static final String ARTIST_TYPE = "artist";
    private static final String ARTICLE_TYPE = "article";
    private SearchResultFragment artResultFragment;
    private SearchResultFragment resultFragment;
    private SearchArticleFragment articleFragment;
    /**
     * Public and overwritten by every search trigger just before doSearch reads it.
     */
    public String keyword;
    private String tagText;
    /**
     * Sent as the page number and page size with each search request; this class never changes
     * either.
     */
    private int pageNum = 1;
    private String pageSize = "10";

    //保存数据
    public static FindsSearch searchResult;
    /**
     * Backs the hot-tag adapter; tag click positions index into it, and showHotTags appends
     * without clearing.
     */
    private ArrayList<TagItem> tagList = new ArrayList<TagItem>();
    /**
     * Action broadcast after each search request finishes, whether or not it succeeded.
     */
    public static String SEARCH_ACTION = "action_boe_search";

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The "tag" extra makes initData search for it immediately instead of waiting for input.
     */
    public static void start(Activity activity, String tag) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("tag", tag);
        activity.startActivity(intent);
    }

    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
        fragment.startActivity(intent);
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.pub_activity_search, null);
    }

    @Override
    protected void bindViews() {
        tagLayout = (TagFlowLayout) findViewById(R.id.recycler_searche);
        viewPager = (ViewPager) findViewById(R.id.viewpager_search_result);
        tabIndicator = (TabPageIndicator) findViewById(R.id.tab_search_result);
        hotLayout = (LinearLayout) findViewById(R.id.linear_search);
        resultLayout = (LinearLayout) findViewById(R.id.linear_search_result);
        searchInput = (EditTextClearAble) findViewById(R.id.et_search);
    }

    @Override
    protected void initData() {
        // Null when started through either overload that sets no extra.
        tagText = getIntent().getStringExtra("tag");
        historyAdapter = new RecycleryTextAdapter(context);

        // The fragments must be in the list before the pager adapter is created from it.
        fragments = new ArrayList<Fragment>();
        fragments.add(SearchResultFragment.getInstance());
        fragments.add(SearchArtistFragment.getInstance());
        fragments.add(SearchArticleFragment.newInstance(ARTICLE_TYPE));

        pagerAdapter = new TabPageIndicatorAdapter(fragments, getSupportFragmentManager(), tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager, 0);

        //如果是标签搜索
        if (tagText != null) {
            keyword = tagText;
            hotLayout.setVisibility(View.GONE);
            doSearch();

        }
        //标签项点击监听
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Position indexes tagList, the same list the tag adapter displays, so both must
                // stay in step.
                String str = tagList.get(position).text;
                if (str != null) {
                    hotLayout.setVisibility(View.GONE);
                    keyword = str;
                    doSearch();
                }
                return false;
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ved = false;
                // Accepts the IME send action or a hardware Enter press. The null check is needed
                // because IME actions may arrive without a KeyEvent. For Enter only ACTION_DOWN
                // passes, so one press, which sends down and up events, searches once.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    ved = true;
                    LogOut.d(logTag, "event  " + event);
                    // Hot tags are hidden before the empty check, so an empty submission shows the
                    // toast with the hot area already hidden.
                    hotLayout.setVisibility(View.GONE);
                    keyword = searchInput.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        showToast("请输入搜索关键字");
                    } else {
                        doSearch();
                    }
                }
                return ved;
            }
        });

        findViewById(R.id.iv_search_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hot area hidden means results are showing: go back to hot tags and hide results.
                // Otherwise the visible hot area means the screen itself closes.
                if (hotLayout.getVisibility() == View.GONE) {
                    hotLayout.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.GONE);
                } else if (hotLayout.getVisibility() == View.VISIBLE) {
                    finish();
                }
            }
        });
        //显示热门关键词标签
        showCachedHotTags();

    }

    /**
     * Uses the current keyword with pageNum 1 and pageSize "10". The result layout is shown and
     * the broadcast sent even on failure, when searchResult still holds the earlier result or
     * null.
     */
    public void doSearch() {
        dao.findsSearch(
                keyword,
                pageNum,
                pageSize,
                new RequestCallBack<FindsSearch>() {

                    @Override
                    public void start() {
                    }

                    @Override
                    public void finish(NetResponse<FindsSearch> response) {
                        if (response.netMsg.success) {
                            searchResult = response.content;
                        }
                        resultLayout.setVisibility(View.VISIBLE);
                        sendBroadcast(new Intent(SEARCH_ACTION));
                    }
                });
    }

    private void showCachedHotTags() {
        List<SearchHot> hotzSubitles = dao.searchHotCache();
        if (hotzSubitles != null) {

            showHotTags(hotzSubitles);
        }
    }

    /**
     * Requests hot tags from the network and, on a successful non-null response, shows them 400 ms
     * later through a Handler created in the callback.
     */
    private void fetchHotTags() {
        dao.searchHot(new RequestCallBack<List<SearchHot>>() {

            @Override
            public void start() {
            }

            @Override
            public void finish(final NetResponse<List<SearchHot>> response) {
                if (response.netMsg.success) {
                    if (response.content != null && response.content != null) {
                        LogOut.d("if  ！=null", "");
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                showHotTags(response.content);
                            }
                        }, 400);

                    }
                }
            }
        });
    }

    @Override
    protected void initTitleBar() {
        // The layout supplies its own search input and exit icon, so the shared title bar is
        // hidden.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    //显示热门标签
    private void showHotTags(List<SearchHot> data) {
        // Each SearchHot title becomes one TagItem. The colour strings stored here are not read by
        // getView below, which always uses black text on the white tag drawable.
        for (int i = 0; i < data.size(); i++) {
            TagItem items = new TagItem();
            items.text = data.get(i).title;
            LogOut.d(" 当前标签  ", data.get(i).title + "");
            items.textColor = "010101";
            items.backgroundColor = "FFFFFF";
            items.borderColor = "FFFFFF";
            tagList.add(items);
        }
        // A new adapter is built over the whole tagList on every call, so earlier and newly added
        // items are all displayed.
        TagAdapter<TagItem> adapter = new TagAdapter<TagItem>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, TagItem t) {
                // Inflated against tagLayout without attaching, so it gets that parent's layout
                // params while the flow layout adds the view itself.
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_tag_tv_14_sp,
                        tagLayout, false);
                tv.setText(t.text);
                tv.setBackgroundResource(R.drawable.tag_bg_white);
                tv.setTextColor(android.graphics.Color.BLACK);
                return tv;
            }
        };
        tagLayout.setAdapter(adapter);
    }
}
