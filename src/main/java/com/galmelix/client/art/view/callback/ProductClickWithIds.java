/*
 * Callback for an item tap that carries an ids string, a source type and a HomeArtListModel.
 */
package com.galmelix.client.art.view.callback;

import com.galmelix.client.main.ui.bean.HomeArtListModel;

public interface ProductClickWithIds {
    void itemClick(String itemIds, int fromType, HomeArtListModel model);
}
