/*
 * Empty Serializable type; its instances carry no data, only their class.
 */
package com.galmelix.client.bean.eventbean;

import java.io.Serializable;

public class HomePageReloadEventBus implements Serializable {
}
