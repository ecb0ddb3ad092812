/*
 * Holds three art atlas statistics as Strings, stored exactly as set, so any number parsing or
 * formatting is up to the callers.
 */
package com.galmelix.client.art.model;

import java.io.Serializable;

public class ArtAtlasBottomInfoBean implements Serializable {

    /**
     * Each of the three fields is null until its setter is called, and its getter returns whatever
     * value was last set.
     */
    private String artistCount;
    private String paintingCount;
    private String addressCount;

    public String getArtistCount() {
        return artistCount;
    }

    public void setArtistCount(String artistCount) {
        this.artistCount = artistCount;
    }

    public String getPaintingCount() {
        return paintingCount;
    }

    public void setPaintingCount(String paintingCount) {
        this.paintingCount = paintingCount;
    }

    public String getAddressCount() {
        return addressCount;
    }

    public void setAddressCount(String addressCount) {
        this.addressCount = addressCount;
    }
}
