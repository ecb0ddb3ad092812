/*
 * Describes one product as five strings (author, id, image, name and a push count) that Jackson
 * fills through the setters while ignoring unknown keys. IGalleryTopicsBean holds one of these in
 * its product field.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryProductBean implements Serializable {
    private String productAuthor;
    private String productId;
    private String productImg;
    private String productName;
    /**
     * A count held as a string, so parse it before doing arithmetic, and treat null as an absent
     * key rather than as zero.
     */
    private String productPushNums;

    public String getProductAuthor() {
        return productAuthor;
    }

    public void setProductAuthor(String productAuthor) {
        this.productAuthor = productAuthor;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPushNums() {
        return productPushNums;
    }

    public void setProductPushNums(String productPushNums) {
        this.productPushNums = productPushNums;
    }
}
