package com.common.core.refresh;

/**
 * The listener of com.common.core.refresh.TwinklingRefreshLayout: hands the layout on as that
 * type.
 */
public abstract class RefreshListenerAdapter extends com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter {
    @Override
    public final void onRefresh(com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout refreshLayout) {
        onRefresh((TwinklingRefreshLayout) refreshLayout);
    }

    @Override
    public final void onLoadMore(com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout refreshLayout) {
        onLoadMore((TwinklingRefreshLayout) refreshLayout);
    }

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
