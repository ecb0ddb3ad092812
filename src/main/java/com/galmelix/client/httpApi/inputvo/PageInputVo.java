/*
 * Paging request holding an id plus a page number and page size, read from JSON by Jackson.
 */
package com.galmelix.client.httpApi.inputvo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PageInputVo implements Serializable {
    private String id;
    /**
     * Page number and size are strings, not ints, so nothing here parses them or checks their
     * range; whatever text is set is passed on.
     */
    private String pageNum;
    private String pageSize;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
