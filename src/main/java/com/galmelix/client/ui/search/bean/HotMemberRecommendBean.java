/*
 * Holds one recommended member as Jackson maps it from JSON: an id, nike, image, worksNum,
 * attentionState and a list of ArtistProductBean. The class annotation skips unknown keys, and
 * each field is a plain String or list behind a getter and setter with no checks.
 */
package com.galmelix.client.ui.search.bean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.bean.newbean.ArtistProductBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HotMemberRecommendBean extends BaseResponseModel {
    private String id;
    private String nike; //昵称
    private String image; //头像
    /**
     * Kept as a String, not a number, so callers must parse it themselves; a missing key leaves it
     * null.
     */
    private String worksNum; //相关作品数
    private String attentionState; //关注状态
    /**
     * Stays null when the reply has no products key; the setter keeps the given list reference as
     * it is.
     */
    private List<ArtistProductBean> products;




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

    public String getWorksNum() {
        return worksNum;
    }

    public void setWorksNum(String worksNum) {
        this.worksNum = worksNum;
    }

    public String getAttentionState() {
        return attentionState;
    }

    public void setAttentionState(String attentionState) {
        this.attentionState = attentionState;
    }

    public List<ArtistProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<ArtistProductBean> products) {
        this.products = products;
    }



}
