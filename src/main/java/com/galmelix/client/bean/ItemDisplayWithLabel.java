/*
 * Labelled group of ItemDisplay entries; the wildcard lets implementers return a list of any
 * subtype.
 */
package com.galmelix.client.bean;

import java.io.Serializable;
import java.util.List;

public interface ItemDisplayWithLabel extends Serializable {
    public String getLabel();

    public List<? extends ItemDisplay> getDisplayList();
}
