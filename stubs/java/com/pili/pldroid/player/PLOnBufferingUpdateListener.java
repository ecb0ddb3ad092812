// Stand-in for PLDroidPlayer (com.pili.pldroid.player, Qiniu, released as jar + .so on GitHub only, not
// served), written from the app's caller E2ShareScreenVideoActivity:  a player callback.
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
