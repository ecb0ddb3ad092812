package com.galmelix.hzx.pesdk.navigator;

import com.galmelix.hzx.pesdk.callback.PEEditResultCallback;
import com.galmelix.hzx.pesdk.navigator.model.PEOption;

import java.util.ArrayList;

/**
 * <h3>Editor Component Entrance Navigator </h3>
 * <p>
 *     Subscribe in your Activity/Fragment
 *     to receive the Edit result after editing complete.
 */
public final class EditNavigator {
    /**
     * Lazily created and shared by every caller, so the load state below outlives one navigation.
     */
    private static EditNavigator mNavigator;
    private boolean isLoadSrc = false;
    private ArrayList<String> paths;
    private EditNavigator() {
    }

    public static EditNavigator get() {
        if (mNavigator == null) {
            mNavigator = new EditNavigator();
        }
        return mNavigator;
    }

    /**
     * subscribe the Edit result after editing complete.
     *
     * @param callback receives the edit result
     * @return Return EditNavigator itself
     */
    public EditNavigator listen(final PEEditResultCallback callback) {
        NavigatorHelper.getInstance().holdCallback(callback);
        // Returns the shared instance, which is the same object as this because only get()
        // constructs one.
        return mNavigator;
    }

    /**
     * Please be careful, if you do not call
     * {@link #listen(PEEditResultCallback)}  to
     * subscribe your edit result, no result is delivered.
     * You can call {@link #navigate() } without calling
     * {@link #listen(PEEditResultCallback)}.
     *
     * @param option options for the editing component
     * @return Return EditNavigator itself
     */
    public EditNavigator config(PEOption option) {
        NavigatorHelper.getInstance().config(option);
        return mNavigator;
    }

    /**
     * @param paths load paths of source for editing.
     * @return Return EditNavigator itself
     * @throws IllegalArgumentException if paths is null or empty.
     */
    public EditNavigator load(ArrayList<String> paths) {
        // Validated before any field changes, so a rejected call leaves the previous load state
        // untouched.
        if (paths == null || paths.size() == 0) throw new IllegalArgumentException("paths is null or path size == 0");
        this.paths = paths;
        this.isLoadSrc = true;
        return mNavigator;
    }

    /**
     * navigate PESdk's Edit Component to work.
     *
     * @throws RuntimeException if {@link #load(ArrayList)} was not called before.
     */
    public void navigate() {
        //You should call #load method to input source bitmap in prior
        if (!isLoadSrc) throw new RuntimeException("You should call #load method to input source bitmap");
        // Returns silently if no host is bound, yet the flag below is still reset.
        NavigatorHelper.getInstance().showEditComponent(paths);
        // Each navigate needs a fresh load; the paths list itself is kept until the next load.
        isLoadSrc = false;
    }
}
