/*
 * Labelled group whose entries are ItemDisplayIcon items, returned as a list of any subtype.
 */
package com.galmelix.client.bean;

import java.io.Serializable;
import java.util.List;

public interface ItemDisplayIconWithLabel extends Serializable {
    public String getLabel();

    public List<? extends ItemDisplayIcon> getDisplayList();
}
