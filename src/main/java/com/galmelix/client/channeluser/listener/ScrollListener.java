/*
 * Callback that receives a scroll position as x and y offsets.
 */
package com.galmelix.client.channeluser.listener;

public interface ScrollListener {
    void scrollTo(int x,int y);
}
