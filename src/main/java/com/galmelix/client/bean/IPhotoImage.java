/*
 * Implements IPhoto by returning the public PhotoPath and PhotoRes fields unchanged; PhotoRes is 0
 * until it is set.
 */
package com.galmelix.client.bean;

public class IPhotoImage implements IPhoto {
    /** 路径 */
    public String PhotoPath;

    /** R资源 */
    public int PhotoRes;

    @Override
    public int getPhotoRes() {
        return PhotoRes;
    }

    @Override
    public String getPhotoPath() {
        return PhotoPath;
    }
}
