/*
 * Pairs an id with a privacy flag that is false by default.
 */
package com.galmelix.client.bean.eventbean;

public class ProductEditBusBean {
    private String id;
    /**
     * Named aPrivate because private is a Java keyword; the accessors expose it as isPrivate.
     */
    private boolean aPrivate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isPrivate() {
        return aPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        this.aPrivate = aPrivate;
    }
}
