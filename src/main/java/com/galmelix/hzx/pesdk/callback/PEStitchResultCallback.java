/*
 * Receives the stitch save outcome with its file path, plus a separate change notice.
 */
package com.galmelix.hzx.pesdk.callback;

public interface PEStitchResultCallback {

    void onResult(boolean isSaveSuccess, String path);
    void onChange();
}
