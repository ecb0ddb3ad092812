/*
 * Fieldless marker, separate from LoginEventBus; receivers tell the two apart by type.
 */
package com.galmelix.client.bean.eventbean;

public class LoginEventBusBean {
}
