package com.galmelix.hzx.pesdk.navigator;

import com.galmelix.hzx.pesdk.core.PESdk;

/**
 * <h3>A Entrance for all the Intent Component</h3>
 */
public final class PENavigator {
    private static PENavigator mNavigator;

    private PENavigator() {

    }

    /**
     * @param object Context that need to bind to this navigator and could release with, by way of {@link #safeRelase(Object)}
     *               (<i><b>Attentions</b>: please be certain to call #safeRelase</i>)
     *
     * @return the {@link PENavigator}
     * @throws RuntimeException if the SDK is not initialized.
     */
    public static PENavigator with(Object object) {
        // Fails before binding, so an uninitialised SDK never stores a host.
        if (!PESdk.isInit()) {
            throw new RuntimeException("Call Error : Before use EditNavigator , you must init PESdk in your application");
        }

        if (!PESdk.isInit()) {
            throw new RuntimeException("Call Error : Before use EditNavigator , you must init PESdk in your application");
        }

        if (mNavigator == null) {
            mNavigator = new PENavigator();
        }
        // Has no effect while a host reference is still held; see NavigatorHelper.bindHost.
        NavigatorHelper.getInstance().bindHost(object);
        return mNavigator;
    }

    /**
     * Navigate the editing component; it starts when
     * {@link EditNavigator#navigate()} gets called at last
     *
     * @return the {@link EditNavigator}
     */
    public EditNavigator edit() {
        // Returns the shared EditNavigator, whose state persists across with() calls.
        return EditNavigator.get();
    }

    /**
     * Navigate the stitching component; it starts when
     * {@link StitchNavigator#navigate()} gets called at last
     *
     * @return the {@link StitchNavigator}
     */
    public StitchNavigator stitch() {
        return StitchNavigator.get();
    }

    /**
     * Unbinds only if object is the same instance passed to with(); anything else is ignored.
     */
    public static void safeRelase(Object object) {
        NavigatorHelper.getInstance().unbindHostAndCallbacks(object);
    }
}
