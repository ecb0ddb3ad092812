/*
 * Bundles a list of parent-content entries with a list of ordering entries; both start null.
 */
package com.galmelix.client.e2.bean;

import java.io.Serializable;
import java.util.List;

public class E2ParentContentResponseData implements Serializable {
    public E2ParentContentBeanList pushList;
    public List<E2ParentContentOrderBean> orders;
}
