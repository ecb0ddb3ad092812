/*
 * Empty Serializable type whose only content is its class identity.
 */
package com.galmelix.client.bean.eventbean;

import java.io.Serializable;

public class LaunchFinishEventBus implements Serializable {
}
