/*
 * Shows an artist's gallery items in a pull-to-refresh RecyclerView, fetched page by page through
 * dataManager.artGalleryList. initData reads the intent extras, installs a linear layout manager,
 * starts the first load and wires two listeners: pull-to-refresh restarts from page one, and the
 * scroll listener asks for the next page when the user stops near the end. Every response lands in
 * loadGallery's callback. That callback replaces or appends adapter items, switches to a
 * two-column staggered grid once items exist, and either advances pageNum or clears hasMorePages.
 * onDestroy drops the adapter and refresh view so late callbacks return early.
 */
package com.galmelix.client.ui.fragment.find.activity;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.galmelix.client.R;
import com.galmelix.client.adapter.ArtGalleryCataractAdapter;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.ArtGallery;
import com.galmelix.client.util.ActivityReleaseUtil;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.util.LogOut;

import java.util.List;

public class ArtGalleryActivity extends BaseActivity {
    private String artistId;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    /**
     * Number of the next page to request. It starts at 1 and grows by one only after a full page
     * arrives, so pageNum > 1 means at least one full page is already shown.
     */
    private int pageNum = 1;
    /**
     * Sent as the page size. The callback tests for a full page by comparing against the literal
     * 10, so both values must change together.
     */
    private String pageSize = "10";
    private ArtGalleryCataractAdapter galleryAdapter;
    /**
     * Cleared once a page comes back with fewer than 10 items, which stops the scroll listener
     * from requesting more; pull-to-refresh sets it back to true.
     */
    private boolean hasMorePages = true;
    /**
     * Updated from scroll deltas in onScrolled and used only to decide whether the end-of-list
     * toast may appear.
     */
    private boolean scrollingDown = true;
    private String defaultClass = "0";
    private String sortOrder = "0";
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * True once a non-empty page has been received. It gates the scroll listener, whose cast to
     * StaggeredGridLayoutManager relies on the grid that the first non-empty page one installs.
     */
    private boolean contentLoaded = false;

    /**
     * Extras are stored under "artist", "defaultClass" and "mTitle", the keys read back by
     * initData and initTitle.
     */
    public static void launch(Fragment activity, String artistId, String defaultClass,
            String mTitle) {
        Intent intent = new Intent(activity.getActivity(), ArtGalleryActivity.class);
        intent.putExtra("artist", artistId);
        intent.putExtra("defaultClass", defaultClass);
        intent.putExtra("mTitle", mTitle);
        activity.startActivity(intent);
    }

    @Override
    protected View createView() {
        return getLayoutInflater().inflate(R.layout.activity_art_gallery, null);
    }

    @Override
    protected void initViews() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_activity);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_activity);
        galleryAdapter = new ArtGalleryCataractAdapter(context);
        recyclerView.setAdapter(galleryAdapter);
    };

    @Override
    protected void initData() {
        // Missing extras fall back to "0", so the request always receives a value.
        artistId = getIntent().getStringExtra("artist");
        if (artistId == null) {
            artistId = "0";
        }
        defaultClass = getIntent().getStringExtra("defaultClass");
        if (defaultClass == null) {
            defaultClass = "0";
        }

        // Both managers are built once and swapped on the same RecyclerView: the linear one while
        // the list is empty, the two-span vertical staggered grid once items are present.
        staggeredLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefresh.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));// some circle animation.
        // The first load runs with pageNum 1, so its result replaces the adapter contents.
        loadGallery();

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;//初始化页数
                // Resetting both the page and hasMorePages makes the next response take the
                // replace branch, and it re-enables scroll paging after the list had been
                // exhausted.
                hasMorePages = true;
                loadGallery();
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //可以进行上拉刷新
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Nothing is measured until the adapter has items and a non-empty page has
                // arrived.
                if (galleryAdapter.getItemCount() > 0 && contentLoaded) {
                    // The array has one slot per span; with two spans, each slot receives the last
                    // visible position in its column.
                    int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager)
                            .getSpanCount()];
                    ((StaggeredGridLayoutManager) layoutManager)
                            .findLastVisibleItemPositions(lastPositions);
                    int lastVisibleItem = findMax(lastPositions);//获取最后一个可见view的位置
                    int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                    //开始自动刷新
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Example: with 30 items and item 24 last visible, 30 - 1 - 24 = 5, which
                        // is below 7, so a load starts. Requiring pageNum > 1 keeps this from
                        // firing before the first full page has been shown.
                        if (totalItemCount - 1 - lastVisibleItem < 7 // 距离剩7个item的时候刷新
                                && pageNum > 1 && hasMorePages) {
                            loadGallery();
                        }
                        // The toast appears only when the very last item is visible, no pages
                        // remain and the last scroll was downward.
                        if (lastVisibleItem == totalItemCount - 1 && pageNum > 1 && !hasMorePages
                                && scrollingDown) {
                            Toast.makeText(context, "没有数据了哟", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogOut.d(" 滑动监听 dy ", dy + "");
                // Movements between -10 and 10 pixels leave the direction unchanged, so small
                // jitters do not flip it.
                if (dy > 10) { // check for scroll down
                    scrollingDown = true;
                } else if (dy < -10) {
                    scrollingDown = false;
                }
            }
        });
    }

    /**
     * Returns the largest entry, the furthest visible position across all columns; for example
     * {17, 18} gives 18. The array must hold at least one element, because index 0 is read first.
     */
    private int findMax(int[] lastPositions){
        int max=lastPositions[0];
        for (int value : lastPositions) {
            max=value>max?value:max;
        }
        return max;
    }

    private void loadGallery() {
        dataManager.artGalleryList(defaultClass, artistId, sortOrder, pageNum, pageSize,
                new RequestCallBack<List<ArtGallery>>() {
                    @Override
                    public void start() {
                    }

                    @Override
                    public void finish(NetResponse<List<ArtGallery>> response) {
                        // These fields are nulled in onDestroy, so a response arriving after the
                        // screen is gone is discarded here.
                        if (swipeRefresh == null || galleryAdapter == null) {
                            return;
                        }
                        // The spinner is stopped for every response that reaches this point,
                        // whether it succeeded or not.
                        swipeRefresh.setRefreshing(false);
                        if (response.netMsg.success) {
                            if (response.content != null) {
                                if (response.content.size() > 0) {
                                    contentLoaded = true;// 标识已经有效的加载过内容
                                    // Page one replaces the adapter contents, and later pages
                                    // append to them.
                                    if (pageNum == 1) {
                                        if (response.content.size() > 0) {
                                            recyclerView
                                                    .setLayoutManager(staggeredLayoutManager);
                                        } else {
                                            recyclerView.setLayoutManager(linearLayoutManager);
                                        }
                                        galleryAdapter.replaceItems(response.content);
                                    } else {
                                        galleryAdapter.appendItems(response.content);
                                    }
                                    // Example: a page of 10 advances pageNum from 2 to 3. A page
                                    // of 6 leaves pageNum as it is and sets hasMorePages false, so
                                    // scrolling stops requesting.
                                    if (response.content != null
                                            && response.content.size() == 10) {
                                        pageNum++;
                                    } else {
                                        hasMorePages = false;
                                    }
                                }
                            } else {
                                // A null result on page one marks the screen as having no content,
                                // which turns off scroll paging.
                                if (pageNum == 1) {
                                    contentLoaded = false;// 首次加载内容结果为空，设置标志
                                }
                                if (galleryAdapter.getItemCount() > 0 && contentLoaded) {
                                    recyclerView.setLayoutManager(staggeredLayoutManager);
                                } else {
                                    recyclerView.setLayoutManager(linearLayoutManager);
                                }
                            }
                        } else {
                            // On failure the layout follows whether items are already shown: the
                            // grid when the adapter has any, the linear list when it is empty.
                            if (galleryAdapter.getItemCount() > 0) {
                                recyclerView.setLayoutManager(staggeredLayoutManager);
                            } else {
                                recyclerView.setLayoutManager(linearLayoutManager);
                            }
                        }

                    }
                });
    }

    @Override
    protected void initTitle() {
        // The title bar keeps its default text when no mTitle extra was passed.
        String mTitle = getIntent().getStringExtra("mTitle");
        if (mTitle != null) {
            titleText.setText(mTitle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recyclerView.setAdapter(null);
        // Nulling galleryAdapter and swipeRefresh makes any pending loadGallery callback return
        // early.
        galleryAdapter = null;
        swipeRefresh = null;
        ActivityReleaseUtil.release(null);
    }
}
