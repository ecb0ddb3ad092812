/*
 * Resolves androidx classes, methods and fields by name, so the tracker runs whether or not the
 * app bundles RecyclerView, Fragment or ViewPager. The static initializer looks up RecyclerView
 * and Fragment. ViewPager's fields are looked up only when cacheViewPager is called, so readers
 * must check isAXViewPagerCached before using those Field handles. Both instance checks return
 * false when their class is absent.
 */
package com.galmelix.codelesstracker.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflective handles on androidx classes the view path parsers read, looked up once.
 * ViewPager's page list (mItems) and each page's position and object are cached by
 * cacheViewPager; the RecyclerView class and its getChildAdapterPosition at class load.
 */
public class ReflectorCache {
    /**
     * True only after cacheViewPager has resolved all three fields; on a failed attempt the fields
     * can be null or only partly set.
     */
    public static boolean isAXViewPagerCached;
    public static Field fieldmItems;
    public static Field fieldPosition;
    public static Field fieldObject;

    public static Class<?> sClassAXRecyclerView;
    public static boolean isAXRecyclerViewLoaded;
    /**
     * False when only the older getChildPosition exists; methodItemPosition then points to that
     * method.
     */
    public static boolean hasChildAdapterPosition;
    public static Method methodItemPosition;

    private static Class<?> sClassAXFragment;

    static {
        try {
            sClassAXRecyclerView = Class.forName("androidx.recyclerview.widget.RecyclerView");
            isAXRecyclerViewLoaded = true;
            try {
                methodItemPosition = sClassAXRecyclerView.getMethod("getChildAdapterPosition", android.view.View.class);
                hasChildAdapterPosition = true;
            } catch (NoSuchMethodException e) {
                // If this method is also missing, the NoSuchMethodException goes to the outer
                // catch.
                methodItemPosition = sClassAXRecyclerView.getMethod("getChildPosition", android.view.View.class);
            }
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            // Becomes false when the class is missing or neither position method exists, because
            // methodItemPosition is then still null.
            isAXRecyclerViewLoaded = methodItemPosition != null;
        }
        try {
            sClassAXFragment = Class.forName("androidx.fragment.app.Fragment");
        } catch (ClassNotFoundException e) {
            sClassAXFragment = null;
        }
    }

    /**
     * Synchronized so that concurrent first calls do not resolve the fields twice. A failure
     * leaves the flag false, so a later call tries again.
     */
    public static synchronized void cacheViewPager() {
        if (isAXViewPagerCached) {
            return;
        }
        try {
            Class<?> pager = Class.forName("androidx.viewpager.widget.ViewPager");
            fieldmItems = pager.getDeclaredField("mItems");
            fieldmItems.setAccessible(true);
            Class<?> itemInfo = Class.forName("androidx.viewpager.widget.ViewPager$ItemInfo");
            fieldPosition = itemInfo.getDeclaredField("position");
            fieldPosition.setAccessible(true);
            fieldObject = itemInfo.getDeclaredField("object");
            fieldObject.setAccessible(true);
            isAXViewPagerCached = true;
        } catch (ClassNotFoundException | NoSuchFieldException | RuntimeException e) {
            isAXViewPagerCached = false;
        }
    }

    public static boolean isInstanceOfAndroidXFragment(Object object) {
        return sClassAXFragment != null && sClassAXFragment.isInstance(object);
    }

    public static boolean isInstanceOfAndroidxRecyclerView(Object object) {
        return sClassAXRecyclerView != null && sClassAXRecyclerView.isInstance(object);
    }
}
