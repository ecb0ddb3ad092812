/*
 * Declares a fragment that registers for refresh and load-more callbacks but returns layout id 0
 * and leaves every handler empty, so refresh and load-more requests have no effect.
 */
package com.galmelix.client.mvvm_homemall;

import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.view.listwidget.multitype.multirecyclerview.RefreshLoadRecyclerView;
import com.galmelix.client.view.listwidget.multitype.wrapper.LoadMoreWrapper2;

/**
 * Home-PictureBook-Fragment
 */
public class HomePictureBookFragmentV extends IGalleryBaseFragment
        implements RefreshLoadRecyclerView.OnRefreshListener, LoadMoreWrapper2.OnLoadMoreListener {
    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected void initContentView() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMoreRequested() {

    }
}
