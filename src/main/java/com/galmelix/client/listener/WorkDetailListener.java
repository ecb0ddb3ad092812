/*
 * Callback interface for reply and collect actions, each given the affected work bean.
 */
package com.galmelix.client.listener;

import com.galmelix.client.bean.newbean.IGalleryWorkBean;

public interface WorkDetailListener {
    void commentReply(IGalleryWorkBean galleryWorkBean);
    void collectClick(IGalleryWorkBean galleryWorkBean);
}
