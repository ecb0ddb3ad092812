/*
 * Holds a renovation style header bound by Jackson: an int id, a remark and a url. Unknown JSON
 * fields are skipped, and FurnishingBean.ProductListBean embeds it.
 */
package com.galmelix.client.discovery.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RenovationStyleHeaderBean implements Serializable {
    /**
     * A primitive int, so it reads 0 when absent.
     */
    private int id;
    private String remark;
    /**
     * Stored as the raw string, with no check that it is a well-formed address.
     */
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
