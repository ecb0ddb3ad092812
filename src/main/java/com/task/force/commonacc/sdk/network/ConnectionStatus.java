/*
 * Connection kinds as NetworkHelper.getStatus classifies them.
 */
package com.task.force.commonacc.sdk.network;

public enum ConnectionStatus {
    UNKNOWN, OFFLINE, WIFI, MOBILE
}
