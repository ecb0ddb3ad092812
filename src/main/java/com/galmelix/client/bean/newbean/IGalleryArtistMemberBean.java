/*
 * Describes one member read from JSON: id, image, nike, a productNum kept as text, an int
 * attentionState and a list of ArtistProductBean entries. Unknown keys are skipped.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryArtistMemberBean implements Serializable {
    /**
     * Primitive int: an absent key gives 0, identical to an explicit 0.
     */
    private int attentionState;
    private String id;
    private String image;
    private String nike;
    /**
     * Null, not empty, when absent; the getter returns the stored list, so edits through it change
     * this member.
     */
    private ArrayList<ArtistProductBean> productBeanList;
    /**
     * A string that is not derived from productBeanList, so the two can disagree; neither setter
     * updates the other.
     */
    private String productNum;

    public int getAttentionState() {
        return attentionState;
    }

    public void setAttentionState(int attentionState) {
        this.attentionState = attentionState;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNike() {
        return nike;
    }

    public void setNike(String nike) {
        this.nike = nike;
    }

    public ArrayList<ArtistProductBean> getProductBeanList() {
        return productBeanList;
    }

    public void setProductBeanList(ArrayList<ArtistProductBean> productBeanList) {
        this.productBeanList = productBeanList;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }
}
