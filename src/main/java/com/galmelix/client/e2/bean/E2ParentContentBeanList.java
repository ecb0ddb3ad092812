/*
 * ArrayList subtype holding E2ParentContentInfoBean, with no members of its own.
 */
package com.galmelix.client.e2.bean;

import java.util.ArrayList;

public class E2ParentContentBeanList extends ArrayList<E2ParentContentInfoBean> {

}
