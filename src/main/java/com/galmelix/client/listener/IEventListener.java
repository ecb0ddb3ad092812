/*
 * Callback interface that receives a single integer event code.
 */
package com.galmelix.client.listener;

/**
 * Event 事件监听
 */
public interface IEventListener {
    void eventNote(int event);
}
