/*
 * Callback that UmengShare invokes with pid, type and platform name after a successful share.
 */
package com.galmelix.client.thirdparty.social;

public interface ShareCallBack {
    void done(String pid, String type, String sharePlatform);
}
