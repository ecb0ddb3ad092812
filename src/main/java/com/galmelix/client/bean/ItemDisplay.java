/*
 * Contract for list entries that supply a display name and an id.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public interface ItemDisplay extends Serializable {
    public String getDisplayName();

    public String getItemId();
}
