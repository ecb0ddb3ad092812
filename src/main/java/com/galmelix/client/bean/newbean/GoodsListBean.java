/*
 * Carries one goods entry as five strings filled by Jackson, with unknown JSON keys skipped. Price
 * and status stay text, so any arithmetic or status test happens in callers.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GoodsListBean implements Serializable {
    private String images;
    private String price;
    private String status;
    private String title;
    private String gId;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The lowercase g after get keeps the property name Jackson derives as gId, matching the
     * field; an accessor named getGId would map to gid instead.
     */
    public String getgId() {
        return gId;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }
}
