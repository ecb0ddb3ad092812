/*
 * Adds no members to ChatMsgBean; only its class sets it apart.
 */
package com.galmelix.client.ui.works.chat.model;

public class MineTextMsgBean extends ChatMsgBean {
}
