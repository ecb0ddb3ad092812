/*
 * Declares an empty class with no fields, methods or declared constructor.
 */
package com.galmelix.client.thirdparty.bean;

public class ShareBusBean {
}
