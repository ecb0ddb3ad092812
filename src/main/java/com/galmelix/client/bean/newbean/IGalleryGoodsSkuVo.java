/*
 * Groups IGalleryGoodsSkuSubVo entries under one id and title, giving a two-level tree that
 * Jackson builds from nested JSON arrays while ignoring keys it does not know.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryGoodsSkuVo implements Serializable {
    private String id;
    /**
     * Null when the key is missing, because no empty list is set by default, so iterating code
     * must check for null first.
     */
    private List<IGalleryGoodsSkuSubVo> skuSubList;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<IGalleryGoodsSkuSubVo> getSkuSubList() {
        return skuSubList;
    }

    public void setSkuSubList(List<IGalleryGoodsSkuSubVo> skuSubList) {
        this.skuSubList = skuSubList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
