/*
 * Root fragment that gives subclasses the host activity, that activity's support FragmentManager,
 * and a default view inflated from getLayoutId. The activity is captured in onAttach and the
 * manager in onCreate, so the transaction helpers can only be used from onCreate on. Each helper
 * runs one transaction on the activity's manager, not the child manager, so container ids are
 * resolved in the activity's view hierarchy.
 */
package com.ralvodex.apps.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach. Subclasses use it as a Context and for onBackPressed.
     */
    protected FragmentActivity activity;
    protected FragmentManager fragmentManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // super.onAttach has already run, so getActivity() returns the activity being attached.
        this.activity = getActivity();
    }

    /**
     * Relies on activity from onAttach, which the framework calls before onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 得到FragmentManager
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returning null gives a fragment without a view. ActionBarFragment overrides this with
        // its framed layout.
        if (getLayoutId() != 0) {
            return inflater.inflate(getLayoutId(), container, false);
        }
        return null;
    }

    /**
     * Return 0 for no layout.
     */
    public abstract int getLayoutId();

    /**
     * view容器中替换Fragment
     *
     * @param containerViewId view容器id
     * @param fragment        要展示的Fragment
     */
    public void replaceFragment(int containerViewId, Fragment fragment) {
        // The commit is scheduled, not run immediately, and it is allowed after the activity has
        // saved its state. In that case the change can be lost if the activity is later restored
        // from that state.
        fragmentManager.beginTransaction().replace(containerViewId, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * view容器中添加Fragment
     *
     * @param containerViewId view容器id
     * @param fragment        要添加的Fragment
     */
    public void addFragment(int containerViewId, Fragment fragment) {
        // Unlike replace, this leaves fragments already in the container in place.
        fragmentManager.beginTransaction().add(containerViewId, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * view容器中添加Fragment
     *
     * @param containerViewId view容器id
     * @param fragment        要添加的Fragment
     * @param tag             Fragment的tag
     */
    public void addFragmentWithTag(int containerViewId, Fragment fragment, String tag) {
        fragmentManager.beginTransaction().add(containerViewId, fragment, tag)
                .commitAllowingStateLoss();
    }

    /**
     * 显示Fragment
     *
     * @param fragment 要显示的Fragment
     */
    public void showFragment(Fragment fragment) {
        // show and hide only toggle an added fragment's visibility. The fragment stays added and
        // keeps its view.
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    /**
     * 隐藏Fragment
     *
     * @param fragment 要隐藏的Fragment
     */
    public void hideFragment(Fragment fragment) {
        fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }
}
