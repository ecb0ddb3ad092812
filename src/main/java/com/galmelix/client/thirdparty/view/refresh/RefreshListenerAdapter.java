package com.galmelix.client.thirdparty.view.refresh;

/**
 * What a TwinklingRefreshLayout asks of its owner: onRefresh when pulled down (or startRefresh),
 * onLoadMore when pulled up or scrolled to the end with auto load-more. Each answer ends with
 * finishRefreshing / finishLoadmore.
 */
public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
