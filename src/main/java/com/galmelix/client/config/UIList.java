/*
 * Declares the public class UIList, which has no fields or methods.
 */
package com.galmelix.client.config;

public class UIList {
}
