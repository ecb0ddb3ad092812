/*
 * Describes one recommended item read from JSON. It extends BaseMixResponseModel, so it carries
 * whatever that base declares alongside its own fields. Most fields are strings stored as
 * received; the two primitives below take defaults when their keys are missing, and unknown keys
 * are skipped.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.response.BaseMixResponseModel;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeLstRecommendDetailBean extends BaseMixResponseModel implements Serializable {
    /**
     * An int that is 0 until set, either from a matching JSON key or by a setter call; 0 is
     * therefore also what an unset value looks like.
     */
    private int defaultImgResourceId;
    private String id;
    /**
     * ifAI and ifAudio are kept as strings, so any test on them is a string comparison made by the
     * caller, and a missing key leaves null.
     */
    private String ifAI;
    private String ifAudio;
    private String image;
    private String plates;
    private String title;
    private String uploader;
    /**
     * Starts as false; Jackson links it to the property artNeedDivider through isArtNeedDivider
     * and setArtNeedDivider.
     */
    private boolean artNeedDivider;

    public int getDefaultImgResourceId() {
        return defaultImgResourceId;
    }

    public void setDefaultImgResourceId(int defaultImgResourceId) {
        this.defaultImgResourceId = defaultImgResourceId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIfAI() {
        return ifAI;
    }

    public void setIfAI(String ifAI) {
        this.ifAI = ifAI;
    }

    public String getIfAudio() {
        return ifAudio;
    }

    public void setIfAudio(String ifAudio) {
        this.ifAudio = ifAudio;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPlates() {
        return plates;
    }

    public void setPlates(String plates) {
        this.plates = plates;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUploader() {
        return uploader;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public boolean isArtNeedDivider() {
        return artNeedDivider;
    }

    public void setArtNeedDivider(boolean artNeedDivider) {
        this.artNeedDivider = artNeedDivider;
    }
}
