/*
 * Marker interface with no members, so implementing it adds no methods.
 */
package com.galmelix.trackingsdk.trackinginterface;

public interface ITrackingIndex {
}
