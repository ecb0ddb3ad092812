/*
 * Base Fragment that builds its content view once and reports visibility changes to subclasses.
 * onCreateView runs initView, setListener and processLogic only while mContentView is null, and
 * after that it reuses the cached view. onActivityCreated and the first visible setUserVisibleHint
 * both call initPrepare, so onFirstUserVisible waits until both have happened, in either order.
 * Later hint changes, resumes and pauses map to onUserVisible and onUserInvisible.
 */
package com.galmelix.client.base.refrefragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

/**
 * fragment基类
 *
 */
public abstract class BaseBGArefreshFragment extends Fragment {

    protected String TAG;

    /**
     * Each flag is flipped on its first use and is never reset afterwards.
     */
    protected boolean mIsPrepared   = false;
    protected boolean mIsFirstResume = true;
    protected boolean mIsFirstVisible   = true;
    protected boolean mIsFirstInvisible = true;

    protected View mContentView;

    /** 上下文 */
    private Context mContext;
    protected BaseBGArefreshActivity mActivity;


    /**
     * Fragment与Activity产生关联是 回调这个方法
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        TAG = getClass().getSimpleName();
        this.mContext = context;
    }

    /**
     * 当Activity中的onCreate方法执行后调用
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPrepare();
    }

    /**
     * fragment可见并进行加载数据
     */
    @Override
    public void onResume() {
        super.onResume();

        // The first onResume is skipped because the first load comes through initPrepare. Only
        // later resumes report onUserVisible, and only when the visible hint is set.
        if (mIsFirstResume) {
            mIsFirstResume = false;
            return;
        }
        //FragmentTab嵌套时使用
        if(getUserVisibleHint()){
            onUserVisible();
        }
    }

    /**
     * fragment不可用也不可见
     */
    @Override
    public void onPause() {
        super.onPause();
        // A pause counts as hiding only if the hint says the fragment was visible, so a pause on a
        // hidden tab reports nothing.
        if(getUserVisibleHint()){
            onUserInvisible();
        }
    }

    /**
     * 设置Fragment是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first true hint goes to initPrepare rather than onUserVisible. The first false hint
        // goes to onFirstUserInvisible, and later false hints go to onUserInvisible.
        if (isVisibleToUser) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else {
            if (mIsFirstInvisible) {
                mIsFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }
    }

    /**
     * The first call only sets mIsPrepared, and each later call invokes onFirstUserVisible. For
     * example, onActivityCreated sets the flag and the first visible hint then fires the load; if
     * the hint comes first, onActivityCreated fires it instead.
     */
    public synchronized void initPrepare() {
        if (mIsPrepared) {
            onFirstUserVisible();
        } else {
            mIsPrepared = true;
        }
    }

    /**
     * 第一次不可见
     */
    public void onFirstUserInvisible() {
    }
    /** 用户第一次可见 */
    protected abstract void onFirstUserVisible();

    public void onUserVisible() {}

    public void onUserInvisible() {
    }

    /** 创建View */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView is expected to call setContentView; if it does not, mContentView stays null and
        // so does the returned view.
        if (mContentView == null) {
            initView(savedInstanceState);
            setListener();
            processLogic(savedInstanceState);
        } else {
            // A cached view that is still attached to its old parent is removed first, because
            // Android refuses to add a view that already has a parent.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }


    /** 设置根布局资源id */
    protected void setContentView(@LayoutRes int layoutResID) {
        // Uses the mContext saved in onAttach, so call this only after attach. With a null root,
        // the layout_ attributes on the layout's root element are not applied.
        mContentView = LayoutInflater.from(mContext).inflate(layoutResID, null);
    }

    /** 初始化View */
    protected abstract void initView(Bundle savedInstanceState);

    /** 设置监听器 */
    protected abstract void setListener();

    /** 逻辑代码 */
    protected abstract void processLogic(Bundle savedInstanceState);


    /** 根据id获取View，只是与findViewById()等价，有时简化了类型转换写法  */
    protected  <VT extends View> VT getViewById(int id) {
        // Works only after setContentView has set mContentView.
        return (VT) mContentView.findViewById(id);
    }

    /** 显示提示信息  */
    protected void showToast(String msg) {
        // getActivity() returns null once the fragment is detached, so call this only while
        // attached.
        Toast.makeText(getActivity(),msg, Toast.LENGTH_SHORT).show();
    }
}
