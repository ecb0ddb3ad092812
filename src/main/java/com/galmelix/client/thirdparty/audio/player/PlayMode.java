package com.galmelix.client.thirdparty.audio.player;

/**
 * What the player does when a track ends: SINGLE plays it once and stays on it, LOOP goes on
 * round the list, LIST goes on to the end of the list.
 */
public enum PlayMode {
    SINGLE,
    LOOP,
    LIST
}
