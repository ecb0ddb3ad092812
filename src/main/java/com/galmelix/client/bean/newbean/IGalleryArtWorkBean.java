/*
 * Holds six string values for one artwork, each declared just above its own getter and setter,
 * with no checks or derived values; every field is null until set.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.thirdparty.base.CommonBaseBean;

public class IGalleryArtWorkBean extends CommonBaseBean {

    private String artWorkUrl;

    public String getArtWorkUrl() {
        return artWorkUrl;
    }

    public void setArtWorkUrl(String artWorkUrl) {
        this.artWorkUrl = artWorkUrl;
    }

    private String artWorkName;

    public String getArtWorkName() {
        return artWorkName;
    }

    public void setArtWorkName(String artWorkName) {
        this.artWorkName = artWorkName;
    }

    private String artWorkUserName;

    public String getArtWorkUserName() {
        return artWorkUserName;
    }

    public void setArtWorkUserName(String artWorkUserName) {
        this.artWorkUserName = artWorkUserName;
    }

    /**
     * The push count is kept as text, so arithmetic needs parsing first, and string order differs
     * from numeric order: "12" sorts after "100" because '2' follows '0'.
     */
    private String artWorkPushCount;

    public String getArtWorkPushCount() {
        return artWorkPushCount;
    }

    public void setArtWorkPushCount(String artWorkPushCount) {
        this.artWorkPushCount = artWorkPushCount;
    }

    /**
     * The id is a String, so two ids must be compared with equals rather than ==.
     */
    private String artWorkId;

    public String getArtWorkId() {
        return artWorkId;
    }

    public void setArtWorkId(String artWorkId) {
        this.artWorkId = artWorkId;
    }

    private String artWorkType;

    public String getArtWorkType() {
        return artWorkType;
    }

    public void setArtWorkType(String artWorkType) {
        this.artWorkType = artWorkType;
    }

}
