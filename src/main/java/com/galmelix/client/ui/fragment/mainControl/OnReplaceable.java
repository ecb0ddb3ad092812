/*
 * Marker type: E2FragmentMainPager only tests instanceof OnReplaceable and never calls canReplace.
 */
package com.galmelix.client.ui.fragment.mainControl;

/**
 * 标记Fragment的更新属性，以保证一定能更新主框架中的ViewPager Adapter的某个指定Fragment
 * <p/>
 * E2FragmentMainPager通过判此接口表明本Fragment必须更新，从而刷新主框架的ViewPager中的Fragment.
 */
public interface OnReplaceable {

    public void canReplace();
}
