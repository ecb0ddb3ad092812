/*
 * Carries a single tab index, given to the constructor and kept public.
 */
package com.galmelix.client.bean.eventbean;

public class IndexTabChangeEvent {

    public int index;

    public IndexTabChangeEvent(int index) {
        this.index = index;
    }
}
