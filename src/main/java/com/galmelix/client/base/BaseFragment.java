package com.galmelix.client.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galmelix.client.dao.ServerDao;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.util.LocaleUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Base fragment that builds its view through subclass hooks, tracks page start and end for
 * analytics, and shows loading through a hosting BaseActivity.
 */
public abstract class BaseFragment extends Fragment {
  private View mContentView;
  //在自已的activity中初始化
  private Activity mContext;
  protected String TAG = getClass().getSimpleName();
  /**
   * The old API (ServerDao), under each name the legacy fragments call it by; made on attach.
   */
  protected ServerDao serverDao, dao, dataManager;
  /*
   * 子类在该方法中初始化成员变量，不要使用findViewById方法
   */
  protected void init() {
     }

  /*
   * 绑定view
   */
  protected View bindView(LayoutInflater inflater, ViewGroup container) {
    return null;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The locale is adjusted before the subclass hooks so any strings they load, the layout of
    // bindView included, use the app locale.
    LocaleUtil.judgeAppLocaleWithSystem(getActivity());
    // bindView runs before the other hooks so getContentView() already returns the layout inside
    // init, setUpView and setUpData.
    mContentView = bindView(inflater, container);
    mContext = getActivity();
    init();
    setUpView();
    setUpData();
    return mContentView;
  }

  public View getContentView() {
    return mContentView;
  }

   @Override public void onAttach(Context context) {
      super.onAttach(context);
     // This is also set here so getMContext() works before the view is created.
     mContext = getActivity();
     serverDao = dao = dataManager = new ServerDao(context);
  }
  /*
   * 初始化View，在该方法中初始化布局中的控件
   */
  protected void setUpView() {
  }

  /*
   * 初始化数据
   */
  protected void setUpData() {
  }

  /*
   * The legacy fragments' data hook (BaseRefreshListFragment runs it after initViews)
   */
  protected void initData() {
  }

  public Activity getMContext() {
    return mContext;
  }
  protected void showToast(String text) {
    if (!TextUtils.isEmpty(text)) {
      ToastUtils.showToast(text);
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Start and end are keyed by the full class name, so both calls must use the same key.
    MobclickAgent.onPageStart(this.getClass().getName());
  }
  @Override
  public void onPause()
  {
    super.onPause();
    MobclickAgent.onPageEnd (this.getClass().getName());
  }

  protected void showToast(int resId) {
    // Ids of zero or below are ignored.
    if (resId > 0) {
      ToastUtils.showToast(resId);
    }
  }


  protected void showLoading() {
    // This does nothing when the host activity is not a BaseActivity.
    if (getMContext() instanceof BaseActivity) {
      ((BaseActivity) getMContext()).showDialog();
    }
  }

  protected void hideLoading() {
    if (getMContext() instanceof BaseActivity) {
      ((BaseActivity) getMContext()).hideDialog();
    }

  }
}
