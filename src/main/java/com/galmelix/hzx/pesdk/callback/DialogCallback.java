/*
 * Listener with separate hooks for a dialog becoming shown and becoming hidden.
 */
package com.galmelix.hzx.pesdk.callback;

public interface DialogCallback {

    void onShow();
    void onHide();
}
