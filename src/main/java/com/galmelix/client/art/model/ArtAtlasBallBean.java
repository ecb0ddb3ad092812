/*
 * Carries one art atlas entry read from JSON: a date type, a keyword and a URL, all strings.
 * Unknown JSON properties are skipped rather than failing, and the bean is Serializable, so it can
 * be put into an Intent or Bundle.
 */
package com.galmelix.client.art.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtAtlasBallBean implements Serializable {
    private String dateType;
    private String keyword;
    private String url;

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
