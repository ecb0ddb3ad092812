package com.galmelix.client.thirdparty.view.refresh;

/**
 * Told by a pull-to-refresh list (CmsListView) when a vertical drag starts (true) or ends (false),
 * so the page holding the list can stop its own swiping meanwhile.
 */
public interface InterceptCallback {
    void disallowIntercept(boolean disAllow);
}
