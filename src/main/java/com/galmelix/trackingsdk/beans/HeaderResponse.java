package com.galmelix.trackingsdk.beans;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The server's "resHeader" (code "success" on success, message), as the tracking SDK reads it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HeaderResponse extends com.task.force.commonacc.sdk.http.HeaderResponse {
}
