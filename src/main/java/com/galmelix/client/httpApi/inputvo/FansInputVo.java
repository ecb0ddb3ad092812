/*
 * Adds an artist id and a user id, each with a plain getter and setter, on top of whatever it
 * inherits from PageInputVo.
 */
package com.galmelix.client.httpApi.inputvo;

/**
 * 描述：粉丝
 */

public class FansInputVo extends PageInputVo {
    private String artistId;
    private String uid;

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
