/*
 * Same success-and-mode result hook as the free-layout callback, but carrying a TemplateView mode
 * instead.
 */
package com.galmelix.hzx.pesdk.callback;

import com.galmelix.hzx.pesdk.view.stitchview.TemplateView;

public interface TemplatePageChangeCallback {

    void notifyBorderAspectBackgroundResult(boolean isSuccess, TemplateView.Mode mode);
}
