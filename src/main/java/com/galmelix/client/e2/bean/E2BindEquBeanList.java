/*
 * ArrayList subtype holding EquipmentUserBean, with no members of its own.
 */
package com.galmelix.client.e2.bean;

import java.util.ArrayList;

public class E2BindEquBeanList extends ArrayList<EquipmentUserBean> {

}
