package com.galmelix.client.mine.myorder.eventbean;

/**
 * Posted by the order list screen when the order filter changes; the list pages reload with it.
 */
public class MyOrderSearchEvent {
    private String searchType;

    public MyOrderSearchEvent(String searchType) {
        this.searchType = searchType;
    }

    public String getSearchType() {
        return searchType;
    }
}
