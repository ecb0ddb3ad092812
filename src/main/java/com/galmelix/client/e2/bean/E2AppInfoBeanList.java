/*
 * ArrayList subtype holding E2AppInfoBean, with no members of its own.
 */
package com.galmelix.client.e2.bean;

import java.util.ArrayList;

public class E2AppInfoBeanList extends ArrayList<E2AppInfoBean> {

}
