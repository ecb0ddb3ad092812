// Stand-in for PLDroidPlayer (com.pili.pldroid.player, Qiniu, released as jar + .so on GitHub only, not
// served), written from the app's caller E2ShareScreenVideoActivity:  a player callback.
package com.pili.pldroid.player;

public interface PLOnVideoFrameListener {
    void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts);
}
