/*
 * Serializable holder for a single public mac value, set by the constructor.
 */
package com.galmelix.client.e2.http;

import java.io.Serializable;

public class E2ParentNoticeScreenBean implements Serializable {

    public String mac;

    public E2ParentNoticeScreenBean(String mac) {
        this.mac = mac;
    }
}
