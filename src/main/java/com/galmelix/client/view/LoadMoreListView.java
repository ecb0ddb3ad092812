/*
 * Extends ListView with a footer and asks for the next page when the user stops scrolling at the
 * end of the list. On each scroll the listener records the end of the visible range and the total
 * count. On an idle state with the two equal and no load in progress, it sets isLoading, shows the
 * footer when more loading is allowed, and calls the LoadListener. The caller must then call
 * loadComplete, or setIsLoading(false), before another load can start.
 */
package com.galmelix.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.galmelix.client.R;

public class LoadMoreListView extends ListView {

    private LoadListener loadListener;
    /**
     * Controls only whether the footer is shown; onLoad is still called when this is false.
     */
    private boolean isCanLoadMore=true;

    /**
     * 尾部视图
     */
    private View footerView;
    /**
     * 记录总adaptor Item Count
     */
    private int totaItemCounts=0;
    /**
     * 最后一个展示Position
     */
    private int lasstVisible=0;
    /**
     * 是否加载更多，加载数据时不能获取更多
     */
    private boolean isLoading = false;

    public void setIsCanLoadMore(boolean isCanLoadMore) {
        this.isCanLoadMore = isCanLoadMore;
    }
    public boolean getIsCanLoadMore() {
       return isCanLoadMore;
    }

    public LoadMoreListView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadMoreListView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        // Inflated without a parent and added as a footer before any adapter is set.
        footerView= LayoutInflater.from(context).inflate(R.layout.loading_foot_view, null);
        this.addFooterView(footerView);
        // Hides the footer and clears isLoading, so the list starts with no indicator showing.
        loadComplete();
        setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Both counts include the footer. For example, with 20 rows plus the footer the
                // total is 21, and first 16 with 5 visible gives 21, which matches.
                if (totaItemCounts == lasstVisible
                        && scrollState == SCROLL_STATE_IDLE) {
                    if (!isLoading) {
                        isLoading = true;
                        if(footerView!=null && isCanLoadMore){
                            footerView.setVisibility(View.VISIBLE);
                        }
                        // The listener is called without a null check, so it must be set before
                        // the user can scroll to the end.
                        loadListener.onLoad();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // One past the last visible position, compared with totalItemCount in
                // onScrollStateChanged.
                lasstVisible = firstVisibleItem + visibleItemCount;
                totaItemCounts = totalItemCount;

            }
        });
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }
    public void setLoadLitener(LoadListener loadLitener) {
        this.loadListener = loadLitener;
    }
    public interface LoadListener {
        void onLoad();
    }
    /**
     * 加载完成
     */
    public void loadComplete() {
        // Resets the guard so the next idle stop at the end can trigger another load.
        isLoading = false;
        footerView.setVisibility(View.GONE);
    }
}
