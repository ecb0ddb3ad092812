/*
 * Extends ItemDisplay with an icon string for entries shown with an image.
 */
package com.galmelix.client.bean;

public interface ItemDisplayIcon  extends ItemDisplay {
    public String getIcon();

}
