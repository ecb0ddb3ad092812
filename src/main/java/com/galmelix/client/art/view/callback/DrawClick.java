/*
 * Callback that reports a tapped drawing item's id with an origin type code.
 */
package com.galmelix.client.art.view.callback;

public interface DrawClick {
    void drawItemClick(String itemId, int originType);
}
