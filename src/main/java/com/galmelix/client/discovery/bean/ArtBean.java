package com.galmelix.client.discovery.bean;

/**
 * One item of the discovery "art" row, flattened from DiscoveryBean.ListBeanY. type is the type
 * of its parent entry; tempType is the index of that type among the row's pages.
 */
public class ArtBean {
    private int id;
    private String image;
    private String productImage;
    private String nike;
    private String attentionState;
    private int type;
    private int tempType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getNike() {
        return nike;
    }

    public void setNike(String nike) {
        this.nike = nike;
    }

    public String getAttentionState() {
        return attentionState;
    }

    public void setAttentionState(String attentionState) {
        this.attentionState = attentionState;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTempType() {
        return tempType;
    }

    public void setTempType(int tempType) {
        this.tempType = tempType;
    }
}
