/*
 * Receives the edit outcome as an array of result beans, flagged as draft or final.
 */
package com.galmelix.hzx.pesdk.callback;

import com.galmelix.hzx.pesdk.bean.PEResultBean;

public interface PEEditResultCallback {

    void onResult(boolean isDraft,PEResultBean[] beans);
}
