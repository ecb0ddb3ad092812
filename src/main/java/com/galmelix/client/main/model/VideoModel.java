/*
 * Carries a short video entry (cover, id, title and the poster's image and name) read by Jackson,
 * built on the SDK's BaseModel. It has no logic of its own; each field is read and written through
 * a matching getter and setter.
 */
package com.galmelix.client.main.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.task.force.commonacc.sdk.http.BaseModel;

/**
 * Unknown JSON keys are skipped, and keys the response lacks leave their fields null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoModel extends BaseModel {
    private String coverUrl;
    private String id;
    private String title;
    private String userImg;
    private String userName;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
