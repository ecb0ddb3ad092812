/*
 * Empty Serializable type; it has no fields, so only its class is meaningful.
 */
package com.galmelix.client.bean.eventbean;

import java.io.Serializable;

public class MyGalleryListRefreshEventBusBean implements Serializable {
}
