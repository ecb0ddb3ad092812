/*
 * Empty class with no fields; its instances differ only by identity.
 */
package com.galmelix.client.bean.eventbean;

public class NetWorkChangeBusBean {
}
