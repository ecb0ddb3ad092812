/*
 * Describes one gallery block by id, name, URL and an int type, with four public constants whose
 * names match the type field.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.thirdparty.base.CommonBaseBean;

public class IGalleryBlockBean extends CommonBaseBean {
    /**
     * The four constants are consecutive values 0x100 to 0x103, that is 256 to 259.
     */
    public static final int IGALLERYTYPE_IGALLERY = 0x100;
    public static final int IGALLERYTYPE_LIB = 0x101;
    public static final int IGALLERYTYPE_TOP = 0x102;
    public static final int IGALLERYTYPE_COMMUNITY = 0x103;

    private String igalleryId;

    public String getIgalleryId() {
        return igalleryId;
    }

    public void setIgalleryId(String igalleryId) {
        this.igalleryId = igalleryId;
    }

    private String igalleryName;

    public String getIgalleryName() {
        return igalleryName;
    }

    public void setIgalleryName(String igalleryName) {
        this.igalleryName = igalleryName;
    }

    private String igalleryUrl;

    public String getIgalleryUrl() {
        return igalleryUrl;
    }

    public void setIgalleryUrl(String igalleryUrl) {
        this.igalleryUrl = igalleryUrl;
    }

    /**
     * igalleryType defaults to 0, which equals none of the four constants, and setIgalleryType
     * stores any int unchecked.
     */
    private int igalleryType;

    public int getIgalleryType() {
        return igalleryType;
    }

    public void setIgalleryType(int igalleryType) {
        this.igalleryType = igalleryType;
    }
}
