/*
 * Holds URL strings named for hdl, rtmp, hls and snapshot play, plus macId and url.
 */
package com.galmelix.client.e2.bean;

import java.io.Serializable;

public class E2OpenShareScreenBean implements Serializable {

    public String hdlPlayURL;
    public String rtmpPlayURL;
    public String hlsPlayURL;
    public String snapshotPlayURL;
    public String macId;
    public String url;
}
