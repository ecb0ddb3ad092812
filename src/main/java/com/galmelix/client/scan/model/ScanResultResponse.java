/*
 * Reads one scan result from JSON with Jackson into three text fields, id, result type and title;
 * keys outside these are skipped and any missing one stays null.
 */
package com.galmelix.client.scan.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScanResultResponse implements Serializable {
    private String id;
    private String resultType;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
