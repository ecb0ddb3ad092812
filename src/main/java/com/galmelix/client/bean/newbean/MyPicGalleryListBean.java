/*
 * Holds one list entry of id, title, ifExist and aNum, all Strings that Jackson maps from JSON,
 * with unknown keys skipped.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MyPicGalleryListBean implements Serializable {
    private String id;
    private String ifExist;
    private String title;
    private String aNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIfExist() {
        return ifExist;
    }

    public void setIfExist(String ifExist) {
        this.ifExist = ifExist;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Jackson keeps the lower-case a after get, so the property and the JSON key are aNum. A key
     * spelled ANum would be skipped as unknown.
     */
    public String getaNum() {
        return aNum;
    }

    public void setaNum(String aNum) {
        this.aNum = aNum;
    }
}
