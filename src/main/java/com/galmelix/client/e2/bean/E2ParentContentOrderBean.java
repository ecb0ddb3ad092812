/*
 * Pairs two strings, orderBy and orderType, as one ordering entry.
 */
package com.galmelix.client.e2.bean;

public class E2ParentContentOrderBean {

    public String orderBy;
    public String orderType;

}
