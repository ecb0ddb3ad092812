package com.task.force.commonacc.sdk.network;

/**
 * Hands the connection changes NetworkHelper sees to one listener while registered; a status
 * equal to the last one handed on is not repeated.
 */
public class NetBus {
    public interface OnNetChangedListener {
        void onNetChanged(ConnectionStatus status);
    }

    private final OnNetChangedListener listener;
    private boolean registered;
    private ConnectionStatus lastStatus;

    public NetBus(OnNetChangedListener listener) {
        this.listener = listener;
    }

    public void register() {
        registered = true;
    }

    public void unregister() {
        registered = false;
    }

    public void post(ConnectionStatus status) {
        if (!registered || listener == null || status == lastStatus) {
            return;
        }
        lastStatus = status;
        listener.onNetChanged(status);
    }
}
