/*
 * Groups a mac, a type string and a list of parent-content entries.
 */
package com.galmelix.client.e2.bean;

public class E2ParentContentDelBean {

    public String mac;
    public String type;
    public E2ParentContentBeanList pushList;

}
