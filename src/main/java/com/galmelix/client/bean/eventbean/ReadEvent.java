/*
 * Holds only a public pid string, null until a caller assigns it.
 */
package com.galmelix.client.bean.eventbean;

/**
 * 行为采点eventbus
 */
public class ReadEvent {
    public String pid;
}
