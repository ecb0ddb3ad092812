package com.galmelix.client.thirdparty.view.refresh;

/**
 * Told by the refresh layout when a touch gesture starts (true) or ends (false), so the page
 * holding the list can stop its own swiping meanwhile.
 */
public interface InterceptCallback {
    void disallowIntercept(boolean disAllow);
}
