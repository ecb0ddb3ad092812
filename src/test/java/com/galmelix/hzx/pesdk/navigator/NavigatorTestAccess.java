package com.galmelix.hzx.pesdk.navigator;

/**
 * Lets a test end what the editor's or collage screen's onDestroy ends in the app: the host and
 * callbacks bound to the navigators, so the next test's host binds afresh.
 */
public final class NavigatorTestAccess {
    private NavigatorTestAccess() {
    }

    public static void release() {
        NavigatorHelper.getInstance().release();
    }
}
