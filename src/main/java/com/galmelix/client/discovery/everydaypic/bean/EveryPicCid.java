/*
 * Wraps a single int cid bound by Jackson with unknown fields skipped; a missing cid reads as 0.
 */
package com.galmelix.client.discovery.everydaypic.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EveryPicCid implements Serializable {
    private int cid;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
}
