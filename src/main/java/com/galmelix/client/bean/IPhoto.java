/*
 * Serializable contract for an image given as an int resource or a path.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public interface IPhoto extends Serializable {
    public int getPhotoRes();
    public String getPhotoPath();
}
