package com.galmelix.client.e2.bean;

import java.util.ArrayList;

/**
 * Keeps E2ParentUsageRecordBean recoverable as the element type through reflection.
 */
public class E2ParentUsageRecordBeanList extends ArrayList<E2ParentUsageRecordBean> {

}
