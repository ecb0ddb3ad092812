package com.galmelix.client.e2.bean;

import java.util.ArrayList;

/**
 * A concrete list subclass keeps E2ParentHistoryBean as a runtime-readable element type.
 */
public class E2ParentHistoryBeanList extends ArrayList<E2ParentHistoryBean> {

}
