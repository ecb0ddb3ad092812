/*
 * Callback that receives a tapped product item's id and an origin type code.
 */
package com.galmelix.client.art.view.callback;

public interface ProductClick {
    void itemClick(String itemId, int originType);
}
