/*
 * Plain holder pairing an activity id with a collect flag; it has only getters and setters.
 */
package com.galmelix.client.community.model.eventbean;

public class ActivityCollectedEventBean {
    private String id;
    private boolean collect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
