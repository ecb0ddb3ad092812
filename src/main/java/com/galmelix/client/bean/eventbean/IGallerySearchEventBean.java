package com.galmelix.client.bean.eventbean;

/**
 * Posted by the search screen when a key word is searched; each result tab re-runs its search
 * with the key word and, for works, the selected category filter (a JSON string, "" for none).
 */
public class IGallerySearchEventBean {
    private String keyWord;
    private String filterKey;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getFilterKey() {
        return filterKey;
    }

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }
}
