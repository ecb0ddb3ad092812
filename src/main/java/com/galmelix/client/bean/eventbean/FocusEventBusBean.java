/*
 * Carries an id, a focus flag and the Class the event came from, on top of what CommonBaseBean
 * holds.
 */
package com.galmelix.client.bean.eventbean;

import com.galmelix.client.thirdparty.base.CommonBaseBean;

public class FocusEventBusBean extends CommonBaseBean {
    /**
     * Holds a Class object, so a receiver can compare it with its own class by identity.
     */
    private Class<?> fromClass;
    private String id;
    private boolean focus;

    public Class<?> getFromClass() {
        return fromClass;
    }

    public void setFromClass(Class<?> fromClass) {
        this.fromClass = fromClass;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
