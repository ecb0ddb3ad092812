package com.galmelix.client.greendao.model;

/**
 * A searched key word kept in the local database (table SEARCH_HISTORY_MODEL); type tells the
 * screen it belongs to (1 the search screen, 3 the mall search).
 */
public class SearchHistoryModel {

    private Long id;

    private String name;

    private int type;

    /** When the word was last searched (ms), newest first in the lists. */
    private long time;

    public SearchHistoryModel(Long id, String name, int type, long time) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.time = time;
    }

    public SearchHistoryModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
