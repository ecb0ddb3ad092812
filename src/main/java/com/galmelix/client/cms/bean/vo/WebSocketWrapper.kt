/*
 * Pairs a WebSocket status with a payload of any type.
 */
package com.galmelix.client.cms.bean.vo

class WebSocketWrapper<T>(val status: WebSocketStatus, val data: T)
