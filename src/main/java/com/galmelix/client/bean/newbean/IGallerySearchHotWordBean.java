package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A hot search word shown as a tag on the search screens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IGallerySearchHotWordBean implements Serializable {
    private String searchWord;

    public String getSearchWord() {
        return searchWord;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }
}
