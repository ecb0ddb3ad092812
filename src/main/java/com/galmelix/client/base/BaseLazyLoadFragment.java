/*
 * Delays a page's data load until the page both has a content view and is visible to the user.
 * IGalleryBaseFragment's onCreateView reaches initContentView, which binds views, records rootView
 * and checks. setUserVisibleHint checks again on each visibility change. lazyLoadData runs once
 * per view while loadStatus is idle or failed, and onDestroyView resets the state so a recreated
 * view loads again.
 */
package com.galmelix.client.base;

import android.view.View;

import butterknife.ButterKnife;

/**
 * 页面中加了IGalleryPublicLoadLayout  加载动画
 */
public abstract class BaseLazyLoadFragment extends IGalleryBaseFragment {
  protected static final String TAG = "BaseLazyLoadFragment";

  private static final int LOAD_IDEL = 0;
  private static final int LOADING = 1;
  private static final int LOAD_SUCCESS = 2;
  private static final int LOAD_FAILED = 3;
  private View mContentView;
  protected CurrentTabChangeListener mTabChangeListener;

  protected int loadStatus = 0;
  protected boolean isLoad = false;

  protected void loadFinish() {
    loadStatus = LOAD_SUCCESS;
  }

  protected void loadFailed() {
    loadStatus = LOAD_FAILED;
  }

  protected void loading() {
    loadStatus = LOADING;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    isCanLoadData();
  }

  /**
   * Returns at once when there is no view yet or a load is in progress or done. Example: after
   * loading() the status is LOADING, so hiding the page calls neither lazyLoadData nor
   * stopLoadData.
   */
  private void isCanLoadData() {
    if (mContentView == null || !shouldLoadData())
      return;
    if (getUserVisibleHint()) {
      if (!isLoad) {
        loading();
        lazyLoadData();
        isLoad = true;
      }
    } else {
      if (isLoad) {
        stopLoadData();
      }
    }
  }

  private boolean shouldLoadData() {
    return loadStatus == LOAD_IDEL || loadStatus == LOAD_FAILED;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    loadStatus = LOAD_IDEL;
    isLoad = false;
    mContentView = null;
  }
  /**
   * rootView is stored in mContentView only after initView, so the check below cannot start a load
   * before the subclass has bound its views.
   */
  @Override protected void initContentView() {
    ButterKnife.bind(this, rootView);
    loadStatus = LOAD_IDEL;
    initView();
    mContentView = rootView;
    isCanLoadData();
  }

  public interface CurrentTabChangeListener {
    public void setCurrentTab(int currentTab);
  }

  public void setCurrentTabChangedListener(CurrentTabChangeListener listener) {
    mTabChangeListener = listener;
  }

  protected abstract void initView();

  protected abstract void lazyLoadData();

  protected void stopLoadData() {

  }
}
