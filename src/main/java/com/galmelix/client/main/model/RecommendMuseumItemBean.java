/*
 * Models one recommended museum or member entry with five String fields. Every getter returns its
 * raw field with no null handling, unlike beans that wrap values in CommonUtils.getDataNotNull.
 */
package com.galmelix.client.main.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecommendMuseumItemBean extends BaseResponseModel {

    private String id;
    private String nike;
    private String image;
    private String attentionState;
    /**
     * The count is held as a String, so any numeric use needs parsing by the caller, which must
     * cope with a null or non-numeric value.
     */
    private String worksNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNike() {
        return nike;
    }

    public void setNike(String nike) {
        this.nike = nike;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAttentionState() {
        return attentionState;
    }

    public void setAttentionState(String attentionState) {
        this.attentionState = attentionState;
    }

    public String getWorksNum() {
        return worksNum;
    }

    public void setWorksNum(String worksNum) {
        this.worksNum = worksNum;
    }
}
