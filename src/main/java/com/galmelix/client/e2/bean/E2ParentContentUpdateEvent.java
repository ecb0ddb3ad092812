/*
 * Carries one updateTime string; toString prints it, quoted, inside the class name.
 */
package com.galmelix.client.e2.bean;

public class E2ParentContentUpdateEvent {
    public String updateTime;

    @Override
    public String toString() {
        return "E2ParentContentUpdateEvent{" +
                "updateTime='" + updateTime + '\'' +
                '}';
    }
}
