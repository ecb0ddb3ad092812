/*
 * Reports whether a border, aspect or background change succeeded, together with the FreeView mode
 * involved.
 */
package com.galmelix.hzx.pesdk.callback;

import com.galmelix.hzx.pesdk.view.stitchview.FreeView;

public interface FreePageChangeCallback {

    void notifyBorderAspectBackgroundResult(boolean isSuccess, FreeView.Mode mode);
}
