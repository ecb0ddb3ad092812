/*
 * Holds an id, tag and type as Strings, each null until set, with plain accessors and no checks on
 * their values.
 */
package com.galmelix.client.bean.eventbean;

public class HomeArtClickBusBean {
    private String id;
    private String tag;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
