/*
 * Declares the load-more controls a list offers: the footer view or its layout id, enabling, the
 * loading state and stopping, empty and no-more-data states with a tip, and a LoadMoreWrapper2
 * listener.
 */
package com.galmelix.client.view.listwidget.multitype.multirecyclerview;

import android.view.View;

import com.galmelix.client.view.listwidget.multitype.wrapper.LoadMoreWrapper2;

public interface ILodMoreFunction {


    void setLoadMoreView(View view);

    void setLoadMoreLayoutId(int layoutId);

    void setLoadMoreEnble(boolean enble);

    /**
     * 是否在加载更多中。
     *
     * @return
     */
    boolean isLoading();


    /**
     * 停止加载更多
     */
    void stopLoad();

    void setEmpty(boolean empty);
    void setEmptyTips(String emptyTips);

    void setNoMoreData(boolean noMoreData);

    void setOnLoadMoreListener(LoadMoreWrapper2.OnLoadMoreListener onLoadMoreListener);
}
