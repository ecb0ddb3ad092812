package com.galmelix.trackingsdk.beans;

import java.io.Serializable;

/**
 * A stay's length: start begins a new one, stop adds the running part, resume runs again;
 * getDuration is the milliseconds counted so far.
 */
public class Duration implements Serializable {
    private long total;
    private long since = -1;

    public void start() {
        total = 0;
        since = System.currentTimeMillis();
    }

    public void resume() {
        if (since < 0) {
            since = System.currentTimeMillis();
        }
    }

    public void stop() {
        if (since >= 0) {
            total += System.currentTimeMillis() - since;
            since = -1;
        }
    }

    public long getDuration() {
        return total + (since >= 0 ? System.currentTimeMillis() - since : 0);
    }
}
