/*
 * Adds no members to GoodsMsgBean; only its class sets it apart.
 */
package com.galmelix.client.ui.works.chat.model;

public class MineGoodsMsgBean extends GoodsMsgBean {
}
