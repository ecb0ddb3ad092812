/*
 * Marker interface with no methods; it only tags types as page items.
 */
package com.galmelix.client.base;

public interface PageItem {
}
